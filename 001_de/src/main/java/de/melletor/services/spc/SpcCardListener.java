/*
 * Base class for receivers of card change notifications. onMessage is the TibSubjectListener
 * callback: it logs and prints the incoming list, decodes its "Data" string from Vfei, and calls
 * the subclass's spcCardChanged with the event, card, sample id, valid and alarm flags, alarmed
 * chart and alarmed evaluation. Subclasses supply spcCardChanged and getSpcCardId.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZMsgBus.VfeiParseException;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ZObject;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.zutil.ZProperties;

public abstract class SpcCardListener extends ZObject implements TibSubjectListener, SpcConstants {

	public SpcCardListener() {
	}

	public abstract void spcCardChanged(String event, String spcCard, String sampleId,
			boolean valid, boolean alarm, String alarmChart, String alarmEvaluation);

	public abstract String getSpcCardId();

	@Override
	public ZListModel onMessage(TibSubject subject, ZListModel param) {
		ZProperties spcInfo = new ZProperties(param);

		logInfo("SpcService.onMessage() :");
		spcInfo.print();

		String vfeiString = spcInfo.getString("Data", "");
		try {
			ZList vfeiPart = Vfei.Vfei2ZList(vfeiString);
			ZProperties vfeiProp = new ZProperties(vfeiPart);

			// Missing keys fall back to defaults: an absent VALID counts as true, an absent ALARM
			// as false, and absent strings as empty.
			String event = vfeiProp.getString(S_EVENT, "");
			String spcCard = vfeiProp.getString(S_CARDNAME, "");
			String sampleId = vfeiProp.getString(S_SAMPLEID, "");
			boolean valid = vfeiProp.getBoolean(S_VALID, true);
			boolean alarm = vfeiProp.getBoolean(S_ALARM, false);
			String alarmChart = vfeiProp.getString(S_ALARMCHART, "");
			String alarmEvaluationt = vfeiProp.getString(S_ALARMEDEVALUATION, "");

			spcCardChanged(event, spcCard, sampleId, valid, alarm, alarmChart,
					alarmEvaluationt);

		} catch (VfeiParseException e) {
			// A parse failure only prints the stack trace, so spcCardChanged is not called for
			// that message.
			e.printStackTrace();
		}
		// Null is returned whether or not decoding succeeded.
		return null;
	}

}
