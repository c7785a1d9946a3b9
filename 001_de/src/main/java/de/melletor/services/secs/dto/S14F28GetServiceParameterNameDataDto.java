package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model of S14F28: a list of services, each holding a name and its parameter names, followed
 * by OBJACK and an error list.
 */
public  abstract class S14F28GetServiceParameterNameDataDto extends SecsSecondary {

	public  S14F28GetServiceParameterNameDataDto(
			Data data
			) {
		// Fixes this object to stream 14, function 28; parseMessage rejects any other pair.
		super((byte) 14, (byte) 28);
		// Field initializers run before this assignment, so the given data replaces the default
		// Data, including a null.
		this.data = data;
	}

	public S14F28GetServiceParameterNameDataDto() {
		super((byte) 14, (byte) 28);
	}

	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {
		
	private ServiceList serviceList = new ServiceList();

	public ServiceList getServiceList() {
			return this.serviceList;
	}
	//unbounded list

	public static class ServiceList {

		public ServiceList() {
		}

		/**
		 * An empty argument array yields an empty list, which is sent as an empty composite.
		 */
		public ServiceList(ServiceData... serviceDatas) {
			for (ServiceData serviceData : serviceDatas) {
				serviceDataList.add(serviceData);
			}
		}

		public ServiceList(ServiceData serviceData) {
			this.serviceDataList.add(serviceData);
		}

		private List<ServiceData> serviceDataList = new ArrayList<ServiceData>();
		/**
		 * Single lazily created instance returned by <code>initServiceData</code>.
		 */
		private ServiceData serviceData;

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Adder method for list-objects.
		 * Creates a new instance and adds to list and returns the instance.
		 * 
		 * @see de.melletor.services.secs.dto.S14F28GetServiceParameterNameDataDto.Data.ServiceList.ServiceData
		 */
		public ServiceData addServiceData() {
			ServiceData element = new ServiceData();
			serviceDataList.add(element);
			return element;
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Accessing elements of ServiceDataList.
		 * It gets direct access on element at index.
		 * @return Instance of ServiceData on index
		 *
		 * @param index
		 *            int
		 * @see de.melletor.services.secs.dto.S14F28GetServiceParameterNameDataDto.Data.ServiceList.ServiceData
		 */
		public ServiceData getServiceData(int index) {
			return serviceDataList.get(index);
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Returns how many items has been added to ServiceDataList
		 * @return Size of ServiceDataList
		 * @see de.melletor.services.secs.dto.S14F28GetServiceParameterNameDataDto.Data.ServiceList.ServiceData
		 */
		public int getSize() {
			return serviceDataList.size();
		}

		private SecsComposite buildMessage() {
			SecsComposite composite = new SecsComposite();
			// Items are sent in insertion order, which is also the order parseMessage rebuilds
			// them in.
			for (int index = 0; index < serviceDataList.size(); index++) {
				composite.add(serviceDataList.get(index).buildMessage()); // SubModel
			}
			return composite;
		}

		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				for (int index = 0; index < subModel.getSize(); index++) {
					// Every child must itself be a list, otherwise the cast throws
					// ClassCastException.
					SecsComposite subElement = (SecsComposite) subModel.getChild(index);
					addServiceData().parseMessage(subElement);
				}
			}
		}

		/**
		 * Created once by initServiceData and added to serviceDataList then, so buildMessage sends it.
		 */
		public ServiceData initServiceData() {
				if (serviceData == null) {
					serviceData = addServiceData();
				}
				return serviceData;
		}

	public static class ServiceData {
		
		public ServiceData setSVCNAMEComponent(SecsComponent<?> value) {
			this.sVCNAME = value;
			return this;
		}

		public SecsComponent<?> getSVCNAMEComponent() {
			return this.sVCNAME;
		}

		private SecsComponent<?> sVCNAME = new SecsAsciiItem("");
			
		public ServiceData setSVCNAME(String value) {
			setSVCNAMEComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getSVCNAME() {
			// Valid only while the component is a SecsAsciiItem; a component of another type set
			// through setSVCNAMEComponent throws ClassCastException here.
			return ((SecsAsciiItem) sVCNAME).getString();
		}
			
	private ServiceParameterNameList serviceParameterNameList = new ServiceParameterNameList();

	public ServiceParameterNameList getServiceParameterNameList() {
			return this.serviceParameterNameList;
	}
	//unbounded list

	public static class ServiceParameterNameList {

		public ServiceParameterNameList() {
		}

		public ServiceParameterNameList(SecsAsciiItem... sPNAMEs) {
			for (SecsAsciiItem sPNAME : sPNAMEs) {
				sPNAMEList.add(sPNAME);
			}
		}

		public ServiceParameterNameList(SecsAsciiItem sPNAME) {
			this.sPNAMEList.add(sPNAME);
		}

		private SecsComposite sPNAMEList = new SecsComposite();
		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Adds to SPNAMEList
		 * @param element to add
		 * @see 	SecsAsciiItem
		 */
		public void addSPNAMEComponent(SecsComponent<?> element) {
			sPNAMEList.add(element);
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Accessing elements of SPNAMEList.
		 * It gets direct access on element at index.
		 * @return Instance of SecsComponent on index
		 *
		 * @param index
		 *            int
		 */
		public SecsComponent<?> getSPNAMEComponent(int index) {
			return sPNAMEList.getChild(index);
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Returns how many items has been added to SPNAMEList
		 * @return Size of SPNAMEList
		 */
		public int getSize() {
			return sPNAMEList.getSize();
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Adds to SPNAMEList
		 * @param value Value of SecsAsciiItem to add
		 * @see 	SecsAsciiItem
		 */
		public void addSPNAME(String value) {
			addSPNAMEComponent(new SecsAsciiItem(value));
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * Accessing elements of SPNAMEList.
		 * It gets direct access on element at index.
		 * @return Instance of String on index
		 *
		 * @param index
		 *            int
		 */
		public String getSPNAME( int index) {
			return ((SecsAsciiItem) getSPNAMEComponent(index)).getString();
		}

		private SecsComponent<?> buildMessage() {
			return sPNAMEList; // sub-model
		}

		private final void parseMessage(SecsComposite subModel) {
			// The received composite is kept by reference, not copied, so later addSPNAME calls
			// change that same composite, and buildMessage hands out this same instance.
			this.sPNAMEList = subModel;
		}

	}

		public ServiceData(
			SecsAsciiItem sVCNAME, 
			ServiceParameterNameList serviceParameterNameList
			) {
				this.sVCNAME = sVCNAME;
				this.serviceParameterNameList = serviceParameterNameList;
			}

			public ServiceData() {
			}

			private SecsComponent<?> buildMessage() {
				SecsComposite composite = new SecsComposite();
				// A null field is left out entirely, so the next item moves up one position and is
				// read back at the wrong index by parseMessage.
				if (sVCNAME != null) {
					composite.add( sVCNAME);
				}
				if (serviceParameterNameList != null) {
					composite.add(serviceParameterNameList.buildMessage()); // sub-model
				}
				return composite;
			}

			/**
			 * Fields are read by position: child 0 is SVCNAME, child 1 the parameter name list; a
			 * missing child keeps the field's default.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					if (subModel.getSize() > 0) {
							sVCNAME = subModel.getChild( 0);
					}
					if (subModel.getSize() > 1) {
						serviceParameterNameList = new ServiceParameterNameList();
						serviceParameterNameList
								.parseMessage((SecsComposite) subModel.getChild( 1));
					}
				}
			}
		}

	}
		
	private AcknowledgeState acknowledgeState = new AcknowledgeState();

	public AcknowledgeState getAcknowledgeState() {
			return this.acknowledgeState;
	}
		public static class AcknowledgeState {
			
		public AcknowledgeState setOBJACKComponent(SecsComponent<?> value) {
			this.oBJACK = value;
			return this;
		}

		public SecsComponent<?> getOBJACKComponent() {
			return this.oBJACK;
		}

		private SecsComponent<?> oBJACK;
			
		public AcknowledgeState setOBJACK(Short value) {
			// The value is unboxed, so it must not be null.
			setOBJACKComponent(new SecsU1Item(new short[] {value}));
			return this;
		}

		public Short getOBJACK() {
			// oBJACK has no default, so it must be set or parsed before this is called; only the
			// first number is read.
			return ((SecsNumberItem<?>) oBJACK).getNumber(0).shortValue();
		}
			
	private ErrorList errorList = new ErrorList();

	public ErrorList getErrorList() {
			return this.errorList;
	}
	//unbounded list

	public static class ErrorList {

		public ErrorList() {
		}

		public ErrorList(Error... errors) {
			for (Error error : errors) {
				errorList.add(error);
			}
		}

		public ErrorList(Error error) {
			this.errorList.add(error);
		}

		private List<Error> errorList = new ArrayList<Error>();
		/**
		 * Single lazily created instance returned by <code>initError</code>.
		 */
		private Error error;

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Adder method for list-objects.
		 * Creates a new instance and adds to list and returns the instance.
		 * 
		 * @see de.melletor.services.secs.dto.S14F28GetServiceParameterNameDataDto.Data.AcknowledgeState.ErrorList.Error
		 */
		public Error addError() {
			Error element = new Error();
			errorList.add(element);
			return element;
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Accessing elements of ErrorList.
		 * It gets direct access on element at index.
		 * @return Instance of Error on index
		 *
		 * @param index
		 *            int
		 * @see de.melletor.services.secs.dto.S14F28GetServiceParameterNameDataDto.Data.AcknowledgeState.ErrorList.Error
		 */
		public Error getError(int index) {
			return errorList.get(index);
		}

		/**
		 * ONLY used for unbounded list, size of bounded list static known!!
		 * <p>
		 * Returns how many items has been added to ErrorList
		 * @return Size of ErrorList
		 * @see de.melletor.services.secs.dto.S14F28GetServiceParameterNameDataDto.Data.AcknowledgeState.ErrorList.Error
		 */
		public int getSize() {
			return errorList.size();
		}

		private SecsComposite buildMessage() {
			SecsComposite composite = new SecsComposite();
			for (int index = 0; index < errorList.size(); index++) {
				composite.add(errorList.get(index).buildMessage()); // SubModel
			}
			return composite;
		}

		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				for (int index = 0; index < subModel.getSize(); index++) {
					// Every error entry must be a list holding ERRCODE and then ERRTEXT.
					SecsComposite subElement = (SecsComposite) subModel.getChild(index);
					addError().parseMessage(subElement);
				}
			}
		}

		/**
		 * Created once by initError and added to errorList then, so buildMessage sends it.
		 */
		public Error initError() {
				if (error == null) {
					error = addError();
				}
				return error;
		}

	public static class Error {
		
		public Error setERRCODE(SecsNumberItem<?> value) {
			this.eRRCODE = value;
			return this;
		}

		public SecsNumberItem<?> getERRCODE() {
			return (SecsNumberItem<?>) this.eRRCODE;
		}

		private SecsComponent<?> eRRCODE;
			
		public Error setERRTEXTComponent(SecsComponent<?> value) {
			this.eRRTEXT = value;
			return this;
		}

		public SecsComponent<?> getERRTEXTComponent() {
			return this.eRRTEXT;
		}

		private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");
			
		public Error setERRTEXT(String value) {
			setERRTEXTComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getERRTEXT() {
			// Valid only while ERRTEXT holds a SecsAsciiItem.
			return ((SecsAsciiItem) eRRTEXT).getString();
		}
			
		public Error(
			SecsNumberItem<?> eRRCODE, 
			SecsAsciiItem eRRTEXT
			) {
				this.eRRCODE = eRRCODE;
				this.eRRTEXT = eRRTEXT;
			}

		public Error() {
		}

		/**
		 * eRRCODE has no default, so unless it is set, ERRTEXT becomes the only item and sits at
		 * position 0.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (eRRCODE != null) {
				composite.add( eRRCODE);
			}
			if (eRRTEXT != null) {
				composite.add( eRRTEXT);
			}
			return composite;
		}

		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
						eRRCODE = subModel.getChild( 0);
				}
				if (subModel.getSize() > 1) {
						eRRTEXT = subModel.getChild( 1);
				}
			}
		}
	}

	}

		public AcknowledgeState(
			SecsU1Item oBJACK, 
			ErrorList errorList
			) {
				this.oBJACK = oBJACK;
				this.errorList = errorList;
			}

			public AcknowledgeState() {
			}

			private SecsComponent<?> buildMessage() {
				SecsComposite composite = new SecsComposite();
				if (oBJACK != null) {
					composite.add( oBJACK);
				}
				if (errorList != null) {
					composite.add(errorList.buildMessage()); // sub-model
				}
				return composite;
			}

			/**
			 * Child 0 is OBJACK and child 1 the error list; the error list is only replaced when
			 * the second child is present.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					if (subModel.getSize() > 0) {
							oBJACK = subModel.getChild( 0);
					}
					if (subModel.getSize() > 1) {
						errorList = new ErrorList();
						errorList
								.parseMessage((SecsComposite) subModel.getChild( 1));
					}
				}
			}
		}
	public  Data(
		ServiceList serviceList, 
		AcknowledgeState acknowledgeState
		) {
			this.serviceList = serviceList;
			this.acknowledgeState = acknowledgeState;
		}

		public Data() {
		}

		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (serviceList != null) {
				composite.add(serviceList.buildMessage()); // sub-model
			}
			if (acknowledgeState != null) {
				composite.add(acknowledgeState.buildMessage()); // sub-model
			}
			return composite;
		}

		/**
		 * Child 0 is the service list and child 1 the acknowledge state; either part missing keeps
		 * the constructor default.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					serviceList = new ServiceList();
					serviceList.parseMessage((SecsComposite) subModel.getChild( 0));
				}
				if (subModel.getSize() > 1) {
					acknowledgeState = new AcknowledgeState();
					acknowledgeState.parseMessage((SecsComposite) subModel.getChild( 1));
				}
			}
		}
	}

	
	@Override
	public final  SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks an unset device id; in that case the message is built without
		// one.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
		}
	}
		
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Only an S14F28 message is accepted; any other stream or function raises ServiceException
		// before the current data is touched.
		if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			// A fresh Data replaces the old one, so nothing from earlier content survives a parse.
			data = new Data();
			// The message body must be a list; a null body leaves the fresh defaults in place.
			data.parseMessage((SecsComposite) dataComponent);
		} else {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}
}
