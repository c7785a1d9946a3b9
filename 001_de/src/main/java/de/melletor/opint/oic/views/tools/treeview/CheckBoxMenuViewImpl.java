/*
 * Wraps a JCheckBoxMenuItem as an editable boolean view whose clicks and focus changes are
 * forwarded to the underlayer. The global editing-disabled flag from GlS overrides editability in
 * the constructor, in initialize and in setEditMode. New values are written later on the Swing
 * event thread, which then fires a NEEDS_TREE_REFRESH child view event. Menu text may contain an
 * underscore that marks the mnemonic character.
 */
package de.melletor.opint.oic.views.tools.treeview;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewinterfaces.EditableBooleanView;
import de.melletor.opint.oic.views.basic.AbstractButtonViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.util.GlS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckBoxMenuViewImpl extends AbstractButtonViewImpl implements
		EditableBooleanView, ActionListener, FocusListener {
	private static final Log _logger = LogFactory
			.getLog(CheckBoxMenuViewImpl.class);

	@Override
	public Log getLogger() {
		return _logger;
	}

	/**
	 * When editing is disabled globally, both edit permission and the button model's enabled flag
	 * are cleared. Otherwise only permission is granted, and the enabled flag is left as the model
	 * has it.
	 */
	protected CheckBoxMenuViewImpl() {
		JCheckBoxMenuItem repr = new JCheckBoxMenuItem("", false);
		repr.setOpaque(false);

		repr.setBackground(Color.white);

		super.setRepresentation(repr);

		repr.setMargin(new Insets(2, 2, 2, 2));
		if (GlS.isEditingDisabled()) {
			setEditPermitted(false);
			setEnabled(false);
		} else {
			setEditPermitted(true);
		}
		repr.setVisible(true);
		// Registering here makes every click commit through actionPerformed.
		repr.addActionListener(this);
	}

	/**
	 * Commits the value change to the underlayer when the checkbox is pressed.
	 */
	public void actionPerformed(ActionEvent event) {

		// The logged value is the model's selection after the click has toggled it.
		if (isDebugEnabled()) {
			logDebug("CheckBoxView: Action.current value is:"
					+ getBooleanValue());
		}
		((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
	}

	public void initialize(Map<?, ?> setting) {
		if (isDebugEnabled()) {
			logDebug(": initializing with setting:" + setting);
		}

		super.initialize(setting);

		if (setting != null) {
			if (isDebugEnabled()) {
				logDebug(": setting is new ViewSetting type:" + setting);
			}

			// The global flag wins over any editable entry. Without an IKEY_EDITABLE entry, edit
			// permission stays as super.initialize or the constructor left it.
			Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_STRING);
			if (GlS.isEditingDisabled()) {
				setEditPermitted(false);
			} else if (props != null) {
				Boolean zbool = (Boolean) props.get(VSK.IKEY_EDITABLE);
				if (zbool != null) {
					setEditPermitted(zbool);
					getRepresentation().setEnabled(zbool);
				}
			}
		}
	}

	// FocusListener methods backcalling the underlayer
	// ------------------------------------------------
	public void focusLost(FocusEvent event) {
		((BasicDataUnderlayer) getUnderlayer()).bdFocusLost();
	}

	public void focusGained(FocusEvent event) {
		((BasicDataUnderlayer) getUnderlayer()).bdFocusGained();
	}

	public boolean getBooleanValue() {
		return getRepr().getModel().isSelected();
	}

	public void setBooleanValue(final boolean value) {

		// Both the selection change and the refresh event run on the event thread, and the event
		// is fired only when the representation is an AbstractButton.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Component representation = CheckBoxMenuViewImpl.this
						.getRepresentation();
				if (representation != null) {
					if (representation instanceof AbstractButton) {
						((AbstractButton) representation).getModel()
								.setSelected(value);
						fireChildViewEvent(new ChildViewEvent(CheckBoxMenuViewImpl.this, ChildViewEvent.NEEDS_TREE_REFRESH));
					}
				}
			}
		});

		// run() may not have executed yet, so this can log the previous value.
		if (isDebugEnabled()) {
			logDebug("CheckBoxView: have now value:" + getBooleanValue());
		}
	}

	/**
	 * Codes 0, 1 and 2 map to disabled, enabled and enabled; unknown codes are logged and leave
	 * the state unchanged. A view without edit permission is never re-enabled here.
	 */
	public void setEditMode(byte newVal) {
		if (GlS.isEditingDisabled()) {
			setEditPermitted(false);
			return;
		}
		// if this view is already made not-editable, don't set any edit
		// mode...
		if (!isEditPermitted()) {
			return;
		}
		switch (newVal) {

		case 0:
			if (isDebugEnabled()) {
				logDebug("CheckBoxView: edit mode=EM_NONE");
			}
			setEnabled(false);
			break;
		case 1:
			if (isDebugEnabled()) {
				logDebug("CheckBoxView: edit mode=EM_ALWAYS");
			}
			setEnabled(true);
			break;
		case 2:
			if (isDebugEnabled()) {
				logDebug("CheckBoxView: edit mode=EM_ON_DEM");
			}
			setEnabled(true);
			break;
		default:
			getLogger().error(": unknown edit mode:" + newVal);
			break;
		}
	}

	public void setEditState(byte state) {
	}

	/**
	 * Changes the button model's enabled flag rather than the component's.
	 */
	public void setEnabled(boolean enabled) {
		getRepr().getModel().setEnabled(enabled);
	}

	@Override
	public void setText(String value) {
		((JCheckBoxMenuItem) super.getRepresentation())
				.setText(parseMnemonic(value));
	}

	@Override
	public String parseMnemonic(String text) {
		// Only the first underscore counts. For example, "_Save" sets mnemonic 'S' and returns
		// "Save", while "File_" has no following character and is returned unchanged. Null text
		// throws NullPointerException.
		int indexOfUnderscore = text.indexOf('_');
		if (indexOfUnderscore >= 0 && text.length() > indexOfUnderscore + 1) {
			char mnemonic = text.charAt(indexOfUnderscore + 1);
			getRepr().setMnemonic(mnemonic);
			logInfo("Set mnemonic " + mnemonic);

			return text.substring(0, indexOfUnderscore).concat(
					text.substring(indexOfUnderscore + 1));
		}
		return text;
	}
}
