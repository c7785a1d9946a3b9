/*
 * Copies the elements of a ZListModel into a new ZList ordered by ZID, using insertion sort: each
 * element in enumeration order is inserted in front of the first element already placed whose ZID
 * compares greater.
 */
package de.melletor.pac.deo.util;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

public class ZListAdapter<T extends ZModel>
{
	private final ZListModel<T> _input;

	public ZListAdapter(final ZListModel<T> input)
	{
		_input = input;
	}

	public ZList<T> toSortedZList()
	{
		final ZList<T> result = new ZList<T>();
		
		// A null input yields null, not an empty list.
		if (_input == null)
		{
			return null;
		}
		
		final Enumeration<T> elementsEnum = _input.elements();
		while (elementsEnum.hasMoreElements())
		{
			final T zModel = elementsEnum.nextElement();
			final int index = findIndex(result, zModel.getZIdentifier().getZID());
			result.insertElement(zModel, index);
		}
				
		return result;
	}

	private int findIndex(final ZListModel<T> copy, final String zid)
	{
		final int size = copy.getElementCount();
		for (int index = 0; index < size; index++)
		{
			final String indexIdentifier = copy.getElementAt(index).getZIdentifier().getZID();
			// Strict comparison puts equal ZIDs after the ones already placed, so ties keep input
			// order; with "a","c" placed, "b" gets index 1.
			if (indexIdentifier.compareTo(zid) > 0)
			{
				return index;
			}
		}
		return size;
	}

}
