package de.melletor.services.jhdnc.objects;

import de.melletor.jhdnc.DNC_ERROR_CLASS;
import de.melletor.jhdnc.DNC_ERROR_GROUP;

/**
 * Error record with public fields. The getters and setters below just read and write those same
 * fields, so both ways of access see the same state and neither adds any checks.
 */
public class JhError
{
//-----------------------------------------------------------------------------
// Member
//-----------------------------------------------------------------------------
    /**
     * Errorgroup
     * Fehlergruppe
     */
    public DNC_ERROR_GROUP errorGroup;
    /**
     * Errornumber
     * Fehlernummer
     */
    public int errorNumber;
    /**
     * Errorclass
     * Fehlerklasse
     */
    public DNC_ERROR_CLASS errorClass;
    /**
     * Errortext
     * Fehlertext
     */
    public String errorMessage;
    /**
     * Errorchannel
     * Fehlerkanal
     */
    public int errorChannel;
//-----------------------------------------------------------------------------
// Constructor
//-----------------------------------------------------------------------------

    public JhError()
    {
        // Defaults to the NONE group and class, number and channel 0, and an empty message that is
        // not null.
        this(DNC_ERROR_GROUP.DNC_EG_NONE, 0, DNC_ERROR_CLASS.DNC_EC_NONE, "", 0);
    }

    /**
     * Standard constructor
     * Standardkonstruktor
     */
    public JhError(DNC_ERROR_GROUP errorGroup,
            int errorNumber,
            DNC_ERROR_CLASS errorClass,
            String errorMessage,
            int errorChannel)
    {
        // Values are stored exactly as given; null group, class or message are not rejected and
        // stay null.
        this.errorGroup = errorGroup;
        this.errorNumber = errorNumber;
        this.errorClass = errorClass;
        this.errorMessage = errorMessage;
        this.errorChannel = errorChannel;
    }
//-----------------------------------------------------------------------------
// Getters / Setters
//-----------------------------------------------------------------------------

    /**
     * Get error group from object
     * Liefert die Fehlergruppe des Objekt
     */
    public DNC_ERROR_GROUP getErrorGroup()
    {
        return errorGroup;
    }

    /**
     * Set errorgroup from object
     * Legt die Fehlergruppe des Objektes fest
     */
    public void setErrorGroup(DNC_ERROR_GROUP errorGroup)
    {
        this.errorGroup = errorGroup;
    }

    /**
     * Get error number from object
     * Liefert die Fehlernummer des Objektes
     */
    public int getErrorNumber()
    {
        return errorNumber;
    }

    /**
     * Set error number from object
     * Legt die Fehlernummer des Objektes fest
     */
    public void setErrorNumber(int errorNumber)
    {
        this.errorNumber = errorNumber;
    }

    /**
     * Get error class from objekt
     * Liefert die fehlerklasse des Objektes
     */
    public DNC_ERROR_CLASS getErrorClass()
    {
        return errorClass;
    }

    /**
     * Set error class from objekt
     * Legt die Fehlerklasse des Objektes fest
     */
    public void setErrorClass(DNC_ERROR_CLASS errorClass)
    {
        this.errorClass = errorClass;
    }

    /**
     * Get errormessage from object
     * Liefert die Fehlermeldung des Objektes
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Set error message from object
     * Legt die Fehlermeldung des Objektes fest
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * Get error channel from object
     * Liefert den Fehlerkanal des Objektes
     */
    public int getErrorChannel()
    {
        return errorChannel;
    }

    /**
     * Sett error channel from object
     * Legt den Kanal des Objektes fest
     */
    public void setErrorChannel(int errorChannel)
    {
        this.errorChannel = errorChannel;
    }
}
