/*
 * Records which states belong to an automaton, which of them are final and which one is initial.
 * Adding a final or initial state also enrols it in the full state set, and removing a state drops
 * it from all three.
 */
package ru.pritazo.kovalenko.statemachine.implementation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachine.IStateMachine;

public class StateMachine implements IStateMachine {

	private IState myInitialState;
	private Set<IState> myFinalStates = new HashSet<IState>();
	private Set<IState> myStates = new HashSet<IState>();
	
	
	@Override
	public void setInitialState(final IState state) {
		myInitialState = state;
		// The initial state always joins the state set; null only clears the initial state.
		if (state != null) {
			myStates.add(state);
		}
	}

	@Override
	public void addState(final IState state) {
		myStates.add(state);
	}
	
	@Override
	public void addFinalState(final IState state) {
		// A final state is also put into myStates, so getStates covers every final state.
		myFinalStates.add(state);
		myStates.add(state);
	}

	@Override
	public Set<IState> getFinalStates() {
		return Collections.unmodifiableSet(myFinalStates);
	}

	@Override
	public IState getInitialState() {
		return myInitialState;
	}

	@Override
	public Set<IState> getStates() {
		return Collections.unmodifiableSet(myStates);
	}

	@Override
	public void removeState(final IState state) {
		if (state == null) return;
		// The final and initial cleanup runs only if the state was a member, so an unknown state
		// changes nothing.
		if ( myStates.remove(state) ) {
			myFinalStates.remove(state);
			if ( state.equals(myInitialState) ) {
				myInitialState = null;
			}
		}
	}
	
	@Override
	public void removeFinalState(final IState finalState) {
		// Only the final mark is dropped; the state stays in myStates as an ordinary state.
		myFinalStates.remove(finalState);
	}

	
}
