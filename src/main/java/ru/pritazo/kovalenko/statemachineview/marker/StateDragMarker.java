/*
 * Previews and commits moving the view's selected states by the drag offset. paint computes
 * myShift from the start and current points and draws each selected state's contour at its shifted
 * centre. It then redraws every transition touching a selected state, offsetting the ends that
 * belong to selected states. apply moves the centres by that same myShift, so it uses the shift
 * from the latest paint, and paint must have run after the final setCurrentPoint.
 */
package ru.pritazo.kovalenko.statemachineview.marker;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.grapher.IStateMachineGrapher;

public class StateDragMarker extends AbstractMarker {
    
    public StateDragMarker(StateMachineView stateMachineView) {
        super(stateMachineView);
    }
    
    @Override
    public boolean apply() {
        // Without movement nothing is shifted and false is returned, so a plain click leaves
        // positions untouched.
        if (myWasMoved) {
            for (IStatePresentation statePresentation : myStateMachineView.getSelectedStatePresentations()) {
                statePresentation.setCentrePoint(shiftPoint(statePresentation.getCentrePoint(), myShift));
            }
        }
        return myWasMoved;
    }
    
    @Override
    public void paint(Graphics2D g) {
        if (!myWasMoved) {
            return;
        }
        // For example, start (10, 20) and current (35, 5) give a shift of (25, -15).
        myShift.setLocation(myCurrentPoint.getX() - myStartPoint.getX(), myCurrentPoint.getY() - myStartPoint.getY());
        
        // A set, so a transition between two selected states, found both as outgoing and as
        // incoming, is drawn once.
        Set<ITransitionPresentation> transitions = new HashSet<ITransitionPresentation>();
        
        IStateMachineGrapher grapher = myStateMachineView.getStateMachineGrapher();
        
        for(IStatePresentation statePresentation:myStateMachineView.getSelectedStatePresentations()) {
            Point2D point = shiftPoint(statePresentation.getCentrePoint(), myShift);
            grapher.drawStateContour(g, statePresentation.getLabel(), point);
            transitions.addAll(statePresentation.getOutgoingTransitionPresentations());
            transitions.addAll(statePresentation.getIncomingTransitionPresentations());
        }
        
        for(ITransitionPresentation transitionPresentation:transitions) {
            Point2D startPoint = transitionPresentation.getStartStatePresentation().getCentrePoint();
            Point2D endPoint = transitionPresentation.getEndStatePresentation().getCentrePoint();
            if (myStateMachineView.getSelectedStatePresentations().contains(transitionPresentation.getStartStatePresentation())) {
                startPoint.setLocation(shiftPoint(startPoint, myShift));
            }
            if (myStateMachineView.getSelectedStatePresentations().contains(transitionPresentation.getEndStatePresentation())) {
                endPoint.setLocation(shiftPoint(endPoint, myShift));
            }
            grapher.drawTransition(g, transitionPresentation, startPoint, endPoint);
        }
    }
    

}
