/*
 * Holds one reading as a quality, a timestamp and a set of typed fields. Each public constructor
 * fills just one typed field and leaves the others at their Java defaults: false, 0 or null. The
 * getters return whatever is stored, so callers must already know which type was set. The
 * protected setters let subclasses such as NativeOpcValue fill the fields after construction, as
 * that class does once it has called super(null, null).
 */
package de.melletor.jopc.client;

import java.util.Date;

/** This class represents an OPC value in immutable form. */
public class OpcValue {
	private boolean booleanValue;
	private int intValue;
	private long longValue;
	private float floatValue;
	private double doubleValue;
	private String stringValue;
	private Date timestamp;
	private OpcValueQuality quality;

	/**
	 * A null quality becomes QUALITY_NOT_SET and a null timestamp becomes the current time, so
	 * neither getter returns null right after construction.
	 */
	protected OpcValue(OpcValueQuality quality, Date timestamp) {
		this.quality = quality == null ? OpcValueQuality.QUALITY_NOT_SET : quality;
		this.timestamp = timestamp == null ? new Date() : timestamp;
	}

	public OpcValue(boolean booleanValue, OpcValueQuality quality, Date timestamp) {
		// Example: new OpcValue(5, null, null) gives intValue 5, quality QUALITY_NOT_SET, a
		// timestamp of now, and null from getStringValue.
		this(quality, timestamp);
		this.booleanValue = booleanValue;
	}

	public OpcValue(int intValue, OpcValueQuality quality, Date timestamp) {
		this(quality, timestamp);
		this.intValue = intValue;
	}

	public OpcValue(long longValue, OpcValueQuality quality, Date timestamp) {
		this(quality, timestamp);
		this.longValue = longValue;
	}

	public OpcValue(float floatValue, OpcValueQuality quality, Date timestamp) {
		this(quality, timestamp);
		this.floatValue = floatValue;
	}

	public OpcValue(double doubleValue, OpcValueQuality quality, Date timestamp) {
		this(quality, timestamp);
		this.doubleValue = doubleValue;
	}

	public OpcValue(String stringValue, OpcValueQuality quality, Date timestamp) {
		this(quality, timestamp);
		this.stringValue = stringValue;
	}

	/** @return The value as <code>boolean</code> or invalid if the value is not a boolean value.
	 */
	public boolean getBooleanValue() {
		// If the value was built from another type, this returns false, the field's default.
		return booleanValue;
	}

	public int getIntValue() {
		return intValue;
	}

	public long getLongValue() {
		return longValue;
	}

	public float getFloatValue() {
		return floatValue;
	}

	public double getDoubleValue() {
		return doubleValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public OpcValueQuality getQuality() {
		return quality;
	}

	protected void setBooleanValue(boolean booleanValue) {
		this.booleanValue = booleanValue;
	}

	protected void setIntValue(int intValue) {
		this.intValue = intValue;
	}

	protected void setLongValue(long longValue) {
		this.longValue = longValue;
	}

	protected void setFloatValue(float floatValue) {
		this.floatValue = floatValue;
	}

	protected void setDoubleValue(double doubleValue) {
		this.doubleValue = doubleValue;
	}

	protected void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	/**
	 * Unlike the constructor, this stores null as given.
	 */
	protected void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	protected void setQuality(OpcValueQuality quality) {
		this.quality = quality;
	}

}
