/*
 * Hands out a new UserInterfaceImpl on each call, each around a fresh presenter obtained from the
 * held presenter's createNewInstance.
 */
package de.melletor.pac.ui.vaadin;

import de.melletor.pac.ui.vaadin.presenter.MainPresenter;
import de.melletor.uiVaadin.UserInterfaceProvider;
import de.melletor.uiVaadin.VaadinUserInterface;
import de.melletor.zpers.transaction.ZPersSessionHelper;

public class UserInterfaceProviderImpl implements UserInterfaceProvider {

	private final MainPresenter _mainPresenter;

	/**
	 * Konstruktor
	 * 
	 * @param mainPresenter
	 */
	public UserInterfaceProviderImpl(MainPresenter mainPresenter) {
		_mainPresenter = mainPresenter;
	}

	@Override
	public VaadinUserInterface createUserInterface() {
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			// Creation runs inside the ZPersSessionHelper bracket; the flag reaches confirmIfTrue
			// even if creation throws.
			return new UserInterfaceImpl(_mainPresenter.createNewInstance());
		} finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
	}

	@Override
	public String getTitle() {
		// Delegates to the held presenter without the session bracket.
		return _mainPresenter.getTitle();
	}

}
