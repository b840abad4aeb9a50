/*
 * Pairs a Transition between the underlying states with links to the two state presentations, and
 * moves both together when an endpoint changes. The constructor first creates the Transition,
 * which registers itself with the States. It then registers this presentation with the two state
 * presentations, and each of them fires a content event.
 */
package ru.pritazo.kovalenko.statemachine.presentation.implementation;

import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.ITransition;
import ru.pritazo.kovalenko.statemachine.implementation.Transition;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;

public class TransitionPresentation implements ITransitionPresentation{
	
	private final ITransition myTransition;
	private IStatePresentation myStartStatePresentation;
	private IStatePresentation myEndStatePresentation;
	
	/**
	 * Создает переход с данными параметрами и добавляет представление перехода к множеству переходов 
	 * startStatePresentation и множеству входящих переходов endStatePresentation. 
	 * @param startState Исходное состояние.
	 * @param endState Целевое состояние.
	 * @param condition Условие перехода.
	 */
	public TransitionPresentation(IStatePresentation startState, final IStatePresentation endState, final ICondition condition) {
		myTransition = new Transition(startState.getState(), endState.getState(), condition);
		
		myStartStatePresentation = startState;
		myEndStatePresentation = endState;
		
		myStartStatePresentation.addOutgoingTransitionPresentation(this);
		myEndStatePresentation.addIncomingTransitionPresentation(this);
	}
	
	@Override
	public void setStartStatePresentation(final IStatePresentation statePresentation) {
		// The old presentation's remove also drops the Transition from the old State's outgoing
		// set, so the setStartState call below only has to register with the new State.
		myStartStatePresentation.removeOutgoingTransitionPresentation(this);
		myStartStatePresentation = statePresentation;
		myStartStatePresentation.addOutgoingTransitionPresentation(this);
		myTransition.setStartState(myStartStatePresentation.getState());
	}

	@Override
	public void setEndStatePresentation(IStatePresentation statePresentation) {
		myEndStatePresentation.removeIncomingTransitionPresentation(this);
		myEndStatePresentation = statePresentation;
		// Here the Transition moves before the new presentation is told, the reverse of
		// setStartStatePresentation; both orders leave the State and presentation sets in the same
		// end shape.
		myTransition.setEndState(myEndStatePresentation.getState());
		myEndStatePresentation.addIncomingTransitionPresentation(this);
	}

	@Override
	public void setCondition(final ICondition condition) {
		myTransition.setCondition(condition);
	}
	
	@Override
	public ICondition getCondition() {
		return myTransition.getCondition();
	}

	@Override
	public IStatePresentation getStartStatePresentation() {
		return myStartStatePresentation;
	}

	@Override
	public IStatePresentation getEndStatePresentation() {
		return myEndStatePresentation;
	}
	
	@Override
	public ITransition getTransition() {
		return myTransition;
	}

	@Override
	public boolean isEqualTo(final ITransitionPresentation transitionPresentation) {
		if (transitionPresentation == this) return true;
		// Transition does not override equals, so this compares Transition identity. Each
		// TransitionPresentation builds its own Transition, so two distinct instances of this
		// class never compare equal.
		return myTransition.equals(transitionPresentation.getTransition());
	}
	
	@Override
	public String toString() {
		// For states labelled A and B this yields "A -> B"; a null label prints as "null".
		return new StringBuilder(String.valueOf(myStartStatePresentation.toString())).append(" -> ").append(myEndStatePresentation.toString()).toString();
	}
}
