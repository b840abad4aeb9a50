/*
 * Tool contract that joins the AWT mouse, motion and wheel listener interfaces with a paint method
 * and access to the owning view.
 */
package ru.pritazo.kovalenko.statemachineview.tools;

import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import ru.pritazo.kovalenko.statemachineview.StateMachineView;

public interface ITool extends MouseListener, MouseMotionListener, MouseWheelListener {
    
    public void paint(Graphics2D g);
    
    public StateMachineView getStateMachineView();

}
