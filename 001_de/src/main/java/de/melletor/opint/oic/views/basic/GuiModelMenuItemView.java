/*
 * Menu item whose enabled state also follows the wait for the server's answer.
 */
package de.melletor.opint.oic.views.basic;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuiModelMenuItemView
extends
	AbstractActionView<JMenuItem> {

	private static final Log _logger = LogFactory.getLog(GuiModelMenuItemView.class);

	public Log getLogger() {
		return _logger;
	}

	public GuiModelMenuItemView() {
		super(new JMenuItem());
	}

	protected void disableActions() {
		super.disableActions();
		// Greys out the item while the answer is pending, so it cannot be chosen again.
		this.getRepresentation().setEnabled(false);
	}

	protected void enableActions() {
		super.enableActions();
		// Restores the model's "Enabled" value instead of true, so an item the model disabled
		// during the wait stays disabled.
		this.getRepresentation().setEnabled(this.isEnabled());
	}
}
