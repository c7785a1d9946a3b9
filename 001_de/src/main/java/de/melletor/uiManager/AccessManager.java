package de.melletor.uiManager;

import de.melletor.jaas.AbstractLoginModule;
import de.melletor.jaas.host.HostPrincipal;
import de.melletor.jaas.kerberos.UserPrincipal;
import de.melletor.util.PropertyHelper;

import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.security.Permission;
import java.security.Policy;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p/>
 * Simple Authorization Management. Authorization is much more complex than
 * Authentication and often very application specific. This is a very simple
 * implementation which delegates to the java.security.policy
 * <p/>
 * Authorization.PolicyFile defines the policy file.
 * Java.security.policy may be used instead
 * <p/>
 * if the authorization policy is changed (the policy file has been modified and the wrapping proxy is able to detect this)
 * access manager will reload the policy file automatically.
 * This will not work if the policy file has been loaded from inside a jar file.
 * </p>
 */
public class AccessManager {
    /**
     * Property names read through PropertyHelper. Their values are copied into the standard JAAS
     * and policy system properties.
     */
    private static final String AUTHORIZATION_POLICY_FILE = "Authorization.PolicyFile";
    private static final String AUTHENTICATION_LOGIN_CONFIG_FILE = "Authentication.LoginConfigFile";

    private static final Log LOGGER = LogFactory.getLog(AccessManager.class);

    /**
     * Must be declared before the static block below, because init() uses it during class
     * initialization.
     */
    private static final PolicyRefresher _policyRefresher = new PolicyRefresher();

    private static String _loginContextName = PropertyHelper.getProperty("Authentication.LoginContext", "OI");

    /**
     * Per-thread flag. Null and FALSE both mean the retry without auto login is allowed.
     */
    private static final ThreadLocal<Boolean> DISABLED_AUTO_RETRY_WITHOUT_AUTO_LOGIN = new ThreadLocal<>();
    private static final Map<String, String> _lastPolicyRelevantProperties = new TreeMap<>();
    private static final String JAVA_SECURITY_POLICY = "java.security.policy";
    private static final String JAVA_SECURITY_AUTH_POLICY = "java.security.auth.policy";
    private static final String JAVA_SECURITY_AUTH_LOGIN_CONFIG = "java.security.auth.login.config";

    /**
     * The flag stays set on this thread until enableAutoRetryWithoutAutoLoginForCurrentThread is
     * called.
     */
    public static void disableAutoRetryWithoutAutoLoginForCurrentThread() {
        DISABLED_AUTO_RETRY_WITHOUT_AUTO_LOGIN.set(Boolean.TRUE);
    }

    public static void enableAutoRetryWithoutAutoLoginForCurrentThread() {
        DISABLED_AUTO_RETRY_WITHOUT_AUTO_LOGIN.set(null);
    }

    public static boolean isAutoRetryWithoutAutoLoginDisabled() {
        final Boolean disabled = DISABLED_AUTO_RETRY_WITHOUT_AUTO_LOGIN.get();

        return (disabled != null) && disabled.booleanValue();
    }

    static {
        // This block comes after the static fields that init() uses. Moving it above them would
        // make init() see null fields.
        init();
    }

    /**
     * Initializes the Authentication and Authorization
     */
    public static void init() {
        // This is the same monitor that forwardPolicyRelevantProperties takes, so the nested call
        // re-enters it.
        synchronized (AccessManager.class) {
            final String loginConfig = PropertyHelper.getProperty(AUTHENTICATION_LOGIN_CONFIG_FILE);

            // The login config system property is only overwritten when a non-empty value differs
            // from the current one.
            if ((loginConfig != null) && !loginConfig.isEmpty() && !loginConfig.equals(System.getProperty(JAVA_SECURITY_AUTH_LOGIN_CONFIG))) {
                LOGGER.info(AUTHENTICATION_LOGIN_CONFIG_FILE + ": " + loginConfig);
                System.setProperty(JAVA_SECURITY_AUTH_LOGIN_CONFIG, loginConfig);
            }

            final String authPolicy = PropertyHelper.getProperty(AUTHORIZATION_POLICY_FILE);

            if ((authPolicy != null) && !authPolicy.isEmpty()) {
                LOGGER.info(AUTHORIZATION_POLICY_FILE + ": " + authPolicy);

                // One file serves as both the JAAS auth policy and the Java security policy.
                if (!authPolicy.equals(System.getProperty(JAVA_SECURITY_AUTH_POLICY))) {
                    System.setProperty(JAVA_SECURITY_AUTH_POLICY, authPolicy);
                }

                if (!authPolicy.equals(System.getProperty(JAVA_SECURITY_POLICY))) {
                    System.setProperty(JAVA_SECURITY_POLICY, authPolicy);
                }
            }

            // Runs before refresh, so that property expansion in the policy file sees the current
            // values when it is re-read.
            forwardPolicyRelevantProperties();

            Policy.getPolicy().refresh();
            // Records the policy file time and may refresh once more if forwarded properties
            // changed.
            _policyRefresher.init();
        }
    }

    /**
     * Checks if the current subject in session owns the given permission
     *
     * @param permission
     * @throws SecurityException
     */
    public static void checkPermission(Permission permission) throws SecurityException {
        // Unlike requirePermission, this never logs in. A missing session or subject is denied at
        // once.
        Session session = SessionHelper.getThreadSession();

        if (session == null) {
            throw new SecurityException(SessionHelper.getLocalizedString(AccessManager.class, "NoSessionBound"));
        }

        Subject subject = session.getSubject();

        if (subject == null) {
            throw new SecurityException(SessionHelper.getLocalizedString(AccessManager.class, "NotLogedIn"));
        }

        checkPermission(subject, permission);
    }

    /**
     * If permission is not null this method checks the given permission against the thread-session (if any). If the session
     * is not logged in, it will try to login first. <br>
     * If access is denied, the session will be logged out. <br>
     * If a retry without automatic login is possible, the session will be logged out and logged in again without automatic login. <br>
     * @param permission the permission which is required or null for no permission-check at all. A SecurityException will be thrown if
     * permission can not be granted.
     */
    public static void requirePermission(Permission permission) throws SecurityException {
        // A null permission means no check. With no thread session the method returns without
        // checking.
        if (permission != null) {
            final Session session = SessionHelper.getThreadSession();

            if (session == null) {

                return;
            }
            if (session.isLoggedIn()) {
                checkPermission(session.getSubject(), permission);
            } else {
                final boolean disableAutoLogin = Boolean
                        .parseBoolean(session.getClientProperties().getProperty("zlpAuthDisableAutoLogin", "false"));

                try {
                    login(session, disableAutoLogin);
                    checkPermission(session.getSubject(), permission);
                } catch (SecurityException e) {
                    // A retry happens only when all three hold: the thread allows it, the client
                    // did not disable auto login, and the subject came from auto login. A failed
                    // first login usually leaves no subject, so it is rethrown here.
                    if (isAutoRetryWithoutAutoLoginDisabled() || disableAutoLogin || !isAuthenticatedViaAutoLogin(session)) {
                        try {
                            session.logout();
                        } catch (LoginException logoutException) {
                            // ignore
                        }
                        throw e;
                    } else {
                        try {
                            session.logout();
                        } catch (LoginException logoutException) {
                            // A failed logout rethrows the original denial, not the logout error.
                            throw e;
                        }

                        // Exceptions from this second attempt propagate, and no further logout
                        // follows.
                        login(session, true);

                        checkPermission(session.getSubject(), permission);
                    }
                }
            }
        }
    }

    /**
     * Checks if the given subject owns the given permission
     *
     * @param subject
     * @param permission
     * @throws SecurityException
     */
    public static void checkPermission(Subject subject, final Permission permission) throws SecurityException {
        // Runs on every check, so a changed policy file or changed forwarded properties take
        // effect before the decision.
        _policyRefresher.checkForRefresh();

        // The null context means the caller's stack does not narrow the check. Only the subject's
        // principals and this class's code source count.
        Subject.doAsPrivileged(subject, new PrivilegedAction<Boolean>() {
            @Override
            public Boolean run() {
                // Throws an AccessControlException, which is a SecurityException, when the policy
                // denies the permission.
                AccessController.getContext().checkPermission(permission);

                return Boolean.TRUE;
            }
        }, null);
    }

    public static String getLoginContextName() {
        return _loginContextName;
    }

    public static void setLoginContextName(String loginContextName) {
        // Null is rejected. An empty name is accepted here and is only checked when a LoginContext
        // is created.
        if (loginContextName == null) {
            throw new IllegalArgumentException("loginContextName must not be null");
        }

        _loginContextName = loginContextName;
    }

    /**
     * Creates a new login context with the current login context name
     *
     * @param callbackHandler
     * @throws LoginException
     */
    public static LoginContext createLoginContext(CallbackHandler callbackHandler) throws LoginException {
        return new LoginContext(getLoginContextName(), callbackHandler);
    }

    /**
     * Login's the given user and checks if the user is allowed to get the given permission
     *
     * @param permission
     * @param user
     * @param password
     * @throws LoginException
     * @throws SecurityException
     */
    public static void checkPermission(Permission permission, final String user, final String password) throws LoginException, SecurityException {
        LoginContext loginContext = createLoginContext(new CallbackHandler() {
            @Override
            public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
                for (int i = 0; i < callbacks.length; i++) {
                    Callback callback = callbacks[i];

                    // Callback types other than name and password are left unanswered rather than
                    // rejected.
                    if (callback instanceof NameCallback) {
                        ((NameCallback) callback).setName(user);
                    } else if (callback instanceof PasswordCallback) {
                        ((PasswordCallback) callback).setPassword(password.toCharArray());
                    }
                }
            }
        });

        // This sits outside the try, so a failed login has nothing to log out.
        loginContext.login();
        try {
            checkPermission(loginContext.getSubject(), permission);
        } finally {
            try {
                loginContext.logout();
            } catch (LoginException e) {
                // Logout failures are only logged, so the permission result or exception from the
                // check is what reaches the caller.
                LOGGER.error("Could not log out", e);
            }
        }
    }

    private static void login(Session session, boolean withoutAutoLogin) throws SecurityException {
        try {
            // Disabling auto login is per thread. The finally block always turns it back on, even
            // when login throws.
            if (withoutAutoLogin) {
                AbstractLoginModule.disableAutoLoginForCurrentThread();
            }
            // A false result maps to LoginNecessary. A LoginException maps to CouldNotLogin, with
            // the exception kept as the cause.
            if (!session.login()) {
                throw new SecurityException(SessionHelper.getLocalizedString(AccessManager.class, "LoginNecessary"));
            }
        } catch (LoginException e) {
            SecurityException securityException = new SecurityException(SessionHelper.getLocalizedString(AccessManager.class, "CouldNotLogin"));

            securityException.initCause(e);

            throw securityException;
        } finally {
            if (withoutAutoLogin) {
                AbstractLoginModule.enableAutoLoginForCurrentThread();
            }
        }
    }

    private static boolean isAuthenticatedViaAutoLogin(Session session) {
        final Subject subject = session.getSubject();

        if (subject != null) {
            for (Principal principal : subject.getPrincipals()) {
                // Any principal from the kerberos, sso or host login modules counts as auto login.
                // A null subject never does.
                if ((principal instanceof UserPrincipal) || (principal instanceof de.melletor.jaas.sso.UserPrincipal) || (principal instanceof HostPrincipal)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Mirrors the listed properties into system properties. It returns true only when the key set
     * or a value changed.
     */
    private static boolean forwardPolicyRelevantProperties() {
        synchronized (AccessManager.class) {
            // The list is space-separated, e.g. "a  b" gives ["a", "", "b"]. Empty entries from
            // the default or from double spaces are skipped.
            final String[] relevantProperties = PropertyHelper.getProperty("Authorization.Policy.RelevantProperties", "").split(" ");
            final Map<String, String> currentPolicyRelevantProperties = new TreeMap<String, String>();

            for (String relevantProperty : relevantProperties) {
                if (!relevantProperty.isEmpty()) {
                    currentPolicyRelevantProperties.put(relevantProperty, PropertyHelper.getProperty(relevantProperty));
                }
            }

            if (!_lastPolicyRelevantProperties.equals(currentPolicyRelevantProperties)) {
                final Properties systemProperties = System.getProperties();

                // Previously forwarded keys are cleared first. For example, if the list goes from
                // "a b" to "b", system property a is removed.
                for (String key : _lastPolicyRelevantProperties.keySet()) {
                    systemProperties.remove(key);
                }

                for (String key : currentPolicyRelevantProperties.keySet()) {
                    final String value = currentPolicyRelevantProperties.get(key);

                    if (value != null) {
                        systemProperties.put(key, value);
                    } else {
                        // A listed property that has no value is removed rather than set to null.
                        systemProperties.remove(key);
                    }
                }

                _lastPolicyRelevantProperties.clear();
                _lastPolicyRelevantProperties.putAll(currentPolicyRelevantProperties);

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Supports reloading the java policy when it's modified
     */
    private static class PolicyRefresher {
        private File _policyFile;
        private long _lastPolicyTime;

        private void init() {
            // The JAAS auth policy is preferred over java.security.policy.
            final String policy = System.getProperty(JAVA_SECURITY_AUTH_POLICY, System.getProperty("java.security.policy"));

            if (policy != null) {
                final File policyFile = new File(policy);
                boolean autoRefreshPolicy = Boolean.parseBoolean(PropertyHelper.getProperty("Authorization.AutoRefreshPolicy", "true"));

                // A path that is not an existing file, such as a policy inside a jar, disables
                // auto refresh.
                if (autoRefreshPolicy && policyFile.exists()) {
                    _lastPolicyTime = policyFile.lastModified();
                    _policyFile = policyFile;
                } else {
                    _policyFile = null;
                }
            } else {
                _policyFile = null;
            }

            // With no policy file, checkForRefresh skips property forwarding entirely.
            checkForRefresh();
        }

        private void checkForRefresh() {
            // Property forwarding runs first. The file time is compared only when no property
            // changed. A deleted file reports 0 and triggers nothing.
            if ((_policyFile != null) && (forwardPolicyRelevantProperties() || (_policyFile.lastModified() > _lastPolicyTime))) {
                _lastPolicyTime = _policyFile.lastModified();

                LOGGER.info("Refresh Policy because " + _policyFile + " has been modified");
                Policy.getPolicy().refresh();
            }
        }
    }
}
