/*
 * Action that ends the application by calling exit on the shared Actions object; the factory binds
 * it to Ctrl+X.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class ExitAction extends MyAbstractAction {
    private static final long serialVersionUID = -2207855907799510103L;

    public ExitAction(Actions actions, String name, String mnemonic, String accelerator) {
        super(actions, name, mnemonic, accelerator);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event carries nothing used here.
        myActions.exit();
    }

}
