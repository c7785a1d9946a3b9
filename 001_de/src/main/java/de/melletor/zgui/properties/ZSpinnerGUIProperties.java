/*
 * Adds spinner keys to the GUIProperties store: minimum, maximum, current value and step are
 * written as decimal strings and read back as raw strings, null when unset, so callers must parse
 * them; the enabled flag is read as a boolean.
 */
package de.melletor.zgui.properties;

import java.awt.Component;

public class ZSpinnerGUIProperties extends GUIProperties {

	public final static String SPINNER_MIN = "spinner_min";

	public final static String SPINNER_MAX = "spinner_max";
	
	public final static String SPINNER_VAL = "spinner_val";
	
	public final static String SPINNER_STEP = "spinner_step";
	
	/**
	 * This key is separate from GP_ENABLED, so setEnabled here does not change the base class's
	 * "enabled" entry.
	 */
	public final static String SPINNER_ENABLED = "spinner_enabled";
	
	public ZSpinnerGUIProperties() {
		super();
	}

	public ZSpinnerGUIProperties(Component c) {
		super(c);
	}

	/**
	 * No parsing or range check is done; a maximum below the minimum is stored as given.
	 */
	public String getMaxValue() {
		return getProperties().getProperty(SPINNER_MAX);
	}

	public void setMaxValue(int maxValue) {
		getProperties().put(SPINNER_MAX, String.valueOf(maxValue));
	}
	
	public String getMinValue() {
		return getProperties().getProperty(SPINNER_MIN);
	}

	public void setMinValue(int minValue) {
		getProperties().put(SPINNER_MIN, String.valueOf(minValue));
	}

	public String getCurrentValue() {
		return getProperties().getProperty(SPINNER_VAL);
	}

	public void setCurrentValue(int currentValue) {
		getProperties().put(SPINNER_VAL, String.valueOf(currentValue));
	}
	
	public String getStep() {
		return getProperties().getProperty(SPINNER_STEP);
	}

	public void setStep(int step) {
		getProperties().put(SPINNER_STEP, String.valueOf(step));
	}
	
	public void setEnabled(boolean enabled) {
		getProperties().put(SPINNER_ENABLED, String.valueOf(enabled));
	}

	/**
	 * parseBoolean ignores case and treats every other text, for example "yes", as false; only a
	 * missing key falls back to true.
	 */
	public boolean isEnabled() {
		// enabled is true per default
		return Boolean.parseBoolean(getProperties().getProperty(SPINNER_ENABLED, "true"));
	}

}
