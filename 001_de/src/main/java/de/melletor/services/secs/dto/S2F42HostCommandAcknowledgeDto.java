/*
 * Models the S2F42 reply body as a list of the command acknowledge followed by a list of
 * parameters, each a two-item list of name and acknowledge code. buildMessage nests Parameter,
 * ParameterList and Data output into one stream 2, function 42 message. parseMessage checks stream
 * and function, takes the device id and walks the same positions into a fresh Data. Null fields
 * are left out when building and absent positions stay unset when parsing, so the byte getters
 * need their component present.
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

public abstract class S2F42HostCommandAcknowledgeDto extends SecsSecondary {

	public S2F42HostCommandAcknowledgeDto(Data data) {
		super((byte) 2, (byte) 42); // stream 2, function 42
		this.data = data;
	}

	public S2F42HostCommandAcknowledgeDto() {
		super((byte) 2, (byte) 42); // stream 2, function 42
	}

	/**
	 * Field data of class List
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Field hCAck of class Binary
		 */
		private SecsComponent<?> hCAck;

		public Data setHCAckComponent(SecsComponent<?> value) {
			hCAck = value;
			return this;
		}

		public SecsComponent<?> getHCAckComponent() {
			return hCAck;
		}

		public Data setHCAck(byte value) {
			setHCAckComponent(new SecsBinary(value));
			return this;
		}

		public byte getHCAck() {
			// Requires hCAck to be a SecsBinary and reads only byte 0; a null or other component
			// fails, which is why S2F42HostCommandAcknowledge checks getHCAckComponent first.
			return ((SecsBinary) hCAck).getByte(0);
		}

		/**
		 * Field parameterList of class List
		 */
		private ParameterList parameterList = new ParameterList();

		public ParameterList getParameterList() {
			return parameterList;
		}

		public static class ParameterList {

			public ParameterList() {
			}

			public ParameterList(Parameter ... parameters) {
				for (Parameter parameter : parameters) {
					parameterList.add(parameter);
				}
			}

			public ParameterList(Parameter parameter) {
				parameterList.add(parameter);
			}
			/** 
			 * Field parameterList of class List
			 */
			private List<Parameter> parameterList = new ArrayList<Parameter>();
			/**
			 * Remembers the entry handed out by initParameter so later calls reuse it instead of
			 * appending again.
			 */
			private Parameter parameter;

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

			/**
			 * Keeps list order; an empty list still produces an empty composite.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < parameterList.size(); i++) {
					composite.add(parameterList.get(i).buildMessage());
				}
				return composite;
			}

			/**
			 * Appends to the existing entries and needs every child to be a SecsComposite;
			 * Data.parseMessage passes a new list, so the result holds only parsed entries.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					for (int i = 0; i < subModel.getSize(); i++) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(i);
						addParameter().parseMessage(subElement);
					}
				}
			}

			/**
			 * Created once by initParameter and added to parameterList then, so buildMessage sends it.
			 */
			public Parameter initParameter() {
				// If addParameter was already used, the first call here still appends a further
				// entry at the end.
				if (parameter == null) {
					parameter = addParameter();
				}
				return parameter;
			}

			public static class Parameter {
				private SecsComponent<?> cPName;
				/**
				 * Field cPAck of class Binary
				 */
				private SecsComponent<?> cPAck;

				public Parameter setCPName(SecsComponent<?> value) {
					cPName = value;
					return this;
				}

				public SecsComponent<?> getCPName() {
					return cPName;
				}

				public Parameter setCPAckComponent(SecsComponent<?> value) {
					cPAck = value;
					return this;
				}

				public SecsComponent<?> getCPAckComponent() {
					return cPAck;
				}

				public Parameter setCPAck(byte value) {
					setCPAckComponent(new SecsBinary(value));
					return this;
				}

				public byte getCPAck() {
					// Same precondition as getHCAck: cPAck must be a SecsBinary, and only its
					// first byte is read.
					return ((SecsBinary) cPAck).getByte(0);
				}

				public Parameter(SecsComponent<?> cPName, SecsBinary cPAck) {
					this.cPName = cPName;
					this.cPAck = cPAck;
				}

				public Parameter() {
				}

				/**
				 * With cPName null the code would sit at index 0, where parseMessage reads a name.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (cPName != null) {
						composite.add(cPName);
					}
					if (cPAck != null) {
						composite.add(cPAck);
					}
					return composite;
				}

				/**
				 * One child sets only cPName and leaves cPAck null, so getCPAck would then fail;
				 * getHCAckMessage skips such entries.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							cPName = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							cPAck = subModel.getChild(1);
						}
					}
				}
			}
		}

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

		/**
		 * Example: a received list holding only the code sets hCAck and keeps the empty parameter
		 * list of the new Data; with two children the second replaces it.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					hCAck = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					parameterList = new ParameterList();
					parameterList.parseMessage((SecsComposite) subModel.getChild(1));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE selects the SecsMessage constructor without one; the
		// fourth argument is false, unlike the true passed by the request DTOs.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Any other stream or function is refused with a ServiceException before the device id or
		// data change.
		if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F"
					+ getFunction() + ", but message has S" + streamFunction.getStream()
					+ "F" + streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);
	}
}
