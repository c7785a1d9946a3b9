package de.melletor.zgui.models;

import de.melletor.ZModels.ZIdentifierModel;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fraction display settings. Each setter updates the GUI props first and then stores their string
 * form. The other order would store the old settings.
 */
public abstract class ZGUIFraction extends ZGUINumber  {

    private static Log _log = LogFactory.getLog(ZGUIFraction.class);

    public ZGUIFraction() {
    }

    public ZGUIFraction(ZIdentifierModel id) {
        super(id);
    }

    public ZGUIFraction(DataInput in) throws IOException {
        super(in);
    }

    /**
     * Sets the minimum fraction digits number to be displayed.<br/>
     * <i>(For double and float)</i>
     * 
     * @param minFractionDigitsNumber
     *            The number of digits to display
     */
    public void setMinimumFractionDigitsNumber(int minFractionDigitsNumber) {
        // The props are changed before their string form is taken, so the new value is stored.
        getGUIProps().setMinimumFractionDigitsNumber(minFractionDigitsNumber);
        super.superSetStringValue(getGUIProps().toString());
    }

    /**
     * Gets the minimum fraction digits number for displaying this model.<br/>
     * <i>(For double and float)</i>
     * 
     * @return The number of digits to display
     */
    public int getMinimumFractionDigitsNumber() {
        return (getGUIProps().getMinimumFractionDigitsNumber());
    }

    /**
     * Sets the maximum fraction digits number for displaying this model.<br/>
     * <i>(For double and float)</i>
     * 
     * @param maxFractionDigitsNumber
     *            The number of digits to display
     */
    public void setMaximumFractionDigitsNumber(int maxFractionDigitsNumber) {
        // The props are changed before their string form is taken, so the new value is stored.
        getGUIProps().setMaximumFractionDigitsNumber(maxFractionDigitsNumber);
        super.superSetStringValue(getGUIProps().toString());
    }

    /**
     * Gets the maximum fraction digits number for displaying this model.<br/>
     * <i>(For double and float)</i>
     * 
     * @return The number of digits allowed to display
     */
    public int getMaximumFractionDigitsNumber() {
        return (getGUIProps().getMaximumFractionDigitsNumber());
    }

    /**
     * Sets the decimal separator for displaying this model.<br>
     * Used for showing float- and double-values
     * 
     * @param separator
     *            The separator-string for displaying
     */
    public void setDecimalSeparator(String separator) {
        // Set it before storing a value. The stored text is not rewritten, so "1,5" stored with
        // "," fails to parse once the separator is ";". Every call is logged at info.
        getGUIProps().setDecimalSeparator(separator);
        _log.info(this + " SetDecimalSeparator " + separator);
        super.superSetStringValue(getGUIProps().toString());
    }

    /**
     * Gets the decimal separator for displaying this model.<br>
     * Used for showing float- and double-values
     * 
     * @return The separator-string for displaying
     */
    public String getDecimalSeparator() {
        return (getGUIProps().getDecimalSeparator());
    }


}
