/*
 * Models a command whose display flags (icon, tooltip, focus, mnemonic parsing, cancel, default,
 * keep-focus) are string entries in the inherited GUI properties. Each setter saves the text and
 * sets it back unchanged, which the code's comments describe as triggering a change notification.
 * When the view sends a value, the model copies its listener list and runs every listener on a new
 * thread that carries the caller's session; triggerCommandSynchronous runs the same thing on the
 * calling thread. Each listener call is bracketed by ActionInterceptorRegistry notices. Afterwards
 * setProcessingFinished sends waiting=false, the enabled state and a focus request.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.oic.views.basic.ZCommandViewImpl;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ActionInfo;
import de.melletor.uiControl.interceptor.ActionInterceptorRegistry;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZCommandModel
        extends ZGUIString {

    private static final long serialVersionUID = 1L;
    /**
     * Shared by all instances and set only after a successful registration, so a failure is tried
     * again by the next constructor.
     */
    private static boolean _registeredViewSetting = false;
    /**
     * Listener threads work on clones of this list, so adding or removing a listener does not
     * affect a pass that is already running.
     */
    private final Vector<ZCommandModelListener> _listeners =
            new Vector<ZCommandModelListener>();
    private static final Log _logger = LogFactory.getLog(ZCommandModel.class);

    public ZCommandModel() {
        registerViewSetting();
    }

    public ZCommandModel(String text) {
        super(text);
        registerViewSetting();
        // A null text skips the GUI properties text.
        if (text != null) {
            getGUIProps().setText(text);
        }
    }

    public ZCommandModel(String text, boolean mnemonicParsing) {
        this(text);
        setMnemonicParsing(mnemonicParsing);
    }

    public ZCommandModel(String text, String iconName) {
        this(text);
        if (iconName != null) {
            setIconName(iconName);
        }
    }

    public ZCommandModel(String text, String iconName, boolean mnemonicParsing) {
        this(text, iconName);
        setMnemonicParsing(mnemonicParsing);
    }

    public ZCommandModel(ZIdentifierModel id, boolean mnemonicParsing) {
        this(id);
        setMnemonicParsing(mnemonicParsing);
    }

    public ZCommandModel(ZIdentifierModel id) {
        super(id);
        registerViewSetting();
    }

    /**
     * Rebuilds the GUI properties from the persisted property text, so flags such as icon and
     * keep_focus come back.
     */
    public ZCommandModel(DataInput in) throws IOException{
        super(in);
        registerViewSetting();
        getGUIProps().parseText(getPropertyText());
    }

    private static void registerViewSetting() {
        if (!_registeredViewSetting) {
            ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
            setting.put(new ZString(ZConstantString
                    .getConstant("Template"), ZCommandViewImpl.class.getName()));
            try {
                ViewLibraryImpl.getInstance().registerViewSetting(
                        ZCommandModel.class.getName(), new ViewSetting(setting));
                _registeredViewSetting = true;
            } catch (Exception e) {
                _logger.error("Could not register ViewSetting", e);
            }
        }
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException  {
        return new ZCommandModel(in);
    }

    /**
     * "waiting" is put, sent out with the text reset, and then removed, so it appears in that one
     * update and does not stay in the properties.
     */
    public void setProcessingFinished() {
        _logger.debug("Set processing finished");
        (getGUIProps().getProperties()).put("waiting", "false");
        (getGUIProps().getProperties()).put("enabled", String.valueOf(isEnabled()));
        // keep_focus counts as true when it is missing, so by default focus is requested back.
        if (isKeepFocusAfterCommandExecution()) {
            getGUIProps().requestFocus(true);
        } else {
            getGUIProps().requestFocus(false);
        }
        super.setText(super.getText()); // hack um Änderung anzustoßen
        (getGUIProps().getProperties()).remove("waiting");
    }

    /**
     * Uses the same put, notify and remove pattern, so "focus" goes out in one update only.
     */
    public void setFocus() {
        String text = super.getText();
        (getGUIProps().getProperties()).put("focus", "true");
        super.setText(text); // hack anstoß um Änderung anzustoßen
        (getGUIProps().getProperties()).remove("focus");
    }

    public void setIconName(String iconName) {
        String text = super.getText();
        getGUIProps().getProperties().put("icon", iconName);
        super.setText(text); //hack, um eine Änderungs-Notification anzustossen
    }

    public String getIconName() {
        return getGUIProps().getProperties().getProperty("icon");
    }

    public void setTooltip(String tooltip) {
        String text = super.getText();
        getGUIProps().getProperties().put("tooltip", tooltip);
        super.setText(text); //hack, um eine Änderungs-Notification anzustossen
    }

    public String getTooltip() {
        return getGUIProps().getProperties().getProperty("tooltip");
    }

    public void setNewValue(ZMethodInvoker invoker, String newValue)
            throws ZLockingException, ValueNotAllowedException {
        // A disabled model runs no listeners but still sends the finished state, so the enabled
        // state reaches the view again.
        if (isEnabled()) {
            informCommandListeners();
        } else {
            _logger.warn("Changed state while model was actually disabled");
        /*
        * User has already pressed some button in the GUI, while the model
        * was already changed to disable---go on with new UI interactions
        * */
            setProcessingFinished();
        }
    }

    /**
     * This path is always asynchronous; the synchronous variant is reached only through
     * triggerCommandSynchronous.
     */
    private void informCommandListeners() {
        _logger.debug("Start informing command listeners");
        informCommandListenersAsynchronous();
    }

    private void informCommandListenersAsynchronous() {
        // The session is read from the calling thread here because the new thread would not
        // otherwise have it.
        Session session = SessionHelper.getThreadSession();
        ZCommandModelThread commandThread = new ZCommandModelThread(_listeners, session);
        commandThread.start();
    }

    private void informCommandListenersSynchronous() {
        Session session = SessionHelper.getThreadSession();
        ZCommandModelThread commandThread = new ZCommandModelThread(_listeners, session);
        // Calling run directly executes the listeners on the current thread, and it still ends
        // with setProcessingFinished.
        commandThread.run();
    }

    public void triggerCommandAsynchronous() {
        informCommandListenersAsynchronous();
    }

    public void triggerCommandSynchronous() {
        informCommandListenersSynchronous();
    }

    public void addCommandListener(ZCommandModelListener listener) {
        _listeners.add(listener);
    }

    public void removeCommandListener(ZCommandModelListener listener) {
        _listeners.remove(listener);
    }

    /**
     * The value is ignored, and unlike setNewValue there is no enabled check: any string triggers
     * the listeners.
     */
    public void setStringValue(String value) {
        informCommandListeners();
    }

    /**
     * An inner (non-static) class, so run can call setProcessingFinished on the owning model.
     */
    private class ZCommandModelThread extends Thread {

        Vector<ZCommandModelListener> _modelListeners;
        Session _session;

        public ZCommandModelThread(Vector<ZCommandModelListener> modelListeners, Session session) {
            // A snapshot taken at creation; this is the list that run iterates.
            _modelListeners = (Vector<ZCommandModelListener>) modelListeners.clone();
            _session = session;
        }

        public void run() {
            // requireSession reports whether it opened a session, and only a session it opened is
            // confirmed at the end.
            boolean startedSession = ZPersSessionHelper.requireSession();
            SessionHelper.setThreadSession(_session);
            try {
                _logger.debug("Start informing listeners " + _modelListeners.size()
                        + " session = " + _session);
                for (int i = 0; i < _modelListeners.size(); i++) {
                    ZCommandModelListener listener = _modelListeners.get(i);
                    informListener(listener);
                }
            } catch (Throwable t) {
                _logger.error("Catched exception while informing listeners " +
                        _modelListeners.size());
                t.printStackTrace();
            } finally {
                if (startedSession) {
                    ZPersSessionHelper.confirmSession();
                }
                // Runs even after a failure, so the finished state is always sent.
                setProcessingFinished();
            }
        }
    }

    /**
     * An AbortException is logged and swallowed, so the next listener still runs, and the
     * after-action notice is skipped. A RuntimeException gets a failed notice and is rethrown,
     * which stops run's loop. The finished notice is sent in every case.
     */
    private void informListener(ZCommandModelListener modelListener) {
        ActionInfo info = new CommandModelActionInfo(modelListener);
        try {
            ActionInterceptorRegistry.notifyInterceptorsBeforeAction(info);
            modelListener.commandPerformed(this);
            ActionInterceptorRegistry.notifyInterceptorsAfterAction(info);
        } catch (AbortException e) {
            _logger.info("Executing command " + info.getActionName() + " has been aborted");
        } catch (RuntimeException e) {
            ActionInterceptorRegistry.notifyInterceptorsFailedAction(info, e);
            throw e;
        } finally {
            ActionInterceptorRegistry.notifyInterceptorsFinishedAction(info);
        }
    }

    //ZModel interface

    public ZModel getVirtualModel(ZModelContext context) {
        // A "TREELEMENT" context gets the model itself; any other context goes to the superclass.
        if (context.getContext().equals("TREELEMENT")) {
            return this;
        } else {
            return super.getVirtualModel(context);
        }
    }

    /* Sorgt dafür, dass nach der Ausführung eines Kommandos der Fokus auf dem Button
   verbleibt.
   */
    public void setKeepFocusAfterCommandExecution(boolean keepFocus) {
        String text = super.getText();
        _logger.debug("Set keep focus after command execution " + keepFocus);
        (getGUIProps().getProperties()).put("keep_focus", String.valueOf(keepFocus));
        super.setText(text); // hack um Änderung anzustoßen
    }

    /**
     * A missing entry yields true; any value other than "true", ignoring case, yields false.
     */
    public boolean isKeepFocusAfterCommandExecution() {
        String keepFocus = getGUIProps().getProperties().getProperty("keep_focus");
        if (keepFocus == null) {
            return true;
        } else {
            if (keepFocus.equalsIgnoreCase("true")) return true;
            else return false;
        }
    }

    /*
    * setzt das Flag mn_parse auf den übergebenen Wert.
    * */
    public void setMnemonicParsing(boolean mnemonicParsing) {
        String text = super.getText();
        _logger.debug("Set Mnemonic Parsing " + mnemonicParsing);
        (getGUIProps().getProperties()).put("mn_parse", String.valueOf(mnemonicParsing));
        super.setText(text); // hack um Änderung anzustoßen
    }

    /**
     * Unlike keep_focus, a missing entry here yields false.
     */
    public boolean isMnemonicParsing() {
        String mnemonicParsing = getGUIProps().getProperties().getProperty("mn_parse");
        return "true".equalsIgnoreCase(mnemonicParsing);
    }

    /*
     * sorgt dafür, dass das Kommando als CancelButton gehandelt wird
     */
    public void setCancelButton(boolean isCancelButton) {
        String text = super.getText();
        getGUIProps().getProperties().put("cancel", String.valueOf(isCancelButton));
        super.setText(text);
        // hack um Änderung anzustoßen
    }

    public boolean isCancelButton() {
        String cancelButton = getGUIProps().getProperties().getProperty("cancel");
        return "true".equalsIgnoreCase(cancelButton);
    }

    /*
     * Sorgt dafür, dass das Kommando als DefaultButton angezeigt wird
     */
    public void setDefaultButton(boolean isDefaultButton) {
        String text = super.getText();
        getGUIProps().getProperties().put("default", String.valueOf(isDefaultButton));
        super.setText(text);
    }

    public boolean isDefaultButton() {
        String defaultButton = getGUIProps().getProperties().getProperty("default");
        return "true".equalsIgnoreCase(defaultButton);
    }


    /**
     * Used to notify the action interceptor
     */
    private class CommandModelActionInfo implements ActionInfo {

        private final ZCommandModelListener _listener;

        private CommandModelActionInfo(ZCommandModelListener listener) {
            _listener = listener;
        }

        /**
         * The action name is the command's current text at the time of the call.
         */
        public String getActionName() {
            return getCommandModel().getText();
        }

        public Object getAction() {
            return getCommandModel();
        }

        private ZCommandModel getCommandModel() {
            return ZCommandModel.this;
        }

        /**
         * The handler is the listener being notified, so interceptors see which listener ran the
         * command.
         */
        public Object getHandler() {
            return _listener;
        }
    }

    public List<ZCommandModelListener> getListeners() {
        // Returns a copy, so changing it does not change the registered listeners.
        return (List<ZCommandModelListener>)_listeners.clone();
    }
}
