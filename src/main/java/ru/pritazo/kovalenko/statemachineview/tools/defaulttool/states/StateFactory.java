/*
 * Creates the default tool's mode objects, each bound to the tool passed to the constructor. Every
 * call builds a new instance, so fields such as a drag marker or a selection rectangle never carry
 * over from an earlier one.
 */
package ru.pritazo.kovalenko.statemachineview.tools.defaulttool.states;

import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

public final class StateFactory {
    private final DefaultTool myDefaultTool;

    public StateFactory(DefaultTool tool) {
        myDefaultTool = tool;
    }

    public IDefaultToolState getDefaultStateInstance() {
        return new DefaultState(myDefaultTool);
    }

    public IDefaultToolState getCreationStateInstance() {
        return new CreationState(myDefaultTool);
    }

    public IDefaultToolState getDraggingStateInstance() {
        return new DraggingState(myDefaultTool);
    }

    public IDefaultToolState getSelectionStateInstance() {
        return new SelectionState(myDefaultTool);
    }

    public IDefaultToolState getModifyingStateInstance() {
        return new ModifyingState(myDefaultTool);
    }
}
