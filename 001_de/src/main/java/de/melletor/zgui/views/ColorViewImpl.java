/*
 * Shows a color as a JButton whose background is that color, and keeps the value as GUIProperties
 * text with text, enabled, red, green and blue keys. setString parses that text into _props, sets
 * the button's label and enabled state, builds the color and paints it later on the event thread.
 * A click opens a JColorChooser and writes the chosen components back into _props. It then
 * reserializes the store into _val and calls the underlayer's focus-gained and focus-lost methods.
 * Both paths fire the same ChildViewEvent.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.zgui.properties.GUIProperties;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalButtonUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ColorViewImpl extends ViewImpl implements EditableStringView,
		ActionListener {

	/**
	 * The last string passed in or produced from a color choice; getString returns it.
	 */
	String _val;

	Color _color;

	/**
	 * Reused for every value; parseText clears it, so each setString replaces all earlier keys.
	 */
	GUIProperties _props = new GUIProperties();

	private static final Log _logger = LogFactory
			.getLog(ColorViewImpl.class);

	@Override
	public Log getLogger() {
		return _logger;
	}

	public ColorViewImpl() {
		_val = "";
		JButton repr = new JButton(_val);
		// Any non-Metal UI delegate is replaced, so the button is drawn by Metal whatever look and
		// feel is installed.
		if (!(repr.getUI() instanceof MetalButtonUI)) {
			repr.setUI((MetalButtonUI) MetalButtonUI.createUI(repr));
		}
		repr.addActionListener(this);
		super.setRepresentation(repr);
	}

	public void setString(String value) {
		_val = value;
		synchronized (this) {
			getRepr().setText(_props.parseText(value));
			// The button stays enabled unless the property is exactly "false"; a missing key
			// leaves it enabled.
			getRepr().setEnabled(
					!"false".equals(_props.getProperties()
							.getProperty(GUIProperties.GP_ENABLED)));
			// A missing or non-numeric component makes Integer.parseInt throw, which leaves
			// setString before the repaint and event; values outside 0 to 255 make Color throw.
			// For example red=255, green=0 and blue=0 give pure red.
			_color = new Color(Integer.parseInt(_props.getProperties()
					.getProperty("red")), Integer.parseInt(_props.getProperties()
					.getProperty("green")), Integer.parseInt(_props.getProperties()
					.getProperty("blue")));
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getRepr().setBackground(_color);
			}
		});
		super.fireChildViewEvent(new ChildViewEvent(this, 6));
	}

	public void setStringValue(String value) {
		setString(value);
	}

	public void actionPerformed(ActionEvent ev) {
		// Without an underlayer, clicks do nothing.
		BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
		if (u != null) {
			Color newColor = JColorChooser.showDialog(getRepr(),
					"Select new color", _color);
			// showDialog returns null when the dialog is cancelled, which leaves color, text and
			// value unchanged.
			if (newColor != null) {
				_color = newColor;
				synchronized (this) {
					// The text and enabled keys from the last setString remain because _props is
					// not cleared here.
					_props.getProperties().put("red", "" + _color.getRed());
					_props.getProperties().put("green", "" + _color.getGreen());
					_props.getProperties().put("blue", "" + _color.getBlue());
					_val = _props.toString();
				}
				getRepr().setBackground(_color);
				super.fireChildViewEvent(new ChildViewEvent(this, 6));
				// The underlayer is called only after _val holds the new text, first bdFocusGained
				// and then bdFocusLost.
				u.bdFocusGained();
				u.bdFocusLost();
			}
		}
	}

	public String getString() {
		return _val;
	}

	/**
	 * not used
	 */
	public void setEditMode(byte mode) {
	}

	/**
	 * not used
	 */
	public void setEditState(byte state) {
	}

	/**
	 * not used
	 */
	public void setInputFilter_PosSpec(String filter) {
	}

	public void takeCursor() {
		getRepr().requestFocusInWindow();
	}

	private final JButton getRepr() {
		return (JButton) getRepresentation();
	}

	@Override
	public void kill() {
		// The button stops calling back into this view before the base class tears it down.
		getRepr().removeActionListener(this);
		super.kill();
	}
	
}
