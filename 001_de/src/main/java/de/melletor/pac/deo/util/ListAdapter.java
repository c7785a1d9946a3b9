/*
 * Joins a list of strings, or the ids of a list of binding parameters, into comma-separated text
 * with no spaces, giving an empty string for null or empty input.
 */
package de.melletor.pac.deo.util;

import de.melletor.pac.deo.BindingParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListAdapter
{

	public String convertStringListToCsvFormat(final List<String> elements)
	{
		if (elements != null)
		{
			final Object[] array = elements.toArray();
			if (array != null && array.length > 0)	
			{
				// Arrays.toString gives "[a, b]"; dropping the brackets gives "a, b" and removing
				// every space gives "a,b". Spaces inside elements are removed too ("x y" becomes
				// "xy"), and a null element appears as "null".
				final String arrayAsString = Arrays.toString(array);
				final String substring = arrayAsString.substring(1, arrayAsString.length() - 1);
				return substring.replaceAll(" ", "");
			}
		}
		return "";
	}
	
	/**
	 * A null list becomes an empty id list, which converts to "".
	 */
	public String convertBindingParameterListToCsvFormat(final List<BindingParameter> elements)
	{
		final List<String> bindingParameterIdList = new ArrayList<String>();
		if (elements != null)
		{
			for (final BindingParameter bindingParameter : elements)
			{
				bindingParameterIdList.add(bindingParameter.getId());
			}
		}
		return convertStringListToCsvFormat(bindingParameterIdList);
	}
	
}
