package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 *
 * Multi-block inquire (S14F23)
 *   Request for permission to transmit multi-block information. A confirming response is
expected in all cases. If permission is not granted, the equipment shall respond with
Abort in return status field of the S14F24 sent to the host. In the case of Host originated S14F23,
equipment must send with Waitbit=0, if permission is denied.
 */
public abstract class S14F23MultiBlockGenericServiceDataInquireDto<T extends S14F24MultiBlockGenericServiceDataGrantDto>
		extends SecsPrimary<T> {



	public S14F23MultiBlockGenericServiceDataInquireDto(S14F23MultiBlockGenericServiceDataInquireDto.DATA dATA) {
		super((byte) 14, (byte) 23);
		this.dATA = dATA;
	}

	public S14F23MultiBlockGenericServiceDataInquireDto() {
		super((byte) 14, (byte) 23);
	}

	private S14F23MultiBlockGenericServiceDataInquireDto.DATA dATA = new S14F23MultiBlockGenericServiceDataInquireDto.DATA();

	public S14F23MultiBlockGenericServiceDataInquireDto.DATA getDATA() {
		return dATA;
	}

	/**
	 * Body of S14F23: a list of DATAID then DATALENGTH. Both start null, so a fresh DATA builds an
	 * empty list.
	 */
	public static class DATA {


		public DATA setDATAID(SecsComponent<?> value) {
			this.dATAID = value;
			return this;
		}
		/**
				 * Null or unassigned value if not applicable
		*/
		public SecsComponent<?> getDATAID() {
			return dATAID;
		}
		private SecsComponent<?> dATAID;
		public DATA setDATALENGTH(SecsNumberItem<?> value) {
			this.dATALENGTH = value;
			return this;
		}
		/**
				 * Length of SDATA. in bytes
		*/
		public SecsNumberItem<?> getDATALENGTH() {
			// A parsed DATALENGTH must be numeric or this cast throws.
			return (SecsNumberItem<?>) dATALENGTH;
		}
		private SecsComponent<?> dATALENGTH;


	public DATA(
	SecsComponent<?> dATAID,
	SecsNumberItem<?> dATALENGTH)
	{
		this.dATAID = dATAID;
		this.dATALENGTH = dATALENGTH;
	}
	public DATA()
	{
	}



	/**
	 * A null DATAID is skipped, moving DATALENGTH to child 0, where parseMessage would read it as
	 * DATAID.
	 */
	private SecsComponent<?> buildMessage()
	{
		SecsComposite composite = new SecsComposite();
		// subModel child 0
		if (dATAID != null)
			composite.add(dATAID);
		// subModel child 1
		if (dATALENGTH != null)
			composite.add(dATALENGTH);
		return composite;
	}


	private final void parseMessage(SecsComposite subModel)
	{
		if (subModel != null) {
			// subModel child 0
			if (subModel.getSize() > 0) {
				dATAID = subModel.getChild(0);
			}
			// subModel child 1
			if (subModel.getSize() > 1) {
				dATALENGTH = subModel.getChild(1);
			}
		}
	}
	}
@Override
public final SecsMessage buildMessage() {
	// Integer.MIN_VALUE means no device id; the message is then built without one.
	if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true,
			dATA.buildMessage());
	} else {
			return new SecsMessage(getStream(), getFunction(), true,
			dATA.buildMessage());
	}
}


@Override
public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
	if ((streamFunction.getStream() != getStream()) || (streamFunction.getFunction() != getFunction())) {
		throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
				+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
	}
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComposite model;
		// The body must be a list; any other item type throws here.
		model = (SecsComposite) streamFunction.getData();
		// A fresh DATA, so values from an earlier parse do not remain.
		dATA = new DATA();
		dATA.parseMessage(model);
}
}
