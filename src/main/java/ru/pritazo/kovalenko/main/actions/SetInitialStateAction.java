package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class SetInitialStateAction extends MyAbstractAction {
    private static final long serialVersionUID = -8052001418247579690L;

    public SetInitialStateAction(Actions actions, String name, String mnemonic, String accelerator, Icon icon) {
        super(actions, name, mnemonic, accelerator, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is ignored; Actions picks the state.
        myActions.setInitialState();
    }

}
