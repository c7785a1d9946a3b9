/*
 * Turns the comma-separated pipe reply to S16F5 into an S16F6 message holding PRJOBID, then under
 * L1 the ACKA flag and an error list. It follows the same token layout as the S16F11 handler.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S16F5PipeResultHandler extends PipeResultHandlerImpl {
	private static final long serialVersionUID = 1L;

	public S16F5PipeResultHandler() {
		super("S16F5");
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
		return new ZSecsMsg("S16F6", (short) 16, (short) 6, false,
				elements);
	}

	private void parseList1(ZProperties prop, StringTokenizer st, int list1Cnt) {
		if (list1Cnt <= 0)
			return;

		prop.setString("PRJOBID", nextStringToken(st));
		// <L[2]
		int list2Cnt = nextIntToken(st);
		// A nested count of 1 stops after ACKA; only a count of 2 or more reads the error list.
		if (list2Cnt <= 0)
			return;

		prop.setBoolean("L1.ACKA", nextBooleanToken(st).booleanValue());
		// <L[n]
		if (list2Cnt <= 1)
			return;

		int list3Cnt = nextIntToken(st);
		if (list3Cnt == 0) {
			// Zero errors stores an empty list named L2 under L1; otherwise entries land at
			// L1.L2.L<j>, each after a discarded count.
			prop.setZModel("L1", new ZList(ZConstantString.getConstant("L2")),
					true);
		} else {
			for (int j = 0; j < list3Cnt; j++) {
				nextIntToken(st);
				// ERRCODE is read as an int, as in the other error lists.
				prop.setInt("L1.L2.L" + j + ".ERRCODE", nextIntToken(st));
				prop.setString("L1.L2.L" + j + ".ERRTEXT", nextStringToken(st));
			}
		}
	}

	public int getExpectedReplyCode() {
		return 39;
	}
}
