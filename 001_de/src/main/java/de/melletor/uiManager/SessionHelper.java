package de.melletor.uiManager;

import de.melletor.util.StringLocalizer;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

/**
 * Help class to manage and bind a Session to the current thread.
 */
public class SessionHelper {
    /**
     * A session set here stays bound to the thread until it is unset or replaced, including on
     * reused pool threads.
     */
    private static final ThreadLocal<Session> _currentSession = new ThreadLocal<>();
    /**
     * Weak keys, so an override disappears once its session is otherwise unreachable. Lookups rely
     * on the session's equals and hashCode. Guarded by the map's own monitor.
     */
    private static final Map<Session, Locale> _overwritingSessionLocales = new WeakHashMap<>();

    /**
     * Returns the session for this thread.
     * @return the session for this thread or <code>null</code>.
     */
    public static Session getThreadSession() {
        return _currentSession.get();
    }

    /**
     * Sets the session for this thread.
     * @param session
     *            the session to set or <code>null</code>.
     */
    public static void setThreadSession(Session session) {
        _currentSession.set(session);
    }

    /**
     * Unsets the session for this thread.
     */
    public static void unsetThreadSession() {
        _currentSession.set(null);
    }

    /**
     * Returns a string from the resource bundle with the given base name which complies with
     * StringLocalizer.localize(Locale,String,String,Object...).
     * @param baseProvider
     *            the base provider to use the class name of as base name.
     * @param key
     *            the string key.
     * @param arguments
     *            an array of arguments used for message format.
     * @return the localized string.
     */
    public static String getLocalizedString(Class<?> baseProvider, String key, Object... arguments) {
        // The fully qualified class name is the bundle base name. For example, AccessManager's
        // messages come from de.melletor.uiManager.AccessManager.
        return getLocalizedString(baseProvider.getName(), key, arguments);
    }

    /**
     * Returns a string from the resource bundle with the given base name which complies with
     * StringLocalizer.localize(Locale,String,String,Object...).
     * @param baseName
     *            the base name to resolve the resource bundle.
     * @param key
     *            the string key.
     * @param arguments
     *            an array of arguments used for message format.
     * @return the localized string.
     */
    public static String getLocalizedString(String baseName, String key, Object... arguments) {
        final Locale sessionLocale = getSessionLocale();

        // A null locale means no thread session. The lookup then falls back to the default-locale
        // variant.
        if (sessionLocale != null) {
            return StringLocalizer.localize(sessionLocale, baseName, key, arguments);
        } else {
            return StringLocalizer.localize(baseName, key, arguments);
        }
    }

    /**
     * Returns a resource bundle with the given base name which complies with
     * ResourceBundle.getBundle(String).
     * @param baseProvider
     *            the base provider to use the class name of as base name.
     * @return the resource bundle.
     */
    public static ResourceBundle getResourceBundle(Class<?> baseProvider) {
        return getResourceBundle(baseProvider.getName());
    }

    /**
     * Returns a resource bundle with the given base name which complies with
     * ResourceBundle.getBundle(String).
     * @param baseName
     *            the base name to resolve the resource bundle.
     * @return the resource bundle.
     */
    public static ResourceBundle getResourceBundle(String baseName) {
        final Locale sessionLocale = getSessionLocale();

        // Without a thread session, the default locale of ResourceBundle.getBundle applies.
        if (sessionLocale != null) {
            return ResourceBundle.getBundle(baseName, sessionLocale);
        } else {
            return ResourceBundle.getBundle(baseName);
        }
    }

    /**
     * Returns the current thread session locale.
     */
    public static Locale getSessionLocale() {
        Session session = getThreadSession();

        if (session != null) {
            synchronized (_overwritingSessionLocales) {
                // Once stored, an override takes precedence over the client locale until
                // resetSessionLocale removes it.
                if (_overwritingSessionLocales.containsKey(session)) {
                    return _overwritingSessionLocales.get(session);
                }
            }
            
            return session.getClientLocale();
        }

        return null;
    }

    /**
     * Sets the session locale temporary to another locale which is bound to the lifetime of the
     * current thread session object.
     * @param locale
     *            the locale to overwrite the regular session locale with or <code>null</code> in
     *            case the session locale will then become the client locale again.
     * @see #isSessionLocaleOverwritten()
     * @see #resetSessionLocale()
     */
    public static void overwriteSessionLocale(Locale locale) {
        final Session session = getThreadSession();

        // Without a thread session this does nothing. The override is keyed by the session, not
        // the thread, so every thread bound to that session sees it.
        if (session != null) {
            synchronized (_overwritingSessionLocales) {
                if (locale == null) {
                    _overwritingSessionLocales.remove(session);
                } else {
                    _overwritingSessionLocales.put(session, locale);
                }
            }
        }
    }

    /**
     * Returns wheater the session locale is overwritten in context of the current thread.
     * @return <code>true</code> if the session locale is overwritten in context of the current
     *         thread or otherwise <code>false</code>.
     * @see #overwriteSessionLocale(Locale)
     * @see #resetSessionLocale()
     */
    public static boolean isSessionLocaleOverwritten() {
        final Session session = getThreadSession();

        if (session != null) {
            synchronized (_overwritingSessionLocales) {
                return _overwritingSessionLocales.containsKey(session);
            }
        }

        return false;
    }

    /**
     * Resets the session locale to the client locale again.
     * @see #overwriteSessionLocale(Locale)
     * @see #isSessionLocaleOverwritten()
     */
    public static void resetSessionLocale() {
        final Session session = getThreadSession();

        // Without a thread session this does nothing.
        if (session != null) {
            synchronized (_overwritingSessionLocales) {
                _overwritingSessionLocales.remove(session);
            }
        }
    }
}
