/*
 * Presents a RecipeValueSet as a six-column table model: recipe step, name, value, previous value,
 * unit and a change marker. As with the parameter list model, it subscribes to all elements of the
 * set when its first listener registers and unsubscribes when the last one leaves. Each element
 * event first makes the set refresh its change information for that row and then fires a row
 * event, so a view that redraws the row reads the new change string through a cursor. Cursors come
 * from createCursor, each with its own row position, where -1 stands for the header row. Header
 * texts come from PacConfig translation keys.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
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

public class VMRecipeValueSetHomogeneous
extends ZComplexType
implements
	ZHomogeneousListModel,
	ModelChangedListener
{
	public final static String VERSION = "";
	static final long serialVersionUID = 5017402842313714426L;
	private final static String out1 = "<RecipeValueSetCursor> ";
	
	/**
	 * Translation keys for the six header texts, resolved through trans.
	 */
	private static final String VMREC_VSH_RECIPESTEP = "VMRecipeValueSetHomogeneous.RECIPESTEP";
	private static final String VMREC_VSH_NAME = "VMRecipeValueSetHomogeneous.NAME";
	private static final String VMREC_VSH_VALUE = "VMRecipeValueSetHomogeneous.VALUE";
	private static final String VMREC_VSH_PREV_VALUE = "VMRecipeValueSetHomogeneous.PREV_VALUE";
	private static final String VMREC_VSH_UNIT = "VMRecipeValueSetHomogeneous.UNIT";
	private static final String VMREC_VSH_CHANGED = "VMRecipeValueSetHomogeneous.CHANGED";

	/**
	 * The headers are built once, at class initialisation, from the translations in effect at that
	 * moment.
	 */
	static ZString header1 = new ZString(ZConstantString
			.getConstant(trans(VMREC_VSH_RECIPESTEP)), "RecipeStep");
	static ZString header2 = new ZString(ZConstantString
			.getConstant(trans(VMREC_VSH_NAME)), "Name");
	static ZString header3 = new ZString(ZConstantString
			.getConstant(trans(VMREC_VSH_VALUE)), "Value");
	static ZString header4 = new ZString(ZConstantString
			.getConstant(trans(VMREC_VSH_PREV_VALUE)), "prev._Value");
	static ZString header5 = new ZString(ZConstantString
			.getConstant(trans(VMREC_VSH_UNIT)), "Unit");
	static ZString header6 = new ZString(ZConstantString
			.getConstant(trans(VMREC_VSH_CHANGED)), "changed");

	// single row, no selection and single cell
	public final static byte SUPP_SELECTION = 5;
	byte selectionType = 0;
	/**
	 * Selection indices use -1 for nothing selected; deselect is the only method that puts both
	 * back to -1.
	 */
	int selectedRow = -1;
	int selectedCol = -1;

	private RecipeValueSet rvs;

	/**
	 * Static so the static header initialisers can call it during class initialisation; it returns
	 * whatever PacConfig maps the key to.
	 */
	public static String trans(String tmp)
	{
		return PacConfig.getTranslationString(tmp);
	}
	
	public VMRecipeValueSetHomogeneous(RecipeValueSet rvs) {
		super();
		this.rvs = rvs;
	}

	public synchronized void addModelChangedListener(
			ModelChangedListener listener) {
		// Read before super adds the listener, so only the first listener triggers the
		// subscription to the set's elements; removeModelChangedListener undoes it after the last
		// one leaves.
		boolean listening = areModelChangedListenersRegistered();
		super.addModelChangedListener(listener);
		if (!listening) {
			// register only if not already done
			rvs.modelChangedListenerToElements(this, true);
		}
	}

	public synchronized void removeModelChangedListener(
			ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		if (!areModelChangedListenersRegistered()) {
			rvs.modelChangedListenerToElements(this, false);
		}
	}

	public void modelChanged(ModelChangedEvent e) {
		// The source's position in the set is both the row whose change information is refreshed
		// and the row index of the fired event; the refresh runs first, so column 5 already holds
		// the new change string when listeners re-read the row.
		int index = rvs.indexOf((ParameterValue) e.getSource());
		
		// Je nach pv wird für die RecipeStep eine changes ZString erzeugt
		rvs.updateChangeList(index);		
		
		// 2: value altered
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
				2, index));
	}

	public ZHomogeneousListCursorModel createCursor() {
		// Each cursor is independent and starts at row 0.
		RecipeValueSetCursor ret = new RecipeValueSetCursor(rvs);
		return ret;
	}

	public byte getModelType() {
		// homogeneous list
		return ZModelTypes.zHomogeneousList;
	}

	public synchronized void setModelAttributes(ZKeyedListModel attributes) {
	}

	public ZKeyedListModel getModelAttributes() {
		ZKeyedList modelAttributes = new ZKeyedList();
		modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("CutSide"), 0));
		modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("CellIsEditable"), true));
		// Widths follow the column order and add up to 100: 15 + 30 + 20 + 20 + 7 + 8.
		ZList columnSizes = new ZList(ZConstantString
				.getConstant("ColumnsSizes"));
		columnSizes.addElement(new ZByte(ZConstantString
				.getConstant("RecipeStep"), (byte) 15));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Name"),
				(byte) 30));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Value"),
				(byte) 20));
		columnSizes.addElement(new ZByte(ZConstantString
				.getConstant("prev. Value"), (byte) 20));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Unit"),
				(byte) 7));
		columnSizes.addElement(new ZByte(ZConstantString
				.getConstant("changed"), (byte) 8));

		// Only the Value column (cursor column 2) is editable; step, name, previous value, unit
		// and change marker are read-only.
		ZList columnEditable = new ZList(ZConstantString
				.getConstant("ColumnsEditable"));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("RecipeStep"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("Name"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("Value"), true));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("prev._Value"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("Unit"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString
				.getConstant("changed"), false));

		modelAttributes.put(columnSizes);
		modelAttributes.put(columnEditable);
		return modelAttributes;
	}

	public byte getSupportedSelectionTypes() {
		return SUPP_SELECTION;
	}

	/**
	 * Gives 1 while no column is selected and 4 once one is; selectRow keeps any earlier column,
	 * so selectCell(3, 2) followed by selectRow(5) still gives 4.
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

	public ZDnDExportHandler getDnDExportHandler() {
		return null; 
	}

	public ZDnDImportHandler getDnDImportHandler() {
		return null;
	}

	public void actionFilterSetSelected(String filtername) {
	}
	
	// ----------------------------------------------------------------------------------
	private class RecipeValueSetCursor
			extends ZType
			implements ZHomogeneousListCursorModel {

		/**
		 * Six cells per row, matching the six headers and the enumeration's range of 0 to 5.
		 */
		private final int COLUMNS = 6;
		/**
		 * -1 means the header row, set by moveToDefinition; any other value is a row index into
		 * the set, starting at 0 and stored unchecked by moveTo.
		 */
		private int pos = 0;
		private RecipeValueSet rvs;

		public RecipeValueSetCursor(RecipeValueSet rvs) {
			super();
			this.rvs = rvs;
		}

		public int getListElementCount() {
			return rvs.getSize();
		}

		public void moveToDefinition() {
			pos = -1;
		}

		public void moveTo(int position) throws IndexOutOfBoundsException {
			pos = position;
		}

		public int getElementCount() {
			return COLUMNS;
		}

		public ZModel getElementAt(int index)
				throws ArrayIndexOutOfBoundsException {
			ZModel retZModel = null;

			if (pos != -1) {
				ParameterValue pv = null;
				// Anything getParameterValue throws for an unreachable row propagates to the
				// caller; a null entry is reported as ArrayIndexOutOfBoundsException naming the
				// row.
				pv = rvs.getParameterValue(pos);
				if (pv == null) {
					throw new ArrayIndexOutOfBoundsException(out1
							+ "ParameterValue at line:" + pos + " null!");
				}
				switch (index) {
				case 0:
					// Step name, previous value and change string are looked up in the set by row
					// position, while name, value and unit come from the ParameterValue itself.
					retZModel = rvs.getRecipeStepName(pos);
					break;
				case 1:
					retZModel = new ZString(pv
							.nameQualifiedTo(PacConfig.getLanguage()));
					break;
				case 2:
					retZModel = pv.getAttributeValue();
					break;
				case 3:
					retZModel = rvs.getPrevParameterValueName(pos);
					break;
				case 4:
					// A value without a definition gets an empty unit cell rather than null.
					ParameterDefinition pd = pv.getParameterDefinition();
					if (pd != null) {
						retZModel = pd.getZUnit();
					} else {
						retZModel = new ZString();
					}
					break;
				// Shows the change string that updateChangeList prepared in modelChanged for this
				// row.
				case 5:
					// Änderung anzeigen bei verfügbarkeit
					// Änderung wird in modelChanged() gesetzt.
					retZModel = rvs.getParameterChangeString(pos);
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
				case 4:
					retZModel = header5;
					break;
				case 5:
					retZModel = header6;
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
			// Yields the six cells of the current data row, read at pos with no header branch.
			ParameterValue pv = rvs.getParameterValue(pos);
			return new RecipeValueEnumeration(pv);
		}

		public boolean isConstant() {
			return false;
		}
	}

	/**
	 * Walks the six cells of one ParameterValue once, since pos is never reset; as an inner class
	 * it reads the outer rvs, the same set the cursor was given.
	 */
	public class RecipeValueEnumeration
			implements
				java.util.Enumeration {
		int pos = 0;
		ParameterValue pv = null;

		public RecipeValueEnumeration(ParameterValue pv) {
			super();
			this.pv = pv;

		}

		public boolean hasMoreElements() {
			// True for pos 0 to 5, so six calls to nextElement return cells.
			return pos <= 5;
		}

		public Object nextElement() {
			switch (pos) {
			case 0:
				pos++;
				// The row is found again from the value through indexOf, because the enumeration
				// holds only the ParameterValue.
				return rvs.getRecipeStepName(rvs.indexOf(pv));
			case 1:
				pos++;
				return new ZString(pv.nameQualifiedTo(null));
			case 2:
				pos++;
				ZModel value = pv.getAttributeValue();
				return value;
			case 3:
				pos++;
				// Columns 3 and 5 yield fixed texts here, not the per-row previous value and
				// change string the cursor shows, and the name uses nameQualifiedTo(null) instead
				// of the configured language.
				return new ZString("prev._Value");

			case 4:
				pos++;
				ParameterDefinition pd = pv.getParameterDefinition();
				if (pd != null) {
					return pd.getAttrUnit();
				} else {
					return new ZString();
				}
			case 5:
				pos++;
				return new ZString("changed");

			default:
				// shouldn't occur
				return new ZString("UNKNOWN");// Todo nls
			}

		}

	}

}// ZEND
