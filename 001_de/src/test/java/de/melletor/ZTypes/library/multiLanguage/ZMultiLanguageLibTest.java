/*
 * Gives one multi-language constant an English and a German translation, writes the whole library
 * into a temporary directory, overwrites both translations, and then calls readAll on the
 * directory. After readAll the written texts must have replaced the changed ones.
 */
package de.melletor.ZTypes.library.multiLanguage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import de.melletor.ZTypes.ZString;

/**
 * The multi-language library: a page exported to its .tlf file and imported again gives back the
 * same translations.
 */
public class ZMultiLanguageLibTest
{
	@Test
	public void exportedPageImportsTheSameTexts() throws Exception
	{
		File dir = Files.createTempDirectory("tlf").toFile();
		// The English text holds quotes, a CR LF line break and a backslash, so the file has to
		// store and restore all of these exactly.
		String english = "Press \"Start\"\r\nthen open C:\\new";
		ZMultiLanguage constant = ZMultiLanguage.getInstance("PAC", "start");
		constant.setTranslation("English", new ZString(english));
		constant.setTranslation("German", new ZString("Start"));
		ZMultiLanguageLib.getZMultiLanguageLib().writeAll(dir.getPath());

		constant.setTranslation("English", new ZString("changed"));
		constant.setTranslation("German", new ZString("changed"));
		ZMultiLanguageLib.getZMultiLanguageLib().readAll(dir.getPath(), true);
		assertEquals(english, ((ZString) constant.getTranslation("English")).getStringValue());
		assertEquals("Start", ((ZString) constant.getTranslation("German")).getStringValue());

		new File(dir, "PAC.tlf").delete();
		dir.delete();
	}
}
