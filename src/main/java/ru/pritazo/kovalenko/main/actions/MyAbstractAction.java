package ru.pritazo.kovalenko.main.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import ru.pritazo.kovalenko.main.actions.util.Actions;

/**
 * An abstract class that represents implementation of Action interface.
 * 
 */
public abstract class MyAbstractAction extends AbstractAction {
	protected final Actions myActions;
	
	/**
	 * The icon is set after the chained constructor has set the name, keys and tooltip.
	 */
	public MyAbstractAction(Actions actions, String name, String mnemonic, String accelerator, Icon icon) {
	    this(actions, name, mnemonic, accelerator);
	    putValue(SMALL_ICON, icon);
	}
	
    /**
     * The mnemonic must be non-empty, and only its first character is used. The accelerator must
     * parse as a KeyStroke, or ACCELERATOR_KEY is null.
     */
    public MyAbstractAction(Actions actions, String name, String mnemonic, String accelerator) {
	    this(actions, name);
	    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(accelerator));
	    // for letters the upper-case character code equals the virtual key code
	    putValue(MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(mnemonic.charAt(0))));
	    // Default tooltip, such as "Save (control S)"; callers may replace it.
	    putValue(SHORT_DESCRIPTION, name + " (" + accelerator + ")");
	}

    public MyAbstractAction(Actions actions, String name) {
		super(name);
		myActions = actions;
	}

}
