/*
 * Hands the key and arguments to SessionHelper with this class as the lookup anchor and returns
 * its string.
 */
package de.melletor.pac.resources.i18n;

import de.melletor.uiManager.SessionHelper;

public class DeoI18n {

    public static String localize(String aKey, Object... aArgument) {
         return SessionHelper.getLocalizedString(DeoI18n.class, aKey, aArgument);
    }

}
