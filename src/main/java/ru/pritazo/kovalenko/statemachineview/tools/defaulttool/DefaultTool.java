/*
 * Mouse tool built as a state machine: the constructor fetches five behaviour states from a
 * factory built with this tool. Every forwarded mouse event and paint call goes to whichever state
 * is active. States switch the active state through the setters and often call the tool's handler
 * again with the same event, so the newly active state handles that event too.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.tools.AbstractTool;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states.IDefaultToolState;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states.StateFactory;

public class DefaultTool extends AbstractTool {
    
    /**
     * Target of every forwarded event; only the constructor and the setters below change it.
     */
    private IDefaultToolState myActiveState;
    
    private StateFactory myStateFactory;
    
    private final IDefaultToolState myDefaultState;
    private final IDefaultToolState mySelectionState;
    private final IDefaultToolState myDraggingState;
    private final IDefaultToolState myCreationState;
    private final IDefaultToolState myModifyingState;
    
    public DefaultTool(StateMachineView stateMachineView) {
        super(stateMachineView);
        myStateFactory = new StateFactory(this);
        
        myDefaultState = myStateFactory.getDefaultStateInstance();
        mySelectionState = myStateFactory.getSelectionStateInstance();
        myDraggingState = myStateFactory.getDraggingStateInstance();
        myCreationState = myStateFactory.getCreationStateInstance();
        myModifyingState = myStateFactory.getModifyingStateInstance();
        
        // Starting in the default state means the first press is classified there before any other
        // state sees events.
        myActiveState = myDefaultState;
    }
    
    public void setDefaultState() {
        myActiveState = myDefaultState;
    }
    
    public void setSelectionState() {
        myActiveState = mySelectionState;
    }
    
    public void setDraggingState() {
        myActiveState = myDraggingState;
    }
    
    public void setCreationState() {
        myActiveState = myCreationState;
    }
    
    public void setModifyingState() {
        myActiveState = myModifyingState;
    }

    /**
     * mouseEntered and mouseExited are not forwarded and stay the empty MouseAdapter versions.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        myActiveState.mouseClicked(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        myActiveState.mousePressed(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        myActiveState.mouseDragged(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        myActiveState.mouseReleased(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        myActiveState.mouseMoved(e);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        myActiveState.mouseWheelMoved(e);
    }
    
    @Override
    public void paint(Graphics2D g) {
        myActiveState.paint(g);
    }
    
}
