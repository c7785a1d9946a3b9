/*
 * Holds a software type both as an enum value and as a separate string, plus an ident number and a
 * description, all null until set.
 */
package de.melletor.services.jhdnc.objects;

import de.melletor.jhdnc.DNC_SW_TYPE;

public class JhSoftwareVersion {

    private DNC_SW_TYPE _softwareType;
    private String _softwareTypeString;
    private String _identNr;
    private String _description;

    public DNC_SW_TYPE getSoftwareType() {
        return _softwareType;
    }

    /**
     * Setting the enum does not update the string form, and nothing keeps the two in agreement, so
     * callers set both.
     */
    public void setSoftwareType(DNC_SW_TYPE softwareType) {
        this._softwareType = softwareType;
    }

    public String getSoftwareTypeString() {
        return _softwareTypeString;
    }

    public void setSoftwareTypeString(String softwareTypeString) {
        this._softwareTypeString = softwareTypeString;
    }

    public String getIdentNr() {
        return _identNr;
    }

    public void setIdentNr(String _identNr) {
        this._identNr = _identNr;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }
}
