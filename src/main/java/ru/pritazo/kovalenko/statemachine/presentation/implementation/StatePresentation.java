/*
 * Wraps one State with the drawing data a view needs, a label and a centre point, and tracks the
 * transition presentations that start or end here. Adding a transition presentation only records
 * it, because the Transition constructor has already registered the underlying transition with the
 * State. Removing one also removes that transition from the State. Each change notifies this
 * state's listeners, which StateMachinePresentation uses to re-announce it.
 */
package ru.pritazo.kovalenko.statemachine.presentation.implementation;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachine.implementation.State;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.listeners.IContentChangedListener;

public class StatePresentation implements IStatePresentation {

    private final IState myState = new State();
	
	private final Set<ITransitionPresentation> myOutgoingTransitionPresentations = new HashSet<ITransitionPresentation>();
	private final Set<ITransitionPresentation> myIncomingTransitionPresentations = new HashSet<ITransitionPresentation>();
	
	private String myLabel;
	private final Point2D myCentrePoint;
	private final List<IContentChangedListener> myContentChangedListenerList = new LinkedList<IContentChangedListener>();
	
	public StatePresentation(final Point2D centrePoint, final String label) {
		// The point is cloned on the way in and on the way out, so a caller cannot move the state
		// by mutating a Point2D it passed in or got back.
		myCentrePoint = (Point2D) centrePoint.clone();
		myLabel = label;
	}
	
	@Override
	public void addOutgoingTransitionPresentation(ITransitionPresentation transitionPresentation) {
		// The event fires even when the presentation was already in the set.
		myOutgoingTransitionPresentations.add(transitionPresentation);
		fireContentChangedEvent();
		
	}

	@Override
	public void addIncomingTransitionPresentation(ITransitionPresentation transitionPresentation) {
		myIncomingTransitionPresentations.add(transitionPresentation);
		fireContentChangedEvent();
	}
	
	@Override
	public void removeOutgoingTransitionPresentation(ITransitionPresentation transitionPresentation) {
		// Only a presentation actually listed here is unlinked from the State and announced; an
		// unknown one changes nothing.
		if ( myOutgoingTransitionPresentations.remove(transitionPresentation) ) {
			myState.removeOutgoingTransition(transitionPresentation.getTransition());
			fireContentChangedEvent();
		}
	}
	
	@Override
	public void removeIncomingTransitionPresentation(ITransitionPresentation transitionPresentation) {
		if ( myIncomingTransitionPresentations.remove(transitionPresentation) ) {
			myState.removeIncomingTransition(transitionPresentation.getTransition());
			fireContentChangedEvent();
		}
	}

	@Override
	public void setCentrePoint(Point2D centrePoint) {
		// Copies x and y into the private point rather than keeping the caller's object, which is
		// why myCentrePoint can be final.
		myCentrePoint.setLocation(centrePoint);
		fireContentChangedEvent();
	}

	@Override
	public void setLabel(final String label) {
		myLabel = label;
		fireContentChangedEvent();
	}

	@Override
	public Set<ITransitionPresentation> getOutgoingTransitionPresentations() {
		return Collections.unmodifiableSet(myOutgoingTransitionPresentations);
	}

	@Override
	public Point2D getCentrePoint() {
		return (Point2D) myCentrePoint.clone();
	}

	@Override
	public String getLabel() {
		return myLabel;
	}

	@Override
	public IState getState() {
		return myState;
	}
	
	@Override
	public Set<ITransitionPresentation> getIncomingTransitionPresentations() {
		return Collections.unmodifiableSet(myIncomingTransitionPresentations);
	}
	
	@Override
	public String toString() {
		// The label is returned as it is, so a null label gives null here.
		return myLabel;
	}

	@Override
	public void addContentChangedListener(final IContentChangedListener listener) {
		myContentChangedListenerList.add(listener);
	}

	@Override
	public void removeContentChangedListener(final IContentChangedListener listener) {
		myContentChangedListenerList.remove(listener);
	}
	
	private void fireContentChangedEvent() {
		for (IContentChangedListener listener: myContentChangedListenerList) {
			listener.contentChanged();
		}
	}

}
