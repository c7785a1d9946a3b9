package de.melletor.pac.deo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * A DEO name that cannot be a Java class name is refused with the text of the DeoI18n bundle, as
 * the DEO views show it when a DEO is created or renamed.
 */
public class DeoNameVerificationTest
{
	@Test
	public void invalidNameIsRefusedWithTheLocalizedText() throws Exception
	{
		try {
			DeoNameVerification.verify("1st", null);
			fail("name accepted");
		} catch (Exception e) {
			assertEquals("The DEO name 1st must match " + DeoNameVerification.DEO_NAME_REGEXPR + ".", e.getMessage());
		}
	}
}
