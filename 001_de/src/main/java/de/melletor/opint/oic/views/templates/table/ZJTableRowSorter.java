package de.melletor.opint.oic.views.templates.table;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The row sorter of the OI tables: sorts and filters the rows of the table model.
 */
public class ZJTableRowSorter extends TableRowSorter<TableModel> {

	public ZJTableRowSorter(TableModel model) {
		super(model);
	}
}
