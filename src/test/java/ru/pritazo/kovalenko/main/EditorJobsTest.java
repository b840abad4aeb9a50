package ru.pritazo.kovalenko.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.pritazo.kovalenko.main.EditorDriver.CTRL;
import static ru.pritazo.kovalenko.main.EditorDriver.SHIFT;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;

/**
 * One test a job of the editor, through a real MainFrame and the mouse events and menu items a
 * user gives it.
 */
public class EditorJobsTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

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

    @Test
    public void setAndRemoveFinalStatesAreSeenAsChanges() throws Exception {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");
        my.click(100, 100, 0, 1);
        my.click(300, 100, SHIFT, 1);
        my.menu("Edit", "Set final states");
        assertEquals(2, my.machine().getFinalStatePresentations().size());
        assertEquals(2, my.machine().getStateMachine().getFinalStates().size());

        File file = myFolder.newFile("final.xml");
        my.menu("File", "Save As");
        my.choose(file);
        my.answer("Yes");
        assertTrue(my.frame.wasSaved());
        assertFalse(my.item("File", "Save").isEnabled());

        my.click(300, 100, 0, 1);
        my.menu("Edit", "Remove final states");
        assertFalse(my.machine().getFinalStatePresentations().contains(q1));
        assertTrue(my.machine().getFinalStatePresentations().contains(q0));
        assertFalse(my.machine().getStateMachine().getFinalStates().contains(q1.getState()));
        assertFalse(my.frame.wasSaved());
        assertTrue(my.item("File", "Save").isEnabled());
    }
}
