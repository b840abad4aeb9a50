/*
 * Keeps the outgoing and incoming transitions of one state as two sets; Transition adds and
 * removes itself here as its endpoints change, and callers read only read-only views.
 */
package ru.pritazo.kovalenko.statemachine.implementation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachine.ITransition;

public class State implements IState {
	
	/**
	 * HashSet relies on the transition's equals, which Transition does not override, so two
	 * transitions between the same pair of states are kept as separate entries.
	 */
	private final Set<ITransition> myOutgoingTransitions = new HashSet<ITransition>();
	private final Set<ITransition> myIncomingTransitions = new HashSet<ITransition>();

	@Override
	public void addOutgoingTransition(final ITransition transition) {
		myOutgoingTransitions.add(transition);
	}

	@Override
	public Set<ITransition> getOutgoingTransitions() {
		// The view shows later changes to the set but throws on any attempt to modify it.
		return Collections.unmodifiableSet(myOutgoingTransitions);
	}
	
	@Override
	public void removeOutgoingTransition(final ITransition transition) {
		myOutgoingTransitions.remove(transition);
	}

	@Override
	public void addIncomingTransition(final ITransition transition) {
		myIncomingTransitions.add(transition);
	}

	@Override
	public Set<ITransition> getIncomingTransitions() {
		return Collections.unmodifiableSet(myIncomingTransitions);
	}

	@Override
	public void removeIncomingTransition(final ITransition transition) {
		myIncomingTransitions.remove(transition);
	}
	
	
	

}
