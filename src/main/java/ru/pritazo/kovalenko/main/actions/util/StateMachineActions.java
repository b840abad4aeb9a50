/*
 * Runs two checks on the machine behind the view's current presentation. One asks whether an
 * Interpreter accepts a string the user types. The other asks whether every state can be reached
 * from the initial state, and selects the unreachable ones when not. Both need an initial state,
 * and the interpreter also needs at least one final state. Results and warnings appear in message
 * dialogs.
 */
package ru.pritazo.kovalenko.main.actions.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.swing.JOptionPane;

import ru.pritazo.kovalenko.interpreter.Interpreter;
import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachine.IStateMachine;
import ru.pritazo.kovalenko.statemachine.ITransition;
import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;

/**
 * Provides the actions with the current state machine.
 */
class StateMachineActions {
	private StateMachineView myStateMachineView;
	
	StateMachineActions(StateMachineView stateMachineView) {
		myStateMachineView = stateMachineView;
	}
	
	void runInterpreter() {
		if (!checkInitialState()) return;
		if (!checkFinalStates()) return;
		String input = JOptionPane.showInputDialog("Enter string");
		// Null means the input dialog was cancelled; an empty string is still passed to the
		// interpreter.
		if (input == null) {
			return;
		}
		Interpreter interpreter = new Interpreter(myStateMachineView.getStateMachinePresentation().getStateMachine());
		if (interpreter.check(input)) {
			JOptionPane.showMessageDialog(myStateMachineView, "The string \"" + input + "\" is accepted", "OK", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(myStateMachineView, "The string \"" + input + "\" is not accepted", "Fail", JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	void checkConnectedness() {		
		if (!checkInitialState()) return;
		IStateMachinePresentation stateMachinePresentation = myStateMachineView.getStateMachinePresentation();
		// Lets unreachable model states be mapped back to their presentations for selection.
		Map<IState, IStatePresentation> statePresentationsByState = new HashMap<IState, IStatePresentation>();
		for (IStatePresentation statePresentation : stateMachinePresentation.getStatePresentations()) {
			statePresentationsByState.put(statePresentation.getState(), statePresentation);
		}
		// Depth-first search with an explicit stack. A state can be pushed twice before it is
		// popped, and the set absorbs the repeat. For A to B, A to C and C to B: popping A pushes
		// B and C, popping C pushes B again, and both pops of B leave reached at {A, B, C}.
		Stack<IState> currentStates = new Stack<IState>();
		IStateMachine stateMachine = stateMachinePresentation.getStateMachine();
		currentStates.push(stateMachine.getInitialState());
		Set<IState> reachedStates = new HashSet<IState>();
		while (!currentStates.isEmpty()){
			IState state = currentStates.pop();
			reachedStates.add(state);
			for (ITransition transition : state.getOutgoingTransitions()) {
				if (!reachedStates.contains(transition.getEndState())) {
					currentStates.push(transition.getEndState());
				}				
			}
		}
		Set<IState> states = stateMachine.getStates();
		// Equal sizes mean every state was reached, given that reached states all come from
		// getStates(). With four states and three reached, one state gets selected.
		if (reachedStates.size() != states.size()) {
			JOptionPane.showMessageDialog(myStateMachineView, "State machine is not connected", "Fail", JOptionPane.INFORMATION_MESSAGE);
			// Clearing first leaves only the unreachable states highlighted.
			myStateMachineView.clearSelection();
			for (IState state : states) {				
				if (!reachedStates.contains(state)) {
					myStateMachineView.addSelectedStatePresentation(statePresentationsByState.get(state));
				}
			}
			myStateMachineView.repaint();
		} else {
			JOptionPane.showMessageDialog(myStateMachineView, "State machine is connected", "OK", JOptionPane.INFORMATION_MESSAGE);
		}		
	}
	
	private boolean checkInitialState() {
		if (myStateMachineView.getStateMachinePresentation().getStateMachine().getInitialState() == null) {
			JOptionPane.showMessageDialog(myStateMachineView, "State machine has no initial state. Please select initial state.", "Null initial state", JOptionPane.WARNING_MESSAGE);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Only runInterpreter calls this; the connectedness check needs no final state.
	 */
	private boolean checkFinalStates() {
		if (myStateMachineView.getStateMachinePresentation().getStateMachine().getFinalStates().isEmpty()) {
			JOptionPane.showMessageDialog(myStateMachineView, "State machie has no final states. Please select at least one final state.", "Null final state", JOptionPane.WARNING_MESSAGE);
			return false;
		} else {
			return true;
		}
	}
}
