/*
 * Shows a PebblePlotterPolar in an always-on-top frame, with a means toggle, a snapshot button and
 * a label that reports the polar position of a click. setPlot stores the shared plot, sizes it to
 * the display panel and sets filled circle marks, and resizes of the frame or the panel size it
 * again. Clicks are measured from the plot's origin and scaled by its radius values into a radius
 * and an angle in degrees.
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

public class BigPolarWindow extends javax.swing.JFrame {

    /**
     * Stays null until setPlot is called; the click, means and snapshot handlers use it directly,
     * so setPlot must come first.
     */
    private PebblePlotterPolar plot;
    
    // For snapshot saving
    private FileFilterImage filterImage = new FileFilterImage();
    private final JFileChooser fileChooser = new JFileChooser();

    /** Creates new form BigPolarWindow */
    public BigPolarWindow() {
        initComponents();
        
        // The placeholder is padded and cut to 23 characters, the same width the click handler
        // writes.
        String displayText = "    r:       a:                    ";
	MouseInfoLabel.setText(displayText.substring(0, 23));

    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        CloseButton = new javax.swing.JButton();
        MainDisplayPanel = new javax.swing.JPanel();
        ControlsPanel = new javax.swing.JPanel();
        showMeansToggleButton = new javax.swing.JToggleButton();
        jLabel1 = new javax.swing.JLabel();
        SnapshotButton = new javax.swing.JButton();
        MouseInfoLabel = new javax.swing.JLabel();

        CloseButton.setText("Close");
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });

        setTitle("GeoShear - RF vs 2*Phi Polar Plot");
        setAlwaysOnTop(true);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        MainDisplayPanel.setBackground(new java.awt.Color(255, 255, 255));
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

        org.jdesktop.layout.GroupLayout MainDisplayPanelLayout = new org.jdesktop.layout.GroupLayout(MainDisplayPanel);
        MainDisplayPanel.setLayout(MainDisplayPanelLayout);
        // The panel prefers 410 by 277 pixels, can shrink to zero and can grow without limit in
        // each direction.
        MainDisplayPanelLayout.setHorizontalGroup(
            MainDisplayPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 410, Short.MAX_VALUE)
        );
        MainDisplayPanelLayout.setVerticalGroup(
            MainDisplayPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 277, Short.MAX_VALUE)
        );

        getContentPane().add(MainDisplayPanel);

        ControlsPanel.setLayout(new javax.swing.BoxLayout(ControlsPanel, javax.swing.BoxLayout.LINE_AXIS));

        showMeansToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/icon_show_polar_harmonics_15x15.gif"))); // NOI18N
        showMeansToggleButton.setToolTipText("Show/Hide Means");
        showMeansToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showMeansToggleButtonActionPerformed(evt);
            }
        });
        ControlsPanel.add(showMeansToggleButton);

        jLabel1.setText("    ");
        ControlsPanel.add(jLabel1);

        SnapshotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/icon_camera_small_20x15.gif")));
        SnapshotButton.setToolTipText("Snapshot");
        SnapshotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SnapshotButtonActionPerformed(evt);
            }
        });
        ControlsPanel.add(SnapshotButton);

        // A monospaced font keeps the label's width steady as the fixed-length readout changes.
        MouseInfoLabel.setFont(new java.awt.Font("Courier New", 0, 11));
        MouseInfoLabel.setText("    r:      a:      ");
        ControlsPanel.add(MouseInfoLabel);

        getContentPane().add(ControlsPanel);

        pack();
    }//GEN-END:initComponents

    /**
     * Measures the click from the plot's origin. r is the pixel distance scaled so that
     * getRadiusMaxDim pixels equal getRadiusMax. a is the atan2 angle in degrees, negated because
     * screen y grows downward, so counter-clockwise reads as positive. Example: origin (200, 150),
     * click (260, 70), 200 pixels for a radius of 4: the distance of 100 gives r 2, and atan2(-80,
     * 60), about -53.13 degrees, is shown as 53.13. There is no bounds test, so a click outside
     * the circle gives r above the maximum.
     */
    private void MainDisplayPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_MainDisplayPanelMouseClicked
        double r = getPlot().getPlotOrigin().distance(evt.getPoint());
        double a = Math.atan2(evt.getY() - getPlot().getPlotOrigin().getY(),
                evt.getX() - getPlot().getPlotOrigin().getX());
        r = r / (plot.getRadiusMaxDim()) * plot.getRadiusMax();
        a = Math.toDegrees(a) * -1.0d;
        // Truncate to significant figures for display
        r = Utils.truncForDisplay(r);
        a = Utils.truncForDisplay(a);
        String displayText = "    r:" + r + "  a:" + a + "             ";
	// The prefix, the label and the thirteen spaces make 23 characters before the numbers, so the
	// cut never fails and long numbers are clipped.
	MouseInfoLabel.setText(displayText.substring(0, 23));
    }//GEN-LAST:event_MainDisplayPanelMouseClicked

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        fixPlotSizing();
    }//GEN-LAST:event_formComponentResized

    private void MainDisplayPanelComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_MainDisplayPanelComponentResized
        fixPlotSizing();
    }//GEN-LAST:event_MainDisplayPanelComponentResized

    /**
     * The plot's screen area is copied before the chooser opens, so the dialog is not in the
     * image. The file is written only if the image filter accepts the chosen name, and the name's
     * extension is used as the ImageIO format.
     */
    private void SnapshotButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SnapshotButtonActionPerformed
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Robot robot = new Robot();   // For snapshot

            BufferedImage image = robot.createScreenCapture(new Rectangle(getPlot().getLocationOnScreen(), 
                    getPlot().getSize()));
            fileChooser.setFileFilter(filterImage);
            int returnVal = fileChooser.showSaveDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File saveFile = fileChooser.getSelectedFile();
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
            // Capture and write failures are printed to the error stream and shown to the user.
            exc.printStackTrace();
            JOptionPane.showMessageDialog(this, "Snapshot not saved: " + exc);
        }
        repaint();
    }//GEN-LAST:event_SnapshotButtonActionPerformed

    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseButtonActionPerformed
        // Close only hides the frame and keeps the plot and its settings.
        setVisible(false);
    }//GEN-LAST:event_CloseButtonActionPerformed

    private void showMeansToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showMeansToggleButtonActionPerformed
        // The plot's means follow the toggle state, and the plot is repainted at once.
        plot.setShowHarmonics(showMeansToggleButton.isSelected());
        plot.repaint();
    }//GEN-LAST:event_showMeansToggleButtonActionPerformed

    // Test harness
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the frame on the event dispatch thread without a plot, so only the empty panel and
        // the controls show.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new BigPolarWindow().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CloseButton;
    private javax.swing.JPanel ControlsPanel;
    private javax.swing.JPanel MainDisplayPanel;
    private javax.swing.JLabel MouseInfoLabel;
    private javax.swing.JButton SnapshotButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToggleButton showMeansToggleButton;
    // End of variables declaration//GEN-END:variables

    public PebblePlotterPolar getPlot() {
        return plot;
    }

    /**
     * Sizes the plot to the panel before adding it, and replaces its mark fill, size and shape
     * with filled 10-pixel circles; the circle constant comes from PebblePlotterCartesian.
     */
    public void setPlot(PebblePlotterPolar plot) {
        this.plot = plot;
        fixPlotSizing();
        // Adjust default mark size and border to look nicer
        this.plot.setMarkFill(true);
        this.plot.setMarkSize(10);
        this.plot.setMarkShape(PebblePlotterCartesian.MARK_CIRCLE);
        
        MainDisplayPanel.add(plot);
    }

    /**
     * Sets all four sizes to the panel's size so the plot fills the panel exactly, then calls
     * setUpPlot with that size in place. The null check covers resize events that arrive before
     * setPlot.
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
}
