/*
 * Tests two SecsVariableItem objects for equality by variable ID, then type code, then data.
 * compare returns 0 when all three match and -1 otherwise. At the first difference it prints a
 * message and both items to standard output.
 */
package de.melletor.services.secs.data;

import java.util.Comparator;

/**
 * Comparator for SecsVariableItem
 */
public class SecsVariableItemComparator implements Comparator<SecsVariableItem>
{
	public int compare(SecsVariableItem o1, SecsVariableItem o2)
	{
		if (!compareSecsVariableItems(o1, o2))
		{
			return -1;
		}
		return 0;
	}

	/**
	 * The checks stop at the first mismatch, so each call prints at most one failure message.
	 */
	private boolean compareSecsVariableItems(Object object1, Object object2)
	{
		SecsVariableItem secsVariableItem1 = (SecsVariableItem)object1;
		SecsVariableItem secsVariableItem2 = (SecsVariableItem)object2;
		// The first item's variable ID must be non-null, because equals is called on it; a null ID
		// on the second item only counts as a mismatch.
		if (!secsVariableItem1.getVid().equals(secsVariableItem2.getVid()))
		{
			System.out.println("SecsVariableItemComparator.compareSecsVariableItems() VID compare failed ");
			printSecsVariableItem(secsVariableItem1);
			printSecsVariableItem(secsVariableItem2);
			return false;
		}
		if (secsVariableItem1.getType() != secsVariableItem2.getType())
		{
			System.out.println("SecsVariableItemComparator.compareSecsVariableItems() type compare failed ");
			printSecsVariableItem(secsVariableItem1);
			printSecsVariableItem(secsVariableItem2);
			return false;
		}
		// The first item's data is the receiver of equals, so what counts as equal data is decided
		// by that object's equals method.
		if (!secsVariableItem1.getData().equals(secsVariableItem2.getData()))
		{
			System.out.println("SecsVariableItemComparator.compareSecsVariableItems() data compare failed ");
			printSecsVariableItem(secsVariableItem1);
			printSecsVariableItem(secsVariableItem2);
			return false;
		}
		return true;
	}

	private void printSecsVariableItem(SecsVariableItem item)
	{
		// Prints on one line the item's toString, its variable ID, its numeric type code and its
		// data.
		System.out.println("SecsVariableItem[" +
				item.toString() + "]: vid=" + 
				item.getVid() + " type=" + 
				item.getType() + " data=" + 
				item.getData());
	}

}
