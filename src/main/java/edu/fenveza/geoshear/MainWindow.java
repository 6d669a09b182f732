package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.io.File;
import java.io.IOException;
import java.util.ListIterator;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

public class MainWindow extends javax.swing.JFrame {
    
    // Frames for other windows.
    private HelpWindow helpWin;
    private AboutWindow aboutWin;
    private BigPlotWindow bigPlotWin;           // The Window to hold the Big Plot.
    private BigPolarWindow bigPolarWin;         // The Window to hold the Big Polar Plot.
    
    // ADT's for the shear information, and displaying the cross section and the plot.
    private CrossSectionDisplay CrossSectionPanel;
    private CrossSection xSect;
    private PlotRfVsPhi rfVsPhiPlot;
    private PlotRfVsPhi bigRfVsPhiPlot;          // Rf vs Phi plot for the Bigger Plot Window.
    private PebblePlotterPolar rfVs2PhiPolar;      // plot for the Polar Plot Window.

    // Variables for mouse dragging.
    
    private int mouseOrigX;               // the origin X of a mouse drag 
    private int mouseOrigY;               // the origin Y of a mouse drag
    private int mouseLatestX;             // most recent mouse X position, for new peb creation.
    private int mouseLatestY;             // most recent mouse Y position, for new peb creation.
    private double mouseOrigAngle;        // the origin angle of a mouse drag (to center)
    private double origShearX;            // the shear X field when you initiate a mouse drag
    private double origShearY;            // the shear Y field when you initiate a mouse drag
    private double origScaleX;            // the scale X field when you initiate a mouse drag
    private double origScaleY;            // the scale Y field when you initiate a mouse drag
    private double origDisplayAngle;            // the display angle field when you initiate a mouse drag
    private int origOffsetX;                    // the X offset when you initiate a mouse drag
    private int origOffsetY;                    // the Y offset when you initiate a mouse drag
    private double xDirCoeffShear = 1.0;     // the direction that a drag will change the shear. 
                                  // because of the convention of screen coordinates and quadrants,
                                  // there are 4 different settings that we have to keep track of
    private double yDirCoeffShear = 1.0;          
    private double xDirCoeffScale = 1.0;     // Direction of same but for scale 
    private double yDirCoeffScale = 1.0;
    private double xDirCoeffShift = 1.0;     // Direction of same but for shift 
    private double yDirCoeffShift = 1.0;
    
    // Defaults used to give rates of change during mouse drags.
    private static double shearChange = 0.0025;  // shear change per pixel dragged
    private static double scaleChange = 0.0025;  // scale change per pixel dragged

    private final JFileChooser fileChooser = new JFileChooser();
    private final FileFilterImage filterImage = new FileFilterImage();
    private final FileFilterTab filterTab = new FileFilterTab();
    private final FileFilterGeoShear filterGeoShear = new FileFilterGeoShear();
    
    private int areaPreserveState = 0;
    
    private static String LONG_AXIS_LABEL_BASE      = "Long Axis: ";
    private static String SHORT_AXIS_LABEL_BASE     = "Short Axis: ";
    private static String RF_LABEL_BASE             = "Axes Ratio: ";
    private static String PHI_LABEL_BASE            = "Phi(r,d): ";
    
    public static int AREA_PRESERVE_STATE_NONE        = 0;
    public static int AREA_PRESERVE_X_INDEPENDENT    = 1;
    public static int AREA_PRESERVE_Y_INDEPENDENT    = 2;
    
    private static String areaButtonTextNone = "Area Not Preserved";
    private static String areaButtonTextX    = "Area Preserved, X ind. var.";
    private static String areaButtonTextY    = "Area Preserved, Y ind. var.";
    
    
    
    /** Creates new form MainWindow */
    public MainWindow() {
        initComponents();
        myInitComponents();

    }

    /* Do the manual non-Generated code that initializes the components. */        
    private void myInitComponents(){        

        helpWin = new HelpWindow();
        aboutWin = new AboutWindow();
        
        // create the CrossSection ADT.
        setXSect(new CrossSection());
        
        // add the cross section display to the main display panel.
        CrossSectionPanel = new CrossSectionDisplay(getXSect());
        CrossSectionPanel.setBorder(new LineBorder(Color.BLUE));
        CrossSectionPanel.setBackground(Color.GRAY);
        CrossSectionPanel.setAlignmentX(0);
        CrossSectionPanel.setAlignmentY(0);
        CrossSectionPanel.setMaximumSize(new Dimension(CrossSection.DIMX,CrossSection.DIMY));
        CrossSectionPanel.setMinimumSize(new Dimension(CrossSection.DIMX,CrossSection.DIMY));
        CrossSectionPanel.setName("CrossSectionDisplayPanel");
        CrossSectionPanel.setPreferredSize(new Dimension(CrossSection.DIMX,CrossSection.DIMY));
        CrossSectionPanel.setDoubleBuffered(true);        
        MainDisplay.add(CrossSectionPanel);
        
        // add the RfVsPhi Plot into the Rfvs Phi display zone.
        rfVsPhiPlot = new PlotRfVsPhi();
        rfVsPhiPlot.setBackground(Color.WHITE);
        rfVsPhiPlot.setAlignmentX(0);
        rfVsPhiPlot.setAlignmentY(0);
        rfVsPhiPlot.setMaximumSize(new Dimension(RFVsPhiPanel.getWidth(),RFVsPhiPanel.getHeight()) );
        rfVsPhiPlot.setMinimumSize(new Dimension(RFVsPhiPanel.getWidth(),RFVsPhiPanel.getHeight()) );
        rfVsPhiPlot.setPreferredSize(new Dimension(RFVsPhiPanel.getWidth(),RFVsPhiPanel.getHeight()) );
        rfVsPhiPlot.setSize(new Dimension(RFVsPhiPanel.getWidth(),RFVsPhiPanel.getHeight()) );
        rfVsPhiPlot.setName("RfVsPhiPlot");
        rfVsPhiPlot.setDoubleBuffered(true);
        rfVsPhiPlot.setUpPlot();
        rfVsPhiPlot.setPebbleList(getXSect().getPebbleList());
        rfVsPhiPlot.setChartPebbleList(getXSect().getChartPebbleList());
        rfVsPhiPlot.setTitle("RF vs Phi");
        rfVsPhiPlot.setYMaxValLabel("90");
        rfVsPhiPlot.setYLabel("Phi (deg)");
        rfVsPhiPlot.setYMinValLabel("-90");
        rfVsPhiPlot.setXMinValLabel("0");
        rfVsPhiPlot.setXLabel("Rf");
        rfVsPhiPlot.setXMaxValLabel("More");
        getXSect().addWatchingPlotter(rfVsPhiPlot);        
        RFVsPhiPanel.add(rfVsPhiPlot);  
        
        // Stuff for the big PlotWindow.
        bigPlotWin = new BigPlotWindow();
        PebblePlotterCartesian bigRfVsPhiPlot;
        bigRfVsPhiPlot = new PlotRfVsPhi();
        bigRfVsPhiPlot.setBackground(Color.WHITE);
        bigRfVsPhiPlot.setAlignmentX(0);
        bigRfVsPhiPlot.setAlignmentY(0);
        bigRfVsPhiPlot.setName("BigRfVsPhiPlot");
        bigRfVsPhiPlot.setDoubleBuffered(true);
        bigRfVsPhiPlot.setUpPlot();
        bigRfVsPhiPlot.setPebbleList(getXSect().getPebbleList());
        bigRfVsPhiPlot.setChartPebbleList(getXSect().getChartPebbleList());
        bigRfVsPhiPlot.setTitle("RF vs Phi");
        bigRfVsPhiPlot.setYMaxValLabel("90");
        bigRfVsPhiPlot.setYLabel("Phi (deg)");
        bigRfVsPhiPlot.setYMinValLabel("-90");
        bigRfVsPhiPlot.setXMinValLabel("0");
        bigRfVsPhiPlot.setXLabel("Rf");
        bigRfVsPhiPlot.setXMaxValLabel("3.0");
        bigRfVsPhiPlot.setXMaxValAuto(3.0);
        bigRfVsPhiPlot.setXMaxValManual(3.0);
        bigRfVsPhiPlot.setPlotFont(Font.decode("Arial-PLAIN-12"));
        bigRfVsPhiPlot.setPlotTitleFont(Font.decode("Arial-BOLD-14"));
        bigRfVsPhiPlot.setTextAllowance(22);
        getXSect().addWatchingPlotter(bigRfVsPhiPlot);
        bigPlotWin.setPlot(bigRfVsPhiPlot);
        bigPlotWin.setSize(800,600);
        bigPlotWin.setVisible(false);
        
        // Stuff for the polar plotter (only 1 right now)
        bigPolarWin = new BigPolarWindow();
        PlotPolarLnRfVs2Phi rfVs2PhiPolar;
        rfVs2PhiPolar = new PlotPolarLnRfVs2Phi();
        rfVs2PhiPolar.setBackground(Color.WHITE);
        rfVs2PhiPolar.setAlignmentX(0);
        rfVs2PhiPolar.setAlignmentY(0);
        rfVs2PhiPolar.setName("RfVs2PhiPolar");
        rfVs2PhiPolar.setDoubleBuffered(true);
        rfVs2PhiPolar.setUpPlot();
        rfVs2PhiPolar.setPebbleList(getXSect().getPebbleList());
        rfVs2PhiPolar.setChartPebbleList(getXSect().getChartPebbleList());
        rfVs2PhiPolar.setTitle("ln RF vs 2*Phi");
        rfVs2PhiPolar.setPlotFont(Font.decode("Arial-PLAIN-12"));
        rfVs2PhiPolar.setPlotTitleFont(Font.decode("Arial-BOLD-14"));
        rfVs2PhiPolar.setTextAllowance(22);
        getXSect().addWatchingPlotter(rfVs2PhiPolar);
        bigPolarWin.setPlot(rfVs2PhiPolar);
        bigPolarWin.setSize(600,640);
        bigPolarWin.setVisible(false);
        
        // Set the current Strain Ellipse watcher to this window, and update 
        // the info.
        getXSect().getStrainEllipse().setWatcher(this);
        updateStrainInfoFromPebble(getXSect().getStrainEllipse());
        
        NewPebbleColorSamplePanel.setBackground(CrossSectionPanel.getNewPebColor().darker());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        DragActionButtonGroup = new javax.swing.ButtonGroup();
        MainPanel = new javax.swing.JPanel();
        MainDisplay = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        ControlsPanel = new javax.swing.JPanel();
        controlsTopRowPanel = new javax.swing.JPanel();
        LoadButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        AboutButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        HelpButton = new javax.swing.JButton();
        ModifyPebblesToggleButton = new javax.swing.JToggleButton();
        jLabel14 = new javax.swing.JLabel();
        controlsDisplayEditor = new javax.swing.JPanel();
        LoadBackgroundButton = new javax.swing.JButton();
        NewPebbleColorLabel = new javax.swing.JLabel();
        NewPebbleColorSamplePanel = new javax.swing.JPanel();
        controlsDisplayFlags = new javax.swing.JPanel();
        ShowPebbleAxesCheckbox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        FillPebblesCheckbox = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        ShowBackgroundCheckbox = new javax.swing.JCheckBox();
        controlsZoom = new javax.swing.JPanel();
        ZoomLabel = new javax.swing.JLabel();
        MagnificationSlider1 = new javax.swing.JSlider();
        jLabel15 = new javax.swing.JLabel();
        controlsResets = new javax.swing.JPanel();
        ResetButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        RecenterButton = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        ResetMagnificationButton = new javax.swing.JButton();
        controlsDeformations = new javax.swing.JPanel();
        SimpleRadioButton1 = new javax.swing.JRadioButton();
        PureRadioButton2 = new javax.swing.JRadioButton();
        RotateRadioButton3 = new javax.swing.JRadioButton();
        XShearLabel = new javax.swing.JLabel();
        YShearLabel = new javax.swing.JLabel();
        XShearTextField = new javax.swing.JTextField();
        YShearTextField = new javax.swing.JTextField();
        AreaPreserveStateButton = new javax.swing.JButton();
        XStretchTextField = new javax.swing.JTextField();
        YStretchTextField = new javax.swing.JTextField();
        AngleRadLabel = new javax.swing.JLabel();
        AngleDegLabel = new javax.swing.JLabel();
        DisplayAngleRadTextField = new javax.swing.JTextField();
        DisplayAngleDegTextField = new javax.swing.JTextField();
        lockDeformPanel = new javax.swing.JPanel();
        LockDeformButton = new javax.swing.JButton();
        jLabel22 = new javax.swing.JLabel();
        RFVsPhiPanel = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        controlsOtherWindows = new javax.swing.JPanel();
        BigPlotButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        PolarPlotButton = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        controlsSaves = new javax.swing.JPanel();
        SaveButton = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        SaveDeformedButton = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        controlsExports = new javax.swing.JPanel();
        ExportButton = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        ExportDeformedButton = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        controlsCameraExit = new javax.swing.JPanel();
        SnapshotButton = new javax.swing.JButton();
        jLabel21 = new javax.swing.JLabel();
        ExitButton = new javax.swing.JButton();
        jLabel20 = new javax.swing.JLabel();
        StrainInfoPanel = new javax.swing.JPanel();
        TitleLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        infoAxesPanel = new javax.swing.JPanel();
        LongAxisLabel = new javax.swing.JLabel();
        ShortAxisLabel = new javax.swing.JLabel();
        spacerPanel = new javax.swing.JPanel();
        infoRatioPhiPanel = new javax.swing.JPanel();
        RFLabel = new javax.swing.JLabel();
        PhiLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("GeoShear");
        setName("MainFrame");
        setResizable(false);
        MainPanel.setEnabled(false);
        MainPanel.setMaximumSize(new java.awt.Dimension(960, 700));
        MainPanel.setMinimumSize(new java.awt.Dimension(960, 700));
        MainPanel.setPreferredSize(new java.awt.Dimension(960, 700));
        MainPanel.setLayout(new javax.swing.BoxLayout(MainPanel, javax.swing.BoxLayout.LINE_AXIS));

        MainDisplay.setBackground(new java.awt.Color(255, 255, 255));
        MainDisplay.setAlignmentX(0.0F);
        MainDisplay.setMaximumSize(new java.awt.Dimension(700, 700));
        MainDisplay.setMinimumSize(new java.awt.Dimension(700, 700));
        MainDisplay.setPreferredSize(new java.awt.Dimension(700, 700));
        MainDisplay.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                MainDisplayMouseDragged(evt);
            }
        });
        MainDisplay.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                MainDisplayKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                MainDisplayKeyTyped(evt);
            }
        });
        MainDisplay.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                MainDisplayMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                MainDisplayMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                MainDisplayMouseReleased(evt);
            }
        });
        MainDisplay.setLayout(new javax.swing.BoxLayout(MainDisplay, javax.swing.BoxLayout.LINE_AXIS));

        MainPanel.add(MainDisplay);

        jLabel13.setText(" ");
        jLabel13.setAlignmentY(0.0F);
        MainPanel.add(jLabel13);

        ControlsPanel.setAlignmentX(0.0F);
        ControlsPanel.setAlignmentY(0.0F);
        ControlsPanel.setMaximumSize(new java.awt.Dimension(260, 700));
        ControlsPanel.setMinimumSize(new java.awt.Dimension(260, 457));
        ControlsPanel.setPreferredSize(new java.awt.Dimension(260, 100));
        ControlsPanel.setLayout(new javax.swing.BoxLayout(ControlsPanel, javax.swing.BoxLayout.Y_AXIS));

        controlsTopRowPanel.setAlignmentX(0.0F);
        controlsTopRowPanel.setAlignmentY(0.0F);
        controlsTopRowPanel.setMaximumSize(new java.awt.Dimension(260, 27));
        controlsTopRowPanel.setMinimumSize(new java.awt.Dimension(260, 27));
        controlsTopRowPanel.setPreferredSize(new java.awt.Dimension(260, 27));
        controlsTopRowPanel.setLayout(new javax.swing.BoxLayout(controlsTopRowPanel, javax.swing.BoxLayout.LINE_AXIS));

        LoadButton.setText("Load Ellipse File");
        LoadButton.setAlignmentY(0.0F);
        LoadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadButtonActionPerformed(evt);
            }
        });

        controlsTopRowPanel.add(LoadButton);

        jLabel2.setText(" ");
        jLabel2.setAlignmentY(0.0F);
        controlsTopRowPanel.add(jLabel2);

        AboutButton.setText("About");
        AboutButton.setAlignmentY(0.0F);
        AboutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AboutButtonActionPerformed(evt);
            }
        });

        controlsTopRowPanel.add(AboutButton);

        jLabel1.setText(" ");
        jLabel1.setAlignmentY(0.0F);
        controlsTopRowPanel.add(jLabel1);

        HelpButton.setText("Help");
        HelpButton.setAlignmentY(0.0F);
        HelpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HelpButtonActionPerformed(evt);
            }
        });

        controlsTopRowPanel.add(HelpButton);

        ControlsPanel.add(controlsTopRowPanel);

        ModifyPebblesToggleButton.setText("Display Editor - click to edit");
        ModifyPebblesToggleButton.setAlignmentY(0.0F);
        ModifyPebblesToggleButton.setMaximumSize(new java.awt.Dimension(260, 23));
        ModifyPebblesToggleButton.setMinimumSize(new java.awt.Dimension(260, 23));
        ModifyPebblesToggleButton.setPreferredSize(new java.awt.Dimension(260, 23));
        ModifyPebblesToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ModifyPebblesToggleButtonActionPerformed(evt);
            }
        });

        ControlsPanel.add(ModifyPebblesToggleButton);

        jLabel14.setText(" ");
        jLabel14.setAlignmentY(0.0F);
        jLabel14.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel14.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel14.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel14);

        controlsDisplayEditor.setAlignmentX(0.0F);
        controlsDisplayEditor.setAlignmentY(0.0F);
        controlsDisplayEditor.setMaximumSize(new java.awt.Dimension(260, 27));
        controlsDisplayEditor.setMinimumSize(new java.awt.Dimension(260, 27));
        controlsDisplayEditor.setPreferredSize(new java.awt.Dimension(260, 27));
        controlsDisplayEditor.setLayout(new javax.swing.BoxLayout(controlsDisplayEditor, javax.swing.BoxLayout.LINE_AXIS));

        LoadBackgroundButton.setText("Load Background");
        LoadBackgroundButton.setEnabled(false);
        LoadBackgroundButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadBackgroundButtonActionPerformed(evt);
            }
        });

        controlsDisplayEditor.add(LoadBackgroundButton);

        NewPebbleColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        NewPebbleColorLabel.setText("  Pebble Color:");
        NewPebbleColorLabel.setEnabled(false);
        NewPebbleColorLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        controlsDisplayEditor.add(NewPebbleColorLabel);

        NewPebbleColorSamplePanel.setBackground(new java.awt.Color(0, 0, 204));
        NewPebbleColorSamplePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        NewPebbleColorSamplePanel.setEnabled(false);
        NewPebbleColorSamplePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                NewPebbleColorSamplePanelMouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout NewPebbleColorSamplePanelLayout = new org.jdesktop.layout.GroupLayout(NewPebbleColorSamplePanel);
        NewPebbleColorSamplePanel.setLayout(NewPebbleColorSamplePanelLayout);
        NewPebbleColorSamplePanelLayout.setHorizontalGroup(
            NewPebbleColorSamplePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 73, Short.MAX_VALUE)
        );
        NewPebbleColorSamplePanelLayout.setVerticalGroup(
            NewPebbleColorSamplePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 25, Short.MAX_VALUE)
        );
        controlsDisplayEditor.add(NewPebbleColorSamplePanel);

        ControlsPanel.add(controlsDisplayEditor);

        controlsDisplayFlags.setAlignmentX(0.0F);
        controlsDisplayFlags.setAlignmentY(0.0F);
        controlsDisplayFlags.setMaximumSize(new java.awt.Dimension(260, 20));
        controlsDisplayFlags.setMinimumSize(new java.awt.Dimension(260, 20));
        controlsDisplayFlags.setPreferredSize(new java.awt.Dimension(260, 20));
        controlsDisplayFlags.setLayout(new javax.swing.BoxLayout(controlsDisplayFlags, javax.swing.BoxLayout.LINE_AXIS));

        ShowPebbleAxesCheckbox.setText("Pebble Axes");
        ShowPebbleAxesCheckbox.setAlignmentY(0.0F);
        ShowPebbleAxesCheckbox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ShowPebbleAxesCheckbox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ShowPebbleAxesCheckbox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ShowPebbleAxesCheckboxActionPerformed(evt);
            }
        });

        controlsDisplayFlags.add(ShowPebbleAxesCheckbox);

        jLabel3.setText(" ");
        jLabel3.setAlignmentY(0.0F);
        controlsDisplayFlags.add(jLabel3);

        FillPebblesCheckbox.setText("Fill Pebbles");
        FillPebblesCheckbox.setAlignmentY(0.0F);
        FillPebblesCheckbox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        FillPebblesCheckbox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        FillPebblesCheckbox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FillPebblesCheckboxActionPerformed(evt);
            }
        });

        controlsDisplayFlags.add(FillPebblesCheckbox);

        jLabel4.setText(" ");
        jLabel4.setAlignmentY(0.0F);
        controlsDisplayFlags.add(jLabel4);

        ShowBackgroundCheckbox.setSelected(true);
        ShowBackgroundCheckbox.setText("Background");
        ShowBackgroundCheckbox.setAlignmentY(0.0F);
        ShowBackgroundCheckbox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ShowBackgroundCheckbox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ShowBackgroundCheckbox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ShowBackgroundCheckboxActionPerformed(evt);
            }
        });

        controlsDisplayFlags.add(ShowBackgroundCheckbox);

        ControlsPanel.add(controlsDisplayFlags);

        controlsZoom.setAlignmentX(0.0F);
        controlsZoom.setAlignmentY(0.0F);
        controlsZoom.setMaximumSize(new java.awt.Dimension(260, 32));
        controlsZoom.setMinimumSize(new java.awt.Dimension(260, 32));
        controlsZoom.setPreferredSize(new java.awt.Dimension(260, 32));
        controlsZoom.setLayout(new javax.swing.BoxLayout(controlsZoom, javax.swing.BoxLayout.LINE_AXIS));

        ZoomLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        ZoomLabel.setText("Zoom:");
        controlsZoom.add(ZoomLabel);

        MagnificationSlider1.setMajorTickSpacing(10);
        MagnificationSlider1.setPaintTicks(true);
        MagnificationSlider1.setAlignmentX(0.0F);
        MagnificationSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                MagnificationSlider1StateChanged(evt);
            }
        });

        controlsZoom.add(MagnificationSlider1);

        ControlsPanel.add(controlsZoom);

        jLabel15.setText(" ");
        jLabel15.setAlignmentY(0.0F);
        jLabel15.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel15.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel15.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel15);

        controlsResets.setAlignmentX(0.0F);
        controlsResets.setAlignmentY(0.0F);
        controlsResets.setMaximumSize(new java.awt.Dimension(260, 27));
        controlsResets.setMinimumSize(new java.awt.Dimension(260, 27));
        controlsResets.setPreferredSize(new java.awt.Dimension(260, 27));
        controlsResets.setLayout(new javax.swing.BoxLayout(controlsResets, javax.swing.BoxLayout.LINE_AXIS));

        ResetButton.setText("Reset");
        ResetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ResetButtonActionPerformed(evt);
            }
        });

        controlsResets.add(ResetButton);

        jLabel5.setText(" ");
        jLabel5.setAlignmentY(0.0F);
        controlsResets.add(jLabel5);

        RecenterButton.setText("Re-center");
        RecenterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RecenterButtonActionPerformed(evt);
            }
        });

        controlsResets.add(RecenterButton);

        jLabel6.setText(" ");
        jLabel6.setAlignmentY(0.0F);
        controlsResets.add(jLabel6);

        ResetMagnificationButton.setText("Un-Zoom");
        ResetMagnificationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ResetMagnificationButtonActionPerformed(evt);
            }
        });

        controlsResets.add(ResetMagnificationButton);

        ControlsPanel.add(controlsResets);

        controlsDeformations.setAlignmentX(0.0F);
        controlsDeformations.setAlignmentY(0.0F);
        controlsDeformations.setMaximumSize(new java.awt.Dimension(260, 100));
        controlsDeformations.setMinimumSize(new java.awt.Dimension(260, 100));
        controlsDeformations.setPreferredSize(new java.awt.Dimension(260, 100));
        controlsDeformations.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        DragActionButtonGroup.add(SimpleRadioButton1);
        SimpleRadioButton1.setSelected(true);
        SimpleRadioButton1.setText("Simple");
        SimpleRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        SimpleRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        SimpleRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SimpleRadioButton1ActionPerformed(evt);
            }
        });

        controlsDeformations.add(SimpleRadioButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(24, 8, -1, -1));

        DragActionButtonGroup.add(PureRadioButton2);
        PureRadioButton2.setText("Pure");
        PureRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        PureRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        PureRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PureRadioButton2ActionPerformed(evt);
            }
        });

        controlsDeformations.add(PureRadioButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(88, 8, -1, -1));

        DragActionButtonGroup.add(RotateRadioButton3);
        RotateRadioButton3.setText("Rotate");
        RotateRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        RotateRadioButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        RotateRadioButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RotateRadioButton3ActionPerformed(evt);
            }
        });

        controlsDeformations.add(RotateRadioButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 8, -1, -1));

        XShearLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        XShearLabel.setText("X: ");
        controlsDeformations.add(XShearLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 24, -1, -1));

        YShearLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        YShearLabel.setText("Y: ");
        controlsDeformations.add(YShearLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 48, -1, -1));

        XShearTextField.setFont(new java.awt.Font("Tahoma", 1, 12));
        XShearTextField.setHorizontalAlignment(SwingConstants.LEFT);
        XShearTextField.setText("0.0");
        XShearTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                XShearTextFieldActionPerformed(evt);
            }
        });
        XShearTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                XShearTextFieldFocusLost(evt);
            }
        });
        XShearTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                XShearTextFieldKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                XShearTextFieldKeyReleased(evt);
            }
        });

        controlsDeformations.add(XShearTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(24, 24, 48, -1));

        YShearTextField.setFont(new java.awt.Font("Tahoma", 1, 12));
        YShearTextField.setHorizontalAlignment(SwingConstants.LEFT);
        YShearTextField.setText("0.0");
        YShearTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                YShearTextFieldActionPerformed(evt);
            }
        });
        YShearTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                YShearTextFieldFocusLost(evt);
            }
        });
        YShearTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                YShearTextFieldKeyReleased(evt);
            }
        });

        controlsDeformations.add(YShearTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(24, 48, 48, -1));

        AreaPreserveStateButton.setFont(new java.awt.Font("Tahoma", 0, 10));
        AreaPreserveStateButton.setText("Area Not Preserved (click to change)");
        AreaPreserveStateButton.setEnabled(false);
        AreaPreserveStateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AreaPreserveStateButtonActionPerformed(evt);
            }
        });

        controlsDeformations.add(AreaPreserveStateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 72, 216, -1));

        XStretchTextField.setFont(new java.awt.Font("Tahoma", 1, 12));
        XStretchTextField.setText("1.0");
        XStretchTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                XStretchTextFieldActionPerformed(evt);
            }
        });
        XStretchTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                XStretchTextFieldFocusLost(evt);
            }
        });
        XStretchTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                XStretchTextFieldKeyReleased(evt);
            }
        });

        controlsDeformations.add(XStretchTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(88, 24, 48, -1));

        YStretchTextField.setFont(new java.awt.Font("Tahoma", 1, 12));
        YStretchTextField.setText("1.0");
        YStretchTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                YStretchTextFieldActionPerformed(evt);
            }
        });
        YStretchTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                YStretchTextFieldFocusLost(evt);
            }
        });
        YStretchTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                YStretchTextFieldKeyReleased(evt);
            }
        });

        controlsDeformations.add(YStretchTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(88, 48, 48, -1));

        AngleRadLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        AngleRadLabel.setText("rad:");
        controlsDeformations.add(AngleRadLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(144, 24, -1, -1));

        AngleDegLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        AngleDegLabel.setText("deg:");
        controlsDeformations.add(AngleDegLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(144, 48, -1, -1));

        DisplayAngleRadTextField.setFont(new java.awt.Font("Tahoma", 1, 12));
        DisplayAngleRadTextField.setText("0.0");
        DisplayAngleRadTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DisplayAngleRadTextFieldActionPerformed(evt);
            }
        });
        DisplayAngleRadTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                DisplayAngleRadTextFieldFocusLost(evt);
            }
        });
        DisplayAngleRadTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                DisplayAngleRadTextFieldKeyReleased(evt);
            }
        });

        controlsDeformations.add(DisplayAngleRadTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 24, 48, -1));

        DisplayAngleDegTextField.setFont(new java.awt.Font("Tahoma", 1, 12));
        DisplayAngleDegTextField.setText("0");
        DisplayAngleDegTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DisplayAngleDegTextFieldActionPerformed(evt);
            }
        });
        DisplayAngleDegTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                DisplayAngleDegTextFieldFocusLost(evt);
            }
        });
        DisplayAngleDegTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                DisplayAngleDegTextFieldKeyReleased(evt);
            }
        });

        controlsDeformations.add(DisplayAngleDegTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 48, 48, -1));

        ControlsPanel.add(controlsDeformations);

        lockDeformPanel.setAlignmentX(0.0F);
        lockDeformPanel.setFocusable(false);
        lockDeformPanel.setMaximumSize(new java.awt.Dimension(230, 60));
        lockDeformPanel.setMinimumSize(new java.awt.Dimension(230, 20));
        lockDeformPanel.setPreferredSize(new java.awt.Dimension(230, 30));
        lockDeformPanel.setLayout(new javax.swing.BoxLayout(lockDeformPanel, javax.swing.BoxLayout.X_AXIS));

        LockDeformButton.setText("Lock in the current deformation");
        LockDeformButton.setMaximumSize(new java.awt.Dimension(220, 30));
        LockDeformButton.setMinimumSize(new java.awt.Dimension(220, 30));
        LockDeformButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LockDeformButtonActionPerformed(evt);
            }
        });

        lockDeformPanel.add(LockDeformButton);

        ControlsPanel.add(lockDeformPanel);

        jLabel22.setText(" ");
        jLabel22.setAlignmentY(0.0F);
        jLabel22.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel22.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel22.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel22);

        RFVsPhiPanel.setBackground(new java.awt.Color(255, 255, 255));
        RFVsPhiPanel.setAlignmentX(0.0F);
        RFVsPhiPanel.setAlignmentY(0.0F);
        RFVsPhiPanel.setMaximumSize(new java.awt.Dimension(260, 200));
        RFVsPhiPanel.setMinimumSize(new java.awt.Dimension(260, 200));
        RFVsPhiPanel.setPreferredSize(new java.awt.Dimension(260, 200));
        RFVsPhiPanel.setLayout(new javax.swing.BoxLayout(RFVsPhiPanel, javax.swing.BoxLayout.LINE_AXIS));

        ControlsPanel.add(RFVsPhiPanel);

        jLabel16.setText(" ");
        jLabel16.setAlignmentY(0.0F);
        jLabel16.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel16.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel16.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel16);

        controlsOtherWindows.setAlignmentX(0.0F);
        controlsOtherWindows.setAlignmentY(0.0F);
        controlsOtherWindows.setDoubleBuffered(false);
        controlsOtherWindows.setMaximumSize(new java.awt.Dimension(260, 27));
        controlsOtherWindows.setMinimumSize(new java.awt.Dimension(260, 27));
        controlsOtherWindows.setPreferredSize(new java.awt.Dimension(260, 27));
        controlsOtherWindows.setLayout(new javax.swing.BoxLayout(controlsOtherWindows, javax.swing.BoxLayout.LINE_AXIS));

        BigPlotButton.setText("Big Cartesian Plot");
        BigPlotButton.setAlignmentY(0.0F);
        BigPlotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BigPlotButtonActionPerformed(evt);
            }
        });

        controlsOtherWindows.add(BigPlotButton);

        jLabel7.setText(" ");
        jLabel7.setAlignmentY(0.0F);
        controlsOtherWindows.add(jLabel7);

        PolarPlotButton.setText("Big Polar Plot");
        PolarPlotButton.setAlignmentY(0.0F);
        PolarPlotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PolarPlotButtonActionPerformed(evt);
            }
        });

        controlsOtherWindows.add(PolarPlotButton);

        jLabel8.setText(" ");
        jLabel8.setAlignmentY(0.0F);
        controlsOtherWindows.add(jLabel8);

        ControlsPanel.add(controlsOtherWindows);

        jLabel18.setText(" ");
        jLabel18.setAlignmentY(0.0F);
        jLabel18.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel18.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel18.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel18);

        controlsSaves.setAlignmentX(0.0F);
        controlsSaves.setAlignmentY(0.0F);
        controlsSaves.setMaximumSize(new java.awt.Dimension(260, 27));
        controlsSaves.setMinimumSize(new java.awt.Dimension(260, 27));
        controlsSaves.setPreferredSize(new java.awt.Dimension(260, 27));
        controlsSaves.setLayout(new javax.swing.BoxLayout(controlsSaves, javax.swing.BoxLayout.LINE_AXIS));

        SaveButton.setText("Save to .ges");
        SaveButton.setAlignmentX(0.5F);
        SaveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveButtonActionPerformed(evt);
            }
        });

        controlsSaves.add(SaveButton);

        jLabel9.setText(" ");
        jLabel9.setAlignmentY(0.0F);
        controlsSaves.add(jLabel9);

        SaveDeformedButton.setText("Save Deformed");
        SaveDeformedButton.setAlignmentX(0.5F);
        SaveDeformedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveDeformedButtonActionPerformed(evt);
            }
        });

        controlsSaves.add(SaveDeformedButton);

        jLabel10.setText(" ");
        jLabel10.setAlignmentY(0.0F);
        controlsSaves.add(jLabel10);

        ControlsPanel.add(controlsSaves);

        jLabel17.setText(" ");
        jLabel17.setAlignmentY(0.0F);
        jLabel17.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel17.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel17.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel17);

        controlsExports.setAlignmentX(0.0F);
        controlsExports.setAlignmentY(0.0F);
        controlsExports.setMaximumSize(new java.awt.Dimension(260, 27));
        controlsExports.setMinimumSize(new java.awt.Dimension(260, 27));
        controlsExports.setPreferredSize(new java.awt.Dimension(260, 27));
        controlsExports.setLayout(new javax.swing.BoxLayout(controlsExports, javax.swing.BoxLayout.LINE_AXIS));

        ExportButton.setText("Export to .tab");
        ExportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExportButtonActionPerformed(evt);
            }
        });

        controlsExports.add(ExportButton);

        jLabel11.setText(" ");
        jLabel11.setAlignmentY(0.0F);
        controlsExports.add(jLabel11);

        ExportDeformedButton.setText("Export Deformed");
        ExportDeformedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExportDeformedButtonActionPerformed(evt);
            }
        });

        controlsExports.add(ExportDeformedButton);

        jLabel12.setText(" ");
        jLabel12.setAlignmentY(0.0F);
        controlsExports.add(jLabel12);

        ControlsPanel.add(controlsExports);

        jLabel19.setText(" ");
        jLabel19.setAlignmentY(0.0F);
        jLabel19.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel19.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel19.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel19);

        controlsCameraExit.setAlignmentX(0.0F);
        controlsCameraExit.setAlignmentY(0.0F);
        controlsCameraExit.setMaximumSize(new java.awt.Dimension(260, 40));
        controlsCameraExit.setMinimumSize(new java.awt.Dimension(260, 40));
        controlsCameraExit.setPreferredSize(new java.awt.Dimension(260, 40));
        controlsCameraExit.setLayout(new javax.swing.BoxLayout(controlsCameraExit, javax.swing.BoxLayout.LINE_AXIS));

        SnapshotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/icon_camera_large_40x30.gif")));
        SnapshotButton.setToolTipText("Take a snapshot of the cross section");
        SnapshotButton.setAlignmentY(0.0F);
        SnapshotButton.setMaximumSize(new java.awt.Dimension(70, 39));
        SnapshotButton.setMinimumSize(new java.awt.Dimension(70, 39));
        SnapshotButton.setPreferredSize(new java.awt.Dimension(70, 39));
        SnapshotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SnapshotButtonActionPerformed(evt);
            }
        });

        controlsCameraExit.add(SnapshotButton);

        jLabel21.setText("                               ");
        jLabel21.setAlignmentY(0.0F);
        controlsCameraExit.add(jLabel21);

        ExitButton.setFont(new java.awt.Font("Tahoma", 1, 18));
        ExitButton.setText("Exit");
        ExitButton.setAlignmentY(0.0F);
        ExitButton.setMaximumSize(new java.awt.Dimension(70, 39));
        ExitButton.setMinimumSize(new java.awt.Dimension(70, 39));
        ExitButton.setPreferredSize(new java.awt.Dimension(70, 39));
        ExitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitButtonActionPerformed(evt);
            }
        });

        controlsCameraExit.add(ExitButton);

        ControlsPanel.add(controlsCameraExit);

        jLabel20.setText(" ");
        jLabel20.setAlignmentY(0.0F);
        jLabel20.setMaximumSize(new java.awt.Dimension(3, 3));
        jLabel20.setMinimumSize(new java.awt.Dimension(3, 3));
        jLabel20.setPreferredSize(new java.awt.Dimension(3, 3));
        ControlsPanel.add(jLabel20);

        StrainInfoPanel.setMaximumSize(new java.awt.Dimension(230, 78));
        StrainInfoPanel.setMinimumSize(new java.awt.Dimension(230, 78));
        StrainInfoPanel.setPreferredSize(new java.awt.Dimension(230, 78));
        StrainInfoPanel.setLayout(new javax.swing.BoxLayout(StrainInfoPanel, javax.swing.BoxLayout.Y_AXIS));

        TitleLabel.setFont(new java.awt.Font("Tahoma", 1, 18));
        TitleLabel.setText("Strain Ellipse Info");
        StrainInfoPanel.add(TitleLabel);

        jPanel1.setAlignmentX(0.0F);
        jPanel1.setMaximumSize(new java.awt.Dimension(220, 100));
        jPanel1.setMinimumSize(new java.awt.Dimension(220, 28));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.X_AXIS));

        infoAxesPanel.setAlignmentX(0.0F);
        infoAxesPanel.setAlignmentY(0.0F);
        infoAxesPanel.setLayout(new javax.swing.BoxLayout(infoAxesPanel, javax.swing.BoxLayout.Y_AXIS));

        LongAxisLabel.setText("Long Axis:     ");
        infoAxesPanel.add(LongAxisLabel);

        ShortAxisLabel.setText("Short Axis:     ");
        infoAxesPanel.add(ShortAxisLabel);

        jPanel1.add(infoAxesPanel);

        spacerPanel.setAlignmentX(0.0F);
        spacerPanel.setAlignmentY(0.0F);
        spacerPanel.setMaximumSize(new java.awt.Dimension(20, 20));
        spacerPanel.setMinimumSize(new java.awt.Dimension(20, 20));

        org.jdesktop.layout.GroupLayout spacerPanelLayout = new org.jdesktop.layout.GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
            spacerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
            spacerPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );
        jPanel1.add(spacerPanel);

        infoRatioPhiPanel.setAlignmentX(0.0F);
        infoRatioPhiPanel.setAlignmentY(0.0F);
        infoRatioPhiPanel.setMaximumSize(new java.awt.Dimension(200, 35));
        infoRatioPhiPanel.setMinimumSize(new java.awt.Dimension(140, 35));
        infoRatioPhiPanel.setLayout(new javax.swing.BoxLayout(infoRatioPhiPanel, javax.swing.BoxLayout.Y_AXIS));

        RFLabel.setText("Axes Ratio:     ");
        RFLabel.setMaximumSize(new java.awt.Dimension(200, 14));
        infoRatioPhiPanel.add(RFLabel);

        PhiLabel.setText("phi(rad,deg):     ");
        PhiLabel.setMaximumSize(new java.awt.Dimension(200, 14));
        infoRatioPhiPanel.add(PhiLabel);

        jPanel1.add(infoRatioPhiPanel);

        StrainInfoPanel.add(jPanel1);

        ControlsPanel.add(StrainInfoPanel);

        MainPanel.add(ControlsPanel);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(MainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 970, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(MainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }
    // </editor-fold>//GEN-END:initComponents


    private void ExportDeformedButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExportDeformedButtonActionPerformed
        // Export the deformed data to a tab-delimited file
        fileChooser.setFileFilter(filterTab);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File saveFile = fileChooser.getSelectedFile();
            // Verify that a type is recognized; if not, abort.
            if (filterTab.accept(saveFile)) {
                try {
                    getXSect().exportDeformedToFile(fileChooser.getSelectedFile());
                    JOptionPane.showMessageDialog(this, "Data exported to "+saveFile.getCanonicalPath());
                } catch (IOException exc) {
                    exc.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Export failed: "+exc.getMessage());
                }
                
            } else {
                JOptionPane.showMessageDialog(this,"Unsupported format, only "+
                    filterTab.getDescription()+". Save aborted.");
            }
        }
        repaint();
    }//GEN-LAST:event_ExportDeformedButtonActionPerformed

    private void DisplayAngleDegTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_DisplayAngleDegTextFieldKeyReleased
        if (! isIgnoreKey(evt)) {
        double origValue;
        double newValue;
        try {
            origValue = Double.parseDouble(DisplayAngleDegTextField.getText());
            newValue = calcFieldValueOnArrowKey(origValue, evt, 1.0);
            getXSect().setDisplayAngle(-1.0*Math.toRadians(newValue));
            updateAngleTextFields();
            DisplayAngleDegTextField.setText(Utils.truncTextDecimal(""+newValue, 0));
            repaint();
        } catch (NumberFormatException exc) {
            // do nothing.
        }
        }
        
    }//GEN-LAST:event_DisplayAngleDegTextFieldKeyReleased

    private void DisplayAngleRadTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_DisplayAngleRadTextFieldKeyReleased
        if (! isIgnoreKey(evt)) {
        double origValue;
        double newValue;
        try {
            origValue = Double.parseDouble(DisplayAngleRadTextField.getText());
            newValue = calcFieldValueOnArrowKey(origValue, evt, 0.01);
            getXSect().setDisplayAngle(-1.0*newValue);
            updateAngleTextFields();
            repaint();
        } catch (NumberFormatException exc) {
            // do nothing.
        }
        }
    }//GEN-LAST:event_DisplayAngleRadTextFieldKeyReleased

    private void YStretchTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_YStretchTextFieldKeyReleased
        if (! isIgnoreKey(evt)) {
        double origValue;
        double newValue;
        try {
            origValue = Double.parseDouble(YStretchTextField.getText());
            newValue = calcFieldValueOnArrowKey(origValue, evt, 0.01);
            getXSect().setScaleY(newValue);
            YStretchTextField.setText(Double.toString(Utils.truncForDisplay(newValue)));
            repaint();
        } catch (NumberFormatException exc) {
            // do nothing.
        }
        }
    }//GEN-LAST:event_YStretchTextFieldKeyReleased

    private void XStretchTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_XStretchTextFieldKeyReleased
        if (! isIgnoreKey(evt)) {
        double origValue;
        double newValue;
        try {
            origValue = Double.parseDouble(XStretchTextField.getText());
            newValue = calcFieldValueOnArrowKey(origValue, evt, 0.01);
            getXSect().setScaleX(newValue);
            XStretchTextField.setText(Double.toString(Utils.truncForDisplay(newValue)));
            repaint();
        } catch (NumberFormatException exc) {
            // do nothing.
        }
        }
    }//GEN-LAST:event_XStretchTextFieldKeyReleased

    private void YShearTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_YShearTextFieldKeyReleased
        if (! isIgnoreKey(evt)) {
        double origValue;
        double newValue;
        try {
            origValue = Double.parseDouble(YShearTextField.getText());
            newValue = calcFieldValueOnArrowKey(origValue, evt, 0.01);
            getXSect().setShearY(newValue);
            YShearTextField.setText(Double.toString(Utils.truncForDisplay(newValue)));
            repaint();
        } catch (NumberFormatException exc) {
            // do nothing.; not a valid number in the field to start with.
        }
        }
    }//GEN-LAST:event_YShearTextFieldKeyReleased

    private void XShearTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_XShearTextFieldKeyReleased
        if (! isIgnoreKey(evt)) {
        double origValue;
        double newValue;
        try {
            origValue = Double.parseDouble(XShearTextField.getText());
            newValue = calcFieldValueOnArrowKey(origValue, evt, 0.01);
            getXSect().setShearX(newValue);
            XShearTextField.setText(Double.toString(Utils.truncForDisplay(newValue)));
            repaint();
        } catch (NumberFormatException exc) {
            // do nothing.
        }
        }
    }//GEN-LAST:event_XShearTextFieldKeyReleased
    
    
    // Utility: return true if this is a keypress we should ignore (mostly about allowing the use of the
    // arrow keys to set values.)
    private boolean isIgnoreKey(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
                evt.getKeyCode() == KeyEvent.VK_DELETE ||
                evt.getKeyCode() == KeyEvent.VK_LEFT ||
                evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            return true;
        } else if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN ||
                evt.getKeyCode() == KeyEvent.VK_TAB ||
                evt.getKeyCode() == KeyEvent.VK_ENTER) {
            return false;
        }
        return true;
    }

    // Utility: Calculate and return the new text field value after a key event
    // for the field.
    private double calcFieldValueOnArrowKey(double origValue, 
                                            KeyEvent evt, 
                                            double increment) {
        double newValue = origValue;
        if (evt.isShiftDown()) {
            increment = increment * 10;
        }
        double largeIncrement = increment * 1.001; 
        double smallIncrement = increment * 0.999; 
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (origValue <= 0.0) {
                newValue = Utils.truncForDisplay(origValue - largeIncrement);
            } else {
                newValue = Utils.truncForDisplay(origValue - smallIncrement);                
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (origValue < 0.0) {
                newValue = Utils.truncForDisplay(origValue + smallIncrement);
            } else {
                newValue = Utils.truncForDisplay(origValue + largeIncrement);                 
            }
        }
        return newValue;
    }
    
    private void XShearTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_XShearTextFieldKeyPressed
    }//GEN-LAST:event_XShearTextFieldKeyPressed

    private void PolarPlotButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PolarPlotButtonActionPerformed
        bigPolarWin.getPlot().setUpPlot();
        bigPolarWin.setVisible(true);
    }//GEN-LAST:event_PolarPlotButtonActionPerformed

    private void SnapshotButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SnapshotButtonActionPerformed
        fileChooser.setFileFilter(filterImage);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                File saveFile = fileChooser.getSelectedFile();
                // Verify that a type is recognized; if not, abort.
                if (filterImage.accept(saveFile)) {
                    // write out the image with the appropriate suffix. 
                    ImageIO.write(getXSect().getCrossSectionImage(), 
                                    Utils.rightmost(saveFile.getName(), 3), 
                                    saveFile);
                    JOptionPane.showMessageDialog(this, "Image saved to "+saveFile.getCanonicalPath());
                } else {
                    JOptionPane.showMessageDialog(this,"Unsupported format, only "+
                        filterImage.getDescription()+". Save aborted.");
                }
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        }
        repaint();
    }//GEN-LAST:event_SnapshotButtonActionPerformed

    // Export the pebble data to a tab-delimited format
    private void ExportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExportButtonActionPerformed

        fileChooser.setFileFilter(filterTab);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File saveFile = fileChooser.getSelectedFile();
            // Verify that a type is recognized; if not, abort.
            if (filterTab.accept(saveFile)) {
                try {
                    getXSect().exportToFile(fileChooser.getSelectedFile());
                    JOptionPane.showMessageDialog(this, "Data exported to "+saveFile.getCanonicalPath());
                } catch (IOException exc) {
                    exc.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Export failed: "+exc.getMessage());
                }
                
            } else {
                JOptionPane.showMessageDialog(this,"Unsupported format, only "+
                    filterTab.getDescription()+". Save aborted.");
            }
        }
        repaint();
    }//GEN-LAST:event_ExportButtonActionPerformed

    private void MainDisplayMouseReleased(MouseEvent evt) {//GEN-FIRST:event_MainDisplayMouseReleased
        //
        // edit mode - we may have created a new pebble, or alternatively deleted
        // the new pebble.
        //
        if (ModifyPebblesToggleButton.isSelected()) {
            if (CrossSectionPanel.isAddingPebble() &&
                    CrossSectionPanel.getNewPebLongLen() < Pebble.MIN_LONG_AXIS) {
                clearNewPebbleCreation();                
                repaint();
            }                    
        }
    }//GEN-LAST:event_MainDisplayMouseReleased

    private void SaveDeformedButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SaveDeformedButtonActionPerformed
        fileChooser.setFileFilter(filterGeoShear);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File saveFile = fileChooser.getSelectedFile();
            // Verify that a type is recognized; if not, abort.
            if (filterGeoShear.accept(saveFile)) {
                try {
                    getXSect().storeDeformedToFile(saveFile);
                    JOptionPane.showMessageDialog(this, "Saved to "+saveFile.getCanonicalPath());
                } catch (IOException exc) {
                    exc.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Save failed: "+exc.getMessage());
                }
                
            } else {
                JOptionPane.showMessageDialog(this,"Unsupported format, only "+
                    filterGeoShear.getDescription()+". Save aborted.");
            }
        }
        repaint();
    }//GEN-LAST:event_SaveDeformedButtonActionPerformed

    private void AreaPreserveStateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AreaPreserveStateButtonActionPerformed
        int initState = getAreaPreserveState();
        
        if (initState == AREA_PRESERVE_STATE_NONE) {
            AreaPreserveStateButton.setText(areaButtonTextY);
            setAreaPreserveState(AREA_PRESERVE_Y_INDEPENDENT);
            XStretchTextField.setEnabled(false);
            YStretchTextField.setEnabled(true);
        } else if (initState == AREA_PRESERVE_Y_INDEPENDENT) {
            AreaPreserveStateButton.setText(areaButtonTextX);
            setAreaPreserveState(AREA_PRESERVE_X_INDEPENDENT);
            YStretchTextField.setEnabled(false);
            XStretchTextField.setEnabled(true);
        } else if (initState == AREA_PRESERVE_X_INDEPENDENT) {
            AreaPreserveStateButton.setText(areaButtonTextNone);
            setAreaPreserveState(AREA_PRESERVE_STATE_NONE);
            XStretchTextField.setEnabled(true);
            YStretchTextField.setEnabled(true);
        }
        repaint();

    }//GEN-LAST:event_AreaPreserveStateButtonActionPerformed

    
    // Area preservation only applies to pure shear;
    // disable the area preserve button for simple shear and rotation.
    private void RotateRadioButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RotateRadioButton3ActionPerformed
        AreaPreserveStateButton.setEnabled(false);
    }//GEN-LAST:event_RotateRadioButton3ActionPerformed

    private void SimpleRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SimpleRadioButton1ActionPerformed
        AreaPreserveStateButton.setEnabled(false);
        
    }//GEN-LAST:event_SimpleRadioButton1ActionPerformed

    private void PureRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PureRadioButton2ActionPerformed
        AreaPreserveStateButton.setEnabled(true);
    }//GEN-LAST:event_PureRadioButton2ActionPerformed

    private void DisplayAngleRadTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_DisplayAngleRadTextFieldFocusLost
        DisplayAngleRadTextAction();
    }//GEN-LAST:event_DisplayAngleRadTextFieldFocusLost

    private void DisplayAngleDegTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_DisplayAngleDegTextFieldFocusLost
        DisplayAngleDegTextAction();
    }//GEN-LAST:event_DisplayAngleDegTextFieldFocusLost

    private void YStretchTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_YStretchTextFieldFocusLost
        YStretchTextAction();
    }//GEN-LAST:event_YStretchTextFieldFocusLost

    private void XStretchTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_XStretchTextFieldFocusLost
        XStretchTextAction();
    }//GEN-LAST:event_XStretchTextFieldFocusLost

    private void YShearTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_YShearTextFieldFocusLost
        YShearTextAction();
    }//GEN-LAST:event_YShearTextFieldFocusLost

    private void XShearTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_XShearTextFieldFocusLost
        XShearTextAction();
    }//GEN-LAST:event_XShearTextFieldFocusLost

    private void DisplayAngleDegTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DisplayAngleDegTextFieldActionPerformed
        DisplayAngleDegTextAction();
    }//GEN-LAST:event_DisplayAngleDegTextFieldActionPerformed
    
    private void DisplayAngleDegTextAction() {
        try {
            getXSect().setDisplayAngle(Math.toRadians(-1.0*Double.parseDouble(DisplayAngleDegTextField.getText())));
        } catch (NumberFormatException exc) {
            // do nothing; not a valid number in the field to start with.
        }
        // in any case, update the fields to reflect whatever happened to the cross section.
        updateAngleTextFields();
        repaint();
        
    }
    
    private void updateAngleTextFields() {
        DisplayAngleRadTextField.setText(Double.toString(-1.0*getXSect().getDisplayAngle()));
        // take into account negative value for y axis.
        // round down or up depending on whether it's positive or negative.
        DisplayAngleDegTextField.setText(Integer.toString((int) (Math.toDegrees(-1.0*getXSect().getDisplayAngle())
                    + (getXSect().getDisplayAngle() >= 0.0 ? -0.5 : 0.5) ) ));
    }

    private void NewPebbleColorSamplePanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_NewPebbleColorSamplePanelMouseClicked
        //
        // On ALT-click, select the current color as the color of all currently
        // selected pebbles
        //
        if (NewPebbleColorSamplePanel.isEnabled()) {
            if (evt.isAltDown()) {
                getXSect().colorSelectedPebbles(NewPebbleColorSamplePanel.getBackground());
            } else {
                //
                // If it's a normal click, do a pebble color select.
                //
                Color newColor = JColorChooser.showDialog(this, "Pebble Color Chooser", CrossSectionPanel.getNewPebColor());
                // if you just press Cancel then it's null; otherwise update the color.
                if (newColor != null) {
                    CrossSectionPanel.setNewPebColor(newColor);
                    NewPebbleColorSamplePanel.setBackground(newColor);
                }
            }
            repaint();
        }
    }//GEN-LAST:event_NewPebbleColorSamplePanelMouseClicked

    private void ModifyPebblesToggleButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ModifyPebblesToggleButtonActionPerformed
        // Set the edit mode based on the state of the Edit Pebbles toggle button.
        getXSect().setAdminMode(ModifyPebblesToggleButton.isSelected());
        // set the text of the toggle button
        if (ModifyPebblesToggleButton.isSelected()) {
            ModifyPebblesToggleButton.setText("Crosssection Editor - click to finish");
        } else {
            ModifyPebblesToggleButton.setText("Crosssection Editor - click to edit");
        }
        MainDisplay.requestFocusInWindow();
        //
        // Enable the New Pebble Color controls.
        //
        NewPebbleColorLabel.setEnabled(ModifyPebblesToggleButton.isSelected());
        NewPebbleColorSamplePanel.setEnabled(ModifyPebblesToggleButton.isSelected());

        LoadBackgroundButton.setEnabled(ModifyPebblesToggleButton.isSelected());
        
        if (ModifyPebblesToggleButton.isSelected()) {
            //
            // When starting new pebbles (in the pebble admin mode), lighten
            // the background color
            //
            NewPebbleColorSamplePanel.setBackground(CrossSectionPanel.getNewPebColor());
            //
            // Also reset for starting Pebble Editing : shifts and such will be useless
            //
            doResetAction();
            //
            // and turn off all the other input controls
            //
            setControlsEnableState(false);

        } else {
            //
            // When turning off pebble editing mode, restore the proper backgound
            // and control states.
            //
            NewPebbleColorSamplePanel.setBackground(CrossSectionPanel.getNewPebColor().darker());
            setControlsEnableState(true);
        }
        
        repaint();
    }//GEN-LAST:event_ModifyPebblesToggleButtonActionPerformed



    // 
    // Set the enable state of the controls based on whether or not Pebbles
    // edit mode is in effect.
    // 
    private void setControlsEnableState(boolean state) {
        ResetButton.setEnabled(state);
        RecenterButton.setEnabled(state);
        SimpleRadioButton1.setEnabled(state);
        PureRadioButton2.setEnabled(state);
        RotateRadioButton3.setEnabled(state);
        AreaPreserveStateButton.setEnabled(state && PureRadioButton2.isSelected());
        XShearTextField.setEnabled(state);
        XStretchTextField.setEnabled(state && getAreaPreserveState() != AREA_PRESERVE_Y_INDEPENDENT);
        YShearTextField.setEnabled(state);
        YStretchTextField.setEnabled(state && getAreaPreserveState() != AREA_PRESERVE_X_INDEPENDENT);
        DisplayAngleRadTextField.setEnabled(state);
        DisplayAngleDegTextField.setEnabled(state);
        SnapshotButton.setEnabled(state);
        ResetMagnificationButton.setEnabled(state);
        MagnificationSlider1.setEnabled(state);
        SaveButton.setEnabled(state);
        LoadButton.setEnabled(state);
        SaveDeformedButton.setEnabled(state);
        ExportButton.setEnabled(state);
        
    }

    // clear out the temp stuff associated with the creation of a new pebble
    private void clearNewPebbleCreation() {
        CrossSectionPanel.setSettingLongAxis(false);
        CrossSectionPanel.setSettingShortAxis(false);
        CrossSectionPanel.setAddingPebble(false);
        CrossSectionPanel.setNewPeb(null);
    }

    // watch the keyboard input on the main display
    private void MainDisplayKeyTyped(KeyEvent evt) {//GEN-FIRST:event_MainDisplayKeyTyped
        if (ModifyPebblesToggleButton.isSelected()) {
            //
            // Control-A (^A): Select All.  Many applications use control-A to
            // select all, so we'll follow this convention.        
            //
            if (evt.isControlDown() && evt.getKeyChar() == '\u0001') {
                ListIterator pli = getXSect().getPebbleList().listIterator();
                while (pli.hasNext()) {
                    Pebble p = (Pebble)pli.next();
                    p.setSelected(true);
                }
                getXSect().setOneOrMorePebblesSelected(true);
                repaint();
                //
                // See if you're in the middle of adding a new pebble; this
                // requires turning keyboard clicks into mouse clicks
                //
            } else if (CrossSectionPanel.isAddingPebble()) { 
                //
                // Do NOT allow new pebbles to be created that are too small
                //
                if (CrossSectionPanel.getNewPebLongLen() < Pebble.MIN_LONG_AXIS) {
                    clearNewPebbleCreation();
                } else if (CrossSectionPanel.isSettingLongAxis()) {
                    //
                    // The user has set the center & long axis of the pebble;
                    // now set up for the short axis
                    //
                    CrossSectionPanel.setSettingLongAxis(false);
                    CrossSectionPanel.setSettingShortAxis(true);
                    // set the short axis line
                    CrossSectionPanel.setNewPebEnd(new java.awt.Point(mouseLatestX,mouseLatestY));
                    //
                    // Do NOT allow new pebbles to be created that are too small
                    //
                    if (CrossSectionPanel.getNewPebLongLen() < Pebble.MIN_LONG_AXIS) {
                        clearNewPebbleCreation();
                    }
                    
                } else if (CrossSectionPanel.isSettingShortAxis()) {
                    //
                    // Finally, complete the last step of pebble setting, the short axis
                    // of the pebble.
                    //
                    CrossSectionPanel.setSettingShortAxis(false);
                    CrossSectionPanel.setAddingPebble(false);
                    // ask for confirmation, using a dialog box. 
                    int confirmRes = JOptionPane.showOptionDialog(this, 
                                                        "Do you want to add this pebble?", 
                                                        "Pebble add confirmation", 
                                                        JOptionPane.YES_NO_OPTION, 
                                                        JOptionPane.QUESTION_MESSAGE, 
                                                        null,null,null);
                    // if "yes", add the pebble to the pebble list and the chartPebbleList                
                    if (confirmRes == JOptionPane.YES_OPTION) {
                        CrossSectionPanel.getNewPeb().setFillEllipse(FillPebblesCheckbox.isSelected());
                        CrossSectionPanel.getNewPeb().setShowAxes(ShowPebbleAxesCheckbox.isSelected());
                        CrossSectionPanel.getNewPeb().setSelected(false);
                        getXSect().getPebbleList().add(CrossSectionPanel.getNewPeb());
                        getXSect().getChartPebbleList().add(CrossSectionPanel.getNewPeb().clone());
                    } 
                    clearNewPebbleCreation();
                }
                repaint();
            } 
        }
    }//GEN-LAST:event_MainDisplayKeyTyped

    // watch the keyboard input on the main display
    private void MainDisplayKeyReleased(KeyEvent evt) {//GEN-FIRST:event_MainDisplayKeyReleased
        if (ModifyPebblesToggleButton.isSelected()) {
            //
            // if you press the backspace or delete key, the idea is to delete the
            // currently selected pebbles
            //
            if ( (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE  ||  
                            evt.getKeyCode() == KeyEvent.VK_DELETE )&& 
                            getXSect().isOneOrMorePebblesSelected()) {
                // ask for confirmation, using a dialog box. 
                int confirmRes = JOptionPane.showOptionDialog(this, 
                                                    "Are you sure you want to delete?", 
                                                    "Pebble delete confirmation", 
                                                    JOptionPane.YES_NO_OPTION, 
                                                    JOptionPane.QUESTION_MESSAGE, 
                                                    null,null,null);
                // do it, if "yes" is the response. 
                if (confirmRes == JOptionPane.YES_OPTION && getXSect().removeSelectedPebbles()) {
                    repaint();
                }
            }
        }
    }//GEN-LAST:event_MainDisplayKeyReleased

    // in edit mode, clicking on a pebble will select it, allowing the
    // user to delete it if desired (backspace or delete key).
    private void MainDisplayMouseClicked(MouseEvent evt) {//GEN-FIRST:event_MainDisplayMouseClicked
        // Let the cross section update the pebble selection for the click
        if (ModifyPebblesToggleButton.isSelected()) {
            if (getXSect().checkForClickOnPebble(evt)) {
                repaint();
            }
        }
    }//GEN-LAST:event_MainDisplayMouseClicked

    // load a background image from an image file. 
    private void LoadBackgroundButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_LoadBackgroundButtonActionPerformed
        // Load an image file, make sure a background file was specified.
        fileChooser.setFileFilter(filterImage);
        int returnVal = fileChooser.showOpenDialog(this);        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            getXSect().setBgImageFile(fileChooser.getSelectedFile().getAbsolutePath());
            getXSect().loadBgImage();
            ShowBackgroundCheckbox.setSelected(true);
            getXSect().setShowBackgroundImage(true);
        }
        repaint();
    }//GEN-LAST:event_LoadBackgroundButtonActionPerformed

    // open up the window for the Bigger Plot.
    private void BigPlotButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BigPlotButtonActionPerformed
        bigPlotWin.setVisible(true);
    }//GEN-LAST:event_BigPlotButtonActionPerformed

    private void DisplayAngleRadTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DisplayAngleRadTextFieldActionPerformed
        DisplayAngleRadTextAction();
    }//GEN-LAST:event_DisplayAngleRadTextFieldActionPerformed

    private void DisplayAngleRadTextAction() {
        try {
            getXSect().setDisplayAngle(-1.0*Double.parseDouble(DisplayAngleRadTextField.getText()));
        } catch (NumberFormatException exc) {
            // do nothing; not a valid number in the field to start with.
        }
        // in any case, update the fields to reflect whatever happened to the cross section.
        updateAngleTextFields();
        repaint();
    }

    private void YStretchTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_YStretchTextFieldActionPerformed
        YStretchTextAction();
    }//GEN-LAST:event_YStretchTextFieldActionPerformed

    private void YStretchTextAction() {
        try {
            getXSect().setScaleY(Double.parseDouble(YStretchTextField.getText()));
        } catch (NumberFormatException exc) {
            // do nothing; not a valid number in the field to start with.
        }
        // in any case, update the fields to reflect whatever happened to the cross section.
        YStretchTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getScaleY())));
        if (getAreaPreserveState() == AREA_PRESERVE_Y_INDEPENDENT) {
            try {
                getXSect().setScaleX(1.0/Double.parseDouble(YStretchTextField.getText()));
            } catch (NumberFormatException exc) {
                // do nothing; not a valid number in the field to start with.
            }
            XStretchTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getScaleX())));
         }
        repaint();
    }

    private void XStretchTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_XStretchTextFieldActionPerformed
        XStretchTextAction();
    }//GEN-LAST:event_XStretchTextFieldActionPerformed

    private void XStretchTextAction() {
        try {
            getXSect().setScaleX(Double.parseDouble(XStretchTextField.getText()));
        } catch (NumberFormatException exc) {
            // do nothing; not a valid number in the field to start with.
        }
        // in any case, update the fields to reflect whatever happened to the cross section.
        XStretchTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getScaleX())));
        if (getAreaPreserveState() == AREA_PRESERVE_X_INDEPENDENT) {
            try {
                getXSect().setScaleY(1.0/Double.parseDouble(XStretchTextField.getText()));
            } catch (NumberFormatException exc) {
                // do nothing; not a valid number in the field to start with.
            }
            YStretchTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getScaleY())));
         }
        repaint();
    }

    // the magnification slider.  Maps [0,50] linearly to [MIN,1.0] and
    // [50,100] linearly to [1.0,MAX].
    private void MagnificationSlider1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_MagnificationSlider1StateChanged
        int amt = MagnificationSlider1.getModel().getValue();
        if (amt < 50) {
            getXSect().setMagnifierScale( (1.0-CrossSection.MIN_MAGNIFIER)*amt / 50.0 + CrossSection.MIN_MAGNIFIER );
        } else {
            getXSect().setMagnifierScale( (CrossSection.MAX_MAGNIFIER-1.0)*((amt - 50.0) / 50.0) + 1.0);
        }
        repaint();
    }//GEN-LAST:event_MagnificationSlider1StateChanged

    private void ResetMagnificationButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ResetMagnificationButtonActionPerformed
        getXSect().setMagnifierScale(1.0);
        MagnificationSlider1.getModel().setValue(50);
        repaint();
    }//GEN-LAST:event_ResetMagnificationButtonActionPerformed

    private void YShearTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_YShearTextFieldActionPerformed
        YShearTextAction();
    }//GEN-LAST:event_YShearTextFieldActionPerformed

    private void YShearTextAction() {
        try {      
            double val = Double.parseDouble(YShearTextField.getText());
            getXSect().setShearY(Utils.truncForDisplay(val));
        } catch (NumberFormatException exc) {
            // do nothing; not a valid number in the field to start with.
        }
        // in any case, update the fields to reflect whatever happened to the cross section.
        YShearTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getShearY())));
        repaint();
    }

    private void XShearTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_XShearTextFieldActionPerformed
        XShearTextAction();
    }//GEN-LAST:event_XShearTextFieldActionPerformed

    private void XShearTextAction() {
        try {
            double val = Double.parseDouble(XShearTextField.getText());
            getXSect().setShearX(Utils.truncForDisplay(val));
        } catch (NumberFormatException exc) {
            // do nothing; not a valid number in the field to start with.
        }
        // in any case, update the fields to reflect whatever happened to the cross section.
        XShearTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getShearX())));
        repaint();
    }

    private void RecenterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RecenterButtonActionPerformed
        getXSect().setOffsetX(0.0);
        getXSect().setOffsetY(0.0);
        repaint();
    }//GEN-LAST:event_RecenterButtonActionPerformed

    
    private void LoadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_LoadButtonActionPerformed
        // Processing input.  Loads a geoshear file.  
        fileChooser.setFileFilter(filterGeoShear);
        int returnVal = fileChooser.showOpenDialog(this);        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            getXSect().loadFromFile(fileChooser.getSelectedFile());
            // Update the attached plots to reflect the new data; do a minimal version of
            // a reset.
            getXSect().getStrainEllipse().setWatcher(this);
            updateStrainInfoFromPebble(getXSect().getStrainEllipse());
            doResetAction();
        }
        repaint();
    }//GEN-LAST:event_LoadButtonActionPerformed

    private void SaveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SaveButtonActionPerformed
        fileChooser.setFileFilter(filterGeoShear);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File saveFile = fileChooser.getSelectedFile();
            // Verify that a type is recognized; if not, abort.
            if (filterGeoShear.accept(saveFile)) {
                try {
                    getXSect().storeToFile(saveFile);
                    JOptionPane.showMessageDialog(this, "Saved to "+saveFile.getCanonicalPath());
                } catch (IOException exc) {
                    exc.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Save failed: "+exc.getMessage());
                }
                
            } else {
                JOptionPane.showMessageDialog(this,"Unsupported format, only "+
                    filterGeoShear.getDescription()+". Save aborted.");
            }
        }
        repaint();
    }//GEN-LAST:event_SaveButtonActionPerformed

    private void ShowBackgroundCheckboxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ShowBackgroundCheckboxActionPerformed
        getXSect().setShowBackgroundImage(ShowBackgroundCheckbox.isSelected());
        repaint();
    }//GEN-LAST:event_ShowBackgroundCheckboxActionPerformed
    
    // Set the fill state of all pebbles to match the state of the Fill Pebbles checkbox.
    private void FillPebblesCheckboxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_FillPebblesCheckboxActionPerformed
        getXSect().setPebblesFillState(FillPebblesCheckbox.isSelected());
        repaint();
    }//GEN-LAST:event_FillPebblesCheckboxActionPerformed
    
    // Set the axes display state of all pebbles to match the state of the Axes Pebbles checkbox.
    private void ShowPebbleAxesCheckboxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ShowPebbleAxesCheckboxActionPerformed
        getXSect().setPebbleAxesState(ShowPebbleAxesCheckbox.isSelected());
        repaint();
    }//GEN-LAST:event_ShowPebbleAxesCheckboxActionPerformed

    private void ResetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ResetButtonActionPerformed
        // set everything back to the original state, and repaint.
        doResetAction();
        repaint();
    }//GEN-LAST:event_ResetButtonActionPerformed

    private void doResetAction() {
        getXSect().reset();
        FillPebblesCheckbox.setSelected(false);
        getXSect().setPebbleFillState(false);
        ShowPebbleAxesCheckbox.setSelected(false);
        getXSect().setPebbleAxesState(false);
        ShowBackgroundCheckbox.setSelected(true);
        getXSect().setShowBackgroundImage(true);            
        DisplayAngleRadTextField.setText("0.0");
        DisplayAngleDegTextField.setText("0");
        MagnificationSlider1.getModel().setValue(50);
        XShearTextField.setText("0.0");
        YShearTextField.setText("0.0");
        XStretchTextField.setText("1.0");
        YStretchTextField.setText("1.0");
    }
    
    private void MainDisplayMousePressed(MouseEvent evt) {//GEN-FIRST:event_MainDisplayMousePressed
        MainDisplay.requestFocusInWindow();
        
        mouseOrigX = evt.getX();
        mouseOrigY = evt.getY();
    
        // Reset this stuff incase you were adding (or deleting) a pebble (or lost track of state while doing so)
        clearNewPebbleCreation();
        
        // get the angle of the center of the xection from the perspective of the vector angle of the initial mouse point
        double dy = CrossSection.DIMY/2.0 - mouseOrigY;
        mouseOrigAngle = Math.atan2(dy,mouseOrigX - CrossSection.DIMX/2.0);
        
        // get the variable values at the point of the turn-on drag, to use as the
        // initial value when calculating a new value.
        origOffsetX = (int) getXSect().getOffsetX();
        origOffsetY = (int) getXSect().getOffsetY();
        origShearX = getXSect().getShearX();
        origShearY = getXSect().getShearY();
        origScaleX = getXSect().getScaleX();
        origScaleY = getXSect().getScaleY();
        origDisplayAngle = getXSect().getDisplayAngle();
        
        // Set up the mouse-drag direction factors, which depend on the quadrant
        // of the display where the drag starts.
        
        if (mouseOrigX < MainDisplay.getSize().width/2) {
            if (mouseOrigY < MainDisplay.getSize().height/2) {
                // upper-left

                xDirCoeffShear = 1.0;
                yDirCoeffShear = 1.0;
                xDirCoeffScale = 1.0;
                yDirCoeffScale = 1.0;
                
            } else {

                // lower-left
                
                xDirCoeffShear = -1.0;
                yDirCoeffShear = 1.0;
                xDirCoeffScale = 1.0;
                yDirCoeffScale = -1.0;
                
            }
        } else {
            if (mouseOrigY < MainDisplay.getSize().height/2) {
                // upper-right
                
                xDirCoeffShear = 1.0;
                yDirCoeffShear = -1.0;
                xDirCoeffScale = -1.0;
                yDirCoeffScale = 1.0;
    
            } else {
                // lower-right
                
                xDirCoeffShear = -1.0;
                yDirCoeffShear = -1.0;
                xDirCoeffScale = -1.0;
                yDirCoeffScale = -1.0;
                
            }
        }
        xDirCoeffShift = 1.0;
        yDirCoeffShift = 1.0;
        
        if (evt.isControlDown()) {
            yDirCoeffShear = 0;
            yDirCoeffScale = 0;
            yDirCoeffShift = 0;
        }
        if (evt.isShiftDown()) {
            xDirCoeffShear = 0;
            xDirCoeffScale = 0;
            xDirCoeffShift = 0;
        }
    }//GEN-LAST:event_MainDisplayMousePressed

    private void MainDisplayMouseDragged(MouseEvent evt) {//GEN-FIRST:event_MainDisplayMouseDragged

        int newX = evt.getX();
        int newY = evt.getY();

        mouseLatestX = newX;
        mouseLatestY = newY;
        
        // get the angle of the mouse point relative to the center of the display
        
        double dy = CrossSection.DIMY/2.0 - newY;
        double newMouseOrigAngle = Math.atan2(dy,newX - CrossSection.DIMX/2.0);

        
        if (ModifyPebblesToggleButton.isSelected()) {
        //
        // mode for new pebbles while dragging
        //         
            if (! evt.isControlDown()) { 
                //
                // Start the process of adding a pebble...and 
                // figure out what type of process you're in
                //
                if (! CrossSectionPanel.isAddingPebble()) {
                    CrossSectionPanel.setAddingPebble(true);
                    CrossSectionPanel.setSettingLongAxis(true);
                    CrossSectionPanel.setSettingShortAxis(false);
                }
                //
                // We're setting the long axis
                //
                if (CrossSectionPanel.isSettingLongAxis()) {
                    // re-do the whole thing because the whole pebble
                    // might change position.
                    CrossSectionPanel.setNewPebCenter(new Point((newX + mouseOrigX)/2,(newY + mouseOrigY)/2));
                    CrossSectionPanel.setNewPebLongLen( (int) (evt.getPoint().distance(mouseOrigX,mouseOrigY)));
                    CrossSectionPanel.setNewPebShortLen(1);
                    CrossSectionPanel.setNewPebAngle(Math.atan2(newY-mouseOrigY,newX-mouseOrigX));
                    
                } else if (CrossSectionPanel.isSettingShortAxis()) {
                    // set it -- constraining the short axis length to less than or equal to the long axis
                    CrossSectionPanel.setNewPebShortLen((int)  
                        Math.min(Line2D.ptLineDist(mouseOrigX,mouseOrigY,
                                 CrossSectionPanel.getNewPebEnd().x,
                                 CrossSectionPanel.getNewPebEnd().y,
                                 evt.getX(), evt.getY()),
                               CrossSectionPanel.getNewPebLongLen()));
                }
                // build the preview pebble from the current new pebble settings
                Pebble newPebble = new Pebble(CrossSectionPanel.getNewPebCenter().x,
                                              CrossSectionPanel.getNewPebCenter().y,
                                              CrossSectionPanel.getNewPebLongLen(),
                                              CrossSectionPanel.getNewPebShortLen(),
                                              CrossSectionPanel.getNewPebAngle(),
                                              CrossSectionPanel.getNewPebColor()
                                              );
                newPebble.setShowAxes(true);
                newPebble.setFillEllipse(false);
                newPebble.setSelected(true);
                CrossSectionPanel.setNewPeb(newPebble);
                
            }
        } else {
            //
            //  regular mode controls 
            //
            
            // invert the difference coming in, based on the origin settings
    
            int diffX = mouseOrigX - newX;
            int diffY = mouseOrigY - newY;
            
            double diffAngle = (mouseOrigAngle - newMouseOrigAngle);
            
            // alt-drag goes to pan mode
            if (evt.isAltDown()) {
                
                getXSect().setOffsetX(origOffsetX + diffX*(-1)*xDirCoeffShift);
                getXSect().setOffsetY(origOffsetY + diffY*(-1)*yDirCoeffShift);
            
            } else {
            
                // Adjust the shear (X/Y) and scale  
            
                if (SimpleRadioButton1.isSelected()) {
                    
                    double newShearX = origShearX + (diffX * shearChange * xDirCoeffShear);
                    double newShearY = origShearY + (diffY * shearChange * yDirCoeffShear);
                    
                    newShearX = Utils.truncForDisplay(newShearX);
                    newShearY = Utils.truncForDisplay(newShearY);
                    
                    getXSect().setShearX(newShearX);
                    getXSect().setShearY(newShearY);
                    
                    XShearTextField.setText(Double.toString(getXSect().getShearX()));
                    YShearTextField.setText(Double.toString(getXSect().getShearY()));
            
                } else if (PureRadioButton2.isSelected()) {
                    
                    double newScaleX = origScaleX + (diffX * scaleChange * xDirCoeffScale);
                    double newScaleY = origScaleY + (diffY * scaleChange * yDirCoeffScale);
                    
                    int preserveState = getAreaPreserveState();
                    
                    if (preserveState == AREA_PRESERVE_STATE_NONE) {
                        getXSect().setScaleX(Utils.truncForDisplay(newScaleX));
                        getXSect().setScaleY(Utils.truncForDisplay(newScaleY));
                    } else if (preserveState == AREA_PRESERVE_Y_INDEPENDENT) {
                        getXSect().setScaleY(Utils.truncForDisplay(newScaleY));
                        getXSect().setScaleX(Utils.truncForDisplay(1.0/getXSect().getScaleY()));
                    } else if (preserveState == AREA_PRESERVE_X_INDEPENDENT) {
                        getXSect().setScaleX(Utils.truncForDisplay(newScaleX));
                        getXSect().setScaleY(Utils.truncForDisplay(1.0/getXSect().getScaleX()));
                    }
                    XStretchTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getScaleX())));
                    YStretchTextField.setText(Double.toString(Utils.truncForDisplay(getXSect().getScaleY())));
                    
                } else if (RotateRadioButton3.isSelected()) {    
                    
                    // Rotate the display by the change in the drag angle
                    // around the display center.
                    
                    double newDisplayAngle = origDisplayAngle + diffAngle;
                    
                    newDisplayAngle = Utils.truncForDisplay(newDisplayAngle);
                    
                    getXSect().setDisplayAngle(newDisplayAngle);
        
                    updateAngleTextFields();
                    
                }    
            }
        }
        repaint();

    }//GEN-LAST:event_MainDisplayMouseDragged

    private void AboutButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AboutButtonActionPerformed

        aboutWin.setVisible(true);
        
    }//GEN-LAST:event_AboutButtonActionPerformed

    private void HelpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_HelpButtonActionPerformed
        
        helpWin.setVisible(true);
        
    }//GEN-LAST:event_HelpButtonActionPerformed

    private void ExitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExitButtonActionPerformed
        System.exit(0);
    }//GEN-LAST:event_ExitButtonActionPerformed

    private void LockDeformButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_LockDeformButtonActionPerformed
        getXSect().lockInDeformation();
        doResetAction();
        repaint();
    }//GEN-LAST:event_LockDeformButtonActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainWindow().setVisible(true);
            }
        });
    }
    
    
    public CrossSection getXSect() {
        return xSect;
    }
    
    public void setXSect(CrossSection xSect) {
        this.xSect = xSect;
    }
    
    public int getAreaPreserveState() {
        return areaPreserveState;
    }
    
    public void setAreaPreserveState(int areaPreserveState) {
        if ( areaPreserveState != AREA_PRESERVE_STATE_NONE && 
            areaPreserveState != AREA_PRESERVE_X_INDEPENDENT && 
            areaPreserveState != AREA_PRESERVE_Y_INDEPENDENT) {
            // set to none if it's not a recognized value of the states
            this.areaPreserveState = AREA_PRESERVE_STATE_NONE;
        } else {
            this.areaPreserveState = areaPreserveState;
        }
    }    

    public void updateStrainInfoFromPebble(Pebble peb) {
        getLongAxisLabel().setText(LONG_AXIS_LABEL_BASE + Integer.toString(peb.getLongAxisLength()));
        getShortAxisLabel().setText(SHORT_AXIS_LABEL_BASE+Integer.toString(peb.getShortAxisLength()));
        String rf = Utils.truncForDisplay(Double.toString((double) peb.getLongAxisLength()/peb.getShortAxisLength()));
        getRFLabel().setText(RF_LABEL_BASE+rf);
        String thetaRadString = Utils.truncForDisplay(Double.toString(peb.getThetaRad()*-1.0)); 
        String thetaDegString = Utils.truncTextDecimal(Double.toString(Math.toDegrees(peb.getThetaRad()*-1.0)),0);
        getPhiLabel().setText(PHI_LABEL_BASE+thetaRadString+" , "+thetaDegString);
    }

    public javax.swing.JLabel getLongAxisLabel() {
        return LongAxisLabel;
    }

    public void setLongAxisLabel(javax.swing.JLabel LongAxisLabel) {
        this.LongAxisLabel = LongAxisLabel;
    }

    public javax.swing.JLabel getPhiLabel() {
        return PhiLabel;
    }

    public void setPhiLabel(javax.swing.JLabel PhiLabel) {
        this.PhiLabel = PhiLabel;
    }

    public javax.swing.JLabel getRFLabel() {
        return RFLabel;
    }

    public void setRFLabel(javax.swing.JLabel RFLabel) {
        this.RFLabel = RFLabel;
    }

    public javax.swing.JLabel getShortAxisLabel() {
        return ShortAxisLabel;
    }

    public void setShortAxisLabel(javax.swing.JLabel ShortAxisLabel) {
        this.ShortAxisLabel = ShortAxisLabel;
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton AboutButton;
    private javax.swing.JLabel AngleDegLabel;
    private javax.swing.JLabel AngleRadLabel;
    private javax.swing.JButton AreaPreserveStateButton;
    private javax.swing.JButton BigPlotButton;
    private javax.swing.JPanel ControlsPanel;
    private javax.swing.JTextField DisplayAngleDegTextField;
    private javax.swing.JTextField DisplayAngleRadTextField;
    private javax.swing.ButtonGroup DragActionButtonGroup;
    private javax.swing.JButton ExitButton;
    private javax.swing.JButton ExportButton;
    private javax.swing.JButton ExportDeformedButton;
    private javax.swing.JCheckBox FillPebblesCheckbox;
    private javax.swing.JButton HelpButton;
    private javax.swing.JButton LoadBackgroundButton;
    private javax.swing.JButton LoadButton;
    private javax.swing.JButton LockDeformButton;
    private javax.swing.JLabel LongAxisLabel;
    private javax.swing.JSlider MagnificationSlider1;
    private javax.swing.JPanel MainDisplay;
    private javax.swing.JPanel MainPanel;
    private javax.swing.JToggleButton ModifyPebblesToggleButton;
    private javax.swing.JLabel NewPebbleColorLabel;
    private javax.swing.JPanel NewPebbleColorSamplePanel;
    private javax.swing.JLabel PhiLabel;
    private javax.swing.JButton PolarPlotButton;
    private javax.swing.JRadioButton PureRadioButton2;
    private javax.swing.JLabel RFLabel;
    private javax.swing.JPanel RFVsPhiPanel;
    private javax.swing.JButton RecenterButton;
    private javax.swing.JButton ResetButton;
    private javax.swing.JButton ResetMagnificationButton;
    private javax.swing.JRadioButton RotateRadioButton3;
    private javax.swing.JButton SaveButton;
    private javax.swing.JButton SaveDeformedButton;
    private javax.swing.JLabel ShortAxisLabel;
    private javax.swing.JCheckBox ShowBackgroundCheckbox;
    private javax.swing.JCheckBox ShowPebbleAxesCheckbox;
    private javax.swing.JRadioButton SimpleRadioButton1;
    private javax.swing.JButton SnapshotButton;
    private javax.swing.JPanel StrainInfoPanel;
    private javax.swing.JLabel TitleLabel;
    private javax.swing.JLabel XShearLabel;
    private javax.swing.JTextField XShearTextField;
    private javax.swing.JTextField XStretchTextField;
    private javax.swing.JLabel YShearLabel;
    private javax.swing.JTextField YShearTextField;
    private javax.swing.JTextField YStretchTextField;
    private javax.swing.JLabel ZoomLabel;
    private javax.swing.JPanel controlsCameraExit;
    private javax.swing.JPanel controlsDeformations;
    private javax.swing.JPanel controlsDisplayEditor;
    private javax.swing.JPanel controlsDisplayFlags;
    private javax.swing.JPanel controlsExports;
    private javax.swing.JPanel controlsOtherWindows;
    private javax.swing.JPanel controlsResets;
    private javax.swing.JPanel controlsSaves;
    private javax.swing.JPanel controlsTopRowPanel;
    private javax.swing.JPanel controlsZoom;
    private javax.swing.JPanel infoAxesPanel;
    private javax.swing.JPanel infoRatioPhiPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel lockDeformPanel;
    private javax.swing.JPanel spacerPanel;
    // End of variables declaration//GEN-END:variables
    
}
