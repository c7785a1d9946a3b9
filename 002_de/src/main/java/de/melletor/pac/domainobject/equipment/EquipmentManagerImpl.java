package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.domainobject.DomainObjectManager;

import java.util.List;

/**
 * Implementation of a simple {@link EquipmentManager} that manages equipments
 * inside the pac. Provides some utility methods to manage resources and
 * equipment ports as well.
 *
 */
public class EquipmentManagerImpl implements
		EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> {

	private DomainObjectManager _domainObjectManager;

	/**
	 *
	 * @param domainObjectManager
	 *            {@link DomainObjectManager} needed to manage all equipments.
	 */
	public EquipmentManagerImpl(DomainObjectManager domainObjectManager) {
		_domainObjectManager = domainObjectManager;
		// Registers the equipment type when the manager is built, before any equipment is added,
		// fetched or listed.
		_domainObjectManager.addType(Equipment.TYPE);
	}

	@Override
	public Equipment createEquipment(String name) {
		// Only builds the object. The domain object manager does not hold it until addEquipment is
		// called.
		return new EquipmentImpl(name);
	}

	@Override
	public Equipment getEquipment(String name) {
		// The cast assumes everything stored under Equipment.TYPE is an Equipment.
		return (Equipment) _domainObjectManager.get(Equipment.TYPE, name);
	}

	@Override
	public List<Equipment> getAllEquipments() {
		return _domainObjectManager.getAll(Equipment.TYPE);
	}

	@Override
	public void addEquipment(Equipment equipment) throws DuplicateItemException {
		_domainObjectManager.add(equipment);
	}

	@Override
	public void removeEquipment(Equipment equipment) {
		_domainObjectManager.remove(equipment);
	}

	@Override
	public EquipmentResource createEquipmentResource(String equipment) {
		return new EquipmentResourceImpl(equipment);
	}

	@Override
	public EquipmentPortResource createEquipmentPortResource(String name,
			int ptn) {
		return new EquipmentPortResourceImpl(name, ptn);
	}

}
