/*
 * Turns the comma-separated pipe reply to S16F11 into an S16F12 message. parseResult reads the
 * outer count, and parseList1 walks PRJOBID, the nested ACKA and the error list, with each list
 * encoded as its count followed by its items.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S16F11PipeResultHandler extends PipeResultHandlerImpl {
	private static final long serialVersionUID = 1L;

	public S16F11PipeResultHandler() {
		super("S16F11");
	}

	public ZSecsMsg parseResult(String pipeString) {
		StringTokenizer st = new StringTokenizer(pipeString, ",");
		ZList elements = null;
		int firstList = nextIntToken(st);
		// A negative leading count leaves the body null.
		if (firstList >= 0) {
			elements = new ZList();
			ZProperties prop = new ZProperties(elements);
			parseList1(prop, st, firstList);
		}
		return new ZSecsMsg("S16F12", (short) 16, (short) 12,
				false, elements);
	}

	// S16F12
	// <L[2]
	// 1>  PRJOBID  A
	// 2>  <L[2]
	//     	1>  ACKA  B
	//     	2>  <L[n]
	//         	    	1>  <L[2]
	//         	    	    	1>  ERRCODE  U2
	//         	    	    	2>  ERRTEXT  A
	private void parseList1(ZProperties prop, StringTokenizer st, int list1Cnt) {
		if (list1Cnt <= 0)
			return;

		prop.setString("PRJOBID", nextStringToken(st));
		// <L[2]
		int list2Cnt = nextIntToken(st);
		// Each deeper field is read only when the nested count covers it: a count of 1 gives just
		// ACKA, and 2 also reads the error list.
		if (list2Cnt <= 0)
			return;

		prop.setBoolean("L1.ACKA", nextBooleanToken(st).booleanValue());
		// <L[n]
		if (list2Cnt <= 1)
			return;

		int list3Cnt = nextIntToken(st);
		// Zero errors stores an empty list named L2 under L1; otherwise each error's discarded
		// count precedes ERRCODE and ERRTEXT.
		if (list3Cnt == 0) {
			prop.setZModel("L1", new ZList(ZConstantString.getConstant("L2")),
					true);
		} else {
			for (int j = 0; j < list3Cnt; j++) {
				nextIntToken(st);
				prop.setInt("L1.L2.L" + j + ".ERRCODE", nextIntToken(st));
				prop.setString("L1.L2.L" + j + ".ERRTEXT", nextStringToken(st));
			}
		}
	}

	public int getExpectedReplyCode() {
		return 39;
	}
}
