/*
 * Wraps the first comma-separated int of the pipe reply as the EAC byte of an S2F16 message.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.secs.msg.ZSecsMsg;

import java.util.StringTokenizer;

public class S2F15PipeResultHandler extends PipeResultHandlerImpl{
	private static final long serialVersionUID = 1L;
	public S2F15PipeResultHandler() {
		super("S2F15");
	}

	public ZSecsMsg parseResult(String pipeString) {
		StringTokenizer st=new StringTokenizer(pipeString,",");
		ZModel data=null;
		int eac=nextIntToken(st);
		// A negative value leaves the body null; other values are narrowed to byte, so 256 becomes
		// 0.
		if(eac>=0) data=new ZByte(ZConstantString.getConstant("EAC:B"),(byte)eac);
		return new ZSecsMsg("S2F16",(short)2,(short)16,false,data);
	}

	public int getExpectedReplyCode() {
		return 34;
	}
}
