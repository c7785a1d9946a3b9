package de.melletor.pac.ui;

import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;

import java.util.Locale;

public class UILocaleHelper {

    /**
     * Returns the current session locale.
     * If no session is found or the session does not contain a locale, then
     * the default locale will be returned.
     */
    public static Locale getClientLocale() {
        // With no session on this thread, or no client locale in it, every caller gets the same
        // JVM-wide default locale.
        Session session = SessionHelper.getThreadSession();
        if (session != null) {
            Locale clientLocale = session.getClientLocale();
            if (clientLocale != null) {
                return clientLocale;
            }
        }
        return Locale.getDefault();
    }
}
