/*
 * Holds the set of characters that a transition accepts: check reports membership, addChar and
 * removeChar edit the set, and toString lists the characters in insertion order.
 */
package ru.pritazo.kovalenko.statemachine.implementation;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.ICondition;

public class Condition implements ICondition{
	
	private final Set<Character> myChars = new LinkedHashSet<Character>();

	@Override
	public void addChar(final char ch) {
		myChars.add(ch);
	}

	@Override
	public boolean check(final char ch) {
		return myChars.contains(ch);
	}

	@Override
	public void removeChar(final char ch) {
		myChars.remove(ch);
	}
	
	/**
	 * For chars a then b the loop builds ", a, b" and the delete strips the leading two characters
	 * to give "a, b"; with no chars the delete is clamped to the empty buffer and "" comes back.
	 */
	public String toString() {
		StringBuffer chars = new StringBuffer();
		for (Character c: myChars) {
			chars.append(", ").append(c);	
		}
		chars.delete(0, 2);
		return chars.toString();
	}

	@Override
	public void removeAllChars() {
		myChars.clear();
	}

}
