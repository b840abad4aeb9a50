/*
 * JUnit 3 tests for Interpreter.check that build small machines from State, Condition and
 * Transition objects and assert which strings they accept. They cover a deterministic loop, a
 * seven-state machine with cycles, branching runs and the empty string.
 */
package ru.pritazo.kovalenko.interpreter.tests;

import junit.framework.TestCase;

import ru.pritazo.kovalenko.interpreter.Interpreter;
import ru.pritazo.kovalenko.statemachine.implementation.Condition;
import ru.pritazo.kovalenko.statemachine.implementation.State;
import ru.pritazo.kovalenko.statemachine.implementation.StateMachine;
import ru.pritazo.kovalenko.statemachine.implementation.Transition;

public class InterpreterTest extends TestCase {
	public void testStateMachine1() {
		StateMachine sm = new StateMachine();
		Interpreter interp = new Interpreter(sm);

		State s1 = new State();
		State s2 = new State();

		Condition c1 = new Condition();
		c1.addChar('a');

		Condition c2 = new Condition();
		c2.addChar('b');

		Condition c3 = new Condition();
		c3.addChar('a');
		c3.addChar('b');

		Transition t1 = new Transition(s1, s1, c1);
		Transition t2 = new Transition(s1, s2, c2);
		Transition t3 = new Transition(s2, s2, c3);

		s1.addOutgoingTransition(t1);
		s1.addOutgoingTransition(t2);
		s2.addOutgoingTransition(t3);

		sm.setInitialState(s1);
		sm.addFinalState(s2);

		// The machine accepts any run of 'a', then a 'b', then any mix of 'a' and 'b': "aab" stays
		// in s1 on both 'a' and moves to s2 on 'b'.
		assertTrue(interp.check("b"));
		assertTrue(interp.check("aab"));
		assertTrue(interp.check("abababab"));
		assertTrue(interp.check("abbbbbbaaab"));

		// 'c' matches no condition, so the queue empties and check returns false even though s2
		// was reached.
		assertFalse(interp.check("bc"));
		assertFalse(interp.check("aabbbd"));
	}

	public void testStateMachine2() {
		StateMachine sm = new StateMachine();

		State s1 = new State();
		State s2 = new State();
		State s3 = new State();
		State s4 = new State();
		State s5 = new State();
		State s6 = new State();
		State s7 = new State();

		Condition cS = new Condition();
		cS.addChar('s');

		Condition cC = new Condition();
		cC.addChar('c');

		Condition cE = new Condition();
		cE.addChar('e');

		Condition cB = new Condition();
		cB.addChar('b');

		Condition cG = new Condition();
		cG.addChar('g');

		Condition cT = new Condition();
		cT.addChar('t');

		s1.addOutgoingTransition(new Transition(s1, s2, cS));

		s2.addOutgoingTransition(new Transition(s2, s1, cC));
		s2.addOutgoingTransition(new Transition(s2, s3, cE));

		s3.addOutgoingTransition(new Transition(s3, s5, cG));
		s3.addOutgoingTransition(new Transition(s3, s4, cB));
		s3.addOutgoingTransition(new Transition(s3, s6, cT));

		s4.addOutgoingTransition(new Transition(s4, s1, cC));
		s4.addOutgoingTransition(new Transition(s4, s2, cS));

		s6.addOutgoingTransition(new Transition(s6, s7, cE));

		s7.addOutgoingTransition(new Transition(s7, s6, cB));
		s7.addOutgoingTransition(new Transition(s7, s1, cG));

		sm.setInitialState(s1);
		sm.addState(s2);
		sm.addState(s3);
		sm.addState(s4);
		sm.addState(s6);
		sm.addState(s7);
		sm.addFinalState(s5);

		Interpreter interp = new Interpreter(sm);

		// "seg" goes s1 to s2 on 's', s2 to s3 on 'e' and s3 to s5 on 'g', and s5 is final.
		assertTrue(interp.check("seg"));
		assertTrue(interp.check("scseg"));
		assertTrue(interp.check("sebseg"));
		assertTrue(interp.check("sebcseg"));
		assertTrue(interp.check("setegseg"));
		assertTrue(interp.check("setebegsebseg"));

		// "sete" reaches s7, but s7 has transitions only on 'b' and 'g', so 'c' leaves no state.
		assertFalse(interp.check("setec"));
	}

	/**
	 * On 'a' the run splits into s2, which dies on 'b', and s3, which goes on; the input is
	 * accepted. Empty input is accepted only once the initial state is final.
	 */
	public void testBranchingRunsAndEmptyInput() {
		StateMachine sm = new StateMachine();
		State s1 = new State();
		State s2 = new State();
		State s3 = new State();

		Condition cA = new Condition();
		cA.addChar('a');
		Condition cB = new Condition();
		cB.addChar('b');

		new Transition(s1, s2, cA);
		new Transition(s1, s3, cA);
		new Transition(s3, s3, cB);

		sm.setInitialState(s1);
		sm.addState(s2);
		sm.addFinalState(s3);

		Interpreter interp = new Interpreter(sm);

		assertTrue(interp.check("abb"));
		// Neither s2 nor s3 has an 'a' transition, so the second 'a' empties the queue.
		assertFalse(interp.check("aa"));
		// Empty input skips the character loop and leaves only the initial state, which is not
		// final yet.
		assertFalse(interp.check(""));

		// The interpreter reads final states from the machine on every check, so this change
		// affects the same interp.
		sm.addFinalState(s1);
		assertTrue(interp.check(""));
	}

}
