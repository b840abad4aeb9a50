package ru.pritazo.kovalenko.statemachineview.grapher.implementation;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.grapher.IStateMachineGrapher;

/**
 * The class incorporates a set of methods for drawing graphic types of
 * a graphical representation of a state of a state machine.
 */
public class StateMachineGrapher implements IStateMachineGrapher {

	/* The width of an ellipse describing a state. */
	private final double myStateWidth = 90d;
	/* The height of an ellipse describing a state. */
	private final double myStateHeight = 30d;

	/**
	 * Draws a state with the label <code>stateLabel</code> and
	 * the centre point <code>centrePoint</code> on the graphics context
	 * <code>g</code>.
	 */
	public void drawState(Graphics2D g, String stateLabel, Point2D centrePoint) {
		// fills an internal state area with a color
		g.setColor(new Color(220, 220, 220));
		// The fill is drawn before the contour so the outline and label stay on top.
		g.fill(new Ellipse2D.Double(centrePoint.getX()
				- myStateWidth / 2, centrePoint.getY() - myStateHeight / 2,
				myStateWidth, myStateHeight));
		// draws the contour of this state
		drawStateContour(g, stateLabel, centrePoint);
	}
	
	/**
	 * Draws the contour of a state with the label <code>stateLabel</code> and
	 * the centre point <code>centrePoint</code> on the graphics context
	 * <code>g</code>.
	 */
	public void drawStateContour(Graphics2D g, String stateLabel, Point2D centrePoint) {
		g.setColor(Color.BLACK);
		// draws the contour of a state
		g.draw(new Ellipse2D.Double(centrePoint.getX()
				- myStateWidth / 2, centrePoint.getY() - myStateHeight / 2,
				myStateWidth, myStateHeight));
		// draws a label of a state
		drawStateLabel(g, stateLabel, centrePoint);
	}
	
	/**
	 * Draws final state on the graphics context <code>g</code>.
	 */
	public void drawFinalState(Graphics2D g, Point2D centrePoint) {
		// draws additional ellipse to separate final state from others
		g.setColor(Color.BLACK);
		// The ellipse is inset by 2 px on every side, which is why width and height shrink by 4.
		g.draw(new Ellipse2D.Double(centrePoint.getX() - myStateWidth / 2
				+ 2, centrePoint.getY() - myStateHeight / 2 + 2,
				myStateWidth - 4, myStateHeight - 4));
	}
	
	/**
	 * Draws initial state on the graphics context <code>g</code>.
	 */
	public void drawInitialState(Graphics2D g, Point2D centrePoint) {
		// Alpha 75 makes this a translucent tint over the state ellipse.
		g.setColor(new Color(100, 100, 255, 75));
		g.fill(new Ellipse2D.Double(centrePoint.getX()
				- myStateWidth / 2, centrePoint.getY() - myStateHeight / 2,
				myStateWidth, myStateHeight));
	}
	
	/**
	 * Draws a state link from the source state to the destination state.
	 */
	public void drawTransition(Graphics2D g, ITransitionPresentation transitionPresentation, Point2D startStateCentrePoint, Point2D endStateCentrePoint) {		
		// find slope of a line throw the centres of source and destination states
		double theta = atan(startStateCentrePoint, endStateCentrePoint);
		// find start and end points of a link to be drawn
		Point2D startPoint = calcTransitionPoint(startStateCentrePoint, theta);
		// Adding PI turns the direction back toward the start state, so the end point sits on the
		// side of the destination ellipse that faces the source.
		Point2D endPoint = calcTransitionPoint(endStateCentrePoint, theta + Math.PI);
		// draw the contour of a link
		g.setColor(Color.BLACK);
		// This also draws the arrowhead at endPoint.
		drawTransition(g, startPoint, endPoint);
		// draws the condition of a link
		drawCondition(g, transitionPresentation.getCondition(), startPoint, endPoint);
	}

	/**
	 * Draws a link which is selected, with markers at its start
	 * and end points on the contours of the states.
	 * The selected link is drawn on the graphics context <code>g</code>.
	 */
	public void drawSelectedTransition(Graphics2D g, ITransitionPresentation transitionPresentation, Point2D startStateCentrePoint, Point2D endStateCentrePoint) {
		// find slope of a line throw the centres of source and destination states
		double theta = atan(startStateCentrePoint, endStateCentrePoint);
		// find start and end points of a link to be drawn
		Point2D startPoint = calcTransitionPoint(startStateCentrePoint, theta);
		Point2D endPoint = calcTransitionPoint(endStateCentrePoint, theta + Math.PI);
		// draws markers of start and end point a link
		g.setColor(Color.RED);
		// drawMarker leaves the colour red, so the link line below is also drawn in red.
		drawMarker(g, startPoint);
		drawMarker(g, endPoint);
		// draws a contour of a link
		drawTransition(g, startPoint, endPoint);
	}
	
	/**
	 * Draws a state that is selected. 
	 */
	public void drawSelectedState(Graphics2D g, Point2D centrePoint) {
		// draw a red ellipse that presents a contour of state
		g.setColor(Color.RED);
		// this ellipse have width and height bigger on 2 than an ellipse
		// that presents a state itself
		g.draw(new Ellipse2D.Double(
				centrePoint.getX() - myStateWidth / 2 - 1, centrePoint.getY() - myStateHeight / 2 - 1,
				myStateWidth + 2, myStateHeight + 2));
	}

	/**
	 * Draws a marker.
	 * The marker is drawn on the graphics context <code>g</code>.
	 */
	public void drawMarker(Graphics2D g, Point2D centrePoint) {
		// fill a marker with red color and ellipse form
		g.setColor(Color.RED);
		// the size of a marker is fixed and is 10
		g.fill(new Ellipse2D.Double(centrePoint.getX() - 5,
				centrePoint.getY() - 5, 10, 10));
	}
	
	/*
	 * methods for checking position of points
	 */

	/**
	 * Tests if the state which is presented by <code>statePresentation</code> contains the point <code>point</code>.
	 */
	public boolean isStateContainsPoint(IStatePresentation statePresentation, Point2D point) {
		// This is the ellipse equation with semi-axes 45 and 15. The comparison is strict, so
		// points exactly on the contour are outside.
		if (Math.pow(point.getX() - statePresentation.getCentrePoint().getX(), 2) / Math.pow(myStateWidth / 2, 2)
				+ Math.pow(point.getY() - statePresentation.getCentrePoint().getY(), 2)
				/ Math.pow(myStateHeight / 2, 2) < 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Tests if the marker contains the point <code>point</code>.
	 */
	public boolean isMarkerContainsPoint(Point2D markerCentrePoint, Point2D point) {
		// 25 is the squared radius of the 10 px marker drawn by drawMarker.
		if (Math.pow(point.getX() - markerCentrePoint.getX(), 2) / 25 + Math.pow(point.getY() - markerCentrePoint.getY(), 2) / 25 < 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Tests if the state label which is a part of the state presentation <code>statePresentation</code> contains the point <code>point</code>.
	 */
	public boolean isStateLabelContainsPoint(IStatePresentation statePresentation, Point2D point) {
		// The label hit area is the whole state ellipse.
		return isStateContainsPoint(statePresentation, point);
	}

	/**
	 * Tests if the link which is presented by <code>transitionPresentation</code> contains the point <code>point</code>.
	 */
	public boolean isTransitionContainsPoint(ITransitionPresentation transitionPresentation, Point2D point) {
		IStatePresentation startStatePresentation = transitionPresentation.getStartStatePresentation();
		IStatePresentation endStatePresentation = transitionPresentation.getEndStatePresentation(); 
		// find slope of a line throw the centres of source and destination states
		double theta = atan(startStatePresentation.getCentrePoint(), endStatePresentation.getCentrePoint());
		// find start and end points of a link to be drawn
		Point2D startPoint = calcTransitionPoint(startStatePresentation.getCentrePoint(), theta);
		Point2D endPoint = calcTransitionPoint(endStatePresentation.getCentrePoint(), theta + Math.PI);
		// Markers have radius 5, so the hit area around each endpoint is wider than the 5 px line
		// band.
		if (isMarkerContainsPoint(startPoint, point) || isMarkerContainsPoint(endPoint, point)) {
			return true;
		}
		double a1 = point.getX() - startPoint.getX();
		double b1 = point.getY() - startPoint.getY();
		double a2 = endPoint.getX() - startPoint.getX();
		double b2 = endPoint.getY() - startPoint.getY();
		// The cross product divided by the length gives the signed perpendicular distance d, and
		// the dot product divided by the length gives the projection t. With start (0,0), end
		// (100,0) and point (50,3): d = -3, t = 50, which is a hit.
		double area = (a1 * b2) - (b1 * a2);
		double length = Math.sqrt(Math.pow(a2, 2) + Math.pow(b2, 2));
		double d = area / length;
		double t = ((a1 * a2) + (b1 * b2)) / length;
		// The hit band is 5 px either side of the segment, between its ends. If both ends
		// coincide, length is 0, d and t become NaN, and only the marker test above can match.
		if (Math.abs(d) < 5 && t >= 0 && t <= length) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isConditionContainsPoint(ITransitionPresentation transitionPresentation, Point2D point) {
		// The condition hit area is the same as the link hit area, markers included.
		return isTransitionContainsPoint(transitionPresentation, point);
	}

	/**
	 * Draws a link from the state that presented by 
	 * the presentation <code>startStatePresentation</code> to the point 
	 * <code>endPoint</code> and
	 * the condition <code>condition</code>.
	 * The link is drawn on the graphics context <code>g</code>.
	 */
	public void drawTransitionToPoint(Graphics2D g, IStatePresentation startStatePresentation,
			Point2D endPoint, ICondition condition) {
		g.setColor(Color.BLACK);
		// find slope of a line throw the centre of the source state and the end point
		double theta = atan(startStatePresentation.getCentrePoint(), endPoint);
		// find the start point of a link to be drawn
		Point2D startPoint = calcTransitionPoint(startStatePresentation.getCentrePoint(), theta);
		drawTransition(g, startPoint, endPoint);
		if (condition != null) {
			drawCondition(g, condition, startPoint, endPoint);
		}
	}


	/**
	 * Draws a link from the point
	 * <code>startPoint</code> to the state that presented by 
	 * the presentation <code>endStatePresentation</code> with
	 * the condition <code>condition</code>.
	 * The link is drawn on the graphics context <code>g</code>.
	 */
	public void drawTransitionFromPoint(Graphics2D g, IStatePresentation endStatePresentation,
			Point2D startPoint, ICondition condition) {
		g.setColor(Color.BLACK);
		// find slope of a link to be drawn
		double theta = atan(startPoint, endStatePresentation.getCentrePoint());
		// find the end point of a link to be drawn
		Point2D endPoint = calcTransitionPoint(endStatePresentation.getCentrePoint(), theta + Math.PI);
		drawTransition(g, startPoint, endPoint);
		if (condition != null) {
			drawCondition(g, condition, startPoint, endPoint);
		}
	}

	/*
	 * other methods for performing advanced calculations
	 */
	
	/**
	 * Calculates the point on the perimeter of the state contour.
	 * The point is a result of intersection the straight line
	 * with slope of <code>theta</code> goes from the centre of the state
	 * and perimeter of the contour of the state itself.
	 */
	public Point2D calcTransitionPoint(Point2D stateCentrePoint, double theta) {
		// Half of myStateWidth and myStateHeight, so the point lies on the drawn ellipse. For
		// example, theta = 0 gives centre + (45, 0) and theta = PI/2 gives centre + (0, 15).
		double x = stateCentrePoint.getX() + myStateWidth / 2 * Math.cos(theta);
		double y = stateCentrePoint.getY() + myStateHeight / 2 * Math.sin(theta);
		return new Point2D.Double(x, y);
	}
	
	/**
	 * Calculates a slope of a straight line to a X-axis in radians.
	 * The line is drawn using two points <code>startPoint</code> and 
	 * <code>endPoint</code>.
	 */
	public double atan(Point2D startPoint, Point2D endPoint) {
		return Math.atan2(endPoint.getY() - startPoint.getY(), endPoint.getX() - startPoint.getX());
	}
	
	/*
	 * private accessory methods
	 */
	
	private void drawCondition(Graphics2D g, ICondition condition, Point2D startPoint, Point2D endPoint) {
		double theta = atan(startPoint, endPoint);
		double length = Math.abs(startPoint.distance(endPoint));
		double incrementX = length / 8;
		double offsetX;
		double offsetY;
		FontMetrics metrics = g.getFontMetrics();
		String conditionAsString = getConditionAsString(condition, metrics, length);
		double tx;
		double ty;
		// Links pointing left would render upside-down text. In that case the frame is turned by
		// PI and anchored at the end point, and the ascent offset keeps the text on the same side
		// of the line. For length 80, incrementX is 10 and right-branch text ends 70 px from the
		// start.
		if (theta >= -Math.PI / 2 && theta <= Math.PI / 2) {
			tx = startPoint.getX();
			ty = startPoint.getY();
			offsetX = 7 * incrementX - metrics.stringWidth(conditionAsString);
			offsetY = -2;
		} else {
			tx = endPoint.getX();
			ty = endPoint.getY();
			theta -= Math.PI;
			offsetX = incrementX;
			offsetY = metrics.getAscent();
		}
		g.translate(tx, ty);
		g.rotate(theta);
		g.drawString(conditionAsString, (float) offsetX,
				(float) offsetY);
		// The rotation and translation are undone in reverse order because the same g is used for
		// later drawing.
		g.rotate(-theta);
		g.translate(-tx, -ty);
	}

	private String getConditionAsString(ICondition condition,
			FontMetrics metrics, double maxLength) {
		String conditionAsString = condition.toString();
		// Text is cut once it reaches half the link length. A zero-length link therefore truncates
		// every condition.
		if (metrics.stringWidth(conditionAsString) >= maxLength / 2) {
			StringBuffer buffer = new StringBuffer(conditionAsString);
			double dotsWidth = metrics.stringWidth("...");
			// Three characters are removed per pass. The length > 1 test stops the loop, so a
			// one-character condition still gets "..." appended.
			while (metrics.stringWidth(buffer.toString()) >= maxLength / 2
					- dotsWidth && buffer.length() > 1) {
				// Math.max keeps the start index non-negative when fewer than 3 characters remain.
				buffer.delete(Math.max(buffer.length() - 3, 0), buffer.length());
			}
			buffer.append("...");
			conditionAsString = buffer.toString();
		}
		return conditionAsString;
	}

	private void drawArrow(Graphics2D g, Point2D startPoint,
			Point2D endPoint) {
		int arrowLength = 10; // arrow length in pixels
		final double theta = Math.PI / 3;
		double x = endPoint.getX();
		double y = endPoint.getY();
		// The arguments are swapped (x first), so phi is measured from the Y axis. For a link
		// pointing right, phi = PI/2 and the wings end at (x - 8.66, y + 5) and (x - 8.66, y - 5),
		// 30 degrees either side of the shaft.
		double phi = Math.atan2(x - startPoint.getX(), y - startPoint.getY());
		g.draw(new Line2D.Double(x, y, x - arrowLength * Math.cos(theta - phi),
				y - arrowLength * Math.sin(theta - phi)));
		g.draw(new Line2D.Double(x, y, x + arrowLength * Math.cos(theta + phi),
				y - arrowLength * Math.sin(theta + phi)));
	}
	
	private void drawStateLabel(Graphics2D g, String stateLabel, Point2D stateCentrePoint) {
		g.setColor(Color.BLACK);
		FontMetrics metrics = g.getFontMetrics();
		// Longer labels become the first 9 characters plus "...", so at most 12 characters are
		// drawn.
		if (stateLabel.length() > 12) {
			stateLabel = stateLabel.substring(0, 9) + "...";
		}
		// Half the string width centres the label horizontally. A quarter of the font height
		// roughly centres it vertically. Both divisions are integer divisions.
		g.drawString(stateLabel, (float) stateCentrePoint.getX()
				- metrics.stringWidth(stateLabel) / 2, (float) stateCentrePoint.getY() + metrics.getHeight() / 4);
	}
	
	private void drawTransition(Graphics2D g, Point2D startPoint, Point2D endPoint) {
		g.draw(new Line2D.Double(startPoint, endPoint));
		drawArrow(g, startPoint, endPoint);
	}

}
