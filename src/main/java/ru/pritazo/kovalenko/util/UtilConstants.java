/*
 * Tag and attribute names shared by Saver and Loader so written files are read back under the same
 * names; both implement this package-private interface to use them unqualified.
 */
package ru.pritazo.kovalenko.util;

/**
 * Some constants of tags.
 */
interface UtilConstants {
	static final String STATE = "state";
	static final String INITIAL_STATE = "initialState";
	static final String FINAL_STATE = "finalState";
	static final String TRANSITION = "transition";
	static final String ID = "id";
	static final String LABEL = "label";
	static final String X = "x";
	static final String Y = "y";
	static final String CONDITION = "condition";
	static final String FROM = "from";
	static final String TO = "to";
	static final String STATE_MACHINE_PRESENTATION = "stateMachinePresentation";
}
