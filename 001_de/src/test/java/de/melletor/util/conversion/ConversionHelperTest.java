/*
 * Runs ConversionHelper.main three times on files in a temporary folder, each run reading the
 * previous run's output. The ZDI read back at the end is compared with the starting tree by
 * contentEquals. A second test passes a parsed DOM date through getXML. A third starts
 * ConversionHelper in a separate JVM so its exit status and printed usage can be read.
 */
package de.melletor.util.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;

/**
 * ConversionHelper command line: ZDI to XML, XML to VFEI and VFEI back to ZDI give the model the
 * chain started with; a DOM date keeps its fraction and offset; an unknown type stops with the
 * usage message.
 */
public class ConversionHelperTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void convertsZdiToXmlToVfeiToZdi() throws Exception
	{
		File dir = _folder.getRoot();
		ZList<ZModel> tree = new ZList<ZModel>(ZConstantString.getConstant("Lot"));
		tree.addElement(new ZString(ZConstantString.getConstant("LotId"), "L 0815"));
		tree.addElement(new ZInteger(ZConstantString.getConstant("Wafers"), 25));
		tree.addElement(new ZDouble(ZConstantString.getConstant("Thickness"), 0.725));
		tree.addElement(new ZBoolean(ZConstantString.getConstant("Hold"), false));
		// The tree mixes string, integer, double, boolean and int array values. The space in L
		// 0815 checks that text survives every format.
		tree.addElement(new ZIntegerArray(ZConstantString.getConstant("Slots"), new int[] { 1, 2, 25 }));
		// VFEI knows only plain lists, so the chain keeps a ZList and no ZKeyedList
		ZList<ZModel> recipe = new ZList<ZModel>(ZConstantString.getConstant("Recipe"));
		recipe.addElement(new ZString(ZConstantString.getConstant("Name"), "etch-7"));
		tree.addElement(recipe);

		File zdi = new File(dir, "lot.zdi");
		File xml = new File(dir, "lot.xml");
		File vfei = new File(dir, "lot.vfei");
		File back = new File(dir, "back.zdi");
		// The starting ZDI is written by getZDI(tree, true), the same call that later formats the
		// failure message.
		Files.write(zdi.toPath(), ZDataConverter.getZDI(tree, true).getBytes(StandardCharsets.UTF_8));

		ConversionHelper.main(new String[] { "-source", "ZDI", zdi.getPath(), "-destination", "XML", xml.getPath() });
		ConversionHelper.main(new String[] { "-source", "XML", xml.getPath(), "-destination", "VFEI", vfei.getPath() });
		ConversionHelper.main(new String[] { "-source", "VFEI", vfei.getPath(), "-destination", "ZDI", back.getPath() });

		// The intermediate files are only checked for substrings: the XML for the LotId element,
		// the VFEI for the Wafers name.
		assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains("<String name=\"LotId\">L 0815</String>"));
		assertTrue(new String(Files.readAllBytes(vfei.toPath()), StandardCharsets.UTF_8).contains("Wafers/"));
		Reader reader = new FileReader(back);
		try {
			ZModel read = ZDataConverter.readZTypesFromZDI(reader);
			// contentEquals compares the tree with what came back, element by element. On failure
			// the message shows the ZDI that was read.
			assertTrue(ZDataConverter.getZDI(read, true), tree.contentEquals(read));
		} finally {
			reader.close();
		}
	}

	@Test
	public void domDateKeepsItsFractionAndOffset() throws Exception
	{
		// xs:dateTime allows any number of fraction digits and an offset: 22:13:20.5 UTC
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
			new StringReader("<Date name=\"Started\">2023-11-14T23:13:20.5+01:00</Date>")));
		// 23:13:20.5 at +01:00 must come out as 22:13:20.500Z: the offset is subtracted and the
		// fraction is padded to milliseconds.
		String xml = ConversionHelper.getXML(doc, false);
		assertTrue(xml, xml.contains(">2023-11-14T22:13:20.500Z<"));
	}

	@Test
	public void unknownTypeGivesUsage() throws Exception
	{
		File dir = _folder.getRoot();
		File in = new File(dir, "in.zdi");
		Files.write(in.toPath(), "INT \"a\" 1".getBytes(StandardCharsets.UTF_8));
		// The child JVM uses the same java.home and class path. This lets exit status 1 and the
		// usage text be checked without running main inside the test JVM.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), ConversionHelper.class.getName(),
			"-source", "ZDI", in.getPath(), "-destination", "FACTORY", new File(dir, "out").getPath())
			.redirectErrorStream(true).start();
		// redirectErrorStream merges stderr into this stream. Reading it fully before waitFor
		// keeps a full pipe buffer from blocking the child.
		InputStream output = process.getInputStream();
		String text = new String(output.readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(text, 1, process.waitFor());
		assertTrue(text, text.contains("unknown destination type FACTORY"));
		assertTrue(text, text.contains("Usage: ConversionHelper"));
		assertTrue(text, text.contains("-source (ZDI | XML | VFEI) <sourceFile>"));
	}
}
