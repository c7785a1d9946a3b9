/*
 * Treats two Rendezvous messages as equal (0) when they have the same field count and the same
 * send subject, with two null subjects counting as the same. Every other pair gives -1, so the
 * result implies no ordering.
 */
package de.melletor.services.base;

import com.tibco.tibrv.TibrvMsg;

import java.util.Comparator;

public class TibRvMsgComparator implements Comparator<TibrvMsg>
{

	@Override
	public int compare(TibrvMsg o1, TibrvMsg o2)
	{
		if (o1.getNumFields() == o2.getNumFields() && subjectsAreEqual(o1, o2)) return 0;
		else return -1;
	}

	private boolean subjectsAreEqual(TibrvMsg o1, TibrvMsg o2)
	{
		if (o1.getSendSubject() == null && o2.getSendSubject() == null) return true;
		if (o1.getSendSubject() == null && o2.getSendSubject() != null) return false;
		if (o1.getSendSubject() != null && o2.getSendSubject() == null) return false;
		
		return o1.getSendSubject().equals(o2.getSendSubject());
	}
}
