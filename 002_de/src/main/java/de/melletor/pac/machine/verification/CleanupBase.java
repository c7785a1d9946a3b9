/*
 * Shared driver for the clean-up actions. clean(TableList) walks the table's selected rows and
 * hands each item to the subclass hook. Depending on the hook's answer, it either deletes the row
 * from the list model or only redraws it.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CleanupBase<T extends ZModel> {

    private final Log _logger = LogFactory.getLog(getClass());

    public final void clean(TableList<T> itemList) {
        int[] selectedRows = itemList.getSelectedRows();
        // When nothing is selected, the method returns without touching the list.
        if (selectedRows == null) {
            return;
        }
        ZList<T> listModel = (ZList<T>) itemList.getListModel();
        // Going from the last selected index to the first keeps lower indices valid after
        // removeElementAt, provided the selection is in ascending order.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            int listIndex = selectedRows[i];
            T elementToRemove = listModel.getElementAt(listIndex);
            if (clean(elementToRemove)) {
                listModel.removeElementAt(listIndex);            
                _logger.info("Removed " + elementToRemove);
            } else {
                itemList.redraw(listIndex);
                _logger.info("Cleaned " + elementToRemove);
            }
        }
    }

    /**
     * @return true if the element shall be removed from the list
     */
    protected abstract boolean clean(T item);
}
