/*
 * Wraps a ZMultiLanguageConstant as a temporary composite that shows the source's ID, a
 * single-selection view over its translations, and the meaning of the selected translation.
 * Creating and removing a translation go through a dialog and write straight to the source
 * constant. Selection changes reported by the translations wrapper become an attribute-changed
 * event named "SelectedTranslation". The composite listens to the wrapper only while listeners of
 * its own are registered: it subscribes when the first one is added and unsubscribes when the last
 * one is removed.
 */
package de.melletor.ZTypes.TemporaryModels.MultiLanguage;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.Messages.ConfirmCancelDialog;
import de.melletor.ZTypes.Messages.ZMultiLanguageConstantInput;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.MultiLanguage.ZTranslation;
import de.melletor.ZTypes.TemporaryModels.ZTemporaryComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;

/**
 * Collects the states of ZMultiLanguageConstant one state beyond the
 * aggregation model.
 * Knows the current language by asking the selectedTranslation for its meaning;
 * 
 */
public class CompleteMultiLanguageConstant extends ZTemporaryComposite implements ModelChangedListener {

    /**
	 * Make Serializable
	 */
	private static final long serialVersionUID = -3920917033324118972L;

    /**
     * The used typ.
     */
    private ZMultiLanguageConstant source;

    /**
     * stores all the translations for the source multi language string.
     */
    private ZSingleSelectionListWrapper translations;

    //***********************************************************
    //* Constructors
    //***********************************************************

    /**
     * extends the model by the temporaries.
     */
    public CompleteMultiLanguageConstant(ZMultiLanguageConstant source) {
        // The composite takes the source's identifier, so it is identified the same way as the
        // constant it wraps.
        super(source.getZIdentifier());
        this.source = source;
        // The wrapper is built once, over the translations the source holds at construction, and
        // keeps the selection that the other members read.
        translations = new ZSingleSelectionListWrapper(source.getTranslations());
    }

    //***********************************************************
    //* Attributes
    //***********************************************************

    public ZModel getAttrID() {
        // Delegates to the source, so the ID attribute is the source's own model rather than a
        // copy.
        return source.getAttrID();
    }

    public ZModel getAttrTranslations() {
        return translations;
    }

    /**
     * The meaning of the selected translation.
     */
    public ZModel getAttrSelectedTranslation() {
        // Resolution order: a selected ZTranslation yields its meaning, and a selected ZString is
        // returned as it is. Anything else, including no selection, yields a new empty ZString, so
        // callers always get a model back.
        ZModel selection = translations.getSelectedElement();
        if (selection instanceof ZTranslation){
            ZTranslation translation = (ZTranslation) selection;
            if (translation != null){
                return translation.getMeaning();
            }
        }
        if (selection instanceof ZString){
            return selection;
        }
        return new ZString("");
    }

    //***********************************************************
    //* Methods
    //***********************************************************

    public void doMthdCreateNewTranslation(ZMethodInvoker invoker) {
        // The source changes only if the dialog is confirmed. The language model is cast to
        // ZString, and its text is turned into a constant string that keys the new meaning.
        ZMultiLanguageConstantInput dialog = new ZMultiLanguageConstantInput(invoker);
        if (dialog.isConfirmed())
            source.setTranslation(ZConstantString.getConstant(((ZString)dialog.getLanguage()).getStringValue()), dialog.getMeaning());
    }

    /**
     * Removal needs both a selected element and a confirmation. It removes the translation by the
     * selected element's identifier, resets the wrapper's selection index to -1, and then fires
     * the SelectedTranslation event so listeners see the change.
     */
    public void doMthdRemoveTranslation(ZMethodInvoker invoker) {
        ZModel translation = translations.getSelectedElement();
        if (translation != null) {
            ConfirmCancelDialog dialog = new ConfirmCancelDialog(invoker, ZConstantString.getConstant("Do you really want to delete this translation?"));
        	if (dialog.isConfirmed()) {
	            source.getTranslations().removeTranslation(translation.getZIdentifier());
	            translations.setSelection(-1);
	            refreshSelectedTranslation();
        	}
        }
    }

    /**
     * Change for SelectedTranslation influences the meaning at Detail
     */
    public void modelChanged(ModelChangedEvent e) {
        // Only single-selection changes trigger a refresh, and any other event from the wrapper is
        // ignored.
        if (e instanceof SingleSelectionChangedEvent){
            refreshSelectedTranslation();
        }
    }

    /**
     * Notifies listeners that the selected translation has changed.
     */
    private void refreshSelectedTranslation() {
        // The event carries this composite as source, the attribute-changed type and the attribute
        // name, but no value.
        fireModelChangedEvent(new CompositeModelChangedEventImpl(
                                this,
                                CompositeModelChangedEvent.typeAttrChanged,
                                "SelectedTranslation"));

    }
    
    @Override
    public synchronized void addModelChangedListener(ModelChangedListener listener) {
        // The check must run before super adds the listener. Otherwise it could never see the
        // empty state that marks the first registration.
        if (!areModelChangedListenersRegistered()) {
            translations.addModelChangedListener(this);
        }
        super.addModelChangedListener(listener); 
    }
    
    @Override
    public synchronized void removeModelChangedListener(ModelChangedListener listener) {
        super.removeModelChangedListener(listener); 
        // The check runs after super removes the listener, so the wrapper subscription ends only
        // when no listener is left.
        if (!areModelChangedListenersRegistered()) {
            translations.removeModelChangedListener(this);
        }
    }
}
