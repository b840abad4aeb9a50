/*
 * Runs a drag gesture for the default tool. A press picks a marker, either for the selected states
 * or for one endpoint of the selected transition. Each drag moves that marker's current point and
 * repaints. Release applies the marker and returns the tool to its default state. Mouse
 * coordinates are divided by the view scale, so marker points are unscaled. myCurrentMarker is
 * chosen only in mousePressed, so dragging, releasing and painting depend on an earlier press
 * having set it.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.grapher.IStateMachineGrapher;
import ru.pritazo.kovalenko.statemachineview.marker.AbstractMarker;
import ru.pritazo.kovalenko.statemachineview.marker.StateDragMarker;
import ru.pritazo.kovalenko.statemachineview.marker.TransitionDragMarker;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

class DraggingState extends AbstractSelectionToolState {
    /**
     * Whichever of the two markers the last press chose; null until a press sets it.
     */
    private AbstractMarker myCurrentMarker;

    /**
     * Both markers are built once per state object and reused for every drag it handles.
     */
    private final AbstractMarker myStateDragMarker;
    private final TransitionDragMarker myTransitionDragMarker;

    public DraggingState(DefaultTool selectionTool) {
        super(selectionTool);
        myStateDragMarker = new StateDragMarker(mySelectionTool.getStateMachineView());
        myTransitionDragMarker = new TransitionDragMarker(mySelectionTool.getStateMachineView());
    }

    @Override
    public void mousePressed(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        // Example: at scale 2, a click at (200, 100) becomes the unscaled point (100, 50).
        Point2D mousePoint = new Point2D.Double(e.getX() / stateMachineView.getScale(),
                e.getY() / stateMachineView.getScale());

        // Selected states take priority: a selected transition is looked at only when no state is
        // selected.
        if (!stateMachineView.getSelectedStatePresentations().isEmpty()) {
            myCurrentMarker = myStateDragMarker;
        } else {
            ITransitionPresentation selectedTransitionPresentation = stateMachineView.getSelectedTransitionPresentation();
            if (selectedTransitionPresentation == null) {
                // Nothing is selected, so there is nothing to drag.
                mySelectionTool.setDefaultState();
                return;
            }

            IStateMachineGrapher grapher = stateMachineView.getStateMachineGrapher();

            IStatePresentation startStatePresentation = selectedTransitionPresentation.getStartStatePresentation();
            IStatePresentation endStatePresentation = selectedTransitionPresentation.getEndStatePresentation();
            // The start endpoint lies at angle t from the start centre, and the end endpoint at t
            // + PI from the end centre, pointing back toward the start.
            double t = grapher.atan(startStatePresentation.getCentrePoint(), endStatePresentation.getCentrePoint());

            // The start endpoint is tested first, so if both endpoint markers contain the point,
            // the start endpoint is dragged.
            if (grapher.isMarkerContainsPoint(grapher.calcTransitionPoint(startStatePresentation.getCentrePoint(), t),
                    mousePoint)) {
                myTransitionDragMarker.setIsStartPointDrag(true);
            } else if (grapher.isMarkerContainsPoint(grapher.calcTransitionPoint(endStatePresentation.getCentrePoint(),
                    t + Math.PI), mousePoint)) {
                myTransitionDragMarker.setIsStartPointDrag(false);
            } else {
                // The press hit the selected transition away from both endpoint markers, so the
                // drag ends.
                mySelectionTool.setDefaultState();
                return;
            }


            myCurrentMarker = myTransitionDragMarker;

        }
        // Start and current points begin equal, so the marker starts with zero offset.
        myCurrentMarker.setStartPoint(mousePoint);
        myCurrentMarker.setCurrentPoint(mousePoint);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point2D mousePoint = new Point2D.Double(e.getX() / mySelectionTool.getStateMachineView().getScale(),
                e.getY() / mySelectionTool.getStateMachineView().getScale());
        myCurrentMarker.setCurrentPoint(mousePoint);
        mySelectionTool.getStateMachineView().repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        Set<IStatePresentation> selectedStatePresentations = stateMachineView.getSelectedStatePresentations();

        // When apply reports false, the release point is tested against each selected state, and
        // the first one containing it becomes the only selected state.
        if (!myCurrentMarker.apply()) {
            Point2D.Double mousePoint = new Point2D.Double(
                    e.getX() / stateMachineView.getScale(),
                    e.getY() / stateMachineView.getScale());

            for (IStatePresentation statePresentation : selectedStatePresentations) {


                if (stateMachineView.getStateMachineGrapher().isStateContainsPoint(statePresentation, mousePoint)) {
                    stateMachineView.clearSelection();
                    stateMachineView.addSelectedStatePresentation(statePresentation);
                    // The loop stops right after clearSelection, so it never keeps iterating after
                    // the selection changes.
                    break;
                }
            }
        }

        // The tool returns to its default state whether or not apply succeeded.
        mySelectionTool.setDefaultState();
        stateMachineView.repaint();
    }

    @Override
    public void paint(Graphics2D g) {
        // The single-element dash array alternates 10-unit drawn and blank segments, starting at
        // phase 0. The stroke stays on g while the marker paints.
        float dash1[] = { 10.0f };
        BasicStroke dashed =
                new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);

        g.setStroke(dashed);
        myCurrentMarker.paint(g);
    }
}
