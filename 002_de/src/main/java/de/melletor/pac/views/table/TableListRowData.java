/*
 * Table-list row that builds its data object once, in its constructor, and holds it for the row's
 * lifetime.
 */
package de.melletor.pac.views.table;

import de.melletor.zutil.model.ZLoggableComposite;

public abstract class TableListRowData<E> extends ZLoggableComposite {
    private static final long serialVersionUID = 1L;
    private final E _data;

    public TableListRowData(String id) {
        super(id);
        // createRowData runs inside this constructor, before subclass fields are initialized, so
        // implementations must not rely on them.
        _data = createRowData();
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract E createRowData();

    public final E getRowData() {
        return _data;
    }
}
