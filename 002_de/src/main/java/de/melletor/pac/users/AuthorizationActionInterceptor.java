/*
 * Checks permissions before UI actions, value changes and list or table selection changes, and
 * stops the change by throwing AbortException when the current user lacks the permission. At
 * construction it reads five property-prefix groups into maps from package, class or action name
 * to permission name. Each before hook finds the class to check, picks the longest matching key
 * through getPermissionNameForClass, and asks AccessManager to require that permission. On refusal
 * it logs, logs out an authenticated user, may show a modal message on a separate thread, then
 * throws. Unmatched or unsupported events pass unchecked.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.jaas.PacPermission;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ActionInfo;
import de.melletor.uiControl.interceptor.ActionInterceptor;
import de.melletor.uiControl.interceptor.ListSelectionChangeInfo;
import de.melletor.uiControl.interceptor.ListSelectionChangeInterceptor;
import de.melletor.uiControl.interceptor.TableSelectionChangeInfo;
import de.melletor.uiControl.interceptor.TableSelectionChangeInterceptor;
import de.melletor.uiControl.interceptor.TableValueChangeInfo;
import de.melletor.uiControl.interceptor.TableValueChangeInterceptor;
import de.melletor.uiControl.interceptor.ValueChangeInfo;
import de.melletor.uiControl.interceptor.ValueChangeInterceptor;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.EventListener;

import java.lang.reflect.Method;
import java.security.Permission;
import java.security.Principal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Only the before hooks do any work; every after, failed and finished hook is empty, so each check
 * runs once, ahead of the change.
 */
public final class AuthorizationActionInterceptor implements ActionInterceptor, ValueChangeInterceptor,
	ListSelectionChangeInterceptor, TableValueChangeInterceptor, TableSelectionChangeInterceptor {

    /**
     * Message for a named user who lacks the permission; the user name is passed as its argument.
     */
    private static final String AUTHORIZATION_FAILED_KEY = "AuthorizationActionInterceptor.AuthorizationFailed";

    /**
     * Message used when no principal name can be found for the thread session.
     */
    private static final String AUTHENTICATION_FAILED_KEY = "AuthorizationActionInterceptor.AuthenticationFailed";

    private static final String SECURITY_CHECK_FAILED_DIALOG = "AuthorizationActionInterceptor.SecurityCheckFailed";

    // map key of the permission configured under the bare prefix
    final static String INTERNAL_DEFAULT_PERMISSION = null;

    /**
     * Property prefixes, one per event kind. Each is parsed into its own map, so a permission set
     * for actions does not apply to value or selection changes.
     */
    final static String AUTHORIZATION_REQUIRE_PERMISSION_ACTION = "Authorization.RequirePermission.Action";
    final static String AUTHORIZATION_REQUIRE_PERMISSION_VALUE_CHANGE = "Authorization.RequirePermission.ValueChange";
    final static String AUTHORIZATION_REQUIRE_PERMISSION_SELECTION_CHANGE = "Authorization.RequirePermission.SelectionChange";
    final static String AUTHORIZATION_REQUIRE_PERMISSION_TABLE_SELECTION_CHANGE = "Authorization.RequirePermission.TableSelectionChange";
    final static String AUTHORIZATION_REQUIRE_PERMISSION_TABLE_VALUE_CHANGE = "Authorization.RequirePermission.TableValueChange";

    private static final Log _log = LogFactory.getLog(CheckRightsActionInterceptor.class);
    private final Map<String, String> _authorizationSettingsActions;
    private final Map<String, String> _authorizationSettingsValueChange;
    private final Map<String, String> _authorizationSettingsSelectionChange;
    private final Map<String, String> _authorizationSettingsTableValueChange;
    private final Map<String, String> _authorizationSettingsTableSelectionChange;
    /**
     * Defaults to true. When false, a refusal still logs, logs out and throws, but shows no
     * dialog.
     */
    private boolean _showDialogIfAuthorizationFails = true;

    /**
     * Each map is built once here, so properties changed after construction are not seen by this
     * instance.
     */
    public AuthorizationActionInterceptor() {
	_authorizationSettingsActions = parseAuthorizationSettings(PropertyHelper.getProperties(),
		AUTHORIZATION_REQUIRE_PERMISSION_ACTION);
	_authorizationSettingsValueChange = parseAuthorizationSettings(PropertyHelper.getProperties(),
		AUTHORIZATION_REQUIRE_PERMISSION_VALUE_CHANGE);
	_authorizationSettingsSelectionChange = parseAuthorizationSettings(PropertyHelper.getProperties(),
		AUTHORIZATION_REQUIRE_PERMISSION_SELECTION_CHANGE);
	_authorizationSettingsTableValueChange = parseAuthorizationSettings(PropertyHelper.getProperties(),
		AUTHORIZATION_REQUIRE_PERMISSION_TABLE_VALUE_CHANGE);
	_authorizationSettingsTableSelectionChange = parseAuthorizationSettings(PropertyHelper.getProperties(),
		AUTHORIZATION_REQUIRE_PERMISSION_TABLE_SELECTION_CHANGE);

	_log.info("AuthorizationSettings for actions" + _authorizationSettingsActions);
	_log.info("AuthorizationSettings for value change" + _authorizationSettingsValueChange);
	_log.info("AuthorizationSettings for selection change" + _authorizationSettingsSelectionChange);
	_log.info("AuthorizationSettings for table value change" + _authorizationSettingsTableValueChange);
	_log.info("AuthorizationSettings for table selection change" + _authorizationSettingsTableSelectionChange);

    }

    /**
     * Calculates the authorization settings for a given property prefix from
     * the given properties. Supported entries:
     * <Some property Prefix> = <'default' permission name; optional>
     * <Some property Prefix>.<package or class name> = <permissionName>
     * 
     * The default permission is stored under INTERNAL_DEFAULT_PERMISSION, all
     * other entries under the name following the prefix.
     * 
     * @param properties
     *            to read
     * @param propertyPrefix
     *            the prefix for the entries in the property
     * @return map of package or class name to permission name
     */
    Map<String, String> parseAuthorizationSettings(Properties properties, String propertyPrefix) {
	// Wraps a HashMap, which accepts the null key used for the default entry.
	Map<String, String> authorizationSettings = Collections
		.synchronizedMap(new HashMap<String, String>());
	Set<Object> allPropsKeys = properties.keySet();
	for (Iterator<Object> iterator = allPropsKeys.iterator(); iterator.hasNext();) {
	    // Every key in the Properties must be a String; any other key type makes this cast throw
	    // ClassCastException.
	    String propertyKey = (String) iterator.next();
	    // Tested before startsWith because the bare prefix also starts with itself, and
	    // substring(length + 1) on it would throw StringIndexOutOfBoundsException.
	    if (propertyKey.equals(propertyPrefix)) {
		// we are in the default case
		authorizationSettings.put(INTERNAL_DEFAULT_PERMISSION, properties.getProperty(propertyKey));
	    } else if (propertyKey.startsWith(propertyPrefix)) {
		String propertyValue = properties.getProperty(propertyKey);
		// Drops the prefix and the separating dot. Prefix "Authorization.RequirePermission.Action"
		// and key "Authorization.RequirePermission.Action.de.znt.users" give "de.melletor.users".
		String packagePart = propertyKey.substring(propertyPrefix.length() + 1);
		// Worked example: the action prefix has 38 characters, so substring(39) turns the key
		// Authorization.RequirePermission.Action.com.acme.Foo into com.acme.Foo.
		authorizationSettings.put(packagePart, propertyValue);
	    }
	}
	return authorizationSettings;
    }

    @Override
    public void afterAction(ActionInfo info) {

    }

    @Override
    public void beforeAction(ActionInfo info) throws AbortException {
	// An AbortException from the check propagates out of this hook to its caller.
	authorizeAction(info);
    }

    @Override
    public void failedAction(ActionInfo info, Throwable throwable) {

    }

    @Override
    public void finishedAction(ActionInfo info) {

    }

    private void authorizeAction(ActionInfo info) throws AbortException {
	Object action = info.getAction();
	String actionName = info.getActionName();

	// Null means the action is neither a Method nor a ButtonBase; such actions are logged and let
	// through without any check.
	Class<?> classToVerify = extractClassToVerify(info);
	if (classToVerify == null) {
	    _log.warn("Action type " + action.getClass() + " not supported");
	    return;
	}

	// the resource name of an action is the class name followed by the
	// action name
	String resourceName = classToVerify.getName() + '.' + actionName;

	// A key may therefore name a package, a class or a single action of a class, e.g.
	// "de.melletor.users.UserView.save".
	String permissionName = getPermissionNameForClass(_authorizationSettingsActions, resourceName);
	// No matching key and no default: the action needs no permission and proceeds.
	if (permissionName == null) {
	    return;
	}

	verifyAuthorization(classToVerify, resourceName, permissionName);
    }

    private void authorizeListSelectionChange(ListSelectionChangeInfo info) throws AbortException {
	// The class comes from the first parent object; with no parents the change is logged and
	// allowed.
	Class<?> classToVerify = extractClassToVerify(info);
	if (classToVerify == null) {
	    _log.warn("ListSelectionChanged  for model " + info.getModel() + " not supported");
	    return;
	}

	// Unlike actions, change resources are the bare class name, so keys here can target packages
	// or classes but not single methods.
	String resourceName = classToVerify.getName();

	String permissionName = getPermissionNameForClass(_authorizationSettingsSelectionChange, resourceName);

	if (permissionName == null) {
	    return;
	}

	verifyAuthorization(classToVerify, resourceName, permissionName);

    }

    /**
     * Declares no throws clause, yet verifyAuthorization can throw AbortException, which must
     * therefore be unchecked; it still reaches the caller of beforeSelectionChange.
     */
    private void authorizeTableSelectionChange(TableSelectionChangeInfo info) {
	Class<?> classToVerify = extractClassToVerify(info);
	if (classToVerify == null) {
	    _log.warn("TableSelectionChanged  for model " + info.getModel() + " not supported");
	    return;
	}

	String resourceName = classToVerify.getName();

	String permissionName = getPermissionNameForClass(_authorizationSettingsTableSelectionChange, resourceName);

	if (permissionName == null) {
	    return;
	}

	verifyAuthorization(classToVerify, resourceName, permissionName);
    }

    private void authorizeTableValueChange(TableValueChangeInfo info) {
	Class<?> classToVerify = extractClassToVerify(info);
	if (classToVerify == null) {
	    _log.warn("TableValueChanged  for model " + info.getModel() + " not supported");
	    return;
	}

	String resourceName = classToVerify.getName();

	// Same lookup as the other change kinds, but against the table value change map only.
	String permissionName = getPermissionNameForClass(_authorizationSettingsTableValueChange, resourceName);

	if (permissionName == null) {
	    return;
	}

	verifyAuthorization(classToVerify, resourceName, permissionName);

    }

    private void authorizeValueChange(ValueChangeInfo info) throws AbortException {
	Class<?> classToVerify = extractClassToVerify(info);
	if (classToVerify == null) {
	    _log.warn("ValueChanged  for model " + info.getModel() + " not supported");
	    return;
	}

	String resourceName = classToVerify.getName();
	String permissionName = getPermissionNameForClass(_authorizationSettingsValueChange, resourceName);
	if (permissionName == null) {
	    return;
	}
	verifyAuthorization(classToVerify, resourceName, permissionName);
    }

    /**
     * methodName carries the resource name, which is class plus action name for actions and the
     * class name alone otherwise; it appears only in log and exception text.
     */
    private void verifyAuthorization(Class<?> checkClass, String methodName, String permissionName) {
	Permission requiredPermission = new PacPermission(permissionName);
	try {
	    // Returning normally means the permission is granted; refusal is signalled by
	    // SecurityException, the only exception caught here.
	    AccessManager.requirePermission(requiredPermission);
	    _log.info("Authorize permission for method  " + methodName + " user " + getFirstPrincipalName());
	} catch (SecurityException securityException) {

	    _log.error("Authorize permission for method  " + methodName + " failed", securityException);
	    // Read before the logout call below, so the message and the exception text name the
	    // refused user.
	    String userName = getFirstPrincipalName();

	    final String message;
	    // A non-null name means an authenticated user lacked the permission, so that user is
	    // logged out. With no name there is nobody to log out, and the authentication message is
	    // used instead.
	    if (userName != null) {
		message = PacI18n.localize(AUTHORIZATION_FAILED_KEY, userName);
		logoutNotAuthorizedButAuthentifiedUser();
	    } else {
		message = PacI18n.localize(AUTHENTICATION_FAILED_KEY);
	    }

	    if (isShowDialogIfAuthorizationFails()) {
		// The session is looked up on the calling thread and captured for the new thread. The
		// throw below follows right after start, without waiting for the dialog.
		final Session session = SessionHelper.getThreadSession();
		Thread t = new Thread() {
		    @Override
		    public void run() {
			String dialogTitle = PacI18n.localize(SECURITY_CHECK_FAILED_DIALOG);
			// The Session object must also be a ZMethodInvoker, or this cast throws
			// ClassCastException inside the dialog thread.
			new PacModalMessage((ZMethodInvoker) session, dialogTitle, ZConstantString.getConstant(message),
				2);
		    }
		};
		t.start();
	    }
	    // Reached on every refusal, dialog or not; userName may be null here, giving the text null
	    // in the message.
	    throw new AbortException("Check user rights failed for user " + userName + " and class  " + checkClass
		    + " method name " + methodName);
	}
    }

    /**
     * Only a logged-in session is logged out, and a missing session does nothing. A LoginException
     * is logged and not rethrown, so the refusal still ends in AbortException.
     */
    private void logoutNotAuthorizedButAuthentifiedUser() {
	try {
	    Session session = SessionHelper.getThreadSession();
	    if (session != null) {
		if (session.isLoggedIn()) {
		    session.logout();
		}
	    }

	} catch (LoginException e) {
	    _log.error("Could not logout", e);
	}
    }

    /**
     * Returns the name of whichever principal the subject's set yields first. With no session, no
     * subject or no principals it returns null, which verifyAuthorization treats as not
     * authenticated.
     */
    private String getFirstPrincipalName() {
	Principal firstPrincipal = null;
	Session session = SessionHelper.getThreadSession();
	if (session != null) {

	    Subject subject = session.getSubject();
	    if (subject == null)
		return null;
	    Set<Principal> principals = subject.getPrincipals();

	    for (Iterator<Principal> iterator = principals.iterator(); iterator.hasNext();) {
		firstPrincipal = iterator.next();
		break;
	    }
	}
	if (firstPrincipal != null) {
	    return firstPrincipal.getName();
	} else {
	    return null;
	}
    }

    /**
     * For a reflective Method the handler object's class is checked; for a ButtonBase it is the
     * class of its onAction listener, so rules are keyed on the listener class, not the button.
     * Any other action type yields null.
     */
    private Class<?> extractClassToVerify(ActionInfo info) {
	Class<?> checkClass = null;
	Object action = info.getAction();

	if (action instanceof Method) {
	    checkClass = info.getHandler().getClass();
	} else if (action instanceof ButtonBase) {
	    ButtonBase buttonBase = (ButtonBase) action;
	    EventListener<ButtonBase.ActionEvent> eventHandler = buttonBase.getOnAction();
	    checkClass = eventHandler.getClass();
	}
	return checkClass;
    }

    private Class<?> extractClassToVerify(ValueChangeInfo info) {
	Object[] parents = info.getParents();
	return getClassToVerifyFromParents(parents);
    }

    private Class<?> extractClassToVerify(TableSelectionChangeInfo info) {
	Object[] parents = info.getParents();
	return getClassToVerifyFromParents(parents);
    }

    private Class<?> extractClassToVerify(TableValueChangeInfo info) {
	Object[] parents = info.getParents();
	return getClassToVerifyFromParents(parents);
    }

    /**
     * Only the first parent decides and later parents are ignored. A null or empty array gives
     * null, which callers log and allow.
     */
    private Class<?> getClassToVerifyFromParents(Object[] parents) {
	if (parents != null && parents.length > 0) {
	    return parents[0].getClass();
	} else {
	    return null;
	}
    }

    private Class<?> extractClassToVerify(ListSelectionChangeInfo info) {
	Object[] parents = info.getParents();
	return getClassToVerifyFromParents(parents);
    }

    /**
     * returns the permission name for the class name to verify. So searches for
     * a key with same base package name in map (with highest hierarchy depth)
     * e.g. Lookup for Class name de.melletor.users.User , Map contains 2 Entries:
     * (de.melletor; PermissionName1),(de.melletor.users;PermissionName2), then this method
     * returns PermissionName2
     * 
     * 
     * @param allPermissionsConstraints
     *            map which holds all permission tuples (package,permission)
     * @param resourceName
     *            name of the resource which is authorized, This is a class name
     *            in format : aBasePackage.aPackage.aClassName
     * @return the permission name which may used for authorize the given class
     *         name
     */
    String getPermissionNameForClass(Map<String, String> allPermissionsConstraints, String resourceName) {
	// Picks the longest key that is a plain string prefix of resourceName. The null default key
	// applies only when no prefix key matches, whatever the iteration order. Example: with keys
	// null->P0, "de.melletor"->P1 and "de.melletor.users"->P2, resource "de.melletor.users.User.save" gives P2
	// and "org.x.Y" gives P0. Without a default, "org.x.Y" gives null.
	String permissionName = null;
	// Key of the best match so far. It stays null after a default match, because the default key
	// is null, so a later prefix key can still replace the default.
	String matchingPackagePart = null;
	for (Iterator<String> iterator = allPermissionsConstraints.keySet().iterator(); iterator.hasNext();) {
	    String key = iterator.next();
	    boolean betterMatchFound = false;
	    // Reference comparison works here because the default key is the null constant itself.
	    if (key == INTERNAL_DEFAULT_PERMISSION) {
		// the default is only used as long as no prefix match was found,
		// so a startsWith match always wins against the default match
		if (matchingPackagePart == null) {
		    betterMatchFound = true;
		}
	    } else {
		// startsWith does not respect package segments, so key "de.melletor.u" also matches
		// "de.melletor.users.User".
		if (resourceName.startsWith(key)) {
		    // longest match wins
		    if (matchingPackagePart == null || key.length() > matchingPackagePart.length()) {
			// A strict comparison is enough: two different keys that are both prefixes of one name
			// always differ in length, so there are no ties.
			betterMatchFound = true;
		    }
		}
	    }

	    if (betterMatchFound) {
		matchingPackagePart = key;
		permissionName = allPermissionsConstraints.get(key);
	    }
	}
	// Null when the map is empty, or when no key matches and there is no default; callers then
	// skip the check.
	return permissionName;
    }

    @Override
    public void afterValueChange(ValueChangeInfo info) {

    }

    @Override
    public void beforeValueChange(final ValueChangeInfo info) throws AbortException {
	// Value changes use the value change map and the first parent's class; any AbortException
	// propagates to the caller.
	authorizeValueChange(info);
    }

    @Override
    public void failedValueChange(ValueChangeInfo info, Throwable throwable) {

    }

    @Override
    public void finishedValueChange(ValueChangeInfo info) {

    }

    /**
     * Read on each refusal, so a change made through the setter affects all later checks.
     */
    public boolean isShowDialogIfAuthorizationFails() {
	return _showDialogIfAuthorizationFails;
    }

    public void setShowDialogIfAuthorizationFails(boolean showDialogIfAuthorizationFails) {
	_showDialogIfAuthorizationFails = showDialogIfAuthorizationFails;
    }

    @Override
    public void beforeSelectionChange(ListSelectionChangeInfo info) throws AbortException {
	// List selection changes are checked against their own map before the selection changes; the
	// after, failed and finish hooks below do nothing.
	authorizeListSelectionChange(info);

    }

    @Override
    public void afterSelectionChange(ListSelectionChangeInfo info) {
    }

    @Override
    public void failedSelectionChange(ListSelectionChangeInfo info, Throwable throwable) {

    }

    @Override
    public void finishSelectionChange(ListSelectionChangeInfo info) {

    }

    @Override
    public void beforeSelectionChange(TableSelectionChangeInfo info) throws AbortException {
	// Table selection changes use the table selection map, keyed on the first parent's class.
	authorizeTableSelectionChange(info);
    }

    @Override
    public void afterSelectionChange(TableSelectionChangeInfo info) {
    }

    @Override
    public void failedSelectionChange(TableSelectionChangeInfo info, Throwable throwable) {
    }

    @Override
    public void finishSelectionChange(TableSelectionChangeInfo info) {

    }

    @Override
    public void beforeValueChange(final TableValueChangeInfo info) throws AbortException {
	// Table value changes use the table value change map; the remaining hooks are empty.
	authorizeTableValueChange(info);
    }

    @Override
    public void afterValueChange(TableValueChangeInfo info) {

    }

    @Override
    public void failedValueChange(TableValueChangeInfo info, Throwable throwable) {

    }

    @Override
    public void finishedValueChange(TableValueChangeInfo info) {

    }

}
