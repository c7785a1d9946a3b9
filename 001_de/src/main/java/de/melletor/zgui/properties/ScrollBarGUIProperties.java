package de.melletor.zgui.properties;

import java.awt.Component;

/**
 * The properties for the adjustable model of an plain adjustable ViewImpl.
 */
public class ScrollBarGUIProperties extends GUIProperties {

	/**
	 * All values below are stored as decimal strings in the shared properties; getters return null
	 * for unset keys.
	 */
	public final static String SCROLL_MAX = "scroll_max_value";

	public final static String SCROLL_POS = "scroll_value";

	public final static String SCROLL_ORIENTATION = "scroll_orientation";

	public final static String SCROLL_EXTENT = "scroll_extent";

	public final static String SCROLL_UNIT_INCREMENT = "scroll_unit_inc";

	public final static String SCROLL_BLOCK_INCREMENT = "scroll_block_inc";

	/**
	 * Only these two strings are ever written for the orientation key.
	 */
	public final static String SCROLL_ORIENTATION_VERTICAL = "vertical";

	public final static String SCROLL_ORIENTATION_HORIZONTAL = "horizontal";

	/**
	 * construcotr
	 */
	public ScrollBarGUIProperties() {
		super();
	}

	/**
	 * constructor
	 */
	public ScrollBarGUIProperties(Component c) {
		super(c);
	}

	/**
	 * get the max scroll value
	 */
	public String getMaxScrollValue() {
		// Returned unparsed; callers convert it and must handle null when unset.
		return getProperties().getProperty(SCROLL_MAX);
	}

	/**
	 * set the max scroll value
	 */
	public void setMaxScrollValue(int maxValue) {
		getProperties().put(SCROLL_MAX, String.valueOf(maxValue));
	}

	/**
	 * get the current scroll value
	 */
	public String getCurrentScrollValue() {
		return getProperties().getProperty(SCROLL_POS);
	}

	/**
	 * set the current scroll value
	 */
	public void setCurrentScrollValue(int currentValue) {
		getProperties().put(SCROLL_POS, String.valueOf(currentValue));
	}

	/**
	 * get the current scroll extent
	 */
	public String getScrollExtent() {
		return getProperties().getProperty(SCROLL_EXTENT);
	}

	/**
	 * set the current scroll extent
	 */
	public void setScrollExtent(int currentValue) {
		getProperties().put(SCROLL_EXTENT, String.valueOf(currentValue));
	}

	/**
	 * get the current scroll unit increment
	 */
	public String getScrollUnitIncrement() {
		return getProperties().getProperty(SCROLL_UNIT_INCREMENT);
	}

	/**
	 * set the current scroll unit increment
	 */
	public void setScrollUnitIncrement(int currentValue) {
		getProperties().put(SCROLL_UNIT_INCREMENT, String.valueOf(currentValue));
	}

	/**
	 * get the current scroll block increment
	 */
	public String getScrollBlockIncrement() {
		return getProperties().getProperty(SCROLL_BLOCK_INCREMENT);
	}

	/**
	 * set the current scroll block increment
	 */
	public void setScrollBlockIncrement(int currentValue) {
		getProperties().put(SCROLL_BLOCK_INCREMENT, String
				.valueOf(currentValue));
	}

	/**
	 * set the orientation of the scroll bar
	 */
	public void setScrollBarOrientation(boolean horizontal) {
		// true stores horizontal, false stores vertical.
		if (horizontal) {
			getProperties().put(SCROLL_ORIENTATION, SCROLL_ORIENTATION_HORIZONTAL);
		}
		else {
			getProperties().put(SCROLL_ORIENTATION, SCROLL_ORIENTATION_VERTICAL);
		}
	}

	/**
	 * get the orientation of the scroll bar
	 */
	public boolean isScrollBarOrientationHorizontal() {
		String orientation = getProperties().getProperty(SCROLL_ORIENTATION);
		// A missing orientation counts as horizontal; any value other than "horizontal" counts as
		// vertical.
		if (orientation == null) {
			return true;
		}
		if (orientation.equals(SCROLL_ORIENTATION_HORIZONTAL)) {
			return true;
		}
		return false;
	}

}
