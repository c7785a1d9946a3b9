/*
 * Equality filter on one column: builds a condition with one placeholder and keeps the value in
 * the parameter list.
 */
package de.melletor.engdb.repo;

import java.util.ArrayList;
import java.util.List;

public class EngDbFilterByColumn implements EngDbFilter {

    private String _condition;
    private List<Object> _parameters = new ArrayList<>();

    public EngDbFilterByColumn() {
    }

    public EngDbFilterByColumn(String column, Object value) {
        setColumnWhereExpression(column, value);

    }

    @Override
    public String getCondition() {
        return _condition;
    }

    @Override
    public List<Object> getParameters() {
        return _parameters;
    }

    /**
     * Upper-cases the column, e.g. name gives NAME = ?; each call replaces the condition but
     * appends another parameter.
     */
    public void setColumnWhereExpression(String column, Object value) {
        _condition = column.toUpperCase() + " = ?";
        _parameters.add(value);
    }

}
