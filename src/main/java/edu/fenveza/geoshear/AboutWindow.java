package edu.fenveza.geoshear;

/**
 * Frame that names the program and what it is for. Closing it only hides it.
 */
public class AboutWindow extends javax.swing.JFrame {

    /** Creates new form AboutWindow */
    public AboutWindow() {
        initComponents();
    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        AboutTextArea = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("GeoShear - About");

        AboutTextArea.setEditable(false);
        AboutTextArea.setLineWrap(true);
        AboutTextArea.setWrapStyleWord(true);
        AboutTextArea.setText("GeoShear\n\nA program for teaching strain in structural geology. "
                + "Elliptical pebbles on a cross section are deformed by simple shear, pure shear "
                + "and rotation, and their shapes are plotted as Rf vs Phi and ln Rf vs 2 Phi.");
        AboutTextArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        AboutTextArea.setPreferredSize(new java.awt.Dimension(360, 140));

        getContentPane().add(AboutTextArea);

        pack();
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea AboutTextArea;
    // End of variables declaration//GEN-END:variables
}
