/*
 * Extends an equipment resource with a port transporter number, a lot id, four carrier flags and a
 * slot map; only the number has no setter.
 */
package de.melletor.pac.domainobject.equipment;

public interface EquipmentPortResource extends EquipmentResource {

	int getPtn();

	String getLotId();

	void setLotId(String lotId);

	Boolean isCarrierPlaced();

	void setCarrierPlaced(Boolean carrierPlaced);

	Boolean isCarrierDocked();

	void setCarrierDocked(Boolean carrierDocked);

	Boolean isCarrierClamped();

	void setCarrierClamped(Boolean carrierClamped);

	Boolean isCarrierMapped();

	void setCarrierMapped(Boolean carrierMapped);

	void setSlotMap(short[] occupied);

	short[] getSlotMap();
}
