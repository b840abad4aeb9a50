/*
 * Checks the editor end to end. Each test gets a fresh EditorDriver, which builds a real MainFrame
 * on the event thread, then sends it mouse events, menu choices and dialog answers. The tests then
 * assert on the model, the view's selection and scale, the frame's title and saved flag, menu item
 * states, written files and painted pixels. Helpers such as createState and createTransition join
 * a gesture with typing into the inline editor, so later steps can rely on states sitting at known
 * centres. Direct changes to the model or the slider go through run, on the event thread.
 */
package ru.pritazo.kovalenko.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.pritazo.kovalenko.main.EditorDriver.CTRL;
import static ru.pritazo.kovalenko.main.EditorDriver.SHIFT;
import static ru.pritazo.kovalenko.main.EditorDriver.find;
import static ru.pritazo.kovalenko.main.EditorDriver.run;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;

/**
 * One test a job of the editor, through a real MainFrame and the mouse events, menu items and
 * dialog answers a user gives it. Coordinates are view pixels, which equal model points at the
 * starting scale.
 */
public class EditorJobsTest {
    /**
     * The frame's title is the file's name or absolute path followed by this suffix; an unsaved
     * machine shows Untitled.xml.
     */
    private static final String TITLE = " - State machine editor";

    /**
     * A fresh temporary folder for each test, so saved files never collide between tests.
     */
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    private EditorDriver my;

    @Before
    public void setUp() {
        // Each test gets its own frame; the driver's constructor blocks until the frame is built
        // on the event thread.
        my = new EditorDriver();
    }

    @After
    public void tearDown() {
        // Disposes every window, including any dialog a failed assertion left showing, so the next
        // test starts with none.
        my.dispose();
    }

    @Test
    public void startShowsMenusToolbarAndSliderWithStateActionsDisabled() {
        assertTrue(my.frame.isShowing());
        assertEquals("Untitled.xml" + TITLE, my.frame.getTitle());
        JToolBar toolBar = find(my.frame, JToolBar.class, null);
        // Seven toolbar buttons, each of which must carry an icon.
        assertEquals(7, toolBar.getComponentCount());
        for (Component button : toolBar.getComponents()) {
            assertNotNull(((AbstractButton) button).getIcon());
        }
        JSlider slider = find(my.frame, JSlider.class, null);
        // The slider bounds match the view's scale clamp of 0.25 to 4.0 times 100, and 100 stands
        // for the starting scale of 1.0.
        assertEquals(25, slider.getMinimum());
        assertEquals(400, slider.getMaximum());
        assertEquals(100, slider.getValue());
        // With nothing selected, every selection-dependent Edit item is disabled, while New and
        // Run interpreter stay enabled.
        for (String item : new String[] {"Delete", "Set initial state", "Set final states", "Remove final states"}) {
            assertFalse(item, my.item("Edit", item).isEnabled());
        }
        assertTrue(my.item("File", "New").isEnabled());
        assertTrue(my.item("State machine actions", "Run interpreter").isEnabled());
    }

    @Test
    public void ctrlPressOnEmptyCanvasCreatesStateAndOpensItsLabelEditor() {
        // Only press and release are sent, so the state and its editor must appear without any
        // click event.
        my.press(120, 80, CTRL);
        my.release(120, 80, CTRL);

        assertEquals(1, my.machine().getStatePresentations().size());
        IStatePresentation state = my.machine().getStatePresentations().iterator().next();
        assertEquals(120.0, state.getCentrePoint().getX(), 0);
        assertEquals(80.0, state.getCentrePoint().getY(), 0);
        // The label editor opens holding the default label.
        assertEquals("new state", my.textField().getText());

        my.type("q0");
        assertEquals("q0", state.getLabel());
        // Enter runs the label setter and then removes the field, so no editor is found
        // afterwards.
        assertNull(my.textField());
    }

    @Test
    public void ctrlDragBetweenStatesCreatesTransitionOnlyOntoAnotherState() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");

        my.dragFromTo(100, 100, 300, 100, CTRL);
        // The condition editor of a new transition opens empty.
        assertEquals("", my.textField().getText());
        my.type("ab");
        assertEquals(1, q0.getOutgoingTransitionPresentations().size());
        ITransitionPresentation transition = q0.getOutgoingTransitionPresentations().iterator().next();
        assertSame(q1, transition.getEndStatePresentation());
        // The typed "ab" becomes the characters a and b, which the condition prints
        // comma-separated.
        assertEquals("a, b", transition.getCondition().toString());

        // released on the same state, then on empty space: nothing is made
        my.dragFromTo(100, 100, 110, 105, CTRL);
        assertNull(my.textField());
        my.dragFromTo(100, 100, 200, 300, CTRL);
        assertNull(my.textField());
        assertEquals(2, my.machine().getStatePresentations().size());
        assertEquals(1, q0.getOutgoingTransitionPresentations().size());

        // onto a pair that has a transition: that one is edited
        my.dragFromTo(100, 100, 300, 100, CTRL);
        assertEquals("a, b", my.textField().getText());
        my.type("c");
        // The existing transition object is reused: the set still holds just that one, and its
        // condition is replaced rather than extended.
        assertEquals(Collections.singleton(transition), q0.getOutgoingTransitionPresentations());
        assertEquals("c", transition.getCondition().toString());
    }

    @Test
    public void doubleClickEditsLabelOrCondition() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        my.createState(300, 100, "q1");
        my.createTransition(100, 100, 300, 100, "a");
        ITransitionPresentation transition = q0.getOutgoingTransitionPresentations().iterator().next();
        // Saving first sets the saved flag, so the later check shows that a condition edit counts
        // as a change.
        my.menu("File", "Save");
        my.choose(new File(myFolder.getRoot(), "edit.xml"));

        // A double click at (200, 100), midway between q0 and q1, hits the transition.
        my.click(200, 100, 0, 2);
        assertEquals("a", my.textField().getText());
        my.type("b, c");
        assertEquals("b, c", transition.getCondition().toString());
        // Spaces and commas are dropped from the typed text, so the comma is not one of the
        // condition's characters.
        assertFalse(transition.getCondition().check(','));
        assertFalse(my.frame.wasSaved());

        // On q0's centre the double click opens the label editor instead.
        my.click(100, 100, 0, 2);
        assertEquals("q0", my.textField().getText());
        my.type("start");
        assertEquals("start", q0.getLabel());
    }

    @Test
    public void clickShiftClickBandAndTransitionClickSelect() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");
        IStatePresentation q2 = my.createState(100, 300, "q2");
        my.createTransition(100, 100, 300, 100, "a");

        // A plain click on q2 selects it alone; one state enables both Delete and Set initial
        // state.
        my.click(100, 300, 0, 1);
        assertEquals(Collections.singleton(q2), my.view.getSelectedStatePresentations());
        assertTrue(my.item("Edit", "Delete").isEnabled());
        assertTrue(my.item("Edit", "Set initial state").isEnabled());

        // Shift-click adds q1; with two states Set initial state is disabled, while Set final
        // states stays enabled.
        my.click(300, 100, SHIFT, 1);
        assertEquals(new HashSet<>(Arrays.asList(q1, q2)), my.view.getSelectedStatePresentations());
        assertFalse(my.item("Edit", "Set initial state").isEnabled());
        assertTrue(my.item("Edit", "Set final states").isEnabled());
        // A second Shift-click on q1 takes it back out of the selection.
        my.click(300, 100, SHIFT, 1);
        assertEquals(Collections.singleton(q2), my.view.getSelectedStatePresentations());

        // The band from (50, 50) to (350, 150) holds the centres of q0 (100, 100) and q1 (300,
        // 100) but not q2 (100, 300), and it replaces the earlier selection of q2.
        my.dragFromTo(50, 50, 350, 150, 0);
        assertEquals(new HashSet<>(Arrays.asList(q0, q1)), my.view.getSelectedStatePresentations());

        // Clicking the transition's midpoint selects it and clears the states; Delete stays
        // enabled, but Set final states does not.
        my.click(200, 100, 0, 1);
        assertSame(q0.getOutgoingTransitionPresentations().iterator().next(),
                my.view.getSelectedTransitionPresentation());
        assertTrue(my.view.getSelectedStatePresentations().isEmpty());
        assertTrue(my.item("Edit", "Delete").isEnabled());
        assertFalse(my.item("Edit", "Set final states").isEnabled());

        // Clicking empty canvas clears the transition too, leaving nothing to delete.
        my.click(500, 400, 0, 1);
        assertNull(my.view.getSelectedTransitionPresentation());
        assertFalse(my.item("Edit", "Delete").isEnabled());
    }

    @Test
    public void draggingSelectedStateMovesAllSelectedStates() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");
        IStatePresentation q2 = my.createState(100, 300, "q2");
        my.click(100, 100, 0, 1);
        my.click(300, 100, SHIFT, 1);

        // Dragging from q0 by (30, 20) moves each selected state by the same offset: q0 to (130,
        // 120), q1 to (330, 120), while q2 stays put.
        my.dragFromTo(100, 100, 130, 120, 0);

        assertEquals(130.0, q0.getCentrePoint().getX(), 0);
        assertEquals(120.0, q0.getCentrePoint().getY(), 0);
        assertEquals(330.0, q1.getCentrePoint().getX(), 0);
        assertEquals(120.0, q1.getCentrePoint().getY(), 0);
        assertEquals(100.0, q2.getCentrePoint().getX(), 0);
        assertEquals(300.0, q2.getCentrePoint().getY(), 0);
    }

    @Test
    public void draggingTransitionMarkerReattachesItButRefusesSelfLoopAndDuplicatePair() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");
        IStatePresentation q2 = my.createState(100, 300, "q2");
        my.createTransition(100, 100, 300, 100, "a");
        my.createTransition(100, 100, 100, 300, "b");
        ITransitionPresentation transition = q1.getIncomingTransitionPresentations().iterator().next();
        // Selects q0's transition to q1 so that its end markers can be grabbed.
        my.click(200, 100, 0, 1);

        // the end marker lies on q1's contour at (255, 100), the start marker on q0's at (145, 100)
        my.dragFromTo(255, 100, 100, 100, 0);
        // Dropping the end on q0 would make a loop on q0, so q1 stays the end.
        assertSame(q1, transition.getEndStatePresentation());
        // Dropping it on q2 would repeat the existing q0 to q2 pair, so that is refused too.
        my.dragFromTo(255, 100, 100, 300, 0);
        assertSame(q1, transition.getEndStatePresentation());

        // Moving the start to q2 gives q2 to q1, a new pair, so it is accepted.
        my.dragFromTo(145, 100, 100, 300, 0);
        assertSame(q2, transition.getStartStatePresentation());
        // The reattachment shows in the underlying transition and in both states' transition sets,
        // in presentation and model alike.
        assertSame(q2.getState(), transition.getTransition().getStartState());
        assertTrue(q2.getOutgoingTransitionPresentations().contains(transition));
        assertFalse(q0.getOutgoingTransitionPresentations().contains(transition));
        assertFalse(q0.getState().getOutgoingTransitions().contains(transition.getTransition()));
    }

    @Test
    public void deleteRemovesSelectedTransitionElseStatesWithTheirTransitions() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");
        IStatePresentation q2 = my.createState(100, 300, "q2");
        my.createTransition(100, 100, 300, 100, "a");
        my.createTransition(300, 100, 100, 300, "b");

        // A click on the q0 to q1 transition; Delete removes only that transition, and all three
        // states remain.
        my.click(200, 100, 0, 1);
        my.menu("Edit", "Delete");
        assertTrue(q0.getOutgoingTransitionPresentations().isEmpty());
        assertTrue(q1.getIncomingTransitionPresentations().isEmpty());
        assertEquals(3, my.machine().getStatePresentations().size());

        // With q1 selected, Delete removes it from presentation and model, and its outgoing q1 to
        // q2 transition vanishes from q2's incoming sets.
        my.click(300, 100, 0, 1);
        my.menu("Edit", "Delete");
        assertFalse(my.machine().getStatePresentations().contains(q1));
        assertFalse(my.machine().getStateMachine().getStates().contains(q1.getState()));
        assertTrue(q2.getIncomingTransitionPresentations().isEmpty());
        assertTrue(q2.getState().getIncomingTransitions().isEmpty());
        // Nothing is left selected after the delete, so Delete is disabled again.
        assertFalse(my.item("Edit", "Delete").isEnabled());
    }

    @Test
    public void setInitialStateReplacesTheEarlierOne() {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");

        my.click(100, 100, 0, 1);
        my.menu("Edit", "Set initial state");
        assertSame(q0, my.machine().getInitialStatePresentation());

        // Choosing another state moves the initial mark, in presentation and model.
        my.click(300, 100, 0, 1);
        my.menu("Edit", "Set initial state");
        assertSame(q1, my.machine().getInitialStatePresentation());
        assertSame(q1.getState(), my.machine().getStateMachine().getInitialState());

        // Set to null through run, on the event thread; clearing the initial state removes no
        // state, as the count of two shows.
        run(() -> my.machine().setInitialStatePresentation(null));
        assertNull(my.machine().getInitialStatePresentation());
        assertNull(my.machine().getStateMachine().getInitialState());
        assertEquals(2, my.machine().getStateMachine().getStates().size());
    }

    @Test
    public void setAndRemoveFinalStatesAreSeenAsChanges() throws Exception {
        IStatePresentation q0 = my.createState(100, 100, "q0");
        IStatePresentation q1 = my.createState(300, 100, "q1");
        my.click(100, 100, 0, 1);
        my.click(300, 100, SHIFT, 1);
        // Both selected states become final, in presentation and model.
        my.menu("Edit", "Set final states");
        assertEquals(2, my.machine().getFinalStatePresentations().size());
        assertEquals(2, my.machine().getStateMachine().getFinalStates().size());

        // Saving to a new file sets the saved flag and disables Save until the next change.
        my.menu("File", "Save");
        my.choose(new File(myFolder.getRoot(), "final.xml"));
        assertTrue(my.frame.wasSaved());
        assertFalse(my.item("File", "Save").isEnabled());

        my.click(300, 100, 0, 1);
        // Removing the final mark from the selected q1 alone keeps q0 final, counts as an unsaved
        // change and enables Save again.
        my.menu("Edit", "Remove final states");
        assertFalse(my.machine().getFinalStatePresentations().contains(q1));
        assertTrue(my.machine().getFinalStatePresentations().contains(q0));
        assertFalse(my.machine().getStateMachine().getFinalStates().contains(q1.getState()));
        assertFalse(my.frame.wasSaved());
        assertTrue(my.item("File", "Save").isEnabled());
    }

    @Test
    public void checkConnectednessWarnsOrTellsAndSelectsUnreachableStates() {
        my.createState(100, 100, "q0");
        my.createState(300, 100, "q1");
        IStatePresentation q2 = my.createState(100, 300, "q2");
        my.createTransition(100, 100, 300, 100, "a");

        // With no initial state yet, the check only warns.
        my.menu("State machine actions", "Check connectedness");
        assertTrue(my.message().contains("no initial state"));
        my.answer("OK");

        my.click(100, 100, 0, 1);
        my.menu("Edit", "Set initial state");
        my.menu("State machine actions", "Check connectedness");
        // From the initial q0 only q1 can be reached, so the check reports the machine as not
        // connected and selects just q2.
        assertEquals("State machine is not connected", my.message());
        my.answer("OK");
        assertEquals(Collections.singleton(q2), my.view.getSelectedStatePresentations());

        // Adding q1 to q2 makes every state reachable from q0.
        my.createTransition(300, 100, 100, 300, "b");
        my.menu("State machine actions", "Check connectedness");
        assertEquals("State machine is connected", my.message());
        my.answer("OK");
    }

    @Test
    public void runInterpreterWarnsThenSaysWhetherStringIsAccepted() {
        my.createState(100, 100, "q0");
        my.createState(300, 100, "q1");
        // The condition "ab" lets q0 move to q1 on either a or b.
        my.createTransition(100, 100, 300, 100, "ab");

        my.menu("State machine actions", "Run interpreter");
        assertTrue(my.message().contains("no initial state"));
        my.answer("OK");
        my.click(100, 100, 0, 1);
        my.menu("Edit", "Set initial state");
        my.menu("State machine actions", "Run interpreter");
        // With an initial state but no final one, the second warning appears.
        assertTrue(my.message().contains("no final states"));
        my.answer("OK");
        my.click(300, 100, 0, 1);
        my.menu("Edit", "Set final states");

        my.menu("State machine actions", "Run interpreter");
        // "b" takes q0 to the final q1, so it is accepted.
        my.input("b");
        assertEquals("The string \"b\" is accepted", my.message());
        my.answer("OK");
        my.menu("State machine actions", "Run interpreter");
        // "ba" reaches q1 on b, but q1 has no outgoing transition for a, so it is not accepted.
        my.input("ba");
        assertEquals("The string \"ba\" is not accepted", my.message());
        my.answer("OK");

        my.menu("State machine actions", "Run interpreter");
        // Cancelling the input dialog brings no result message.
        my.answer("Cancel");
        assertFalse(my.isDialogShowing());
    }

    @Test
    public void sliderAndCtrlWheelScaleTheViewInStep() {
        JSlider slider = find(my.frame, JSlider.class, null);
        my.createState(300, 200, "q0");

        run(() -> slider.setValue(200));
        assertEquals(2.0, my.view.getScale(), 0);
        // The preferred size is the state's centre plus the 50 pixel margin, times the scale: (300
        // + 50) × 2 = 700 and (200 + 50) × 2 = 500.
        assertEquals(700, my.view.getPreferredSize().width);
        assertEquals(500, my.view.getPreferredSize().height);

        run(() -> slider.setValue(100));
        // Two wheel notches up from 1.0 with Ctrl held give 1.1, and the slider follows to 110.
        my.wheel(10, 10, CTRL, -2);
        assertEquals(1.1, my.view.getScale(), 1e-9);
        assertEquals(110, slider.getValue());

        // the scale stays within the slider's range, also past its ends where the slider writes
        // nothing back, and the tools can divide by it
        my.wheel(10, 10, CTRL, 100);
        // Far past the lower end, setScale's clamp holds 0.25, and one more notch still cannot go
        // lower.
        my.wheel(10, 10, CTRL, 1);
        assertEquals(0.25, my.view.getScale(), 0);
        assertEquals(25, slider.getValue());
        // The same holds at the upper end, with 4.0 and a slider value of 400.
        my.wheel(10, 10, CTRL, -100);
        my.wheel(10, 10, CTRL, -1);
        assertEquals(4.0, my.view.getScale(), 0);
        assertEquals(400, slider.getValue());
    }

    @Test
    public void ctrlMoveShowsMarkersAndNewStateOutlineExceptOverMarker() {
        my.createState(100, 100, "q0");

        // With Ctrl held over empty canvas, the state's centre turns red and an outline appears
        // around the pointer at (300, 250).
        my.move(300, 250, CTRL);
        BufferedImage image = my.snapshot();
        assertEquals(Color.RED.getRGB(), image.getRGB(100, 100));
        // The box from x 255 to 345 and y 235 to 265, 91 by 31 pixels, lies around the pointer.
        assertTrue(dark(image, 255, 235, 345, 265) > 0);

        // over the marker: no outline, whose wider "new state" label would darken the state's
        // fill left of "q0"
        my.move(102, 100, CTRL);
        image = my.snapshot();
        assertEquals(Color.RED.getRGB(), image.getRGB(100, 100));
        assertEquals(0, dark(image, 75, 93, 90, 107));
        assertEquals(0, dark(image, 255, 235, 345, 265));

        // Without Ctrl, both the marker and the outline are gone.
        my.move(300, 250, 0);
        image = my.snapshot();
        assertFalse(Color.RED.getRGB() == image.getRGB(100, 100));
        assertEquals(0, dark(image, 255, 235, 345, 265));
    }

    @Test
    public void newAsksToSaveChangesFirst() throws Exception {
        my.createState(100, 100, "q0");

        // Unsaved changes bring the prompt, and Cancel keeps the machine.
        my.menu("File", "New");
        assertEquals("Would you like to save changes?", my.message());
        my.answer("Cancel");
        assertEquals(1, my.machine().getStatePresentations().size());

        my.menu("File", "New");
        // No discards the machine without saving and resets the title.
        my.answer("No");
        assertTrue(my.machine().getStatePresentations().isEmpty());
        assertEquals("Untitled.xml" + TITLE, my.frame.getTitle());

        my.createState(100, 100, "kept");
        my.menu("File", "New");
        // Yes on an untitled machine opens the file chooser; the file is written, then the new
        // empty machine appears.
        my.answer("Yes");
        File file = new File(myFolder.newFolder("sub"), "kept.xml");
        my.choose(file);
        assertTrue(my.machine().getStatePresentations().isEmpty());
        assertTrue(read(file).contains("label=\"kept\""));

        // A failed save whose Save As is cancelled, or a closed prompt, keeps the machine.
        my.menu("File", "Open");
        // Opens the saved file, so the next save goes straight to it.
        my.choose(file);
        my.createState(300, 100, "q1");
        // Deleting the file and its folder makes that direct save fail.
        Files.delete(file.toPath());
        Files.delete(file.getParentFile().toPath());
        my.menu("File", "New");
        my.answer("Yes");
        assertTrue(my.message().startsWith("File not found"));
        my.answer("OK");
        my.answer("Cancel");
        assertEquals(2, my.machine().getStatePresentations().size());
        my.menu("File", "New");
        // Closing the prompt by its title bar keeps the machine, as Cancel does.
        my.close();
        assertEquals(2, my.machine().getStatePresentations().size());
    }

    @Test
    public void saveWritesXmlAddsExtensionAndAsksBeforeOverwriting() throws Exception {
        my.createState(100, 100, "q0");

        my.menu("File", "Save");
        // A name without an extension is saved with .xml added.
        my.choose(new File(myFolder.getRoot(), "machine"));
        File file = new File(myFolder.getRoot(), "machine.xml");
        assertTrue(read(file).contains("label=\"q0\""));
        // The title switches to the saved file's absolute path.
        assertEquals(file.getAbsolutePath() + TITLE, my.frame.getTitle());
        assertFalse(my.item("File", "Save").isEnabled());

        my.createState(300, 100, "q1");
        assertTrue(my.item("File", "Save").isEnabled());
        assertFalse(my.frame.wasSaved());
        // With a file known, Save writes at once without a chooser.
        my.menu("File", "Save");
        assertFalse(my.isDialogShowing());
        assertTrue(read(file).contains("label=\"q1\""));

        my.menu("File", "Save As");
        // Save As to the same name meets the existing machine.xml and asks before overwriting;
        // after Cancel no dialog remains.
        my.choose(new File(myFolder.getRoot(), "machine"));
        assertTrue(my.message().contains("machine.xml"));
        my.answer("Cancel");
        assertFalse(my.isDialogShowing());
    }

    @Test
    public void openLoadsFileAndAsksAgainAfterBadFile() throws Exception {
        File bad = myFolder.newFile("bad.xml");
        Files.write(bad.toPath(), "not xml".getBytes(StandardCharsets.UTF_8));
        File good = myFolder.newFile("good.xml");
        // States are linked by id: 0 is q0 and initial, 1 is q1 and final, and the transition runs
        // from 0 to 1 on ab.
        Files.write(good.toPath(), ("<stateMachinePresentation><state id=\"0\" label=\"q0\" x=\"100.0\" y=\"100.0\"/>"
                + "<state id=\"1\" label=\"q1\" x=\"300.0\" y=\"100.0\"/><finalState id=\"1\"/><initialState id=\"0\"/>"
                + "<transition condition=\"ab\" from=\"0\" to=\"1\"/></stateMachinePresentation>")
                .getBytes(StandardCharsets.UTF_8));

        my.menu("File", "Open");
        // The bad file brings an error, after which the chooser shows again without reopening the
        // menu.
        my.choose(bad);
        assertTrue(my.message().startsWith("This file is incorrect"));
        my.answer("OK");
        my.choose(good);

        assertEquals(good.getAbsolutePath() + TITLE, my.frame.getTitle());
        assertEquals(2, my.machine().getStatePresentations().size());
        IStatePresentation q0 = my.machine().getInitialStatePresentation();
        assertEquals("q0", q0.getLabel());
        ITransitionPresentation transition = q0.getOutgoingTransitionPresentations().iterator().next();
        // The condition "ab" from the file prints as "a, b".
        assertEquals("a, b", transition.getCondition().toString());
        assertEquals(Collections.singleton(transition.getEndStatePresentation()),
                my.machine().getFinalStatePresentations());
        // A freshly opened file counts as saved.
        assertTrue(my.frame.wasSaved());
    }

    @Test
    public void exitAsksToSaveChangesAndCancelKeepsWindow() {
        my.createState(100, 100, "q0");

        my.menu("File", "Exit");
        assertEquals("Would you like to save changes?", my.message());
        // Cancel on the exit prompt keeps the frame showing.
        my.answer("Cancel");

        assertFalse(my.isDialogShowing());
        assertTrue(my.frame.isShowing());
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8 text.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The dark pixels, as of contours and text, in the box. */
    private static int dark(BufferedImage image, int x1, int y1, int x2, int y2) {
        // Both ends of the box are included, so a box from x 255 to 345 spans 91 columns.
        int dark = 0;
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                Color color = new Color(image.getRGB(x, y));
                // Red and green both under 128 counts black text and contours, but neither white
                // nor the red marker, whose green is 0 but whose red is 255.
                if (color.getRed() < 128 && color.getGreen() < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }
}
