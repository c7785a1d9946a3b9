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
 * Java class for MasterRTUConnectionSettings complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MasterRTUConnectionSettings")
public class MasterRTUConnectionSettings extends ConnectionSettings {

	/**
	 * PortName is normalized on unmarshal, so tabs and line breaks become spaces. It is not
	 * checked against any real port here.
	 */
	@XmlAttribute(name = "PortName", required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	@XmlSchemaType(name = "normalizedString")
	protected String portName;
	/**
	 * A missing FlowControl, StopBits or Parity attribute leaves the field null, and the getter
	 * then returns null.
	 */
	@XmlAttribute(name = "FlowControl", required = true)
	protected FlowControlSetting flowControl;
	/**
	 * The int attributes are stored as given with no range check. A missing one reads as 0,
	 * because "required" is enforced only by schema validation.
	 */
	@XmlAttribute(name = "BaudRate", required = true)
	protected int baudRate;
	@XmlAttribute(name = "DataBits", required = true)
	protected int dataBits;
	@XmlAttribute(name = "StopBits", required = true)
	protected StopbitsSetting stopBits;
	@XmlAttribute(name = "Parity", required = true)
	protected ParitySetting parity;
	@XmlAttribute(name = "TimeoutMs", required = true)
	protected int timeoutMs;
	/**
	 * This RetryCount is declared separately from the one in MasterTcpConnectionSettings. Neither
	 * class inherits it from ConnectionSettings.
	 */
	@XmlAttribute(name = "RetryCount", required = true)
	protected int retryCount;

	/**
	 * Gets the value of the portName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPortName() {
		return portName;
	}

	/**
	 * Sets the value of the portName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPortName(final String value) {
		this.portName = value;
	}

	/**
	 * Gets the value of the flowControl property.
	 * 
	 * @return possible object is {@link FlowControlSetting }
	 * 
	 */
	public FlowControlSetting getFlowControl() {
		return flowControl;
	}

	/**
	 * Sets the value of the flowControl property.
	 * 
	 * @param value
	 *            allowed object is {@link FlowControlSetting }
	 * 
	 */
	public void setFlowControl(final FlowControlSetting value) {
		this.flowControl = value;
	}

	/**
	 * Gets the value of the baudRate property.
	 * 
	 */
	public int getBaudRate() {
		return baudRate;
	}

	/**
	 * Sets the value of the baudRate property.
	 * 
	 */
	public void setBaudRate(final int value) {
		this.baudRate = value;
	}

	/**
	 * Gets the value of the dataBits property.
	 * 
	 */
	public int getDataBits() {
		return dataBits;
	}

	/**
	 * Sets the value of the dataBits property.
	 * 
	 */
	public void setDataBits(final int value) {
		this.dataBits = value;
	}

	/**
	 * Gets the value of the stopBits property.
	 * 
	 * @return possible object is {@link StopbitsSetting }
	 * 
	 */
	public StopbitsSetting getStopBits() {
		return stopBits;
	}

	/**
	 * Sets the value of the stopBits property.
	 * 
	 * @param value
	 *            allowed object is {@link StopbitsSetting }
	 * 
	 */
	public void setStopBits(final StopbitsSetting value) {
		this.stopBits = value;
	}

	/**
	 * Gets the value of the parity property.
	 * 
	 * @return possible object is {@link ParitySetting }
	 * 
	 */
	public ParitySetting getParity() {
		return parity;
	}

	/**
	 * Sets the value of the parity property.
	 * 
	 * @param value
	 *            allowed object is {@link ParitySetting }
	 * 
	 */
	public void setParity(final ParitySetting value) {
		this.parity = value;
	}

	/**
	 * Gets the value of the timeoutMs property.
	 * 
	 */
	public int getTimeoutMs() {
		return timeoutMs;
	}

	/**
	 * Sets the value of the timeoutMs property.
	 * 
	 */
	public void setTimeoutMs(final int value) {
		this.timeoutMs = value;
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
