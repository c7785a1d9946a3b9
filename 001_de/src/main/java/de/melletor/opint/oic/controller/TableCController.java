package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_Table;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.controller.tools.table.Table2ListAdapter;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.factories.ControllerFactory;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.viewinterfaces.TableView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShTable;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table controller with a single inner controller for the columns, reached through the "Columns"
 * key.
 */
public class TableCController extends MultipleCController implements
		ViewSelectionListener, ViewContainerListener {

	private static final Log _logger = LogFactory
			.getLog(TableCController.class);

	/**
	 * Returns this classes logger
	 * 
	 * @return
	 */
	@Override
    public Log getLogger() {
		return _logger;
	}

	private TableView view;

	// Marks the rows and/or columns displayed in view

	// ... to keep view.getContaisnerAt() a generelized method and use the
	// InvisbelContainer here

	private InvisibleViewContainer columnsContainer;

	private Table2ListAdapter table2ListAdapter = new Table2ListAdapter();

	/**
	 * @param root
	 */
	public TableCController(ClientKernel root) {
		super(root);

		// The one invisible container holds the adapter as its view, so the column controller
		// works on the adapter, not the table view directly.
		columnsContainer = InvisibleViewContainer.getInstance();
		columnsContainer.setChildDescription("TABLE_COLUMNS");

		// only one viewcontainer is used
		columnsContainer.setExistingView(table2ListAdapter);
	}

	@Override
    public void createInnerCContrs() {
		if (isDebugEnabled())
			logDebug(" creating the inner contr...");
		ShTable sh = (ShTable) shadow;
		// Only the columns shadow gets a controller; rows have none here.
		Sh innerSh = sh.getColumns();
		CController innerCContr = ControllerFactory.create(innerSh.getType(),
				kernel);
		getIcs().add(innerCContr);
		innerCContr.setShadow(innerSh);
		innerCContr.setChildDescription("Columns");
		// createInnerCContrs might set his parent again, dont care
		// we only need it to inject instructions up in hierarchy
		innerCContr.setParentContr(this);
		innerCContr.createInnerCContrs();
	}

	@Override
    public ViewContainer getInnerViewContainer(Object key) {
		// Any key returns the columns container, and a mismatch is only logged; a non-String key
		// throws ClassCastException.
		if (!((String) key).equals("Columns"))
			logError(" inner view container must be taken with key 'Columns', not with:"
					+ key);
		// the multiple controller saves views exactly with this string
		return columnsContainer;
	}

	@Override
    public byte getType() {
		return 12;
	}

	public byte[] insertColumn(byte[] colShadow, int pos) {
		return null;
	}

	public void removeColumns(int[] columns) {
	}

	/**
	 * @deprecated use view instead of this
	 */
	@Deprecated
	public int[] getSelectedElements() {
		if (view != null)
			return view.getSelectedElements();
		return null;
	}

	/**
	 * Sets the view which is controlled by this controller. Views are stored
	 * and managed by their view container.
	 * 
	 * @param v
	 *            the view which is controlled by this controller
	 */
	@Override
    public void setView_afterInsert(View v) {

		super.setView_afterInsert(v);

		view = (TableView) v;

		table2ListAdapter.setTable(view);

		view.addViewSelectionListener(this);

		ShTable sh = (ShTable) shadow;

		// Shadow modes 0, 1 and 3 map to view modes 0, 2 and 1; any other mode only logs, leaving
		// the view selection unchanged.
		switch (sh.getSelMode()) {
		case ShTable.SEL_NONE:
			view.setSelectionMode(TableView.NO_SELECTION);
			view.setSelectionCoords(null);
			break;
		case ShTable.SEL_SINGLE:
			view.setSelectionMode(TableView.SINGLE_SELECTION);
			view.setSelectionCoords(sh.getSelection());
			break;
		case ShTable.SEL_SINGLE_ROW:
			view.setSelectionMode(TableView.SINGLE_ROW_SELECTION);
			view.setSelectionCoords(sh.getSelection());
			break;
		default:
			logError("unknown selection mode:" + sh.getSelMode());
		}
	}

	@Override
    public void viewSelectionChanged() {
		int[] selCoords = view.getSelectedElements();
		// A missing selection is sent as an empty array, so the application always receives an
		// array.
		if (selCoords == null)
			selCoords = new int[0];

		if (isDebugEnabled())
			logDebug("new view selection is array of length:"
					+ selCoords.length);

		SInstr_Table instr = new SInstr_Table();
		instr.setOperation(SInstr_Table.OP_SEL_CHANGED);
		instr.universal = selCoords;
		sendBlockingSInstruction(instr);
	}

	@Override
    public void viewContainerDestroying(ViewContainerEvent ev) {

	}

	@Override
    public void viewContainerFilled(ViewContainerEvent ev) {
		ViewContainer c = ev.getSource();

		((Table2ListAdapter) c.getInsertedView()).setTable(view);

	}

	@Override
    public void viewContainerPropsChanged(ViewContainer source,

	Properties newProps) {
	}

}
