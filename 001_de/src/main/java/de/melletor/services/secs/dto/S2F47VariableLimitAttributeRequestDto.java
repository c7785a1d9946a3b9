package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * <pre>
 * VID list for S2F47 - Variable Limits Attribute Request (VLAR).
 * 
 * - VID LIST = One or more VID (&lt;VID-1&gt;...&lt;VID-n&gt;).
 * - VID = VID of an SV whose variable limit attributes are requested. LIST element of VID list.
 *   
 * </pre>
 * 
 * SxF47 name:
 *  
 * Variable Limits Attribute Request
 */
public abstract class S2F47VariableLimitAttributeRequestDto<T extends S2F48VariableLimitAttributeSendDto> extends SecsPrimary<T> {
	
	/**
	 * The given list is stored as is and replaces the empty default, so later addVID calls on the
	 * caller's list change this message.
	 */
	public S2F47VariableLimitAttributeRequestDto(VariableLimitsRequestList variableLimitsRequestList) {
		super((byte) 2, (byte) 47);
		this.variableLimitsRequestList = variableLimitsRequestList;
	}

	public S2F47VariableLimitAttributeRequestDto() {
		super((byte) 2, (byte) 47);
	}

	
	private VariableLimitsRequestList variableLimitsRequestList = new VariableLimitsRequestList();
	
	public VariableLimitsRequestList getVariableLimitsRequestList() {
		return variableLimitsRequestList;
	}

    public static class VariableLimitsRequestList {
		public VariableLimitsRequestList() {
		
		}
		
		/**
		 * VIDs keep the order of the arguments, and that order is the order on the wire.
		 */
		public VariableLimitsRequestList(SecsComponent<?>... vIDs) {
			for(SecsComponent<?> vID : vIDs) {
				this.vIDList.add(vID);
			}
		}
		
		public VariableLimitsRequestList(SecsComponent<?> vID) {
			this.vIDList.add(vID);
		}
		
		private SecsComposite vIDList = new SecsComposite();
	
		public void addVID(SecsComponent<?> element) {
			vIDList.add(element);
		}
		
		public SecsComponent<?> getVID(int index) {
			return vIDList.getChild(index);
		}
		
		public int getSize() {
			return vIDList.getSize();
		}
		
	
		/**
		 * Returns the internal composite itself, so the built message and this list share one
		 * object.
		 */
		private SecsComponent<?> buildMessage() {
			return vIDList;
		}
	
		/**
		 * Adopts the parsed composite without copying it, so addVID after parsing changes the
		 * composite the incoming message holds.
		 */
		private final void parseMessage(SecsComposite subModel) {
			this.vIDList = subModel;
		}
	
	}

	/**
	 * Build internal message model into {@link SecsMessage} for transmit data.
	 */
	@Override
	public final SecsMessage buildMessage() {
	    // Integer.MIN_VALUE marks an unset device id. In that case the constructor without a
	    // device id is used. This request passes true where the S2F48 reply passes false.
	    if (getSecsDeviceId() != Integer.MIN_VALUE) {
	        return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, variableLimitsRequestList.buildMessage());
	    } else {
	        return new SecsMessage(getStream(), getFunction(), true, variableLimitsRequestList.buildMessage());
	    }
	}

	/**
	 * Parse incoming {@link SecsMessage} into internal ValueObject model.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
	    // The check runs before any field is touched, so a wrong stream or function leaves the
	    // object unchanged.
	    if (streamFunction.getStream() != this.getStream()
	            || streamFunction.getFunction() != this.getFunction()) {
	        throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
	    }
	    
	    setSecsDeviceId(streamFunction.getDeviceId()); // enable the possibility to get secs device id from message at all users of this message
	    SecsComponent<?> dataComponent = streamFunction.getData(); 
	
	    // A fresh list replaces the old one. The cast throws ClassCastException if the message
	    // data is not a list.
	    this.variableLimitsRequestList = new VariableLimitsRequestList();
		this.variableLimitsRequestList.parseMessage((SecsComposite) dataComponent);
}

}
