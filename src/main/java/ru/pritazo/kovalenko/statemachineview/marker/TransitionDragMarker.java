/*
 * Previews and commits reattaching one end of the view's selected transition to another state.
 * setIsStartPointDrag picks which end follows the pointer. paint draws the transition from its
 * fixed end to the current point. apply reconnects the dragged end to the first state that
 * contains the current point.
 */
package ru.pritazo.kovalenko.statemachineview.marker;

import java.awt.Graphics2D;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;

public class TransitionDragMarker extends AbstractMarker {

    /**
     * True when the transition's start is dragged, false when its end is.
     */
    private boolean myStartPointDragFlag;

    public TransitionDragMarker(StateMachineView stateMachineView) {
        super(stateMachineView);
    }

    @Override
    public boolean apply() {
        ITransitionPresentation selectedTransition = myStateMachineView.getSelectedTransitionPresentation();

        // Only the first state containing the drop point is considered; if no state contains it,
        // the loop ends and false is returned.
        for (IStatePresentation statePresentation : myStateMachineView.getStateMachinePresentation().getStatePresentations()) {

            if (myStateMachineView.getStateMachineGrapher().isStateContainsPoint(statePresentation, myCurrentPoint)) {

                if (myStartPointDragFlag) {

                    // Dropping the start on the end state is refused, so no self-loop is made.
                    if (selectedTransition.getEndStatePresentation().equals(statePresentation)) {
                        return false;
                    }
                    // Also refused when some transition into the end state already starts at the
                    // drop state, so a second transition between the same ordered pair is not made
                    // this way.
                    for (ITransitionPresentation transitionPresentation : selectedTransition
                            .getEndStatePresentation().getIncomingTransitionPresentations()) {
                        if (statePresentation.equals(transitionPresentation.getStartStatePresentation())) {
                            return false;
                        }
                    }
                    selectedTransition.setStartStatePresentation(statePresentation);
                    return true;

                } else {

                    // Mirror case for the end: no self-loop, and no second transition out of the
                    // start state into the drop state.
                    if (selectedTransition.getStartStatePresentation().equals(statePresentation)) {
                        return false;
                    }
                    for (ITransitionPresentation transitionPresentation : selectedTransition
                            .getStartStatePresentation().getOutgoingTransitionPresentations()) {
                        if (statePresentation.equals(transitionPresentation.getEndStatePresentation())) {
                            return false;
                        }
                    }
                    selectedTransition.setEndStatePresentation(statePresentation);
                    return true;
                }
            }

        }

        return false;
    }

    public void setIsStartPointDrag(boolean startPointDragFlag) {
        myStartPointDragFlag = startPointDragFlag;
    }

    @Override
    public void paint(Graphics2D g) {
        if (!myWasMoved) {
            return;
        }

        ITransitionPresentation transition = myStateMachineView.getSelectedTransitionPresentation();
        if (myStartPointDragFlag) {
            myStateMachineView.getStateMachineGrapher().drawTransitionFromPoint(g, 
                    transition.getEndStatePresentation(), myCurrentPoint, transition.getCondition());
        } else {
            myStateMachineView.getStateMachineGrapher().drawTransitionToPoint(g, 
                    transition.getStartStatePresentation(), myCurrentPoint, transition.getCondition());
        }

    }
}
