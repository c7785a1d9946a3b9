/*
 * Orders version strings numerically when both parse as int and lexically otherwise, so "9" sorts
 * before "10" but "1.9" sorts after "1.10".
 */
package de.melletor.pac.deo.util;

import java.util.Comparator;

public class VersionComparator implements Comparator<String>
{

	@Override
	public int compare(final String value1, final String value2)
	{
		try
		{
			return Integer.parseInt(value1) - Integer.parseInt(value2);
		}
		catch (final Exception e)
		{
			return value1.compareTo(value2);
		}
	}
}
