/*
 * Builds the application's Swing actions lazily, each wired to one shared Actions object created
 * from the main frame. Every getter creates its action on the first call and then returns that
 * same instance, so all menus or buttons bound to it share one action object. The base constructor
 * fills in the accelerator, the mnemonic and a tooltip made from the raw key text. Each getter
 * then overwrites that tooltip with a readable form such as "Save (Ctrl+S)". Actions that have an
 * icon load it by file name from the system class path, so each image must sit at the class path
 * root.
 */
package ru.pritazo.kovalenko.main.actions;

import javax.swing.Action;
import javax.swing.ImageIcon;

import ru.pritazo.kovalenko.main.MainFrame;
import ru.pritazo.kovalenko.main.actions.util.Actions;

public class ActionsFactory {
    /**
     * Single target for every action built here: each action's actionPerformed forwards to one
     * method of this object, so all of them act on the same frame state.
     */
    private Actions myActions;
    private MyAbstractAction myDeleteAction;
    private MyAbstractAction myExitAction;
    private MyAbstractAction myNewAction;
    private MyAbstractAction myOpenAction;
    private MyAbstractAction myRemoveFinalStatesAction;
    private MyAbstractAction mySaveAction;
    private MyAbstractAction mySaveAsAction;
    private MyAbstractAction mySetFinalStatesAction;
    private MyAbstractAction mySetInitialStateAction;
    private MyAbstractAction myCheckConnectednessAction;
    private MyAbstractAction myRunInterpreterAction;

    public ActionsFactory(MainFrame mainFrame) {
        // Created once per factory; getActions returns this same instance, so outside code reaches
        // the object the actions use.
        myActions = new Actions(mainFrame);
    }

    /**
     * @return actions
     */
    public final Actions getActions() {
        return myActions;
    }

    /**
     * Get the delete action.
     * 
     * @return the delete action
     */
    public final MyAbstractAction getDeleteAction() {
        // Null means the action is not built yet; after the first call the field holds it and
        // later calls skip construction.
        if (myDeleteAction == null) {
            // The mnemonic here is a blank, so the base constructor stores the space character,
            // code 32, as the mnemonic key; "DELETE" parses to the Delete key with no modifiers.
            myDeleteAction = new DeleteAction(myActions, "Delete", " ", "DELETE", 
                    new ImageIcon(ClassLoader.getSystemResource("delete.png")));
            // Replaces the base tooltip, which would read "Delete (DELETE)", with the text shown
            // to the user.
            myDeleteAction.putValue(Action.SHORT_DESCRIPTION, "Delete (Delete)");
        }
        return myDeleteAction;
    }

    /**
     * Get the exit action.
     * 
     * @return the exit action
     */
    public final MyAbstractAction getExitAction() {
        if (myExitAction == null) {
            // No icon is passed, so the four-argument base constructor runs and SMALL_ICON stays
            // unset.
            myExitAction = new ExitAction(myActions, "Exit", "X", "control X");
            // The base text would be "Exit (control X)"; this turns the raw keystroke string into
            // the Ctrl+X form.
            myExitAction.putValue(Action.SHORT_DESCRIPTION, "Exit (Ctrl+X)");
        }
        return myExitAction;
    }

    /**
     * Get the new action.
     * 
     * @return the new action
     */
    public final MyAbstractAction getNewAction() {
        if (myNewAction == null) {
            // "control N" parses to a KeyStroke for N with the Ctrl modifier, and "N" gives
            // mnemonic code 78.
            myNewAction = new NewAction(myActions, "New", "N", "control N", 
                    new ImageIcon(ClassLoader.getSystemResource("new.png")));
            myNewAction.putValue(Action.SHORT_DESCRIPTION, "New (Ctrl+N)");
        }
        return myNewAction;
    }

    /**
     * Get the open action.
     * 
     * @return the open action
     */
    public final MyAbstractAction getOpenAction() {
        if (myOpenAction == null) {
            myOpenAction = new OpenAction(myActions, "Open", "O", "control O", 
                    new ImageIcon(ClassLoader.getSystemResource("open.png")));
            myOpenAction.putValue(Action.SHORT_DESCRIPTION, "Open (Ctrl+O)");
        }
        return myOpenAction;
    }

    /**
     * Get the removeFinalStates action.
     * 
     * @return the removeFinalStates action
     */
    public final MyAbstractAction getRemoveFinalStatesAction() {
        if (myRemoveFinalStatesAction == null) {
            // The two modifiers in "shift control R" keep this shortcut apart from a plain Ctrl+R
            // binding.
            myRemoveFinalStatesAction = new RemoveFinalStatesAction(myActions, "Remove final states", 
                    "R", "shift control R", 
                    new ImageIcon(ClassLoader.getSystemResource("removeFinalStates.png")));
            myRemoveFinalStatesAction.putValue(Action.SHORT_DESCRIPTION, "Remove final states (Ctrl+Shift+R)");
        }
        return myRemoveFinalStatesAction;
    }

    /**
     * Get the save action.
     * 
     * @return the save action
     */
    public final MyAbstractAction getSaveAction() {
        if (mySaveAction == null) {
            // "control S" becomes the accelerator; the Save As getter adds Shift to the same key,
            // so the two keystrokes differ.
            mySaveAction = new SaveAction(myActions, "Save", "S", "control S", 
                    new ImageIcon(ClassLoader.getSystemResource("save.png")));
            mySaveAction.putValue(Action.SHORT_DESCRIPTION, "Save (Ctrl+S)");
        }
        return mySaveAction;
    }

    /**
     * Get the saveAs action.
     * 
     * @return the saveAs action
     */
    public final MyAbstractAction getSaveAsAction() {
        if (mySaveAsAction == null) {
            // Like Exit, this action is built without an icon.
            mySaveAsAction = new SaveAsAction(myActions, "Save As", "S", "shift control S");
            mySaveAsAction.putValue(Action.SHORT_DESCRIPTION, "Save As (Ctrl+Shift+S)");
        }
        return mySaveAsAction;
    }

    /**
     * Get the setFinalStates action.
     * 
     * @return the setFinalStates action
     */
    public final MyAbstractAction getSetFinalStatesAction() {
        if (mySetFinalStatesAction == null) {
            mySetFinalStatesAction = new SetFinalStatesAction(myActions, "Set final states", 
                    "F", "shift control F", 
                    new ImageIcon(ClassLoader.getSystemResource("setFinalStates.png")));
            mySetFinalStatesAction.putValue(Action.SHORT_DESCRIPTION, "Set final states (Ctrl+Shift+F)");
        }
        return mySetFinalStatesAction;
    }

    /**
     * Get the setInitialState action.
     * 
     * @return the setInitialState action
     */
    public final MyAbstractAction getSetInitialStateAction() {
        if (mySetInitialStateAction == null) {
            // Its "shift control I" accelerator differs from the run interpreter's "control I"
            // only by Shift.
            mySetInitialStateAction = new SetInitialStateAction(myActions, "Set initial state", 
                    "I", "shift control I", 
                    new ImageIcon(ClassLoader.getSystemResource("setInitialState.png")));
            mySetInitialStateAction.putValue(Action.SHORT_DESCRIPTION, "Set initial state (Ctrl+Shift+I)");
        }
        return mySetInitialStateAction;
    }

    /**
     * Get the checkConnectedness action.
     * 
     * @return the checkConnectedness action
     */
    public final MyAbstractAction getCheckConnectednessAction() {
        if (myCheckConnectednessAction == null) {
            // No icon is passed; the Ctrl+Shift+C keystroke comes from the "shift control C"
            // string.
            myCheckConnectednessAction = new CheckConnectednessAction(myActions, "Check connectedness", 
                    "C", "shift control C");
            myCheckConnectednessAction.putValue(Action.SHORT_DESCRIPTION, "Check connectedness (Ctrl+Shift+C)");
        }
        return myCheckConnectednessAction;
    }

    /**
     * Get the runInterpreter action.
     * 
     * @return the runInterpreter action
     */
    public final MyAbstractAction getRunInterpreterAction() {
        if (myRunInterpreterAction == null) {
            myRunInterpreterAction = new RunInterpreterAction(myActions, "Run interpreter", 
                    "I", "control I");
            myRunInterpreterAction.putValue(Action.SHORT_DESCRIPTION, "Run interpreter (Ctrl+I)");
        }
        return myRunInterpreterAction;
    }
}
