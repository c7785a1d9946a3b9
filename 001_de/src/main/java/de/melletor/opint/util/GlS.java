/*
 * Holds process-wide settings in static fields: editing and context-menu switches, log and
 * record-cap values, and a text-field border flag that is read once from a property.
 */
package de.melletor.opint.util;

import de.melletor.util.PropertyHelper;

/**
 * A place for OI global settings
 * 
 */
public class GlS {
	private static boolean _noedit = false;
	public static boolean _log2sysout = false;
	private static boolean contextMenusEnabled = true;

	/**
	 * Null means not read yet; the first call to dontRemoveBorderFromTextField fills it and later
	 * calls reuse it.
	 */
	private static Boolean dontRemoveBorderFromTextField; // default false

	public static int RECCAP_STRINGVIEW = 0;
	public static int RECCAP_CHECKBOXVIEW = 0;
	public static int RECCAP_INVISIBLEVC = 0;



	public static boolean isContextMenusEnabled() {
		return contextMenusEnabled;
	}

	public static void setContextMenusEnabled(boolean newVal) {
		contextMenusEnabled = newVal;
	}

	public static void setEditingDisabled(boolean disabled) {
		_noedit = disabled;
	}

	public static boolean isEditingDisabled () {
		return _noedit;
	}

	public static boolean dontRemoveBorderFromTextField() {
		if (dontRemoveBorderFromTextField == null) {
			// Only the text "true", in any letter case, turns the flag on; a missing property
			// falls back to "false".
			if (PropertyHelper.getProperty("de.melletor.opint.dontRemoveBorderFromTextField", "false").equalsIgnoreCase(
					"true")) {
				dontRemoveBorderFromTextField = GlS.True;
			} else {
				dontRemoveBorderFromTextField = GlS.False;
			}
		}

		return dontRemoveBorderFromTextField;
	}

	public static final Boolean False = new Boolean(false);
	public static final Boolean True = new Boolean(true);
}
