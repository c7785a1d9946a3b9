/*
 * Turns the comma-separated pipe reply to S2F41 into an S2F42 message holding HCACK and a list of
 * CPNAME/CPACK pairs, with each list encoded as its count followed by its items.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S2F41PipeResultHandler extends PipeResultHandlerImpl {
	private static final long serialVersionUID = 1L;
	public S2F41PipeResultHandler() {
		super("S2F41");
	}

	public ZSecsMsg parseResult(String pipeString) {
		StringTokenizer st=new StringTokenizer(pipeString,",");
		ZList elements=null;
		int firstList=nextIntToken(st);
		// A negative leading count leaves the body null.
		if(firstList>=0){
			elements=new ZList();
			ZProperties prop = new ZProperties(elements);
			parseList1(prop, st, firstList);
		}
		return new ZSecsMsg("S2F42",(short)2,(short)42,false,elements);
	}

	private void parseList1(ZProperties prop, StringTokenizer st, int list1Cnt) {
		if(list1Cnt==0) return;
		// HCACK is one int narrowed to byte, and an outer count of 1 stops here.
		prop.setByte("HCACK",(byte)nextIntToken(st));
//		  2>  <L[n]
//		  3>  <L[2]
//		  1>  CPNAME  A
//		  2>  CPACK  B
		if(list1Cnt==1) return;
		int list2Cnt=nextIntToken(st);
		if(list2Cnt == 0){
			// No parameters stores an empty list named L1 at the empty path; otherwise each pair's
			// discarded count precedes CPNAME and a byte CPACK stored at L1.L<i>.
			prop.setZModel("",new ZList(ZConstantString.getConstant("L1")),true);
		}else{
			// parse list3
			for(int i=0;i<list2Cnt;i++){
				nextIntToken(st);
				prop.setString("L1.L"+i+".CPNAME", nextStringToken(st));
				prop.setByte("L1.L"+i+".CPACK", (byte)nextIntToken(st));
			}
		}
	}

	public int getExpectedReplyCode() {
		return 35;
	}


}
