/*
 * Turns one filter row's settings (operator, column data type, one or two text values and a column
 * index) into a Swing RowFilter. getFilter switches on the FilterType. Equals and contains use
 * this package's filters, and their negations wrap them in RowFilter.notFilter. REG_EXP uses
 * RowFilter.regexFilter. The two range types combine numberFilter comparisons after parsing the
 * bounds into the column's number type. getInstance returns a new factory on each call, and a
 * factory keeps no state between calls.
 */
package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.ZModels.ZModelTypes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Factory to create RowFilters for the client side filter
 * 
 *
 */
public class RowFilterFactory {
    
    private static final Log _logger = LogFactory.getLog(RowFilterFactory.class);

	public static RowFilterFactory getInstance() {
		RowFilterFactory rowFilter = new RowFilterFactory();
		return rowFilter;
	}
	 
	public RowFilter<Object, Object>getFilter(FilterType filterType,
									int dataType,
									String value1,
									String value2,
									int column) {
		RowFilter<Object, Object> rowFilter = null;
	    // Logs every call at info level, values included, without a level check.
	    getLogger().info("GetFilterCalled dataType " + dataType + " "+ filterType+" value1 "+value1+" value2 "+value2+" column "+column);
	    switch(filterType){
			case EQUALS:
				rowFilter =  createEqualsFilter(value1, column);
				break;
			case EQUALS_NOT:
				rowFilter =  createEqualsNotFilter(value1, column);
				break;
			case BETWEEN:
				rowFilter =  createBetweenRowFilter(dataType, value1, value2, column);
				break;
			case CONTAINS:
				rowFilter =  createContainsFilter(value1, column);
				break;
			case CONTAINS_NOT:
				rowFilter =  createContainsNotFilter(value1, column);
				break;
			case REG_EXP:
				rowFilter =  createRegexpFilter(value1, column);
				break;
			case NOT_BETWEEN:
				rowFilter = createNotBetweenRowFilter(dataType, value1, value2, column);
				break;
			default:
				rowFilter = createRegexpFilter("*");
				break;
		}

		return rowFilter;
	}

	private RowFilter<Object, Object> createContainsFilter(String value, int column){
	    	return new ContainsRowFilter(value, column);
	}

	private RowFilter<Object, Object> createContainsNotFilter(String value, int column){
	    	RowFilter<Object,Object> baseFilter = createContainsFilter(value, column);
			return RowFilter.notFilter(baseFilter);
	}

	private RowFilter<Object, Object> createEqualsFilter(String value, int column){
		// A "|" after the first character makes the value a list of alternatives, so "A|B" keeps
		// cells whose trimmed text equals A or B.
		if(isComposedValue(value)){
			return new ComposedEqualsRowFilter(value, column);
		}
		//there is no RowFilter for equals, so we use our own ...
    	return new EqualsRowFilter(value, column);
	}

	/**
	 * The test is > 0 rather than >= 0, so a value starting with "|", such as "|A", is not split
	 * and is compared as it stands.
	 */
	private boolean isComposedValue(String value) {
		return value.indexOf("|")>0;
	}

	private RowFilter<Object, Object> createEqualsNotFilter(String value, int column){
	    // The negation also covers composed values: "A|B" drops every row equal to A or B.
	    RowFilter<Object,Object> baseFilter = createEqualsFilter(value, column);
		return RowFilter.notFilter(baseFilter);
	}

	private RowFilter<Object, Object> createRegexpFilter(String value, int column){
		// The value is a regular expression, and an invalid pattern makes RowFilter.regexFilter
		// throw PatternSyntaxException.
		return RowFilter.regexFilter(value, column);
	}

	private RowFilter<Object, Object> createRegexpFilter(String value1){
		return RowFilter.regexFilter(value1);
	}

	private RowFilter<Object, Object> createBetweenRowFilter(
									int dataType,
	                                String value1,
	                                String value2,
	                                int columnNoForKey
	                                )  {
		//there is no build in filter for BETWEEN OOB via RowFilter API, so we have to compose filter,
		//and, or, after, before
		RowFilter<Object, Object>afterFilter = null;
		// A null or empty bound is left out. With both bounds left out the list is empty, and
		// andFilter then keeps every row.
		if(value1 != null && value1.length()>0){
		    // AFTER means strictly greater and BEFORE strictly less, so the bounds are excluded:
		    // integers between 5 and 10 keep 6 to 9. numberFilter only passes cells whose model
		    // value is a Number.
		    afterFilter = RowFilter.numberFilter(RowFilter.ComparisonType.AFTER, getNumberFromString(value1, dataType), columnNoForKey);
		}

		RowFilter<Object, Object>beforeFilter = null;
		if(value2 != null && value2.length()>0){
		    beforeFilter = RowFilter.numberFilter(RowFilter.ComparisonType.BEFORE, getNumberFromString(value2, dataType), columnNoForKey);
		}

		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(2);
		if (afterFilter != null) {
		    filters.add(afterFilter);
		}
		if (beforeFilter != null) {
		    filters.add(beforeFilter);
		}

		return RowFilter.andFilter(filters);
	}
	
	private RowFilter<Object, Object> createNotBetweenRowFilter(
			int dataType,
            String value1,
            String value2,
            int columnNoForKey
            )  {
//there is no build in filter for NOT BETWEEN OOB via RowFilter API, so we have to compose filter,
//and, or, after, before
RowFilter<Object, Object>beforeFilter = null;
if(value1 != null && value1.length()>0){
	// The range is inverted: with value1 5 and value2 10, a row passes if it is below 5 or above
	// 10, so 3 and 12 pass while 5, 7 and 10 fail.
	beforeFilter = RowFilter.numberFilter(RowFilter.ComparisonType.BEFORE, getNumberFromString(value1, dataType), columnNoForKey);
}

RowFilter<Object, Object>afterFilter = null;
if(value2 != null && value2.length()>0){
	afterFilter = RowFilter.numberFilter(RowFilter.ComparisonType.AFTER, getNumberFromString(value2, dataType), columnNoForKey);
}

List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(2);
if (afterFilter != null) {
    filters.add(afterFilter);
}
if (beforeFilter != null) {
    filters.add(beforeFilter);
}

// With both bounds empty the list is empty, and orFilter then keeps no row.
return RowFilter.orFilter(filters);
}

	/**
	 * Parses the text into the Number class that matches the column's data type, and into Integer
	 * for any other type, so numberFilter compares like with like. Non-numeric text throws
	 * NumberFormatException.
	 */
	private Number getNumberFromString(String value, int dataType) {
	    // Every branch of the switch overwrites this initial 0.
	    Number result = 0;
	    switch(dataType) {
	        case ZModelTypes.zByte:result = Byte.valueOf(value);
	            break;
	        case ZModelTypes.zShort:result = Short.valueOf(value);
	            break;
	        case ZModelTypes.zInteger:result = Integer.valueOf(value);
	            break;
	        case ZModelTypes.zFloat:result = Float.valueOf(value);
	            break;
	        case ZModelTypes.zLong:result = Long.valueOf(value);
	            break;
	        case ZModelTypes.zDouble:result = Double.valueOf(value);
	            break;
	        default:result = Integer.valueOf(value);
	            break;
	    }
	    return result;
	}

	private Log getLogger() {
		return _logger;
	}
}
