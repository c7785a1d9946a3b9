/*
 * Holds the S2F50 body, an HCACK item followed by a list of [CPNAME, CEPACK] pairs, and converts
 * it to and from a SecsMessage. Data, ParameterList and Parameter each have a private buildMessage
 * that nests lists in that order, and a parseMessage that reads children back only by position.
 * The outer buildMessage wraps Data in a message for stream 2 function 50. The outer parseMessage
 * checks stream and function, keeps the device id and rebuilds Data from the message body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * 2, 50 BINARY
 * 
 */
public abstract class S2F50HostCommandAcknowledgeDto extends SecsSecondary {
	public S2F50HostCommandAcknowledgeDto(Data data) {
		super((byte) 2, (byte) 50);
		this.data = data;
	}

	public S2F50HostCommandAcknowledgeDto() {
		super((byte) 2, (byte) 50);
	}

	/**
	 * Starts as an empty Data so getters work before parsing; parseMessage replaces it.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * BINARY
		 * 
		 */
		private SecsComponent<?> hCAck;

		public Data setHCAckComponent(SecsComponent<?> value) {
			this.hCAck = value;
			return this;
		}

		public SecsComponent<?> getHCAckComponent() {
			return hCAck;
		}

		public Data setHCAck(byte value) {
			setHCAckComponent(new SecsBinary(value));
			return this;
		}

		/**
		 * Assumes the component is a SecsBinary. A parsed HCACK of any other type fails the cast,
		 * and an unset one throws NullPointerException.
		 */
		public byte getHCAck() {
			return ((SecsBinary) this.hCAck).getByte(0);
		}

		/**
		 * LIST
		 * [0..n]
		 * 
		 */
		private ParameterList parameterList = new ParameterList();

		public ParameterList getParameterList() {
			return parameterList;
		}

		/**
		 * LIST, size is 0..n
		 * 
		 */
		public static class ParameterList {
			private List<Parameter> parameterList = new ArrayList<>();

			public ParameterList() {
			}

			public ParameterList(Parameter... parameters) {
				for (Parameter parameter : parameters) {
					parameterList.add(parameter);
				}
			}

			public ParameterList(Parameter parameter) {
				parameterList.add(parameter);
			}

			/**
			 * This method adds an empty sub-child to the composite.
			 * 
			 * @return the child
			 */
			public Parameter addParameter() {
				Parameter element = new Parameter();
				parameterList.add(element);
				return element;
			}

			public Parameter getParameter(int index) {
				return parameterList.get(index);
			}

			public int getSize() {
				return parameterList.size();
			}

			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < parameterList.size(); i++) {
					composite.add(parameterList.get(i).buildMessage());
				}
				return composite;
			}

			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					for (int i = 0; i < subModel.getSize(); i++) {
						// Each child must itself be a list, because Parameter.parseMessage expects
						// a [CPNAME, CEPACK] pair.
						SecsComposite subElement = (SecsComposite) subModel
								.getChild(i);
						// add a sub element
						this.addParameter().parseMessage(subElement);
					}
				}
			}

			/**
			 * Created once by initParameter and added to parameterList then, so buildMessage sends it.
			 */
			private Parameter parameter;

			/**
			 * @return the child that is used with the set methods.
			 */
			public Parameter initParameter() {
				// Repeated calls return the same Parameter, so it is added to parameterList only
				// once.
				if (parameter == null) {
					parameter = addParameter();
				}
				return parameter;
			}

			/**
			 * LIST, size is 2
			 * 
			 */
			public static class Parameter {
				/**
				 * ASCII / I1 / I2 / I4 / I8
				 * 
				 */
				private SecsComponent<?> cPName;

				public Parameter setCPName(SecsComponent<?> value) {
					this.cPName = value;
					return this;
				}

				public SecsComponent<?> getCPName() {
					return cPName;
				}

				/**
				 * Depends on situation.
				 * 
				 */
				private SecsComponent<?> cEPAck;

				public Parameter setCEPAck(SecsComponent<?> value) {
					this.cEPAck = value;
					return this;
				}

				public SecsComponent<?> getCEPAck() {
					return cEPAck;
				}

				public Parameter(SecsComponent<?> cPName,
						SecsComponent<?> cEPAck) {
					this.cPName = cPName;
					this.cEPAck = cEPAck;
				}

				public Parameter() {
				}

				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					// A missing part is skipped. A Parameter with only CPNAME is sent as a
					// one-item list and parses back with CEPACK null.
					if (cPName != null) {
						composite.add(cPName);
					}
					if (cEPAck != null) {
						composite.add(cEPAck);
					}
					return composite;
				}

				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							this.cPName = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							this.cEPAck = subModel.getChild(1);
						}
					}
				}
			}
		}

		/**
		 * A null parameterList here means buildMessage sends HCACK alone, and getParameterList
		 * returns null.
		 */
		public Data(SecsBinary hCAck, ParameterList parameterList) {
			this.hCAck = hCAck;
			this.parameterList = parameterList;
		}

		public Data() {
		}

		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (hCAck != null) {
				composite.add(hCAck);
			}
			if (parameterList != null) {
				composite.add(parameterList.buildMessage());
			}
			return composite;
		}

		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.hCAck = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					// The list is only replaced when a second child exists; otherwise the empty
					// list from the field initializer stays.
					parameterList = new Data.ParameterList();
					parameterList.parseMessage((SecsComposite) subModel
							.getChild(1));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE stands for no device id, and in that case the message is built without
		// one. The boolean argument is false here, while the S3F17 request passes true.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(),
					this.getFunction(), false, data.buildMessage());
		}
		return new SecsMessage(this.getStream(), this.getFunction(), false,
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

		// The device id is kept so a message built from this object carries the same one.
		this.setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh Data drops any earlier content before the body is read. The cast shows the body
		// must be a list.
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);
	}
}
