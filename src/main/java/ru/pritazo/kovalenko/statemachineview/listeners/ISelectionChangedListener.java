package ru.pritazo.kovalenko.statemachineview.listeners;

/**
 * Callback whose flag tells listeners whether any state or a transition is selected.
 */
public interface ISelectionChangedListener {
    public void selectionChanged(boolean hasSelectedElements);
}
