package de.melletor.opint.util;

import de.melletor.util.CmdArgHelper;
import de.melletor.util.PropertyHelper;

import java.util.StringTokenizer;

/**
 * Helps to find start options given by command line.
 * Easy access to commandline options and properties. 
 * 
 */

public class StartOptionHelper {
	private CmdArgHelper argHelper;


	/**
	 * @param args The arguments by command line
	 */
	public StartOptionHelper(String[] args) {
		// Options on the command line are recognised by the "-" prefix.
		argHelper = new CmdArgHelper(args, "-");
	}

	/**
	 * Gets the first option for the given key. 
	 * Looks after available options set on command line.
	 * If none found, it looks up for entries in PropertyHelper
	 * 
	 * @param key
	 *            the key, not including a "-" prefix.
	 * @param wholeKey
	 *            passed on to the command line lookup
	 * @return the found option or <code>null</code>, if no matching option
	 *         is found. If no argument is given, an empty string is returned.
	 */
	public String getOption(String key, boolean wholeKey) {
		String[] res = getOptions(key, wholeKey);

		if (res != null) {
			if (res.length > 0) {
				return res[0];
			}
			// Option present without values gives "". Option absent gives null.
			return "";
		}
		return null;
	}

	/**
	 * Returns an array of Strings with all Options that match key
	 * If no command line argument is found, it looks after entries in PropertyHelper,
	 * split at whitespace.
	 * 
	 * @param key
	 *            the key, not including a "-" prefix.
	 * @param wholeKey
	 *            passed on to the command line lookup
	 */
	public String[] getOptions(String key, boolean wholeKey) {
		// The property is consulted only when the command line has no match at all.
		String[] res = argHelper.getOptions(key, wholeKey);
		if (res == null) {
			String tmp = PropertyHelper.getProperty(key);
			if (tmp != null) {
				// Splits the property value on whitespace, so "a b\tc" gives {"a","b","c"}. A
				// blank value leaves the result null.
				StringTokenizer st = new StringTokenizer(tmp, " \t\r\n");
				int count = st.countTokens();
				if (count > 0) {
					res = new String[count];
					count = 0;
					while (st.hasMoreTokens()) {
						res[count++] = st.nextToken();
					}
				}
			}
		}
		return res;
	}
}
