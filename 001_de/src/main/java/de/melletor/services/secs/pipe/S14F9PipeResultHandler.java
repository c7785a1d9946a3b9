/*
 * Turns the comma-separated pipe reply to an S14F9 request into an S14F10 message. parseResult
 * reads the outer list count, and parseList1 then walks OBJSPEC, the attribute list and the error
 * list in that order. Every helper pulls its tokens from the one shared StringTokenizer. Each list
 * arrives as its element count followed by its elements, so each helper must consume exactly its
 * own tokens or every later field shifts. Values go into a ZProperties wrapper over one ZList
 * under dotted paths such as L1.L0.ATTRID, and an empty list is recorded by storing an empty named
 * ZList instead of entries.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

public class S14F9PipeResultHandler extends PipeResultHandlerImpl {
	private static final long serialVersionUID = 1L;
	ZSecsMsg _result = null;

	public S14F9PipeResultHandler() {
		super("S14F9");
		_result = new ZSecsMsg("S14F10", (short) 14, (short) 10,
				false, new ZList());
	}

	public ZSecsMsg parseResult(String pipeString) {
		StringTokenizer st = new StringTokenizer(pipeString, ",");
		ZList elements = null;
		int firstList = nextIntToken(st);
		// A negative leading count skips parsing and leaves elements null, so the reply has no
		// body; a count of zero yields an empty list.
		if (firstList >= 0) {
			elements = new ZList();
			ZProperties prop = new ZProperties(elements);
			parseList1(prop, st, firstList);
		}
		return new ZSecsMsg("S14F10", (short) 14, (short) 10,
				false, elements);
	}

	/**
	 * Parses OBJSPEC, then the attribute list and the error list,
	 * as far as the outer list count reaches.
	 */
	private void parseList1(ZProperties prop, StringTokenizer st, int list1Cnt) {
		// Each further part is read only when the outer count covers it: a count of 1 yields just
		// OBJSPEC, 2 adds the attributes and 3 adds the errors.
		if (list1Cnt <= 0)
			return;

		prop.setString("OBJSPEC", nextStringToken(st));

		// L[2]
		if (list1Cnt < 2)
			return;

		parseAttrList(prop, st);

		// L[3]
		if (list1Cnt < 3)
			return;

		parseErrorList(prop, st);
	}

	private void parseErrorList(ZProperties prop, StringTokenizer st) {
		// Skips the error section's own L[2] count token without converting it to an int.
		st.nextToken();
		// OBJACK keeps only the low eight bits of the parsed int, so 300 would be stored as 44.
		prop.setByte("L2.OBJACK",
				new Byte(new Integer(nextIntToken(st)).byteValue()));
		int errorListCnt = nextIntToken(st);
		// A zero error count stores an empty list named L21 under L2 instead of entries.
		if (errorListCnt == 0) {
			prop.setZModel("L2", new ZList(ZConstantString.getConstant("L21")),
					true);
		} else {
			// Each error entry is its discarded list count, then ERRCODE and ERRTEXT, stored under
			// L2.L21.L<j>.
			for (int j = 0; j < errorListCnt; j++) {
				nextIntToken(st);
				prop.setInt("L2.L21.L" + j + ".ERRCODE", nextIntToken(st));
				prop.setString("L2.L21.L" + j + ".ERRTEXT", nextStringToken(st));
			}
		}
	}

	/**
	 * Reads the attribute count, then for each attribute its discarded list count and ATTRID. It
	 * dispatches on ATTRID to the reader that knows how many tokens that ATTRDATA uses.
	 */
	private void parseAttrList(ZProperties prop, StringTokenizer st) {
		int attrListCnt = nextIntToken(st);
		// With no attributes, an empty list named L1 is stored at the root path instead.
		if (attrListCnt == 0) {
			prop
					.setZModel(null,
							new ZList(ZConstantString.getConstant("L1")), true);
		} else {
			for (int i = 0; i < attrListCnt; i++) {
				nextIntToken(st);
				String attrId = nextStringToken(st);
				prop.setString("L1.L" + i + ".ATTRID", attrId);

				if (attrId.equals("ProcessingCtrlSpec")) {
					parseProcessingCtrlSpec(prop, st, i);
				} else if (attrId.equals("ProcessOrderMgmt")) {
					parseProcessOrderMgmt(prop, st, i);
				} else if (attrId.equals("StartMethod")) {
					parseStartMethod(prop, st, i);
				} else if (attrId.equals("MtrlOutSpec")) {
					parseMtrlOutSpec(prop, st, i);
				} else if (attrId.equals("MtrlOutByStatus")) {
					parseMtrlOutByStatus(prop, st, i);
				} else if (attrId.equals("CarrierInputSpec")) {
					parseCarrierInputSpec(prop, st, i);
				} else if (attrId.equals("PauseEvent")) {
					parsePauseEvent(prop, st, i);
				} else {
					// Any ATTRID not matched above is taken to carry exactly one string token as
					// its ATTRDATA, so a structured value under another name would shift every
					// later field.
					prop.setString("L1.L" + i + ".ATTRDATA", nextStringToken(st));
				}
			}
		}
	}

	private void parsePauseEvent(ZProperties prop, StringTokenizer st, int attrNum) {
		int carrierListCnt = nextIntToken(st);
		// A zero count stores an empty list named PauseEvent at the attribute's path; otherwise
		// each item is one int stored as ATTRDATA.L<k>.
		if (carrierListCnt == 0) {
			prop.setZModel("L1.L" + attrNum, new ZList(ZConstantString
					.getConstant("PauseEvent")), true);
		} else {
			for (int i = 0; i < carrierListCnt; i++) {
				prop.setInt("L1.L" + attrNum + ".ATTRDATA.L" + i,
						nextIntToken(st));
			}
		}
	}

	private void parseCarrierInputSpec(ZProperties prop, StringTokenizer st, int attrNum) {
		int carrierListCnt = nextIntToken(st);
		// Same layout as PauseEvent, except that each item is read as a string.
		if (carrierListCnt == 0) {
			prop.setZModel("L1.L" + attrNum, new ZList(ZConstantString
					.getConstant("CarrierInputSpec")), true);
		} else {
			for (int i = 0; i < carrierListCnt; i++) {
				prop.setString("L1.L" + attrNum + ".ATTRDATA.L" + i,
						nextStringToken(st));
			}
		}
	}

	/**
	 * Each output-spec entry is read into its own ZProperties over a list named MtrlOutSpecList,
	 * which is attached at L1.L<attrNum>. Example: tokens 1,3,2,C1,2,1,2,2,C2,1,5 give
	 * L0.L1.SrcCarrier=C1, SRCSLOT0=1, SRCSLOT1=2, L0.L2.DestCarrier=C2 and DESTSLOT0=5.
	 */
	private void parseMtrlOutSpec(ZProperties prop, StringTokenizer st, int attrNum) {
		ZProperties mtrlOutSpecList;
		int mtrlOutSpecCnt = nextIntToken(st);
		if (mtrlOutSpecCnt == 0) {
			prop.setZModel("L1.L" + attrNum, new ZList(ZConstantString
					.getConstant("MtrlOutSpec")), true);
		} else {
			mtrlOutSpecList = new ZProperties(new ZList(ZConstantString
					.getConstant("MtrlOutSpecList")));

			for (int i = 0; i < mtrlOutSpecCnt; i++) {
				nextIntToken(st);// l3
				nextIntToken(st);// l2
				mtrlOutSpecList.setString("L" + i + ".L1.SrcCarrier",
						nextStringToken(st));
				int nrOfSrcSlots = nextIntToken(st);

				// Slot numbers are cast to byte, so values above 127 wrap to negative.
				for (int j = 0; j < nrOfSrcSlots; j++) {
					mtrlOutSpecList.setByte("L" + i + ".L1.L2.SRCSLOT" + j,
							(byte) nextIntToken(st));
				}
				nextIntToken(st);// l2
				mtrlOutSpecList.setString("L" + i + ".L2.DestCarrier",
						nextStringToken(st));
				int nrOfDestSlots = nextIntToken(st);

				for (int j = 0; j < nrOfDestSlots; j++) {
					mtrlOutSpecList.setByte("L" + i + ".L2.L2.DESTSLOT" + j,
							(byte) nextIntToken(st));
				}

				prop.setZModel("L1.L" + attrNum, mtrlOutSpecList
						.getListModel(), true);
			}
		}
	}

	/**
	 * Each entry, a MTRLSTATUS byte plus a carrier with its slot list, goes into a separate list
	 * named MtrlOutByStatusList, which is attached at L1.L<attrNum> once all entries are read.
	 */
	private void parseMtrlOutByStatus(ZProperties prop, StringTokenizer st, int attrNum) {
		ZProperties mtrlOutByStatusList;
		int mtrlOutSpecCnt = nextIntToken(st);
		if (mtrlOutSpecCnt == 0) {
			prop.setZModel("L1.L" + attrNum, new ZList(ZConstantString
					.getConstant("MtrlOutByStatus")), true);
		} else {
			mtrlOutByStatusList = new ZProperties(new ZList(ZConstantString
					.getConstant("MtrlOutByStatusList")));

			for (int i = 0; i < mtrlOutSpecCnt; i++) {
				// Two discarded counts frame each entry: one before MTRLSTATUS and one before
				// CARRIERID.
				nextIntToken(st);// l2
				byte mtrlStatus = (byte) nextIntToken(st);
				mtrlOutByStatusList.setByte("L" + i + ".MTRLSTATUS", mtrlStatus);

				nextIntToken(st);// l2
				String carrierId = nextStringToken(st);
				mtrlOutByStatusList.setString("L" + i + ".L1.CARRIERID", carrierId);

				int nrOfSlots = nextIntToken(st);

				for (int j = 0; j < nrOfSlots; j++) {
					mtrlOutByStatusList.setByte("L" + i + ".L1.L2.SLOTID" + j,
							(byte) nextIntToken(st));
				}
			}
			prop.setZModel("L1.L" + attrNum, mtrlOutByStatusList
					.getListModel(), true);
		}
	}

	private void parseStartMethod(ZProperties prop, StringTokenizer st, int attrNum) {
		// StartMethod's ATTRDATA is a single boolean token.
		prop.setBoolean("L1.L" + attrNum + ".ATTRDATA", nextBooleanToken(st));
	}

	private void parseProcessOrderMgmt(ZProperties prop, StringTokenizer st, int attrNum) {
		// ProcessOrderMgmt's ATTRDATA is one int token narrowed to a byte.
		prop
				.setByte("L1.L" + attrNum + ".ATTRDATA", (byte) nextIntToken(st));
	}

	/**
	 * Each entry reads an ignored count, PrJobId, then the control-rule count and its rules, and the
	 * output-rule count and its rules; each rule reads an ignored count and its two fields. Unlike
	 * the other list attributes, a zero count here stores no empty-list marker.
	 */
	private void parseProcessingCtrlSpec(ZProperties prop, StringTokenizer st, int attrNum) {
		// L[n]
		int procCtrlSpecListSize = nextIntToken(st);
		for (int j = 0; j < procCtrlSpecListSize; j++) {
			nextIntToken(st);
			prop.setString("L1.L" + attrNum + ".ATTRDATA.L" + j + ".PrJobId",
					nextStringToken(st));
			// Control rules are read before output rules because that is their order in the token
			// stream; both readers hang their list under the same ATTRDATA.L<j> path.
			parseControlRule(prop, st, attrNum, j);
			// L[n]
			parseOutputRule(prop, st, attrNum, j);
		}
	}

	/**
	 * Each output rule is a discarded count, a MaterialStatus narrowed to byte and a string value,
	 * stored under OutputRule.L<k>. The OutputRule list is created whether or not the count is
	 * zero.
	 */
	private void parseOutputRule(ZProperties prop, StringTokenizer st, int attrNum,
			int attrDataElementNum) {
		int outputRuleListSize = nextIntToken(st);
		if (outputRuleListSize == 0) {
			prop.setZModel("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum,
					new ZList(ZConstantString.getConstant("OutputRule")), true);
		} else {
			prop.setZModel("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum,
					new ZList(ZConstantString.getConstant("OutputRule")), true);
			for (int k = 0; k < outputRuleListSize; k++) {
				nextIntToken(st);// l2
				prop.setByte("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum + ".OutputRule.L" + k
						+ ".MaterialStatus", (byte) nextIntToken(st));
				prop.setString("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum + ".OutputRule.L" + k
						+ ".OutputRuleValue", nextStringToken(st));
			}
		}
	}

	/**
	 * Unlike OutputRule, the control-rule list name carries the entry index, so entry 2's rules
	 * sit under ControlRule2.L<k> as RuleName and RuleValue strings.
	 */
	private void parseControlRule(ZProperties prop, StringTokenizer st, int attrNum,
			int attrDataElementNum) {
		int controlRuleListSize = nextIntToken(st);
		if (controlRuleListSize == 0) {
			prop.setZModel("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum,
					new ZList(ZConstantString.getConstant("ControlRule" + attrDataElementNum)),
					true);
		} else {
			prop.setZModel("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum,
					new ZList(ZConstantString.getConstant("ControlRule" + attrDataElementNum)),
					true);
			for (int k = 0; k < controlRuleListSize; k++) {
				nextIntToken(st);// l2
				prop.setString("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum + ".ControlRule"
						+ attrDataElementNum + ".L" + k + ".RuleName", nextStringToken(st));
				prop.setString("L1.L" + attrNum + ".ATTRDATA.L" + attrDataElementNum + ".ControlRule"
						+ attrDataElementNum + ".L" + k + ".RuleValue", nextStringToken(st));
			}
		}
	}

	public int getExpectedReplyCode() {
		return 38;
	}
}
