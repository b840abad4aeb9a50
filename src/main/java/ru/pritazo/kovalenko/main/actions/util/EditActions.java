/*
 * Changes the machine shown in a StateMachineView according to the view's current selection:
 * deletes the selected transition or states, or marks selected states as initial or final. Every
 * operation repaints the view afterwards so the change is visible.
 */
package ru.pritazo.kovalenko.main.actions.util;

import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;

class EditActions {
    private final StateMachineView myStateMachineView;
    
    EditActions(StateMachineView stateMachineView) {
        myStateMachineView = stateMachineView;
    }
    
    /**
     * A selected transition wins: states are deleted only when no transition is selected, and with
     * nothing selected only the repaint happens.
     */
    void deleteSelectedElements() {
		if (myStateMachineView.getSelectedTransitionPresentation() != null) {
			deleteTransition(myStateMachineView);
		} else if (!myStateMachineView.getSelectedStatePresentations().isEmpty()) {
			deleteStates(myStateMachineView);
		}
		myStateMachineView.repaint();		
    }
    
    void setInitialState() {
	    // Needs at least one selected state, since next() on an empty iterator throws
	    // NoSuchElementException. With several selected, whichever the collection yields first
	    // becomes initial.
	    IStatePresentation statePresentation = myStateMachineView.getSelectedStatePresentations().iterator().next();
        myStateMachineView.getStateMachinePresentation().setInitialStatePresentation(statePresentation);
        myStateMachineView.repaint();
    }
    
    void setFinalStates() {
	    for (IStatePresentation statePresentation : myStateMachineView.getSelectedStatePresentations()) {
		    myStateMachineView.getStateMachinePresentation().addFinalStatePresentation(statePresentation);
	    }
	    myStateMachineView.repaint();
    }
    
    void removeFinalStates() {
    	IStateMachinePresentation stateMachinePresentation = myStateMachineView.getStateMachinePresentation();
	    for (IStatePresentation statePresentation : myStateMachineView.getSelectedStatePresentations()) {
		    stateMachinePresentation.removeFinalStatePresentation(statePresentation);
	    }
	    myStateMachineView.repaint();
	}
    
	private void deleteStates(StateMachineView stateMachineView) {
		for (IStatePresentation statePresentation : stateMachineView.getSelectedStatePresentations()) {
			// Each transition is unlinked from the state at its other end before the state itself
			// is removed, so surviving states keep no transition to or from a deleted one.
			for (ITransitionPresentation transitionPresentation : statePresentation.getOutgoingTransitionPresentations()) {
				transitionPresentation.getEndStatePresentation().removeIncomingTransitionPresentation(transitionPresentation);
			}
			for (ITransitionPresentation transitionPresentation : statePresentation.getIncomingTransitionPresentations()) {
				transitionPresentation.getStartStatePresentation().removeOutgoingTransitionPresentation(transitionPresentation);
			}
			stateMachineView.getStateMachinePresentation().removeStatePresentation(statePresentation);
		}		
		// Cleared only after the loop, which iterates over the selection itself.
		stateMachineView.clearSelection();
	}
	
	private void deleteTransition(StateMachineView stateMachineView) {
		ITransitionPresentation selectedTransition = stateMachineView.getSelectedTransitionPresentation();
		// The selection is dropped before unlinking so the view no longer refers to a transition
		// that is leaving both endpoints.
		stateMachineView.setSelectedTransitionPresentation(null);
		selectedTransition.getStartStatePresentation().removeOutgoingTransitionPresentation(selectedTransition);
		selectedTransition.getEndStatePresentation().removeIncomingTransitionPresentation(selectedTransition);
	}
}
