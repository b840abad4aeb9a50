/*
 * Handles a click in edit mode. It looks for the first state label or transition condition under
 * the pointer and opens the matching text field. The tool then returns to its default state
 * whether or not anything was hit.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

class ModifyingState extends AbstractSelectionToolState {

    public ModifyingState(DefaultTool selectionTool) {
        super(selectionTool);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        StateMachineView stateMachineView = mySelectionTool.getStateMachineView();
        // Coordinates are divided by the view scale to match the unscaled geometry the grapher
        // tests.
        Point2D mousePoint = new Point2D.Double(e.getX() / stateMachineView.getScale(),
                e.getY() / stateMachineView.getScale());

        // States are checked in the presentation's iteration order. Each state's label is tested
        // before its outgoing transitions' conditions, so an earlier match wins over a later one.
        // Transitions are reached only through their start state's outgoing list.
        for (IStatePresentation statePresentation : stateMachineView.getStateMachinePresentation().getStatePresentations()) {

            if (stateMachineView.getStateMachineGrapher().isStateLabelContainsPoint(statePresentation, mousePoint)) {
                stateMachineView.showStateTextField(statePresentation);
                mySelectionTool.setDefaultState();
                return;
            }

            for (ITransitionPresentation transitionPresentation : statePresentation.getOutgoingTransitionPresentations()) {
                if (stateMachineView.getStateMachineGrapher().isConditionContainsPoint(transitionPresentation, mousePoint)) {

                    stateMachineView.showTransitionTextField(transitionPresentation);
                    mySelectionTool.setDefaultState();
                    return;
                }
            }
        }

        // A click that hits no label or condition leaves edit mode without opening a field.
        mySelectionTool.setDefaultState();
    }
}
