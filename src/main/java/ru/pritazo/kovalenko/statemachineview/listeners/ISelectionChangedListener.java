package ru.pritazo.kovalenko.statemachineview.listeners;

/**
 * Callback whose flag tells listeners whether a state is selected.
 */
public interface ISelectionChangedListener {
    public void selectionChanged(boolean isStateSelected);
}
