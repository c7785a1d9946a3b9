package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;

/**
 * special kind of list: all elements are totally equal in structure and have only
 * superficial difference.
 * to distinguish the elements from each other, the index shall be used
 *
 */
public interface ZHomogeneousListModel extends ZComplexModel {
	
	/**
	 * as a List only is of type HomogeneousList when all elements are of the
	 * same Class-type and are structured equally, some methods have to be allowed
	 * for manipulate them all together at once. 
	 * says: this list must contain n similar structured elements without differing
	 *
	 */
	public byte NO_SELECTION = 0;
	/**
	 * The values are distinct bits (1, 2, 4, 8), so several types can be OR-ed into one byte;
	 * NO_SELECTION has no bit set.
	 */
	public byte ROW_SELECTION = 1;
	public byte COLUMN_SELECTION = 2;
	public byte CELL_SELECTION = 4;
	public byte MULTIPLE_ROW_SELECTION = 8;
	
	/**
	 * the returned Cursor allows it to iterate through the List without considering the 
	 * number of elements. the problem to use of data-holding of managed objects is prohibited.
	 * a lock is not necessary but may be it is necessary for other methods in the handling code of the cursor
	 * get()-methods of the cursor pick the value out of the nearest parent. this is necessary to realize a
	 * performant prototype-storage
	 * @return
	 */
	public ZHomogeneousListCursorModel createCursor();
	
	
	/**
	 * @return a keyed list, the attributes may have 'normal' values, which are true for each list aelement
	 * or may have just a -1 in it, which is normally true for the list-attributes within an subst
	 */
	public ZKeyedListModel<ZModel> getModelAttributes();
	
	/**
	 * One byte for all supported types; more than one fits only as OR-ed bits, e.g. ROW_SELECTION
	 * | CELL_SELECTION = 1 | 4 = 5.
	 */
	public byte getSupportedSelectionTypes();
	
	/**
	 * The kind of selection now in effect, given as one of the selection constants above.
	 */
	public byte getSelectionType();

	/**
	 * Which of these selection getters carries meaning depends on getSelectionType.
	 */
	public int getSelectedRow();
	
	public int[] getSelectedRows();
	
	public int getSelectedColumn();
	
	
	/**
	 * if any is selected, the selection is deleted, then the given selection is performed
	 * @param invoker -
	 * @param row -
	 * @throws ZLockingException -
	 * @throws IndexOutOfBoundsException -
	 */
	public void selectRow(ZMethodInvoker invoker, int row) throws ZLockingException, IndexOutOfBoundsException;
	
	/**
	 * Multi-row counterpart of selectRow; any row out of range raises IndexOutOfBoundsException.
	 */
	public void selectRows(ZMethodInvoker invoker, int[] row) throws ZLockingException, IndexOutOfBoundsException;
	
	
	/**
	 * if any is selected, the selection is deleted, then the given selection is performed
	 * @param invoker -
	 * @param column -
	 * @throws ZLockingException -
	 * @throws IndexOutOfBoundsException -
	 */
	public void selectColumn(ZMethodInvoker invoker, int column) throws ZLockingException, IndexOutOfBoundsException;
	
	/**
	 * if any is selected, the selection is deleted, then the given selection is performed
	 * @param invoker -
	 * @param row -
	 * @param column -
	 * @throws ZLockingException -
	 * @throws IndexOutOfBoundsException -
	 */
	public void selectCell(ZMethodInvoker invoker, int row, int column) throws ZLockingException, IndexOutOfBoundsException;
	
	/**
	 * The action methods declare no exceptions, so lock or index failures cannot surface here as
	 * checked exceptions.
	 */
	public void actionOnRow(ZMethodInvoker invoker, int row);
	
	public void actionOnColumn(ZMethodInvoker invoker, int column);
	
	public void actionOnCell(ZMethodInvoker invoker, int row, int column);
	
	/**
	 * Takes no invoker, unlike the other action methods; its input arrives as a plain string.
	 */
	public void actionFilterSetSelected(String clipBoard);
	
	/**
	 * additional method to 'unselect' the current selection
	 */
	public void deselect(ZMethodInvoker invoker) throws ZLockingException; 
	
	/**
	 * Handlers for dragging elements out of and dropping them into this list.
	 */
	public ZDnDExportHandler getDnDExportHandler();

	public ZDnDImportHandler getDnDImportHandler();
}
