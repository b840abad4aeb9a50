/*
 * Base for the tool's states: it keeps the owning tool, gives an empty paint so a state draws only
 * if it overrides it, and converts mouse pixels to model coordinates.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

abstract class AbstractSelectionToolState extends MouseAdapter implements IDefaultToolState {
    
    protected final DefaultTool mySelectionTool;
    
    protected AbstractSelectionToolState(DefaultTool selectionTool) {
        mySelectionTool = selectionTool;
    }
    
    @Override
    public void paint(Graphics2D g) {
        
    }
    
    /**
     * Divides by the view scale, so at scale 2 a press at pixel (100, 50) maps to (50, 25).
     */
    protected Point2D getMousePoint(MouseEvent e) {
        double scale = mySelectionTool.getStateMachineView().getScale();
        return new Point2D.Double(e.getX() / scale, e.getY() / scale);
    }
}
