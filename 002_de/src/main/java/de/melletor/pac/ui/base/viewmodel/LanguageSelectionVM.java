package de.melletor.pac.ui.base.viewmodel;

import de.melletor.ui.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 * A {@link BaseViewModel} for language selection.
 */
public class LanguageSelectionVM extends BaseViewModel {
    
    /**
     * The languages to be supported (immutable).
     */
    private final Collection<Locale> _supportedLanguages;

    /**
     * The currently selected/set language.
     */
    private Locale _currentLanguage;
    
    /**
     * Creates a new instance of {@link LanguageSelectionVM}.
     * 
     * @param supportedLanguages A collection of {@link Locale}s which define the supported languages.
     * Using a {@code null} parameter will set the supported languages to an empty list instead.
     * 
     * @param currentLanguage The current/initial language.
     */
    public LanguageSelectionVM(Collection<Locale> supportedLanguages, Locale currentLanguage) {
        if (supportedLanguages != null) {
            // The copy is detached from later changes to the caller's collection and keeps its
            // iteration order, which the view relies on for its fallback selection.
            supportedLanguages = new ArrayList<Locale>(supportedLanguages);
        } else {
            // A null collection ends up empty, so supportsLanguageSelection() returns false.
            supportedLanguages = Collections.emptyList();
        }
        // This is a read-only view, and getSupportedLanguages() hands it out directly, so callers
        // cannot modify it.
        _supportedLanguages = Collections.unmodifiableCollection(supportedLanguages);
        // This may be null or a locale not among the supported ones; the view matches by language
        // only.
        _currentLanguage = currentLanguage;
    }

    /**
     * Returns the supported languages.
     * 
     * @return The supported languages as set in the constructor.
     */
    public Collection<Locale> getSupportedLanguages() {
        return _supportedLanguages;
    }
    
    /**
     * Returns whether there are multiple supported languages.
     * 
     * @return {@code true} if there is more than one supported language.
     */
    public boolean supportsLanguageSelection() {
        return (getSupportedLanguages().size() > 1);
    }
    
    /**
     * Returns the current language's locale.
     * 
     * @return The current language's {@link Locale}.
     */
    public Locale getCurrentLanguage() {
        return _currentLanguage;
    }
    
    /**
     * Sets the current language.
     * 
     * Listeners of this view model are notified only if {@link #_currentLanguage} <em>really</em> changed.
     * 
     * @param currentLanguage The current language's {@link Locale} to set.
     */
    public void setCurrentLanguage(Locale currentLanguage) {
        // Objects.equals also covers null, so changing to or from null counts as a change and
        // notifies listeners.
        if (!Objects.equals(getCurrentLanguage(), currentLanguage)) {
            _currentLanguage = currentLanguage;
            
            //Notify listeners (only if the set language really changed)
            notifyViewModelChanged();
        }
    }
}
