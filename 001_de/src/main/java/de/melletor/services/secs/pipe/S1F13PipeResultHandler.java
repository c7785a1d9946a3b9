/*
 * Builds an S1F14 reply from the pipe string, with COMMACK fixed at 0 and MDLN and SOFTREV taken
 * from the second and third tokens.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S1F13PipeResultHandler  extends PipeResultHandlerImpl{
	private static final long serialVersionUID = 1L;
	public S1F13PipeResultHandler() {
		super("S1F13");
	}
	public int getExpectedReplyCode() {
		return 100;
	}

	public ZSecsMsg parseResult(String pipeString) {
		// Quotes and commas both act as delimiters, so quoted values come out without their
		// quotes. The first token is skipped, and missing later tokens leave MDLN or SOFTREV
		// empty.
		StringTokenizer st=new StringTokenizer(pipeString,"\",");
		st.nextToken();
		String mdln="",softrev="";
		if(st.hasMoreTokens()) mdln=st.nextToken();
		if(st.hasMoreTokens()) softrev=st.nextToken();
		ZList data=new ZList();
		ZProperties prop=new ZProperties(data);
		prop.setByte("COMMACK",(byte)0);
		prop.setString("L1.MDLN",mdln);
		prop.setString("L1.SOFTREV",softrev);
		return new ZSecsMsg("S1F14",(short)1,(short)14,false,data);
	}
}
