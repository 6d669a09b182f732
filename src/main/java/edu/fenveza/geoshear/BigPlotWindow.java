/*
 * Shows a PebblePlotterCartesian in a resizable, always-on-top frame, with a strip of controls for
 * means, log scale, an automatic or fixed X maximum, traces, pebble info and screen snapshots. A
 * caller builds the frame and then passes in a plot through setPlot, which sizes the plot to the
 * white display panel and sets filled circle marks. Each control handler writes one setting to the
 * shared plot field and repaints, so the plot must be set before any control is used. When the
 * frame or the panel is resized, the plot is resized to fill the panel again. Clicks on the panel
 * are converted back into RF and Phi values for the info label.
 */
package edu.fenveza.geoshear;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BigPlotWindow extends javax.swing.JFrame {

    /**
     * Stays null until setPlot is called; the control and click handlers use it directly, so
     * setPlot must come before any of them runs.
     */
    private PebblePlotterCartesian plot;
    
    // For snapshot saving
    private FileFilterImage filterImage = new FileFilterImage();
    /**
     * One chooser is kept for the life of the window, so each snapshot dialog opens where the
     * previous one was left.
     */
    private final JFileChooser fileChooser = new JFileChooser();

    /** Creates new form BigPlotWindow */
    public BigPlotWindow() {
        initComponents();
        // The placeholder is padded with spaces and cut to a fixed length, so the label starts at
        // a set width before any click.
        String displayText = "    RF:       Phi:                    ";
	MouseInfoLabel.setText(displayText.substring(0, 23));
    }


    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        XMaxRadioGroup = new javax.swing.ButtonGroup();
        CloseWindowButton = new javax.swing.JButton();
        Space2Label2 = new javax.swing.JLabel();
        MainDisplayPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        ShowHarmonicsToggleButton = new javax.swing.JToggleButton();
        LogScaleToggleButton = new javax.swing.JToggleButton();
        Space2Label1 = new javax.swing.JLabel();
        XMaxLabel = new javax.swing.JLabel();
        XMaxRadio1Auto = new javax.swing.JRadioButton();
        XMaxRadio2Manual = new javax.swing.JRadioButton();
        XMaxTextField = new javax.swing.JTextField();
        Space2Label = new javax.swing.JLabel();
        ShowTraceToggleButton = new javax.swing.JToggleButton();
        PebbleInfoToggleButton = new javax.swing.JToggleButton();
        Space2Label3 = new javax.swing.JLabel();
        SnapshotButton = new javax.swing.JButton();
        MouseInfoLabel = new javax.swing.JLabel();

        CloseWindowButton.setText("Close");
        CloseWindowButton.setAlignmentX(1.0F);
        CloseWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseWindowButtonActionPerformed(evt);
            }
        });

        Space2Label2.setText("          ");

        // Always on top keeps this frame above ordinary windows, which also keeps them off the
        // screen area that a snapshot copies.
        setTitle("GeoShear - RF vs Phi - Big Plot");
        setAlwaysOnTop(true);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // The display panel is added first and the control strip second, so the vertical BoxLayout
        // places the plot above the controls.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        MainDisplayPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The very large maximum lets the BoxLayout grow the panel with the frame, and the 50 by
        // 50 minimum keeps it from collapsing.
        MainDisplayPanel.setMaximumSize(new java.awt.Dimension(20000, 10000));
        MainDisplayPanel.setMinimumSize(new java.awt.Dimension(50, 50));
        // Panel resizes, like the frame resizes registered above, go through fixPlotSizing so the
        // plot stays at the panel's exact size.
        MainDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                MainDisplayPanelComponentResized(evt);
            }
        });
        MainDisplayPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                MainDisplayPanelMouseClicked(evt);
            }
        });

        MainDisplayPanel.setLayout(new javax.swing.BoxLayout(MainDisplayPanel, javax.swing.BoxLayout.LINE_AXIS));

        getContentPane().add(MainDisplayPanel);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        ShowHarmonicsToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/icon_show_harmonics_15x15.gif")));
        ShowHarmonicsToggleButton.setToolTipText("Show/Hide Means");
        ShowHarmonicsToggleButton.setMaximumSize(new java.awt.Dimension(23, 23));
        ShowHarmonicsToggleButton.setMinimumSize(new java.awt.Dimension(23, 23));
        ShowHarmonicsToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ShowHarmonicsToggleButtonActionPerformed(evt);
            }
        });

        jPanel1.add(ShowHarmonicsToggleButton);

        LogScaleToggleButton.setText("log scale");
        LogScaleToggleButton.setToolTipText("Toggle a log10 scale for X values");
        LogScaleToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LogScaleToggleButtonActionPerformed(evt);
            }
        });

        jPanel1.add(LogScaleToggleButton);

        Space2Label1.setText("   ");
        jPanel1.add(Space2Label1);

        XMaxLabel.setText("X:");
        jPanel1.add(XMaxLabel);

        // Both X radios share one group, so selecting one clears the other; every handler for them
        // reads only whether Fixed is selected.
        XMaxRadioGroup.add(XMaxRadio1Auto);
        XMaxRadio1Auto.setSelected(true);
        XMaxRadio1Auto.setText("Auto ");
        XMaxRadio1Auto.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        XMaxRadio1Auto.setMargin(new java.awt.Insets(0, 0, 0, 0));
        XMaxRadio1Auto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                XMaxRadio1AutoActionPerformed(evt);
            }
        });
        // A button's change listeners fire on any change to its model, such as rollover or press,
        // and not only on selection; each time they pass the Fixed state to the plot.
        XMaxRadio1Auto.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                XMaxRadio1AutoStateChanged(evt);
            }
        });

        jPanel1.add(XMaxRadio1Auto);

        XMaxRadioGroup.add(XMaxRadio2Manual);
        XMaxRadio2Manual.setText("Fixed");
        XMaxRadio2Manual.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        XMaxRadio2Manual.setMargin(new java.awt.Insets(0, 0, 0, 0));
        XMaxRadio2Manual.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                XMaxRadio2ManualStateChanged(evt);
            }
        });
        XMaxRadio2Manual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                XMaxRadio2ManualActionPerformed(evt);
            }
        });

        jPanel1.add(XMaxRadio2Manual);

        // This is only the field's starting text; the plot's fixed maximum is not set from it
        // until Enter is pressed in the field.
        XMaxTextField.setText("3.0");
        XMaxTextField.setMaximumSize(new java.awt.Dimension(60, 20));
        XMaxTextField.setMinimumSize(new java.awt.Dimension(60, 20));
        XMaxTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                XMaxTextFieldActionPerformed(evt);
            }
        });
        // Putting focus in the field switches the mode to Fixed.
        XMaxTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                XMaxTextFieldFocusGained(evt);
            }
        });

        jPanel1.add(XMaxTextField);

        Space2Label.setText("      ");
        jPanel1.add(Space2Label);

        ShowTraceToggleButton.setText("Trace");
        ShowTraceToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ShowTraceToggleButtonActionPerformed(evt);
            }
        });

        jPanel1.add(ShowTraceToggleButton);

        PebbleInfoToggleButton.setText("Info");
        PebbleInfoToggleButton.setToolTipText("Show info on selected pebbles");
        PebbleInfoToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PebbleInfoToggleButtonActionPerformed(evt);
            }
        });

        jPanel1.add(PebbleInfoToggleButton);

        Space2Label3.setText("   ");
        jPanel1.add(Space2Label3);

        SnapshotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/icon_camera_small_20x15.gif")));
        SnapshotButton.setToolTipText("Snapshot");
        SnapshotButton.setMaximumSize(new java.awt.Dimension(40, 23));
        SnapshotButton.setMinimumSize(new java.awt.Dimension(40, 23));
        SnapshotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SnapshotButtonActionPerformed(evt);
            }
        });

        jPanel1.add(SnapshotButton);

        // Courier New is monospaced, so the fixed-length strings written to this label keep its
        // width steady as the numbers change.
        MouseInfoLabel.setFont(new java.awt.Font("Courier New", 0, 11));
        MouseInfoLabel.setText("  RF:      Phi:    ");
        jPanel1.add(MouseInfoLabel);

        getContentPane().add(jPanel1);

        // pack runs before any plot is added, so the first frame size comes from the controls and
        // the empty panel alone.
        pack();
    }//GEN-END:initComponents

    /**
     * Turns a click on the panel into plot values, taking the ends of the X axis as the origin: RF
     * is measured rightward from the axis's left end and Phi upward from the axis line. The
     * positive test drops clicks left of or below the axes, while clicks past the far ends still
     * convert to values above the axis maxima.
     */
    private void MainDisplayPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_MainDisplayPanelMouseClicked
        // Get X,Y point relative to Plot origin (i.e. axes intersection point)
        double RF = evt.getX() - Math.min(getPlot().getXAxis().x1, getPlot().getXAxis().x2);
        // Screen y grows downward, so the click y is subtracted from the larger y of the X axis to
        // make Phi grow upward.
        double Phi = Math.max(getPlot().getXAxis().y1, getPlot().getXAxis().y2) - evt.getY();
        // Ignore events that occur outside the plot area
        if (RF > 0 && Phi > 0) {
            // RF,Phi axes pixel length
            double xSize = getPlot().getXAxis().getP1().distance(getPlot().getXAxis().getP2());
            // The Phi span is measured along the Y axis, even though the origin came from the X
            // axis ends.
            double ySize = getPlot().getYAxis().getP1().distance(getPlot().getYAxis().getP2());
            // Normalize RF,Phi to a fraction of each axis length
            RF = RF / xSize;
            Phi = Phi / ySize;
            // Scale to axis values (RF from 0 to XMaxValLabel, Phi from -PI/2 to PI/2)
            RF = RF * Double.parseDouble(getPlot().getXMaxValLabel());
            // RF is scaled by parsing the plot's X maximum label, so that label must hold text
            // parseDouble accepts. Example: X axis from x 50 to 450 at y 350, Y axis 300 pixels
            // long, label "3.0", click at (250, 200): RF is 200/400 = 0.5, times 3.0 = 1.5; Phi is
            // 150/300 = 0.5, times pi minus pi/2 = 0.
            Phi = (Phi * Math.PI) - (Math.PI/2);

            // Truncate to significant digits
            RF = Utils.truncForDisplay(RF);
            Phi = Utils.truncForDisplay(Phi);
            // Display on info label
            String displayText = "   RF:" + RF + "  Phi:" + Phi + "             ";
            // The prefix, both labels and the thirteen spaces already make 25 characters before
            // the numbers, so the cut never runs past the end and long numbers are clipped.
            MouseInfoLabel.setText(displayText.substring(0, 25));
        }
    }//GEN-LAST:event_MainDisplayPanelMouseClicked

    private void PebbleInfoToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PebbleInfoToggleButtonActionPerformed
        // The Info button's selected state is passed to the plot, and the plot is repainted so the
        // change shows at once.
        plot.setShowRFOnPebble(PebbleInfoToggleButton.isSelected());
        plot.repaint();
    }//GEN-LAST:event_PebbleInfoToggleButtonActionPerformed

    /**
     * The cast requires the plot given to setPlot to be a PlotRfVsPhi; with any other
     * PebblePlotterCartesian this throws ClassCastException. The whole frame is repainted after
     * the scale flag is set.
     */
    private void LogScaleToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LogScaleToggleButtonActionPerformed
        // Toggle on the log scale
        ((PlotRfVsPhi) plot).setLogScaleX(LogScaleToggleButton.isSelected());
        repaint();
    }//GEN-LAST:event_LogScaleToggleButtonActionPerformed

    /**
     * Copies the plot's on-screen pixels, then asks for a file name and writes the image in the
     * format named by the file's extension. The capture is taken before the dialog opens, so the
     * chooser does not appear in the image, but anything else over the plot at that moment does.
     */
    private void SnapshotButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SnapshotButtonActionPerformed
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Robot robot = new Robot();   // For snapshot

            // Only the plot's own bounds are captured, so the control strip and the frame border
            // are left out of the image.
            BufferedImage image = robot.createScreenCapture(new Rectangle(plot.getLocationOnScreen(), plot.getSize()));
            fileChooser.setFileFilter(filterImage);
            int returnVal = fileChooser.showSaveDialog(this);
            // Cancel or a dialog error writes nothing and shows no message.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File saveFile = fileChooser.getSelectedFile();
                // A filter set on a chooser only limits which files are listed, so a typed name is
                // checked again here with the same filter.
                if (filterImage.accept(saveFile)) {
                    // Only allow the save if the file has a good extension
                    ImageIO.write(image, Utils.getExtension(saveFile), saveFile);
                    JOptionPane.showMessageDialog(this, "Saved to " + saveFile.getCanonicalPath());
                } else {
                    toolkit.beep();
                    JOptionPane.showMessageDialog(this, "Unsupported format, only " +
                            filterImage.getDescription() + ". Save aborted.");
                }
            }
        } catch (Exception exc) {
            // Any failure, such as a Robot that cannot be created or a plot that is not on screen,
            // is printed to the error stream and shown to the user.
            exc.printStackTrace();
            JOptionPane.showMessageDialog(this, "Snapshot not saved: " + exc);
        }
        // The frame is repainted once the dialogs have closed.
        repaint();
    }//GEN-LAST:event_SnapshotButtonActionPerformed

    private void XMaxRadio2ManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_XMaxRadio2ManualActionPerformed
        // The action and state handlers of both X radios all do the same thing, passing whether
        // Fixed is selected, so the outcome is the same whichever one fires.
        plot.setManualXMax(XMaxRadio2Manual.isSelected());
        plot.repaint();
    }//GEN-LAST:event_XMaxRadio2ManualActionPerformed

    private void XMaxRadio1AutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_XMaxRadio1AutoActionPerformed
        plot.setManualXMax(XMaxRadio2Manual.isSelected());
        plot.repaint();
    }//GEN-LAST:event_XMaxRadio1AutoActionPerformed

    private void XMaxRadio2ManualStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_XMaxRadio2ManualStateChanged
        plot.setManualXMax(XMaxRadio2Manual.isSelected());
        plot.repaint();
    }//GEN-LAST:event_XMaxRadio2ManualStateChanged

    private void XMaxTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_XMaxTextFieldActionPerformed
        // The value and the label are set only after the text parses, so a bad entry leaves both
        // unchanged and the label stays a number for the click handler. Example: "4.5" sets 4.5
        // and "4.5", while "4,5" throws and changes neither.
        try {
            plot.setXMaxValManual(Double.parseDouble(XMaxTextField.getText()));
            plot.setXMaxValLabel(XMaxTextField.getText());
        } catch (NumberFormatException exc) {
            ; // User typo?
        }
        // The mode is applied again even when parsing failed, so pressing Enter still repaints
        // with the current Auto or Fixed choice.
        plot.setManualXMax(XMaxRadio2Manual.isSelected());
        plot.repaint();
    }//GEN-LAST:event_XMaxTextFieldActionPerformed

    private void XMaxTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_XMaxTextFieldFocusGained
        // Set the manual radio, because the user is likely in manual mode
        XMaxRadio2Manual.setSelected(true);
        // Selecting through the group also clears Auto and fires both change listeners, which pass
        // the same Fixed flag as this call.
        plot.setManualXMax(XMaxRadio2Manual.isSelected());
        plot.repaint();
    }//GEN-LAST:event_XMaxTextFieldFocusGained

    private void XMaxRadio1AutoStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_XMaxRadio1AutoStateChanged
        plot.setManualXMax(XMaxRadio2Manual.isSelected());
        plot.repaint();
    }//GEN-LAST:event_XMaxRadio1AutoStateChanged

    private void MainDisplayPanelComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_MainDisplayPanelComponentResized
        fixPlotSizing();
    }//GEN-LAST:event_MainDisplayPanelComponentResized

    /**
     * Frame resizes are routed to the same sizing as panel resizes.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        fixPlotSizing();
    }//GEN-LAST:event_formComponentResized

    private void CloseWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseWindowButtonActionPerformed
        // Close only hides the frame, so the plot and its settings remain for when the frame is
        // shown again.
        setVisible(false);
    }//GEN-LAST:event_CloseWindowButtonActionPerformed

    private void ShowTraceToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ShowTraceToggleButtonActionPerformed
        plot.setShowTrace(ShowTraceToggleButton.isSelected());
        plot.repaint();
    }//GEN-LAST:event_ShowTraceToggleButtonActionPerformed

    private void ShowHarmonicsToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ShowHarmonicsToggleButtonActionPerformed
        // Means drawing follows the toggle's selected state, and the plot is repainted so the
        // change shows at once.
        plot.setShowHarmonics(ShowHarmonicsToggleButton.isSelected());
        plot.repaint();
    }//GEN-LAST:event_ShowHarmonicsToggleButtonActionPerformed

    // Test harness
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread without a plot, so only the
        // empty panel and the controls appear.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new BigPlotWindow().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CloseWindowButton;
    private javax.swing.JToggleButton LogScaleToggleButton;
    private javax.swing.JPanel MainDisplayPanel;
    private javax.swing.JLabel MouseInfoLabel;
    private javax.swing.JToggleButton PebbleInfoToggleButton;
    private javax.swing.JToggleButton ShowHarmonicsToggleButton;
    private javax.swing.JToggleButton ShowTraceToggleButton;
    private javax.swing.JButton SnapshotButton;
    private javax.swing.JLabel Space2Label;
    private javax.swing.JLabel Space2Label1;
    private javax.swing.JLabel Space2Label2;
    private javax.swing.JLabel Space2Label3;
    private javax.swing.JLabel XMaxLabel;
    private javax.swing.JRadioButton XMaxRadio1Auto;
    private javax.swing.JRadioButton XMaxRadio2Manual;
    private javax.swing.ButtonGroup XMaxRadioGroup;
    private javax.swing.JTextField XMaxTextField;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables

    public PebblePlotterCartesian getPlot() {
        return plot;
    }

    /**
     * Must be called before the controls are used. The plot is sized to the current panel before
     * it is added, and its mark fill, size and shape are replaced with filled 10-pixel circles,
     * whatever the caller set.
     */
    public void setPlot(PebblePlotterCartesian plot) {
        this.plot = plot;

        fixPlotSizing();

        // Adjust default mark size and border to look nicer
        this.plot.setMarkFill(true);
        this.plot.setMarkSize(10);
        this.plot.setMarkShape(PebblePlotterCartesian.MARK_CIRCLE);

        // In the panel's line-axis BoxLayout, the plot's equal minimum, preferred and maximum
        // sizes make it take exactly the panel's size.
        MainDisplayPanel.add(plot);
    }

    /**
     * Pins the plot to the panel's current width and height by setting all four sizes, because
     * BoxLayout reads the minimum, preferred and maximum sizes. setUpPlot is then called with the
     * new size in place. For example, a 600 by 400 panel gives the plot 600 by 400 for all four
     * sizes. The null check covers resize events that arrive before setPlot.
     */
    private void fixPlotSizing() {
        if (plot != null) {
            plot.setMaximumSize(new Dimension(MainDisplayPanel.getWidth(), MainDisplayPanel.getHeight()));
            plot.setMinimumSize(new Dimension(MainDisplayPanel.getWidth(), MainDisplayPanel.getHeight()));
            plot.setPreferredSize(new Dimension(MainDisplayPanel.getWidth(), MainDisplayPanel.getHeight()));
            plot.setSize(new Dimension(MainDisplayPanel.getWidth(), MainDisplayPanel.getHeight()));
            plot.setUpPlot();
        }
    }

    /**
     * Gives callers the container that holds the plot.
     */
    public JPanel getMainDisplayPanel() {
        return MainDisplayPanel;
    }
}
