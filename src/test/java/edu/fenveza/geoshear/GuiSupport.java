/*
 * Base class for the window tests. Each test builds a MainWindow on the event thread with start(),
 * then drives it by finding buttons by text or tooltip, reading private fields by reflection, and
 * calling a component's listeners directly with synthetic mouse and key events. Work that opens
 * modal dialogs goes through withDialogs, which queues the action on the event thread and polls
 * from the test thread for dialogs to answer. After each test every window is disposed. It also
 * writes the sample .ges file and background image shared by the load and editor tests.
 */
package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

/**
 * Shared test support: builds MainWindow, finds its controls, sends it mouse and key events,
 * answers its modal dialogs and paints its cross section.
 */
abstract class GuiSupport {

    /**
     * Like Runnable but allowed to throw checked exceptions, so reflection and file work can run
     * inside onEdt and withDialogs.
     */
    interface Action {
        void run() throws Exception;
    }

    /**
     * Set by start(). Every instance helper reads it, so start() or startWithSample() has to run
     * first.
     */
    protected MainWindow win;

    @AfterEach
    void closeWindows() throws Exception {
        // Window.getWindows also returns hidden frames such as help and about, and any dialog left
        // open. Disposing all of them keeps them from outliving the test.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Runs the action on the event thread and waits for it. A checked exception is carried back in
     * a one-element array and rethrown on the calling thread. Unchecked ones, including a failed
     * assertion, reach the caller wrapped by invokeAndWait in an InvocationTargetException.
     */
    static void onEdt(Action action) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception exc) {
                failure[0] = exc;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    MainWindow start() throws Exception {
        onEdt(() -> win = new MainWindow());
        return win;
    }

    CrossSection xSect() {
        return win.getXSect();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses. The cast is
        // unchecked, so a wrong type fails at the caller's assignment.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * Depth-first search for the first button whose text or tooltip equals the string exactly,
     * which lets buttons without text be found by their tooltip. It throws instead of returning
     * null, so a renamed control fails loudly.
     */
    static AbstractButton button(Container root, String textOrTip) {
        for (Component c : all(root)) {
            if (c instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) c;
                if (textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText())) {
                    return b;
                }
            }
        }
        throw new AssertionError("no control " + textOrTip);
    }

    /**
     * Every descendant of root, each parent listed before its children.
     */
    static List<Component> all(Container root) {
        List<Component> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            found.add(c);
            if (c instanceof Container) {
                found.addAll(all((Container) c));
            }
        }
        return found;
    }

    void click(String textOrTip) throws Exception {
        onEdt(() -> button(win.getContentPane(), textOrTip).doClick());
    }

    /** Types the text into the named MainWindow field and presses Enter. */
    void enter(String fieldName, String text) throws Exception {
        JTextField f = field(win, fieldName);
        onEdt(() -> {
            f.setText(text);
            // postActionEvent notifies the field's action listeners directly, without a real key
            // press.
            f.postActionEvent();
        });
    }

    String text(String fieldName) throws Exception {
        JTextField f = field(win, fieldName);
        return f.getText();
    }

    /** Sends a key release, as the field's listeners get it, and returns the field's text. */
    String arrow(String fieldName, int keyCode, boolean shift) throws Exception {
        JTextField f = field(win, fieldName);
        // The event goes straight to keyReleased on each listener, skipping focus and the pressed
        // and typed steps. The text is read only after the event thread has finished.
        onEdt(() -> keyReleased(f, keyCode, KeyEvent.CHAR_UNDEFINED, shift ? InputEvent.SHIFT_DOWN_MASK : 0));
        return f.getText();
    }

    static void keyReleased(Component c, int keyCode, char keyChar, int modifiers) {
        // Time 0 and no AWT queue: the listeners are called in order on the current thread.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, modifiers, keyCode, keyChar);
        for (KeyListener l : c.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    static void keyTyped(Component c, char keyChar, int modifiers) {
        // The KeyEvent constructor rejects a KEY_TYPED event whose key code is not VK_UNDEFINED,
        // so the key travels in keyChar.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_TYPED, 0, modifiers, KeyEvent.VK_UNDEFINED, keyChar);
        for (KeyListener l : c.getKeyListeners()) {
            l.keyTyped(e);
        }
    }

    /** Sends a mouse event of the given id to the component's listeners. */
    static void mouse(Component c, int id, int x, int y, int modifiers) {
        // Click count 1, no popup trigger, button 1. Drags go only to motion listeners, and any id
        // other than pressed, released or dragged is delivered as a click.
        MouseEvent e = new MouseEvent(c, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1);
        if (id == MouseEvent.MOUSE_DRAGGED) {
            for (MouseMotionListener l : c.getMouseMotionListeners()) {
                l.mouseDragged(e);
            }
            return;
        }
        for (MouseListener l : c.getMouseListeners()) {
            if (id == MouseEvent.MOUSE_PRESSED) {
                l.mousePressed(e);
            } else if (id == MouseEvent.MOUSE_RELEASED) {
                l.mouseReleased(e);
            } else {
                l.mouseClicked(e);
            }
        }
    }

    void onDisplay(int id, int x, int y, int modifiers) throws Exception {
        // MainDisplay is the component whose listeners get the cross section's mouse events; the
        // coordinates are in its space.
        Component display = field(win, "MainDisplay");
        onEdt(() -> mouse(display, id, x, y, modifiers));
    }

    /** Paints the cross-section display, which applies the current deformation. */
    void paint() throws Exception {
        CrossSectionDisplay display = field(win, "CrossSectionPanel");
        // The image it draws into is thrown away. Callers use only the effect on the cross section
        // and its own image.
        onEdt(() -> display.paintComponent(
                new BufferedImage(CrossSection.DIMX, CrossSection.DIMY, BufferedImage.TYPE_INT_RGB).createGraphics()));
    }

    static BufferedImage paintPlot(Component plot) throws Exception {
        // paint rather than paintComponent, so borders and children are drawn too. The plot needs
        // a non-zero size, or creating the image throws.
        BufferedImage img = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> plot.paint(img.createGraphics()));
        return img;
    }

    /**
     * Runs the action on the event thread and hands every modal dialog it opens to the responder,
     * until the action returns.
     */
    static void withDialogs(Action action, Consumer<JDialog> responder) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater, not invokeAndWait: a modal dialog blocks the action inside the event thread
        // until it is answered, which would also block the test thread. Meanwhile the test thread
        // wakes every 50 ms and gives up after 20 s.
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Exception exc) {
                // Rethrown unchecked on the event thread, where the test thread never sees it. The
                // finally block still counts the latch down, so the loop ends.
                throw new RuntimeException(exc);
            } finally {
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("a dialog was not answered");
            }
            // The responder runs on the event thread while the action is blocked; that works
            // because a modal dialog keeps dispatching events. A dialog still showing after the
            // responder is offered again on the next pass.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    onEdt(() -> responder.accept((JDialog) w));
                }
            }
        }
    }

    /**
     * Clicks the button, picks the file in its file chooser, and answers its message with OK;
     * returns the message's text.
     */
    String clickAndChoose(String textOrTip, File file) throws Exception {
        String[] message = {null};
        // A dialog holding a JFileChooser gets the file and is approved. Any other dialog is
        // treated as a JOptionPane message, answered OK, and its text kept. If several messages
        // appear, the last one's text is returned, or null if none appears.
        withDialogs(() -> button(win.getContentPane(), textOrTip).doClick(), d -> {
            for (Component c : all(d.getContentPane())) {
                if (c instanceof JFileChooser) {
                    ((JFileChooser) c).setSelectedFile(file);
                    ((JFileChooser) c).approveSelection();
                    return;
                }
            }
            message[0] = answer(d, JOptionPane.OK_OPTION);
        });
        return message[0];
    }

    static String answer(JDialog d, int option) {
        for (Component c : all(d.getContentPane())) {
            if (c instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) c;
                // Setting the pane's value closes its dialog as a button press would.
                pane.setValue(option);
                return String.valueOf(pane.getMessage());
            }
        }
        throw new AssertionError("not a message dialog");
    }

    static File write(Path dir, String name, String... lines) throws Exception {
        // Writes UTF-8 lines, each ending in a line separator, replacing any file of that name.
        return Files.write(dir.resolve(name), List.of(lines)).toFile();
    }

    /**
     * Colour of the sample background; tests compare pixels with it to tell background from
     * pebbles.
     */
    static final Color BG = new Color(250, 240, 200);

    /** Writes a background image and a .ges file of four pebbles, in no comparator order. */
    static File sample(Path dir) throws Exception {
        // A flat image of the cross section's size, written as PNG. The .ges file names it by
        // absolute path.
        BufferedImage bg = new BufferedImage(CrossSection.DIMX, CrossSection.DIMY, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = bg.createGraphics();
        g.setColor(BG);
        g.fillRect(0, 0, CrossSection.DIMX, CrossSection.DIMY);
        File bgFile = dir.resolve("bg.png").toFile();
        javax.imageio.ImageIO.write(bg, "png", bgFile);
        // Each pebble line is keyed pebble_NNN and holds comma-separated key=value pairs. The four
        // mix thetaDeg with thetaRad and colorHex with colorInt, and pebble_004 has equal axes, so
        // one load covers each form.
        return write(dir, "sample.ges",
                "bgimage=" + bgFile.getAbsolutePath(),
                "pebble_001=x=450,y=100,longAxis=60,shortAxis=40,thetaDeg=0,colorHex=#cc0000",
                "pebble_002=x=200,y=300,longAxis=80,shortAxis=20,thetaRad=0.5,colorInt=0:128:0",
                "pebble_003=x=300,y=500,longAxis=100,shortAxis=50,thetaDeg=-30,colorHex=#0000ff",
                "pebble_004=x=100,y=300,longAxis=40,shortAxis=40,thetaDeg=45,colorInt=128:0:128");
    }

    /** Starts the program and loads the sample through the Load button. */
    void startWithSample(Path dir) throws Exception {
        start();
        clickAndChoose("Load Ellipse File", sample(dir));
        // Painting right after loading fills in the deformed pebble values and the cross section
        // image that the tests read.
        paint();
    }

    static int count(BufferedImage img, Color color) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                // Compares packed ARGB values. Both sides carry full alpha here, so only exact
                // colour matches are counted.
                if (img.getRGB(x, y) == color.getRGB()) {
                    n++;
                }
            }
        }
        return n;
    }

    static Pebble pebble(CrossSection xs, int i) {
        // The list's elements are read as Object, hence the cast.
        return (Pebble) xs.getPebbleList().get(i);
    }

    /** The index of the pebble whose original centre is x, y. */
    static int indexAt(CrossSection xs, int x, int y) {
        for (int i = 0; i < xs.getPebbleList().size(); i++) {
            // Matches the original centre rather than the drawn one, so the lookup does not depend
            // on the current deformation, zoom or list order.
            if (pebble(xs, i).getOrigCenter().equals(new java.awt.Point(x, y))) {
                return i;
            }
        }
        throw new AssertionError("no pebble at " + x + "," + y);
    }

    static Pebble chartPebble(CrossSection xs, int i) {
        // Same index as pebble(): the load and editor tests expect the two lists to line up pebble
        // by pebble.
        return (Pebble) xs.getChartPebbleList().get(i);
    }
}
