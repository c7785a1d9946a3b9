package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for MasterTcpConnectionSettings complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MasterTcpConnectionSettings")
public class MasterTcpConnectionSettings extends ConnectionSettings {

	/**
	 * The field name starts with a capital letter. The XML name "IPAddress" comes from the
	 * annotation, and the accessors are getIPAddress and setIPAddress. The address is kept as
	 * normalized text and is never parsed here.
	 */
	@XmlAttribute(name = "IPAddress", required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	@XmlSchemaType(name = "normalizedString")
	protected String IPAddress;
	/**
	 * Port is an int with no range check. A value outside 0 to 65535 is kept as is, and a missing
	 * one reads as 0.
	 */
	@XmlAttribute(name = "Port", required = true)
	protected int port;
	/**
	 * RequestDelayMs and SocketTimeoutMs are plain ints. 0 is also what a missing attribute
	 * unmarshals to.
	 */
	@XmlAttribute(name = "RequestDelayMs", required = true)
	protected int requestDelayMs;
	@XmlAttribute(name = "SocketTimeoutMs", required = true)
	protected int socketTimeoutMs;
	@XmlAttribute(name = "RetryCount", required = true)
	protected int retryCount;

	/**
	 * Gets the value of the iPAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIPAddress() {
		return IPAddress;
	}

	/**
	 * Sets the value of the iPAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIPAddress(final String value) {
		this.IPAddress = value;
	}

	/**
	 * Gets the value of the port property.
	 * 
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Sets the value of the port property.
	 * 
	 */
	public void setPort(final int value) {
		this.port = value;
	}

	/**
	 * Gets the value of the requestDelayMs property.
	 * 
	 */
	public int getRequestDelayMs() {
		return requestDelayMs;
	}

	/**
	 * Sets the value of the requestDelayMs property.
	 * 
	 */
	public void setRequestDelayMs(final int value) {
		this.requestDelayMs = value;
	}

	/**
	 * Gets the value of the socketTimeoutMs property.
	 * 
	 */
	public int getSocketTimeoutMs() {
		return socketTimeoutMs;
	}

	/**
	 * Sets the value of the socketTimeoutMs property.
	 * 
	 */
	public void setSocketTimeoutMs(final int value) {
		this.socketTimeoutMs = value;
	}

	/**
	 * Gets the value of the retryCount property.
	 * 
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Sets the value of the retryCount property.
	 * 
	 */
	public void setRetryCount(final int value) {
		this.retryCount = value;
	}

}
