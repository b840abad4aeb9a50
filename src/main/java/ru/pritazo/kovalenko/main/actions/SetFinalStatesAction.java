/*
 * Action that marks final states through the shared Actions object; the factory binds it to
 * Ctrl+Shift+F with an icon.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class SetFinalStatesAction extends MyAbstractAction {
    private static final long serialVersionUID = 1245462474509914014L;

    public SetFinalStatesAction(Actions actions, String name, String mnemonic, String accelerator, Icon icon) {
        super(actions, name, mnemonic, accelerator, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Which states become final is decided inside Actions.
        myActions.setFinalStates();
    }

}
