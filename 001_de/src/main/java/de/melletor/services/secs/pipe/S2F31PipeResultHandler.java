/*
 * Answers S2F31 with an S2F32 whose TIACK byte is always 0, without reading the pipe string.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.secs.msg.ZSecsMsg;

public class S2F31PipeResultHandler extends PipeResultHandlerImpl{
	private static final long serialVersionUID = 1L;
	public S2F31PipeResultHandler() {
		super("S2F31");
	}

	public ZSecsMsg parseResult(String pipeString) {
		ZModel data=new ZByte(ZConstantString.getConstant("TIACK:B"),(byte)0);
		return new ZSecsMsg("S2F32",(short)2,(short)32,false,data);
	}

	public int getExpectedReplyCode() {
		return 100;
	}
}
