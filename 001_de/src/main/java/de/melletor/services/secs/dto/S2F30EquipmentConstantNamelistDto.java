/*
 * Maps an S2F30 reply to and from a SecsMessage whose data is a list of six-item lists, one per
 * equipment constant: id, name, minimum, maximum, default and units. EquipmentConstantList holds
 * the entries as Java objects. buildMessage asks each entry for its six-item list and wraps them
 * in an outer list. parseMessage checks for stream 2, function 30, copies the device id and
 * rebuilds the list entry by entry. Name and units have String accessors over ASCII items, while
 * id, limits and default stay raw components of any type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S2F30EquipmentConstantNamelistDto extends SecsSecondary {

	public S2F30EquipmentConstantNamelistDto(EquipmentConstantList equipmentConstantList) {
		super((byte) 2, (byte) 30);
		this.equipmentConstantList = equipmentConstantList;
	}

	public S2F30EquipmentConstantNamelistDto() {
		super((byte) 2, (byte) 30);
	}

	/**
	 * Starts empty; parseMessage replaces it, so a list taken from getEquipmentConstantList before
	 * parsing keeps the old entries.
	 */
	private EquipmentConstantList equipmentConstantList = new EquipmentConstantList();

	public EquipmentConstantList getEquipmentConstantList() {
		return equipmentConstantList;
	}

	public static class EquipmentConstantList {

		public EquipmentConstantList() {
		}

		public EquipmentConstantList(EquipmentConstant... equipmentConstants) {
			for (EquipmentConstant equipmentConstant : equipmentConstants) {
				equipmentConstantList.add(equipmentConstant);
			}
		}

		public EquipmentConstantList(EquipmentConstant equipmentConstant) {
			equipmentConstantList.add(equipmentConstant);
		}

		private List<EquipmentConstant> equipmentConstantList = new ArrayList<>();

		private EquipmentConstant equipmentConstant;

		/**
		 * Appends an empty entry and returns it so the caller can fill it with the chained
		 * setters; entries are sent in the order they were added.
		 */
		public EquipmentConstant addEquipmentConstant() {
			EquipmentConstant element = new EquipmentConstant();
			equipmentConstantList.add(element);
			return element;
		}

		public EquipmentConstant getEquipmentConstant(int index) {
			return equipmentConstantList.get(index);
		}

		public int getSize() {
			return equipmentConstantList.size();
		}

		/**
		 * Entries go out in list order; an empty list sends an empty outer list.
		 */
		private SecsComposite buildMessage() {
			SecsComposite subModel = new SecsComposite();
			for (int index = 0; index < equipmentConstantList.size(); index++) {
				subModel.add(equipmentConstantList.get(index).buildMessage());
			}
			return subModel;
		}

		/**
		 * Each child must be a list, or the cast throws; a null list adds nothing, and parsed
		 * entries are appended after any already present.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null)
				for (int index = 0; index < subModel.getSize(); index++) {
					SecsComposite subElement = (SecsComposite) subModel.getChild(index);
					this.addEquipmentConstant().parseMessage(subElement);
				}
		}

		/**
		 * Lazily adds one entry and returns that same entry on later calls. Parsing never sets
		 * this field, so on a parsed list the first call appends a new entry; for example, three
		 * parsed entries plus one call give a size of 4.
		 */
		public EquipmentConstant initEquipmentConstant() {
			if (equipmentConstant == null)
				equipmentConstant = addEquipmentConstant();
			return equipmentConstant;
		}

		public static class EquipmentConstant {

			private SecsComponent<?> eCID;

			public EquipmentConstant setECID(SecsComponent<?> eCID) {
				this.eCID = eCID;
				return this;
			}

			public SecsComponent<?> getECID() {
				return eCID;
			}

			public EquipmentConstant setECNameComponent(SecsComponent<?> eCNameComponent) {
				this.eCName = eCNameComponent;
				return this;
			}

			public SecsComponent<?> getECNameComponent() {
				return eCName;
			}

			/**
			 * Name and units start as empty ASCII items, so their String getters work before any
			 * set call; id, minimum, maximum and default start null.
			 */
			private SecsComponent<?> eCName = new SecsAsciiItem("");

			private SecsComponent<?> eCMin;

			private SecsComponent<?> eCMax;

			private SecsComponent<?> eCDefault;

			public EquipmentConstant setECName(String eCName) {
				setECNameComponent(new SecsAsciiItem(eCName));
				return this;
			}

			public String getECName() {
				return ((SecsAsciiItem) this.eCName).getString();
			}

			public EquipmentConstant setECMin(SecsComponent<?> eCMin) {
				this.eCMin = eCMin;
				return this;
			}

			public SecsComponent<?> getECMin() {
				return eCMin;
			}

			public EquipmentConstant setECMax(SecsComponent<?> eCMax) {
				this.eCMax = eCMax;
				return this;
			}

			public SecsComponent<?> getECMax() {
				return eCMax;
			}

			public EquipmentConstant setECDefault(SecsComponent<?> eCDefault) {
				this.eCDefault = eCDefault;
				return this;
			}

			public SecsComponent<?> getECDefault() {
				return eCDefault;
			}

			public EquipmentConstant setUnitsComponent(SecsComponent<?> unitsComponent) {
				this.units = unitsComponent;
				return this;
			}

			public SecsComponent<?> getUnitsComponent() {
				return units;
			}

			private SecsComponent<?> units = new SecsAsciiItem("");

			public EquipmentConstant setUnits(String units) {
				setUnitsComponent(new SecsAsciiItem(units));
				return this;
			}

			public String getUnits() {
				return ((SecsAsciiItem) this.units).getString();
			}

			/**
			 * Takes name and units as ASCII items so their String getters keep working; id, limits
			 * and default may be any component.
			 */
			public EquipmentConstant(SecsComponent<?> eCID, SecsAsciiItem eCName, SecsComponent<?> eCMin, SecsComponent<?> eCMax,
					SecsComponent<?> eCDefault, SecsAsciiItem units) {
				super();
				this.eCID = eCID;
				this.eCName = eCName;
				this.eCMin = eCMin;
				this.eCMax = eCMax;
				this.eCDefault = eCDefault;
				this.units = units;
			}

			public EquipmentConstant() {
			}

			/**
			 * Null fields go out as empty ASCII items, so all six positions are always sent and a
			 * reader working by position finds each field in its place.
			 */
			private SecsComponent<?> buildMessage() {
				SecsComposite subModel = new SecsComposite();
				subModel.add(this.eCID != null ? this.eCID : new SecsAsciiItem(""));
				subModel.add(this.eCName != null ? this.eCName : new SecsAsciiItem(""));
				subModel.add(this.eCMin != null ? this.eCMin : new SecsAsciiItem(""));
				subModel.add(this.eCMax != null ? this.eCMax : new SecsAsciiItem(""));
				subModel.add(this.eCDefault != null ? this.eCDefault : new SecsAsciiItem(""));
				subModel.add(this.units != null ? this.units : new SecsAsciiItem(""));
				return subModel;
			}

			/**
			 * Reads by position 0 to 5, and a shorter list leaves the rest unchanged. For example,
			 * a three-item list sets id, name and minimum, keeps maximum and default null and
			 * leaves units empty.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					if (subModel.getSize() > 0)
						this.eCID = subModel.getChild(0);
					if (subModel.getSize() > 1)
						this.eCName = subModel.getChild(1);
					if (subModel.getSize() > 2)
						this.eCMin = subModel.getChild(2);
					if (subModel.getSize() > 3)
						this.eCMax = subModel.getChild(3);
					if (subModel.getSize() > 4)
						this.eCDefault = subModel.getChild(4);
					if (subModel.getSize() > 5)
						this.units = subModel.getChild(5);
				}
			}

		}

	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE counts as no device id, so the constructor without one is used.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, equipmentConstantList.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, equipmentConstantList.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}

		this.setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();

		// Parsing goes into a fresh list, dropping entries added before; null message data leaves
		// it empty.
		equipmentConstantList = new EquipmentConstantList();
		equipmentConstantList.parseMessage((SecsComposite) dataComponent);

	}

}
