/*
 * Keeps an equipment's resources in the inherited element set, and each resource method hands
 * straight off to addElement, removeElement or getElement. It also holds three state references
 * that only their setters assign. The system id is not stored but read from PacConfig under a key
 * built from the equipment id.
 */
package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.PacConfig;
import de.melletor.pac.domainobject.DomainObjectSetImpl;
import de.melletor.pac.machine.state.ConnectionState;
import de.melletor.pac.machine.state.ControlState;
import de.melletor.pac.machine.state.ProcessState;

/**
 * Implementation of a simple equipment domain object.
 *
 * @see Equipment
 */
public class EquipmentImpl extends DomainObjectSetImpl<EquipmentResource>
		implements Equipment {

	private static final long serialVersionUID = 1L;
	/**
	 * All three state fields stay null until the matching setter runs, so each getter can return
	 * null.
	 */
	private ConnectionState _connectionState;
	private ProcessState _processState;
	private ControlState _controlState;

	/**
	 *
	 * @param id
	 *            Unique identifier.
	 */
	public EquipmentImpl(String id) {
		// Passing Equipment.TYPE gives every instance built with an id the type that
		// EquipmentManagerImpl registers and looks up by.
		super(id, TYPE);
	}

	/**
	 * Empty constructor needed for {@link java.io.Serializable}.
	 */
	public EquipmentImpl() {
	}

	@Override
	public void addEquipmentResource(EquipmentResource equipmentResource) {
		addElement(equipmentResource);
	}

	@Override
	public EquipmentResource removeEquipmentResource(
			EquipmentResource equipmentResource) {
		return removeElement(equipmentResource);
	}

	@Override
	public EquipmentResource getEquipmentResource(String id) {
		return getElement(id);
	}

	@Override
	public Class<?> getDeoBindingParameterType() {
		// Returns the interface class, not the concrete class, whatever subclass is running.
		return Equipment.class;
	}

	@Override
	public ProcessState getProcessState() {
		return _processState;
	}

	public void setProcessState(ProcessState processState) {
		_processState = processState;
	}

	@Override
	public ControlState getControlState() {
		return _controlState;
	}

	public void setControlState(ControlState controlState) {
		_controlState = controlState;
	}

	/**
	 * @param connectionState
	 *            new connectionState of the equipment.
	 * @see de.melletor.pac.machine.state.ConnectionState
	 */
	public void setConnectionState(ConnectionState connectionState) {
		_connectionState = connectionState;
	}

	@Override
	public ConnectionState getConnectionState() {
		return _connectionState;
	}

	@Override
	public String getSystemId() {
		// For id "E1" the key is "E1.SystemId"; if that property is absent, the empty string comes
		// back.
		return PacConfig.getStringProperty(getId() + ".SystemId", "");
	}
}
