/*
 * Builds the page header: a logo on the left, an optional central component and, when a user is
 * signed in, a logout button on the right. The three constructors all finish in the Component
 * constructor, which builds the layout. The String constructor wraps the title in a Label and
 * styles it after delegation. Clicking the logout button closes the current thread's session.
 */
package de.melletor.pac.ui.vaadin.component;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.UIPrincipalHelper;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;

import java.security.Principal;

public class HeaderComponent extends CustomComponent {

	private static final long serialVersionUID = 1L;

	public static final String I18N_LOGOUT_BUTTON_CAPTION = "HeaderComponent.LogoutButton.Caption";

	/////////////////////
	///// Variables /////
	/////////////////////

	private final HorizontalLayout _headerLayout;

	private final Label _logo;
	private final Component _centralComponent;
	/**
	 * This stays null when no principal is found in the session. In that case getLogoutButton()
	 * also returns null.
	 */
	private Button _logoutButton;

	////////////////////////
	///// Constructors /////
	////////////////////////

	public HeaderComponent() {
		// The cast is required: a bare null would match both the String and the Component
		// constructors, and the call would not compile. The result is a header with no central
		// component.
		this((Component) null);
	}

	public HeaderComponent(final String title) {
		this(new Label(title));
		// These styles can only be added after delegation, because _centralComponent is assigned
		// inside the delegated constructor.
		_centralComponent.addStyleName("h3");
		_centralComponent.addStyleName("bold");
		_centralComponent.setSizeUndefined();
	}

	public HeaderComponent(final Component centralComponent) {
		this._logo = new Label();
		_logo.addStyleName("headerLogo");
		_logo.setSizeUndefined();
		this._centralComponent = centralComponent;
		_logoutButton = null;
		Principal principal = UIPrincipalHelper.getSessionUser();
		if (principal != null) {
			this._logoutButton = new Button();
			// The principal's name is passed as a replacement argument, so the localized caption
			// can include the user name.
			_logoutButton.setCaption(PacAllI18n.localize(this.getClass(), I18N_LOGOUT_BUTTON_CAPTION, principal.getName()));
			_logoutButton.addClickListener(new ContextAwareButtonClickListener(new LogoutHandler()));
			_logoutButton.addStyleName("quiet");
		}

		_headerLayout = new HorizontalLayout();
		_headerLayout.addStyleName("headerLayout");
		_headerLayout.setWidth(100.0f, Unit.PERCENTAGE);

		_headerLayout.addComponent(_logo);
		_headerLayout.setComponentAlignment(_logo, Alignment.MIDDLE_LEFT);
		// When there is no central component, the logo and the right-hand element are the only
		// children.
		if (_centralComponent != null) {
			_headerLayout.addComponent(_centralComponent);
			_headerLayout.setComponentAlignment(_centralComponent, Alignment.MIDDLE_CENTER);
		}
		if (_logoutButton != null) {
			_headerLayout.addComponent(_logoutButton);
			_headerLayout.setComponentAlignment(_logoutButton, Alignment.MIDDLE_RIGHT);
		} else {
			// When no one is signed in, an empty Label takes the right-hand slot in place of the
			// button.
			_headerLayout.addComponent(new Label());
		}
		setCompositionRoot(_headerLayout);
	}

	private class LogoutHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

		@Override
		public void onEvent(final Button.ClickEvent event) throws Exception {
			// Closes the session held by the current thread, which is the session of the user who
			// clicked.
			SessionHelper.getThreadSession().closeSession();
		}
	}

	public Label getLogo() {
		return _logo;
	}

	public Component getCentralComponent() {
		return _centralComponent;
	}

	public Button getLogoutButton() {
		return _logoutButton;
	}
}
