/*
 * Implements rubber-band selection. A press anchors a rectangle at the pointer. Each drag moves
 * its opposite corner and selects every state whose centre lies strictly inside. Without Shift
 * held, states already selected but now outside the rectangle are dropped from the selection; with
 * Shift they are kept, so the band adds to the existing selection. Release discards the rectangle
 * and returns to the default state. Coordinates are divided by the view scale.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

class SelectionState extends AbstractSelectionToolState {

    /**
     * Exists only from a press until the release; paint reads it, so paint relies on a press
     * having created it.
     */
    private SelectionRectangle mySelectionRectangle;

    public SelectionState(DefaultTool selectionTool) {
        super(selectionTool);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        mySelectionRectangle =
                new SelectionRectangle(new Point2D.Double(e.getX() / mySelectionTool.getStateMachineView().getScale(),
                        e.getY() / mySelectionTool.getStateMachineView().getScale()));
        mySelectionTool.getStateMachineView().repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        mySelectionRectangle.setNewCoordinates(new Point2D.Double(
                e.getX() / mySelectionTool.getStateMachineView().getScale(),
                e.getY() / mySelectionTool.getStateMachineView().getScale()));
        // States are added first, so one drag can grow the selection before the non-Shift pass
        // trims it.
        for (IStatePresentation statePresentation: mySelectionTool.getStateMachineView()
                .getStateMachinePresentation().getStatePresentations()) {

            if (mySelectionRectangle.intersectsStatePresentation(statePresentation)) {
                mySelectionTool.getStateMachineView().addSelectedStatePresentation(statePresentation);
            }

        }

        if (!e.isShiftDown()) {
            // Removals are gathered first and applied after the loop, so the selection is not
            // changed while it is being iterated.
            Set<IStatePresentation> statesToRemove = new HashSet<IStatePresentation>();
            for (IStatePresentation statePresentation : mySelectionTool.getStateMachineView()
                    .getSelectedStatePresentations()) {
                if (!mySelectionRectangle.intersectsStatePresentation(statePresentation)) {
                    statesToRemove.add(statePresentation);
                }
            }
            for (IStatePresentation statePresentation : statesToRemove) {
                mySelectionTool.getStateMachineView().removeSelectedState(statePresentation);
            }
        }

        mySelectionTool.getStateMachineView().repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        mySelectionRectangle = null;
        mySelectionTool.setDefaultState();
        mySelectionTool.getStateMachineView().repaint();
    }

    @Override
    public void paint(Graphics2D g) {
        // The fill is grey at alpha 50 of 255, so states stay visible beneath it, and a light grey
        // outline is drawn over it.
        g.setColor(new Color(192, 192, 192, 50));
        // Uses the normalised corner and absolute size, so dragging up or left still gives a
        // non-negative width and height.
        Rectangle2D selectionRect =
                new Rectangle2D.Double(mySelectionRectangle.getStartPoint().getX(),
                        mySelectionRectangle.getStartPoint().getY(),
                        mySelectionRectangle.getSize().getX(),
                        mySelectionRectangle.getSize().getY());
        g.fill(selectionRect);
        g.setColor(Color.LIGHT_GRAY);
        g.draw(selectionRect);
    }

    /**
     * Keeps the fixed anchor and the moving corner in any orientation; the getters normalise them
     * on demand.
     */
    private static class SelectionRectangle {
        private final Point2D myStartPoint;
        private final Point2D myEndPoint;

        private SelectionRectangle(Point2D startPoint) {
            // The rectangle holds its own point objects and only copies coordinates into them, so
            // later changes to a caller's point do not move it.
            myStartPoint = new Point2D.Double();
            myEndPoint = new Point2D.Double();
            myStartPoint.setLocation(startPoint);
            myEndPoint.setLocation(startPoint);
        }

        /**
         * Top-left corner: the smaller coordinate of the two corners on each axis. Example: anchor
         * (50, 80) and end (20, 30) give (20, 30), with size (30, 50).
         */
        private Point2D getStartPoint() {
            return new Point2D.Double(
                    Math.min(myStartPoint.getX(), myEndPoint.getX()),
                    Math.min(myEndPoint.getY(), myStartPoint.getY()));
        }

        private Point2D getSize() {
            return new Point2D.Double(Math.abs(myEndPoint.getX() - myStartPoint.getX()),
                    Math.abs(myEndPoint.getY() - myStartPoint.getY()));
        }

        private void setNewCoordinates(Point2D newEndPoint) {
            myEndPoint.setLocation(newEndPoint);
        }

        private boolean intersectsStatePresentation(IStatePresentation statePresentation) {
            double stateCentreX = statePresentation.getCentrePoint().getX();
            double stateCentreY = statePresentation.getCentrePoint().getY();
            double startX = myStartPoint.getX();
            double startY = myStartPoint.getY();
            double endX = myEndPoint.getX();
            double endY = myEndPoint.getY();
            // The comparisons are strict, so a centre exactly on an edge is not inside. Example:
            // for the rectangle (0, 0) to (100, 50), a centre at (100, 20) returns false. While
            // the width or height is zero, as right after a press, no state is inside.
            if (stateCentreX > Math.min(startX, endX) && stateCentreX < Math.max(startX, endX)
              && stateCentreY > Math.min(startY, endY)
              && stateCentreY < Math.max(startY, endY)) {
                return true;
            }
            return false;
        }
    }
}
