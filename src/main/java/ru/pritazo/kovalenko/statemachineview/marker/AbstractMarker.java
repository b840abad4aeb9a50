/*
 * Base for drag previews: callers set a start point, then current points while dragging, and
 * subclasses paint a preview and commit it in apply. myWasMoved becomes true once a current point
 * differs from the start. It stays true until the next setStartPoint, so a click without movement
 * can be told apart from a drag.
 */
package ru.pritazo.kovalenko.statemachineview.marker;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import ru.pritazo.kovalenko.statemachineview.StateMachineView;

public abstract class AbstractMarker {
    protected Point2D myStartPoint = new Point2D.Double();
    protected Point2D myCurrentPoint = new Point2D.Double();
    
    /**
     * Offset from the start point to the current point; subclasses fill it.
     */
    protected Point2D myShift = new Point2D.Double();
    
    protected final StateMachineView myStateMachineView;
    
    protected boolean myWasMoved = false;

    public AbstractMarker(StateMachineView stateMachineView) {
        myStateMachineView = stateMachineView;
    }
    
    public void setStartPoint(Point2D startPoint) {
        myStartPoint = startPoint;
        myWasMoved = false;
    }
    
    public void setCurrentPoint(Point2D currentPoint) {
        if (!myWasMoved && (myStartPoint.distance(currentPoint) != 0)) {
            myWasMoved = true;
        }
        myCurrentPoint = currentPoint;
    }
    
    public abstract void paint(Graphics2D g);
    
    public abstract boolean apply();
    
    protected Point2D shiftPoint(Point2D point, Point2D shift) {
        return new Point2D.Double(point.getX() + shift.getX(), point.getY() + shift.getY());
    }
}
