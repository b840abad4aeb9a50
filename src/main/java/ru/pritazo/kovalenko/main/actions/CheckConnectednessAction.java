/*
 * Action built by ActionsFactory without an icon that hands every trigger to the shared Actions
 * object's connectedness check.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class CheckConnectednessAction extends MyAbstractAction {
    private static final long serialVersionUID = -2603393950975396682L;

    public CheckConnectednessAction(Actions actions, String name, String mnemonic, String accelerator) {
        super(actions, name, mnemonic, accelerator);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is not read; the outcome depends only on the state held by Actions.
        myActions.checkConnectedness();
    }

}
