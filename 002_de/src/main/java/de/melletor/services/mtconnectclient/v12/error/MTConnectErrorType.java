package de.melletor.services.mtconnectclient.v12.error;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MTConnectErrorType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MTConnectErrorType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectError:1.2}Header"/>
 *         &lt;choice minOccurs="0">
 *           &lt;element ref="{urn:mtconnect.org:MTConnectError:1.2}Error"/>
 *           &lt;element ref="{urn:mtconnect.org:MTConnectError:1.2}Errors"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectErrorType", namespace = "urn:mtconnect.org:MTConnectError:1.2", propOrder = {
    "header",
    "error",
    "errors"
})
public class MTConnectErrorType {

    // Header is required and listed first in propOrder, so it is always written before Error or
    // Errors.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectError:1.2", required = true)
    protected HeaderType header;
    // The schema allows either a single Error, an Errors list, or neither. So this field and
    // errors may both be null, and readers should check both.
    @XmlElement(name = "Error", namespace = "urn:mtconnect.org:MTConnectError:1.2")
    protected ErrorType error;
    // Keep at most one of error and errors set. Both fields would be marshalled, but the schema's
    // choice admits only one.
    @XmlElement(name = "Errors", namespace = "urn:mtconnect.org:MTConnectError:1.2")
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
        // Returns null when the document carried its errors inside an Errors element instead.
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
