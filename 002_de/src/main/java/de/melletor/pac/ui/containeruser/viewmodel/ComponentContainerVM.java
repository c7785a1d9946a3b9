package de.melletor.pac.ui.containeruser.viewmodel;

import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.message.Message;
import de.melletor.pac.ui.PacVaadinUI;
import de.melletor.pac.ui.base.viewmodel.LanguageSelectionVM;
import de.melletor.ui.viewmodel.BaseViewModel;
import de.melletor.ui.viewmodel.ViewModel;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.data.ObservableList;

import java.util.Locale;
import java.util.Objects;

/**
 * Container ViewModel. Bindet das MessageList ViewModel und eine Language
 * Selection ein.
 *
 */
public class ComponentContainerVM extends BaseViewModel {

    /** Die Sprachauswahl */
    private final LanguageSelectionVM _languageSelectionVM;
    /** Reaktion auf Änderung der Sprache */
    private final LanguageSelectionHandler _languageSelectionHandler = new LanguageSelectionHandler();

    /** Nachrichtenliste */
    private final MessageListVM _messageListVM;

    /** Domain Data Dependency */
    private final DomainObjectManager _domainObjectManager;

    /**
     * Konstruktor
     *
     * @param domainObjectManager
     *            Domain Data Dependency
     * @param messageList
     *            Nachrichtenliste, aus der angezeigt wird
     * @param componentViewModel
     *            das ViewModel der eingebetteten Komponente, optional
     */
    public ComponentContainerVM(DomainObjectManager domainObjectManager, ObservableList<Message> messageList,
            ViewModel componentViewModel) {
        // The embedded component view model is optional and is registered only when one is given.
        if (componentViewModel != null) {
            registerChild(componentViewModel);
        }
        _domainObjectManager = domainObjectManager;
        // The selection starts at the current session locale, so the list opens on the language
        // already in use.
        _languageSelectionVM = registerChild(
                new LanguageSelectionVM(PacVaadinUI.getSupportedLanguages(), SessionHelper.getSessionLocale()));
        _messageListVM = registerChild(new MessageListVM(messageList));
        // This handler is removed again in close(), before super.close(), so language changes stop
        // reaching this view model once it is closed.
        _languageSelectionVM.addListener(_languageSelectionHandler);
    }

    public MessageListVM getMessageList() {
        return _messageListVM;
    }

    public LanguageSelectionVM getLanguageSelection() {
        return _languageSelectionVM;
    }

    @Override
    public void close() {
        _languageSelectionVM.removeListener(_languageSelectionHandler);
        super.close();
    }

    /** Reagiert auf die geänderte Sprache */
    private class LanguageSelectionHandler implements ViewModelEventHandler {
        @Override
        public void handle(ViewModelChangedEvent event) {
            // The new language is read from the selection view model, not from the event.
            Locale currentLanguage = _languageSelectionVM.getCurrentLanguage();
            // nur reagieren, wenn sich wirklich etwas ändert!
            if (!Objects.equals(SessionHelper.getSessionLocale(), currentLanguage)) {
                // The session locale is written before notifying, so listeners that re-render
                // already see the new language.
                SessionHelper.overwriteSessionLocale(currentLanguage);
                notifyViewModelChanged();
            }
        }
    }

    /** @return Domain Data Dependency */
    public DomainObjectManager getDomainObjectManager() {
        return _domainObjectManager;
    }
}
