/*
 * Holds one table-column filter, made of a column index, a FilterType and one or two values.
 * toString writes it as space-separated text in the form "index TYPE value1 [value2]", and the
 * string constructor splits that text back into fields.
 */
package de.melletor.opint.util.filter;

import de.melletor.ZTypes.ZType;
import de.melletor.opint.oic.views.templates.table.filter.FilterType;

public class Filter extends ZType
{
    public static final String SEPARATOR = " ";

    private int _columnIndex;
    private FilterType _filterType;
    private String _value1;
    private String _value2;

    /**
     * At least one value is required because values[0] is read unconditionally. Any value after
     * the second is ignored.
     */
    public Filter(int columnIndex, FilterType filterType, String... values)
    {
        setColumnIndex(columnIndex);
        setFilterType(filterType);
        setValue1(values[0]);
        if (values.length >= 2)
        {
            setValue2(values[1]);
        }
    }

    // fuer CheckBoxSelection 1 + columnindex
    public Filter(boolean checkboxSelection, String filterAsString)
    {
        // Splitting on a single space means a value containing a space becomes extra tokens. For
        // example, tokens "2", a type name, "a" and "b" give index 2, value1 "a" and value2 "b".
        String[] tokens = filterAsString.split(SEPARATOR);
        Integer columnIndex = Integer.valueOf(tokens[0]);
        if (checkboxSelection)
        {
            // With checkboxSelection true, index 2 becomes 3, which shifts past the leading
            // checkbox column.
            columnIndex += 1;
        }
        setColumnIndex(columnIndex);
        setFilterType(FilterType.valueOf(tokens[1]));
        setValue1(tokens[2]);
        // value2 is set only when there are exactly four tokens. Three tokens, or five or more,
        // leave it null.
        if (tokens.length == 4)
        {
            setValue2(tokens[3]);
        }
    }

    @Override
    public String toString()
    {
        // A null value2 is left out, so a one-value filter is written as three tokens. The stored
        // index is written, so an index shifted on reading is written back shifted.
        return getColumnIndex() + " " + getFilterType().name() + " " + getValue1() + (getValue2() == null ? "" :  " " + getValue2());
    }

    public int getColumnIndex()
    {
        return _columnIndex;
    }

    public void setColumnIndex(int columnIndex)
    {
        this._columnIndex = columnIndex;
    }

    public FilterType getFilterType()
    {
        return _filterType;
    }

    public void setFilterType(FilterType filterType)
    {
        this._filterType = filterType;
    }

    public String getValue1()
    {
        return _value1;
    }

    public void setValue1(String value1)
    {
        this._value1 = value1;
    }

    public String getValue2()
    {
        return _value2;
    }

    public void setValue2(String value2)
    {
        this._value2 = value2;
    }

}
