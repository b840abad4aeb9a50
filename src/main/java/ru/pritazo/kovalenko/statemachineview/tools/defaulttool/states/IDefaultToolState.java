/*
 * Contract for one mode of the default tool: it receives mouse, motion and wheel events and paints
 * itself.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public interface IDefaultToolState extends MouseListener, MouseMotionListener, MouseWheelListener {

    void paint(Graphics2D g);
}
