package de.melletor.services.mtconnectclient.v12.assets;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An abstract base; XmlSeeAlso registers these subclass families with the JAXB context so they can
 * be bound where only this type is referenced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasurementType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"value"
})
@XmlSeeAlso( {
		AssemblyMeasurementType.class, CommonMeasurementType.class, CuttingItemMeasurementType.class
})
public abstract class MeasurementType {

	// A primitive float, so an unset value reads 0, which cannot be told apart from an explicit 0.
	@XmlValue
	protected float value;
	// Every attribute is optional and uses a wrapper or String type, so an absent attribute stays
	// null instead of taking a default.
	@XmlAttribute(name = "significantDigits")
	protected BigInteger significantDigits;
	@XmlAttribute(name = "units")
	protected String units;
	@XmlAttribute(name = "nativeUnits")
	protected String nativeUnits;
	@XmlAttribute(name = "code")
	protected String code;
	// Maximum, minimum and nominal are not checked against each other or against value; for
	// example, minimum 5 with maximum 3 is stored as given.
	@XmlAttribute(name = "maximum")
	protected Float maximum;
	@XmlAttribute(name = "minimum")
	protected Float minimum;
	@XmlAttribute(name = "nominal")
	protected Float nominal;

	/**
	 * Gets the value of the value property.
	 * 
	 */
	public float getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 */
	public void setValue(float value) {
		this.value = value;
	}

	/**
	 * Gets the value of the significantDigits property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getSignificantDigits() {
		return significantDigits;
	}

	/**
	 * Sets the value of the significantDigits property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setSignificantDigits(BigInteger value) {
		this.significantDigits = value;
	}

	/**
	 * Gets the value of the units property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUnits() {
		return units;
	}

	/**
	 * Sets the value of the units property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setUnits(String value) {
		this.units = value;
	}

	/**
	 * Gets the value of the nativeUnits property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNativeUnits() {
		return nativeUnits;
	}

	/**
	 * Sets the value of the nativeUnits property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNativeUnits(String value) {
		this.nativeUnits = value;
	}

	/**
	 * Gets the value of the code property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the value of the code property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCode(String value) {
		this.code = value;
	}

	/**
	 * Gets the value of the maximum property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getMaximum() {
		return maximum;
	}

	/**
	 * Sets the value of the maximum property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setMaximum(Float value) {
		this.maximum = value;
	}

	/**
	 * Gets the value of the minimum property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getMinimum() {
		return minimum;
	}

	/**
	 * Sets the value of the minimum property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setMinimum(Float value) {
		this.minimum = value;
	}

	/**
	 * Gets the value of the nominal property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getNominal() {
		return nominal;
	}

	/**
	 * Sets the value of the nominal property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setNominal(Float value) {
		this.nominal = value;
	}

}
