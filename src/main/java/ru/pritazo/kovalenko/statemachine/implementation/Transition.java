/*
 * Links a start state and an end state under a condition and keeps the states' transition sets in
 * step with its own fields. The constructor registers it with both states, and each state setter
 * unregisters it from the old state before registering it with the new one.
 */
package ru.pritazo.kovalenko.statemachine.implementation;

import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachine.ITransition;

public class Transition implements ITransition {

	private ICondition myCondition;
	private IState myStartState;
	private IState myEndState;
	
	/**
	 * Создает переход с данными параметрами и добавляет переход к множеству переходов 
	 * startState и множеству входящих переходов endState. 
	 * @param startState Исходное состояние.
	 * @param endState Целевое состояние.
	 * @param condition Условие перехода.
	 */
	public Transition(final IState startState, final IState endState, final ICondition condition) {
		myCondition = condition;
		myStartState = startState;
		myEndState = endState;
		
		// Registration happens in the constructor, so both states must be non-null, and both
		// already list this transition once construction returns.
		myStartState.addOutgoingTransition(this);
		myEndState.addIncomingTransition(this);
	}
	
	@Override
	public void setStartState(final IState state) {
		// Removing from the old state first keeps the transition from being listed under both the
		// old and the new start state.
		myStartState.removeOutgoingTransition(this);
		myStartState = state;
		myStartState.addOutgoingTransition(this);
	}

	@Override
	public void setEndState(final IState state) {
		myEndState.removeIncomingTransition(this);
		myEndState = state;
		myEndState.addIncomingTransition(this);
	}

	@Override
	public void setCondition(final ICondition condition) {
		myCondition = condition;
	}
	
	@Override
	public ICondition getCondition() {
		return myCondition;
	}

	@Override
	public IState getStartState() {
		return myStartState;
	}

	@Override
	public IState getEndState() {
		return myEndState;
	}

	@Override
	public boolean isEqualTo(final ITransition transition) {
		if (transition == this) return true;
		// States are compared by reference and the condition is ignored, so two transitions from A
		// to B with different characters count as equal.
		if (myStartState == transition.getStartState() && myEndState == transition.getEndState()) {
			return true;
		}
		return false;
	}
	

}
