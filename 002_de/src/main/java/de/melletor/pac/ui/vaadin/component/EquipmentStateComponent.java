/*
 * Shows an equipment's connection, control and process states, each as a caption label followed by
 * a value label, in a single full-width row. An EquipmentItem binds each value label to an
 * Equipment getter through a state-specific converter. It reads the current values once at
 * construction. State-change listeners are added when the component is attached and removed when
 * it is detached, so only a component shown in a UI reacts to updates.
 */
package de.melletor.pac.ui.vaadin.component;

import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.BindableLabel;
import de.melletor.pac.ui.vaadin.converter.ConnectionStateConverter;
import de.melletor.pac.ui.vaadin.converter.ControlStateConverter;
import de.melletor.pac.ui.vaadin.converter.ProcessStateConverter;
import de.melletor.pac.ui.vaadin.model.EquipmentItem;

/**
 * The EquipmentStateComponent shows the states of an equipment in a horizontal layout, it will also update the screen if there are changes
 */
public class EquipmentStateComponent extends CustomComponent {

	private static final long serialVersionUID = 1L;

	public static final String I18N_CONNECTION_STATE_CAPTION = "EquipmentStateComponent.ConnectionState.Caption";
	public static final String I18N_CONTROL_STATE_CAPTION = "EquipmentStateComponent.ControlState.Caption";
	public static final String I18N_PROCESS_STATE_CAPTION = "EquipmentStateComponent.ProcessState.Caption";

	/**
	 * Owns the bindings between the equipment and the three value labels, and also registers the
	 * change listeners.
	 */
	private final EquipmentItem _equipmentItem;

	private final HorizontalLayout _equipmentStateLayout;
	private final Label _connectionStateCaptionLabel;
	private final BindableLabel _connectionStateLabel;
	private final Label _controlStateCaptionLabel;
	private final BindableLabel _controlStateLabel;
	private final Label _processStateCaptionLabel;
	private final BindableLabel _processStateLabel;

	public EquipmentStateComponent(final Equipment equipment) {
		// The item is created before the labels, because the forField calls below need it.
		this._equipmentItem = new EquipmentItem(equipment, this);

		_connectionStateCaptionLabel = buildCaptionLabel(PacAllI18n.localize(this.getClass(), I18N_CONNECTION_STATE_CAPTION));
		_connectionStateLabel = buildStateLabel();
		_controlStateCaptionLabel = buildCaptionLabel(PacAllI18n.localize(this.getClass(), I18N_CONTROL_STATE_CAPTION));
		_controlStateLabel = buildStateLabel();
		_processStateCaptionLabel = buildCaptionLabel(PacAllI18n.localize(this.getClass(), I18N_PROCESS_STATE_CAPTION));
		_processStateLabel = buildStateLabel();

		// Each binding passes null as the setter, so values flow only from the equipment into the
		// label. Each converter turns one kind of state into the label's text.
		_equipmentItem.forField(_connectionStateLabel).withConverter(new ConnectionStateConverter()).bind(Equipment::getConnectionState, null);
		_equipmentItem.forField(_controlStateLabel).withConverter(new ControlStateConverter()).bind(Equipment::getControlState, null);
		_equipmentItem.forField(_processStateLabel).withConverter(new ProcessStateConverter()).bind(Equipment::getProcessState, null);
		// Fills the labels with the current states once; later changes arrive through the
		// listeners registered in attach().
		_equipmentItem.readBean(equipment);

		// The six labels go in strictly alternating caption-then-value order, which puts each
		// value directly to the right of its caption.
		_equipmentStateLayout = new HorizontalLayout();
		_equipmentStateLayout.setWidth(100, Unit.PERCENTAGE);
		_equipmentStateLayout.addStyleName("equipmentStateLayout");
		_equipmentStateLayout.addComponents(_connectionStateCaptionLabel, _connectionStateLabel,
		this._controlStateCaptionLabel, _controlStateLabel,
		this._processStateCaptionLabel, _processStateLabel);
		setCompositionRoot(_equipmentStateLayout);
	}

	@Override
	public void attach() {
		// super.attach() runs first, so the component is attached before updates start arriving.
		// Each attach adds the listeners again, and each detach removes them, which keeps add and
		// remove calls paired.
		super.attach();
		_equipmentItem.addEquipmentStateChangeListeners();
	}

	@Override
	public void detach() {
		// Removing the listeners on detach stops a component that is no longer shown from being
		// updated.
		super.detach();
		_equipmentItem.removeEquipmentStateChangeListeners();
	}

	/**
	 * setSizeUndefined sizes the label to its text instead of stretching it across the layout.
	 */
	private Label buildCaptionLabel(final String captionText) {
		final Label captionLabel = new Label(captionText);
		captionLabel.setSizeUndefined();
		captionLabel.addStyleName("captionLabel");
		captionLabel.addStyleName("bold");
		return captionLabel;
	}

	private BindableLabel buildStateLabel() {
		final BindableLabel stateLabel = new BindableLabel();
		stateLabel.setSizeUndefined();
		stateLabel.addStyleName("stateLabel");
		return stateLabel;
	}

	public Label getConnectionStateCaptionLabel() {
		return _connectionStateCaptionLabel;
	}

	public BindableLabel getConnectionStateLabel() {
		return _connectionStateLabel;
	}

	public Label getControlStateCaptionLabel() {
		return _controlStateCaptionLabel;
	}

	/**
	 * The field is a BindableLabel, but this getter declares it as a Label, unlike the
	 * connection-state getter.
	 */
	public Label getControlStateLabel() {
		return _controlStateLabel;
	}

	public Label getProcessStateCaptionLabel() {
		return _processStateCaptionLabel;
	}

	public Label getProcessStateLabel() {
		return _processStateLabel;
	}
}
