/*
 * Round-trips Lot objects and their Wafer children through CsvWriter and CsvReader, with the same
 * ClassDescriptor array on both sides, and checks the parsed values field by field. descriptors()
 * ties each class to a record name and an attribute order, and lists wafers as Lot's child list;
 * lot() builds the test objects. The separator and date format of writer and reader must match, or
 * values would not read back the same. A third case feeds text into an int and expects a
 * MobsException caused by NumberFormatException.
 */
package de.melletor.mobs.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import de.melletor.mobs.ClassDescriptor;
import de.melletor.mobs.MobsException;

/**
 * mobs CSV: lots with their wafers written through their class descriptors and read back into the
 * same objects; a value that does not fit its attribute gives a MobsException.
 */
public class CsvMobsTest
{
	/**
	 * Bean with the get/set pairs that the descriptor's attribute names refer to; wafers is the
	 * child list.
	 */
	public static class Lot
	{
		private String _name;
		private int _waferCount;
		private boolean _hold;
		private Date _started;
		private List<Wafer> _wafers;

		public String getName() { return _name; }
		public void setName(String name) { _name = name; }
		public int getWaferCount() { return _waferCount; }
		public void setWaferCount(int waferCount) { _waferCount = waferCount; }
		public boolean getHold() { return _hold; }
		public void setHold(boolean hold) { _hold = hold; }
		public Date getStarted() { return _started; }
		public void setStarted(Date started) { _started = started; }
		public List<Wafer> getWafers() { return _wafers; }
		public void setWafers(List<Wafer> wafers) { _wafers = wafers; }
	}

	/**
	 * Child record; slot holds a position counted from 1.
	 */
	public static class Wafer
	{
		private int _slot;
		private String _id;

		public int getSlot() { return _slot; }
		public void setSlot(int slot) { _slot = slot; }
		public String getId() { return _id; }
		public void setId(String id) { _id = id; }
	}

	/**
	 * Set on both the writer's and the reader's converter so a Date written as text parses back to
	 * the same value, to the second.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Returns a new array on each call. Lot's simple attributes are written in the order name,
	 * waferCount, hold, started, followed by the child attribute wafers of type Wafer; Wafer has
	 * slot, then id.
	 */
	private static ClassDescriptor[] descriptors()
	{
		return new ClassDescriptor[] {
			new ClassDescriptor(Lot.class, "Lot", new String[] { "name", "waferCount", "hold", "started" },
				new String[] { "wafers" }, new Class<?>[] { Wafer.class }),
			new ClassDescriptor(Wafer.class, "Wafer", new String[] { "slot", "id" }) };
	}

	/**
	 * Slots count from 1 in the order of waferIds, and waferCount is the list size: "W1", "W2"
	 * gives slots 1 and 2 and a count of 2.
	 */
	private static Lot lot(String name, boolean hold, String started, String... waferIds) throws Exception
	{
		Lot lot = new Lot();
		lot.setName(name);
		lot.setHold(hold);
		lot.setStarted(new SimpleDateFormat(DATE_FORMAT).parse(started));
		List<Wafer> wafers = new ArrayList<Wafer>();
		for (int i = 0; i < waferIds.length; i++) {
			Wafer wafer = new Wafer();
			wafer.setSlot(i + 1);
			wafer.setId(waferIds[i]);
			wafers.add(wafer);
		}
		lot.setWafers(wafers);
		lot.setWaferCount(wafers.size());
		return lot;
	}

	@Test
	public void lotsWrittenAndReadBack() throws Exception
	{
		CsvWriter writer = new CsvWriter(';');
		writer.setWriteNames(true);
		writer.setLineSeparator("\n");
		writer.getAttributeConverter().setDateFormatString(DATE_FORMAT);
		StringWriter csv = new StringWriter();
		// The first name holds the separator and double quotes, so the output tests both quoting
		// and escaping.
		writer.write(csv, Arrays.asList(lot("L1; \"hot\"", true, "2026-12-17 01:02:03", "W1", "W2"),
			lot("L2", false, "2026-12-18 04:05:06", "W3")), descriptors());

		String text = csv.toString();
		// Each record starts with its quoted descriptor name. Strings and the date are quoted,
		// numbers and booleans are not, the ';' in the name stays inside the quotes and each '"'
		// is written as \". The lot's first wafer line follows it directly.
		assertTrue(text, text.startsWith("\"Lot\";\"L1; \\\"hot\\\"\";2;true;\"2026-12-17 01:02:03\"\n\"Wafer\";1;\"W1\"\n"));

		CsvReader reader = new CsvReader(';');
		reader.setReadNames(true);
		reader.getAttributeConverter().setDateFormatString(DATE_FORMAT);
		// With two top-level lots, read returns a List.
		List<?> lots = (List<?>) reader.read(new StringReader(text), descriptors());
		assertEquals(2, lots.size());
		Lot first = (Lot) lots.get(0);
		Lot second = (Lot) lots.get(1);
		assertEquals("L1; \"hot\"", first.getName());
		assertEquals(2, first.getWaferCount());
		assertTrue(first.getHold());
		assertEquals(new SimpleDateFormat(DATE_FORMAT).parse("2026-12-17 01:02:03"), first.getStarted());
		assertEquals(2, first.getWafers().size());
		assertEquals("W2", first.getWafers().get(1).getId());
		assertEquals(2, first.getWafers().get(1).getSlot());
		assertEquals("L2", second.getName());
		assertEquals(1, second.getWafers().size());
		assertEquals("W3", second.getWafers().get(0).getId());
	}

	@Test
	public void tabSeparatedLotsReadBack() throws Exception
	{
		// Tab separator, with the default line separator left as it is.
		CsvWriter writer = new CsvWriter('\t');
		writer.setWriteNames(true);
		writer.getAttributeConverter().setDateFormatString(DATE_FORMAT);
		StringWriter csv = new StringWriter();
		writer.write(csv, Arrays.asList(lot("L1", true, "2026-12-17 01:02:03", "W1", "W2")), descriptors());

		CsvReader reader = new CsvReader('\t');
		reader.setReadNames(true);
		reader.getAttributeConverter().setDateFormatString(DATE_FORMAT);
		// With a single lot in the text, the result is cast to Lot directly rather than to a List.
		Lot lot = (Lot) reader.read(new StringReader(csv.toString()), descriptors());
		assertEquals("L1", lot.getName());
		assertEquals(2, lot.getWaferCount());
		assertEquals("W2", lot.getWafers().get(1).getId());
		assertEquals(2, lot.getWafers().get(1).getSlot());
	}

	@Test
	public void valueNotFittingItsAttributeIsRefused()
	{
		CsvReader reader = new CsvReader(';');
		reader.setReadNames(true);
		reader.getAttributeConverter().setDateFormatString(DATE_FORMAT);
		try {
			// "one" lands in Wafer's slot attribute, which is an int.
			reader.read(new StringReader("\"Wafer\";one;\"W1\"\n"), descriptors());
			fail("text read into an int");
		} catch (MobsException e) {
			// The cause must be the number parse failure, not some other error.
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof NumberFormatException);
		}
	}
}
