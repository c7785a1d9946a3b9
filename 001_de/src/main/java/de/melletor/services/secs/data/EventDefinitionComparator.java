/*
 * Tests two event definitions for equality: same event ID, same number of reports, and each report
 * pair equal by ReportDefinitionComparator. It returns 0 only on a full match and -1 otherwise, so
 * it checks equality rather than giving an order.
 */
package de.melletor.services.secs.data;

import java.util.Comparator;

public class EventDefinitionComparator implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		// A null argument or any object that is not an EventDefinition gives -1, and nothing is
		// printed.
		if (!(o1 instanceof EventDefinition && o2 instanceof EventDefinition)) return -1;

		EventDefinition eventDef1 = (EventDefinition) o1;
		EventDefinition eventDef2 = (EventDefinition) o2;

		if (eventDef1.getEventId() != eventDef2.getEventId())
		{
			System.err.println("EventDefinitionComparator: different event id (" + eventDef1.getEventId() + "/" + eventDef2.getEventId() + ")");
			return -1;
		}

		ReportDefinition[] reports1 = eventDef1.getReports();
		ReportDefinition[] reports2 = eventDef2.getReports();

		if (reports1.length != reports2.length)
		{
			System.err.println("EventDefinitionComparator: different reports length (" + reports1.length + "/" + reports2.length + ")");
			return -1;
		}

		for (int i = 0; i < reports1.length; i++)
		{
			// Reports are paired by array position, so the same reports in a different order count
			// as different; the first nonzero result is returned as it is.
			int result = (new ReportDefinitionComparator()).compare(reports1[i], reports2[i]);
			if (result != 0) return result;
		}

		return 0;
	}
}
