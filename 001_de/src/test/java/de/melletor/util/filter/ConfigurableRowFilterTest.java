/*
 * Builds a four-row table model and sets ConfigurableRowFilter expressions on a TableRowSorter,
 * where {n} is column n of a row. The rows an expression matches are hidden, and the tests check
 * which model rows remain in view. Malformed expressions must throw ParseException from the
 * constructor.
 */
package de.melletor.util.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

import de.melletor.util.filter.parser.ParseException;

/**
 * ConfigurableRowFilter: a table sorter hides the rows its expression describes, and a bad
 * expression, typing mistakes included, gives its parse error.
 */
public class ConfigurableRowFilterTest
{
	@Test
	public void hidesTheRowsTheExpressionDescribes() throws Exception
	{
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "L1", 25, "run" },
			{ "L2", 12, "hold" },
			{ "L3", 21, "run" },
			{ "L4", 3, null },
		}, new Object[] { "Lot", "Wafers", "State" });
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(model);

		// && binds tighter than ||. L2 matches through hold, and L1 matches because 25*2 is 50,
		// above 40, and it is not L3. L3 fails only the negation, and L4 gives 6 with a null
		// state, so those two remain.
		ConfigurableRowFilter filter = new ConfigurableRowFilter("{2} == \"hold\" || {1} * 2 > 40 && !({0} == \"L3\")");
		assertEquals("{2} == \"hold\" || {1} * 2 > 40 && !({0} == \"L3\")", filter.getFilterCondition().toString());
		sorter.setRowFilter(filter);
		assertEquals(2, sorter.getViewRowCount());
		assertEquals("L3", model.getValueAt(sorter.convertRowIndexToModel(0), 0));
		assertEquals("L4", model.getValueAt(sorter.convertRowIndexToModel(1), 0));

		// The conditional maps a null state to none. Only L4 has a null state, so only L4 yields
		// false and stays; the other three match and are hidden.
		sorter.setRowFilter(new ConfigurableRowFilter("({2} == null ? \"none\" : {2}) != \"none\""));
		assertEquals(1, sorter.getViewRowCount());
		assertEquals("L4", model.getValueAt(sorter.convertRowIndexToModel(0), 0));
	}

	@Test
	public void badExpressionGivesItsParseError()
	{
		// a syntax error, a character no token takes and an unclosed string
		for (String expression : new String[] { "{1} > && {2} == 1", "{1} = 5", "{0} == \"open" }) {
			try {
				new ConfigurableRowFilter(expression);
				fail("bad expression accepted: " + expression);
			} catch (ParseException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("Encountered "));
			}
		}
	}
}
