/*
 * Extends the Event data with the alarm attributes. All four are kept as raw strings, so no value
 * is checked against a fixed set, and absent optional attributes are null.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An Alarm event with its code, severity and state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlarmType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class AlarmType extends EventType {

    /**
     * This is the only one of the four declared required. Because JAXB reads fields directly,
     * changing a setter would not affect values read from XML.
     */
    @XmlAttribute(name = "code", required = true)
    protected String code;

    @XmlAttribute(name = "nativeCode")
    protected String nativeCode;

    @XmlAttribute(name = "severity")
    protected String severity;

    @XmlAttribute(name = "state")
    protected String state;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String value) {
        this.nativeCode = value;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String value) {
        this.severity = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }
}
