package de.melletor.pac.users;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ActionInfo;
import de.melletor.uiControl.interceptor.ActionInterceptor;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.EventListener;
import de.melletor.zgui.models.ZCommandModel;
import de.melletor.zgui.models.ZCommandModelListener;

import java.lang.reflect.Method;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Interceptor which checks the user rights of actions. Match the rights against
 * the properties with name User.UserName.Package and in a comma-separated list
 * the package prefix to the classes to invoke are given.
 */
public class CheckRightsActionInterceptor implements ActionInterceptor {
    private static final Log LOG = LogFactory.getLog(CheckRightsActionInterceptor.class);
    private volatile boolean _showDialogIfCheckRightsFails = true;

    /**
     * Defined in the interface {@link ActionInterceptor}.
     *
     * @param info metainformation about the action to be invoked
     * @throws AbortException indicates abort of pending action
     */
    public void beforeAction(ActionInfo info) throws AbortException {
        checkUserRights(info);
    }

    /**
     * Defined in the interface {@link ActionInterceptor}.
     *
     * @param info metainformation about the action to be invoked
     */
    public void afterAction(ActionInfo info) {
        // ignore
    }

    /**
     * Defined in the interface {@link ActionInterceptor}.
     *
     * @param info metainformation about the action to be invoked
     * @param t Throwable
     */
    public void failedAction(ActionInfo info, Throwable t) {
        // ignore
    }

    /**
     * Defined in the interface {@link ActionInterceptor}.
     *
     * @param info metainformation about the action to be invoked
     */
    public void finishedAction(ActionInfo info) {
        // ignore
    }

    /**
     * This method checks the user rights for the before described invocations.
     *
     * @param info describes the action to be invoked
     * @throws AbortException indicates abort of pending action
     */
    private void checkUserRights(ActionInfo info) throws AbortException {
        // get the user information
        final Session session = SessionHelper.getThreadSession();
        if (session == null) {
            LOG.warn("Can not check rights if no session is bound to thread", new NullPointerException());
            return;
        }
        String userName = session.getClientProperties().getProperty("zlpUser");
        String hostName = session.getClientHostName();

        // get the object to invoke and the method
        final Object action = info.getAction();
        String actionName = info.getActionName();
        Class<?> checkClass = null;
        if (action instanceof Method) {
            // use the class of the handler
            checkClass = info.getHandler().getClass();
        } else if (action instanceof ButtonBase) {
            final ButtonBase buttonBase = (ButtonBase) action;
            final EventListener<ButtonBase.ActionEvent> eventHandler = buttonBase.getOnAction();
            checkClass = eventHandler.getClass();
        } else if (action instanceof ZCommandModel) {
            final ZCommandModel commandModel = (ZCommandModel) action;
            // use the first listener, or the ZCommandModel itself if there is no listener
            try {
                final List<ZCommandModelListener> allListeners = commandModel.getListeners();
                if (allListeners == null || allListeners.size() == 0) {
                    checkClass = commandModel.getClass();
                } else {
                    checkClass = allListeners.get(0).getClass();
                }
            } catch (Exception e) {
                LOG.warn("No listener for zCommandModel  " + commandModel);
                checkClass = commandModel.getClass();
            }
        } else {
            LOG.warn("Action type " + action.getClass() + " not supported");
            return;
        }
        final String methodName = checkClass.getName() + '.' + actionName;
        // if no user is defined use a default user name
        if (userName == null) {
            userName = "DefaultUser";
        }
        userName = userName.trim();

        // cut away additional domain information
        final int index = userName.lastIndexOf('.');
        userName = userName.substring(index + 1);
        PacUserManager.getPacUserManager().addDoMthd(checkClass, actionName, hostName);
        final boolean right = checkUserPackageRight(hostName, userName, methodName);
        LOG.info(">>> Checking the rights for the action: '" + actionName + "', result = '" + right +
                "' (UserName:" + userName + ", UserHost:" + hostName + ", MethodName:" + methodName + ").");
        if (!right) {
            if (_showDialogIfCheckRightsFails) {
                final String message = userName + " on " + hostName + " has no rights for this!";
                try {
                    new PacModalMessage((ZMethodInvoker) session, "Check AccessRights",
                            ZConstantString.getConstant(message), 2);
                } catch (Throwable th) {
                    LOG.error("Could not display message: " + message, th);
                }
            }
            throw new AbortException("Check user rights failed for  user " + userName + " at host " + hostName + " and class  " + checkClass +
                    " method name " + methodName);
        }
    }

    /**
     * Compares the user information with the defined properties.
     * <p/>
     * The properties have a standard structure with following property keys:
     * User.UserName.Package/Host with comma-separated list of entries for user <code>UserName<code>.
     *
     * @param userHost host of the user
     * @param userName name of the user
     * @param className class name to invoke
     * @return true if right and false otherwise
     */
    private boolean                                                                                                                                                                                                               checkUserPackageRight(final String userHost, final String userName, final String className) {
        boolean rightHost  = false;
        boolean rightPack  = false;
        boolean right;
        final String propertyListPackage = PropertyHelper.getProperty("User." + userName + ".Package");
        final String propertyListHost = PropertyHelper.getProperty("User." + userName + ".Host");
        if (propertyListPackage != null) {
            LOG.info("***** Allowed packages : ");
            final StringTokenizer st = new StringTokenizer(propertyListPackage, ",");
            while (st.hasMoreTokens()) {
                final String token = st.nextToken().trim();
                LOG.info(token);
                if (className.startsWith(token)) {
                    rightPack = true;
                }
            }
        } else {
            // no package restrictions
            rightPack = true;
        }
        if (propertyListHost != null) {
            LOG.info("***** Allowed Hosts : ");
            final StringTokenizer st = new StringTokenizer(propertyListHost, ",");
            while (st.hasMoreTokens()) {
                final String token = st.nextToken().trim();
                LOG.info(token);
                if (userHost.equals(token)) {
                    rightHost = true;
                }
            }
        } else {
            // no host restrictions
            rightHost = true;
        }

        if (rightPack && rightHost) {
            right = true;
        } else {
            right = false;
        }
        return right;
    }

    /**
     * @param showDialogIfAuthorizationFails if true a dialog is showed if the authorization to invoke an action fails
     */
    void setShowDialogIfAuthorizationFails(final boolean showDialogIfAuthorizationFails) {
        this._showDialogIfCheckRightsFails = showDialogIfAuthorizationFails;
    }
}
