/*
 * Saves a state machine presentation to a temporary XML file with Saver, reads it back with
 * Loader, and checks that labels, centre points, initial and final states, transition conditions
 * and links between states survive the round trip. A second test writes XML whose top element is
 * machine and expects Loader to refuse it with FileFormatException.
 */
package ru.pritazo.kovalenko.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.pritazo.kovalenko.exceptions.FileFormatException;
import ru.pritazo.kovalenko.statemachine.implementation.Condition;
import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.TransitionPresentation;

public class SaverLoaderTest {
    /**
     * The rule gives each test a fresh directory and deletes it afterwards, so the files written
     * here never clash between tests.
     */
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    @Test
    public void loadGivesBackWhatWasSaved() throws Exception {
        IStateMachinePresentation saved = new StateMachinePresentation();
        IStatePresentation q0 = new StatePresentation(new Point2D.Double(10.5, 20), "q0");
        // The label holds <, & and >, so the round trip also checks that XML special characters
        // are escaped on save and restored on load.
        IStatePresentation q1 = new StatePresentation(new Point2D.Double(300, 40.25), "a <&> b");
        IStatePresentation q2 = new StatePresentation(new Point2D.Double(5, 6), "q2");
        saved.addStatePresentation(q0);
        saved.addStatePresentation(q2);
        saved.setInitialStatePresentation(q0);
        // q1 is registered only as a final state, yet the later check expects three states, so
        // final states must count among the machine's states.
        saved.addFinalStatePresentation(q1);
        Condition condition = new Condition();
        condition.addChar('x');
        condition.addChar('y');
        // The transitions are never stored; the assertions below rely on the constructor attaching
        // each one to its start and end states.
        new TransitionPresentation(q0, q1, condition);
        // An empty condition, which the test later expects to load back as an empty string.
        new TransitionPresentation(q1, q0, new Condition());
        String fileName = new File(myFolder.getRoot(), "m.xml").getPath();

        new Saver().save(fileName, saved);
        IStateMachinePresentation loaded = new Loader().load(fileName);

        assertEquals(3, loaded.getStatePresentations().size());
        IStatePresentation initial = loaded.getInitialStatePresentation();
        assertEquals("q0", initial.getLabel());
        assertEquals(new Point2D.Double(10.5, 20), initial.getCentrePoint());
        assertSame(initial.getState(), loaded.getStateMachine().getInitialState());
        // q0 has exactly one outgoing transition, so next() yields the x/y transition.
        ITransitionPresentation transition = initial.getOutgoingTransitionPresentations().iterator().next();
        assertEquals("x, y", transition.getCondition().toString());
        IStatePresentation last = transition.getEndStatePresentation();
        assertEquals("a <&> b", last.getLabel());
        assertEquals(new Point2D.Double(300, 40.25), last.getCentrePoint());
        assertEquals(Collections.singleton(last), loaded.getFinalStatePresentations());
        // The final set is checked both on the presentation and on the underlying state machine.
        assertEquals(Collections.singleton(last.getState()), loaded.getStateMachine().getFinalStates());
        assertEquals("", last.getOutgoingTransitionPresentations().iterator().next().getCondition().toString());
        // This confirms that the loaded transition is also registered as incoming on q0, so links
        // are rebuilt in both directions.
        assertTrue(initial.getState().getIncomingTransitions().contains(
                last.getOutgoingTransitionPresentations().iterator().next().getTransition()));
    }

    @Test(expected = FileFormatException.class)
    public void loadRefusesFileWithoutRootElement() throws Exception {
        File file = myFolder.newFile("other.xml");
        // The root element differs from what Loader expects, so load must throw before building
        // anything.
        Files.write(file.toPath(), "<machine><state id=\"0\" label=\"q0\" x=\"1\" y=\"2\"/></machine>"
                .getBytes(StandardCharsets.UTF_8));
        new Loader().load(file.getPath());
    }
}
