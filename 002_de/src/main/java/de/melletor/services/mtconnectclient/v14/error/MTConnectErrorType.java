package de.melletor.services.mtconnectclient.v14.error;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MTConnectErrorType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="MTConnectErrorType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectError:1.4}Header"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectError:1.4}Error" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectError:1.4}Errors" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectErrorType", namespace = "urn:mtconnect.org:MTConnectError:1.4", propOrder = {
		"header",
		"error",
		"errors"
})
public class MTConnectErrorType {

	// The field order must match propOrder: Header, Error, Errors. Changing either changes the
	// marshalled element order. Header may still be null if it was absent and no schema validation
	// ran.
	@XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectError:1.4", required = true)
	protected HeaderType header;
	// A single Error directly under the root. This is independent of the Errors wrapper; either,
	// both or neither may be present.
	@XmlElement(name = "Error", namespace = "urn:mtconnect.org:MTConnectError:1.4")
	protected ErrorType error;
	// A wrapper holding any number of Error elements. Readers should check both this and the
	// single error field.
	@XmlElement(name = "Errors", namespace = "urn:mtconnect.org:MTConnectError:1.4")
	protected ErrorsType errors;

	/**
	 * Gets the value of the header property.
	 *
	 * @return possible object is {@link HeaderType }
	 *
	 */
	public HeaderType getHeader() {
		return header;
	}

	/**
	 * Sets the value of the header property.
	 *
	 * @param value allowed object is {@link HeaderType }
	 *
	 */
	public void setHeader(HeaderType value) {
		this.header = value;
	}

	/**
	 * Gets the value of the error property.
	 *
	 * @return possible object is {@link ErrorType }
	 *
	 */
	public ErrorType getError() {
		// Null when the document has no top-level Error element.
		return error;
	}

	/**
	 * Sets the value of the error property.
	 *
	 * @param value allowed object is {@link ErrorType }
	 *
	 */
	public void setError(ErrorType value) {
		this.error = value;
	}

	/**
	 * Gets the value of the errors property.
	 *
	 * @return possible object is {@link ErrorsType }
	 *
	 */
	public ErrorsType getErrors() {
		// Null when the document has no Errors wrapper.
		return errors;
	}

	/**
	 * Sets the value of the errors property.
	 *
	 * @param value allowed object is {@link ErrorsType }
	 *
	 */
	public void setErrors(ErrorsType value) {
		this.errors = value;
	}

}
