/*
 * Tests two report definitions for equality by report ID, number of variable IDs and each variable
 * ID by position. It returns 0 only on a full match and -1 otherwise, printing the first
 * difference to standard error.
 */
package de.melletor.services.secs.data;

import java.util.Comparator;
import java.util.Objects;

public class ReportDefinitionComparator implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		// A null argument or any object that is not a ReportDefinition gives -1 without a message.
		if (!(o1 instanceof ReportDefinition && o2 instanceof ReportDefinition)) return -1;

		ReportDefinition repDef1 = (ReportDefinition) o1;
		ReportDefinition repDef2 = (ReportDefinition) o2;

		if (repDef1.getReportId() != repDef2.getReportId())
		{
			System.err.println("ReportDefinitionComparator: different report ID (" + repDef1.getReportId() + "/" + repDef2.getReportId() + ")");
			return -1;
		}

		if (repDef1.getVids().length != repDef2.getVids().length)
		{
			System.err.println("ReportDefinitionComparator: different vids length ID (" + repDef1.getVids().length + "/" + repDef2.getVids().length + ")");
			return -1;
		}

		for (int i = 0; i < repDef1.getVids().length; i++)
		{
			// Objects.equals counts two null entries in the same position as equal, so they match.
			if (!Objects.equals(repDef1.getVids()[i], repDef2.getVids()[i]))
			{
				System.err.println("ReportDefinitionComparator: different vid[" + i + "] (" + repDef1.getVids()[i] + "/" + repDef2.getVids()[i] + ")");
				return -1;
			}
		}

		return 0;
	}
}
