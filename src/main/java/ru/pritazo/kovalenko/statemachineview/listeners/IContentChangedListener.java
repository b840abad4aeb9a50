/*
 * Callback interface with no arguments, for reporting that content has changed.
 */
package ru.pritazo.kovalenko.statemachineview.listeners;

public interface IContentChangedListener {
    public void contentChanged();
}
