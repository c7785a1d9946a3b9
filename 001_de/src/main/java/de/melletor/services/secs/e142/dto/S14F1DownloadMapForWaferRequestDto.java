/*
 * Models the S14F1 request as an editable tree of SECS items and converts it to and from a
 * SecsMessage. The outer class holds one Data object, which holds two ASCII items and three lazily
 * created nested lists. Each nested type has a private buildMessage that produces a SecsComposite
 * and a private parseMessage that fills it back by position. The top-level buildMessage walks Data
 * into a message, adding the device id when one is set. The top-level parseMessage checks stream
 * and function, then replaces Data with a fresh instance filled from the message body.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so a subclass fixes the concrete reply type T, which is bounded by the S14F2 response
 * DTO.
 */
public abstract class S14F1DownloadMapForWaferRequestDto<T extends S14F2DownloadMapForWaferDataDto>
		extends SecsPrimary<T> {

	/**
	 * SECS message Download Map for Wafer primary request
	 * <p>
	 * S14F1
	 * <p>
	 * Description: Requests the download map for the wafer specified.
	 * The response message contains the wafer map
	 * 
	 * @param data item list instead of message fields
	 */
	public S14F1DownloadMapForWaferRequestDto(
			final Data data) {
		// Stream 14 and function 1 go into the header in buildMessage and are the values
		// parseMessage compares incoming messages against.
		super(
				(byte) 14,
				(byte) 1);
		// The given Data replaces the default instance by reference; a null argument is stored as
		// is, and buildMessage then dereferences it.
		this.data = data;
	}

	/**
	 * Keeps the default Data, which parseMessage later replaces with a fresh one.
	 */
	public S14F1DownloadMapForWaferRequestDto() {
		super(
				(byte) 14,
				(byte) 1);
	}

	// item list instead of message fields (5 elements)
	private Data data = new Data();

	// getter for item list (5 elements)
	public Data getData() {
		// Returns the live instance, so edits made through it change what buildMessage sends.
		return data;
	}

	// main item list (5 elements)
	public static class Data {

		// OBJSPEC
		// ASCII Object specifier
		public Data setOBJSPECComponent(SecsComponent<?> value) {
			this.oBJSPEC = value;
			return this;
		}

		public SecsComponent<?> getOBJSPECComponent() {
			return oBJSPEC;
		}

		/**
		 * Defaults to an empty ASCII item, so a default Data still sends OBJSPEC as the first
		 * element.
		 */
		private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");

		public Data setOBJSPEC(String value) {
			setOBJSPECComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getOBJSPEC() {
			// The cast fails with ClassCastException if a non-ASCII component was set through
			// setOBJSPECComponent or taken from a parsed message; getOBJTYPE below has the same
			// rule.
			return ((SecsAsciiItem) oBJSPEC).getString();
		}

		// OBJTYPE
		// ASCII Object type ("Substrate")
		public Data setOBJTYPEComponent(SecsComponent<?> value) {
			this.oBJTYPE = value;
			return this;
		}

		public SecsComponent<?> getOBJTYPEComponent() {
			return oBJTYPE;
		}

		/**
		 * Defaults to the ASCII text "Substrate".
		 */
		private SecsComponent<?> oBJTYPE = new SecsAsciiItem("Substrate");

		public Data setOBJTYPE(String value) {
			setOBJTYPEComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getOBJTYPE() {
			return ((SecsAsciiItem) oBJTYPE).getString();
		}

		// objectIdentifiersList
		// OBJIDLIST Object Identifier List [0-n]
		private ObjectIdentifiersList objectIdentifiersList;

		public ObjectIdentifiersList getObjectIdentifiersList() {
			// Calling this getter, even without adding entries, makes the list count as present in
			// Data.buildMessage.
			if (objectIdentifiersList == null) {
				objectIdentifiersList = new ObjectIdentifiersList();
			}
			return objectIdentifiersList;
		}

		public static class ObjectIdentifiersList {

			public ObjectIdentifiersList() {
			}

			public ObjectIdentifiersList(
					SecsComponent<?>... oBJIDs) {
				// Components are appended in argument order, so the wire order matches the call.
				for (SecsComponent<?> oBJID : oBJIDs) {
					this.oBJIDList.add(oBJID);
				}
			}

			public ObjectIdentifiersList(
					SecsComponent<?> oBJID) {
				this.oBJIDList.add(oBJID);
			}

			/**
			 * All identifiers live directly in this one composite, and buildMessage hands out this
			 * same object rather than building a new one.
			 */
			private SecsComposite oBJIDList = new SecsComposite();

			public void addOBJID(SecsComponent<?> element) {
				this.oBJIDList.add(element);
			}

			public SecsComponent<?> getOBJID(int index) {
				return oBJIDList.getChild(index);
			}

			public int getSize() {
				return oBJIDList.getSize();
			}

			private SecsComponent<?> buildMessage() {
				return oBJIDList;
			}

			private final void parseMessage(final SecsComposite subModel) {
				// Adopts the incoming composite by reference, so later addOBJID calls append to
				// the parsed structure itself.
				this.oBJIDList = subModel;
			}

		}

		public ObjectQualifiersToMatchList getObjectQualifiersToMatchList() {
			// Same lazy rule as the identifier list: the first call makes the list present for
			// buildMessage.
			if (objectQualifiersToMatchList == null) {
				objectQualifiersToMatchList = new ObjectQualifiersToMatchList();
			}
			return objectQualifiersToMatchList;
		}

		// objectQualifiersToMatchList
		// OBJQUALIFIERLIST Object Qualifier List
		private ObjectQualifiersToMatchList objectQualifiersToMatchList;

		public static class ObjectQualifiersToMatchList {

			public ObjectQualifiersToMatchList() {
			}

			public ObjectQualifiersToMatchList(
					ObjectQualifier... objectQualifiers) {
				for (ObjectQualifier objectQualifier : objectQualifiers) {
					this.objectQualifierList.add(objectQualifier);
				}
			}

			public ObjectQualifiersToMatchList(
					ObjectQualifier objectQualifier) {
				this.objectQualifierList.add(objectQualifier);
			}

			// objectQualifierList
			// OBJECTQUALIFIER Object Qualifier
			private List<ObjectQualifier> objectQualifierList = new ArrayList<ObjectQualifier>();

			public ObjectQualifier addObjectQualifier() {
				// The new entry starts with the defaults SubstrateType, Wafer and 0, and is
				// returned so setters can be chained on it.
				ObjectQualifier element = new ObjectQualifier();
				this.objectQualifierList.add(element);
				return element;
			}

			public ObjectQualifier getObjectQualifier(int index) {
				return objectQualifierList.get(index);
			}

			public int getSize() {
				return objectQualifierList.size();
			}

			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				// A new composite is built on each call, with one child list per qualifier in
				// insertion order.
				for (int index = 0; index < objectQualifierList.size(); index++) {
					composite.add(objectQualifierList.get(index).buildMessage());
				}
				return composite;
			}

			private final void parseMessage(final SecsComposite subModel) {
				if (subModel != null) {
					for (int index = 0; index < subModel.getSize(); index++) {
						// Each child must be a list; any other item type throws ClassCastException
						// here. Entries are appended to what is already held, so parsing into a
						// non-empty list keeps the old entries.
						final SecsComposite subElement = (SecsComposite) subModel.getChild(index);
						addObjectQualifier().parseMessage(subElement);
					}
				}
			}

			// objectQualifier (lazily initialized)
			private ObjectQualifier objectQualifier;

			// method to init object
			public ObjectQualifier initObjectQualifier() {
				// Adds only on the first call and afterwards returns that same entry. Entries
				// added by addObjectQualifier or by parsing do not set this field, so after
				// parsing three qualifiers the first call still appends a fourth.
				if (objectQualifier == null) {
					objectQualifier = addObjectQualifier();
				}
				return objectQualifier;
			}

			// objectQualifier (3 elements)
			public static class ObjectQualifier {

				// aTTRID
				// Attribute Identifier ("SubstrateType")
				public ObjectQualifier setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}

				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}

				private SecsComponent<?> aTTRID = new SecsAsciiItem("SubstrateType");

				public ObjectQualifier setATTRID(String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}

				public String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}

				// aTTRDATA
				// ASCII, Attribute data ("Wafer")
				public ObjectQualifier setATTRDATAComponent(SecsComponent<?> value) {
					this.aTTRDATA = value;
					return this;
				}

				public SecsComponent<?> getATTRDATAComponent() {
					return aTTRDATA;
				}

				private SecsComponent<?> aTTRDATA = new SecsAsciiItem("Wafer");

				public ObjectQualifier setATTRDATA(String value) {
					setATTRDATAComponent(new SecsAsciiItem(value));
					return this;
				}

				public String getATTRDATA() {
					return ((SecsAsciiItem) aTTRDATA).getString();
				}

				// aTTRRELN
				// U1, Relation Identifier (0)
				public ObjectQualifier setATTRRELNComponent(SecsComponent<?> value) {
					this.aTTRRELN = value;
					return this;
				}

				public SecsComponent<?> getATTRRELNComponent() {
					return aTTRRELN;
				}

				private SecsComponent<?> aTTRRELN = new SecsU1Item(new short[] { Short.parseShort("0") });

				public ObjectQualifier setATTRRELN(Short value) {
					setATTRRELNComponent(new SecsU1Item(new short[] { value.shortValue() }));
					return this;
				}

				public Short getATTRRELN() {
					// Reads the first number of whatever numeric item is stored and narrows it to
					// short.
					return ((SecsNumberItem) aTTRRELN).getNumber(0).shortValue();
				}

				public ObjectQualifier(
						SecsAsciiItem aTTRID,
						SecsAsciiItem aTTRDATA,
						SecsU1Item aTTRRELN) {
					// The items are stored as given; a null one is left out by buildMessage, which
					// shifts the later items.
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;
					this.aTTRRELN = aTTRRELN;
				}

				public ObjectQualifier() {
				}

				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					// Skipping nulls breaks positional parsing: with a null aTTRID, aTTRDATA goes
					// out at index 0 and is read back as ATTRID.
					if (aTTRID != null) {
						composite.add(aTTRID);
					}
					if (aTTRDATA != null) {
						composite.add(aTTRDATA);
					}
					if (aTTRRELN != null) {
						composite.add(aTTRRELN);
					}
					return composite;
				}

				private final void parseMessage(final SecsComposite subModel) {
					if (subModel != null) {
						// Only fields with a matching child are overwritten, so a two-element list
						// leaves ATTRRELN at its default of 0.
						if (subModel.getSize() > 0) {
							this.aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							this.aTTRDATA = subModel.getChild(1);
						}
						if (subModel.getSize() > 2) {
							this.aTTRRELN = subModel.getChild(2);
						}
					}
				}

			}
		}

		// getter for attributesList
		public AttributesList getAttributesList() {
			if (attributesList == null) {
				attributesList = new AttributesList();
			}
			return attributesList;
		}

		// attributesList
		// ATTRIDLIST Attribute Identifier List
		private AttributesList attributesList;

		public static class AttributesList {

			public AttributesList() {
			}

			public AttributesList(
					SecsAsciiItem... aTTRIDs) {
				// The constructors take only ASCII items, but addATTRIDComponent accepts any
				// component, in which case getATTRID's cast throws.
				for (SecsAsciiItem aTTRID : aTTRIDs) {
					this.aTTRIDList.add(aTTRID);
				}
			}

			public AttributesList(
					SecsAsciiItem aTTRID) {
				this.aTTRIDList.add(aTTRID);
			}

			// attrIdlist
			// ATTRID Attribute Identifier
			private SecsComposite aTTRIDList = new SecsComposite();

			public void addATTRIDComponent(SecsComponent<?> element) {
				this.aTTRIDList.add(element);
			}

			public SecsComponent<?> getATTRIDComponent(int index) {
				return aTTRIDList.getChild(index);
			}

			public int getSize() {
				return aTTRIDList.getSize();
			}

			// attrIdlist
			public void addATTRID(final String value) {
				addATTRIDComponent(new SecsAsciiItem(value));
			}

			public String getATTRID(int index) {
				return ((SecsAsciiItem) getATTRIDComponent(index)).getString();
			}

			private SecsComponent<?> buildMessage() {
				return aTTRIDList;
			}

			private final void parseMessage(final SecsComposite subModel) {
				// As in ObjectIdentifiersList, the parsed composite is adopted by reference.
				this.aTTRIDList = subModel;
			}

		}

		public Data(
				SecsAsciiItem oBJSPEC,
				SecsAsciiItem oBJTYPE,
				ObjectIdentifiersList objectIdentifiersList,
				ObjectQualifiersToMatchList objectQualifiersToMatchList,
				AttributesList attributesList) {
			this.oBJSPEC = oBJSPEC;
			this.oBJTYPE = oBJTYPE;
			// The lists may be null here; which of them are null decides how many elements
			// Data.buildMessage emits.
			this.objectIdentifiersList = objectIdentifiersList;
			this.objectQualifiersToMatchList = objectQualifiersToMatchList;
			this.attributesList = attributesList;
		}

		public Data() {
		}

		/**
		 * A null OBJSPEC or OBJTYPE is skipped, which shifts later items left, while parsing reads
		 * by position. A default Data builds only two items; an unset list ahead of a set one is
		 * sent empty, so calling getAttributesList() alone builds five items.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (oBJSPEC != null) {
				composite.add(oBJSPEC);
			}
			if (oBJTYPE != null) {
				composite.add(oBJTYPE);
			}
			if (objectIdentifiersList != null) {
				composite.add(objectIdentifiersList.buildMessage());
			} else if (objectQualifiersToMatchList != null || attributesList != null) {
				composite.add(new SecsComposite());
			}
			if (objectQualifiersToMatchList != null) {
				composite.add(objectQualifiersToMatchList.buildMessage());
			} else if (attributesList != null) {
				composite.add(new SecsComposite());
			}
			if (attributesList != null) {
				composite.add(attributesList.buildMessage());
			}
			return composite;
		}

		private final void parseMessage(final SecsComposite subModel) {
			if (subModel != null) {
				// A body with two items leaves all three lists null, so building this Data again
				// also yields two items, and the element count survives a round trip.
				if (subModel.getSize() > 0) {
					this.oBJSPEC = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.oBJTYPE = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					// A fresh list is created before parsing, so nothing from an earlier state
					// mixes into the parsed entries.
					this.objectIdentifiersList = new ObjectIdentifiersList();
					this.objectIdentifiersList.parseMessage((SecsComposite) subModel
							.getChild(2));
				}
				if (subModel.getSize() > 3) {
					this.objectQualifiersToMatchList = new ObjectQualifiersToMatchList();
					this.objectQualifiersToMatchList.parseMessage((SecsComposite) subModel
							.getChild(3));
				}
				if (subModel.getSize() > 4) {
					this.attributesList = new AttributesList();
					this.attributesList.parseMessage((SecsComposite) subModel
							.getChild(4));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks that no device id is set; in that case the message is built
		// without one.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data
					.buildMessage());
		}
		return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
	}

	@Override
	public final void parseMessage(final SecsMessage streamFunction) throws ServiceException {
		// Only stream and function are compared; the body's shape is checked only by the casts
		// during parsing.
		if ((streamFunction.getStream() == getStream())
				&& (streamFunction.getFunction() == getFunction())) {
			// The device id is taken from the incoming message, so a later buildMessage on this
			// object carries the same id.
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			// A fresh Data discards all earlier values. A body that is not a list throws
			// ClassCastException at the cast.
			this.data = new Data();
			this.data.parseMessage((SecsComposite) dataComponent);
		}
		else {
			// For example, an S14F3 message gives "Invalid message, expect S14F1, but message has
			// S14F3".
			throw new ServiceException("Invalid message, expect S" + getStream() + "F"
					+ getFunction() + ", but message has S" + streamFunction.getStream() + "F"
					+ streamFunction.getFunction());
		}
	}

}
