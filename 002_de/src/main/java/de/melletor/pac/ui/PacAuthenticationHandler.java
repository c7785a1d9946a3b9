/*
 * Builds the login form and acts as the JAAS CallbackHandler for the login started by login().
 * login() creates a LoginContext through AccessManager, and its modules call handle(). handle()
 * first answers the callbacks from the current form state. If any callback cannot be answered yet,
 * it shows the form through showAndWait and answers them again. The flags _firstLogin, _loginUser
 * and _loginHost decide which callbacks are answered: name, password, host, or a mix. The login
 * buttons set these flags and call finish(). A successful login keeps its LoginContext, which
 * isLoggedIn, getSubject and logout read, and a language change relabels every caption.
 */
package de.melletor.pac.ui;

import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.ExternalResource;
import com.vaadin.server.Sizeable;
import com.vaadin.server.VaadinSession;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import de.melletor.jaas.host.HostCallback;
import de.melletor.jaas.host.HostLoginModule;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.base.view.LanguageSelectionView;
import de.melletor.pac.ui.base.viewmodel.LanguageSelectionVM;
import de.melletor.ui.viewmodel.ViewModel;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;
import de.melletor.uiVaadin.security.AuthenticationHandler;
import de.melletor.uiVaadin.security.CallbackHandlerBase;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PacAuthenticationHandler extends CallbackHandlerBase 
																			implements AuthenticationHandler, CallbackHandler {
	private static final Log LOGGER = LogFactory.getLog(PacAuthenticationHandler.class);

	/**
	 * Percentage width for the inner components, applied inside the 410-pixel-wide outer layout.
	 */
	private static final int INNER_WIDTH = 95;
	
	private final String _pacName;
	private final String _uiName;
	
	private final Label _message;
	private final Label _welcomeMessage;
	private final Link _statusBarMessage;
	private final TextField _nameField;
	private final PasswordField _password;
	private final Button _loginButton;
	private final Button _hostLoginButton;
	private final VerticalLayout _representation;
	private final LanguageSelectionVM _languageSelectionVM;
	private final LanguageSelectionView _languageSelectionView;
	private final LanguageSelectionHandler _languageSelectionHandler;
	
	/**
	 * Set only after LoginContext.login() succeeds and cleared by logout; non-null is what
	 * isLoggedIn reports.
	 */
	private LoginContext _loginContext;
	/**
	 * True until the first logout, and while it is true the name, password and host callbacks are
	 * all answered without waiting for a button press.
	 */
	private boolean _firstLogin = true;
	/**
	 * Set by the user login button; cleared by the host button, by any text output callback and by
	 * logout.
	 */
	private boolean _loginUser;
	/**
	 * Set by the host login button; cleared by the user button, by any text output callback and by
	 * logout.
	 */
	private boolean _loginHost;

	
	public PacAuthenticationHandler(VaadinUI ui, String pacName, String uiName) {
		super(ui);
		_pacName = pacName;
		_uiName = uiName;
		
		_message = BaseView.initializeIdAndStyle(new Label(), "message", "z-");
		_message.setVisible(false);
		_message.setWidth(INNER_WIDTH, Sizeable.Unit.PERCENTAGE);
		
		_nameField = BaseView.initializeIdAndStyle(new TextField(), "name", "z-");
		_nameField.setIcon(VaadinIcons.USER);
		_nameField.setWidth(100, Sizeable.Unit.PERCENTAGE);
		
		_password = BaseView.initializeIdAndStyle(new PasswordField(), "password", "z-");
		_password.setIcon(VaadinIcons.LOCK);
		_password.setWidth(100, Sizeable.Unit.PERCENTAGE);
		
		_languageSelectionVM = new LanguageSelectionVM(PacVaadinUI.getSupportedLanguages(), getUi().getLocale());
		_languageSelectionHandler = new LanguageSelectionHandler();
		
		_welcomeMessage = BaseView.initializeIdAndStyle(new Label(), "welcomeMessage", "z-");
		_welcomeMessage.addStyleName(StyleKeys.LABEL_HEADER2);
		_welcomeMessage.setContentMode(ContentMode.HTML);
		_welcomeMessage.setWidth(INNER_WIDTH, Sizeable.Unit.PERCENTAGE);
		
		_statusBarMessage = BaseView.initializeIdAndStyle(new Link(null, new ExternalResource("http://www.company.example")), "statusbarMessage", "z-");
		_statusBarMessage.addStyleName(StyleKeys.LABEL_SMALL);
		
		FormLayout contentPanel = BaseView.initializeIdAndStyle(new FormLayout(_nameField, _password), "contentPanel", "z-");
		contentPanel.setMargin(false);
		contentPanel.setWidth(INNER_WIDTH, Sizeable.Unit.PERCENTAGE);
		
		// Pressing Enter in the form triggers the user login, the same as clicking this button.
		_loginButton = createButton(null, "userLoginButton", new UserLoginActionHandler());
		_loginButton.setClickShortcut(KeyCode.ENTER);

		VerticalLayout buttonPanel = BaseView.initializeIdAndStyle(new VerticalLayout(), "buttonPanel", "z-");
		buttonPanel.setMargin(false);
		buttonPanel.setWidth(INNER_WIDTH, Sizeable.Unit.PERCENTAGE);
		buttonPanel.addComponent(_loginButton);
		buttonPanel.setComponentAlignment(_loginButton, Alignment.MIDDLE_RIGHT);
		// The host login button is only offered when the browser's address resolves; otherwise it
		// stays null, and updateLabels checks for that.
		InetAddress clientHost = getClientHostname();
		if (clientHost != null) {
			_hostLoginButton = createButton(null, "hostLoginButton", new HostLoginActionHandler());
			_hostLoginButton.addStyleName(StyleKeys.BUTTON_LINK);
			buttonPanel.addComponent(_hostLoginButton);
			buttonPanel.setComponentAlignment(_hostLoginButton, Alignment.MIDDLE_RIGHT);
		} else {
			_hostLoginButton = null;
		}
		buttonPanel.setSpacing(true);

		// The listener is registered even when no selector view is shown, so it reacts to any
		// language change made through the view model.
		_languageSelectionVM.addListener(_languageSelectionHandler);

		if (_languageSelectionVM.supportsLanguageSelection()) {
			_languageSelectionView = new LanguageSelectionView(_languageSelectionVM);
			_languageSelectionView.getRepresentation().setSizeFull();
			contentPanel.addComponent(_languageSelectionView.getRepresentation());
		} else {
			_languageSelectionView = null;
		}
		
		
		_representation = new VerticalLayout();
		_representation.setMargin(false);
		_representation.setSpacing(true);
		_representation.setWidth(410, Sizeable.Unit.PIXELS);
		_representation.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);
		_representation.addComponents(_welcomeMessage, _message, contentPanel, buttonPanel, _statusBarMessage);
		
		
		// Captions are filled only after every component exists, because updateLabels writes to
		// all of them.
		updateLabels();
	}
   
   
   /**
    * Sets every caption from localized strings in the current session locale; it runs once at
    * construction and again after each language change. A UI-specific welcome text, when one is
    * defined, replaces the generic one.
    */
   private void updateLabels() {
   	String customWelcomeMessage = getUserInterfaceWelcomeMessage();

   	if (customWelcomeMessage != null) {
			_welcomeMessage.setValue(customWelcomeMessage);
   	} else {
   		_welcomeMessage.setValue(SessionHelper.getLocalizedString(PacAuthenticationHandler.class, "Label.Welcome.Caption", _pacName));
   	}

		_statusBarMessage.setCaption(SessionHelper.getLocalizedString(PacAuthenticationHandler.class, "Label.Statusbar.Caption", _pacName));
   	
		String nameCaption = SessionHelper.getLocalizedString(PacAuthenticationHandler.class, "TextField.Name.Caption");
   	_nameField.setCaption(nameCaption);
   	_nameField.setPlaceholder(nameCaption);

   	String passwordCation = SessionHelper.getLocalizedString(PacAuthenticationHandler.class, "TextField.Password.Caption");
   	_password.setCaption(passwordCation);
   	_password.setPlaceholder(passwordCation);
   	
   	_loginButton.setCaption(SessionHelper.getLocalizedString(PacAuthenticationHandler.class, "Button.UserLogin.Caption"));
   	
   	if (_hostLoginButton != null) {
   		// The client address is resolved again on each call; if that fails, the button keeps its
   		// previous caption.
   		InetAddress clientHost = getClientHostname();
   		if (clientHost != null) {
   			_hostLoginButton.setCaption(SessionHelper.getLocalizedString(PacAuthenticationHandler.class, "Button.HostLogin.Caption", clientHost.getHostName()));
   		}
   	}
   }
   
   
   /**
    * Resolves the address the browser connected from; any failure is logged and turned into null,
    * which hides host login in the constructor.
    */
   protected InetAddress getClientHostname() {
   	try {
			return InetAddress.getByName(getUi().getPage().getWebBrowser().getAddress());
		} catch (Exception e) {
			LOGGER.error("Could not get client host", e);
			return null;
		}
   }
  
   
   @Override
	public CallbackHandler getCallbackHandler() {
		return this;
	}
   
   @Override
	public boolean isLoggedIn() {
		return _loginContext != null;
	}

   @Override
	public boolean login() throws LoginException {
		// A second login without a logout in between is rejected rather than replacing the current
		// context.
		if (_loginContext != null) {
			throw new LoginException("Already logged in");
		}
		try {
			// Auto retry is switched off for this thread only during the attempt; the finally
			// block switches it back on even after an early return or a LoginException.
			AccessManager.disableAutoRetryWithoutAutoLoginForCurrentThread();
			// A detached UI cannot show the form, so the method reports no login without creating
			// a context.
			if (!getUi().isAttached()) {
	        return false;
	    }
			// Queued UI work clears any old password and focuses the name field when it is empty,
			// otherwise the password field.
			getUi().access(new Runnable() {
				@Override
				public void run() {
		      _password.setValue("");
		      if (_nameField.getValue().isEmpty()) {
		      	_nameField.focus();
		      } else {
		      	_password.focus();
		      }
				}
			});
			LoginContext loginContext = AccessManager.createLoginContext(getCallbackHandler());
			// A failed login throws here, so _loginContext below is only ever assigned a context
			// that logged in.
			loginContext.login();
			_loginContext = loginContext;
			return true;
		} finally {
			AccessManager.enableAutoRetryWithoutAutoLoginForCurrentThread();
		}
	}
   
   @Override
	public Subject getSubject() {
		// Returns null when nobody is logged in.
		if (_loginContext != null) {
			return _loginContext.getSubject();
		}
		return null;
	}
   
	@Override
	public void logout() throws LoginException {
		if (_loginContext != null) {
			_loginContext.logout();
			_loginContext = null;
		}
		_loginUser = false;
		_loginHost = false;
		// After a logout _firstLogin stays false, so every later login waits for a button press
		// before it sends a name, password or host.
		_firstLogin = false;
		_message.setValue("");
	}

	
   @Override
   public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
   	// With the UI detached, no callback is filled in.
   	if (getUi().isAttached()) {
	    if (!doHandle(callbacks)) {
	    	showAndWait(_representation);
	    	
	    	doHandle(callbacks);
	    }
   	}
   }
   
    
   /**
    * Stops at the first callback that cannot be answered yet; callbacks before it have already
    * been filled in and are filled again on the second pass.
    */
   private boolean doHandle(Callback[] callbacks) throws UnsupportedCallbackException {
   	for (Callback callback : callbacks) {
	    if (!doHandle(callback)) return false;
    }
		return true;
   }
   
   
   private boolean doHandle(Callback callback) throws UnsupportedCallbackException {
      if (callback instanceof NameCallback) {
      	return handleNameCallback((NameCallback) callback);
      } else if (callback instanceof PasswordCallback) {
      	return handlePasswordCallback((PasswordCallback) callback);
      } else if (callback instanceof LanguageCallback) {
      	return handleLanguageCallback((LanguageCallback) callback);
      } else if (callback instanceof TextOutputCallback) {
      	return handleTextoutputCallback(callback);
      } else if (callback instanceof HostCallback) {
      	return handleHostCallback(callback);
      } else {
        // Any other callback type ends handling with this exception, which handle passes on to the
        // login module.
        throw new UnsupportedCallbackException(callback);
      }
   	}
   
   
   private boolean handleNameCallback(NameCallback nameCallback) {
  	// Example: after a logout and a click on the host button, _loginUser is false and _loginHost
  	// is true, so this returns true without setting a name and the host callback supplies the
  	// identity.
  	if (_firstLogin || _loginUser) {
    	nameCallback.setName(_nameField.getValue());
    	return true;
    }
  	return _loginHost;
  }
   
   
   private boolean handlePasswordCallback(PasswordCallback passwordCallback) {
   	if (_firstLogin || _loginUser) {
  		String password = _password.getValue();
  		// A null field value leaves the callback's password unset, yet the callback still counts
  		// as answered.
  		if (password != null) {
  			passwordCallback.setPassword(password.toCharArray());
  		}
  		return true;
   	}
  	return _loginHost;
  }
  
  
   private boolean handleLanguageCallback(LanguageCallback languageCallback) {
   	// The language is always answered at once with the view model's current choice.
   	languageCallback.setLocale(_languageSelectionVM.getCurrentLanguage());
   	return true;
  }

   
   private boolean handleTextoutputCallback(Callback callback) {
  	// Clearing both flags means that if the form has to be shown again, the user must press a
  	// button again before credentials are sent.
  	_loginUser = false;
  	_loginHost = false;
  	final TextOutputCallback textOutputCallback = (TextOutputCallback) callback;
  	getUi().access(new Runnable() {
  		@Override
  		public void run() {
  	// The previous error style is removed first, so an informational message after an error does
  	// not keep the error look; errors and warnings both get the error style.
  	_message.removeStyleName(StyleKeys.LABEL_ERROR);
  	switch (textOutputCallback.getMessageType()) {
  		case TextOutputCallback.ERROR:
  			_message.addStyleName(StyleKeys.LABEL_ERROR);
  			break;
  		case TextOutputCallback.WARNING:
  			_message.addStyleName(StyleKeys.LABEL_ERROR);
  			break;
  		default:
  			break;
		}
  	_message.setValue(textOutputCallback.getMessage());
  	_message.setVisible(true);
  		}
  	});
  	return true;
  }

   
   private boolean handleHostCallback(Callback callback) {
		HostCallback hostCallback = (HostCallback) callback;
		// A host identity is only sent on the first login or after the host button; otherwise
		// returning false makes handle show the form.
		if (!_firstLogin && !_loginHost) {
			return false;
		}
		try {
			InetAddress clientHost = InetAddress.getByName(getUi().getPage().getWebBrowser().getAddress());
			List<String> hosts = new ArrayList<String>();
			// The callback type decides which forms of the client's identity are sent; a type
			// using both name and address resolution gives a two-element list, host name first and
			// then the address.
			if (HostLoginModule.usesHostNameResolution(hostCallback.getCallbackType())) {
				hosts.add(clientHost.getHostName());
			}
			if (HostLoginModule.usesHostAddressResolution(hostCallback.getCallbackType())) {
				hosts.add(clientHost.getHostAddress());
			}
			if (HostLoginModule.usesCanonicalHostNameResolution(hostCallback.getCallbackType())) {
				hosts.add(clientHost.getCanonicalHostName());
			}
      hostCallback.setHosts(hosts);
    } catch (Exception e) {
			// A resolution failure is stored on the callback as a LoginException instead of being
			// thrown, so handling still counts as done.
			LoginException loginException = new LoginException(e.getMessage());
			loginException.initCause(e);
    	hostCallback.setLoginException(loginException);
    }
		return true;
	}
   
  
   private class UserLoginActionHandler implements ActionHandler {
		@Override
		public void action() {
   		// Selects user-and-password login, then finish() lets the pending handle call answer the
   		// callbacks again.
   		_loginUser = true;
   		_loginHost = false;
   		finish();
		}
  }
   
   
   private class HostLoginActionHandler implements ActionHandler {
		@Override
		public void action() {
   		// Selects host-based login, then finish() lets the pending handle call answer the
   		// callbacks again.
   		_loginUser = false;
   		_loginHost = true;
   		finish();
		}
  }

   
   private class LanguageSelectionHandler implements ViewModel.ViewModelEventHandler {
		@Override
		public void handle(ViewModel.ViewModelChangedEvent event) {
			Locale currentLanguage = _languageSelectionVM.getCurrentLanguage();
			// Acts only when the chosen language differs from the session locale, so events that
			// do not change the language cause no relabelling.
			if (!Objects.equals(SessionHelper.getSessionLocale(), currentLanguage)) {
				SessionHelper.overwriteSessionLocale(currentLanguage);
				getUi().setLocale(currentLanguage);
				// The Vaadin session locale is only updated when a current session exists.
				if (VaadinSession.getCurrent() != null) {
					VaadinSession.getCurrent().setLocale(currentLanguage);
				}
				
				updateLabels();
			}
		}
  }

	/**
	 * For uiName "admin" the key is "admin.Label.Welcome.Caption"; a lookup result equal to the
	 * key counts as no translation, and null makes updateLabels fall back to the generic welcome.
	 */
	private String getUserInterfaceWelcomeMessage() {
		String lookupKey = _uiName + ".Label.Welcome.Caption";
		String translation = PacAllI18n.localize(lookupKey, _pacName, _uiName);
  	return lookupKey.equals(translation) ? null : translation;
	}

}
