/*
 * Holds the layout settings for one piece of a composite view: a design code fixed at
 * construction, a layout position, a preferred pixel size, an upper-left pixel position and a
 * keyed property list. Subclasses build trees of these settings and override the view template.
 */
package de.melletor.opint.deprecated;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.opint.persistent.views.ViewSetting;

import java.awt.Dimension;

public class CompositeViewSetting extends ViewSetting {
	public CompositeViewSetting() {
		// Defaults to DES_CONFIGURED, the design code 0.
		this(DES_CONFIGURED);
	}

	public CompositeViewSetting(short design) {
		this.design = design;
	}

	public short getDesign() {
		return design;
	}

	/**
	 * Always null in this class; subclasses may override it.
	 */
	public Object getExistingView() {
		return null;
	}

	public ZKeyedListModel getProperties() {
		return properties;
	}

	public String getViewTemplate() {
		return "de.melletor.opint.oic.views.templates.composite.CompositeArrangedTpl";
	}

	public void setPosition(ViewPosition position) {
		this.position = position;
	}

	public ViewPosition getPosition() {
		return position;
	}

	public void setPreferredPixelSize(Dimension pixelSize) {
		this.pixelSize = pixelSize;
	}

	public void setPreferredULPixelPosition(Dimension pixelSize) {
		pixelPos = pixelSize;
	}

	public Dimension getPreferredPixelSize() {
		return pixelSize;
	}

	public Dimension getPreferredULPixelPosition() {
		return pixelPos;
	}

	private ViewPosition position = null;
	private Dimension pixelSize, pixelPos;
	private short design;
	public static final short DES_CONFIGURED = 0;
	public static final short DES_TABBEDPANE = 1;
	public static final short DES_CONFIGURED_EDITABLE = 2;
	public ZKeyedListModel properties;
}
