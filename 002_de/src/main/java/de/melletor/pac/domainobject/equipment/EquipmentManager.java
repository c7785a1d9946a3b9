package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.DuplicateItemException;

import java.util.List;

/**
 * Manages equipment domain objects and their corresponding resources like
 * ports.
 *
 */
public interface EquipmentManager<E extends Equipment, ER extends EquipmentResource, EPR extends EquipmentPortResource> {

	/**
	 * Creates new equipment domain object with a given name.
	 *
	 * @param name
	 *            Is the new name of the equipment.
	 * @return new equipment with the given name.
	 */
	public E createEquipment(String name);

	/**
	 * Returns a list of all equipment domain objects added to the pac.
	 *
	 * @return all added equipments.
	 */
	public List<E> getAllEquipments();

	/**
	 * Adds a given equipment to the pac.
	 *
	 * @param equipment
	 *            The equipment that is added to the pac.
	 * @throws DuplicateItemException
	 *             if the equipment with the given name is already added.
	 */
	public void addEquipment(E equipment) throws DuplicateItemException;

	/**
	 * Removes the domain object from the pac.
	 *
	 * @param equipment
	 *            The equipment to remove.
	 */
	public void removeEquipment(E equipment);

	/**
	 * Returns the equipment with the given name or {@code null} if no
	 * equipment with the given name is added.
	 *
	 * @param name
	 *            of the equipment.
	 * @return the equipment with the given name.
	 */
	public E getEquipment(String name);

	/**
	 * Creates a new equipment resource with the given name.
	 *
	 * @param value
	 *            Is the name of the resource.
	 * @return {@code EquipmentResource} with the given name.
	 */
	public ER createEquipmentResource(String value);

	/**
	 * Returns a {@code EquipmentPortResource} which is initialized with the
	 * given name and the given port transporter number (PTN)
	 *
	 * @param name
	 *            Is the name of the port resource.
	 * @param ptn
	 *            Is the port transporter number.
	 * @return the new port resource.
	 */
	public EPR createEquipmentPortResource(String name, int ptn);

}
