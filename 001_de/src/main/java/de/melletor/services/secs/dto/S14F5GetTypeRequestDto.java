/*
 * Represents the S14F5 Get Type Request, whose whole body is one ASCII OBJSPEC item, and converts
 * it to and from a SecsMessage. The type parameter fixes the reply type given to SecsPrimary.
 * buildMessage sends the OBJSPEC item itself as the body, and parseMessage stores the received
 * body as-is.
 */
package de.melletor.services.secs.dto;

/**
 * S14F5 Get Type Request
 * _____________________________________________
 * <A OBJSPEC>
 * _____________________________________________
 */
abstract public class S14F5GetTypeRequestDto<T extends S14F6GetTypeDataDto> extends de.melletor.services.secs.dto.base.SecsPrimary<T>{
	public S14F5GetTypeRequestDto(de.melletor.zsecs.composite.SecsAsciiItem oBJSPEC) {
		super(((byte)14), ((byte)5));
		this.oBJSPEC = oBJSPEC;
	}
	
	public S14F5GetTypeRequestDto() {
		super(((byte)14), ((byte)5));
	}
	
	public void setOBJSPECComponent(de.melletor.zsecs.composite.SecsComponent<?> value){
		oBJSPEC = value;
	}
	
	public de.melletor.zsecs.composite.SecsComponent<?> getOBJSPECComponent(){
		return oBJSPEC;
	}
	
	/**
	 * Defaults to an empty ASCII item, so a request built without an OBJSPEC still has a body.
	 */
	private de.melletor.zsecs.composite.SecsComponent<?> oBJSPEC = new de.melletor.zsecs.composite.SecsAsciiItem("");
	
	public void setOBJSPEC(String value){
		setOBJSPECComponent(new de.melletor.zsecs.composite.SecsAsciiItem(value));
	}
	
	/**
	 * Requires an ASCII item. After parsing any other body type, the cast throws
	 * ClassCastException.
	 */
	public String getOBJSPEC(){
		return ((de.melletor.zsecs.composite.SecsAsciiItem)oBJSPEC).getString();
	}
	
	@Override
	public final de.melletor.zsecs.SecsMessage buildMessage() {
		
		if(getSecsDeviceId()!=Integer.MIN_VALUE){
			// Unlike the S14F4 reply, this passes true as the flag, and the body is the bare item
			// rather than a list.
			return new de.melletor.zsecs.SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, oBJSPEC);
		}
		
		return new de.melletor.zsecs.SecsMessage(getStream(), getFunction(), true, oBJSPEC);
	}
	
	@Override
	public final void parseMessage(de.melletor.zsecs.SecsMessage streamFunction) throws de.melletor.services.base.ServiceException {
		if(streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction()){
			throw new de.melletor.services.base.ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has " + 
			"S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		
		setSecsDeviceId(streamFunction.getDeviceId());
		
		de.melletor.zsecs.composite.SecsComponent<?> dataComponent = streamFunction.getData();
		
		// Takes the received body without checking its type; a null body makes getOBJSPEC throw
		// NullPointerException.
		oBJSPEC = dataComponent;
		
	}
	
}
