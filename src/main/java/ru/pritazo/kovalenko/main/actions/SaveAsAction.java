/*
 * Action that runs the Actions object's save-as step; the factory builds it without an icon and
 * binds Ctrl+Shift+S.
 */
package ru.pritazo.kovalenko.main.actions;

import java.awt.event.ActionEvent;

import ru.pritazo.kovalenko.main.actions.util.Actions;

class SaveAsAction extends MyAbstractAction {
    private static final long serialVersionUID = -6625239249203501844L;

    public SaveAsAction(Actions actions, String name, String mnemonic, String accelerator) {
        super(actions, name, mnemonic, accelerator);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is unused.
        myActions.saveAs();
    }

}
