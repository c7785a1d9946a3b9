/*
 * Table row whose data is a ZProperties named after the row's id, created once when the row is
 * constructed.
 */
package de.melletor.pac.views.table;

import de.melletor.zutil.ZProperties;

public class TableListRowZProperties extends TableListRowData<ZProperties> {

    private static final long serialVersionUID = 1L;

    public TableListRowZProperties(String id) {
        super(id);
    }

    ZProperties createRowData() {
        return new ZProperties(getId());
    }
}
