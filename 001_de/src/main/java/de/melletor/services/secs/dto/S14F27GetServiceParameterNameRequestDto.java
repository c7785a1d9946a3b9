/*
 * Turns an S14F27 request to and from SECS items. Data holds OBJSPEC, OBJTYPE and a
 * ServiceNameList. buildMessage writes them as a three-element list in that order, and
 * parseMessage reads children 0, 1 and 2 back into a fresh Data, so missing children keep their
 * defaults. The outer DTO adds stream 14, function 27 and the device id around that body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

//Get the parameter names for the named services of an object

//SECS-II FORMAT

//    <L [3]
//    1 <OBJSPEC>
//    2 <OBJTYPE>
//    3 <L [n]
//      1 <SVCNAME>   > >

@SuppressWarnings("rawtypes")
public abstract class S14F27GetServiceParameterNameRequestDto<T extends S14F28GetServiceParameterNameDataDto> extends SecsPrimary<T> {

	/**
	 * The given Data is stored as is and becomes the body of the built message.
	 */
	public S14F27GetServiceParameterNameRequestDto(Data data) {
		super((byte) 14, (byte) 27);
		this.data = data;
	}

	public S14F27GetServiceParameterNameRequestDto() {
		super((byte) 14, (byte) 27);
	}

	private Data data = new Data();

    public Data getData() {
        return data;
    }

	public static class Data {

		/**
		* The object specifier, sent as an ASCII item.
		*/
		private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");

		public Data setOBJSPECComponent(SecsComponent<?> value){
			this.oBJSPEC = value;
			return this;
		}

		public SecsComponent<?> getOBJSPECComponent() {
			return this.oBJSPEC;
		}

		/**
		 * Starts null with no default. Unless it is set, buildMessage sends an empty ASCII item in
		 * its place, so the name list stays at index 2.
		 */
		private SecsComponent<?> oBJTYPE;

		public Data setOBJSPEC(String value) {
			this.setOBJSPECComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getOBJSPEC() {
			// The cast requires an ASCII item; after parsing, this holds whatever child 0 was, and
			// any other item type throws ClassCastException.
			return ((SecsAsciiItem)this.oBJSPEC).getString();
		}

		public Data setOBJTYPE(SecsComponent<?> value){
			this.oBJTYPE = value;
			return this;
		}

		public SecsComponent<?> getOBJTYPE() {
			return this.oBJTYPE;
		}

		/**
		 * Arguments are stored without checks; a null OBJSPEC is dropped by buildMessage, which
		 * moves OBJTYPE to index 0.
		 */
		public Data(SecsAsciiItem oBJSPEC, SecsComponent<?> oBJTYPE, ServiceNameList serviceNameList) {
			super();
			this.oBJSPEC = oBJSPEC;
			this.oBJTYPE = oBJTYPE;
			this.serviceNameList = serviceNameList;
		}

		public Data() {
			super();
		}

		/*
		 * Service names (SVCNAME) whose parameters are requested.
		 */
		public static class ServiceNameList {

			public ServiceNameList() {
				super();
			}

			/**
			 * Only SecsAsciiItem is accepted here, though addSVCNAMEComponent takes any component;
			 * getSVCNAME casts and throws ClassCastException on entries of another type.
			 */
			public ServiceNameList(SecsAsciiItem ... sVCNAMEs) {
				for (SecsAsciiItem sVCNAME : sVCNAMEs) {
					this.sVCNAMEList.add(sVCNAME);
				}
			}

			public ServiceNameList(SecsAsciiItem sVCNAME) {
				this.sVCNAMEList.add(sVCNAME);
			}

			private SecsComposite sVCNAMEList = new SecsComposite();

			public void addSVCNAMEComponent(SecsComponent<?> element){
				this.sVCNAMEList.add(element);
			}

			public SecsComponent<?> getSVCNAMEComponent(int index) {
				return this.sVCNAMEList.getChild(index);
			}

			public int getSize() {
				return this.sVCNAMEList.getSize();
			}
			public void addSVCNAME(String value){
				this.addSVCNAMEComponent(new SecsAsciiItem(value));
			}

			public String getSVCNAME(int index) {
				return ((SecsAsciiItem)this.getSVCNAMEComponent(index)).getString();
			}

			/**
			 * Returns the held composite itself, so the built message shares it with this list.
			 */
			private SecsComponent<?> buildMessage() {
				return sVCNAMEList;
			}

			/**
			 * Adopts the parsed composite by reference, so later addSVCNAME calls add to that same
			 * object.
			 */
			private final void parseMessage(SecsComposite subModel) {
				this.sVCNAMEList = subModel;
			}

		}

		private ServiceNameList serviceNameList = new ServiceNameList();

		public ServiceNameList getServiceNameList() {
			return serviceNameList;
		}

		/**
		 * A fresh Data builds to three children: the OBJSPEC item, an ASCII item built from an
		 * empty string in place of OBJTYPE, and an empty name list.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite result = new SecsComposite();

			if (oBJSPEC != null) {
				result.add(oBJSPEC);
			}

			if (oBJTYPE != null) {
				result.add(oBJTYPE);
			} else {
				result.add(new SecsAsciiItem(""));
			}

			if (serviceNameList != null) {
				result.add(serviceNameList.buildMessage());
			}
			return result;
		}

		/**
		 * With two children the default empty name list stays; child 2 must be a SecsComposite or
		 * the cast throws ClassCastException.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.oBJSPEC = subModel.getChild(0);
				}


				if (subModel.getSize() > 1) {
					this.oBJTYPE = subModel.getChild(1);
				}

				if (subModel.getSize() > 2) {
					this.serviceNameList = new ServiceNameList();
					this.serviceNameList.parseMessage((SecsComposite)subModel.getChild(2));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// A device id other than Integer.MIN_VALUE goes into the SecsMessage; otherwise the
		// constructor without one is used. The flag argument is true, as in S14F25.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Anything but S14F27 raises ServiceException, e.g. "expect S14F27, but message has
		// S14F28". On a match the device id is copied first, then a fresh Data parses the body,
		// which must be a SecsComposite.
		if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			this.data = new Data();
			this.data.parseMessage((SecsComposite)dataComponent);
		} else {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
