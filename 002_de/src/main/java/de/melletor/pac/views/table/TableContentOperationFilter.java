/*
 * Filter that carries a single operation string for fetchers to read; setOperation can change the
 * value between updates.
 */
package de.melletor.pac.views.table;

public class TableContentOperationFilter implements TableContentFilter {
    protected String _operation;
    
    public TableContentOperationFilter(String operation){
        _operation = operation;
    }

    public String getOperation() {
        return _operation;
    }

    public void setOperation(String operation) {
        this._operation = operation;
    }
}
