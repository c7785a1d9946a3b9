/*
 * Connects a user-interface manager session to an EntryController delegate. It shows and hides
 * models as client windows and keeps a window count in step with the ServiceKernel. Client details
 * are answered from the delegate's session keyed list, and JAAS login runs by forwarding callbacks
 * to the client. handle sends callbacks and blocks on a lock and condition until
 * jaasInstructionReceived stores the reply. kill clears the delegate, after which the guarded
 * methods log or return null instead of acting.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.instructions.c2s.SInstr_JAAS;
import de.melletor.opint.instructions.s2c.CInstr_JAAS;
import de.melletor.opint.instructions.s2c.CInstr_System;
import de.melletor.opint.ois.ServiceKernel;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.uiManager.UserInterfaceContentListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.ChoiceCallback;
import javax.security.auth.callback.ConfirmationCallback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OISessionImpl implements ZMethodInvoker, Session,
		UserInterfaceContentListener, CallbackHandler {

	/**
	 * Null after kill; isValid and the guarded methods test this field.
	 */
	private EntryController _delegate;
	private String _delegateName;

	private final static Log _logger = LogFactory.getLog(OISessionImpl.class);

	private String _connectName;

	private UserInterfaceContent _uiContent;

	private Locale _clientLocale;

	private LoginContext _loginContext;

	private boolean _loginCanceled;

	private ServiceKernel _kernel;

	private boolean _isAlive = true;

	private ZDnDExportHandler _exportHandler;

	/**
	 * Windows connected through this session; each increment is paired with a kernel increment, so
	 * kill can return exactly that many decrements.
	 */
	private int _connectedWindows;

	private ReentrantLock _jaasInstrLock = new ReentrantLock();

	private Condition _jaasReplyReceivedCondition;

	/**
	 * The latest client reply; null means none has arrived for the current request.
	 */
	private SInstr_JAAS _jaasInstr;

	public OISessionImpl(ServiceKernel kernel, EntryController delegate,
			String connectName) {
		super();
		_delegate = delegate;
		// The delegate must know this session before the locale request below is sent through it.
		_delegate.setOISession(this);
		_delegateName = delegate.toString();
		_connectName = connectName;
		_kernel = kernel;

		// The condition has to exist before the locale request, which waits on it.
		_jaasReplyReceivedCondition = _jaasInstrLock.newCondition();

		try {
			LanguageCallback lc = new LanguageCallback();
			// Asks the client for its locale over the blocking JAAS channel, so construction waits
			// for the reply; any failure falls back to the JVM default locale.
			handle(new Callback[] { lc });
			_clientLocale = lc.getLocale();

			if (_logger.isInfoEnabled()) {
				_logger.info("Received client locale: " + _clientLocale);
			}
		} catch (Exception e) {
			_logger.error("Could not get client locale", e);
			_clientLocale = Locale.getDefault();
		}
	}

	/**
	 * Keyed by identity-hash strings; as a field initializer it is set before the constructor body
	 * runs, despite its position.
	 */
	private Map<String, Object> modelLocationMap = new HashMap<String, Object>();

	public void setUiContent(UserInterfaceContent uiContent) {
		this._uiContent = uiContent;
	}

	public UserInterfaceContent getUiContent() {
		return _uiContent;
	}

	/**
	 * Idempotent through _isAlive.
	 */
	public synchronized void kill() {
		if (_isAlive) {
			_delegate = null;
			if (_kernel != null) {
				// Returns one kernel decrement per connected window: with 3 connected, the kernel
				// gets 3 decrements and the count ends at 0.
				while (_connectedWindows > 0) {
					_connectedWindows--;
					_kernel.decrementScopeWindowsNumber();
				}
			}

			if (_uiContent != null) {
				_uiContent.removeListener(this);
			}

			_isAlive = false;
		}
	}

	@Override
	public void showModel(Object model, boolean modal) {
		ZModelContext mc = new ZModelContext("STANDARD", modal);

		// The id comes from the object's identity hash; hideModel recomputes it from the same
		// object to remove the entry.
		String modelId = String.valueOf(System.identityHashCode(model));
		mc.setLocation(modelId);
		modelLocationMap.put(modelId, model);

		connectModel((ZModel) model, mc);
	}

	@Override
	public void showModel(ModelEntry model) {
		ZModelContext mc = new ZModelContext("STANDARD", model
				.isModal());
		// The key uses the identity of the wrapped model, not the entry, which matches
		// hideModel(model.getModel()) in userInterfaceContentAction; the stored value is the
		// ModelEntry.
		String modelId = String.valueOf(System.identityHashCode(model
				.getModel()));
		Object parent = model.getParent();
		// The parent uses the same id scheme, so the OiModelContext can link this location to its
		// parent's.
		String parentId = (parent != null) ? String.valueOf(System
				.identityHashCode(parent)) : null;

		mc.setLocation(modelId);
		OiModelContext oimc = new OiModelContext(model.getName(), modelId,
				parentId);

		modelLocationMap.put(modelId, model);
		connectModel((ZModel) model.getModel(), mc, oimc);
	}

	@Override
	public void hideModel(Object model) {
		String modelId = String.valueOf(System.identityHashCode(model));
		modelLocationMap.remove(modelId);
		disconnectModel((ZModel) model);
	}

	@Override
	public synchronized void connectModel(ZModel m, ZModelContext mc) {
		SController t = _delegate;

		if (t == null) {
			if (_logger.isWarnEnabled()) {
				_logger.warn("WARNING:" + this + " invalid;cannot connect:" + m);
			}
			return;
		}
		// Defaults the location to the model's identity hash when the caller set none; the
		// three-argument overload does not.
		if (mc.getLocation() == null) {
			String modelId = String.valueOf(System.identityHashCode(m));
			mc.setLocation(modelId);
		}
		t.connectOIModel(m, mc, null);
		// Counters change only after connectOIModel returns, so a throwing connect leaves them
		// untouched.
		_kernel.incrementScopeWindowsNumber();
		_connectedWindows++;
	}

	public synchronized void connectModel(ZModel m, ZModelContext mc,
			OiModelContext oimc) {
		SController t = _delegate;

		if (t == null) {
			if (_logger.isWarnEnabled()) {
				_logger.warn("WARNING:" + this + " invalid;cannot connect:" + m);
			}
			return;
		}
		t.connectOIModel(m, mc, oimc);
		_kernel.incrementScopeWindowsNumber();
		_connectedWindows++;
	}

	@Override
	public synchronized void disconnectModel(ZModel model) {
		SController t = _delegate;

		if (t == null) {
			if (_logger.isWarnEnabled()) {
				_logger.warn("WARNING:" + this + " invalid;cannot disconnect:"
						+ model);
			}
			return;
		}
		t.disconnectModel(model);
		// Each disconnect through a live delegate undoes one connect on both counters.
		_connectedWindows--;
		_kernel.decrementScopeWindowsNumber();
	}

	@Override
	public synchronized ZKeyedListModel<ZModel> getSession() {
		if (_delegate == null) {
			return null;
		}
		return _delegate.getSession();
	}

	@Override
	public synchronized void replaceModelBy(ZModel model, ZModelContext mc) {
		if (_delegate == null) {
			return;
		}
		_delegate.replaceModelBy(model, mc);
	}

	public String getUserGroup() {
		return "getUserGroup() is deprecated";
	}

	@Override
	public ZMethodInvoker getSessionInvoker() {
		// Goes from the delegate's exchange session to its base display context and returns that
		// controller's method invoker; the result is null when there is no session.
		de.melletor.opint.ois.exchange.Session s = _delegate.getContrSession();
		ZMethodInvoker res = null;
		if (s != null) {
			_logger.info(" getGlobalInvoker: found valid Session:" + s);
			SController eCon = (SController) s.getBaseDisplayContext();
			res = eCon.getMethodInvoker();
		}
		_logger.info(" getGlobalInvoker: returning:" + res);
		return res;
	}

	@Override
	public String toString() {
		return "Invoker[" + _delegateName + "]";
	}

	@Override
	public void closeSession() {
		CInstr_System exitInstr = new CInstr_System();
		exitInstr.setOperation(CInstr_System.OP_EXIT_APP);
		_logger.info(" got EXIT GUI request. Sending request..");
		_delegate.sendSystemCInstruction(exitInstr);
		try {
			logout();
		} catch (LoginException e) {
			_logger.error("Could not logout", e);
		}
	}

	@Override
	public String getClientHostName() {
		// Reads the login host string from the session keyed list; returns null when the session
		// is gone or the entry is absent. The two getters below and getServiceName work the same
		// way.
		ZKeyedListModel<?> kl = getSession();
		if (kl != null) {
			ZString zLoginHost = (ZString) kl.getElement(ZConstantString
					.getConstant(SController.LOGIN_HOST));
			if (zLoginHost != null) {
				return zLoginHost.getStringValue();
			}
		}
		return null;
	}

	@Override
	public String getClientUserName() {
		ZKeyedListModel<?> kl = getSession();
		if (kl != null) {
			ZString zLoginUser = (ZString) kl.getElement(ZConstantString
					.getConstant(SController.LOGIN_USER));
			if (zLoginUser != null) {
				return zLoginUser.getStringValue();
			}
		}
		return null;
	}

	@Override
	public String getClientUserGroupName() {
		ZKeyedListModel<?> kl = getSession();
		if (kl != null) {
			ZString zUserGroup = (ZString) kl.getElement(ZConstantString
					.getConstant(SController.LOGIN_USER_GROUP));
			if (zUserGroup != null) {
				return zUserGroup.getStringValue();
			}
		}
		return null;
	}

	@Override
	public synchronized Properties getClientProperties() {
		if(_delegate==null) {
			return null;
		}
		return _delegate.getClientProperties();
	}
	
	@Override
	public Locale getClientLocale() {
		return _clientLocale;
	}
	
	@Override
	public String getServiceName() {
		ZKeyedListModel<?> kl = getSession();
		if (kl != null) {
			ZString zLoginService = (ZString) kl.getElement(ZConstantString
					.getConstant(SController.LOGIN_SERVICE));
			if (zLoginService != null) {
				return zLoginService.getStringValue();
			}
		}
		return null;
	}
	
	@Override
	public boolean isValid() {
		return _delegate!=null;
	}

	@Override
	public String getUserInterfaceName() {
		// Returns the second dot-separated segment of the service name, e.g. "a.b.c" gives "b";
		// the name must have at least two segments.
		StringTokenizer strTok = new StringTokenizer(getServiceName(), ".");
		strTok.nextToken(); // skip the first segment
		return strTok.nextToken();
	}
	
	// Implementation of UserInterfaceContentListener

	@Override
	public void userInterfaceContentAction(int action,
			UserInterfaceContent userInterfaceContent, ModelEntry  model) {
		// Per its log lines, action 1 adds a model and action 2 removes one; any other action is
		// ignored.
		if (action == 1) {
			_logger.info("##Model added " + model.getName());
			showModel(model);
		} else if (action == 2) {
			_logger.info("##Model removed " + model.getName());
			hideModel(model.getModel());
		}
	}

	// Implementation of CallbackHandler
	@Override
	public CallbackHandler getCallbackHandler() {
		return this;
	}

	@Override
	public void handle(Callback[] callbacks) throws IOException,
			UnsupportedCallbackException {
		// Order: reset the cancel flag, clear the reply slot, send the callbacks to the client,
		// then wait until jaasInstructionReceived stores the client's answer.
		_loginCanceled = false;
		_jaasInstr = null;
		_delegate.sendBlockingCInstruction(new CInstr_JAAS(_connectName,
				callbacks));

		try {
			_jaasInstrLock.lock();
			while (_jaasInstr == null) {
				_jaasReplyReceivedCondition.awaitUninterruptibly();
			}
		} finally {
			_jaasInstrLock.unlock();
		}
		SInstr_JAAS returnInstruction = _jaasInstr;
		returnInstruction.handle(callbacks);
		// Any prompt left unanswered (null selection, name, password or text) marks the login as
		// canceled; the loop stops at the first one. Confirmation and language callbacks are not
		// checked.
		for (int i = 0; i < callbacks.length && !_loginCanceled; i++) {
			Callback callback = callbacks[i];
			if (callback instanceof ChoiceCallback) {
				if (!(((ChoiceCallback) callback).getSelectedIndexes() != null)) {
					_loginCanceled = true;
				}
			} else if (callback instanceof NameCallback) {
				if (!(((NameCallback) callback).getName() != null)) {
					_loginCanceled = true;
				}
			} else if (callback instanceof PasswordCallback) {
				if (!(((PasswordCallback) callback).getPassword() != null)) {
					_loginCanceled = true;
				}
			} else if (callback instanceof TextInputCallback) {
				if (!(((TextInputCallback) callback).getText() != null)) {
					_loginCanceled = true;
				}
			}
		}
	}

	@Override
	public boolean isLoggedIn() {
		return _loginContext != null;
	}
	
	@Override
	public boolean login() throws LoginException {
		// A second login while a context is held is refused rather than replacing it.
		if (_loginContext != null) {
			throw new LoginException("Already logged in");
		}

		LoginContext loginContext;

		for (;;) {
			if (loginHasBeenCanceled()) {
				_logger.debug("Login canceled");
				return false;
			}
			// Each attempt builds a fresh LoginContext with this object as handler, so every
			// prompt passes through handle.
			loginContext = AccessManager.createLoginContext(this);
			try {
				loginContext.login();
				_loginContext = loginContext;
				return true;
			} catch (LoginException e) {
				// handle sets the cancel flag when the user left a prompt empty, which ends the
				// loop without an error dialog.
				if (loginHasBeenCanceled()) {
					_logger.debug("Login canceled");
					return false;
				}
				if (_logger.isTraceEnabled()) {
					_logger.trace("Could not login", e);
				} else if (_logger.isDebugEnabled()) {
					_logger.debug("Could not login: " + e);
				}
				try {
					// Asks a yes/no question with YES as the default.
					ConfirmationCallback cb = new ConfirmationCallback(
						SessionHelper.getLocalizedString(getClass(), "LoginFailed"),
						ConfirmationCallback.ERROR,
						ConfirmationCallback.YES_NO_OPTION,
						ConfirmationCallback.YES);
					handle(new Callback[] { cb });
					// handle resets _loginCanceled at its start and does not check confirmation
					// callbacks, so after continue the check at the top finds false and the login
					// is retried.
					if (cb.getSelectedIndex() == ConfirmationCallback.YES) {
						// Login again (continue for loop)
						continue;
					}
					// Cancel login
					_loginCanceled = true;
					return false;
				} catch (Exception ex) {
					_logger.error("Could not display error message: "
							+ e.getMessage(), ex);
					// A failure while showing the message returns false without setting the cancel
					// flag.
					return false;
				}
			}
		}
	}

	public boolean loginHasBeenCanceled() {
		return _loginCanceled;
	}

	@Override
	public Subject getSubject() {
		if (_loginContext != null) {
			return _loginContext.getSubject();
		}
		return null;
	}
	
	@Override
	public void logout() throws LoginException {
		// The context is cleared only after logout returns; if it throws, the session stays logged
		// in.
		if (_loginContext != null) {
			_loginContext.logout();
			_loginContext = null;
		}
	}

	public void setExportHandler(ZDnDExportHandler h) {
		_exportHandler = h;
	}

	public ZDnDExportHandler getExportHandler() {
		return _exportHandler;
	}

	/**
	 * Stores the client's reply under the lock and wakes every waiter, so the wait loop in handle
	 * can exit. handle clears _jaasInstr before sending, so an older reply is not taken for a new
	 * one.
	 */
	void jaasInstructionReceived(SInstr_JAAS returnInstruction) {
		try {
			_jaasInstrLock.lock();
			_jaasInstr = returnInstruction;
			_jaasReplyReceivedCondition.signalAll();
		} finally {
			_jaasInstrLock.unlock();
		}
	}
}
