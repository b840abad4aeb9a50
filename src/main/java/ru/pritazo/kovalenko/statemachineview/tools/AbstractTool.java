/*
 * Base tool that keeps the view it works on; extending MouseAdapter leaves every mouse handler
 * empty, so subclasses override only those they need.
 */
package ru.pritazo.kovalenko.statemachineview.tools;

import java.awt.event.MouseAdapter;

import ru.pritazo.kovalenko.statemachineview.StateMachineView;

public abstract class AbstractTool extends MouseAdapter implements ITool{
    
    protected StateMachineView myStateMachineView;

    public AbstractTool(StateMachineView stateMachineView) {
        myStateMachineView = stateMachineView;
    }
    
    @Override
    public StateMachineView getStateMachineView() {
        return myStateMachineView;
    }

}
