/*
 * Builds an S2F14 reply whose values SV0, SV1 and so on are the tokens after the first, up to a *
 * marker or the end of the string.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S2F13PipeResultHandler extends PipeResultHandlerImpl{
	private static final long serialVersionUID = 1L;
	public S2F13PipeResultHandler() {
		super("S2F13");
	}
	public int getExpectedReplyCode() {
		return 36;
	}

	public ZSecsMsg parseResult(String pipeString) {
		ZList data=new ZList();
		ZProperties prop=new ZProperties(data);
		StringTokenizer st=new StringTokenizer(pipeString,"\",");
		st.nextToken();
		int index=0;
		// With quote and comma as delimiters, 0,"5","x",*,"y" yields SV0=5 and SV1=x, and y is
		// never read.
		while(st.hasMoreTokens()){
			String value=st.nextToken();
			if(value.equals("*")) break;
			prop.setString("SV"+index,value);
			index++;
		}

		return new ZSecsMsg("S2F14",(short)2,(short)14,false,data);
	}
}
