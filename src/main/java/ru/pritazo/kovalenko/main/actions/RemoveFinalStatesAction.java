/*
 * Action that clears final states through the shared Actions object; the factory binds it to
 * Ctrl+Shift+R with an icon.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class RemoveFinalStatesAction extends MyAbstractAction {
    private static final long serialVersionUID = 970676331086154483L;

    public RemoveFinalStatesAction(Actions actions, String name, String mnemonic, String accelerator, Icon icon) {
        super(actions, name, mnemonic, accelerator, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Which states change is decided inside Actions, not from the event.
        myActions.removeFinalStates();
    }

}
