/*
 * Round-trip tests of the ZModel converters. A model is written by one converter, read back by
 * another, and compared with the original by contentEquals, by re-rendered ZDI text or by a single
 * value. createTree supplies the shared fixture; its string holds XML special characters and its
 * numbers and bytes include negatives, so escaping and sign handling are exercised in both
 * formats. Parse failures are checked through the exception message, which must name the failing
 * line or the bad token.
 */
package de.melletor.ZDataInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import de.melletor.ZDataInterface.BinaryToText.BinaryToText;
import de.melletor.ZDataInterface.BinaryToXML.BinaryToXML;
import de.melletor.ZDataInterface.TextToBinary.ParseException;
import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZDataInterface.XMLtoBinary.XMLParseException;
import de.melletor.ZDataInterface.XMLtoBinary.XMLtoBinary;
import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.zutil.ZProperties;
import de.melletor.zutil.zModelSerializer.ZModelSerializer;

/**
 * ZModel I/O: a model tree written as ZDI text and as XML and read back equal, ZProperties loading
 * both forms, and the parse errors of broken input.
 */
public class ZModelIOTest
{
	/**
	 * A fresh tree per call keeps the tests from sharing mutable state. The keyed list Bounds
	 * gives the nested path "Bounds.X" read later.
	 */
	private static ZList<ZModel> createTree()
	{
		ZList<ZModel> root = new ZList<ZModel>(ZConstantString.getConstant("Recipe"));
		// The value mixes <, & and quotes, so XML escaping and ZDI string quoting must both
		// restore it exactly.
		root.addElement(new ZString(ZConstantString.getConstant("Name"), "Etch <A> & \"B\""));
		root.addElement(new ZInteger(ZConstantString.getConstant("Steps"), -42));
		root.addElement(new ZLong(ZConstantString.getConstant("Counter"), 1234567890123L));
		root.addElement(new ZDouble(ZConstantString.getConstant("Temperature"), 215.25));
		root.addElement(new ZFloat(ZConstantString.getConstant("Pressure"), 1.5e-3f));
		root.addElement(new ZBoolean(ZConstantString.getConstant("Active"), true));
		root.addElement(new ZShort(ZConstantString.getConstant("Slot"), (short) 7));
		root.addElement(new ZChar(ZConstantString.getConstant("Grade"), 'B'));
		root.addElement(new ZDate(ZConstantString.getConstant("Created"), 1700000000123L));
		root.addElement(new ZByteArray(ZConstantString.getConstant("Key"), new byte[] { 0, 1, (byte) 0xAB, -1 }));
		root.addElement(new ZIntegerArray(ZConstantString.getConstant("Zones"), new int[] { 1, -2, 3 }));
		// "T 2" contains a space, so an array element with a space must survive the text forms as
		// one element.
		root.addElement(new ZStringArray(ZConstantString.getConstant("Tools"), new String[] { "T1", "T 2" }));
		ZKeyedList<ZModel> bounds = new ZKeyedList<ZModel>(ZConstantString.getConstant("Bounds"));
		bounds.put(new ZInteger(ZConstantString.getConstant("X"), 90));
		bounds.put(new ZDouble(ZConstantString.getConstant("Y"), -0.5));
		root.addElement(bounds);
		return root;
	}

	@Test
	public void treeWrittenAsZdiAndXmlReadsBackEqual() throws Exception
	{
		ZList<ZModel> tree = createTree();
		String zdi = BinaryToText.getString(tree);
		String xml = BinaryToXML.getString(tree);

		ZModel fromZdi = new TextToBinary(new StringReader(zdi)).parse();
		ZModel fromXml = XMLtoBinary.parse(new StringReader(xml));

		// contentEquals compares values. Re-rendering both parse results to the same ZDI string
		// also checks that the XML path gives identical text and element order.
		assertTrue(tree.contentEquals(fromZdi));
		assertTrue(tree.contentEquals(fromXml));
		assertEquals(zdi, BinaryToText.getString(fromZdi));
		assertEquals(zdi, BinaryToText.getString(fromXml));

		// Both ZProperties read the same tree in its two forms, so equal toString results show
		// that load and loadXml agree. The dotted key "Bounds.X" reaches the element inside the
		// nested keyed list.
		ZProperties fromText = new ZProperties("Recipe", true);
		fromText.load(new StringReader(zdi));
		ZProperties fromXmlText = new ZProperties("Recipe", true);
		fromXmlText.loadXml(new StringReader(xml));
		assertEquals(90, fromText.getInt("Bounds.X", 0));
		assertEquals("Etch <A> & \"B\"", fromXmlText.getString("Name", null));
		assertEquals(fromText.toString(), fromXmlText.toString());
	}

	@Test
	public void serializedCharReadsBackEqual() throws Exception
	{
		ZChar grade = new ZChar(ZConstantString.getConstant("Grade"), '\u00e4');
		// The char lies outside ASCII, so the serializer must keep more than its low byte.
		assertEquals('\u00e4', ((ZChar) ZModelSerializer.deserialize(ZModelSerializer.serialize(grade))).getCharValue());
	}

	@Test
	public void propertiesWrittenAsXmlKeepTheirDate() throws Exception
	{
		// ZProperties writes XML dates in UTC ("...Z") and loadXml must read them as UTC, in any zone
		ZProperties properties = new ZProperties("Lot", true);
		properties.setZModel("Times", new ZDate(ZConstantString.getConstant("Started"), 1700000000123L), true);
		ZProperties read = new ZProperties("Lot", true);
		read.loadXml(new StringReader(properties.toXmlString()));
		// The exact millisecond count, including its 123 ms part, must survive the XML text form
		// and be found again by the dotted path Times.Started.
		assertEquals(1700000000123L, ((ZDate) read.getZModel("Times.Started", false)).getTime());
	}

	@Test
	public void xmlDateKeepsItsFractionAndOffset() throws Exception
	{
		// xs:dateTime allows any number of fraction digits and an offset: 22:13:20.5 UTC
		String xml = "<?xml version=\"1.0\"?>\n<Date name=\"Started\">2023-11-14T23:13:20.5+01:00</Date>";
		// The one-digit fraction .5 must become 500 ms, not 5 ms, and the +01:00 offset must be
		// subtracted.
		assertEquals(1700000000500L, ((ZDate) XMLtoBinary.parse(new StringReader(xml))).getTime());
		// A second XML reader, fed UTF-8 bytes instead of a Reader, must give the same time.
		assertEquals(1700000000500L, ((ZDate) ZDataConverter.readZTypesFromXML(
			new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))).getTime());
	}

	@Test
	public void brokenInputGivesItsParseError() throws Exception
	{
		try {
			new TextToBinary(new StringReader("LIST \"Recipe\" {\n  INT \"Steps\" 12 \n  STRING \"Name\" \n}")).parse();
			fail("ZDI syntax error not reported");
		} catch (ParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 4"));
		}
		try {
			// The text "twelve" isn't an integer, and the error message must quote it.
			XMLtoBinary.parse(new StringReader("<?xml version=\"1.0\"?>\n<List name=\"Recipe\"><Integer name=\"Steps\">twelve</Integer></List>"));
			fail("XML not valid against zdata.xsd");
		} catch (XMLParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("twelve"));
		}
	}
}
