/*
 * Wraps a ZTableModel and adds one selected row index, while element, header and size queries go
 * straight to the wrapped table. A selection change raises a SingleSelectionChangedEventImpl
 * carrying the old and new index. The wrapper listens to the table only while it has listeners of
 * its own, and passes every table event on to them. When a row add or insert leaves the table with
 * exactly one row, it also announces the current selection with -1 as the old value.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.TableModelChangedEvent;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleRowSelectionTableModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.SingleSelectionChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

public class ZSingleRowSelectionTableWrapper
  extends ZComplexType
  implements ZSingleRowSelectionTableModel, ModelChangedListener {

	static final long serialVersionUID = 1;
		  
	private ZTableModel table;
	/**
	 * Selected row index, starting at 0; only setSelection changes it, and row changes in the
	 * table do not adjust it.
	 */
	private int selection = 0;

	public ZSingleRowSelectionTableWrapper(ZTableModel table)
		throws NullPointerException {
		// table.getZIdentifier() dereferences the table, so a null table throws
		// NullPointerException here before the explicit check in the other constructor runs.
		this(table.getZIdentifier(), table);
	}

	public ZSingleRowSelectionTableWrapper(ZIdentifierModel id,
		ZTableModel table)
		throws NullPointerException {
		super(id);
		if (table == null) {
			throw new NullPointerException();
		}
		this.table = table;
		}

	public ZModel getElementAt(int row, int column)
		throws ArrayIndexOutOfBoundsException {
		return table.getElementAt(row, column);
	}

	public ZModel getHeaderAt(int column) {
		return table.getHeaderAt(column);
	}

	public final int getRowCount() {
		return table.getRowCount();
	}

	public final int getColumnCount() {
		return table.getColumnCount();
	}

	public void setSelection(int selection) throws ArrayIndexOutOfBoundsException {
		// An unchanged index returns without a range check or an event. Example with 3 rows and
		// selection 0: setSelection(2) fires (0, 2), while setSelection(3) throws and keeps 0.
		if(selection != this.selection) {
			int oldSelection = this.selection;
			if(selection < 0 || selection >= getRowCount()) {
				throw new ArrayIndexOutOfBoundsException();
			}
			this.selection = selection;
			// Beobachter ueber die neue Auswahl informieren
			fireModelChangedEvent(new SingleSelectionChangedEventImpl(this, oldSelection, selection));
		}
	}

	public int getSelection() {
		return selection;
	}

	/**
	 * Wird von einem Method-Invoker-Objekt aufgerufen, um die Auswahl zu ändern.
	 */
	public void setNewSelection(ZMethodInvoker invoker, int newSelection)
		throws ZLockingException, ArrayIndexOutOfBoundsException {
		// The invoker is not used, so this behaves exactly like setSelection.
		setSelection(newSelection);
    }

	/**
	 * Horcht dem Zeus-Objekt mit.
	 */
	public synchronized void addModelChangedListener(ModelChangedListener listener) {
		// Subscribes to the table only when no listener is registered yet, so the wrapper hooks
		// into the table once rather than once per listener.
		if(!areModelChangedListenersRegistered()) {
			table.addModelChangedListener(this);
		}
		super.addModelChangedListener(listener);
	}

	/**
	 * Horcht dem ZObject nicht mehr mit.
	 */
	public synchronized void removeModelChangedListener(ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		// After the last listener is gone, the wrapper detaches itself so the table stops
		// notifying it.
		if(!areModelChangedListenersRegistered()) {
			table.removeModelChangedListener(this);
		}
	}

    /**
     * Methode, welche bei einer Modelaenderung aufgerufen wird
     *
     * @param e <code>ModelChangedEvent</code> Es muss genauer untersucht werden, worum es geht.
     */
    public void modelChanged(ModelChangedEvent e) {
        fireModelChangedEvent(e);
        // Example: the table is empty and a row is added. The count becomes 1, so after the table
        // event is relayed, listeners also get (-1, 0), saying that row 0 is now selected.
        if(getRowCount() == 1 && e instanceof TableModelChangedEvent && 
        ( ((TableModelChangedEvent)e).getType() == TableModelChangedEvent.typeAddRow ||
        ((TableModelChangedEvent)e).getType() == TableModelChangedEvent.typeInsertRow )) {
        	// Wir koennen eine Selection machen
			fireModelChangedEvent(new SingleSelectionChangedEventImpl(this, -1, getSelection()));
        }
    }

    /**
     * Liefert den Typ des Zeus-Objektes. 
     */
    public byte getModelType() {
        // Reports the table model type, so callers treat the wrapper as a table.
        return ZModelTypes.zTable;
    }

    /**
     * Anzahl der virtuellen Sichten
     */
    protected int getNrOfVirtualModels() {
        // Adds two views after the superclass views; getVirtualModelClass and getVirtualModelUsage
        // must keep the same order.
        return super.getNrOfVirtualModels() + 2;
    }

    /**
     * Virtuelle Sichten
     */
    protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        if(index < super.getNrOfVirtualModels()) return super.getVirtualModelClass(index);
        // The first added index is the wrapper itself with USAGE_NODE, and the next is
        // ZVirtualTree with USAGE_TREE.
        if(index == super.getNrOfVirtualModels()) return getClass();
        if(index == super.getNrOfVirtualModels() + 1) return ZVirtualTree.class;
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Virtuelle Sichten
     */
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        if(index < super.getNrOfVirtualModels()) return super.getVirtualModelUsage(index);
        if(index == super.getNrOfVirtualModels()) return ZModelUsage.USAGE_NODE;
        if(index == super.getNrOfVirtualModels() + 1) return ZModelUsage.USAGE_TREE;
        throw new ArrayIndexOutOfBoundsException();
    }
	
}
