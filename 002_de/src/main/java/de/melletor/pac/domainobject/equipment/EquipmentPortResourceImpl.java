/*
 * Stores every port attribute in the inherited property container under the fixed keys declared
 * below, so the class keeps no state of its own. The constructor writes the PTN once. Each setter
 * logs the new value through logInfo before writing it. Each getter falls back to a default when
 * its key is unset: -1 for the PTN, the empty string for the lot id, FALSE for the carrier flags
 * and null for the slot map.
 */
package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.domainobject.DomainObjectType;

import java.util.Arrays;

/**
 * Implementation of a {@link EquipmentPortResource}. Additional
 * property constants defines the attribute names needed for the
 * actual mechanism.
 *
 */
public class EquipmentPortResourceImpl extends EquipmentResourceImpl
		implements EquipmentPortResource {
	/**
	 * Passed to the two-argument EquipmentResourceImpl constructor, so ports carry a different
	 * type than resources built with its one-argument constructor.
	 */
	private static final DomainObjectType TYPE = new DomainObjectType(
			"EquipmentPortResource");

	private static final long serialVersionUID = 1L;

	/** Constant for the attribute name {@value} <br>. */
	private static final String ATTR_SLOT_MAP = "SlotMap";
	private static final String ATTR_LOT_ID = "LotId";
	private static final String ATTR_PTN = "Ptn";
	private static final String ATTR_CARRIER_MAPPED = "CarrierMapped";
	private static final String ATTR_CARRIER_CLAMPED = "CarrierClamped";
	private static final String ATTR_CARRIER_DOCKED = "CarrierDocked";
	private static final String ATTR_CARRIER_PLACED = "CarrierPlaced";

	/**
	 *
	 * @param name
	 *            Unique identifier.
	 * @param ptn
	 *            Port transporter number.
	 */
	public EquipmentPortResourceImpl(String name, int ptn) {
		super(name, TYPE);
		// This is the only place the PTN is written; an instance made by the empty constructor has
		// no PTN stored.
		getPropertyContainer().setInteger(ATTR_PTN, ptn);

	}

	/**
	 * Empty constructor used for {@link java.io.Serializable}.
	 */
	public EquipmentPortResourceImpl() {
	}

	@Override
	public int getPtn() {
		// A port with no stored PTN reads -1, so FilterEquipmentPortResource selects it only when
		// the filter itself uses a negative number.
		return getPropertyContainer().getInteger(ATTR_PTN, -1);
	}

	@Override
	public String getLotId() {
		return getPropertyContainer().getString(ATTR_LOT_ID, "");
	}

	@Override
	public void setLotId(String value) {
		logInfo("setLotId: '" + value + "'.");
		getPropertyContainer().setString(ATTR_LOT_ID, value);
	}

	@Override
	public Boolean isCarrierPlaced() {
		return getPropertyContainer().getBoolean(ATTR_CARRIER_PLACED, Boolean.FALSE);
	}

	@Override
	public void setCarrierPlaced(Boolean value) {
		logInfo("setCarrierPlaced: '" + value + "'.");
		getPropertyContainer().setBoolean(ATTR_CARRIER_PLACED, value);
	}

	@Override
	public Boolean isCarrierDocked() {
		return getPropertyContainer().getBoolean(ATTR_CARRIER_DOCKED, Boolean.FALSE);
	}

	@Override
	public void setCarrierDocked(Boolean value) {
		logInfo("setCarrierDocked: '" + value + "'.");
		getPropertyContainer().setBoolean(ATTR_CARRIER_DOCKED, value);
	}

	@Override
	public Boolean isCarrierClamped() {
		return getPropertyContainer().getBoolean(ATTR_CARRIER_CLAMPED, Boolean.FALSE);
	}

	@Override
	public void setCarrierClamped(Boolean value) {
		logInfo("setCarrierClamped: '" + value + "'.");
		getPropertyContainer().setBoolean(ATTR_CARRIER_CLAMPED, value);
	}

	@Override
	public Boolean isCarrierMapped() {
		return getPropertyContainer().getBoolean(ATTR_CARRIER_MAPPED, Boolean.FALSE);
	}

	@Override
	public void setCarrierMapped(Boolean value) {
		logInfo("setCarrierMapped: '" + value + "'.");
		getPropertyContainer().setBoolean(ATTR_CARRIER_MAPPED, value);
	}

	@Override
	public void setSlotMap(short[] occupied) {
		// Arrays.toString turns {1, 0} into "[1, 0]" and a null array into "null", so logging
		// works for any input.
		logInfo("setSlotMap: '" + Arrays.toString(occupied) + "'.");
		getPropertyContainer().setShortArray(ATTR_SLOT_MAP, occupied);
	}

	@Override
	public short[] getSlotMap() {
		// The null default means callers must handle a port whose slot map was never set.
		return getPropertyContainer().getShortArray(ATTR_SLOT_MAP, null);
	}

}
