/*
 * Maps the S3F17 primary message to a tree of nested objects and back again. Data holds five items
 * in order: dataId, carrierAction, carrierId, ptn and a list of carrier attributes. Each nested
 * class turns its fields into a SecsComposite list with buildMessage and fills them back from such
 * a list with parseMessage. The outer buildMessage wraps Data's list in a SecsMessage for stream
 * 3, function 17. The outer parseMessage checks the stream and function and then replaces data
 * with a fresh Data parsed from the message body. Nearly every read goes by position, so the order
 * each buildMessage writes must match the order its parseMessage reads; only carrier attributes
 * are picked through attributeIndex.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

/**
 * Abstract and generic over the acknowledge DTO type T, so a concrete subclass fixes which S3F18
 * acknowledge type goes with it. Both constructors hand stream 3 and function 17 to SecsPrimary,
 * and parseMessage compares incoming messages against those values through getStream and
 * getFunction.
 */
public abstract class S3F17ProceedWithCarrier25RequestDto<T extends S3F18ProceedWithCarrier25AcknowledgeDto> extends SecsPrimary<T> {

	/**
	 * Java runs the field initializer of data after super and before this body, so the Data passed
	 * in replaces the default one. A null argument leaves data null, and buildMessage then fails
	 * with a NullPointerException when it calls data.buildMessage.
	 */
	public S3F17ProceedWithCarrier25RequestDto(Data data) {
		super((byte) 3, (byte) 17);
		this.data = data;
	}

	/**
	 * data keeps its default Data. That Data has carrierAction "ProceedWithCarrier", an empty
	 * carrierId, a null dataId and ptn, and an empty CarrierAttributes.
	 */
	public S3F17ProceedWithCarrier25RequestDto() {
		super((byte) 3, (byte) 17);
	}

	/**
	 * parseMessage replaces this object as a whole. A Data reference taken from getData before a
	 * parse keeps the old values and no longer affects what buildMessage sends.
	 */
	private Data data = new Data();
	/**
	 * Returns the live object rather than a copy, so edits made through it change the next
	 * buildMessage result.
	 */
	public Data getData() { return data; }

	/**
	 * Holds the five top-level items. buildMessage always writes dataId and ptn, filling in an
	 * empty item when one is null. carrierAction, carrierId and carrierAttributes are written only
	 * when non-null, so their indices depend on the fields before them.
	 */
	public static class Data {

		/**
		 * No default, and any component type is accepted. When left null it is sent as an empty
		 * ASCII item, so the items after it keep their indices.
		 */
		private SecsComponent<?> dataId;
		/**
		 * The same component object is added to the built list, so later changes to it show up in
		 * the message.
		 */
		public Data setDataId(SecsComponent<?> value) { this.dataId = value; return this; }
		public SecsComponent<?> getDataId() { return dataId; }
	
		/**
		 * Default action text. dataId is always written first, so this item sits at index 1
		 * whenever it is non-null, and that is the index parseMessage reads it from.
		 */
		private SecsComponent<?> carrierAction = new SecsAsciiItem("ProceedWithCarrier");
		public Data setCarrierActionComponent(SecsComponent<?> value) { this.carrierAction = value; return this; }
		public SecsComponent<?> getCarrierActionComponent() { return carrierAction; }
		/**
		 * Wraps the text in a new SecsAsciiItem, replacing any component set before, including one
		 * of another item type.
		 */
		public Data setCarrierAction(String value) { setCarrierActionComponent(new SecsAsciiItem(value)); return this; }
		/**
		 * Casts the stored component. It throws ClassCastException if a non-ASCII component was
		 * set or parsed into this field, and NullPointerException if the field is null.
		 */
		public String getCarrierAction() { return ((SecsAsciiItem) carrierAction).getString(); }
	
		/**
		 * Starts as an empty ASCII item, so a fresh Data sends an empty carrier id rather than
		 * leaving the item out. It lands at index 2 only when carrierAction is non-null.
		 */
		private SecsComponent<?> carrierId = new SecsAsciiItem("");
		public Data setCarrierIdComponent(SecsComponent<?> value) { this.carrierId = value; return this; }
		public SecsComponent<?> getCarrierIdComponent() { return carrierId; }
		/**
		 * Like setCarrierAction, this always stores a new ASCII item. getCarrierId depends on
		 * that, because its cast fails on any other item type.
		 */
		public Data setCarrierId(String value) { setCarrierIdComponent(new SecsAsciiItem(value)); return this; }
		public String getCarrierId() { return ((SecsAsciiItem) carrierId).getString(); }
	
		/**
		 * No default. When left null it is sent as an empty U1 item, so carrierAttributes stays at
		 * index 4.
		 */
		private SecsComponent<?> ptn;
		/**
		 * Stored as given. parseMessage fills it from child 3 of the data list, whatever the item
		 * type is.
		 */
		public Data setPtn(SecsComponent<?> value) { this.ptn = value; return this; }
		public SecsComponent<?> getPtn() { return ptn; }
	
		/**
		 * Non-null by default, so a freshly built Data has five items and the last one is an empty
		 * list. This holds until an attribute is created through an init method.
		 */
		private CarrierAttributes carrierAttributes = new CarrierAttributes();
		/**
		 * There is no setter. Attributes are added by calling the init methods on the returned
		 * object, and the whole object is swapped only by the Data constructor or by parseMessage.
		 */
		public CarrierAttributes getCarrierAttributes() { return carrierAttributes; }
	
		/**
		 * Each of the five attribute objects stays null until its init method runs or parseMessage
		 * finds it, and null attributes are not built. Each one builds a two-item list: a name
		 * item, then its value.
		 */
		public static class CarrierAttributes {
	
			/**
			 * The build order is capacity, usage, substrate count, content map, slot map. Index
			 * values 0 to 4 from attributeIndex select these same fields in the same order during
			 * parsing.
			 */
			private CapacityAttribute capacityAttribute;
			private UsageAttribute usageAttribute;
			private SubstrateCountAttribute substrateCountAttribute;
			private ContentMapAttribute contentMapAttribute;
			private SlotMapAttribute slotMapAttribute;
	
			/**
			 * Creates the attribute only on the first call and returns the same object afterwards.
			 * Calling it is what makes a capacity pair appear in the built message.
			 */
			public CapacityAttribute initCapacityAttribute() {
				if (capacityAttribute==null) capacityAttribute = new CapacityAttribute();
				return capacityAttribute;
			}
	
			/**
			 * A name item followed by a numeric value, built as a list of up to two items.
			 */
			public static class CapacityAttribute {
	
				/**
				 * The name item always comes first in the pair. A custom id changes the name
				 * written to the message, and with it what attributeIndex sees when the pair is
				 * parsed.
				 */
				private SecsComponent<?> id = new SecsAsciiItem("Capacity");
				public CapacityAttribute setIdComponent(SecsComponent<?> value) { this.id = value; return this; }
				public SecsComponent<?> getIdComponent() { return id; }
				public CapacityAttribute setId(String value) { setIdComponent(new SecsAsciiItem(value)); return this; }
				public String getId() { return ((SecsAsciiItem) id).getString(); }
	
				/**
				 * No default. Until setData is called the pair is built with only its name item,
				 * and parsing such a one-item pair leaves this field null.
				 */
				private SecsComponent<?> data;
				public CapacityAttribute setData(SecsNumberItem<?> value) { this.data = value; return this; }
				/**
				 * Returns null when unset. It throws ClassCastException when a parsed child at
				 * index 1 is not a SecsNumberItem, because parseMessage stores children without
				 * checking their type.
				 */
				public SecsNumberItem<?> getData() { return (SecsNumberItem<?>) data; }
	
				public CapacityAttribute() {
					// do nothing
				}
	
				/**
				 * Stores both arguments as given. A null id is skipped by buildMessage, so the
				 * number moves to index 0 and would parse back into id instead of data.
				 */
				public CapacityAttribute(SecsAsciiItem id, SecsNumberItem<?> data) {
					this.id = id;
					this.data = data;
				}
	
				/**
				 * Writes id and then data, skipping whichever is null, so the list has zero, one
				 * or two items.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (id!=null) composite.add(id);
					if (data!=null) composite.add(data);
					return composite;
				}
	
				/**
				 * Each test compares the child count with the current index and then increments
				 * it, so getChild(size-1) reads the index just tested. With one child: 1>0 passes
				 * and child 0 goes into id; 1>1 fails, so data keeps its current value. Extra
				 * children after index 1 are ignored.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel==null) return;
					int size;
					size=0;
					if (subModel.getSize()>size++) id = subModel.getChild(size-1);
					if (subModel.getSize()>size++) data = subModel.getChild(size-1);
				}
	
			}
	
			/**
			 * Same lazy pattern as initCapacityAttribute. Repeated calls return the one
			 * UsageAttribute held in usageAttribute.
			 */
			public UsageAttribute initUsageAttribute() {
				if (usageAttribute==null) usageAttribute = new UsageAttribute();
				return usageAttribute;
			}
	
			/**
			 * Name plus a text value. Unlike the capacity pair, both items have defaults, so a new
			 * instance builds a full two-item list.
			 */
			public static class UsageAttribute {
	
				/**
				 * Default name item, placed at index 0 of the pair.
				 */
				private SecsComponent<?> id = new SecsAsciiItem("Usage");
				public UsageAttribute setIdComponent(SecsComponent<?> value) { this.id = value; return this; }
				public SecsComponent<?> getIdComponent() { return id; }
				public UsageAttribute setId(String value) { setIdComponent(new SecsAsciiItem(value)); return this; }
				public String getId() { return ((SecsAsciiItem) id).getString(); }
	
				/**
				 * Starts as an empty ASCII item, so an initialised usage attribute sends an empty
				 * value rather than leaving the value out.
				 */
				private SecsComponent<?> data = new SecsAsciiItem("");
				public UsageAttribute setDataComponent(SecsComponent<?> value) { this.data = value; return this; }
				public SecsComponent<?> getDataComponent() { return data; }
				public UsageAttribute setData(String value) { setDataComponent(new SecsAsciiItem(value)); return this; }
				/**
				 * The cast fails with ClassCastException if a non-ASCII child was parsed into
				 * data, or if a component of another type was set.
				 */
				public String getData() { return ((SecsAsciiItem) data).getString(); }
	
				public UsageAttribute() {
					// do nothing
				}
	
				/**
				 * A null argument is stored and then skipped when building, which shortens the
				 * pair and moves data to index 0.
				 */
				public UsageAttribute(SecsAsciiItem id, SecsAsciiItem data) {
					this.id = id;
					this.data = data;
				}
	
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (id!=null) composite.add(id);
					if (data!=null) composite.add(data);
					return composite;
				}
	
				/**
				 * Children are stored without type checks. A numeric child at index 1 is accepted
				 * here, and only getData fails later.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel==null) return;
					int size;
					size=0;
					if (subModel.getSize()>size++) id = subModel.getChild(size-1);
					if (subModel.getSize()>size++) data = subModel.getChild(size-1);
				}
	
			}
	
			/**
			 * Creates the substrate-count attribute once and returns the same object on later
			 * calls.
			 */
			public SubstrateCountAttribute initSubstrateCountAttribute() {
				if (substrateCountAttribute==null) substrateCountAttribute = new SubstrateCountAttribute();
				return substrateCountAttribute;
			}
	
			/**
			 * Name plus a numeric count. It has the same shape as the capacity attribute, and its
			 * value is null until set.
			 */
			public static class SubstrateCountAttribute {
	
				/**
				 * Default name item at index 0 of the pair.
				 */
				private SecsComponent<?> id = new SecsAsciiItem("SubstrateCount");
				public SubstrateCountAttribute setIdComponent(SecsComponent<?> value) { this.id = value; return this; }
				public SecsComponent<?> getIdComponent() { return id; }
				public SubstrateCountAttribute setId(String value) { setIdComponent(new SecsAsciiItem(value)); return this; }
				public String getId() { return ((SecsAsciiItem) id).getString(); }
	
				/**
				 * Null until setData, so an initialised but unset count builds a one-item list
				 * holding only the name.
				 */
				private SecsComponent<?> data;
				public SubstrateCountAttribute setData(SecsNumberItem<?> value) { this.data = value; return this; }
				public SecsNumberItem<?> getData() { return (SecsNumberItem<?>) data; }
	
				public SubstrateCountAttribute() {
					// do nothing
				}
	
				/**
				 * Both arguments are stored as given. A null id shifts the number to index 0 in
				 * the built pair.
				 */
				public SubstrateCountAttribute(SecsAsciiItem id, SecsNumberItem<?> data) {
					this.id = id;
					this.data = data;
				}
	
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (id!=null) composite.add(id);
					if (data!=null) composite.add(data);
					return composite;
				}
	
				/**
				 * Reads child 0 into id and child 1 into data where they exist. A missing child
				 * leaves the field with the value it had, which for a freshly created attribute is
				 * the default name or null.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel==null) return;
					int size;
					size=0;
					if (subModel.getSize()>size++) id = subModel.getChild(size-1);
					if (subModel.getSize()>size++) data = subModel.getChild(size-1);
				}
	
			}
	
			/**
			 * Lazy creation. The content map only appears in the message once this runs or a parse
			 * creates it.
			 */
			public ContentMapAttribute initContentMapAttribute() {
				if (contentMapAttribute==null) contentMapAttribute = new ContentMapAttribute();
				return contentMapAttribute;
			}
	
			/**
			 * Pairs the name item with a nested list of 25 lot/substrate pairs held by
			 * ContentMapElement.
			 */
			public static class ContentMapAttribute {
	
				/**
				 * Default name item at index 0 of the pair.
				 */
				private SecsComponent<?> id = new SecsAsciiItem("ContentMap");
				public ContentMapAttribute setIdComponent(SecsComponent<?> value) { this.id = value; return this; }
				public SecsComponent<?> getIdComponent() { return id; }
				public ContentMapAttribute setId(String value) { setIdComponent(new SecsAsciiItem(value)); return this; }
				public String getId() { return ((SecsAsciiItem) id).getString(); }
	
				/**
				 * Null until initContentMapElement runs or parseMessage fills it. While null, the
				 * pair is built with only its name item.
				 */
				private ContentMapElement contentMapElement;
				/**
				 * Creates the element on first call and returns it afterwards. Its 25 slots start
				 * as pairs of empty strings.
				 */
				public ContentMapElement initContentMapElement() {
					if (contentMapElement==null) contentMapElement = new ContentMapElement();
					return contentMapElement;
				}
	
				/**
				 * Unlike SlotMap, every one of the 25 slots starts as a non-null object. A default
				 * element therefore builds 25 two-item lists of empty ASCII strings, and a caller
				 * only fills the slots it needs.
				 */
				public static class ContentMapElement {
	
					/**
					 * First entry, index 0, in the built list. parseMessage fills it from child 0
					 * when the list has at least one child.
					 */
					private Slot1 slot1 = new Slot1();
					public Slot1 getSlot1() { return slot1; }
	
					/**
					 * One slot entry: a lot id and a substrate id, built as a list of up to two
					 * ASCII items.
					 */
					public static class Slot1 {
	
						/**
						 * Empty text by default, so an untouched slot still sends a lot id item.
						 */
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot1 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot1 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						/**
						 * Casts to SecsAsciiItem. It throws ClassCastException if a non-ASCII item
						 * was parsed or set, and NullPointerException if lotId is null.
						 */
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						/**
						 * Empty text by default and written after lotId, at index 1 of the slot
						 * pair.
						 */
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot1 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot1 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot1() {
							// do nothing
						}
	
						/**
						 * A null argument is skipped when building. With lotId null, substrateId
						 * moves to index 0 and parses back as lotId.
						 */
						public Slot1(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						/**
						 * Writes lotId and then substrateId, skipping nulls, so a slot list can
						 * hold 0, 1 or 2 items.
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						/**
						 * Reads child 0 into lotId and child 1 into substrateId. A field whose
						 * child is missing keeps its default empty item, because the caller
						 * creates a fresh slot first.
						 */
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Built at index 1 when slot1 is non-null. parseMessage fills it from child 1
					 * when the list has at least 2 children.
					 */
					private Slot2 slot2 = new Slot2();
					public Slot2 getSlot2() { return slot2; }
	
					public static class Slot2 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot2 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot2 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot2 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot2 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot2() {
							// do nothing
						}
	
						public Slot2(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 2 when both earlier slots are non-null, and read from child 2 when
					 * there are at least 3 children.
					 */
					private Slot3 slot3 = new Slot3();
					public Slot3 getSlot3() { return slot3; }
	
					public static class Slot3 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot3 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot3 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot3 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot3 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot3() {
							// do nothing
						}
	
						public Slot3(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 3 in the built list if slots 1 to 3 are present. parseMessage needs 4
					 * or more children to replace it.
					 */
					private Slot4 slot4 = new Slot4();
					public Slot4 getSlot4() { return slot4; }
	
					public static class Slot4 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot4 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot4 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot4 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot4 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot4() {
							// do nothing
						}
	
						public Slot4(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 4 when no earlier slot is null. It is read only when the list has at
					 * least 5 children.
					 */
					private Slot5 slot5 = new Slot5();
					public Slot5 getSlot5() { return slot5; }
	
					public static class Slot5 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot5 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot5 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot5 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot5 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot5() {
							// do nothing
						}
	
						public Slot5(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 6-1 = 5. It is replaced on parse only when there are at least 6
					 * children.
					 */
					private Slot6 slot6 = new Slot6();
					public Slot6 getSlot6() { return slot6; }
	
					public static class Slot6 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot6 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot6 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot6 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot6 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot6() {
							// do nothing
						}
	
						public Slot6(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 6 if slots 1 to 6 are non-null, and read from child 6 of a list with 7
					 * or more children.
					 */
					private Slot7 slot7 = new Slot7();
					public Slot7 getSlot7() { return slot7; }
	
					public static class Slot7 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot7 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot7 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot7 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot7 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot7() {
							// do nothing
						}
	
						public Slot7(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 7. A list of fewer than 8 children leaves the current default pair in
					 * place.
					 */
					private Slot8 slot8 = new Slot8();
					public Slot8 getSlot8() { return slot8; }
	
					public static class Slot8 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot8 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot8 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot8 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot8 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot8() {
							// do nothing
						}
	
						public Slot8(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 8 when every earlier slot is set. It needs at least 9 children to be
					 * parsed.
					 */
					private Slot9 slot9 = new Slot9();
					public Slot9 getSlot9() { return slot9; }
	
					public static class Slot9 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot9 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot9 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot9 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot9 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot9() {
							// do nothing
						}
	
						public Slot9(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 9. Parsing reads it from child 9 when the list has at least 10
					 * children.
					 */
					private Slot10 slot10 = new Slot10();
					public Slot10 getSlot10() { return slot10; }
	
					public static class Slot10 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot10 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot10 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot10 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot10 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot10() {
							// do nothing
						}
	
						public Slot10(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 10, read when there are 11 or more children. A null earlier slot moves
					 * this entry down one index when building.
					 */
					private Slot11 slot11 = new Slot11();
					public Slot11 getSlot11() { return slot11; }
	
					public static class Slot11 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot11 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot11 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot11 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot11 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot11() {
							// do nothing
						}
	
						public Slot11(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 11, and parsed from child 11 only if at least 12 children exist.
					 */
					private Slot12 slot12 = new Slot12();
					public Slot12 getSlot12() { return slot12; }
	
					public static class Slot12 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot12 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot12 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot12 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot12 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot12() {
							// do nothing
						}
	
						public Slot12(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 12 with all earlier slots present. It is replaced by parsing only from
					 * lists of 13 or more children.
					 */
					private Slot13 slot13 = new Slot13();
					public Slot13 getSlot13() { return slot13; }
	
					public static class Slot13 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot13 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot13 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot13 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot13 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot13() {
							// do nothing
						}
	
						public Slot13(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 13. With fewer than 14 children it keeps its empty-string pair after a
					 * parse.
					 */
					private Slot14 slot14 = new Slot14();
					public Slot14 getSlot14() { return slot14; }
	
					public static class Slot14 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot14 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot14 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot14 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot14 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot14() {
							// do nothing
						}
	
						public Slot14(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 14, read from child 14 when the list holds at least 15 children.
					 */
					private Slot15 slot15 = new Slot15();
					public Slot15 getSlot15() { return slot15; }
	
					public static class Slot15 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot15 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot15 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot15 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot15 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot15() {
							// do nothing
						}
	
						public Slot15(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 15 when no earlier slot is null. It needs 16 or more children to be
					 * parsed.
					 */
					private Slot16 slot16 = new Slot16();
					public Slot16 getSlot16() { return slot16; }
	
					public static class Slot16 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot16 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot16 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot16 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot16 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot16() {
							// do nothing
						}
	
						public Slot16(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 16, parsed when at least 17 children are present.
					 */
					private Slot17 slot17 = new Slot17();
					public Slot17 getSlot17() { return slot17; }
	
					public static class Slot17 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot17 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot17 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot17 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot17 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot17() {
							// do nothing
						}
	
						public Slot17(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 17. A list of 18 or more children is needed to replace it.
					 */
					private Slot18 slot18 = new Slot18();
					public Slot18 getSlot18() { return slot18; }
	
					public static class Slot18 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot18 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot18 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot18 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot18 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot18() {
							// do nothing
						}
	
						public Slot18(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 18, read from child 18 when there are at least 19 children.
					 */
					private Slot19 slot19 = new Slot19();
					public Slot19 getSlot19() { return slot19; }
	
					public static class Slot19 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot19 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot19 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot19 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot19 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot19() {
							// do nothing
						}
	
						public Slot19(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 19 if slots 1 to 19 are non-null, and parsed from lists of 20 or more
					 * children.
					 */
					private Slot20 slot20 = new Slot20();
					public Slot20 getSlot20() { return slot20; }
	
					public static class Slot20 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot20 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot20 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot20 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot20 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot20() {
							// do nothing
						}
	
						public Slot20(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 20. It needs at least 21 children to be replaced on parse.
					 */
					private Slot21 slot21 = new Slot21();
					public Slot21 getSlot21() { return slot21; }
	
					public static class Slot21 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot21 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot21 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot21 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot21 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot21() {
							// do nothing
						}
	
						public Slot21(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 21, read from child 21 when the list holds 22 or more children.
					 */
					private Slot22 slot22 = new Slot22();
					public Slot22 getSlot22() { return slot22; }
	
					public static class Slot22 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot22 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot22 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot22 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot22 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot22() {
							// do nothing
						}
	
						public Slot22(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 22 when every earlier slot is set, and parsed from lists of at least
					 * 23 children.
					 */
					private Slot23 slot23 = new Slot23();
					public Slot23 getSlot23() { return slot23; }
	
					public static class Slot23 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot23 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot23 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot23 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot23 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot23() {
							// do nothing
						}
	
						public Slot23(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Index 23. A list with 24 or more children replaces it.
					 */
					private Slot24 slot24 = new Slot24();
					public Slot24 getSlot24() { return slot24; }
	
					public static class Slot24 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot24 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot24 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot24 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot24 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot24() {
							// do nothing
						}
	
						public Slot24(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Last slot, index 24. Only a list of all 25 children reaches it on parse;
					 * parseMessage ignores any children beyond index 24.
					 */
					private Slot25 slot25 = new Slot25();
					public Slot25 getSlot25() { return slot25; }
	
					public static class Slot25 {
	
						private SecsComponent<?> lotId = new SecsAsciiItem("");
						public Slot25 setLotIdComponent(SecsComponent<?> value) { this.lotId = value; return this; }
						public SecsComponent<?> getLotIdComponent() { return lotId; }
						public Slot25 setLotId(String value) { setLotIdComponent(new SecsAsciiItem(value)); return this; }
						public String getLotId() { return ((SecsAsciiItem) lotId).getString(); }
	
						private SecsComponent<?> substrateId = new SecsAsciiItem("");
						public Slot25 setSubstrateIdComponent(SecsComponent<?> value) { this.substrateId = value; return this; }
						public SecsComponent<?> getSubstrateIdComponent() { return substrateId; }
						public Slot25 setSubstrateId(String value) { setSubstrateIdComponent(new SecsAsciiItem(value)); return this; }
						public String getSubstrateId() { return ((SecsAsciiItem) substrateId).getString(); }
	
						public Slot25() {
							// do nothing
						}
	
						public Slot25(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
							this.lotId = lotId;
							this.substrateId = substrateId;
						}
	
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lotId!=null) composite.add(lotId);
							if (substrateId!=null) composite.add(substrateId);
							return composite;
						}
	
						private final void parseMessage(SecsComposite subModel) {
							if (subModel==null) return;
							int size;
							size=0;
							if (subModel.getSize()>size++) lotId = subModel.getChild(size-1);
							if (subModel.getSize()>size++) substrateId = subModel.getChild(size-1);
						}
	
					}
	
					/**
					 * Leaves all 25 slots at their default empty-string pairs.
					 */
					public ContentMapElement() {
						// do nothing
					}
	
					/**
					 * All 25 arguments are stored as given. A null slot is skipped by
					 * buildMessage, which moves every later slot down one index in the message.
					 */
					public ContentMapElement(Slot1 slot1, Slot2 slot2, Slot3 slot3, Slot4 slot4, Slot5 slot5, Slot6 slot6, Slot7 slot7, Slot8 slot8, Slot9 slot9, Slot10 slot10, Slot11 slot11, Slot12 slot12, Slot13 slot13, Slot14 slot14, Slot15 slot15, Slot16 slot16, Slot17 slot17, Slot18 slot18, Slot19 slot19, Slot20 slot20, Slot21 slot21, Slot22 slot22, Slot23 slot23, Slot24 slot24, Slot25 slot25) {
						this.slot1 = slot1;
						this.slot2 = slot2;
						this.slot3 = slot3;
						this.slot4 = slot4;
						this.slot5 = slot5;
						this.slot6 = slot6;
						this.slot7 = slot7;
						this.slot8 = slot8;
						this.slot9 = slot9;
						this.slot10 = slot10;
						this.slot11 = slot11;
						this.slot12 = slot12;
						this.slot13 = slot13;
						this.slot14 = slot14;
						this.slot15 = slot15;
						this.slot16 = slot16;
						this.slot17 = slot17;
						this.slot18 = slot18;
						this.slot19 = slot19;
						this.slot20 = slot20;
						this.slot21 = slot21;
						this.slot22 = slot22;
						this.slot23 = slot23;
						this.slot24 = slot24;
						this.slot25 = slot25;
					}
	
					/**
					 * Writes the slots in numeric order, skipping nulls. Worked case: with slot3
					 * null the list has 24 entries and slot4 sits at index 2, so a parse puts it
					 * back into slot3 and slot25 keeps its default.
					 */
					private SecsComponent<?> buildMessage() {
						SecsComposite composite = new SecsComposite();
						if (slot1!=null) composite.add(slot1.buildMessage());
						if (slot2!=null) composite.add(slot2.buildMessage());
						if (slot3!=null) composite.add(slot3.buildMessage());
						if (slot4!=null) composite.add(slot4.buildMessage());
						if (slot5!=null) composite.add(slot5.buildMessage());
						if (slot6!=null) composite.add(slot6.buildMessage());
						if (slot7!=null) composite.add(slot7.buildMessage());
						if (slot8!=null) composite.add(slot8.buildMessage());
						if (slot9!=null) composite.add(slot9.buildMessage());
						if (slot10!=null) composite.add(slot10.buildMessage());
						if (slot11!=null) composite.add(slot11.buildMessage());
						if (slot12!=null) composite.add(slot12.buildMessage());
						if (slot13!=null) composite.add(slot13.buildMessage());
						if (slot14!=null) composite.add(slot14.buildMessage());
						if (slot15!=null) composite.add(slot15.buildMessage());
						if (slot16!=null) composite.add(slot16.buildMessage());
						if (slot17!=null) composite.add(slot17.buildMessage());
						if (slot18!=null) composite.add(slot18.buildMessage());
						if (slot19!=null) composite.add(slot19.buildMessage());
						if (slot20!=null) composite.add(slot20.buildMessage());
						if (slot21!=null) composite.add(slot21.buildMessage());
						if (slot22!=null) composite.add(slot22.buildMessage());
						if (slot23!=null) composite.add(slot23.buildMessage());
						if (slot24!=null) composite.add(slot24.buildMessage());
						if (slot25!=null) composite.add(slot25.buildMessage());
						return composite;
					}
	
					/**
					 * Each child that is present gets a brand-new slot object, which replaces the
					 * current one before it is filled. The child must be a list, or the cast
					 * throws ClassCastException. With 3 children only slot1 to slot3 are replaced;
					 * the rest keep their current objects.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel==null) return;
						int size;
						size=0;
						if (subModel.getSize()>size++) { slot1 = new Slot1(); slot1.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot2 = new Slot2(); slot2.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot3 = new Slot3(); slot3.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot4 = new Slot4(); slot4.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot5 = new Slot5(); slot5.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot6 = new Slot6(); slot6.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot7 = new Slot7(); slot7.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot8 = new Slot8(); slot8.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot9 = new Slot9(); slot9.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot10 = new Slot10(); slot10.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot11 = new Slot11(); slot11.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot12 = new Slot12(); slot12.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot13 = new Slot13(); slot13.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot14 = new Slot14(); slot14.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot15 = new Slot15(); slot15.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot16 = new Slot16(); slot16.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot17 = new Slot17(); slot17.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot18 = new Slot18(); slot18.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot19 = new Slot19(); slot19.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot20 = new Slot20(); slot20.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot21 = new Slot21(); slot21.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot22 = new Slot22(); slot22.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot23 = new Slot23(); slot23.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot24 = new Slot24(); slot24.parseMessage((SecsComposite) subModel.getChild(size-1)); }
						if (subModel.getSize()>size++) { slot25 = new Slot25(); slot25.parseMessage((SecsComposite) subModel.getChild(size-1)); }
					}

				}

				/**
				 * Keeps the default name item and a null element, so the pair is built with only
				 * the name until initContentMapElement runs.
				 */
				public ContentMapAttribute() {
					// do nothing
				}

				/**
				 * Stores both arguments as given. A null element gives a one-item pair, and a null
				 * id moves the element list to index 0.
				 */
				public ContentMapAttribute(SecsAsciiItem id, ContentMapElement contentMapElement) {
					this.id = id;
					this.contentMapElement = contentMapElement;
				}

				/**
				 * Writes the name, then the element's 25-entry list built by
				 * ContentMapElement.buildMessage, skipping whichever part is null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (id!=null) composite.add(id);
					if (contentMapElement!=null) composite.add(contentMapElement.buildMessage());
					return composite;
				}

				/**
				 * Child 0 becomes id with no type check. Child 1 must be a list, because it is
				 * cast to SecsComposite.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel==null) return;
					int size;
					size=0;
					if (subModel.getSize()>size++) id = subModel.getChild(size-1);
					// The element is created fresh, so slots missing from a short list end up as
					// default empty-string pairs rather than keeping values from an earlier
					// element.
					if (subModel.getSize()>size++) { contentMapElement = new ContentMapElement(); contentMapElement.parseMessage((SecsComposite) subModel.getChild(size-1)); }
				}

			}

			/**
			 * Creates the slot-map attribute on first call and returns the same object afterwards.
			 */
			public SlotMapAttribute initSlotMapAttribute() {
				if (slotMapAttribute==null) slotMapAttribute = new SlotMapAttribute();
				return slotMapAttribute;
			}

			/**
			 * Name item plus a nested list of up to 25 numeric slot values held by SlotMap.
			 */
			public static class SlotMapAttribute {

				/**
				 * Default name item, first in the pair.
				 */
				private SecsComponent<?> id = new SecsAsciiItem("SlotMap");
				public SlotMapAttribute setIdComponent(SecsComponent<?> value) { this.id = value; return this; }
				public SecsComponent<?> getIdComponent() { return id; }
				public SlotMapAttribute setId(String value) { setIdComponent(new SecsAsciiItem(value)); return this; }
				public String getId() { return ((SecsAsciiItem) id).getString(); }

				/**
				 * Null until initSlotMap or parsing creates it. While null, only the name item is
				 * written.
				 */
				private SlotMap slotMap;
				/**
				 * Returns the existing SlotMap if there is one, so values set through an earlier
				 * call are kept.
				 */
				public SlotMap initSlotMap() {
					if (slotMap==null) slotMap = new SlotMap();
					return slotMap;
				}

				/**
				 * All 25 slots start null, unlike ContentMapElement's slots, so a fresh SlotMap
				 * builds an empty list. Because nulls are skipped, the slots keep their index in
				 * the message only when they are filled from slot1 upward with no gaps.
				 */
				public static class SlotMap {

					/**
					 * Written at index 0 when set. parseMessage puts child 0 here whatever its
					 * item type.
					 */
					private SecsComponent<?> slot1;
					public SlotMap setSlot1(SecsNumberItem<?> value) { this.slot1 = value; return this; }
					/**
					 * Returns null when unset. The cast throws ClassCastException if a parsed
					 * child at index 0 is not a number item.
					 */
					public SecsNumberItem<?> getSlot1() { return (SecsNumberItem<?>) slot1; }

					/**
					 * Index 1 only if slot1 is also set. It is parsed from child 1 of a list with
					 * at least 2 children.
					 */
					private SecsComponent<?> slot2;
					public SlotMap setSlot2(SecsNumberItem<?> value) { this.slot2 = value; return this; }
					public SecsNumberItem<?> getSlot2() { return (SecsNumberItem<?>) slot2; }

					/**
					 * Index 2 when slot1 and slot2 are set, and read from child 2 when there are 3
					 * or more children.
					 */
					private SecsComponent<?> slot3;
					public SlotMap setSlot3(SecsNumberItem<?> value) { this.slot3 = value; return this; }
					public SecsNumberItem<?> getSlot3() { return (SecsNumberItem<?>) slot3; }

					/**
					 * Index 3 with no earlier gap, and read when at least 4 children exist.
					 */
					private SecsComponent<?> slot4;
					public SlotMap setSlot4(SecsNumberItem<?> value) { this.slot4 = value; return this; }
					public SecsNumberItem<?> getSlot4() { return (SecsNumberItem<?>) slot4; }

					/**
					 * Index 4. A gap before it moves it down one index when building.
					 */
					private SecsComponent<?> slot5;
					public SlotMap setSlot5(SecsNumberItem<?> value) { this.slot5 = value; return this; }
					public SecsNumberItem<?> getSlot5() { return (SecsNumberItem<?>) slot5; }

					/**
					 * Index 5, read from lists of 6 or more children.
					 */
					private SecsComponent<?> slot6;
					public SlotMap setSlot6(SecsNumberItem<?> value) { this.slot6 = value; return this; }
					public SecsNumberItem<?> getSlot6() { return (SecsNumberItem<?>) slot6; }

					/**
					 * Index 6 when slots 1 to 6 are all set, and parsed from child 6.
					 */
					private SecsComponent<?> slot7;
					public SlotMap setSlot7(SecsNumberItem<?> value) { this.slot7 = value; return this; }
					public SecsNumberItem<?> getSlot7() { return (SecsNumberItem<?>) slot7; }

					/**
					 * Index 7, read when the list has at least 8 children.
					 */
					private SecsComponent<?> slot8;
					public SlotMap setSlot8(SecsNumberItem<?> value) { this.slot8 = value; return this; }
					public SecsNumberItem<?> getSlot8() { return (SecsNumberItem<?>) slot8; }

					/**
					 * Index 8, and replaced on parse only if 9 or more children exist.
					 */
					private SecsComponent<?> slot9;
					public SlotMap setSlot9(SecsNumberItem<?> value) { this.slot9 = value; return this; }
					public SecsNumberItem<?> getSlot9() { return (SecsNumberItem<?>) slot9; }

					/**
					 * Index 9 with no gaps before it, and read from child 9.
					 */
					private SecsComponent<?> slot10;
					public SlotMap setSlot10(SecsNumberItem<?> value) { this.slot10 = value; return this; }
					public SecsNumberItem<?> getSlot10() { return (SecsNumberItem<?>) slot10; }

					/**
					 * Index 10, read when there are at least 11 children.
					 */
					private SecsComponent<?> slot11;
					public SlotMap setSlot11(SecsNumberItem<?> value) { this.slot11 = value; return this; }
					public SecsNumberItem<?> getSlot11() { return (SecsNumberItem<?>) slot11; }

					/**
					 * Index 11. Fewer than 12 children leave it untouched on parse.
					 */
					private SecsComponent<?> slot12;
					public SlotMap setSlot12(SecsNumberItem<?> value) { this.slot12 = value; return this; }
					public SecsNumberItem<?> getSlot12() { return (SecsNumberItem<?>) slot12; }

					/**
					 * Index 12, parsed from lists of 13 or more children.
					 */
					private SecsComponent<?> slot13;
					public SlotMap setSlot13(SecsNumberItem<?> value) { this.slot13 = value; return this; }
					public SecsNumberItem<?> getSlot13() { return (SecsNumberItem<?>) slot13; }

					/**
					 * Index 13 with slots 1 to 13 set, and read from child 13.
					 */
					private SecsComponent<?> slot14;
					public SlotMap setSlot14(SecsNumberItem<?> value) { this.slot14 = value; return this; }
					public SecsNumberItem<?> getSlot14() { return (SecsNumberItem<?>) slot14; }

					/**
					 * Index 14, needing at least 15 children on parse.
					 */
					private SecsComponent<?> slot15;
					public SlotMap setSlot15(SecsNumberItem<?> value) { this.slot15 = value; return this; }
					public SecsNumberItem<?> getSlot15() { return (SecsNumberItem<?>) slot15; }

					/**
					 * Index 15. Any null earlier slot shifts it down when building.
					 */
					private SecsComponent<?> slot16;
					public SlotMap setSlot16(SecsNumberItem<?> value) { this.slot16 = value; return this; }
					public SecsNumberItem<?> getSlot16() { return (SecsNumberItem<?>) slot16; }

					/**
					 * Index 16, read from child 16 when there are 17 or more children.
					 */
					private SecsComponent<?> slot17;
					public SlotMap setSlot17(SecsNumberItem<?> value) { this.slot17 = value; return this; }
					public SecsNumberItem<?> getSlot17() { return (SecsNumberItem<?>) slot17; }

					/**
					 * Index 17, parsed when at least 18 children exist.
					 */
					private SecsComponent<?> slot18;
					public SlotMap setSlot18(SecsNumberItem<?> value) { this.slot18 = value; return this; }
					public SecsNumberItem<?> getSlot18() { return (SecsNumberItem<?>) slot18; }

					/**
					 * Index 18 with no earlier gaps, and read from child 18.
					 */
					private SecsComponent<?> slot19;
					public SlotMap setSlot19(SecsNumberItem<?> value) { this.slot19 = value; return this; }
					public SecsNumberItem<?> getSlot19() { return (SecsNumberItem<?>) slot19; }

					/**
					 * Index 19, needing 20 or more children on parse.
					 */
					private SecsComponent<?> slot20;
					public SlotMap setSlot20(SecsNumberItem<?> value) { this.slot20 = value; return this; }
					public SecsNumberItem<?> getSlot20() { return (SecsNumberItem<?>) slot20; }

					/**
					 * Index 20, read when the list holds at least 21 children.
					 */
					private SecsComponent<?> slot21;
					public SlotMap setSlot21(SecsNumberItem<?> value) { this.slot21 = value; return this; }
					public SecsNumberItem<?> getSlot21() { return (SecsNumberItem<?>) slot21; }

					/**
					 * Index 21. Lists shorter than 22 leave it unchanged.
					 */
					private SecsComponent<?> slot22;
					public SlotMap setSlot22(SecsNumberItem<?> value) { this.slot22 = value; return this; }
					public SecsNumberItem<?> getSlot22() { return (SecsNumberItem<?>) slot22; }

					/**
					 * Index 22, parsed from child 22.
					 */
					private SecsComponent<?> slot23;
					public SlotMap setSlot23(SecsNumberItem<?> value) { this.slot23 = value; return this; }
					public SecsNumberItem<?> getSlot23() { return (SecsNumberItem<?>) slot23; }

					/**
					 * Index 23, read when there are at least 24 children.
					 */
					private SecsComponent<?> slot24;
					public SlotMap setSlot24(SecsNumberItem<?> value) { this.slot24 = value; return this; }
					public SecsNumberItem<?> getSlot24() { return (SecsNumberItem<?>) slot24; }

					/**
					 * Last slot, index 24. parseMessage ignores any child beyond it.
					 */
					private SecsComponent<?> slot25;
					public SlotMap setSlot25(SecsNumberItem<?> value) { this.slot25 = value; return this; }
					public SecsNumberItem<?> getSlot25() { return (SecsNumberItem<?>) slot25; }

					/**
					 * All slots stay null, so the built list is empty until values are set.
					 */
					public SlotMap() {
						// do nothing
					}

					/**
					 * Stores all 25 values as given; null ones are left out of the built list.
					 */
					public SlotMap(SecsNumberItem<?> slot1, SecsNumberItem<?> slot2, SecsNumberItem<?> slot3, SecsNumberItem<?> slot4, SecsNumberItem<?> slot5, SecsNumberItem<?> slot6, SecsNumberItem<?> slot7, SecsNumberItem<?> slot8, SecsNumberItem<?> slot9, SecsNumberItem<?> slot10, SecsNumberItem<?> slot11, SecsNumberItem<?> slot12, SecsNumberItem<?> slot13, SecsNumberItem<?> slot14, SecsNumberItem<?> slot15, SecsNumberItem<?> slot16, SecsNumberItem<?> slot17, SecsNumberItem<?> slot18, SecsNumberItem<?> slot19, SecsNumberItem<?> slot20, SecsNumberItem<?> slot21, SecsNumberItem<?> slot22, SecsNumberItem<?> slot23, SecsNumberItem<?> slot24, SecsNumberItem<?> slot25) {
						this.slot1 = slot1;
						this.slot2 = slot2;
						this.slot3 = slot3;
						this.slot4 = slot4;
						this.slot5 = slot5;
						this.slot6 = slot6;
						this.slot7 = slot7;
						this.slot8 = slot8;
						this.slot9 = slot9;
						this.slot10 = slot10;
						this.slot11 = slot11;
						this.slot12 = slot12;
						this.slot13 = slot13;
						this.slot14 = slot14;
						this.slot15 = slot15;
						this.slot16 = slot16;
						this.slot17 = slot17;
						this.slot18 = slot18;
						this.slot19 = slot19;
						this.slot20 = slot20;
						this.slot21 = slot21;
						this.slot22 = slot22;
						this.slot23 = slot23;
						this.slot24 = slot24;
						this.slot25 = slot25;
					}

					/**
					 * Writes the set slots in numeric order. Worked case: if only slot5 is set,
					 * the list has one item at index 0, and parsing it back puts that value into
					 * slot1 while slots 2 to 25 stay null.
					 */
					private SecsComponent<?> buildMessage() {
						SecsComposite composite = new SecsComposite();
						if (slot1!=null) composite.add(slot1);
						if (slot2!=null) composite.add(slot2);
						if (slot3!=null) composite.add(slot3);
						if (slot4!=null) composite.add(slot4);
						if (slot5!=null) composite.add(slot5);
						if (slot6!=null) composite.add(slot6);
						if (slot7!=null) composite.add(slot7);
						if (slot8!=null) composite.add(slot8);
						if (slot9!=null) composite.add(slot9);
						if (slot10!=null) composite.add(slot10);
						if (slot11!=null) composite.add(slot11);
						if (slot12!=null) composite.add(slot12);
						if (slot13!=null) composite.add(slot13);
						if (slot14!=null) composite.add(slot14);
						if (slot15!=null) composite.add(slot15);
						if (slot16!=null) composite.add(slot16);
						if (slot17!=null) composite.add(slot17);
						if (slot18!=null) composite.add(slot18);
						if (slot19!=null) composite.add(slot19);
						if (slot20!=null) composite.add(slot20);
						if (slot21!=null) composite.add(slot21);
						if (slot22!=null) composite.add(slot22);
						if (slot23!=null) composite.add(slot23);
						if (slot24!=null) composite.add(slot24);
						if (slot25!=null) composite.add(slot25);
						return composite;
					}

					/**
					 * Stores each child by position without checking its type. The typed getters
					 * cast later, so a non-numeric child only fails when it is read.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel==null) return;
						int size;
						size=0;
						if (subModel.getSize()>size++) slot1 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot2 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot3 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot4 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot5 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot6 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot7 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot8 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot9 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot10 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot11 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot12 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot13 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot14 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot15 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot16 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot17 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot18 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot19 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot20 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot21 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot22 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot23 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot24 = subModel.getChild(size-1);
						if (subModel.getSize()>size++) slot25 = subModel.getChild(size-1);
					}

				}

				/**
				 * Keeps the default name and a null SlotMap, so only the name item is built.
				 */
				public SlotMapAttribute() {
					// do nothing
				}

				/**
				 * Both arguments are stored as given. A null id moves the slot list to index 0 of
				 * the pair.
				 */
				public SlotMapAttribute(SecsAsciiItem id, SlotMap slotMap) {
					this.id = id;
					this.slotMap = slotMap;
				}

				/**
				 * Writes the name and then the slot list, skipping whichever is null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (id!=null) composite.add(id);
					if (slotMap!=null) composite.add(slotMap.buildMessage());
					return composite;
				}

				/**
				 * Child 0 becomes id with no type check. Child 1 is cast to a list and parsed into
				 * a new SlotMap, so a non-list child throws ClassCastException.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel==null) return;
					int size;
					size=0;
					if (subModel.getSize()>size++) id = subModel.getChild(size-1);
					// The SlotMap is created fresh, so slots past the end of the parsed list are
					// null rather than carrying over earlier values.
					if (subModel.getSize()>size++) { slotMap = new SlotMap(); slotMap.parseMessage((SecsComposite) subModel.getChild(size-1)); }
				}

			}

			/**
			 * All five attributes stay null, so the built attribute list is empty.
			 */
			public CarrierAttributes() {
				// do nothing
			}

			/**
			 * Stores all five arguments as given. Null ones are simply left out when building,
			 * because parsing picks pairs by name, not by position.
			 */
			public CarrierAttributes(CapacityAttribute capacityAttribute, UsageAttribute usageAttribute, SubstrateCountAttribute substrateCountAttribute, ContentMapAttribute contentMapAttribute, SlotMapAttribute slotMapAttribute) {
				this.capacityAttribute = capacityAttribute;
				this.usageAttribute = usageAttribute;
				this.substrateCountAttribute = substrateCountAttribute;
				this.contentMapAttribute = contentMapAttribute;
				this.slotMapAttribute = slotMapAttribute;
			}

			/**
			 * Null attributes are left out, and parseMessage matches each pair by its name.
			 */
			private SecsComponent<?> buildMessage() {
				// Writes at most one pair per attribute, in the fixed order from capacity to slot
				// map.
				SecsComposite composite = new SecsComposite();
				if (capacityAttribute!=null) composite.add(capacityAttribute.buildMessage());
				if (usageAttribute!=null) composite.add(usageAttribute.buildMessage());
				if (substrateCountAttribute!=null) composite.add(substrateCountAttribute.buildMessage());
				if (contentMapAttribute!=null) composite.add(contentMapAttribute.buildMessage());
				if (slotMapAttribute!=null) composite.add(slotMapAttribute.buildMessage());
				return composite;
			}

			/**
			 * Each present child must be a list. It gets a fresh attribute object, matched by its
			 * name, and by its position when the name is unknown. Attributes not in the list keep
			 * their current value, which is null when reached through Data.parseMessage.
			 */
			private final void parseMessage(SecsComposite subModel) {
				// A null list returns at once and leaves every attribute as it was.
				if (subModel==null) return;
				// The loop position i goes to attributeIndex along with the pair. The returned
				// value, not i itself, decides which field the pair fills.
				for (int i=0; i<subModel.getSize(); i++) {
					// The cast throws ClassCastException if any child is not a list, which stops
					// the parse part-way.
					SecsComposite element = (SecsComposite) subModel.getChild(i);
					// Values 0 to 4 select a field. Any other value matches none of the tests
					// below, so that child is dropped.
					int index = S3F17ProceedWithCarrierRequestDto.Data.CarrierAttributes.attributeIndex(element, i);
					// Each match creates a new object. If two children map to the same index, the
					// later one replaces the earlier one.
					if (index==0) { capacityAttribute = new CapacityAttribute(); capacityAttribute.parseMessage(element); }
					if (index==1) { usageAttribute = new UsageAttribute(); usageAttribute.parseMessage(element); }
					if (index==2) { substrateCountAttribute = new SubstrateCountAttribute(); substrateCountAttribute.parseMessage(element); }
					if (index==3) { contentMapAttribute = new ContentMapAttribute(); contentMapAttribute.parseMessage(element); }
					if (index==4) { slotMapAttribute = new SlotMapAttribute(); slotMapAttribute.parseMessage(element); }
				}
			}

		}

		/**
		 * Keeps every field default: a null dataId and ptn, the default action text, an empty
		 * carrier id and an empty CarrierAttributes.
		 */
		public Data() {
			// do nothing
		}

		/**
		 * Arguments are stored as given. A null dataId or ptn is sent as an empty item; any other
		 * null one is left out when building, which shifts the items after it.
		 */
		public Data(SecsComponent<?> dataId, SecsAsciiItem carrierAction, SecsAsciiItem carrierId, SecsComponent<?> ptn, CarrierAttributes carrierAttributes) {
			this.dataId = dataId;
			this.carrierAction = carrierAction;
			this.carrierId = carrierId;
			this.ptn = ptn;
			// A null carrierAttributes here is left out of the built list, and
			// getCarrierAttributes then returns null.
			this.carrierAttributes = carrierAttributes;
		}

		/**
		 * A null dataId or ptn is written as an empty item, so the items keep the indices that
		 * parseMessage reads. Other null fields are skipped, so every later item moves up one
		 * index; only trailing ones can be left null if the list has to parse back into the same
		 * fields.
		 */
		private SecsComponent<?> buildMessage() {
			// Worked case: a default Data with setCarrierId("C1") builds five items. These are an
			// empty ASCII item, "ProceedWithCarrier", "C1", an empty U1 item and an empty list, at
			// indices 0 to 4.
			SecsComposite composite = new SecsComposite();
			// The empty placeholder is created for each build and never stored back, so dataId
			// stays null afterwards.
			composite.add(dataId!=null ? dataId : new SecsAsciiItem(""));
			if (carrierAction!=null) composite.add(carrierAction);
			if (carrierId!=null) composite.add(carrierId);
			composite.add(ptn!=null ? ptn : new SecsU1Item());
			if (carrierAttributes!=null) composite.add(carrierAttributes.buildMessage());
			return composite;
		}

		/**
		 * Reads by position, with the same counting pattern as the nested parsers. With three
		 * children, dataId, carrierAction and carrierId are replaced, while ptn and
		 * carrierAttributes keep their current values: null and the default empty object on a
		 * fresh Data.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel==null) return;
			int size;
			size=0;
			if (subModel.getSize()>size++) dataId = subModel.getChild(size-1);
			if (subModel.getSize()>size++) carrierAction = subModel.getChild(size-1);
			if (subModel.getSize()>size++) carrierId = subModel.getChild(size-1);
			if (subModel.getSize()>size++) ptn = subModel.getChild(size-1);
			// Child 4 must be a list, or the cast throws ClassCastException. A fresh
			// CarrierAttributes means only attributes found in the message are non-null
			// afterwards.
			if (subModel.getSize()>size++) { carrierAttributes = new CarrierAttributes(); carrierAttributes.parseMessage((SecsComposite) subModel.getChild(size-1)); }
		}

	}

	/**
	 * Wraps Data's list in a SecsMessage for this object's stream and function. Data.buildMessage
	 * is called on each invocation, so the message reflects the current field values.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks a device id that has not been set, and the constructor without a
		// device id is used for it. Any other value, including one copied in by parseMessage, is
		// passed into the message.
		if (getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	/**
	 * Checks the header first, then copies the device id, then replaces data. A rejected message
	 * therefore leaves both the device id and data unchanged.
	 */
	@Override
	public final void parseMessage(SecsMessage primary) throws ServiceException {
		// Worked case: an S3F18 message makes this throw with the text "Invalid message, expect
		// S3F17, but message has S3F18".
		if (primary.getStream()!=getStream() || primary.getFunction()!=getFunction()) {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+primary.getStream()+"F"+primary.getFunction());
		}
		// Stores the sender's device id through the base class. buildMessage reads it back with
		// getSecsDeviceId and uses it unless it equals Integer.MIN_VALUE.
		setSecsDeviceId(primary.getDeviceId());
		SecsComponent<?> dataComponent = primary.getData();
		// The fresh Data discards every value set before this parse. Fields the message does not
		// reach keep Data's defaults, and a null body leaves all of them at their defaults.
		data = new Data();
		// A body that is not a list makes the cast throw ClassCastException rather than
		// ServiceException, after data has already been reset.
		data.parseMessage((SecsComposite) dataComponent);
	}

}
