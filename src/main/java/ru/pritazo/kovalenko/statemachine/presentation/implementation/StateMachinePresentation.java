/*
 * Mirrors a set of drawn states onto an underlying StateMachine: each add or remove of a
 * presentation is also applied to the matching IState, and each change is announced to the
 * registered listeners. States added here get one shared forwarding listener, so a content change
 * inside any state is re-announced as a change of the whole machine.
 */
package ru.pritazo.kovalenko.statemachine.presentation.implementation;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IStateMachine;
import ru.pritazo.kovalenko.statemachine.implementation.StateMachine;
import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachineview.listeners.IContentChangedListener;

public class StateMachinePresentation implements IStateMachinePresentation {

	private final IStateMachine myStateMachine = new StateMachine();	
	
	private final Set<IStatePresentation> myStatePresentations = new HashSet<IStatePresentation>();
	private final Set<IStatePresentation> myFinalStatePresentations = new HashSet<IStatePresentation>();
	/**
	 * A list, so a listener added twice is called twice per change, and one removal drops only one
	 * of those entries.
	 */
	private final List<IContentChangedListener> myContentChangedListenerList = new LinkedList<IContentChangedListener>();
	private IStatePresentation myInitialStatePresentation;
	/**
	 * One forwarding listener for all states, so it can be detached from a removed state.
	 */
	private final IContentChangedListener myStateContentChangedListener = new StateContentChangedListener();
	
	@Override
	public void addFinalStatePresentation(final IStatePresentation statePresentation) { 
		// When the state is already final nothing happens and no event fires; a state that is
		// present but not final just gains the final mark.
		if ( myFinalStatePresentations.add(statePresentation) ) {
			// The forwarding listener is attached only to a state that is new here.
			if (myStatePresentations.add(statePresentation)) {
				statePresentation.addContentChangedListener(myStateContentChangedListener);
			}
			myStateMachine.addFinalState(statePresentation.getState());
			fireContentChangedEvent();
		}
	}

	@Override
	public void addStatePresentation(final IStatePresentation statePresentation) {
		// Adding a state that is already present does nothing and fires no event, which also keeps
		// the forwarding listener from being attached twice.
		if ( myStatePresentations.add(statePresentation) ) {
			myStateMachine.addState(statePresentation.getState());
			statePresentation.addContentChangedListener(myStateContentChangedListener);
			fireContentChangedEvent();
		}
	}

	@Override
	public Set<IStatePresentation> getFinalStatePresentations() {
		return Collections.unmodifiableSet(myFinalStatePresentations);
	}

	@Override
	public IStatePresentation getInitialStatePresentation() {
		return myInitialStatePresentation;
	}

	@Override
	public IStateMachine getStateMachine() {
		return myStateMachine;
	}

	@Override
	public Set<IStatePresentation> getStatePresentations() {
		return Collections.unmodifiableSet(myStatePresentations);
	}

	@Override
	public void setInitialStatePresentation(final IStatePresentation statePresentation) {
		// Returns early when nothing changes, including null passed while no initial state is set;
		// no event fires then. Null clears the initial state.
		if (statePresentation != null) {
			if (statePresentation.equals(myInitialStatePresentation)) return;
		} else {
			if (myInitialStatePresentation == null) return;
		}
		// The previous initial state stays in the state set; only the initial mark moves.
		myInitialStatePresentation = statePresentation;
		
		if (statePresentation != null && myStatePresentations.add(statePresentation)) {
			statePresentation.addContentChangedListener(myStateContentChangedListener);
		}
		
		// The machine's setInitialState also adds the state to its own set, matching the add to
		// myStatePresentations above.
		myStateMachine.setInitialState(statePresentation == null ? null : statePresentation.getState());
		fireContentChangedEvent();
	}

	@Override
	public void removeStatePresentation(final IStatePresentation statePresentation) {
		if ( statePresentation == null ) return;
		if (myStatePresentations.remove(statePresentation)) {
			// StateMachine.removeState also drops the state from its final set and clears its
			// initial reference, matching the cleanup of the presentation sets below.
			myStateMachine.removeState(statePresentation.getState());
			// Detaching the forwarding listener stops later edits to the removed state from firing
			// events on this machine.
			statePresentation.removeContentChangedListener(myStateContentChangedListener);
			myFinalStatePresentations.remove(statePresentation);
			if (statePresentation.equals(myInitialStatePresentation)) {
				myInitialStatePresentation = null;
			}
			fireContentChangedEvent();
		}
	}

	@Override
	public void removeFinalStatePresentation(IStatePresentation finalStatePresentation) {
		if (finalStatePresentation != null) {
			// The machine is asked to unmark the state even when it is not final here; the event
			// fires only if the presentation set actually changed.
			myStateMachine.removeFinalState(finalStatePresentation.getState());
			if (myFinalStatePresentations.remove(finalStatePresentation)) {
				fireContentChangedEvent();
			}
		}
	}

	@Override
	public void addContentChangedListener(final IContentChangedListener listener) {
		myContentChangedListenerList.add(listener);
	}

	@Override
	public void removeContentChangedListener(final IContentChangedListener listener) {
		myContentChangedListenerList.remove(listener);
	}
	
	private void fireContentChangedEvent() {
		for (IContentChangedListener listener: myContentChangedListenerList) {
			listener.contentChanged();
		}
	}
	
	
	/**
	 * Re-announces a state's content change as a content change of this machine, so listeners see
	 * one kind of event for both.
	 */
	private class StateContentChangedListener implements IContentChangedListener {
		@Override
		public void contentChanged() {
			fireContentChangedEvent();
		}
		
	}

}
