/*
 * Idle behaviour of the tool. It classifies each press and hands it to the creation, dragging or
 * selection state, and a double click opens the modifying state. Control plus the wheel zooms, and
 * moving with Control held previews where a new state would go. Presses are checked in this order:
 * Control first, then any transition under the pointer, then states, then empty space. Each switch
 * is followed by re-dispatching the same event, so the new state sees it.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

class DefaultState extends AbstractSelectionToolState {
    
    /**
     * Model point where the dashed new-state contour is drawn; null hides it.
     */
    private Point2D myCurrentPoint = null;
    /**
     * True while the pointer moves with Control held, making paint draw a marker at every state
     * centre.
     */
    private boolean myStateMarkersDrawFlag = false;

    public DefaultState(DefaultTool selectionTool) {
        super(selectionTool);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a double click switches state, and the click is forwarded so the modifying state
        // handles the same event.
        if (e.getClickCount() == 2) {
            mySelectionTool.setModifyingState();
            mySelectionTool.mouseClicked(e);
        }

    }

    @Override
    public void mouseMoved(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        
        // With Control held, markers are shown, and the ghost contour follows the pointer unless
        // the pointer sits on a state's centre marker.
        if (e.isControlDown()) {
            Point2D mousePoint = getMousePoint(e);
            
            myStateMarkersDrawFlag = true;

            for (IStatePresentation statePresentation : stateMachineView.getStateMachinePresentation().getStatePresentations()) {
                if (stateMachineView.getStateMachineGrapher().isMarkerContainsPoint(statePresentation.getCentrePoint(), mousePoint)) {
                    myCurrentPoint = null;
                    stateMachineView.repaint();
                    return;
                }
            }
            
            myCurrentPoint = mousePoint;
            stateMachineView.repaint();
            return;
        }
        
        // Moving without Control clears both previews.
        myCurrentPoint = null;
        myStateMarkersDrawFlag = false;
        stateMachineView.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();

        // A Control-press always starts creation, whatever lies under the pointer.
        if (e.isControlDown()) {
            mySelectionTool.setCreationState();
            mySelectionTool.mousePressed(e);
            return;
        }

        Point2D mousePoint = getMousePoint(e);

        Set<ITransitionPresentation> transitions = stateMachineView.getAllTransitionPresentation();

        // Transitions are tested before states, so a press on a transition that crosses a state
        // selects the transition.
        for (ITransitionPresentation transitionPresentation : transitions) {
            if (isTransitionFound(transitionPresentation, mousePoint)) {
                mySelectionTool.setDraggingState();
                mySelectionTool.mousePressed(e);
                return;
            }
        }

        for (IStatePresentation statePresentation : stateMachineView.getStateMachinePresentation().getStatePresentations()) {
            if (stateMachineView.getStateMachineGrapher().isStateContainsPoint(statePresentation, mousePoint)) {

                // True means the press only changed the selection and the tool stays in this
                // state; false starts a drag of the selection.
                boolean exitFlag;
                if (stateMachineView.getSelectedStatePresentations().contains(statePresentation)) {
                    exitFlag = ifStateSelected(statePresentation, e);
                } else {
                    exitFlag = ifStateNotSelected(statePresentation, e);
                }
                
                if (!exitFlag) {
                    mySelectionTool.setDraggingState();
                    mySelectionTool.mousePressed(e);
                    stateMachineView.setSelectedTransitionPresentation(null);
                }

                stateMachineView.repaint();
                return;
            }
        }

        // On empty space, Shift keeps the existing state selection and otherwise it is cleared;
        // either way the selected transition is dropped before the selection state takes the
        // press.
        if (!e.isShiftDown()) {
            stateMachineView.clearSelection();
        }
        stateMachineView.setSelectedTransitionPresentation(null);
        mySelectionTool.setSelectionState();
        mySelectionTool.mousePressed(e);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (e.isControlDown()) {
            int num = e.getWheelRotation();
            double scale = mySelectionTool.getStateMachineView().getScale();
            // Each wheel notch changes the scale by 0.05: rotation 2 at scale 1.0 gives 0.9, and
            // rotation -1 gives 1.05.
            scale -= 0.05 * num;
            mySelectionTool.getStateMachineView().setScale(scale);
            mySelectionTool.getStateMachineView().repaint();
        }
    }

    @Override
    public void paint(Graphics2D g) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        if (myStateMarkersDrawFlag) {
            for (IStatePresentation statePresentation : stateMachineView.getStateMachinePresentation().
                    getStatePresentations()) {
                stateMachineView.getStateMachineGrapher().drawMarker(g, statePresentation.getCentrePoint());
            }
        }
        
        if (myCurrentPoint == null){
            return;
        }

        // Same dashed gray stroke as the creation arrow preview.
        float[] dash1 = {10.0f};
        BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        g.setStroke(dashed);
        g.setColor(Color.GRAY);

        stateMachineView.getStateMachineGrapher().drawStateContour(g, "new state", myCurrentPoint);
    }    
    
    /**
     * Besides testing, a hit clears the selection, makes this the selected transition and
     * repaints, so the press loop stops at the first transition hit.
     */
    private boolean isTransitionFound(ITransitionPresentation transitionPresentation, Point2D mousePoint) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        if (stateMachineView.getStateMachineGrapher().isTransitionContainsPoint(transitionPresentation, mousePoint)) {
            stateMachineView.clearSelection();
            stateMachineView.setSelectedTransitionPresentation(transitionPresentation);
            stateMachineView.repaint();
            return true;
        }
        return false;
    }
    
    /**
     * A Shift-press on a selected state deselects it and keeps this state; a plain press drags the
     * current selection.
     */
    private boolean ifStateSelected(IStatePresentation statePresentation, MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        if (e.isShiftDown()) {
            stateMachineView.removeSelectedState(statePresentation);
            return true;
        } else {
            mySelectionTool.setDraggingState();
            mySelectionTool.mousePressed(e);
            return false;
        }
    }

    /**
     * A Shift-press on an unselected state adds it to the selection and drops any selected
     * transition; a plain press makes it the only selected state before dragging.
     */
    private boolean ifStateNotSelected(IStatePresentation statePresentation, MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        if (e.isShiftDown()) {
            stateMachineView.addSelectedStatePresentation(statePresentation);
            stateMachineView.setSelectedTransitionPresentation(null);
            return true;
        } else {
            stateMachineView.clearSelection();
            stateMachineView.addSelectedStatePresentation(statePresentation);
            return false;
        }
    }
    
}
