/*
 * Writes ShHomogeneousList objects with toByteArray and reads them back with Sh.fromByteArray. The
 * tests check that null cells and cells of keyed-list type do not shift the cells after them, and
 * that the scroll row survives. They also check that a date cell read once can be written and read
 * again.
 */
package de.melletor.opint.shadows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZDate;

/**
 * ShHomogeneousList: what the writer sends, the reader reads back.
 */
public class ShHomogeneousListTest
{
	@Test
	public void emptyCellsKeepTheFollowingCellsInPlace() throws Exception
	{
		ShHomogeneousList sh = new ShHomogeneousList();
		// There are eight columns, each with its own data type, so a null cell is tried for each
		// of the eight types.
		sh.setColumnCount(8);
		sh.setDataTypes(new int[] { ZModelTypes.zDouble, ZModelTypes.zLong, ZModelTypes.zDate, ZModelTypes.zShort,
				ZModelTypes.zByte, ZModelTypes.zBoolean, ZModelTypes.zChar, ZModelTypes.zString });
		// Seven nulls precede "after"; a null cell read back with the wrong length would move
		// "after" out of index 7.
		sh.setRowContents(new Object[] { null, null, null, null, null, null, null, "after" });
		sh.setScrollRow(5);

		ShHomogeneousList read = (ShHomogeneousList) Sh.fromByteArray(sh.toByteArray());

		// Null numbers come back as zero, a null boolean as false and a null char as 0, but a null
		// date stays null.
		assertArrayEquals(new Object[] { 0.0d, 0L, null, (short) 0, (byte) 0, false, (char) 0, "after" },
				read.getRowContents());
		assertEquals(5, read.getScrollRow());
	}

	@Test
	public void cellsOfOtherTypesKeepTheFollowingCellsInPlace() throws Exception
	{
		ShHomogeneousList sh = new ShHomogeneousList();
		sh.setDataTypes(new int[] { ZModelTypes.zKeyedList, ZModelTypes.zKeyedList, ZModelTypes.zInteger });
		// A string for a keyed-list column and a null sit in front of 7, which must still be read
		// at index 2.
		sh.setRowContents(new Object[] { "Not supported type " + ZModelTypes.zKeyedList, null, 7 });
		sh.setScrollRow(2);

		ShHomogeneousList read = (ShHomogeneousList) Sh.fromByteArray(sh.toByteArray());

		assertEquals(7, read.getRowContents()[2]);
		assertEquals(2, read.getScrollRow());
	}

	@Test
	public void datesReadFromTheStreamAreWrittenAgain() throws Exception
	{
		ShHomogeneousList sh = new ShHomogeneousList();
		sh.setDataTypes(new int[] { ZModelTypes.zDate });
		// The second round trip writes what the first read made of the ZDate, and the millis
		// 1234567890 must come back as a Long.
		sh.setRowContents(new Object[] { new ZDate(1234567890L) });

		ShHomogeneousList read = (ShHomogeneousList) Sh.fromByteArray(sh.toByteArray());
		ShHomogeneousList again = (ShHomogeneousList) Sh.fromByteArray(read.toByteArray());

		assertArrayEquals(new Object[] { 1234567890L }, again.getRowContents());
	}
}
