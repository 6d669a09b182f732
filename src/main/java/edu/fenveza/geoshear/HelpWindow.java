/*
 * Builds a help frame whose only content is a scroll pane around a read-only, word-wrapped text
 * area filled from HELP_TEXT. The constructor runs initComponents once. That method creates both
 * components, sets the close operation and title, loads the text, moves the caret back to the
 * start and packs the frame to the scroll pane's preferred size. The frame is not shown here:
 * whoever creates it must make it visible. Because closing only hides it, the same instance can be
 * shown again without being rebuilt.
 */
package edu.fenveza.geoshear;

/**
 * Frame with a read-only, scrollable text that explains the controls. Closing it only hides it.
 */
public class HelpWindow extends javax.swing.JFrame {

    /**
     * The help is split into sections headed by an upper-case line, with a blank line between
     * sections. Single newlines inside a section start a new paragraph, and the text area's word
     * wrap breaks everything else. The numbers it quotes (steps of 0.01 and 1, shear within -5 and
     * 5, stretch within 0.2 and 5, a 20 pixel shortest long axis) are only prose: nothing reads
     * them back, so a change to those limits needs a matching edit here. A window test also looks
     * for "Ctrl-A" in this text.
     */
    private static String HELP_TEXT =
        "FILES\n"
        + "Load Ellipse File: opens a .ges file of pebbles and shows it undeformed.\n"
        + "Save to .ges: stores the pebbles as they were before the deformation. Save Deformed: "
        + "stores them as they are drawn now.\n"
        + "Export to .tab / Export Deformed: writes a tab-separated table (ID, centre, short and long "
        + "axis, angle) of the original or the deformed pebbles, ordered top to bottom, then left "
        + "to right.\n"
        + "Camera button: saves the cross section as a .png, .jpg or .gif image.\n\n"
        + "DEFORMING BY DRAGGING\n"
        + "Choose Simple (shear), Pure (stretch) or Rotate, then drag on the cross section. In "
        + "Simple and Pure a sideways drag changes X and an up and down drag changes Y; which way "
        + "they change depends on the quarter of the cross section where the drag starts. Hold "
        + "Ctrl when pressing the button to change X only, Shift to change Y only. In Rotate, drag "
        + "around the centre. Alt-drag moves (pans) the view.\n\n"
        + "DEFORMING BY TYPING\n"
        + "The fields hold shear X and Y, stretch X and Y, and the angle in rad and deg. Type a "
        + "value and press Enter, or leave the field. The Up and Down arrow keys step a value by "
        + "0.01 (the deg field by 1), ten times as much with Shift. Shear stays within -5 and 5, "
        + "stretch within 0.2 and 5.\n"
        + "In Pure mode the area button preserves the area: the stretch that is not the "
        + "independent one is set to 1 over the other.\n\n"
        + "VIEW\n"
        + "Zoom: the slider magnifies the cross section; Un-Zoom returns to 1. Re-center undoes "
        + "the panning. Reset returns every deformation and display setting to the start. Lock in "
        + "the current deformation makes the deformed pebbles the new originals.\n"
        + "Pebble Axes, Fill Pebbles and Background choose what is drawn.\n"
        + "Strain Ellipse Info gives the axes, the axes ratio and the angle (rad, deg) of the "
        + "strain ellipse, a circle before any deformation.\n\n"
        + "EDITOR\n"
        + "Click the editor button to edit; click it again to finish. The deformation is reset and "
        + "the other controls wait.\n"
        + "Click a pebble's centre to select it, Ctrl-click to add to the selection, click "
        + "elsewhere to clear it. Ctrl-A selects all. Delete or Backspace removes the selected "
        + "pebbles after you confirm.\n"
        + "To add a pebble, drag along its long axis and, with the button still down, press a "
        + "key; drag on to set the short axis and press a key again, then confirm. A pebble whose "
        + "long axis is shorter than 20 pixels is dropped.\n"
        + "Click the colour sample to choose the colour of new pebbles; Alt-click it to give that "
        + "colour to the selected pebbles. Load Background puts an image behind the pebbles.\n\n"
        + "PLOTS\n"
        + "The small plot shows Rf (axes ratio) against Phi (angle) for every pebble. Big "
        + "Cartesian Plot opens a large one: the means button draws the harmonic mean of Rf and "
        + "the mean Phi, log scale uses log10 of Rf, X sets the axis maximum (Auto, or Fixed to the "
        + "value typed and entered), Trace draws the path each pebble took, Info labels the "
        + "selected pebbles, and the camera saves the plot. Click in the plot to read Rf and Phi "
        + "there.\n"
        + "Big Polar Plot shows ln Rf as the radius against 2 Phi as the angle, with its own means "
        + "button and camera; click in it to read r and a.\n";

    /** Creates new form HelpWindow */
    public HelpWindow() {
        // initComponents builds the whole frame, and nothing else is set up after it.
        initComponents();
    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        HelpScrollPane = new javax.swing.JScrollPane();
        HelpTextArea = new javax.swing.JTextArea();

        // HIDE_ON_CLOSE keeps the frame and its text alive after the user closes it, so it can be
        // made visible again rather than rebuilt.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("GeoShear - Help");

        // With line wrap on and wrapping at word boundaries, the text area follows the viewport's
        // width. Long lines then wrap instead of needing a horizontal scroll bar.
        HelpTextArea.setEditable(false);
        HelpTextArea.setLineWrap(true);
        HelpTextArea.setWrapStyleWord(true);
        HelpTextArea.setText(HELP_TEXT);
        // setText can leave the caret at the end of the inserted text, which would scroll the view
        // to the bottom once shown. Putting it back at 0 opens the help at its first line.
        HelpTextArea.setCaretPosition(0);
        HelpScrollPane.setViewportView(HelpTextArea);
        // The preferred size goes on the scroll pane rather than the text area, so the text still
        // wraps to the viewport and scrolls vertically. pack() below sizes the frame from these
        // 560 by 480 pixels.
        HelpScrollPane.setPreferredSize(new java.awt.Dimension(560, 480));

        getContentPane().add(HelpScrollPane);

        // pack() must come after the scroll pane is added, since it measures the content pane's
        // children.
        pack();
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane HelpScrollPane;
    /**
     * Read by name through reflection in the window tests, so renaming it breaks them.
     */
    private javax.swing.JTextArea HelpTextArea;
    // End of variables declaration//GEN-END:variables
}
