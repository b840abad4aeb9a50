/*
 * Handles a Control-press passed on from the default state. Pressing on a state starts a dashed
 * arrow that follows the drag, and releasing on another state opens the text field for a
 * transition between the two. Pressing on empty space instead adds a new state there and opens its
 * name field. Both paths end by returning the tool to the default state.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import ru.pritazo.kovalenko.statemachine.implementation.Condition;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.TransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.grapher.IStateMachineGrapher;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

class CreationState extends AbstractSelectionToolState {

    /**
     * State under the press; the arrow's origin and the source of the new transition.
     */
    private IStatePresentation myStartStatePresentation;
    /**
     * Final and updated in place; tracks the pointer in model coordinates as the arrow's tip.
     */
    private final Point2D myCurrentPoint = new Point2D.Double();

    public CreationState(DefaultTool selectionTool) {
        super(selectionTool);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        Point2D mousePoint = new Point2D.Double(e.getX() / stateMachineView.getScale(), 
                e.getY() / stateMachineView.getScale());

        IStateMachineGrapher stateMachineGrapher = stateMachineView.getStateMachineGrapher();
        // The first state containing the point wins, so overlapping states resolve in the
        // presentation's iteration order.
        for (IStatePresentation stateModel : stateMachineView.getStateMachinePresentation().getStatePresentations()) {
            if (stateMachineGrapher.isStateContainsPoint(stateModel, mousePoint)) {
                myStartStatePresentation = stateModel;
                myCurrentPoint.setLocation(mousePoint);
                return;
            }
        }

        // Pressing on empty space creates a new state there
        IStatePresentation newStatePresentation = new StatePresentation(mousePoint, "new state");
        stateMachineView.getStateMachinePresentation().addStatePresentation(newStatePresentation);
        // The release that follows this press is handled by the default state, since this state
        // has already been left.
        mySelectionTool.setDefaultState();
        stateMachineView.showStateTextField(newStatePresentation);
        stateMachineView.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        myCurrentPoint.setLocation(e.getX() / mySelectionTool.getStateMachineView().getScale(), 
                e.getY() / mySelectionTool.getStateMachineView().getScale());
        mySelectionTool.getStateMachineView().repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        Point2D mousePoint = new Point2D.Double(e.getX() / stateMachineView.getScale(), 
                e.getY() / stateMachineView.getScale());

        // Releasing on the start state or on empty space matches nothing here and only returns to
        // the default state, so no self-loop is created.
        for (IStatePresentation state : stateMachineView.getStateMachinePresentation().getStatePresentations()) {
            if (stateMachineView.getStateMachineGrapher().isStateContainsPoint(state, mousePoint)
                    && !state.equals(myStartStatePresentation)) {
                // The text field receives either an existing transition from the start to this
                // state or a freshly built one.
                stateMachineView.showTransitionTextField(checkNewTransition(state));

                mySelectionTool.setDefaultState();
                stateMachineView.repaint();
                return;
            }
        }

        mySelectionTool.setDefaultState();
        stateMachineView.repaint();
    }

    // Returns the existing transition to the given state, or a new one if there is none
    private ITransitionPresentation checkNewTransition(IStatePresentation secondState) {
        // Reusing a match means that a second drag between the same two states in the same
        // direction opens the existing transition's text instead of building a duplicate.
        for (ITransitionPresentation transition : myStartStatePresentation.getOutgoingTransitionPresentations()) {
            if (secondState.equals(transition.getEndStatePresentation())) {
                return transition;
            }
        }

        return new TransitionPresentation(myStartStatePresentation, secondState, new Condition());
    }

    @Override
    public void paint(Graphics2D g) {
        
        // One-unit-wide gray stroke with 10-unit dashes and gaps, marking the arrow as
        // provisional.
        float[] dash1 = {10.0f};
        BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        g.setStroke(dashed);
        g.setColor(Color.GRAY);

        // The condition argument is null here, unlike the marker previews, which pass the
        // transition's own condition.
        mySelectionTool.getStateMachineView().getStateMachineGrapher().drawTransitionToPoint(g,
                myStartStatePresentation, myCurrentPoint, null);
    }
}
