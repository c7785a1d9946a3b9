package de.melletor.services.mtconnectclient.v14.error;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for ErrorType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="ErrorType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="errorCode" use="required" type="{urn:mtconnect.org:MTConnectError:1.4}ErrorCodeType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorType", namespace = "urn:mtconnect.org:MTConnectError:1.4", propOrder = {
		"value"
})
public class ErrorType {

	// The element's text content is bound to this field. Because of @XmlValue, this type can carry
	// only text and attributes, never child elements.
	@XmlValue
	protected String value;
	// Unmarshalling without a schema set does not enforce required, so this stays null when the
	// errorCode attribute is missing.
	@XmlAttribute(name = "errorCode", required = true)
	protected ErrorCodeType errorCode;

	/**
	 * Gets the value of the value property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the errorCode property.
	 *
	 * @return possible object is {@link ErrorCodeType }
	 *
	 */
	public ErrorCodeType getErrorCode() {
		// May be null even though the schema requires the attribute.
		return errorCode;
	}

	/**
	 * Sets the value of the errorCode property.
	 *
	 * @param value allowed object is {@link ErrorCodeType }
	 *
	 */
	public void setErrorCode(ErrorCodeType value) {
		this.errorCode = value;
	}

}
