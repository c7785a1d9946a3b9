/*
 * Rejects a deo name that already exists in the given definition set, or that does not fit the
 * identifier pattern, by throwing an Exception with a localized message. The existence check runs
 * first, so a taken name is reported as existing even if its syntax is also invalid.
 */
package de.melletor.pac.deo.util;

import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.resources.i18n.DeoI18n;

public class DeoNameVerification
{
	/**
	 * One letter or underscore followed by 1 to 99 letters, digits or underscores, so 2 to 100
	 * characters: "a" fails, "a1" and "_x" pass.
	 */
	static final String DEO_NAME_REGEXPR = "[a-zA-Z_][a-zA-Z\\d_]{1,99}";

	static final String DEO_MUST_FOLLOW_REGEX = "DeoNameVerification.DEO_MUST_FOLLOW_REGEX";
	private static final String DEO_EXISTS = "DeoNameVerification.DEO_EXISTS";

	public static void verify(final String deoName, final DeoDefinitionSet deoDefinitionSet) throws Exception
	{
		// A null set skips the existence check and only the syntax is verified.
		if (deoDefinitionSet != null && deoDefinitionSet.getDeoDefinition(deoName) != null)
		{
			throw new Exception(DeoI18n.localize(DEO_EXISTS, deoName));
		}
		verifyDeoNameJavaSyntaxCompatible(deoName);
	}

	/**
	 * Verifies that a name can be used as java class name.
	 */
	private static void verifyDeoNameJavaSyntaxCompatible(final String name) throws Exception
	{
		if (!name.matches(DEO_NAME_REGEXPR))
		{
			throw new Exception(DeoI18n.localize(DEO_MUST_FOLLOW_REGEX, name, DEO_NAME_REGEXPR));
		}
	}
}
