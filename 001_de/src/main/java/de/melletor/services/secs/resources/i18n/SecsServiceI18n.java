/*
 * Looks up localized text for a key, formatting it with the given arguments.
 */
package de.melletor.services.secs.resources.i18n;

import de.melletor.util.StringLocalizer;

public class SecsServiceI18n {

	public static String localize(String key, Object... arguments) {
		return StringLocalizer.localize(SecsServiceI18n.class, key, arguments);
	}

}
