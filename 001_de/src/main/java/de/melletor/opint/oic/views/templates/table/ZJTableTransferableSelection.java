/*
 * Carries a string payload as a StringSelection, plus a long identifier that callers set after
 * construction.
 */
package de.melletor.opint.oic.views.templates.table;

import java.awt.datatransfer.StringSelection;

/**
 * Data object.
 */
public class ZJTableTransferableSelection extends StringSelection {
    
    /**
     * Zero until setIdentifier is called.
     */
    private long id;
    
    public ZJTableTransferableSelection(String data) {
        super(data);
    }
  
    public void setIdentifier(long identifier) {
        this.id = identifier;
    }
    
    public long getIdentifier() {
        return this.id;
    }
    
}
