/*
 * Turns the comma-separated pipe reply to S16F27 into an S16F28 message carrying ACKA and an
 * optional error list. Counts and values are read in stream order from one StringTokenizer.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S16F27PipeResultHandler extends PipeResultHandlerImpl {
	private static final long serialVersionUID = 1L;

	public S16F27PipeResultHandler() {
		super("S16F27");
	}

	public ZSecsMsg parseResult(String pipeString) {
		StringTokenizer st = new StringTokenizer(pipeString, ",");
		ZList elements = null;
		int firstList = nextIntToken(st);
		// A negative leading count yields a reply with a null body, while zero yields an empty
		// list.
		if (firstList >= 0) {
			elements = new ZList();
			ZProperties prop = new ZProperties(elements);
			parseList1(prop, st, firstList);
		}
		return new ZSecsMsg("S16F28", (short) 16, (short) 28,
				false, elements);
	}

	// S16F28
	// <L[2]
	// 1>  ACKA  B
	// 2>  <L[n]
	//     	1>  <L[2]
	//         	    1>  ERRCODE  U2
	//         	    2>  ERRTEXT  A
	private void parseList1(ZProperties prop, StringTokenizer st, int list1Cnt) {
		// An outer count of 1 reads only ACKA; 2 also reads the error list.
		if (list1Cnt == 0)
			return;
		prop.setBoolean("ACKA", nextBooleanToken(st));
		if (list1Cnt == 1)
			return;
		int list2Cnt = nextIntToken(st);
		if (list2Cnt == 0) {
			// With no errors, an empty list named L1 is stored at the root path instead of
			// entries.
			prop.setZModel(null, new ZList(ZConstantString.getConstant("L1")),
					true);
		} else {
			// Each error entry is read as its list count, ERRCODE, then ERRTEXT.
			for (int j = 0; j < list2Cnt; j++) {
				nextIntToken(st);
				prop.setInt("L1.L" + j + ".ERRCODE", nextIntToken(st));
				prop.setString("L1.L" + j + ".ERRTEXT", nextStringToken(st));
			}
		}
	}

	public int getExpectedReplyCode() {
		return 39;
	}
}
