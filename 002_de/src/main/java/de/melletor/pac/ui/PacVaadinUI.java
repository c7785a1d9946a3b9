/*
 * Application UI with automatic websocket push. init sets the session error handler and takes the
 * locale from the request. It then has a ContextAwareExecutor install a PacAuthenticationHandler
 * named after the controller and the request path, and finally runs the base initialisation.
 */
package de.melletor.pac.ui;

import com.vaadin.annotations.Push;
import com.vaadin.server.VaadinRequest;
import com.vaadin.shared.communication.PushMode;
import com.vaadin.shared.ui.ui.Transport;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.VaadinUI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

@Push(value=PushMode.AUTOMATIC, transport=Transport.WEBSOCKET)
public final class PacVaadinUI extends VaadinUI {
	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_STYLE_PREFIX = "z-";

	/**
	 * Shared by all UIs and handed out directly by getSupportedLanguages; the login form's
	 * language selector is built from it.
	 */
	private static final List<Locale> SUPPORTED_LANGUAGES = new ArrayList<>();
	
	static {
		getSupportedLanguages().add(Locale.ENGLISH);
		getSupportedLanguages().add(Locale.GERMAN);
	}
	

	public static Collection<Locale> getSupportedLanguages() {
  	return SUPPORTED_LANGUAGES;
  }



	public PacVaadinUI() {
		super();
		// After a logout the UI reconnects straight away.
		setReconnectImmediatelyAfterLogout(true);
	}

	
	@Override
	protected UserInterfaceManager getUserInterfaceManager() {
		return ProcessAutomationController.getProcessAutomationController().getPacUserManager().getUserInterfaceManager();
	}
	

	@Override
	protected void init(final VaadinRequest request) {
		getSession().setErrorHandler(new UIErrorHandler(this));
		setLocale(request.getLocale());
		 
		
		ContextAwareExecutor contextAwareExecutor = new ContextAwareExecutor();
		
		contextAwareExecutor.onAction(new ContextAwareExecutor.Action() {
			@Override
			public void onAction() throws Exception {
				String pacName = ProcessAutomationController.getProcessAutomationController().getName();
				// A path info of "/admin" gives "admin"; a URL without a UI name gives "".
				String uiName = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
				PacVaadinUI.this.setAuthenticationHandler(new PacAuthenticationHandler(PacVaadinUI.this, pacName, uiName));
			}
		});
		super.init(request);
	}
	
}
