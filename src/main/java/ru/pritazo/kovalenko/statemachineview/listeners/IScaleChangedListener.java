/*
 * Callback interface that receives the new scale as a double.
 */
package ru.pritazo.kovalenko.statemachineview.listeners;

public interface IScaleChangedListener {
    public void scaleChanged(double scale);
}
