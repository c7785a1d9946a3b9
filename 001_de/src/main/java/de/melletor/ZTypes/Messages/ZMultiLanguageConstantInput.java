/*
 * Confirm/cancel dialog with no message that asks for a language and a meaning, each held in a
 * string created on first access. getLanguage and getMeaning return the same objects as the
 * attribute getters.
 */
package de.melletor.ZTypes.Messages;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

/*
 * An input dialog to enter the meaning of a constant (that may have been created 'on the fly')
 * 
 */
public class ZMultiLanguageConstantInput extends ConfirmCancelDialog {
    private static final long serialVersionUID = -1755910341221966086L;

    public ZMultiLanguageConstantInput(ZMethodInvoker invoker) {
        super(invoker, null);
    }

    /**
     * Created here rather than by a field initializer, because initializers run only after the
     * blocking super constructor has returned.
     */
    public ZModel getAttrLanguage() {
        if (_language == null) {
            _language = new ZString();
        }
        return _language;
    }

    public ZModel getAttrMeaning() {
        if (_meaning == null) {
            _meaning = new ZString();
        }
        return _meaning;
    }

    public ZModel getLanguage() {
        return getAttrLanguage();
    }

    public ZModel getMeaning() {
        return getAttrMeaning();
    }

    private ZString _language;
    private ZString _meaning;
}
