package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.util.filter.Filter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Represents filter-data that will be applied for one column of table
 *
 */
public class RowTableFilter {

    private String _key; //key for the data, identifies the column for filtering
    /**
     * New filters default to EQUALS with empty values until edited or loaded from a Filter.
     */
    private FilterType _comparator = FilterType.EQUALS;
    private String _value1 = ""; // used for selected compare type of the filter
    /**
     * Unused unless the comparator is BETWEEN or NOT_BETWEEN.
     */
    private String _value2 = ""; // upper bound for BETWEEN and NOT_BETWEEN compare types
    private static final Log _log = LogFactory.getLog(RowTableFilter.class);

    public RowTableFilter(String key) {
    	_key = key;
    }
    
    /**
     * Copies the type and both values from the given Filter. The key is supplied separately.
     */
    public RowTableFilter(String key, Filter filter){
    	_key = key;
    	_comparator = filter.getFilterType();
    	_value1 = filter.getValue1();
    	_value2 = filter.getValue2();
    	
    }
   

    public void setKey(String key) {
        _key = key;
    }

    public String getKey() {
        return _key;
    }

    public FilterType getComparator() {
        return _comparator;
    }

    public void setComparator(FilterType comparator) {
    	if(_log.isDebugEnabled()){
    		_log.debug("Set Comparator " + comparator + " ordinal " + comparator.ordinal());
    	}
    	
        _comparator = comparator;
    }

    public void setValue1(String value1) {
        _value1 = value1;
    }

    public String getValue1() {
        return _value1;
    }

    public String getValue2() {
        return _value2;
    }

    public void setValue2(String value2) {
        _value2 = value2;
    }

    
}
