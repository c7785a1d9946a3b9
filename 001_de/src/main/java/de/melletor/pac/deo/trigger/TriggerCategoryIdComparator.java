/*
 * Orders categories by id in String natural order; a null id throws NullPointerException.
 */
package de.melletor.pac.deo.trigger;

import java.util.Comparator;

public class TriggerCategoryIdComparator implements Comparator<TriggerCategory>
{
	@Override
	public int compare(TriggerCategory o1, TriggerCategory o2)
	{
		return o1.getId().compareTo(o2.getId());
	}
}
