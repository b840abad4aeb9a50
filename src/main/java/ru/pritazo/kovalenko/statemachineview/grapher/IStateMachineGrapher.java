package ru.pritazo.kovalenko.statemachineview.grapher;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;

/**
 * Interface defines a set of methods for drawing graphic types of
 * a graphical representation of a state of a state machine.
 */
public interface IStateMachineGrapher {

	/*
	 * methods for drawing a state machine
	 */
	
	/**
	 * Draws a state with the label <code>stateLabel</code> and
	 * the centre point <code>centrePoint</code> on the graphics context
	 * <code>g</code>.
	 */
	public abstract void drawState(Graphics2D g, String stateLabel, Point2D centrePoint);
	
	/**
	 * Draws the contour of a state with the label <code>stateLabel</code> and
	 * the centre point <code>centrePoint</code> on the graphics context
	 * <code>g</code>.
	 */
	public abstract void drawStateContour(Graphics2D g, String stateLabel, Point2D centrePoint);
	
	/**
	 * Draws final state on the graphics context <code>g</code>.
	 */
	public abstract void drawFinalState(Graphics2D g, Point2D centrePoint);
	
	/**
	 * Draws initial state on the graphics context <code>g</code>.
	 */
	public abstract void drawInitialState(Graphics2D g, Point2D centrePoint);
	
	/**
	 * Draws a state link from the state with the centre point
	 * <code>startStateCentrePoint</code> to the state 
	 * with the centre point <code>endStateCentrePoint</code>.
	 * The link is drawn on the graphics context <code>g</code>.
	 */
	public abstract void drawTransition(Graphics2D g, ITransitionPresentation transitionPresentation, Point2D startStateCentrePoint, Point2D endStateCentrePoint);
	
	/**
	 * Draws a link from the state that presented by 
	 * the presentation <code>startStatePresentation</code> to the point 
	 * <code>endPoint</code> and
	 * the condition <code>condition</code>.
	 * The link is drawn on the graphics context <code>g</code>.
	 */
	public abstract void drawTransitionToPoint(Graphics2D g, IStatePresentation startStatePresentation, Point2D endPoint, ICondition condition);
	
	/**
	 * Draws a link from the point
	 * <code>startPoint</code> to the state that presented by 
	 * the presentation <code>endStatePresentation</code> with
	 * the condition <code>condition</code>.
	 * The link is drawn on the graphics context <code>g</code>.
	 */
	public abstract void drawTransitionFromPoint(Graphics2D g, IStatePresentation endStatePresentation, Point2D startPoint, ICondition condition);
	
	/**
	 * Draws a link which is selected, with markers at its start
	 * and end points on the contours of the states.
	 * The selected link is drawn on the graphics context <code>g</code>.
	 */
	public abstract void drawSelectedTransition(Graphics2D g, ITransitionPresentation transitionPresentation, Point2D startStateCentrePoint, Point2D endStateCentrePoint);
	
	/**
	 * Draws a marker.
	 * The marker is drawn on the graphics context <code>g</code>.
	 */
	public abstract void drawMarker(Graphics2D g, Point2D centrePoint);

	/**
	 * Draws a selected state. Such effect will be appeared by drawing
	 * a red contour surrounding the state.
	 * The selected state is drawn on the graphics context <code>g</code>.
	 */
	public abstract void drawSelectedState(Graphics2D g, Point2D centrePoint);
	
	/*
	 * methods for checking position of points
	 */
	
	/**
	 * Tests if the state which is presented by <code>statePresentation</code> contains the point <code>point</code>.
	 */
	public abstract boolean isStateContainsPoint(IStatePresentation statePresentation, Point2D point);	

	/**
	 * Tests if the link which is presented by <code>transitionPresentation</code> contains the point <code>point</code>.
	 */
	public abstract boolean isTransitionContainsPoint(ITransitionPresentation transitionPresentation, Point2D point);

	/**
	 * Tests if the state label which is a part of the state presentation <code>statePresentation</code> contains the point <code>point</code>.
	 */
	public abstract boolean isStateLabelContainsPoint(IStatePresentation statePresentation, Point2D point);

	/**
	 * Tests if the condition which is a part of the link presentation <code>transitionPresentation</code> contains the point <code>point</code>.
	 */
	public abstract boolean isConditionContainsPoint(ITransitionPresentation transitionPresentation, Point2D point);
	
	/**
	 * Tests if the marker contains the point <code>point</code>.
	 */
	public abstract boolean isMarkerContainsPoint(Point2D markerCentrePoint, Point2D point);

	/*
	 * other methods for performing advanced calculations
	 */

	/**
	 * Calculates the point on the perimeter of the state contour.
	 * The point is a result of intersection the straight line
	 * with slope of <code>theta</code> goes from the centre of the state
	 * and perimeter of the contour of the state itself.
	 */
	public abstract Point2D calcTransitionPoint(Point2D stateCentrePoint, double theta);
	
	/**
	 * Calculates a slope of a straight line to a X-axis in radians.
	 * The line is drawn using two points <code>startPoint</code> and 
	 * <code>endPoint</code>.
	 */
	public abstract double atan(Point2D startPoint, Point2D endPoint);

}
