package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import ru.pritazo.kovalenko.main.actions.util.Actions;

public class RunInterpreterAction extends MyAbstractAction {
    private static final long serialVersionUID = 3983774551223360475L;

    public RunInterpreterAction(Actions actions, String name, String mnemonic, String accelerator) {
        super(actions, name, mnemonic, accelerator);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is ignored.
        myActions.runInterpreter();
    }

}
