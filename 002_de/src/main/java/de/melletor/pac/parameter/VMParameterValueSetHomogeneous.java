/*
 * Presents a ParameterValueSet as a four-column table model (name, value, unit, control algorithm)
 * for a list view. The outer object holds the selection state and forwards element changes. When
 * the first listener registers, it subscribes to every element of the set, and it turns each
 * element event into a row-replace event at that element's index. Rendering goes through cursors
 * made by createCursor. Each cursor keeps its own row position, where -1 stands for the header
 * row, and reads cells straight from the set on every call, so no cell value is cached here.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZRenderedListCursorModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZTypes.Event.HomogeneousListModelChangedEventImpl;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.PacConfig;

import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMParameterValueSetHomogeneous
extends ZComplexType
implements
	ZHomogeneousListModel,
	ModelChangedListener
{
	public final static String VERSION = "";
	private final Log LOG = LogFactory.getLog(getClass());
	private final static String out = "<VMParameterValueSetHomogeneous> ";
	private final static String out1 = "<ParameterValueSetCursor> ";

	/**
	 * Header cells the cursor returns when it sits on the header row; they are shared by all
	 * instances and follow the order of data columns 0 to 3.
	 */
	static ZString header1 = new ZString(ZConstantString.getConstant("Name"),
			"Name");
	static ZString header2 = new ZString(ZConstantString
			.getConstant("Value"), "Value");
	static ZString header3 = new ZString(
			ZConstantString.getConstant("Unit"), "Unit");
	static ZString header4 = new ZString(ZConstantString
			.getConstant("CtrlAlg"), "CtrlAlg");

	// single row, no selection and single cell
	public final static byte SUPP_SELECTION = 5;
	/**
	 * Holds the result of getSelectionType and is recomputed on each call; SUPP_SELECTION 5 equals
	 * 1 | 4, the two values it can hold after a call.
	 */
	byte selectionType = 0;
	/**
	 * Selection indices use -1 for nothing selected; the select methods set them and only deselect
	 * puts both back to -1.
	 */
	int selectedRow = -1;
	int selectedCol = -1;

	private ParameterValueSet pvs;

	public VMParameterValueSetHomogeneous(ParameterValueSet pvs) {
		super();
		this.pvs = pvs;
	}

	public synchronized void addModelChangedListener(
			ModelChangedListener listener) {
		// The check must run before super adds the listener, otherwise the new listener would
		// already count and the set's elements would never be subscribed to.
		boolean listening = areModelChangedListenersRegistered();
		super.addModelChangedListener(listener);
		if (!listening) {
			// register only if not already done
			pvs.modelChangedListenerToElements(this, true);
		}
	}

	public synchronized void removeModelChangedListener(
			ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		// Unsubscribes from the elements only once the last listener is gone, mirroring the
		// first-listener subscription in addModelChangedListener.
		if (!areModelChangedListenersRegistered()) {
			pvs.modelChangedListenerToElements(this, false);
		}
	}

	public void modelChanged(ModelChangedEvent e) {
		// The event source is cast to ParameterValue, and its position in the set becomes the row
		// index reported to listeners; a source not found gives a negative index, which is only
		// logged, and no event is fired.
		int index = pvs.indexOf((ParameterValue) e.getSource());
		if (index < 0) {
			LOG
					.info("WARNING:VMParameterValueSetHomogeneous received event with index"
							+ index);
		} else {
			// 2: value altered
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, HomogeneousListModelChangedEvent.typeReplace, index));
		}
	}

	public ZHomogeneousListCursorModel createCursor() {
		// Each call returns an independent cursor starting at row 0, so several views can walk the
		// list without moving each other's position.
		ParameterValueSetCursor ret = new ParameterValueSetCursor(pvs);
		return ret;
	}

	public byte getModelType() {
		// homogeneous list
		return ZModelTypes.zHomogeneousList;
	}

	public synchronized void setModelAttributes(ZKeyedListModel attributes) {
	}

	public ZKeyedListModel getModelAttributes() {
		// A new attribute list is built on each call, so changing the returned object does not
		// affect later calls.
		ZKeyedList modelAttributes = new ZKeyedList();
		modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("Shaping"), 2));
		modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("CutSide"), 0));
		modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("CellIsEditable"), true));
		// Entries follow the column order Name, Value, Unit, CtrlAlg, and the widths add up to 100
		// (50 + 20 + 10 + 20).
		ZList columnSizes = new ZList(ZConstantString
				.getConstant("ColumnsSizes"));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Name"),
				(byte) 50));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Value"),
				(byte) 20));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Unit"),
				(byte) 10));
		columnSizes.addElement(new ZByte(ZConstantString
				.getConstant("CtrlAlg"), (byte) 20));

		// Only Value and CtrlAlg are marked editable, matching cursor columns 1 and 3.
		ZList columnEditable = new ZList(ZConstantString
				.getConstant("ColumnsEditable"));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("Name"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("Value"), true));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("Unit"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("CtrlAlg"), true));

		modelAttributes.put(columnSizes);
		modelAttributes.put(columnEditable);
		return modelAttributes;
	}

	public byte getSupportedSelectionTypes() {
		return SUPP_SELECTION;
	}

	/**
	 * With no selected column the selection counts as a row: after deselect the result is 1, after
	 * selectRow(3) it is 1, and after selectCell(3, 2) it is 4; selectRow leaves selectedCol
	 * unchanged, so selectCell(3, 2) followed by selectRow(5) still gives 4.
	 */
	public byte getSelectionType() {
		// 1: single row, 4: single cell
		if (selectedCol == -1 && selectedRow == -1) {
			selectionType = 1;
		} else {
			if (selectedCol == -1) {
				selectionType = 1;
			} else {
				selectionType = 4;
			}
		}
		return selectionType;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedColumn() {
		return selectedCol;
	}

	public int[] getSelectedRows() {
		return null;
	}

	public void selectRow(ZMethodInvoker invoker, int row)
			throws ZLockingException, IndexOutOfBoundsException {
		selectedRow = row;
	}

	public void selectRows(ZMethodInvoker invoker, int[] row)
			throws ZLockingException, IndexOutOfBoundsException {
	}

	public void selectColumn(ZMethodInvoker invoker, int column)
			throws ZLockingException, IndexOutOfBoundsException {
		selectedCol = column;
	}

	public void selectCell(ZMethodInvoker invoker, int row, int column)
			throws ZLockingException, IndexOutOfBoundsException {
		selectedRow = row;
		selectedCol = column;
	}

	public void deselect(ZMethodInvoker invoker) throws ZLockingException {
		selectedRow = -1;
		selectedCol = -1;
	}

	public void actionOnRow(ZMethodInvoker invoker, int row) {
	}

	public void actionOnColumn(ZMethodInvoker invoker, int column) {
	}

	public void actionOnCell(ZMethodInvoker invoker, int row, int column) {
	}

	// ----------------------------------------------------------------------------------
	private class ParameterValueSetCursor
			extends ZType
			implements ZRenderedListCursorModel {
		private final Log LOG = LogFactory.getLog(getClass());
		/**
		 * Number of cells per row; getElementAt serves indices 0 to 3 and returns an UNKNOWN
		 * string for any other index.
		 */
		private final int COLUMNS = 4;
		/**
		 * Current row: -1 selects the header row, and any other value is a row index into the set;
		 * it starts at 0, the first data row.
		 */
		private int pos = 0;
		private ParameterValueSet pvs;

		public ParameterValueSetCursor(ParameterValueSet pvs) {
			super();
			this.pvs = pvs;
		}

		public int getListElementCount() {
			return pvs.getSize();
		}

		public void moveToDefinition() {
			// From here on getElementAt returns the header cells instead of data.
			pos = -1;
		}

		public void moveTo(int position) throws IndexOutOfBoundsException {
			// The position is stored unchecked; an out-of-range row only shows up when
			// getElementAt reads the set.
			pos = position;
		}

		public int getElementCount() {
			return COLUMNS;
		}

		public ZModel getElementAt(int index)
				throws ArrayIndexOutOfBoundsException {
			int count = 0;
			ZModel retZModel = null;

			if (pos != -1) {
				ParameterValue pv = null;
				// If the set cannot deliver the row, the cell becomes an empty ZConstantString
				// rather than an exception, and getRenderingProperties then disables that cell.
				try {
					pv = pvs.getParameterValue(pos);
				} catch (ArrayIndexOutOfBoundsException e) {
					LOG.info("VMParameterValueSetHomogeneous: ParameterValueSetCursor returns an empty ZConstantString.");
					return ZConstantString.getConstant("");
				}
				// A null entry at a reachable position is reported as an index error, with the row
				// number in the message.
				if (pv == null) {
					throw new ArrayIndexOutOfBoundsException(out1
							+ "ParameterValue at line:" + pos + " null!");
				}
				switch (index) {
				case 0:
					// The name is shown in the language PacConfig is set to.
					retZModel = new ZString(pv
							.nameQualifiedTo(PacConfig.getLanguage()));
					break;
				case 1:
					retZModel = pv.getAttributeValue();
					break;
				case 2:
					// A value without a definition gets an empty unit cell rather than a null
					// cell.
					ParameterDefinition pd = pv.getParameterDefinition();
					if (pd != null) {
						retZModel = pd.getZUnit();
					} else {
						retZModel = new ZString();
					}
					break;
				case 3:
					retZModel = pv.getZAssignedControlAlgorithmName();
					break;
				default:
					// shouldn't occur
					retZModel = new ZString("UNKNOWN");// Todo nls
					break;
				}
			} else {// header
				switch (index) {
				case 0:
					retZModel = header1;
					break;
				case 1:
					retZModel = header2;
					break;
				case 2:
					retZModel = header3;
					break;
				case 3:
					retZModel = header4;
					break;
				default:
					// shouldn't occur
					retZModel = new ZString("UNKNOWN");// Todo nls
					break;
				}
			}
			return retZModel;
		}

		public Enumeration elements() {
			// Reads the row at pos directly, with no header branch, and yields that row's four
			// data cells in column order.
			ParameterValue pv = pvs.getParameterValue(pos);
			return new ParameterValueEnumeration(pv);
		}

		public boolean isConstant() {
			return false;
		}

		public Properties getRenderingProperties(int column) {
			// A ZConstantString cell, such as the empty one returned for a row the set cannot
			// deliver, gets enable=false; any other cell gets no properties (null).
			ZModel model = getElementAt(column);
			if (model instanceof ZConstantString) {
				Properties prop = new Properties();
				prop.put("enable", "false");
				return prop;
			}
			return null;
		}
	}

	/**
	 * Walks the four cells of one ParameterValue once, in column order; pos is never reset, so
	 * each instance can be used only once.
	 */
	public class ParameterValueEnumeration
			implements
				java.util.Enumeration {
		int pos = 0;
		ParameterValue pv = null;

		public ParameterValueEnumeration(ParameterValue pv) {
			super();
			this.pv = pv;

		}

		public boolean hasMoreElements() {
			// True for pos 0 to 3, so exactly four calls to nextElement return cells.
			return pos <= 3;
		}

		public Object nextElement() {
			switch (pos) {
			case 0:
				pos++;
				// Unlike the cursor, this uses nameQualifiedTo(null) and the getAttr forms of unit
				// and control algorithm, so its values can differ from what getElementAt shows.
				return new ZString(pv.nameQualifiedTo(null));
			case 1:
				pos++;
				ZModel value = pv.getAttributeValue();
				return value;
			case 2:
				pos++;
				ParameterDefinition pd = pv.getParameterDefinition();
				if (pd != null) {
					return pd.getAttrUnit();
				} else {
					return new ZString();
				}
			case 3:
				pos++;
				return pv.getAttrAssignedControlAlgorithmName();
			default:
				// shouldn't occur
				return new ZString("UNKNOWN");// Todo nls
			}

		}

	}

	public ZDnDExportHandler getDnDExportHandler() {
		return null;
	}

	public ZDnDImportHandler getDnDImportHandler() {
		return null;
	}

	public void actionFilterSetSelected(String filtername) {
	}
}//ZEND
