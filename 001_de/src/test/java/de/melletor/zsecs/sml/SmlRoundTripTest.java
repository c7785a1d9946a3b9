/*
 * Checks that SecsMessage and SML text convert into each other without loss, and that
 * SmlAsciiParser accepts the header and size forms other writers produce. Malformed text must end
 * in SmlParseException. Round trips run SecsMessage to SmlCreator to SmlAsciiParser, and ZSecsMsg
 * through MsgConverter or ZSecsSmlWrapper back into SmlAsciiParser. SecsLibraryParser reads named
 * messages one at a time from a shared reader.
 */
package de.melletor.zsecs.sml;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsSmlWrapper;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsF4Item;
import de.melletor.zsecs.composite.SecsF8Item;
import de.melletor.zsecs.composite.SecsI1Item;
import de.melletor.zsecs.composite.SecsI2Item;
import de.melletor.zsecs.composite.SecsI4Item;
import de.melletor.zsecs.composite.SecsI8Item;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;
import de.melletor.zsecs.composite.SecsU4Item;
import de.melletor.zsecs.composite.SecsU8Item;
import de.melletor.zsecs.gui.NamedSecsMessage;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigInteger;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * SML written by SmlCreator is parsed back by SmlAsciiParser into the same message; so are the text
 * of MsgConverter.main and the forms ZSecsSmlWrapper writes.
 */
public class SmlRoundTripTest {

	@Test
	public void messageWrittenAsSmlIsParsedBackEqual() throws Exception {
		// Nested as the last element, with an empty ASCII item and a two-value BOOLEAN item.
		SecsComposite inner = new SecsComposite();
		inner.add(new SecsAsciiItem(""));
		inner.add(new SecsBoolean(new boolean[] { true, false }));
		SecsComposite list = new SecsComposite();
		// The line break inside the text has to survive writing and parsing.
		list.add(new SecsAsciiItem("lot\n01 A"));
		list.add(new SecsBinary(new byte[] { 0, 10, (byte) 0xFF }));
		// Numeric items at their limits: I1 -128 and 127, I8 Long.MIN_VALUE, U1 255, U2 65535, U4
		// 2^32-1 and U8 2^64-1.
		list.add(new SecsF4Item(1.5f, -0.25f, 1.0E10f));
		list.add(new SecsF8Item(-2.5, 3.0E-7));
		list.add(new SecsI1Item((byte) -128, (byte) 127));
		list.add(new SecsI2Item((short) -300));
		list.add(new SecsI4Item(-70000, 70000));
		list.add(new SecsI8Item(Long.MIN_VALUE));
		list.add(new SecsU1Item((short) 255));
		list.add(new SecsU2Item(65535));
		list.add(new SecsU4Item(4294967295L));
		list.add(new SecsU8Item(new BigInteger("18446744073709551615")));
		list.add(inner);
		SecsMessage message = new SecsMessage((byte) 6, (byte) 11, true, 4711, list);

		String sml = new SmlCreator(message).getSML();
		// The header carries the W bit and then the transaction id 4711.
		assertTrue(sml, sml.startsWith("S6F11 W 4711 \n<L\n"));
		SecsMessage parsed = new SmlAsciiParser().parse(sml, false);

		assertEquals(6, parsed.getStream());
		assertEquals(11, parsed.getFunction());
		assertTrue(parsed.isWbit());
		assertEquals(4711, parsed.getTransactionId());
		// The encoded bytes must match byte for byte, and the printed SML as well.
		assertArrayEquals(message.getContentAsBinary(), parsed.getContentAsBinary());
		assertEquals(sml, parsed.getSML());
	}

	@Test
	public void headerFormsAndSizesAreAccepted() throws Exception {
		// Accepts the header in angle brackets and [n] sizes; the sizes are not printed back.
		SecsMessage reply = new SmlAsciiParser().parse("<S1F14> <L [2] <B [1] 0x00> <L [0]>>.");
		assertEquals(14, reply.getFunction());
		assertEquals("S1F14\n<L\n  <B 0x00>\n  <L\n  >\n>.", reply.getSML(false));
		// Lowercase s, f and w are accepted; a message with only a header has null data.
		SecsMessage header = SecsMessage.createFromSML("s1f1 w.");
		assertTrue(header.isWbit());
		assertEquals(null, header.getData());
	}

	@Test
	public void libraryWithBlankLinesBetweenMessagesIsReadInOrder() throws Exception {
		SecsLibraryParser parser = new SecsLibraryParser();
		// A blank line separates the two entries; each parseNamedSecsMessage call reads one
		// MESSAGE<name> block.
		BufferedReader reader = new BufferedReader(new StringReader("MESSAGE<Are You There>\nS1F1 W.\n\nMESSAGE<Status>\nS1F3 W <L>.\n"));
		assertEquals("Are You There", parser.parseNamedSecsMessage(reader).getName());
		NamedSecsMessage status = parser.parseNamedSecsMessage(reader);
		assertEquals("Status", status.getName());
		assertEquals("S1F3 W\n<L\n>.", status.getMessage().getSML(false));
	}

	@Test
	public void textOfMsgConverterAndFormsOfZSecsSmlWrapperAreRead() throws Exception {
		// MsgConverter.main's text: the header in brackets is closed again before the dot
		SecsMessage demo = new SmlAsciiParser().parse("<S1F14>\n  <L[2]\n    <A[1] 2>\n    <A[1] 3>\n  >\n>.\n");
		ZSecsMsg zMsg = MsgConverter.convertToZSecsMsg(demo);
		// The message converted back prints transaction id 0 in its header.
		assertEquals("S1F14 0 \n<L\n  <A \"2\">\n  <A \"3\">\n>.", MsgConverter.convertToSecsMsg(zMsg).getSML());
		// The wrapper's text parses to the same SML as the original.
		assertEquals(demo.getSML(), new SmlAsciiParser().parse(new ZSecsSmlWrapper(zMsg).toString()).getSML());

		// ZSecsSmlWrapper: a char array, a binary byte as signed number and a boolean array
		ZList<ZModel> data = new ZList<ZModel>();
		data.addElement(new ZCharArray(new char[] { 'a', 'b', 'c' }));
		// The binary byte -1 is read back as 0xFF.
		data.addElement(new ZByteArray(ZConstantString.getConstant(":B"), new byte[] { -1 }));
		data.addElement(new ZBooleanArray(new boolean[] { true, false }));
		String sml = new ZSecsSmlWrapper(new ZSecsMsg((short) 1, (short) 3, false, data)).toString();
		assertEquals("S1F3\n<L\n  <A \"abc\">\n  <B 0xFF>\n  <BOOLEAN T F>\n>.", new SmlAsciiParser().parse(sml).getSML(false));
		// a message without W bit and data, as both writers end it
		assertEquals("S1F0.", new SmlAsciiParser().parse(new SecsMessage((byte) 1, (byte) 0, false, 0, null).getSML(false)).getSML(false));
	}

	@Test
	public void malformedSmlGivesSmlParseException() {
		// Each string fails for one reason: an extra closing bracket, unknown type X, function
		// 256, U1 value 256, an unclosed string, no stream, and two top-level items.
		String[] malformed = { "S1F3 W <L <U1 5>>>.", "S1F3 <X 5>.", "S1F256 <L>.", "S1F3 <U1 256>.", "S1F3 <A \"open>.",
				"F3 <L>.", "S1F3 <L> <L>." };
		for (String sml : malformed) {
			try {
				new SmlAsciiParser().parse(sml);
				fail("no SmlParseException for " + sml);
			} catch (SmlParseException e) {
				// expected
			}
		}
	}

	@Test
	public void i1ValueOutsideSignedByteGivesSmlParseException() throws Exception {
		// -128 and 127 are the I1 limits and pass; 200 exceeds 127 and is refused.
		assertEquals("S1F3\n<I1 -128 127>.", new SmlAsciiParser().parse("S1F3 <I1 -128 127>.").getSML(false));
		try {
			new SmlAsciiParser().parse("S1F3 <I1 200>.");
			fail("no SmlParseException for I1 200");
		} catch (SmlParseException e) {
			// expected
		}
	}
}
