/*
 * Parses a filter expression once, at construction, into a Condition tree and serves it as a Swing
 * RowFilter that evaluates that tree for every entry.
 */
package de.melletor.util.filter;

import de.melletor.util.filter.conditions.Condition;
import de.melletor.util.filter.parser.FilterParser;
import de.melletor.util.filter.parser.ParseException;

import java.io.StringReader;

import javax.swing.RowFilter;

public class ConfigurableRowFilter extends RowFilter<Object, Object> {
	
	private final Condition _filterCondition;
	
	
	public ConfigurableRowFilter(String filterCondition) throws ParseException {
		super();
		FilterParser filterParser = new FilterParser(new StringReader(filterCondition));
		// A ParseException from a malformed expression leaves the constructor, so no filter exists
		// without a parsed condition.
		_filterCondition = filterParser.conditionExpr();
	}
			
	@Override
	public boolean include(Entry<? extends Object, ? extends Object> entry) {
		// Negated: rows for which the condition is true are hidden, not shown.
		return !getFilterCondition().getValue(entry);
	}

	
	/**
	 * Returns the filter condition.
	 * @return the filter condition
	 */
	public Condition getFilterCondition() {
		return _filterCondition;
	}
	

}
