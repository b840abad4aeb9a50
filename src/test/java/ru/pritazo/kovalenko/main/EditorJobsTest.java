package ru.pritazo.kovalenko.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static ru.pritazo.kovalenko.main.EditorDriver.CTRL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;

/**
 * One test a job of the editor, through a real MainFrame and the mouse events and menu items a
 * user gives it.
 */
public class EditorJobsTest {
    private EditorDriver my;

    @Before
    public void setUp() {
        my = new EditorDriver();
    }

    @After
    public void tearDown() {
        my.dispose();
    }

    @Test
    public void ctrlPressOnEmptyCanvasCreatesStateAndOpensItsLabelEditor() {
        my.press(120, 80, CTRL);
        my.release(120, 80, CTRL);

        assertEquals(1, my.machine().getStatePresentations().size());
        IStatePresentation state = my.machine().getStatePresentations().iterator().next();
        assertEquals(120.0, state.getCentrePoint().getX(), 0);
        assertEquals(80.0, state.getCentrePoint().getY(), 0);
        assertEquals("new state", my.textField().getText());

        my.type("q0");
        assertEquals("q0", state.getLabel());
        assertNull(my.textField());
    }
}
