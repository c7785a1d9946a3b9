/*
 * Builds an S1F4 reply whose values SV0, SV1 and so on are the tokens after the first, up to a *
 * marker or the end of the string.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S1F3PipeResultHandler  extends PipeResultHandlerImpl{
	private static final long serialVersionUID = 1L;
	public S1F3PipeResultHandler() {
		super("S1F3");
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
		// Example: 0,"a","b",* gives SV0=a and SV1=b; any tokens after * are never read.
		while(st.hasMoreTokens()){
			String value=st.nextToken();
			if(value.equals("*")) break;
			prop.setString("SV"+index,value);
			index++;
		}

		return new ZSecsMsg("S1F4",(short)1,(short)4,false,data);
	}
}
