/*
 * Wraps a Swing button and applies maps of model properties to it. setModelProperties hands each
 * non-null map to the Swing event thread, where doSetModelProperties walks its keys and updates
 * the enabled state, icon, text and tooltip. After that walk it may strip the first underscore
 * from the text and use the character after it as the button's mnemonic. The model's enabled value
 * is kept in a field, so subclasses can restore it after they change the button's enabled state
 * themselves.
 */
package de.melletor.opint.oic.views.basic;

import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public abstract class AbstractButtonView<T extends AbstractButton>
extends
	ViewImpl {

	/**
	 * Stays as last sent by "Mnemonic" and is checked after every property batch that sends "Text" or "Mnemonic".
	 */
	private boolean _mnemonicParsingEnabled;

	/**
	 * Last value received under "Enabled". It starts as true, so the button is enabled until the
	 * model says otherwise.
	 */
	private boolean _enabled = true;

	/**
	 * Constructor with the button to be represented.
	 * @param representation Button which is wrapped.
	*/
	protected AbstractButtonView(final T representation) {
		setRepresentation(representation);
	}

	/**
	 * Final, so subclasses cannot override how the representation is stored.
	 */
	@Override
	protected final void setRepresentation(final JComponent newVal) {
		super.setRepresentation(newVal);
	}

	// typed access to the wrapped button
	@Override
	public final T getRepresentation() {
		return (T)super.getRepresentation();
	}

	@Override
	public final void setModelProperties(final Map<?, ?> modelProperties) {
		if (modelProperties != null) {
			// Null maps are dropped. Property updates run later on the Swing event thread, not on
			// the calling thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					AbstractButtonView.this.doSetModelProperties(modelProperties);
				}
			});
		}
	}

	protected void doSetModelProperties(final Map<?, ?> modelProperties) {
		for (Iterator<?> iterator = modelProperties.keySet().iterator();
		iterator.hasNext();) {
			// Keys must be Strings and Boolean values must be non-null, or the casts and unboxing
			// below throw.
			String key = (String)iterator.next();

			if ("Enabled".equals(key)) {
				_enabled = (Boolean)modelProperties.get("Enabled");
				this.getRepresentation().setEnabled(this.isEnabled());
			} else if ("Icon".equals(key)) {
				byte[] imageBytes = (byte[])modelProperties.get("Icon");
				// Null or empty image data clears the icon instead of building an ImageIcon from
				// nothing.
				if (imageBytes != null && imageBytes.length > 0) {
					ImageIcon icon = new ImageIcon(imageBytes);
					this.getRepresentation().setIcon(icon);
				} else {
					this.getRepresentation().setIcon(null);
				}
			} else if ("Mnemonic".equals(key)) {
				//
				// Set a flag so that this mnemonic is set once
				// the text string has been updated.
				//
				_mnemonicParsingEnabled = (Boolean)modelProperties.get("Mnemonic");
			} else if ("Text".equals(key)) {
				this.getRepresentation().setText(
					(String)modelProperties.get("Text"));
			} else if ("Tooltip".equals(key)) {
				this.getRepresentation().setToolTipText((String)modelProperties.get("Tooltip"));
			}
		}
		// This runs after the loop, so the newest text is parsed whatever the key order. A batch
		// without "Text" or "Mnemonic" leaves the text alone.
		if (_mnemonicParsingEnabled
			&& (modelProperties.containsKey("Text") || modelProperties.containsKey("Mnemonic"))) {
			String text = this.getRepresentation().getText();
			if (text != null) {
				int indexOfUnderscore = text.indexOf('_');
				// Only the first underscore counts, and it needs a character after it. "_Save"
				// gives mnemonic 'S' and text "Save", while "Save_" stays unchanged.
				if (indexOfUnderscore >= 0 && text.length() > indexOfUnderscore + 1) {
					char mnemonic = text.charAt(indexOfUnderscore + 1);
					this.getRepresentation().setMnemonic(mnemonic);
					this.logInfo("Set mnemonic " + mnemonic);
					this.getRepresentation().setText(text.substring(0, indexOfUnderscore).concat(text.substring(indexOfUnderscore + 1)));
				}
			}
		}
	}

	protected final boolean isEnabled() {
		return _enabled;
	}
}
