/*
 * Describes an equipment as a set of resources, with add, remove and lookup by id, plus accessors
 * for its system id and its process, control and connection states.
 */
package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.domainobject.DomainObjectSet;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.machine.state.ConnectionState;
import de.melletor.pac.machine.state.ControlState;
import de.melletor.pac.machine.state.ProcessState;

/**
 * Represents an equipment as a set of {@link EquipmentResource}s.
 */
public interface Equipment extends DomainObjectSet<EquipmentResource> {

	/**
	 * Shared type key: EquipmentImpl passes it to its base constructor, and EquipmentManagerImpl
	 * registers it with its DomainObjectManager.
	 */
	DomainObjectType TYPE = new DomainObjectType("Equipment");

	String getSystemId();

	EquipmentResource getEquipmentResource(String id);

	EquipmentResource removeEquipmentResource(
			EquipmentResource equipmentResource);

	void addEquipmentResource(EquipmentResource equipmentResource);

	Class<?> getDeoBindingParameterType();

	ProcessState getProcessState();

	ControlState getControlState();

	ConnectionState getConnectionState();
}
