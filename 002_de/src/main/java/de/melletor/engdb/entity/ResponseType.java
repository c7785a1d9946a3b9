package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseType", propOrder = {
    "message",
    "code",
    "processDetailInformation"
})
public class ResponseType {

    @XmlElement(name = "Message", required = true)
    protected String message;
    @XmlElement(name = "Code")
    protected int code;
    @XmlElement(name = "ProcessDetailInformation", required = true)
    protected String processDetailInformation;

    public ResponseType() {
    }

    public ResponseType(String message, int code, String processDetailInformation) {
        this.message = message;
        this.code = code;
        this.processDetailInformation = processDetailInformation;
    }

    /**
     * Gets the value of the message property.
     *
     * @return possible object is {@link String }
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the code property.
     *
     */
    public int getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     */
    public void setCode(int value) {
        this.code = value;
    }

    /**
     * Gets the value of the processDetailInformation property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getProcessDetailInformation() {
        return processDetailInformation;
    }

    /**
     * Sets the value of the processDetailInformation property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setProcessDetailInformation(String value) {
        this.processDetailInformation = value;
    }

    public ResponseType withMessage(String value) {
        setMessage(value);
        return this;
    }

    public ResponseType withCode(int value) {
        setCode(value);
        return this;
    }

    public ResponseType withProcessDetailInformation(String value) {
        setProcessDetailInformation(value);
        return this;
    }

}
