/*
 * Presents a list model as an editable, sortable two-column table with clipboard support. The
 * constructor wraps the list in a TableList configured by one inner wrapper object, and
 * getVirtualModel hands out that table. The wrapper maps each row element to its identifier in
 * column 0 and to the element itself in column 1, and only column 1 may be edited.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;

public class SimpleTableModel extends ZComposite {

	
    public SimpleTableModel(ZListModel<ZModel> content) {
    	// The same wrapper is passed for three roles; _wrapper is already set here because field
    	// initializers run before the constructor body.
    	_table = new TableList<ZModel>(content, _wrapper, _wrapper, _wrapper, null);
        _table.setCellEditable(true);
        _table.setSortable(true);
        _table.setClipboardEnabled(true);
    }

    @Override
    public ZModel getVirtualModel(ZModelContext arg0) {
        // The context argument is ignored; every context gets the same table.
        return _table;
    }
    private static final long serialVersionUID = 1L;
    private PropertyTableLineWrapper _wrapper = new PropertyTableLineWrapper();
    private TableList<ZModel> _table;

    private class PropertyTableLineWrapper extends AbstractTableSetting
            implements TableLineWrapper, TableColumnSetting {

        /**
         * Any position other than 0 or 1 yields a placeholder string instead of throwing.
         */
        public ZModel getElementAt(ZModel element, int pos, int row) {
            switch (pos) {
                case 0:
                    return element.getZIdentifier();
                case 1:
                    return element;
                default:
                    return ZConstantString.getConstant("Wrong index!");
            }
        }

        public int getElementCount() {
            return 2;
        }

        /**
         * Every position other than 0 gets the "Value" header.
         */
        public ZModel getHeader(int pos) {
            switch (pos) {
                case 0:
                    return ZConstantString.getConstant("ID");
                default:
                    return ZConstantString.getConstant("Value");
            }
        }

        public byte getHeaderSize(int pos) {
            return 50;
        }

        public boolean isEditable(int pos) {
            // Only the value column is editable, so the identifier column stays fixed.
            return pos == 1;
        }

        public boolean isHandlingColumnChanges(int columnIndex) {
            return columnIndex == 1;
        }

        public boolean isHideable(int colIndex) {
            return false;
        }

        public byte getSelectionMode() {
            return 4;
        }
        
		public int getHeaderPixelSize(int columnIndex) {
			return 0;
		}        
    }
}
