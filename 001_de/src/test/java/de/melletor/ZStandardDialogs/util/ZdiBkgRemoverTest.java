/*
 * Builds a dialog model with two buttons, writes it as ZDI text into a temporary source tree with
 * a non-ZDI file and a copy in a sub-folder, runs ZdiBkgRemover.main on source and destination
 * paths, and reads the rewritten top-level file back through ZProperties. The helper button gives
 * each entry a Text string and a nested Backgroundcolor list holding one RGB integer, so dotted
 * keys such as Cancel.Backgroundcolor.RGB reach those nested entries.
 */
package de.melletor.ZStandardDialogs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.zutil.ZProperties;

/**
 * ZdiBkgRemover: rewrites the ZDI files of a directory without the background colours 0xC0C0C0 and
 * keeps every other entry, in sub-folders too; files that are no .zdi are skipped.
 */
public class ZdiBkgRemoverTest
{
	/**
	 * JUnit makes a fresh temporary folder before each test and deletes it afterwards, so source
	 * and destination start empty on every run.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * The button name serves both as the list's identifier and as its Text value, which is why the
	 * keys read back start with Ok and Cancel.
	 */
	private static ZKeyedList<ZModel> button(String name, int rgb)
	{
		ZKeyedList<ZModel> color = new ZKeyedList<ZModel>(ZConstantString.getConstant("Backgroundcolor"));
		color.put(new ZInteger(ZConstantString.getConstant("RGB"), rgb));
		ZKeyedList<ZModel> button = new ZKeyedList<ZModel>(ZConstantString.getConstant(name));
		button.put(new ZString(ZConstantString.getConstant("Text"), name));
		button.put(color);
		return button;
	}

	@Test
	public void removesTheGreyBackgrounds() throws Exception
	{
		ZKeyedList<ZModel> dialog = new ZKeyedList<ZModel>(ZConstantString.getConstant("Dialog"));
		// Ok carries the colour the remover strips and Cancel carries 255, which has to come
		// through unchanged.
		dialog.put(button("Ok", 12632256));
		dialog.put(button("Cancel", 255));
		File source = _folder.newFolder("source");
		File destination = _folder.newFolder("destination");
		// The same ZDI text also goes into the sub-folder below, so recursion can be checked.
		Files.write(new File(source, "dialog.zdi").toPath(), ZDataConverter.getZDI(dialog, true).getBytes(StandardCharsets.UTF_8));
		Files.write(new File(source, "notes.txt").toPath(), "no zdi".getBytes(StandardCharsets.UTF_8));
		File sub = new File(source, "sub");
		sub.mkdir();
		Files.write(new File(sub, "dialog.zdi").toPath(), ZDataConverter.getZDI(dialog, true).getBytes(StandardCharsets.UTF_8));

		// The source directory comes first and the destination second.
		ZdiBkgRemover.main(new String[] { source.getPath(), destination.getPath() });

		// The .txt file is not copied at all.
		assertFalse(new File(destination, "notes.txt").exists());
		Reader reader = new FileReader(new File(destination, "dialog.zdi"));
		ZProperties result;
		try {
			result = new ZProperties(reader);
		} finally {
			reader.close();
		}
		assertEquals("Ok", result.getString("Ok.Text", null));
		// The whole Backgroundcolor list of Ok is gone, not only its RGB value, while its Text
		// entry stays.
		assertNull(result.getZModel("Ok.Backgroundcolor", false));
		assertEquals("Cancel", result.getString("Cancel.Text", null));
		assertNotNull(result.getZModel("Cancel.Backgroundcolor", false));
		assertEquals(255, result.getInt("Cancel.Backgroundcolor.RGB", 0));
		// Only the existence of the sub-folder copy is checked; its content is not parsed.
		assertTrue(new File(destination, "sub/dialog.zdi").exists());
	}
}
