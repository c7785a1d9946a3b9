package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element ref="{}Header"/>
 *       &lt;choice minOccurs="0">
 *         &lt;sequence>
 *           &lt;element ref="{}Request"/>
 *         &lt;/sequence>
 *         &lt;element ref="{}Response" minOccurs="0"/>
 *       &lt;/choice>
 *     &lt;/sequence>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "header", "request", "response" })
@XmlRootElement(name = "EngDBMessage")
public class EngDBMessage {

	// The schema requires a Header, but nothing here enforces it, so one must be set before
	// marshalling.
	@XmlElement(name = "Header", required = true)
	protected HeaderType header;
	// Request and Response are a schema choice, yet both fields exist here; keep at most one
	// non-null for valid XML.
	@XmlElement(name = "Request")
	protected RequestType request;
	// Also optional in the schema, so a message may carry only a Header.
	@XmlElement(name = "Response")
	protected ResponseType response;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public EngDBMessage() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public EngDBMessage(final HeaderType header, final RequestType request, final ResponseType response) {
		// No checks are made: header may be null, and request and response may both be given.
		this.header = header;
		this.request = request;
		this.response = response;
	}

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
	 * @param value
	 *            allowed object is {@link HeaderType }
	 * 
	 */
	public void setHeader(final HeaderType value) {
		this.header = value;
	}

	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link RequestType }
	 * 
	 */
	public RequestType getRequest() {
		return request;
	}

	/**
	 * Sets the value of the request property.
	 * 
	 * @param value
	 *            allowed object is {@link RequestType }
	 * 
	 */
	public void setRequest(final RequestType value) {
		this.request = value;
	}

	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link ResponseType }
	 * 
	 */
	public ResponseType getResponse() {
		return response;
	}

	/**
	 * Sets the value of the response property.
	 * 
	 * @param value
	 *            allowed object is {@link ResponseType }
	 * 
	 */
	public void setResponse(final ResponseType value) {
		this.response = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EngDBMessage withHeader(final HeaderType value) {
		setHeader(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EngDBMessage withRequest(final RequestType value) {
		setRequest(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EngDBMessage withResponse(final ResponseType value) {
		setResponse(value);
		return this;
	}

}
