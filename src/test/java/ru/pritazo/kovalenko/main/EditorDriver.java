package ru.pritazo.kovalenko.main;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;

/**
 * Drives a real MainFrame as a user does: mouse events on its view, its menu items, and the modal
 * dialogs they show, answered from here.
 */
public class EditorDriver {
    public static final int CTRL = InputEvent.CTRL_DOWN_MASK;
    public static final int SHIFT = InputEvent.SHIFT_DOWN_MASK;

    public final MainFrame frame;
    public final StateMachineView view;

    static {
        // MouseEvent's class initializer takes the toolkit lock; run before any window exists, it
        // cannot deadlock with the toolkit thread, which needs the class for its own events.
        try {
            Class.forName(MouseEvent.class.getName());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public EditorDriver() {
        frame = onEdt(MainFrame::new);
        view = frame.getStateMachineView();
    }

    public void dispose() {
        run(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    public IStateMachinePresentation machine() {
        return view.getStateMachinePresentation();
    }

    // ---- mouse, in view pixels

    public void press(int x, int y, int modifiers) {
        mouse(MouseEvent.MOUSE_PRESSED, x, y, modifiers | InputEvent.BUTTON1_DOWN_MASK, 1);
    }

    public void drag(int x, int y, int modifiers) {
        mouse(MouseEvent.MOUSE_DRAGGED, x, y, modifiers | InputEvent.BUTTON1_DOWN_MASK, 0);
    }

    public void release(int x, int y, int modifiers) {
        mouse(MouseEvent.MOUSE_RELEASED, x, y, modifiers, 1);
    }

    /** Press, release and click, as one click of the given count. */
    public void click(int x, int y, int modifiers, int count) {
        mouse(MouseEvent.MOUSE_PRESSED, x, y, modifiers | InputEvent.BUTTON1_DOWN_MASK, count);
        mouse(MouseEvent.MOUSE_RELEASED, x, y, modifiers, count);
        mouse(MouseEvent.MOUSE_CLICKED, x, y, modifiers, count);
    }

    /** Press at the start, drag in steps to the end and release there. */
    public void dragFromTo(int x1, int y1, int x2, int y2, int modifiers) {
        press(x1, y1, modifiers);
        for (int i = 1; i <= 4; i++) {
            drag(x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, modifiers);
        }
        release(x2, y2, modifiers);
    }

    public void move(int x, int y, int modifiers) {
        mouse(MouseEvent.MOUSE_MOVED, x, y, modifiers, 0);
    }

    public void wheel(int x, int y, int modifiers, int rotation) {
        dispatch(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), modifiers, x, y, 0,
                false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    private void mouse(int id, int x, int y, int modifiers, int count) {
        dispatch(new MouseEvent(view, id, System.currentTimeMillis(), modifiers, x, y, count, false, MouseEvent.BUTTON1));
    }

    private void dispatch(MouseEvent e) {
        run(() -> view.dispatchEvent(e));
        // lets the repaint that the event asked for run, as it does between a user's events
        idle();
    }

    // ---- the inline editor and whole gestures

    public JTextField textField() {
        return find(view, JTextField.class, null);
    }

    /** Types into the open inline editor and presses Enter. */
    public void type(String text) {
        JTextField field = textField();
        assertNotNull("no inline editor is open", field);
        run(() -> {
            field.setText(text);
            field.postActionEvent();
        });
        idle();
    }

    /** Ctrl+press on empty canvas, then the label typed into the editor. */
    public IStatePresentation createState(int x, int y, String label) {
        press(x, y, CTRL);
        release(x, y, CTRL);
        type(label);
        for (IStatePresentation state : machine().getStatePresentations()) {
            if (state.getCentrePoint().getX() == x && state.getCentrePoint().getY() == y) {
                return state;
            }
        }
        throw new AssertionError("no state at " + x + ", " + y);
    }

    /** Ctrl+drag from one state to another, then the condition typed into the editor. */
    public void createTransition(int x1, int y1, int x2, int y2, String condition) {
        dragFromTo(x1, y1, x2, y2, CTRL);
        type(condition);
    }

    /** The view as it is painted now. */
    public BufferedImage snapshot() {
        return onEdt(() -> {
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            view.paint(g);
            g.dispose();
            return image;
        });
    }

    // ---- menus and dialogs

    public JMenuItem item(String menuName, String itemName) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            if (menu.getText().equals(menuName)) {
                for (int j = 0; j < menu.getItemCount(); j++) {
                    if (menu.getItem(j).getText().equals(itemName)) {
                        return menu.getItem(j);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + menuName + " > " + itemName);
    }

    /** Chooses the menu item; the EDT is left free, so a dialog it shows can be answered. */
    public void menu(String menuName, String itemName) {
        JMenuItem item = item(menuName, itemName);
        SwingUtilities.invokeLater(() -> item.doClick(0));
        idle();
    }

    /** The showing modal dialog, waited for up to five seconds. */
    public JDialog dialog() {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            sleep(50);
        }
        throw new AssertionError("no dialog is showing");
    }

    public boolean isDialogShowing() {
        idle();
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The message of the showing option pane. */
    public String message() {
        return String.valueOf(find(dialog(), JOptionPane.class, null).getMessage());
    }

    /** Presses the button of the showing dialog that has this text. */
    public void answer(String buttonText) {
        AbstractButton button = find(dialog(), AbstractButton.class, buttonText);
        assertNotNull("no button " + buttonText, button);
        run(() -> button.doClick(0));
        idle();
    }

    /** Closes the showing dialog as its title bar's close button does. */
    public void close() {
        JDialog dialog = dialog();
        run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        idle();
    }

    /** Types into the showing input dialog and presses OK. */
    public void input(String text) {
        JTextField field = find(dialog(), JTextField.class, null);
        run(() -> field.setText(text));
        answer("OK");
    }

    /** Picks the file in the showing file chooser and approves it. */
    public void choose(File file) {
        JFileChooser chooser = find(dialog(), JFileChooser.class, null);
        run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        idle();
    }

    // ---- the event thread

    /** Waits until the events queued so far, and the repaints they queue, have run. */
    public void idle() {
        for (int i = 0; i < 3; i++) {
            run(() -> { });
        }
    }

    public static void run(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T onEdt(Callable<T> callable) {
        AtomicReference<T> result = new AtomicReference<T>();
        run(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(Component component, Class<T> type, String text) {
        if (type.isInstance(component)
                && (text == null || text.equals(((AbstractButton) component).getText()))) {
            return (T) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
