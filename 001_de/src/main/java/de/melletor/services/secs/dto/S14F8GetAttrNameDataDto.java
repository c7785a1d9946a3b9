/*
 * Models the S14F8 reply body as a tree of nested holder classes and converts it to and from a
 * SecsMessage. buildMessage walks down from Data, and each level wraps its children in a new
 * SecsComposite in a fixed order. The order is a list of object types, each an OBJTYPE item plus a
 * list of ATTRID items, then an acknowledge pair of OBJACK and a list of ERRCODE/ERRTEXT errors.
 * parseMessage checks stream and function, then builds a fresh Data and lets each level read its
 * children back by position, so build and parse depend on the same child order. Where a child is
 * missing on parse, the defaults from the field initializers stay in place.
 */
package de.melletor.services.secs.dto;

// S14F8
public abstract class S14F8GetAttrNameDataDto extends de.melletor.services.secs.dto.base.SecsSecondary {
	/**
	 * Passes stream 14 and function 8 to the base class. The field initializer on data runs right
	 * after super, so the default Data it creates is overwritten by the argument here. A null
	 * argument is stored as is, and buildMessage would then throw NullPointerException.
	 */
	public S14F8GetAttrNameDataDto(Data data) {
		super((byte) 14, (byte) 8);
		this.data = data;
	}

	/**
	 * Keeps the default Data from the field initializer: an empty object type list and an
	 * acknowledge state with no OBJACK.
	 */
	public S14F8GetAttrNameDataDto() {
		super((byte) 14, (byte) 8);
	}

	private Data data = new Data();

	/**
	 * Returns the live instance, not a copy; callers fill the message by mutating it. parseMessage
	 * replaces the field, so a reference taken before parsing keeps the old content.
	 */
	public Data getData() {
		return this.data;
	}

	/**
	 * Root of the body, sent as a two-element list: the object type list first and the acknowledge
	 * state second.
	 */
	public static class Data {
		// objectTypeList
		private ObjectTypeList objectTypeList = new ObjectTypeList();

		public ObjectTypeList getObjectTypeList() {
			return this.objectTypeList;
		}

		public static class ObjectTypeList {
			public ObjectTypeList() {
			}

			/**
			 * Adds each entry in argument order, which is the order buildMessage sends them in.
			 */
			public ObjectTypeList(ObjectTypeData... objectTypeDatas) {
				for (ObjectTypeData objectTypeData : objectTypeDatas) {
					this.objectTypeDataList.add(objectTypeData);
				}
			}

			public ObjectTypeList(ObjectTypeData objectTypeData) {
				this.objectTypeDataList.add(objectTypeData);
			}

			/**
			 * Ordered entries sent by buildMessage; objectTypeData below only caches the entry
			 * made by initObjectTypeData, which is also one of these elements.
			 */
			private java.util.List<ObjectTypeData> objectTypeDataList = new java.util.ArrayList<ObjectTypeData>();
			private ObjectTypeData objectTypeData;

			/**
			 * Appends a new empty entry and returns it for the caller to fill; parseMessage uses
			 * this too, so parsed entries keep their received order.
			 */
			public ObjectTypeData addObjectTypeData() {
				ObjectTypeData objectTypeData = new ObjectTypeData();
				this.objectTypeDataList.add(objectTypeData);
				return objectTypeData;
			}

			public ObjectTypeData getObjectTypeData(int index) {
				return this.objectTypeDataList.get(index);
			}

			public int getSize() {
				return this.objectTypeDataList.size();
			}

			/**
			 * One child per entry, in list order; an empty list still yields an empty composite
			 * rather than nothing.
			 */
			private de.melletor.zsecs.composite.SecsComposite buildMessage() {
				de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
				for (int index = 0; index < objectTypeDataList.size(); index++) {
					composite.add(objectTypeDataList.get(index).buildMessage());
				}
				return composite;
			}

			/**
			 * Every child must be a composite, or the cast throws ClassCastException. Entries are
			 * appended rather than replaced, so this runs only on the new list made in
			 * Data.parseMessage.
			 */
			private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
				if (subModel != null) {
					for (int index = 0; index < subModel.getSize(); index++) {
						de.melletor.zsecs.composite.SecsComposite subElement = (de.melletor.zsecs.composite.SecsComposite) subModel.getChild(index);
						addObjectTypeData().parseMessage(subElement);
					}
				}
			}

			/**
			 * Created once by initObjectTypeData and added to objectTypeDataList then, so buildMessage sends it.
			 */
			public ObjectTypeData initObjectTypeData() {
				// The cache is separate from the list and parseMessage never fills it, so after
				// parsing the first call appends a new entry behind the received ones instead of
				// returning index 0.
				if (objectTypeData == null) {
					this.objectTypeData = addObjectTypeData();
				}
				return this.objectTypeData;
			}

			/**
			 * One object type, sent as a two-element list: the OBJTYPE item, then its
			 * attribute-name list.
			 */
			public static class ObjectTypeData {
				// oBJTYPE
				private de.melletor.zsecs.composite.SecsComponent<?> oBJTYPE;

				public ObjectTypeData setOBJTYPE(de.melletor.zsecs.composite.SecsComponent<?> value) {
					this.oBJTYPE = value;
					return this;
				}

				public de.melletor.zsecs.composite.SecsComponent<?> getOBJTYPE() {
					return this.oBJTYPE;
				}

				// attributeNameList
				private AttributeNameList attributeNameList = new AttributeNameList();

				public AttributeNameList getAttributeNameList() {
					return this.attributeNameList;
				}

				/**
				 * Unlike the other lists, this one keeps its items directly in a SecsComposite, so
				 * buildMessage needs no wrapping loop.
				 */
				public static class AttributeNameList {
					public AttributeNameList() {
					}

					public AttributeNameList(de.melletor.zsecs.composite.SecsComponent<?>... aTTRIDs) {
						for (de.melletor.zsecs.composite.SecsComponent<?> aTTRID : aTTRIDs) {
							this.aTTRIDList.add(aTTRID);
						}
					}

					public AttributeNameList(de.melletor.zsecs.composite.SecsComponent<?> aTTRID) {
						this.aTTRIDList.add(aTTRID);
					}

					// aTTRID
					private de.melletor.zsecs.composite.SecsComposite aTTRIDList = new de.melletor.zsecs.composite.SecsComposite();

					public void addATTRID(de.melletor.zsecs.composite.SecsComponent<?> element) {
						this.aTTRIDList.add(element);
					}

					public de.melletor.zsecs.composite.SecsComponent<?> getATTRID(int index) {
						return this.aTTRIDList.getChild(index);
					}

					public int getSize() {
						return this.aTTRIDList.getSize();
					}

					/**
					 * Returns the stored composite itself rather than a new one, so that same
					 * object becomes part of the built tree.
					 */
					private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
						return aTTRIDList;
					}

					/**
					 * Adopts the received composite as its storage, so later addATTRID calls
					 * append to that same object.
					 */
					private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
						this.aTTRIDList = subModel;
					}

				}

				public ObjectTypeData(de.melletor.zsecs.composite.SecsComponent<?> oBJTYPE, AttributeNameList attributeNameList) {
					this.oBJTYPE = oBJTYPE;
					this.attributeNameList = attributeNameList;
				}

				public ObjectTypeData() {
				}

				/**
				 * A null OBJTYPE is skipped, which moves the attribute-name list to child 0;
				 * parseMessage on the receiving side would then read that list as OBJTYPE.
				 */
				private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
					de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
					if (oBJTYPE != null)
						composite.add(oBJTYPE);
					if (attributeNameList != null)
						composite.add(attributeNameList.buildMessage());
					return composite;
				}

				/**
				 * Reads by position. Child 0 becomes OBJTYPE whatever its item type. Child 1 must
				 * be a composite and replaces the default empty attribute-name list.
				 */
				private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							oBJTYPE = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							attributeNameList = new AttributeNameList();
							attributeNameList.parseMessage((de.melletor.zsecs.composite.SecsComposite) subModel.getChild(1));
						}
					}
				}

			}

		}

		// acknowledgeState
		private AcknowledgeState acknowledgeState = new AcknowledgeState();

		public AcknowledgeState getAcknowledgeState() {
			return this.acknowledgeState;
		}

		/**
		 * Second part of the body, sent as OBJACK followed by the error list.
		 */
		public static class AcknowledgeState {
			// oBJACK
			private de.melletor.zsecs.composite.SecsComponent<?> oBJACK;

			public AcknowledgeState setOBJACKComponent(de.melletor.zsecs.composite.SecsComponent<?> value) {
				this.oBJACK = value;
				return this;
			}

			public de.melletor.zsecs.composite.SecsComponent<?> getOBJACKComponent() {
				return this.oBJACK;
			}

			/**
			 * Wraps the value in a one-element U1 item. For example, setOBJACK((short) 0) stores a
			 * U1 holding 0, and getOBJACK then returns 0. A null Short throws NullPointerException
			 * on unboxing.
			 */
			public AcknowledgeState setOBJACK(Short value) {
				setOBJACKComponent(new de.melletor.zsecs.composite.SecsU1Item(new short[] { (short) value }));
				return this;
			}

			/**
			 * Reads the first number of the stored item. With OBJACK unset this throws
			 * NullPointerException, and after parsing an item that is not a SecsNumberItem it
			 * throws ClassCastException.
			 */
			public Short getOBJACK() {
				return ((de.melletor.zsecs.composite.SecsNumberItem) oBJACK).getNumber(0).shortValue();
			}

			// errorList
			private ErrorList errorList = new ErrorList();

			public ErrorList getErrorList() {
				return this.errorList;
			}

			/**
			 * Same pattern as ObjectTypeList: ordered Error entries, each sent as one composite
			 * child, plus one lazily appended entry cached by initError.
			 */
			public static class ErrorList {
				public ErrorList() {
				}

				public ErrorList(Error... errors) {
					for (Error error : errors) {
						this.errorList.add(error);
					}
				}

				public ErrorList(Error error) {
					this.errorList.add(error);
				}

				private java.util.List<Error> errorList = new java.util.ArrayList<Error>();
				private Error error;

				public Error addError() {
					Error error = new Error();
					this.errorList.add(error);
					return error;
				}

				public Error getError(int index) {
					return this.errorList.get(index);
				}

				public int getSize() {
					return this.errorList.size();
				}

				private de.melletor.zsecs.composite.SecsComposite buildMessage() {
					de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
					for (int index = 0; index < errorList.size(); index++) {
						composite.add(errorList.get(index).buildMessage());
					}
					return composite;
				}

				private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
					if (subModel != null) {
						for (int index = 0; index < subModel.getSize(); index++) {
							de.melletor.zsecs.composite.SecsComposite subElement = (de.melletor.zsecs.composite.SecsComposite) subModel.getChild(index);
							addError().parseMessage(subElement);
						}
					}
				}

				/**
				 * Created once by initError and added to errorList then, so buildMessage sends it.
				 */
				public Error initError() {
					// As with initObjectTypeData, the cache is still null after parseMessage, so
					// the first call appends a new entry behind the parsed errors.
					if (error == null) {
						this.error = addError();
					}
					return this.error;
				}

				public static class Error {
					// eRRCODE
					private de.melletor.zsecs.composite.SecsComponent<?> eRRCODE;

					/**
					 * Only number items are accepted here, while parseMessage stores child 0
					 * whatever its type; getERRCODE casts and can then throw ClassCastException.
					 */
					public Error setERRCODE(de.melletor.zsecs.composite.SecsNumberItem<?> value) {
						this.eRRCODE = value;
						return this;
					}

					public de.melletor.zsecs.composite.SecsNumberItem<?> getERRCODE() {
						return (de.melletor.zsecs.composite.SecsNumberItem<?>) this.eRRCODE;
					}

					// eRRTEXT
					private de.melletor.zsecs.composite.SecsComponent<?> eRRTEXT = new de.melletor.zsecs.composite.SecsAsciiItem("");

					public Error setERRTEXTComponent(de.melletor.zsecs.composite.SecsComponent<?> value) {
						this.eRRTEXT = value;
						return this;
					}

					public de.melletor.zsecs.composite.SecsComponent<?> getERRTEXTComponent() {
						return this.eRRTEXT;
					}

					public Error setERRTEXT(String value) {
						setERRTEXTComponent(new de.melletor.zsecs.composite.SecsAsciiItem(value));
						return this;
					}

					/**
					 * Casts to SecsAsciiItem, so a parsed child 1 of another item type throws
					 * ClassCastException here.
					 */
					public String getERRTEXT() {
						return ((de.melletor.zsecs.composite.SecsAsciiItem) eRRTEXT).getString();
					}

					public Error(de.melletor.zsecs.composite.SecsNumberItem<?> eRRCODE, de.melletor.zsecs.composite.SecsAsciiItem eRRTEXT) {
						this.eRRCODE = eRRCODE;
						this.eRRTEXT = eRRTEXT;
					}

					public Error() {
					}

					/**
					 * ERRTEXT defaults to an empty ASCII item, so it is sent unless set to null.
					 * An unset ERRCODE is skipped, which leaves the text as child 0, and
					 * parseMessage would read it back as ERRCODE.
					 */
					private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
						de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
						if (eRRCODE != null)
							composite.add(eRRCODE);
						if (eRRTEXT != null)
							composite.add(eRRTEXT);
						return composite;
					}

					private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
						if (subModel != null) {
							if (subModel.getSize() > 0) {
								eRRCODE = subModel.getChild(0);
							}
							if (subModel.getSize() > 1) {
								eRRTEXT = subModel.getChild(1);
							}
						}
					}

				}

			}

			/**
			 * Stores both arguments as given; a null errorList makes buildMessage send OBJACK
			 * alone.
			 */
			public AcknowledgeState(de.melletor.zsecs.composite.SecsU1Item oBJACK, ErrorList errorList) {
				this.oBJACK = oBJACK;
				this.errorList = errorList;
			}

			public AcknowledgeState() {
			}

			private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
				de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
				if (oBJACK != null)
					composite.add(oBJACK);
				if (errorList != null)
					composite.add(errorList.buildMessage());
				return composite;
			}

			/**
			 * Child 1 must be a composite; it replaces the default empty error list with a newly
			 * parsed one.
			 */
			private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
				if (subModel != null) {
					if (subModel.getSize() > 0) {
						oBJACK = subModel.getChild(0);
					}
					if (subModel.getSize() > 1) {
						errorList = new ErrorList();
						errorList.parseMessage((de.melletor.zsecs.composite.SecsComposite) subModel.getChild(1));
					}
				}
			}

		}

		/**
		 * A null argument is kept and then skipped by buildMessage, which shifts the other part to
		 * child 0.
		 */
		public Data(ObjectTypeList objectTypeList, AcknowledgeState acknowledgeState) {
			this.objectTypeList = objectTypeList;
			this.acknowledgeState = acknowledgeState;
		}

		public Data() {
		}

		private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
			de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
			if (objectTypeList != null)
				composite.add(objectTypeList.buildMessage());
			if (acknowledgeState != null)
				composite.add(acknowledgeState.buildMessage());
			return composite;
		}

		/**
		 * Runs on a fresh Data from the outer parseMessage. A null body leaves both default parts,
		 * and a body with one child leaves the acknowledge state at its default.
		 */
		private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					objectTypeList = new ObjectTypeList();
					objectTypeList.parseMessage((de.melletor.zsecs.composite.SecsComposite) subModel.getChild(0));
				}
				if (subModel.getSize() > 1) {
					acknowledgeState = new AcknowledgeState();
					acknowledgeState.parseMessage((de.melletor.zsecs.composite.SecsComposite) subModel.getChild(1));
				}
			}
		}

	}

	@Override
	public final de.melletor.zsecs.SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks an unset device id and selects the constructor without one. The
		// fourth argument is false here, where the S14F9 request in this package passes true.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new de.melletor.zsecs.SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
		} else {
			return new de.melletor.zsecs.SecsMessage(getStream(), getFunction(), false, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(de.melletor.zsecs.SecsMessage streamFunction) throws de.melletor.services.base.ServiceException {
		// Rejects any other stream or function before anything changes. An S14F9 given to this
		// class, for example, yields "Invalid message, expect S14F8, but message has S14F9".
		if (!(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction())) {
			throw new de.melletor.services.base.ServiceException(
					"Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		// The device id is copied before the body is parsed, so it is kept even if the cast below
		// fails.
		setSecsDeviceId(streamFunction.getDeviceId());
		de.melletor.zsecs.composite.SecsComponent<?> data = (de.melletor.zsecs.composite.SecsComponent<?>) streamFunction.getData();
		// Replacing data first drops everything set earlier. A null body leaves the new defaults,
		// and a body that is not a SecsComposite throws ClassCastException.
		this.data = new Data();
		this.data.parseMessage((de.melletor.zsecs.composite.SecsComposite) data);
	}

}
