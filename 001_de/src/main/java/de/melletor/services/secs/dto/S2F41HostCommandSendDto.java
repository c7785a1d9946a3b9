/*
 * Models the S2F41 request body as a list of the remote command followed by a list of parameters,
 * each a two-item list of name and value. Building nests Parameter, ParameterList and Data output
 * into one stream 2, function 41 message. Parsing checks stream and function, takes the device id
 * and walks the same positions into a fresh Data. Null fields are left out when building, and
 * missing positions are left unset when parsing.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S2F41HostCommandSendDto<T extends S2F42HostCommandAcknowledgeDto> extends SecsPrimary<T> {

	public S2F41HostCommandSendDto(Data data) {
		super((byte) 2, (byte) 41); // stream 2, function 41 and reply required
		this.data = data;
	}

	public S2F41HostCommandSendDto() {
		super((byte) 2, (byte) 41); // stream 2, function 41 and reply required
	}

	/**
	 * Field data of class List
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {
		private SecsComponent<?> remoteCommand;

		public Data setRemoteCommand(SecsComponent<?> value) {
			remoteCommand = value;
			return this;
		}

		public SecsComponent<?> getRemoteCommand() {
			return remoteCommand;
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
			 * Emits parameters in list order; an empty list still yields an empty composite, so
			 * the parameter position is present whenever parameterList is not null.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < parameterList.size(); i++) {
					composite.add(parameterList.get(i).buildMessage());
				}
				return composite;
			}

			/**
			 * Appends to whatever the list already holds, and every child must be a SecsComposite;
			 * Data.parseMessage calls it on a new list, so the result holds only parsed entries.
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
				// entry after those.
				if (parameter == null) {
					parameter = addParameter();
				}
				return parameter;
			}

			public static class Parameter {
				private SecsComponent<?> cPName;
				private SecsComponent<?> cPValue;

				public Parameter setCPName(SecsComponent<?> value) {
					cPName = value;
					return this;
				}

				public SecsComponent<?> getCPName() {
					return cPName;
				}

				public Parameter setCPValue(SecsComponent<?> value) {
					cPValue = value;
					return this;
				}

				public SecsComponent<?> getCPValue() {
					return cPValue;
				}

				public Parameter(SecsComponent<?> cPName, SecsComponent<?> cPValue) {
					this.cPName = cPName;
					this.cPValue = cPValue;
				}

				public Parameter() {
				}

				/**
				 * With cPName null the value moves to index 0, where parseMessage would read it as
				 * the name.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (cPName != null) {
						composite.add(cPName);
					}
					if (cPValue != null) {
						composite.add(cPValue);
					}
					return composite;
				}

				/**
				 * Example: a two-child list sets both fields; a one-child list sets only cPName
				 * and leaves cPValue null.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							cPName = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							cPValue = subModel.getChild(1);
						}
					}
				}
			}
		}

		/**
		 * Takes the given list as is; a null list makes buildMessage leave out the parameter
		 * position entirely.
		 */
		public Data(SecsComponent<?> remoteCommand, ParameterList parameterList) {
			this.remoteCommand = remoteCommand;
			this.parameterList = parameterList;
		}

		public Data() {
		}

		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (remoteCommand != null) {
				composite.add(remoteCommand);
			}
			if (parameterList != null) {
				composite.add(parameterList.buildMessage());
			}
			return composite;
		}

		/**
		 * With only one child the command is set and the parameter list keeps the empty default of
		 * the new Data.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					remoteCommand = subModel.getChild(0);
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
		// A device id of Integer.MIN_VALUE selects the SecsMessage constructor without a device
		// id.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Refuses any message but S2F41 with a ServiceException naming both stream and function
		// pairs.
		if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F"
					+ getFunction() + ", but message has S" + streamFunction.getStream()
					+ "F" + streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh Data ensures no earlier command or parameters survive the parse.
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);
	}
}
