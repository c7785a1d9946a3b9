package de.melletor.pac.users;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Button;
import de.melletor.ZStandardDialogs.PasswordDialog;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.jaas.Authorization;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.ZDate;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.models.ProcessNavigator;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiControl.interceptor.ActionInterceptorRegistry;
import de.melletor.uiControl.interceptor.ListSelectionChangeInterceptorRegistry;
import de.melletor.uiControl.interceptor.TableSelectionChangeInterceptorRegistry;
import de.melletor.uiControl.interceptor.TableValueChangeInterceptorRegistry;
import de.melletor.uiControl.interceptor.ValueChangeInterceptorRegistry;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.ModelEntryImpl;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.uiManager.UserInterfacePermission;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import views.PacViewBuilder;

/**
 * Calls can be mapped to distinct users. These call do shared functionality for all connected users.
 *
 */
public class PacUserManager extends Manager
{
    private static final long serialVersionUID = 1L;

    //////                     /////////////
    //Attributes
    ///////////////            /////////////

    private final ZKeyedList<PacUser> _users = new ZKeyedList<PacUser>(ZConstantString.getConstant("Users"));

    /**
     * This is the protocol of do-method calls, newest first. Its length is bounded by
     * PacConfig.getMaxDoMthdCnt after each insert.
     */
    private final ZList<ZConstantString> _doMthds = new ZList<ZConstantString>();

    /**
     * Name of the default PAC user.
     */
    public static final String PROCESSOR_USER = "processor";

    public static final String ST_PASSWORD_CHECK = "PAC.PasswordCheck";

    public static final String ST_ENTER_PASSWORD = "PAC.EnterPassword";

    public static final String ST_PASSWORD_CHECK_FAILURE = "PAC.PasswordCheckFailure";

    public static final String ST_ENTER_PASSWORD_FAILURE = "PAC.EnterPasswordFailure";


    /**
     * Dialog result: 'cancel' return code.
     */
    public static final int I_RC_CANCEL = 0;

    /**
     * Dialog result: 'retry' return code.
     */
    public static final int I_RC_RETRY = 1;

    /**
     * Dialog result: 'ignore' return code.
     */
    public static final int I_RC_IGNORE = 2;

    /**
     * Dialog result: 'error' return code.
     */
    public static final int I_RC_ERR = 2;


    private volatile ZKeyedList<ZModel> _treeStructure;
    /**
     * This is set by the constructor and never cleared. It stays null until the first instance
     * exists.
     */
    private static PacUserManager _pacUserManager = null;
    /**
     * The counter is static, so message names are unique across all instances until resetCount is
     * called.
     */
    private static int _counter = 0;


    private static boolean classInfoInitialized = false;
    private UserInterfaceManager _userInterfaceManager;
    /**
     * The adapter is built during field initialization over the same user list. It therefore sees
     * users added later without being rebuilt.
     */
    private final VMListListAdapter<PacUser> _userListAdapter = new VMListListAdapter<>(this, _users, true);

    //////                     /////////////
    //Operations
    ///////////////            /////////////

    /**
     * Creates a user manager without an owning automation instance.
     *
     * @param name the name of this manager
     */
    public PacUserManager(String name)
    {
        this(null, name);
    }

    /**
     * @param pac automation instance.
     * @param name name of this manager
     */
    public PacUserManager(ProcessAutomationController pac, String name)
    {
        super(pac, name);
        // Only one instance may ever be constructed in the JVM. A second construction throws even
        // if the first instance is no longer used, because the static reference is never cleared.
        if (_pacUserManager != null)
        {
            throw new IllegalStateException("Tried to create PacUserManager twice");
        }
        _pacUserManager = this;
        // This runs from the constructor. An override in a subclass therefore runs before that
        // subclass's own field initializers and constructor body.
        initTranslations();
    }


    protected void initTranslations()
    {
    }

    /**
     * return the reference to the PacUserManager
     */
    public static PacUserManager getPacUserManager()
    {
        // This returns null before any instance has been constructed.
        return _pacUserManager;
    }

    /**
     * Protocol all calls to do-methods
     * used by ProcessAutomationController
     *
     * @param checkClass check class
     * @param doMthdName method name
     * @param host       name of calling host
     */
    public void addDoMthd(Class<?> checkClass, String doMthdName, String host)
    {
        try
        {
            String timeString = new ZDate().getDateTimeStringFromCurrentTimeInMillis();
            StringBuffer buffer = new StringBuffer(30);
            buffer.append(timeString);
            buffer.append(" ");
            buffer.append(checkClass.getName());
            buffer.append(".");
            buffer.append(doMthdName);
            buffer.append(" ");
            buffer.append(host);
            ZConstantString member = ZConstantString.getConstant(buffer.toString());
            // The newest call is inserted at index 0, so the protocol list is ordered newest
            // first. Trimming afterwards then keeps the most recent calls.
            synchronized (this)
            {
                _doMthds.insertElement(member, 0);
                removeLastDoMthdCall();
            }
        }
        catch (Throwable e)
        {
            // Any failure while building or trimming the entry goes to the error manager, so
            // protocolling never throws into the calling do-method.
            ErrorManager.handleError(e, this);
        }
    }

    private synchronized void removeLastDoMthdCall()
    {
        int maxArray = PacConfig.getMaxDoMthdCnt();
        // The list is rebuilt only when it holds at least the configured maximum. For example,
        // with a maximum of 100 and 101 entries after an insert, entries 0 to 99 are kept and the
        // oldest one is dropped. A maximum of zero or less leaves the list empty after every call.
        if (_doMthds.getElementCount() < maxArray)
        {
            return;
        }
        // The kept entries are copied first because the list is cleared before it is refilled.
        // Listeners on the list see a clear followed by a bulk add rather than a single removal.
        ZList<ZConstantString> copy = new ZList<ZConstantString>();
        for (int i = 0; i < maxArray; i++)
        {
            copy.addElement(_doMthds.getElementAt(i));
        }
        _doMthds.removeAllElements();
        _doMthds.addContentsOf(copy);
    }

    public ZModel getAttrDoMthdCalls()
    {
        return _doMthds;
    }

    /**
     * Show a message to the specified user.
     *
     * @param user    the user that shall see the message
     * @param dialName the name of the dailog to show
     * @param msg     the message to show in the dialog
     * @return {@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showUserMessage(PacUser user, String dialName, String msg)
    {
        return showUserMessage(user, dialName, msg, false);
    }

    /**
     * Show a message to the specified user.
     *
     * @param user    the user that shall see the message
     * @param dialName the name of the dialog to show
     * @param msg     the message to show in the dialog
     * @param wait    wait for the user to confim the message before returning
     * @return {@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showUserMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        return showUserMessage(user, dialName, msg, wait, true);
    }

    /**
     * Show a message to the specified user.
     *
     * @param user         the user that shall see the message
     * @param dialName      the name of the dialog to show
     * @param msg          the message to show in the dialog
     * @param wait         wait for the user to confim the message before returning
     * @param userClosable if true the user can check the dialogs ok button to close it
     * @return {@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showUserMessage(PacUser user, String dialName, String msg, boolean wait, boolean userClosable)
    {
        return showUserMessage(null, user, dialName, msg, wait, userClosable);
    }

    /**
     * Show a message to the specified user.
     *
     * @param parent       parent model of the message, may be null
     * @param user         the user that shall see the message
     * @param dialName      the name of the dialog to show
     * @param msg          the message to show in the dialog
     * @param wait         wait for the user to confim the message before returning
     * @param userClosable if true the user can check the dialogs ok button to close it
     * @return {@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showUserMessage(ZModel parent, PacUser user, String dialName, String msg, boolean wait,
            boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);
        String modelName = "message" + nextCounter();

        // Without an OK button and with the close method name cleared below, this message has no
        // way of its own to be closed by the user.
        B3Button button = userClosable ? new B3Button("OK", true, false) : null;

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setButtonCenter(button);
        messageBean.setTitle(dialName);
        messageBean.setMessage(msg);
        messageBean.setModelPath(modelName);

        // The registered user is looked up by name instead of using the passed instance. If no
        // user with that name exists, the lookup yields null and the addModel call below throws a
        // RuntimeException.
        PacUserMessage pum = createPacUserMessage(getUser(user.getName()), messageBean, null);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }

        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, parent, true);
        addModel(user.getName(), modelEntry );
        if (wait)
        {
            // The result of the wait is discarded here. Callers who need to know which button was
            // pressed must use a dialog method that returns an index.
            pum.waitReturn();
        }
        return pum;
    }

    /**
     * ShowUserDialog  -
     * show a dialog to the specified user.
     *
     * @param user      the user that shall see the message
     * @param dialName   the name of the dailog to show
     * @param msg      the message to show in the dialog
     * @param button1  text to display on first button
     * @param button2  text start display on seconds button
     * @param button3  text start display on third button
     * @param image      name of image to display in dialog
     * @param width    dialog width
     * @param height   dialog height
     * @param wait             wait for the user to confim the message bevore returning
     * @return index of the pressed button, or -1 if not waiting
     */
    public int showUserDialog(PacUser user, String dialName, String msg, String button1, String button2, String button3,
            String image, int width, int height, boolean wait)
    {
        return showUserDialog(null, user, dialName, msg, button1, button2, button3, image, width, height, wait);
    }

    /**
     * ShowUserDialog  -
     * show a dialog to the specified user.
     *
     * @param parent     parent model of the dialog, may be null
     * @param user      the user that shall see the message
     * @param dialName   the name of the dailog to show
     * @param msg      the message to show in the dialog
     * @param button1  text to display on first button
     * @param button2  text start display on seconds button
     * @param button3  text start display on third button
     * @param image      name of image to display in dialog
     * @param width    dialog width
     * @param height   dialog height
     * @param wait             wait for the user to confim the message bevore returning
     * @return index of the pressed button, or -1 if not waiting
     */
    public int showUserDialog(ZModel parent, PacUser user, String dialName, String msg, String button1, String button2,
            String button3, String image, int width, int height, boolean wait)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setMessage(msg);
        messageBean.setButtonLeft(messageBean.createButton(button1));
        messageBean.setButtonCenter(messageBean.createButton(button2));
        messageBean.setButtonRight(messageBean.createButton(button3));
        messageBean.setHeight(height);
        messageBean.setWidth(width);
        messageBean.setIconName(image);

        PacUserMessage pum = createPacUserMessage(getUser(user.getName()), messageBean, null);
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, parent, true);
        addModel(user.getName(), modelEntry);
        if (wait)
        {
            // Button indices run 1, 2 and 3 for the left, center and right buttons. Without
            // waiting, -1 is returned at once.
            return pum.waitReturn();
        }
        return -1;
    }

    /**
     * ShowUserDialog  -
     * show a dialog to the specified user.
     *
     * @param user       the user that shall see the message
     * @param dialName   the name of the dailog to show
     * @param msg      the message to show in the dialog
     * @param button1  text to display on first button
     * @param button2  text start display on seconds button
     * @param button3  text start display on third button
     * @param dummy      dummy model passed to the message
     * @param width    dialog width
     * @param height   dialog height
     * @param wait             wait for the user to confim the message bevore returning
     * @return   button index that was pressed, or -1 if not waiting
     */
    public int showUserDialog(PacUser user, String dialName, String msg, String button1, String button2, String button3,
            ZModel dummy, int width, int height, boolean wait)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);

        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setMessage(msg);
        messageBean.setButtonLeft(messageBean.createButton(button1));
        messageBean.setButtonCenter(messageBean.createButton(button2));
        messageBean.setButtonRight(messageBean.createButton(button3));
        messageBean.setHeight(height);
        messageBean.setWidth(width);

        // A non-null dummy model selects the three-argument PacUserMessage constructor in
        // createPacUserMessage.
        PacUserMessage pum = createPacUserMessage(getUser(user.getName()), messageBean, dummy);
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        addModel(user.getName(), modelEntry);
        if (wait)
        {
            return pum.waitReturn();
        }
        return -1;
    }

    /**
     * Prompt the user for a password.
     *
     * @param user             the user that shall see the message
     * @param userName         the name to display
     * @param password        the password that is to be entered
     * @return true, if password was entered correctly
     */
    public boolean showRequestPassword(PacUser user, String userName, String password)
    {
        String modelName = "requestPassword" + nextCounter();
        PasswordDialog pwd = new PasswordDialog(PacConfig.getTranslationString(ST_PASSWORD_CHECK),
                ZConstantString.getConstant(PacConfig.getReplaceTranslated(ST_ENTER_PASSWORD, userName)), password,
                PacConfig.getTranslationString(ST_PASSWORD_CHECK_FAILURE),
                PacConfig.getReplaceTranslated(ST_ENTER_PASSWORD_FAILURE, userName));
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pwd, null, true);
        // The dialog is added straight to the passed user object, but it is removed later through
        // the registered user of the same name.
        user.addModel(modelEntry);

        // This blocks for at most the configured timeout. Validity is read before the dialog is
        // finished and removed, so the answer reflects the input state at that moment.
        pwd.waitForInput(PacConfig.getTimeOut());
        boolean success = pwd.isInputValid();
        pwd.finishDialog();
        // The model is removed whether or not the password matched, so the dialog never stays
        // registered after this returns.
        removeModel(user.getName(), modelName);
        return success;
    }

    /**
     * Show a translated error message to the specified user. This is done with help of a <CODE>{@link de.melletor.pac.util.PacUserMessage}</CODE>.
     *
     * @param user     the user that shall see the message
     * @param dialName  dialog title
     * @param msg      message text
     * @param wait   wait for the user to confirm the message before returning
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showTranslatedErrorMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        String transDialName = PacConfig.getTranslationString(dialName);
        String transMsg = PacConfig.getTranslationString(msg);
        return showErrorMessage(user, transDialName, transMsg, wait, true);
    }

    public PacUserMessage showErrorMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        return showErrorMessage(user, dialName, msg, wait, true);
    }

    /**
     * Show an error message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showErrorMessage(PacUser user, String dialName, String msg, boolean wait, boolean userClosable)
    {
        return showErrorMessage(null, user, dialName, msg, wait, userClosable);
    }

    /**
     * Show an error message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param parent     parent model of the message, may be null
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showErrorMessage(ZModel parent, PacUser user, String dialName, String msg, boolean wait, boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setErrorMessage(msg);

        B3Button okB3Button = userClosable ? messageBean.createOkButton(true, false) : null;
        messageBean.setButtonCenter(okB3Button);

        PacUserMessage pum = createPacUserMessage(getUser(user.getName()), messageBean, null);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, parent, true);
        // This adds to the passed instance directly, so no check that the user is registered is
        // made here. The message itself was created for the registered user of the same name.
        user.addModel(modelEntry);
        if (wait)
        {
            pum.waitReturn();
        }
        return pum;

    }

    /**
     * Show the specified message to the user.
     *
     * @param parent parent model of the message, may be null
     * @param user the user that shall see the message
     * @param messageBean configuration for message
     * @param wait wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showMessage(ZModel parent, PacUser user, PacUserMessageBean messageBean, boolean wait, boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + messageBean.getTitle() + "-" + messageBean.getTitle());
        String modelName = "message" + nextCounter();

        // The caller's bean is modified: its model path is overwritten with the generated name.
        messageBean.setModelPath(modelName);

        // The message is constructed directly, so an override of createPacUserMessage does not
        // apply to this method.
        PacUserMessage pum = new PacUserMessage(user, messageBean);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, parent, true);
        user.addModel(modelEntry);
        if (wait)
        {
            pum.waitReturn();
        }
        return pum;

    }

    /**
     * Show a translated informational message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showTranslatedInfoMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        String transDialName = PacConfig.getTranslationString(dialName);
        String transMsg = PacConfig.getTranslationString(msg);
        return showInfoMessage(user, transDialName, transMsg, wait, true);
    }

    /**
     * Show an informational message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showInfoMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        return showInfoMessage(user, dialName, msg, wait, true);
    }

    /**
     * Show an informational message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showInfoMessage(PacUser user, String dialName, String msg, boolean wait, boolean userClosable)
    {
        return showInfoMessage(null, user, dialName, msg, wait, userClosable);
    }

    /**
     * Show an informational message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param parent parent model of the message, may be null
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showInfoMessage(ZModel parent, PacUser user, String dialName, String msg, boolean wait, boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setInfoMessage(msg);
        B3Button okB3Button = userClosable ? messageBean.createOkButton(true, false) : null;

        messageBean.setButtonCenter(okB3Button);

        // This uses the passed user instance, not a lookup by name as in showUserMessage.
        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }

        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, parent, true);
        user.addModel(modelEntry);
        if (wait)
        {
            pum.waitReturn();
        }
        return pum;
    }

    /**
     * Show an informational message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param height   height of the message dialog
     * @param width    width of the message dialog
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public final PacUserMessage showInfoMessage(PacUser user, String dialName, String msg, int height, int width, boolean wait, boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);

        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setInfoMessage(msg);

        B3Button okB3Button = userClosable ? messageBean.createOkButton(true, false) : null;

        messageBean.setButtonCenter(okB3Button);
        messageBean.setHeight(height);
        messageBean.setWidth(width);

        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }

        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);
        if (wait)
        {
            pum.waitReturn();
        }
        return pum;
    }

    /**
     * Show a translated warning message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public final PacUserMessage showTranslatedWarningMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        String transDialName = PacConfig.getTranslationString(dialName);
        String transMsg = PacConfig.getTranslationString(msg);
        return showWarningMessage(user, transDialName, transMsg, wait, true);
    }

    /**
     * Show a warning message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public final PacUserMessage showWarningMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        return showWarningMessage(user, dialName, msg, wait, true);
    }

    /**
     * Show a warning message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param height   height of the message dialog
     * @param width    width of the message dialog
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public final PacUserMessage showWarningMessage(PacUser user, String dialName, String msg, int height, int width, boolean wait, boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);

        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setWarningMessage(msg);

        B3Button okB3Button = userClosable ? messageBean.createOkButton(true, false) : null;

        messageBean.setButtonCenter(okB3Button);
        messageBean.setHeight(height);
        messageBean.setWidth(width);

        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }

        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);
        if (wait)
        {
            pum.waitReturn();
        }
        return pum;
    }

    /**
     * Show a warning message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @param userClosable if true the user can this dialog to close it
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showWarningMessage(PacUser user, String dialName, String msg, boolean wait, boolean userClosable)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setWarningMessage(msg);

        B3Button okB3Button = userClosable ? messageBean.createOkButton(true, false) : null;

        messageBean.setButtonCenter(okB3Button);

        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        if (!userClosable)
        {
            pum.setCloseMethodName(null);
        }

        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);
        if (wait)
        {
            pum.waitReturn();
        }
        return pum;
    }

    /**
     * Gets user interaction from a dialog with up to three buttons.
     *
     * @param user             the user that shall see the message
     * @param dialName          the name of the dailog to show
     * @param msg            the message to show in the dialog
     * @param button1        text to display on first button
     * @param button2        text start display on seconds button
     * @param button3        text start display on third button
     * @param dummy          dummy model passed to the message
     * @param height         dialog height
     * @param width          dialog width
     *
     * @return index of the pressed button
     */
    public int getUserInput(PacUser user, String dialName, String msg, String button1, String button2, String button3,
            ZModel dummy, int height, int width)
    {
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setMessage(msg);
        messageBean.setButtonLeft(messageBean.createButton(button1));
        messageBean.setButtonCenter(messageBean.createButton(button2));
        messageBean.setButtonRight(messageBean.createButton(button3));
        messageBean.setHeight(height);
        messageBean.setWidth(width);

        PacUserMessage pum = createPacUserMessage(user, messageBean, dummy);

        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);

        // Unlike showUserDialog, this always blocks until a button is pressed.
        return pum.waitReturn();
    }

    /**
     * Opens dialog with question if user is sure. Returns true if Yes/Ok button pressed.
     *
     * @param user the user that shall see the message
     * @param dialName  the name of the dailog to show
     * @param msg     the message to show in the dialog
     * @return true, if message was confirmed
     */
    public boolean areYouSureRequest(PacUser user, String dialName, String msg)
    {
        // The defaults are height 220 and width 360, in that parameter order.
        return areYouSureRequest(user, dialName, msg, 220, 360);
    }

    /**
     * Opens dialog with question if user is sure. Returns true if Yes/Ok button pressed.
     *
     * @param user the user that shall see the message
     * @param dialName  the name of the dailog to show
     * @param msg     the message to show in the dialog
     * @param height   the height of the published dialog
     * @param width    the width of the published dialog
     *
     * @return true, if message was confirmed
     */
    public boolean areYouSureRequest(PacUser user, String dialName, String msg, int height, int width)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialName + "-" + msg);
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setIconName("images/Question.gif");
        messageBean.setMessage(msg);
        messageBean.setButtonLeft(messageBean.createOkButton());
        messageBean.setButtonRight(messageBean.createCancelButton());
        messageBean.setHeight(height);
        messageBean.setWidth(width);

        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);

        int res = pum.waitReturn();
        // True only for result 1, which is the left (OK) button. Cancel and every other result
        // yield false.
        return (res == 1);
    }

    /**
     * Opens dialog with question if user is sure. Returns true if Yes/Ok button pressed.
     *
     * @param user the user that shall see the message
     * @param dialName  the name of the dailog to show
     * @param msg     the message to show in the dialog
     * @param height   the height of the published dialog
     * @param width    the width of the published dialog
     *
     * @return true, if message was confirmed
     *
     * @deprecated
     */
    @Deprecated
    public boolean areYouShureRequest(PacUser user, String dialName, String msg, int height, int width)
    {
        return areYouSureRequest(user, dialName, msg, height, width);
    }

    /**
     * Open dialog with question: ignore or cancel? Returns true if ignore button pressed.
     *
     * @param user the user that shall see the message
     * @param dialName  the name of the dailog to show
     * @param msg     the message to show in the dialog
     *
     * @return true if IGNORE button pressed, false otherwise
     */
    public boolean ignoreRequest(PacUser user, String dialName, String msg)
    {
        return ignoreRequest(user, dialName, msg, 220, 360);
    }

    /**
     * Opens dialog with question: ignore or cancel? Returns true if Ignore pressed.
     *
     * @param user the user that shall see the message
     * @param dialName  the name of the dailog to show
     * @param msg     the message to show in the dialog
     * @param height   the height of the published dialog
     * @param width    the width of the published dialog
     *
     * @return true if IGNORE button pressed, false otherwise
     */
    public boolean ignoreRequest(PacUser user, String dialName, String msg, int height, int width)
    {
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialName);
        messageBean.setIconName("images/Question.gif");
        messageBean.setMessage(msg);
        messageBean.setButtonLeft(messageBean.createIgnoreButton());
        messageBean.setButtonRight(messageBean.createCancelButton());
        messageBean.setHeight(height);
        messageBean.setWidth(width);

        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);

        int res = pum.waitReturn();
        // True only for result 1, which is the left (Ignore) button.
        return (res == 1);
    }

    /**
     * Show an translated message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showTranslatedUserMessage(PacUser user, String dialName, String msg)
    {
        return showTranslatedUserMessage(user, dialName, msg, false);
    }

    /**
     * Show an translated message to the specified user. This is done with help of a {@link de.melletor.pac.util.PacUserMessage}.
     *
     * @param user       the user that shall see the message
     * @param dialName    dialog title
     * @param msg        message text
     * @param wait       wait for the user to confirm the message before returning
     * @return PacUserMessage,{@linkplain de.melletor.pac.util.PacUserMessage} reference
     */
    public PacUserMessage showTranslatedUserMessage(PacUser user, String dialName, String msg, boolean wait)
    {
        String transDialName = PacConfig.getTranslationString(dialName);
        String transMsg = PacConfig.getTranslationString(msg);
        return showUserMessage(user, transDialName, transMsg, wait);
    }

    /**
     * Open dialog with question retry or ignore or cancel?
     *
     * @param user the user that shall see the message
     * @param dialogName the name of the requesting dialog
     * @param msg      the message to show in the dialog
     * @param showIgnoreButton include an "ignore" button in the dialog
     *
     * @return 0=CANCEL, 1=RETRY, 2=IGNORE
     */
    public int showRetryDialog(PacUser user, String dialogName, String msg, boolean showIgnoreButton)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialogName + "-" + msg);

        // When the ignore option is off, the center button text stays null.
        String ignoreButton = null;
        if (showIgnoreButton)
        {
            ignoreButton = PacConfig.getTranslationString("ProcessMachine.IGNORE");
        }

        int res = getUserInput(getUser(user.getName()), dialogName, msg,
                PacConfig.getTranslationString("ProcessMachine.RETRY"), ignoreButton,
                PacConfig.getTranslationString("ProcessMachine.CANCEL"), null, 220, 360);

        // Results 1, 2 and 3 correspond to the left (Retry), center (Ignore) and right (Cancel)
        // buttons. Any other result, including -1, maps to I_RC_IGNORE.
        switch (res)
        {
            case 1:
                return I_RC_RETRY;
            case 2:
                return I_RC_IGNORE;
            case 3:
                return I_RC_CANCEL;
            default:
                return I_RC_IGNORE;
        }
    }

    /**
     * Open a ignore?/cancel?-dialog.
     *
     * @param user the user that shall see the message
     * @param dialogName  the name of the dialog to show
     * @param msg       the message to show in the dialog
     *
     * @return false if CANCEL button pressed, true if IGNORE button pressed, false otherwise
    */
    public boolean showIgnoreDialog(PacUser user, String dialogName, String msg)
    {
        logInfo("Showing ignore dialog to user " + user.getName() + ':' + dialogName + "-" + msg);
        int res = getUserInput(getUser(user.getName()), dialogName, msg, null,
                PacConfig.getTranslationString("ProcessMachine.IGNORE"),
                PacConfig.getTranslationString("ProcessMachine.CANCEL"), null, 220, 360);
        // Ignore is the center button (2), and only that yields true. Cancel (3) and any other
        // result yield false.
        switch (res)
        {
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Open a defined size Ok/Cancel?-dialog.
     *
     * @param user the user that shall see the message
     * @param dialogName the name of the dialog to show
     * @param msg      the message to show in the dialog
     * @param width    the width of the dialog
     * @param height   the height of the dialog
     *
     * @return true if OK button pressed, false otherwise
     */
    public boolean showOkCancelDialog(PacUser user, String dialogName, String msg, int width, int height)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialogName + "-" + msg);

        String okButton = PacConfig.getTranslationString("OK");
        String cancelButton = PacConfig.getTranslationString("ProcessMachine.CANCEL");

        // This method takes width before height, but getUserInput takes height before width. For
        // example, width 360 and height 220 arrive there as height 220 and width 360.
        int res = getUserInput(getUser(user.getName()), dialogName, msg, null, okButton, cancelButton, null, height, width);
        // OK is the center button (2), and only that yields true.
        switch (res)
        {
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Opens dialog with question, confirm or cancel?
     *
     * @param user the user that shall see the message
     * @param dialogName the dialog name
     * @param msg      the message to show in the dialog
     *
     * @return  true if OK (the center button, 2) was pressed, false otherwise.
    */
    public boolean showConfirmCancelDialog(PacUser user, String dialogName, String msg)
    {
        logInfo("Showing message to user " + user.getName() + ':' + dialogName + "-" + msg);
        String modelName = "message" + nextCounter();

        PacUserMessageBean messageBean = new PacUserMessageBean();
        messageBean.setModelPath(modelName);
        messageBean.setTitle(dialogName);
        messageBean.setMessage(msg);
        messageBean.setButtonCenter(messageBean.createOkButton(true, false));
        messageBean.setButtonRight(messageBean.createCancelButton(false, true));

        PacUserMessage pum = createPacUserMessage(user, messageBean, null);
        ModelEntry modelEntry = new ModelEntryImpl(modelName, pum, null, true);
        user.addModel(modelEntry);

        int res = pum.waitReturn();
        switch (res)
        {
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return false;
            default:
                return false;
        }
    }

    public ProcessAutomationController getPac()
    {
        // This returns null when the manager was created without an owning automation instance.
        return (ProcessAutomationController)getOwner();
    }

    /**
     * Add model to user windows.
     *
     * @param userName   name of PacUser
     * @param model   model to show in user
     * @param modal true to show a modal user message
     */
    public void addModel(String userName, ZModel model, boolean modal)
    {
        // The model's ZID is used as the registration name.
        addModel(userName, model.getZIdentifier().getZID(), model, modal);
    }

    /**
     * Add model to user windows.
     *
     * @param userName   name of PacUser
     * @param model   model to show in user
     * @param modelName       use this name to register metamodel
     * @param modal true to show a modal user message
     *
     * @deprecated use {@linkplain #addModel(String, de.melletor.uiManager.ModelEntry)}
     */
    @Deprecated
    public final void addModel(String userName, String modelName, ZModel model, boolean modal)
    {

        PacUser user = getUser(userName);
        if (user == null)
        {
            throw new RuntimeException("user '" + userName + "' does not exist!");
        }
        user.addModel(modelName, model, modal);

    }

    /**
     * Add model to user windows.
     *
     * @param userName   name of PacUser
     * @param modelEntry       modelentry details to add this model to
     */
    public void addModel(String userName, ModelEntry modelEntry)
    {
        PacUser user = getUser(userName);
        if (user == null)
        {
            throw new RuntimeException("user '" + userName + "' does not exist!");
        }
        user.addModel(modelEntry);
    }

    /**
     * Remove a model from the specified user.
     *
     * @param userName   name of {@link de.melletor.pac.users.PacUser PacUser}
     * @param model  model to remove
     */
    public void removeModel(String userName, ZModel model)
    {
        PacUser user = getUser(userName);
        if (user == null)
        {
            throw new RuntimeException("User '" + userName + "' to remove model '" + model + "' from does not exist!");
        }
        user.removeModel(model);
    }

    /**
     * Remove a model from the specified user.
     *
     * @param userName   name of {@link de.melletor.pac.users.PacUser PacUser}
     * @param modelName  name of model to remove
     */
    public void removeModel(String userName, String modelName)
    {
        PacUser user = getUser(userName);
        if (user == null)
        {
            throw new RuntimeException("User '" + userName + "' to remove model '" + modelName + "' from does not exist!");
        }
        user.removeModel(modelName);
    }

    /**
     * Returns true, if the model has been added for the specified user
     *
     * @param userName name of {@link de.melletor.pac.users.PacUser PacUser}
     * @param modelName name of model
     * @return true, if model has been added for the specified user
     */
    public boolean containsModel(String userName, String modelName)
    {
        // An unknown user name throws a RuntimeException from getModel instead of producing false.
        return (getModel(userName, modelName) != null);
    }

    /**
     * Get the specified model of the specified User
     *
     * @param userName name of {@link de.melletor.pac.users.PacUser PacUser}
     * @param modelName name of model
     * @return {@link ZModel}-reference
     */
    public ZModel getModel(String userName, String modelName)
    {
        PacUser user = getUser(userName);
        if (user == null)
        {
            throw new RuntimeException("user '" + userName + "' does not exist!");
        }
        return user.getModel(modelName);
    }

    /**
     * Return all users.
     *
     * @return all PAC users
     */
    protected ZKeyedList<PacUser> getUsers()
    {
        return _users;
    }

    /**
     * Get a user by his id.
     *
     * @param name id of user
     * @return the user, or null
     */
    public PacUser getUser(String name)
    {
        // Users are keyed by the ZConstantString constant of their name, and a null name never
        // matches any user.
        if (name == null)
        {
            return null;
        }
        else
        {
            return (PacUser) getUsers().getElement(ZConstantString.getConstant(name));
        }
    }

    /**
     * Get user at given position
     *
     * @param pos position
     * @return user at given position
     */
    public PacUser getUser(int pos)
    {
        // Any position outside 0 to count-1 yields null instead of throwing.
        if (pos >= 0 && pos < getUserCount())
        {
            return (PacUser) getUsers().getElementAt(pos);
        }
        else
        {
            return null;
        }
    }

    /**
     * Get number of users.
     *
     * @return number of users
     */
    public int getUserCount()
    {
        return getUsers().getElementCount();
    }

    /**
     * Add user to user manager.
     *
     * @param user a pac user
     * @throws de.melletor.pac.DuplicateItemException if user has already been added to the manager
     */
    public void addUser(PacUser user) throws DuplicateItemException
    {
        // Uniqueness is by name only. A user whose name is null is never found by getUser(String),
        // so it passes this check.
        if (getUser(user.getName()) != null)
        {
            throw new DuplicateItemException("User name '" + user.getName() + "' already used");
        }
        getUsers().put(user);

        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "Users"));
    }

    /**
     * Add several users (no duplicates of user names are allowed)
     *
     * @param users   users to add
     * @throws de.melletor.pac.DuplicateItemException if several users in the list or already added to the user manager have equal user names
     */
    public final void addUsers(List<PacUser> users) throws DuplicateItemException
    {
        // Every user is attempted, even after a duplicate is found. All non-duplicate users are
        // added before the collected failures are thrown.
        Iterator<PacUser> iterator = users.iterator();
        StringBuffer errors = new StringBuffer();

        while (iterator.hasNext())
        {

            try
            {
                addUser(iterator.next());
            }
            catch (DuplicateItemException e)
            {
                // There is one line per rejected user. For example, adding [a, b, a] to an empty
                // manager adds a and b and reports the second a.
                errors.append(e.getMessage() + '\n');
            }

        }
        String errorMessage = errors.toString();
        // An empty input list, or one with no duplicates, leaves the buffer empty and throws
        // nothing.
        if (errorMessage.length() > 1)
        {
            throw new DuplicateItemException(errorMessage);
        }

    }

    /**
     * Remove user at given position.
     *
     * @param pos position of user
     * @return removed user
     */
    PacUser removeUser(int pos)
    {
        if (pos >= 0 && pos < getUserCount())
        {
            PacUser user = getUser(pos);
            return removeUser(user);
        }
        else
        {
            return null;
        }
    }

    /**
     * Remove user at given name.
     *
     * @param name name of user
     * @return removed user
     */
    PacUser removeUser(String name)
    {
        if (name == null)
        {
            return null;
        }
        else
        {
            PacUser user = getUser(name);
            return removeUser(user);
        }
    }

    /**
     * Remove a user from the user manager
     *
     * @param user user to remove
     * @return removed user
     */
    public final PacUser removeUser(PacUser user)
    {
        // Connections are only removed from the user's list here; disconnect is not called on them
        // as it is in disconnectClients. A null user skips this step, but the remove call and the
        // change event still happen.
        if (user != null && user.getPacUserConnection() != null)
        {
            user.getPacUserConnection().getConnectionsList().removeAllElements();
        }
        PacUser removedUser = (PacUser) getUsers().remove(user);
        // The change event fires even when the user was not present in the list.
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "Users"));
        return removedUser;
    }

    /**
     * Return an enumeration of all users
     *
     * @return enumeration of all users
     */
    public Enumeration<PacUser> users()
    {
        return getUsers().elements();
    }

    /**
     * Increase global counter by one and get counter value.
     *
     * @return next global counter value
     */
    protected synchronized String nextCounter()
    {
        // The counter is post-incremented, so the first name produced is "#0". The counter is
        // static and shared by every caller, which keeps generated model names such as "message#0"
        // distinct until it is reset.
        return "#" + (_counter++);
    }

    /**
     * Append global counter to the given name.
     *
     * @param name prefix
     * @return the name extended with the counter
     */
    public String appendCounter(String name)
    {
        // For example, "panel" becomes "panel#7" when the counter stands at 7.
        return name + nextCounter();
    }

    /**
     * Handle button pressed event.
     * @param key             the key identifiying the message to handle
     * @param invoker         deprecated, unused
     * @param button index of button index pressed
     * @deprecated
     */
    @Deprecated
    public final void buttonPressed(String key, ZMethodInvoker invoker, int button)
    {

    }

    /**
     * Create a PAC user.
     * @param name name of PAC user
     * @return the created PAC user
     */
    @Deprecated
    protected final PacUser createPacUser(String name)
    {
        // This always throws. Users must be created through the overloads that take a main model.
        throw new UnsupportedOperationException("No Longer Supported for new UI Manager");
    }


    /**
     * Create a im user with custom properties.
     * @param name name of PAC user
     * @param multiUserMode is multiuser mode permitted
     * @param mainModel the main navigator model
     * @return the created PAC user
     */
    public PacUser createPacUser(String name, boolean multiUserMode, ZModel mainModel)
    {
        return new PacUserImpl(name, getUserInterfaceManager(), multiUserMode , mainModel);
    }

    /**
     * Create a  user with custom properties.
     * @param name name of PAC user
     * @param multiUserMode is multiuser mode permitted
     * @param mainModel the main navigator model
     * @param requiredPermission permission required by the user
     * @return the created PAC user
     */
    public PacUser createPacUser(String name, boolean multiUserMode, ZModel mainModel, Permission requiredPermission)
    {
        return new PacUserImpl(name, getUserInterfaceManager(), multiUserMode , mainModel, requiredPermission);
    }

    /**
     * Show an error message. This is done with help of a {@link de.melletor.pac.util.PacModalMessage}.
     *
     * @param invoker methodinvoker for from phmc creating the modal message
     * @param dialName dialogTitle
     * @param msg text shown in dialog
     */
    public void showErrorMessage(ZMethodInvoker invoker, String dialName, String msg)
    {
        logInfo("Showing message with inovker :" + dialName + "-" + msg);
        ZModel message = ZConstantString.getConstant(msg);
        new PacModalMessage(invoker, dialName, message, 3);
    }

    /**
     * Show an informational message. This is done with help of a {@link de.melletor.pac.util.PacModalMessage}.
     *
     * @param invoker methodinvoker for from phmc creating the modal message
     * @param dialName dialogTitle
     * @param msg text shown in dialog
     */
    public void showInfoMessage(ZMethodInvoker invoker, String dialName, String msg)
    {
        logInfo("Showing message with inovker :" + dialName + "-" + msg);
        ZModel message = ZConstantString.getConstant(msg);
        new PacModalMessage(invoker, dialName, message, 5);
    }

    /**
     * Show a translated error message. This is done with help of a {@link de.melletor.pac.util.PacModalMessage}.
     *
     * @param invoker methodinvoker for from phmc creating the modal message
     * @param dialName dialogTitle
     * @param translationKey text shown in dialog
     */
    public void showTranslatedErrorMessage(ZMethodInvoker invoker, String dialName, String translationKey)
    {
        String msg = PacConfig.getTranslationString(translationKey);
        showErrorMessage(invoker, dialName, msg);
    }

    //*************************************************************************
    // Attribute access for PAC model interface
    //*************************************************************************

    public ZModel getAttrUsers()
    {
        return _users;
    }

    /**
     * Add Model to Tree of ProcessNavigator
     *
     * @param model model to add to navigator tree
     */
    public void addProcessNavigatorModel(ZModel model)
    {
        // Inserting at the current element count appends at the end of the tree.
        insertProcessNavigatorModel(model, getTreeStructure().getElementCount());
    }

    /**
     * Insert Model into Tree of ProcessNavigator
     *
     * @param model model to add to navigator tree
     * @param position position in navigator tree
     */
    public void insertProcessNavigatorModel(ZModel model, int position)
    {
        // A null model is logged and ignored instead of throwing.
        if (model == null)
        {
            logInfo("Error, tried to add null model to process navigator.");
            return;
        }
        // Negative positions are clamped to 0, so the model goes to the front.
        if (position < 0)
        {
            position = 0;
        }
        ZKeyedList<ZModel> treeStructure = getTreeStructure();
        // Membership is by ZIdentifier. A model whose identifier is already present is skipped
        // silently, and its position is not changed.
        if (!treeStructure.contains(model.getZIdentifier()))
        {
            logInfo("Add model [" + model.getZIdentifier().getZID() + "] to navigator tree, position = " + position + '.');
            // Positions at or past the end append. For example, with 3 entries a position of 7
            // puts the model fourth.
            if (position >= treeStructure.getElementCount())
            {
                treeStructure.put(model);
            }
            else
            {
                treeStructure.insertElement(model, position);
            }
        }
    }

    /**
     * Remove ProcessNavigator Model
     *
     * @param model model to remove from navigator tree
     */
    public void removeProcessNavigatorModel(ZModel model)
    {
        if (model == null)
        {
            return;
        }

        ZKeyedList<ZModel> treeStructure = getTreeStructure();
        // Removing a model that is not in the tree has no effect.
        if (treeStructure.contains(model.getZIdentifier()))
        {
            treeStructure.remove(model);
        }
    }

    /**
     * Gets ZKeyedList structure for the tree of the ProcessNavigator
     *
     * @return list structure of navigator tree
     */
    public ZKeyedList<ZModel> getTreeStructure()
    {
        // The tree is created lazily on first access and named after the owning controller. It
        // therefore needs an owner by the time it is first used.
        if (_treeStructure == null)
        {
            synchronized (this)
            {
                if (_treeStructure == null)
                {
                    // The null check is repeated inside the lock, so concurrent first callers
                    // create the list only once.
                    _treeStructure = new ZKeyedList<ZModel>(ZConstantString.getConstant(getPac().getName()));
                }
            }
        }
        return _treeStructure;
    }


    @Override
    protected int getNrOfVirtualModels()
    {
        return 2;
    }

    @Override
    protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException
    {
        // Indices here must match getVirtualModelUsage. Index 0 is VMPacUserManager with usage
        // "STANDARD", and index 1 is VMListListAdapter with usage "NODE".
        switch (index)
        {
            case 0:
                return VMPacUserManager.class;
            case 1:
                return VMListListAdapter.class;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public ZModel getVirtualModel(ZModelContext context)
    {
        // The "NODE" usage is served by the single adapter built over the user list. Every other
        // context goes to the superclass.
        if (context.getContext().equals("NODE"))
        {
            return _userListAdapter;
        }
        // Contexts other than "NODE" fall back to the superclass virtual models.
        return super.getVirtualModel(context);
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException
    {
        switch (index)
        {
            case 0:
                return new ZModelUsage("STANDARD");
            case 1:
                return new ZModelUsage("NODE");
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties()
    {
        // The flag is static, so the tree icon is added to the class properties only once per JVM,
        // no matter how many calls are made.
        if (!classInfoInitialized)
        {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(PacUserManager.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

    public final UserInterfaceManager getUserInterfaceManager()
    {
        return _userInterfaceManager;
    }

    public final void setUserInterfaceManager(UserInterfaceManager userInterfaceManager)
    {
        _userInterfaceManager = userInterfaceManager;
    }

    public final void resetCount()
    {
        // After a reset, generated names start again at "#0". They can then equal names of message
        // models that are still registered with a user.
        _counter = 0;
    }

    /**
     * Show a dialog for checking a password.
     * @param inv {@link ZMethodInvoker} from the phmc-model
     * @param user name of the passwords owner
     * @param password password to check
     * @return  true on success
     */
    public boolean checkPassword(ZMethodInvoker inv, String user, String password)
    {
        // The timeout is handed to the dialog itself. Validity is read as soon as construction
        // returns.
        PasswordDialog pwd = new PasswordDialog(inv,
                PacConfig.getTranslationString(ST_PASSWORD_CHECK),
                ZConstantString.getConstant(PacConfig.getReplaceTranslated(ST_ENTER_PASSWORD, user)),
                password,
                PacConfig.getTranslationString(ST_PASSWORD_CHECK_FAILURE),
                PacConfig.getReplaceTranslated(ST_ENTER_PASSWORD_FAILURE, user),
                PacConfig.getTimeOut());

        return pwd.isInputValid();
    }

    /**
     * Look for disconnect file and disconnect all clients (if file exists).
     *  - Disconnect all client connections of all users
     *  - Write list of client hosts into the disconnect-file
     */
    public void disconnectClients()
    {
        // Without the property, the path is the relative name "undef", so only a file of that name
        // in the working directory triggers a disconnect.
        File disconnectFile = new File(PacConfig.getStringProperty("UserManager.DisconnectFile", "undef"));
        // The file acts as a trigger. When it exists, every connection of every user is
        // disconnected and the file is then overwritten, not appended, with the list of client
        // hosts.
        if (disconnectFile.exists())
        {
            // file exists: disconnect all clients !

            logInfo("Found file '" + disconnectFile.getPath() + "', disconnect all clients ...");

            // create string of client hosts
            StringBuffer sb = new StringBuffer();

            // disconnect all client connections
            int userCount = getUserCount();
            for (int userIndex = 0; userIndex < userCount; userIndex++)
            {
                ZList<PacUserConnection.OiConnection> oiConnectionList = getUser(userIndex).getPacUserConnection().getConnectionsList();
                for (int oiConnectionIndex = 0; oiConnectionIndex < oiConnectionList.getElementCount(); oiConnectionIndex++)
                {
                    PacUserConnection.OiConnection oiConnection = (PacUserConnection.OiConnection) oiConnectionList.getElementAt(oiConnectionIndex);

                    logInfo("Disconnect: "
                            + " name=" + oiConnection.getName()
                            + " servicename=" + oiConnection.getServiceName()
                            + " username=" + oiConnection.getUserName()
                            + " userhost=" + oiConnection.getUserHost()
                            + " usergroupname=" + oiConnection.getUserGroupName());
                    // Hosts are separated by single spaces with no leading or trailing space, for
                    // example "hostA hostB hostC".
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(oiConnection.getUserHost());

                    oiConnection.disconnect();
                }
            }

            // store client hosts inside disconnect-file
            writeFlatFile(disconnectFile.getName(), disconnectFile.getParent(), sb.toString(), false);

        }
        else {
            logWarn("Disconnect file not found, keep clients connected ...");
        }
    }

    /**
     * Create a flat file with given content.
     * @param fileName name of file
     * @param path destination path, may be null for the current directory
     * @param content string for file-content
     * @param append set to true if content should be appended to existing file
     * @return true on success
     */
    private boolean writeFlatFile(String fileName, String path, String content, boolean append)
    {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        // A null path resolves against the working directory. This covers a disconnect file given
        // as a bare name, whose parent is null.
        File file = (path == null) ? new File(fileName) : new File(path + File.separator + fileName);

        try
        {
            fos = new FileOutputStream(file, append);
            bos = new BufferedOutputStream(fos, 8192);
            // The content is encoded with the platform default charset.
            bos.write(content.getBytes());
            logInfo("Write flat file:" + file.getPath());
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            // The failure is printed and reported as false. The disconnect path ignores this
            // result, so a failed write does not stop the disconnect.
            return false;
        }
        finally
        {
            try
            {
                // Content smaller than the 8192-byte buffer reaches the file only when this close
                // flushes it. Closing the buffered stream also closes the file stream, so the
                // second close has nothing left to do.
                if (bos != null)
                {
                    bos.close();
                }
                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void enterRunLevel(short level) throws Exception
    {
        switch (level)
        {
            // Only run level 1 does any work, and these steps run in this order. Views are built,
            // the rights interceptor is registered ahead of any authorization interceptor, and the
            // processor user is created last.
            case 1:
                //user manager must check rights on action invocation
                PacViewBuilder.initViews(ViewLibraryImpl.getInstance());
                ActionInterceptorRegistry.register(new CheckRightsActionInterceptor());
                if (Authorization.isEnabled())
                {
                    registerAuthorizationInterceptor();
                }
                configureModels();
                break;
            default:
                break;
        }
    }

    /**
     * Registers the authorization interceptors into the registries
     */
    public void registerAuthorizationInterceptor()
    {
        // One interceptor instance is shared by all five registries.
        AuthorizationActionInterceptor authorizationInterceptor = new AuthorizationActionInterceptor();

        ActionInterceptorRegistry.register(authorizationInterceptor);
        ValueChangeInterceptorRegistry.register(authorizationInterceptor);
        ListSelectionChangeInterceptorRegistry.register(authorizationInterceptor);
        TableValueChangeInterceptorRegistry.register(authorizationInterceptor);
        TableSelectionChangeInterceptorRegistry.register(authorizationInterceptor);
    }

    /**
     * Create a PacUserMessage for  the given data.
     * @param user  user that will display the message
     * @param messageBean bean containing message config
     * @param dummy dummy model passed to the PacUserMessage, may be null
     * @return PacUserMessage generated from parameters
     */
    protected PacUserMessage createPacUserMessage(PacUser user, PacUserMessageBean messageBean, ZModel dummy)
    {
        // A null dummy selects the two-argument constructor, so no dummy model is attached to the
        // message.
        if (dummy == null)
        {
            return new PacUserMessage(user, messageBean);
        }
        else
        {
            return new PacUserMessage(user, messageBean, dummy);
        }
    }

    protected void configureModels()
     {
        try
        {
            ProcessNavigator processNavigator = createProcessNavigator((ProcessAutomationController) getOwner());
            String loginPropertyName = "Authorization.RequirePermission.Login." + PROCESSOR_USER;
            String permission = PropertyHelper.getProperty(loginPropertyName);
            logDebug("Reading permission for " + loginPropertyName + " permission= ");

            // The required permission applies only when authorization is enabled and the login
            // property for the processor user is non-empty. Otherwise the processor user is
            // created without one.
            if (Authorization.isEnabled() && permission != null && permission.length() > 0)
            {
                Permission requiredPermission = new UserInterfacePermission(permission);
                // The processor user is always created in multi-user mode with the process
                // navigator as its main model.
                addUser(createPacUser(PROCESSOR_USER, true, processNavigator, requiredPermission));
            }
            else
            {
                addUser(createPacUser(PROCESSOR_USER, true, processNavigator));
            }
        }
        catch (DuplicateItemException e)
        {
            ErrorManager.handleError(e, this);
        }
    }


    /**
     * Create the process navigator. Overwrite this method to create a custom process navigator
     *
     * @param pac creating the process navigator
     * @return process navigator
     */
    protected ProcessNavigator createProcessNavigator(ProcessAutomationController pac)
    {
        // A subclass can override this to supply its own navigator. configureModels calls it with
        // the owner cast to the controller type.
        return new ProcessNavigator(pac);
    }

}
