/*
 * Simulates a possibly nondeterministic state machine on a string, keeping a queue of all states
 * the run can be in and accepting when any state left after the last character is final.
 */
package ru.pritazo.kovalenko.interpreter;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachine.IStateMachine;
import ru.pritazo.kovalenko.statemachine.ITransition;

public class Interpreter {
	private IStateMachine myStateMachine;

	public Interpreter(IStateMachine stateMachine) {
		myStateMachine = stateMachine;
	}

	public boolean check(String input) {
		Queue<IState> currentStates = new LinkedList<IState>();

		currentStates.add(myStateMachine.getInitialState());

		for (int i = 0; i < input.length(); i++) {
			// Fixes this round's count, so states added for the current character wait for the
			// next one; duplicates are kept.
			int size = currentStates.size();

			for (int j = 0; j < size; j++) {
				IState state = currentStates.remove();
				Set<ITransition> transitions = state.getOutgoingTransitions();

				for (ITransition tr : transitions) {
					if (tr.getCondition().check(input.charAt(i))) {
						currentStates.add(tr.getEndState());
					}
				}

				if (currentStates.isEmpty()) {
					return false;
				}
			}
		}

		for (IState state : currentStates) {
			if (myStateMachine.getFinalStates().contains(state)) {
				return true;
			}
		}

		return false;
	}

}
