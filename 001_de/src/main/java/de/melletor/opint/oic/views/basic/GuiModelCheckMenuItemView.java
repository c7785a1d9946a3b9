/*
 * Binds a check-box menu item to the model in both directions. "Selected" from the model sets the
 * check mark. A change of the check mark sends its new state, as the string "true" or "false"
 * under "SELECTED", to the GuiModelUnderlayer. Clicks also go through the inherited action
 * handling, which waits for the server's answer.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.views.underlayer.GuiModelUnderlayer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuiModelCheckMenuItemView
extends
	AbstractActionView<JCheckBoxMenuItem>
implements
	ItemListener {

	private static final Log _logger = LogFactory.getLog(GuiModelCheckMenuItemView.class);

	public Log getLogger() {
		return _logger;
	}

	public GuiModelCheckMenuItemView() {
		super(new JCheckBoxMenuItem());
		this.getRepresentation().addItemListener(this);
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.views.basic.AbstractButtonView#doSetModelProperties(java.util.Map)
	 */
	protected void doSetModelProperties(Map<?, ?> modelProperties) {
		super.doSetModelProperties(modelProperties);

		for (Iterator<?> iterator = modelProperties.keySet().iterator();
		iterator.hasNext();) {
			String key = (String)iterator.next();

			if ("Selected".equals(key)) {
				//
				// Update the selection without notifying
				// this item listener.
				//
				this.getRepresentation().removeItemListener(this);
				// Without the detach, the model's own value would be sent back to the server as a
				// client change.
				this.getRepresentation().setSelected(
					(Boolean)modelProperties.get("Selected"));
				this.getRepresentation().addItemListener(this);
			}
		}
	}

	//----------------------------------------------------------------------
	// ItemListener implementation
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Builds a new map for each event, holding only the selection state. The underlayer must
		// be a GuiModelUnderlayer, or the cast throws.
		HashMap<String, String> clientProperties = new HashMap<String, String>();
		clientProperties.put("SELECTED",
			String.valueOf(this.getRepresentation().isSelected()));

		//notify the underlying model
		((GuiModelUnderlayer)(this.getUnderlayer())).clientPropertiesChanged(clientProperties);
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.views.basic.AbstractActionView#kill()
	 */
	public void kill() {
		// Only the item listener is removed here; the inherited kill removes the action and hover
		// listeners.
		if (this.getRepresentation() != null) {
			this.getRepresentation().removeItemListener(this);
		}
		super.kill();
	}
}
