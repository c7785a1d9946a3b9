/*
 * Compares two XML messages first by the string form of their XML data, then by equality of their
 * list data. Only differing strings, unequal list data or a conversion failure give a non-zero
 * result.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.tib.xml.XmlMessage;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;

import java.util.Comparator;

public class XmlMessageComparator implements Comparator<XmlMessage>
{
	@Override
	public int compare(XmlMessage m1, XmlMessage m2)
	{
		if (m1 == null && m2 == null) return 0;
		// If exactly one message is null, this branch is skipped and the method falls through to
		// 0.
		if (m1 != null && m2 != null)
		{
			ZConverterUtil zConverterUtil = new ZConverterUtil();
			try
			{
				String message1StringData = zConverterUtil.convertXml2String(m1.getXmlData(), false);
				String message2StringData = zConverterUtil.convertXml2String(m2.getXmlData(), false);
				
				// If either string form is null, the text comparison is skipped and only the list
				// data can decide.
				if (message1StringData != null && message2StringData != null)
				{
					int result = message1StringData.compareTo(message2StringData);
					if (result != 0) return result;
				}
				
				ZListModel message1ListData = m1.getListData();
				ZListModel message2ListData = m2.getListData();

				if (message1ListData != null && message2ListData != null)
				{
					// Unequal list data gives -1 whichever argument comes first.
					if (!message1ListData.equals(message2ListData)) return -1;
				}
			} 
			catch (DataCreationException e)
			{
				ErrorManager.handleError(e, this);
				return -1;
			}
		}
		return 0;
	}
}
