/*
 * Groups Filters under a name and a FilterCompositionType and converts the group to and from
 * semicolon-separated text in the form "name;TYPE;filter;filter...". Each filter part uses
 * Filter's space-separated form. The string constructor passes checkboxSelection to every Filter
 * it parses, so each column index is shifted by one when that flag is true.
 */
package de.melletor.opint.util.filter;

import de.melletor.ZTypes.ZType;
import de.melletor.opint.oic.views.templates.table.filter.FilterCompositionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterSet extends ZType
{
    private static final String SEPARATOR = ";";

    private final String _name;
    private final FilterCompositionType _type;
    private List<Filter> _filters = new ArrayList<Filter>();
    private boolean _checkBoxSelection;

    public FilterSet(String name, FilterCompositionType type)
    {
        this._name = name;
        this._type = type;
    }

    public FilterSet(boolean checkboxSelection, String filterSetAsString) {
        this._checkBoxSelection = checkboxSelection;
        // Token 0 is the name, token 1 the composition type name, and every later token is one
        // filter. Fewer than two tokens makes the array reads fail.
        String[] tokens = filterSetAsString.split(SEPARATOR);
        this._name = tokens[0];
        this._type = FilterCompositionType.valueOf(tokens[1]);
        for(int i = 2; i < tokens.length; i++) {
            addFilter(new Filter(_checkBoxSelection, tokens[i]));
        }
    }

    public void addFilter(Filter filter)
    {
        _filters.add(filter);
    }

    public List<Filter> getFilters()
    {
        // Returns the live list, so changes made by the caller alter this set.
        return _filters;
    }

    public String getName()
    {
        return _name;
    }

    public FilterCompositionType getFilterCompositionType()
    {
        return _type;
    }

    @Override
    public String toString()
    {
        StringBuffer ret = new StringBuffer();
        ret.append(_name);
        ret.append(SEPARATOR);
        ret.append(_type.name());
        ret.append(SEPARATOR);
        Iterator<Filter> it = _filters.iterator();
        while(it.hasNext()) {
            ret.append(it.next());
            ret.append(SEPARATOR);
        }
        // remove trailing separator
        String retToString = ret.toString();
        int length = retToString.length();
        if(retToString.lastIndexOf(SEPARATOR) == length-1) {
            return ret.toString().substring(0, length - 1);
        } else {
            return retToString;
        }
    }
}
