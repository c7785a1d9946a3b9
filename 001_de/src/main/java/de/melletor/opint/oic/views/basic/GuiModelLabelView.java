/*
 * Shows model properties on a JLabel. Icon bytes, text and tooltip are applied as their keys
 * appear in the map, and every key is also passed to the superclass first.
 */
package de.melletor.opint.oic.views.basic;

import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuiModelLabelView
extends
	ViewImpl {

	private static final Log _logger = LogFactory.getLog(GuiModelLabelView.class);

	public Log getLogger() {
		return _logger;
	}

	private final JLabel _representation =
		new JLabel();

	public GuiModelLabelView() {
		setRepresentation(_representation);
	}

	public void setModelProperties(Map<?, ?> modelProperties) {
		super.setModelProperties(modelProperties);

		// Unlike the button views, this runs on the caller's thread. It expects a non-null map
		// with String keys.
		for (Iterator<?> iterator = modelProperties.keySet().iterator();
		iterator.hasNext();) {
			String key = (String)iterator.next();

			if ("Icon".equals(key)) {
				byte[] imageBytes = (byte[])modelProperties.get("Icon");
				// Null or empty image data removes the icon.
				if (imageBytes != null && imageBytes.length > 0) {
					ImageIcon icon = new ImageIcon(imageBytes);
					_representation.setIcon(icon);
				} else {
					_representation.setIcon(null);
				}
			} else if ("Text".equals(key)) {
				_representation.setText((String)modelProperties.get("Text"));
			} else if ("Tooltip".equals(key)) {
				_representation.setToolTipText((String)modelProperties.get("Tooltip"));
			}
		}
	}
}
