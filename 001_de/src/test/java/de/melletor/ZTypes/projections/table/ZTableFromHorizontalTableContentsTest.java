/*
 * Fills a two-column ZTable with three rows and wraps it in ZTableFromHorizontalTableContents. The
 * view must report 2 rows and 3 columns and return the very same cell objects with row and column
 * swapped.
 */
package de.melletor.ZTypes.projections.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZTable;

/**
 * ZTableFromHorizontalTableContents: source rows become columns and source columns become rows.
 */
public class ZTableFromHorizontalTableContentsTest
{
	@Test
	public void cellsAreTransposed()
	{
		ZTable source = new ZTable(2);
		source.addElement(new ZModel[] { new ZString("a0"), new ZString("b0") });
		source.addElement(new ZModel[] { new ZString("a1"), new ZString("b1") });
		source.addElement(new ZModel[] { new ZString("a2"), new ZString("b2") });

		ZTableFromHorizontalTableContents view = new ZTableFromHorizontalTableContents(source);

		assertEquals(2, view.getRowCount());
		assertEquals(3, view.getColumnCount());
		for (int row = 0; row < view.getRowCount(); row++)
		{
			for (int column = 0; column < view.getColumnCount(); column++)
			{
				assertSame(source.getElementAt(column, row), view.getElementAt(row, column));
			}
		}
		// View row 1, column 0 is source row 0, column 1, which holds b0.
		assertEquals("b0", ((ZString) view.getElementAt(1, 0)).getStringValue());
	}
}
