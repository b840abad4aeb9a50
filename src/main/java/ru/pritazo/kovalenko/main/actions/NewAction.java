/*
 * Action that starts a new state machine through the shared Actions object; ActionsFactory gives
 * it Ctrl+N and an icon.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class NewAction extends MyAbstractAction {
    private static final long serialVersionUID = -5325169262872546220L;

    public NewAction(Actions actions, String name, String mnemonic, String accelerator, Icon icon) {
        super(actions, name, mnemonic, accelerator, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The triggering event is not read.
        myActions.createNewStateMachine();
    }

}
