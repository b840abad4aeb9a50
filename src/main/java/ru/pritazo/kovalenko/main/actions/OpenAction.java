/*
 * Action that opens a state machine presentation through the shared Actions object; ActionsFactory
 * binds it to Ctrl+O with an icon.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class OpenAction extends MyAbstractAction {
    private static final long serialVersionUID = 7080961546749755933L;

    public OpenAction(Actions actions, String name, String mnemonic, String accelerator, Icon icon) {
        super(actions, name, mnemonic, accelerator, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is not read; Actions handles the rest.
        myActions.openStateMachinePresentation();
    }

}
