package de.melletor.services.mtconnectclient.v13.error;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MTConnectErrorType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectErrorType", namespace = "urn:mtconnect.org:MTConnectError:1.3", propOrder = {
    "header",
    "error",
    "errors"
})
public class MTConnectErrorType {

    // This HeaderType is the one in the error package, not the devices type of the same name.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectError:1.3", required = true)
    protected HeaderType header;
    // Error and Errors are both optional, and nothing here stops both or neither being set.
    // Readers should check each one for null.
    @XmlElement(name = "Error", namespace = "urn:mtconnect.org:MTConnectError:1.3")
    protected ErrorType error;
    @XmlElement(name = "Errors", namespace = "urn:mtconnect.org:MTConnectError:1.3")
    protected ErrorsType errors;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderType }
     *     
     */
    public HeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderType }
     *     
     */
    public void setHeader(HeaderType value) {
        this.header = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorType }
     *     
     */
    public ErrorType getError() {
        // Null when the response used Errors or had neither element.
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorType }
     *     
     */
    public void setError(ErrorType value) {
        this.error = value;
    }

    /**
     * Gets the value of the errors property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorsType }
     *     
     */
    public ErrorsType getErrors() {
        // Null when the response used a single Error or had neither element.
        return errors;
    }

    /**
     * Sets the value of the errors property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorsType }
     *     
     */
    public void setErrors(ErrorsType value) {
        this.errors = value;
    }

}
