/*
 * Models the S3F17 request body (DATAID, CARRIERACTION, CARRIERID, PTN and a list of carrier
 * attributes) and converts it to and from a SecsMessage whose reply type is bound by T. Data keeps
 * each field as a raw SecsComponent, and String setters wrap values in ASCII items. Its defaults
 * let an untouched instance build a full five-item body. Data, CarrierAttributes and
 * CarrierAttribute each build nested lists and parse them back by position. The outer buildMessage
 * wraps Data for stream 3 function 17, and parseMessage checks stream and function, keeps the
 * device id and rebuilds Data.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 3, 17 BINARY
 * [0..1]
 * 
 */
public abstract class S3F17CarrierActionRequestDto<T extends S3F18CarrierActionAcknowledgeDto>
		extends SecsPrimary<T> {
	public S3F17CarrierActionRequestDto(Data data) {
		super((byte) 3, (byte) 17);
		this.data = data;
	}

	public S3F17CarrierActionRequestDto() {
		super((byte) 3, (byte) 17);
	}

	/**
	 * Starts with the Data defaults; parseMessage replaces it.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * ASCII / I1 / I2 / I4 / I8
		 * 
		 */
		private SecsComponent<?> dataId;

		public Data setDataId(SecsComponent<?> value) {
			this.dataId = value;
			return this;
		}

		public SecsComponent<?> getDataId() {
			return dataId;
		}

		/**
		 * Defaults to the action "ProceedWithCarrier", so only callers wanting another action need
		 * setCarrierAction.
		 */
		private SecsComponent<?> carrierAction = new SecsAsciiItem(
				"ProceedWithCarrier");

		public Data setCarrierActionComponent(SecsComponent<?> value) {
			this.carrierAction = value;
			return this;
		}

		public SecsComponent<?> getCarrierActionComponent() {
			return carrierAction;
		}

		public Data setCarrierAction(String value) {
			setCarrierActionComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getCarrierAction() {
			// Assumes an ASCII item, so a parsed CARRIERACTION of another type fails the cast.
			return ((SecsAsciiItem) this.carrierAction).getString();
		}

		/**
		 * ASCII, empty by default.
		 * 
		 */
		private SecsComponent<?> carrierId = new SecsAsciiItem("");

		public Data setCarrierIdComponent(SecsComponent<?> value) {
			this.carrierId = value;
			return this;
		}

		public SecsComponent<?> getCarrierIdComponent() {
			return carrierId;
		}

		public Data setCarrierId(String value) {
			setCarrierIdComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getCarrierId() {
			// Same ASCII assumption as getCarrierAction, applied to the parsed CARRIERID.
			return ((SecsAsciiItem) this.carrierId).getString();
		}

		/**
		 * I1 / I2 / I4 / I8
		 * 
		 */
		private SecsComponent<?> ptn;

		public Data setPtn(SecsComponent<?> value) {
			this.ptn = value;
			return this;
		}

		public SecsComponent<?> getPtn() {
			return ptn;
		}

		/**
		 * LIST
		 * [0..n]
		 * 
		 */
		private CarrierAttributes carrierAttributes = new CarrierAttributes();

		public CarrierAttributes getCarrierAttributes() {
			return carrierAttributes;
		}

		/**
		 * LIST, size is 0..n
		 * 
		 */
		public static class CarrierAttributes {
			/**
			 * Keeps insertion order, which is the order buildMessage sends.
			 */
			private List<CarrierAttribute> carrierAttributeList = new ArrayList<CarrierAttribute>();

			public CarrierAttributes() {
			}

			public CarrierAttributes(CarrierAttribute... carrierAttributes) {
				for (CarrierAttribute carrierAttribute : carrierAttributes) {
					carrierAttributeList.add(carrierAttribute);
				}
			}

			public CarrierAttributes(CarrierAttribute carrierAttribute) {
				carrierAttributeList.add(carrierAttribute);
			}

			/**
			 * This method adds an empty sub-child to the composite.
			 * 
			 * @return the child
			 */
			public CarrierAttribute addCarrierAttribute() {
				CarrierAttribute element = new CarrierAttribute();
				carrierAttributeList.add(element);
				return element;
			}

			public CarrierAttribute getCarrierAttribute(int index) {
				return carrierAttributeList.get(index);
			}

			public int getSize() {
				return carrierAttributeList.size();
			}

			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < carrierAttributeList.size(); i++) {
					composite.add(carrierAttributeList.get(i).buildMessage());
				}
				return composite;
			}

			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					for (int i = 0; i < subModel.getSize(); i++) {
						// Each child must be a list, because CarrierAttribute.parseMessage expects
						// an [id, data] pair.
						SecsComposite subElement = (SecsComposite) subModel
								.getChild(i);
						// add a sub element
						this.addCarrierAttribute().parseMessage(subElement);
					}
				}
			}

			/**
			 * Created once by initCarrierAttribute and added to carrierAttributeList then, so buildMessage sends it.
			 */
			private CarrierAttribute carrierAttribute;

			/**
			 * @return the child that is used with the set methods.
			 */
			public CarrierAttribute initCarrierAttribute() {
				// Repeated calls return the same CarrierAttribute, which is added to the list only
				// once. Each addCarrierAttribute call adds a separate entry.
				if (carrierAttribute == null) {
					carrierAttribute = addCarrierAttribute();
				}
				return carrierAttribute;
			}

			/**
			 * LIST, size is 2
			 * 
			 */
			public static class CarrierAttribute {
				/**
				 * ASCII
				 * 
				 */
				private SecsComponent<?> carrierAttributeId = new SecsAsciiItem(
						"");

				public CarrierAttribute setCarrierAttributeIdComponent(
						SecsComponent<?> value) {
					this.carrierAttributeId = value;
					return this;
				}

				public SecsComponent<?> getCarrierAttributeIdComponent() {
					return carrierAttributeId;
				}

				public CarrierAttribute setCarrierAttributeId(String value) {
					setCarrierAttributeIdComponent(new SecsAsciiItem(value));
					return this;
				}

				public String getCarrierAttributeId() {
					// Assumes an ASCII id, so a parsed id of another type fails the cast.
					return ((SecsAsciiItem) this.carrierAttributeId).getString();
				}

				/**
				 * Has no default, so a new CarrierAttribute builds as a one-item list holding only
				 * the empty id.
				 */
				private SecsComponent<?> carrierAttributeData;

				public CarrierAttribute setCarrierAttributeData(
						SecsComponent<?> value) {
					this.carrierAttributeData = value;
					return this;
				}

				public SecsComponent<?> getCarrierAttributeData() {
					return carrierAttributeData;
				}

				public CarrierAttribute(SecsAsciiItem carrierAttributeId,
						SecsComponent<?> carrierAttributeData) {
					this.carrierAttributeId = carrierAttributeId;
					this.carrierAttributeData = carrierAttributeData;
				}

				public CarrierAttribute() {
				}

				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (carrierAttributeId != null) {
						composite.add(carrierAttributeId);
					}
					if (carrierAttributeData != null) {
						composite.add(carrierAttributeData);
					}
					return composite;
				}

				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							this.carrierAttributeId = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							this.carrierAttributeData = subModel.getChild(1);
						}
					}
				}
			}
		}

		/**
		 * A null carrierAttributes here means buildMessage sends no attribute list, so the body
		 * has four items.
		 */
		public Data(SecsComponent<?> dataId, SecsAsciiItem carrierAction,
				SecsAsciiItem carrierId, SecsComponent<?> ptn,
				CarrierAttributes carrierAttributes) {
			this.dataId = dataId;
			this.carrierAction = carrierAction;
			this.carrierId = carrierId;
			this.ptn = ptn;
			this.carrierAttributes = carrierAttributes;
		}

		public Data() {
		}

		/**
		 * The order is DATAID, CARRIERACTION, CARRIERID, PTN, attributes. parseMessage reads the
		 * items back only by this position, so a null DATAID or PTN is sent as an empty item.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (dataId != null) {
				composite.add(dataId);
			} else {
				composite.add(new SecsAsciiItem(""));
			}
			// Unlike DATAID and PTN, a null CARRIERACTION or CARRIERID is left out, which moves
			// every later item one position forward.
			if (carrierAction != null) {
				composite.add(carrierAction);
			}
			if (carrierId != null) {
				composite.add(carrierId);
			}
			if (ptn != null) {
				composite.add(ptn);
			} else {
				composite.add(new SecsU1Item());
			}
			if (carrierAttributes != null) {
				composite.add(carrierAttributes.buildMessage());
			}
			return composite;
		}

		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				// Children missing from a short list leave the Data defaults. A two-item body sets
				// DATAID and CARRIERACTION, while CARRIERID stays empty, PTN stays null and the
				// attribute list stays empty.
				if (subModel.getSize() > 0) {
					this.dataId = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.carrierAction = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					this.carrierId = subModel.getChild(2);
				}
				if (subModel.getSize() > 3) {
					this.ptn = subModel.getChild(3);
				}
				if (subModel.getSize() > 4) {
					// Child 4 must be a list of [id, data] lists.
					carrierAttributes = new Data.CarrierAttributes();
					carrierAttributes
							.parseMessage((SecsComposite) subModel.getChild(4));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE stands for no device id. The boolean argument is true here, while the
		// S2F50 reply passes false.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(),
					this.getFunction(), true, data.buildMessage());
		}
		return new SecsMessage(this.getStream(), this.getFunction(), true,
				data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction)
			throws ServiceException {
		if (streamFunction.getStream() != this.getStream()
				|| streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S"
					+ this.getStream() + "F" + this.getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F"
					+ streamFunction.getFunction());
		}

		// Keeps the message's device id so buildMessage on this object uses the same one.
		this.setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh Data resets every field to its default before the body is read. The cast shows
		// the body must be a list.
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);
	}
}
