package de.melletor.pac.ui.base.view;

import com.vaadin.event.selection.SingleSelectionEvent;
import com.vaadin.server.ThemeResource;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.IconGenerator;
import com.vaadin.ui.ItemCaptionGenerator;

import de.melletor.pac.ui.base.viewmodel.LanguageSelectionVM;
import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareSingleSelectionListener;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * A {@link BaseView} visualizing language selection options.
 * <p>
 * Supported languages can be obtained via {@link LanguageSelectionVM}.
 * <p>
 * A {@link ComboBox} representation is supplied for the selection/view of the (current) {@link Locale}.
 */
public class LanguageSelectionView extends BaseView<LanguageSelectionVM> {

    private final ComboBox<Locale> _representation = new ComboBox<Locale>();
    
    public LanguageSelectionView(LanguageSelectionVM viewModel) {
        super(viewModel);
        
        //Disable empty selection, set caption generator and icon generator
        _representation.setEmptySelectionAllowed(false);
        // The intersection cast makes the lambda itself serializable, because Vaadin keeps
        // components in the serializable session.
        _representation.setItemCaptionGenerator((Serializable & ItemCaptionGenerator<Locale>) item -> (item.getDisplayName()));
        // Only the language part names the icon, so Locale.GERMANY and Locale.GERMAN both give
        // "../img/intl/flag-de.png", relative to the theme folder.
        _representation.setItemIconGenerator((Serializable & IconGenerator<Locale>) locale
                -> new ThemeResource("../img/intl/flag-" + locale.getLanguage().toLowerCase() + ".png"));
        
        //Register a listener handling selection change events
        _representation.addSelectionListener(new ContextAwareSingleSelectionListener<>(new SelectLanguageAction()));
        
        //Connect to view model!
        connectToViewModel();
    }

    @Override
    public ComboBox<Locale> getRepresentation() {
        return _representation;
    }
    
    @Override
    protected void update() {
        //Get supported languages
        Collection<Locale> supportedLanguages = getViewModel().getSupportedLanguages();
        
        //Get current language
        Locale currentLanguage = getViewModel().getCurrentLanguage();
        
        //Update possible values (locales)
        ComboBox<Locale> representation = getRepresentation();
        representation.setItems(supportedLanguages);
        
        //Select that locale, referring to the same language
        if (currentLanguage != null) {
            for (Locale entry : supportedLanguages) {
                // Locales match on language alone, so a current de_AT selects a supported de_DE.
                // The first match in the collection's order wins.
                if (currentLanguage.getLanguage().equals(entry.getLanguage())) {
                    // A programmatic selection also reaches SelectLanguageAction, so the matched
                    // entry may be written back to the view model as the current language.
                    representation.setSelectedItem(entry);
                    break;
                }
            }
        }
        
        //Select any supported language if none is selected
        if ((representation.getValue() == null) && !supportedLanguages.isEmpty()) {
            // If nothing matched or the current language is null, the first entry in iteration
            // order is chosen. That choice is also written back to the view model through the
            // selection listener.
            representation.setSelectedItem(supportedLanguages.iterator().next());
        }
    }
    
    /**
     * The {@link ContextAwareExecutor.EventHandler} handling language selection actions.
     */
    private class SelectLanguageAction implements ContextAwareExecutor.EventHandler<SingleSelectionEvent<Locale>> {

        @Override
        public void onEvent(SingleSelectionEvent<Locale> event) throws Exception {
            // setCurrentLanguage ignores a locale equal to the current one, so reselecting it
            // sends no view model notification.
            getViewModel().setCurrentLanguage(event.getSource().getValue());
        }
        
    }

}
