package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * Default implementation of an equipment resource.
 */
public class EquipmentResourceImpl extends DomainObjectImpl implements
		EquipmentResource {

	private static final DomainObjectType TYPE = new DomainObjectType(
			"EquipmentResource");

	private static final long serialVersionUID = 1L;

	/**
	 *
	 * @param name
	 *            Unique identifier.
	 */
	public EquipmentResourceImpl(String name) {
		super(name, TYPE);
	}

	/**
	 * Lets subclasses such as EquipmentPortResourceImpl pass their own domain object type instead
	 * of EquipmentResource.
	 */
	public EquipmentResourceImpl(String id, DomainObjectType type) {
		super(id, type);
	}

	/**
	 * Empty constructor used for {@link java.io.Serializable}.
	 */
	public EquipmentResourceImpl() {

	}

}
