/*
 * Single entry point that forwards each menu command to one of three helpers: file commands go to
 * FileActions, selection edits to EditActions, and checks on the machine to StateMachineActions.
 */
package ru.pritazo.kovalenko.main.actions.util;

import ru.pritazo.kovalenko.main.MainFrame;

public class Actions {
	private final FileActions myFileActions;
	private final EditActions myEditActions;
	private final StateMachineActions myStateMachineActions;
	
	/**
	 * Edit and check helpers keep the view fetched here and read its presentation on every call.
	 * Machines opened or created later through setStateMachinePresentation are seen as long as the
	 * frame keeps returning that view.
	 */
	public Actions(MainFrame frame) {
	    myFileActions = new FileActions(frame);
	    myEditActions = new EditActions(frame.getStateMachineView());
	    myStateMachineActions = new StateMachineActions(frame.getStateMachineView());
	}
	
	public void createNewStateMachine() {
	    myFileActions.createNewStateMachine();
	}
	
	public void openStateMachinePresentation() {
	    myFileActions.open();
	}
	
	public void save() {
	    myFileActions.save();
	}
	
	public void saveAs() {
	    myFileActions.saveAs();
	}
	
	public void exit() {
	    myFileActions.exit();
	}
	
	public void deleteSelectedElements() {
		myEditActions.deleteSelectedElements();
	}
	
	public void setInitialState() {
		myEditActions.setInitialState();
	}
	
	public void setFinalStates() {
		myEditActions.setFinalStates();
	}
	
	public void removeFinalStates() {
		myEditActions.removeFinalStates();
	}
	
	public void checkConnectedness() {
	    myStateMachineActions.checkConnectedness();
	}
	
	public void runInterpreter() {
	    myStateMachineActions.runInterpreter();
	}
}
