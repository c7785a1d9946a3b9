/*
 * Serves the column sizes of a value sequence as a homogeneous list whose rows are read through a
 * cursor. The constructor reads the sequence definition once; the cursor uses it to decide how
 * many columns there are and what each cell holds. Cursor position -1 is the definition row, which
 * yields column names; any other position yields entries of the sequence's column size list.
 * Selection lives in two index fields that the select methods overwrite and deselect resets to -1.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;

import java.util.Enumeration;

/**
 * Homogeneous list model providing the column sizes of a value sequence.
 */
public class VMColumnSizesHomogeneous extends ZComplexType implements ZHomogeneousListModel
{
	public static final String VERSION = "";

	@SuppressWarnings("unused")
	private static final String MODEL_LABEL = "<VMColumnSizesHomogeneous> ";
	@SuppressWarnings("unused")
	private static final String CURSOR_LABEL = "<ColumnSizesCursor> ";

	// selection types supported by this model
	public final static byte SUPP_SELECTION = 5;

	/** model selection type */
	byte selectionType = 0;
	/** selected row */
	int selectedRow = -1;
	/** selected column */
	int selectedCol = -1;

	private ValueSequence vs;
	private ParameterDefinition defSeq;
	@SuppressWarnings("unused")
	private ZList columnList;
	@SuppressWarnings("unused")
	private VMValueSequenceHomogeneous listView;

	/**
	 * @param vs
	 */
	public VMColumnSizesHomogeneous(ValueSequence vs)
	{
		super();
		this.vs = vs;
		// The cast requires the value sequence's definition to be a DefinitionSequence, otherwise
		// a ClassCastException is thrown here; if the sequence definition is replaced later, this
		// field keeps the old one.
		this.defSeq = ((DefinitionSequence) vs.getParameterDefinition()).getSequenceDefinition();

	}

	public ZHomogeneousListCursorModel createCursor()
	{
		// Each call returns a new cursor at position 0 that reads the same value sequence.
		ValueSetCursor ret = new ValueSetCursor(this.vs);
		return ret;
	}

	public byte getModelType()
	{
		return ZModelTypes.zHomogeneousList;
	}

	/**
	 * Passed attributes are ignored, so getModelAttributes keeps returning the same two values.
	 */
	public synchronized void setModelAttributes(ZKeyedListModel attributes)
	{

	}

	/**
	 * @see de.melletor.ZModels.ZModel#getModelAttributes()
	 */
	public ZKeyedListModel getModelAttributes()
	{
		ZKeyedList modelAttributes = new ZKeyedList();
		// A new keyed list is built on each call, so callers changing it do not affect later
		// calls.
		modelAttributes.put(new ZInteger(ZConstantString.getConstant("CutSide"), 2));
		modelAttributes.put(new ZBoolean(ZConstantString.getConstant("CellIsEditable"), true));
		return modelAttributes;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#getSupportedSelectionTypes()
	 */
	public byte getSupportedSelectionTypes()
	{
		return SUPP_SELECTION;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#getSelectionType()
	 */
	public byte getSelectionType()
	{
		// Derives the type from the stored indices: with no column selected, whether or not a row
		// is, the type is 1; with a column selected it is 4, e.g. selectCell(invoker, 2, 0) gives
		// 4. The result is also kept in selectionType.
		if (this.selectedCol == -1 && this.selectedRow == -1)
		{
			this.selectionType = 1;
		}
		else if (this.selectedCol == -1)
		{
			this.selectionType = 1;
		}
		else
		{
			this.selectionType = 4;
		}

		return this.selectionType;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#getSelectedRow()
	 */
	public int getSelectedRow()
	{
		return this.selectedRow;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#getSelectedColumn()
	 */
	public int getSelectedColumn()
	{
		return this.selectedCol;
	}

	/*
	 * @see de.melletor.ZModels.ZSelectionListModel#selectRow
	 */
	public void selectRow(ZMethodInvoker invoker, int row) throws ZLockingException, IndexOutOfBoundsException
	{
		// The row is stored as given, with no range check.
		this.selectedRow = row;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#selectColumn
	 */
	public void selectColumn(ZMethodInvoker invoker, int column) throws ZLockingException, IndexOutOfBoundsException
	{
		this.selectedCol = column;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#selectCell
	 */
	public void selectCell(ZMethodInvoker invoker, int row, int column) throws ZLockingException, IndexOutOfBoundsException
	{
		this.selectedRow = row;
		this.selectedCol = column;
	}

	/**
	 * @see de.melletor.ZModels.ZSelectionListModel#deselect
	 */
	public void deselect(ZMethodInvoker invoker) throws ZLockingException
	{
		// -1 in both fields is the no-selection state, which getSelectionType maps to 1.
		this.selectedRow = -1;
		this.selectedCol = -1;
	}

	/**
	 * inner cursor class<br>
	 * is used to return models
	 * 
	 * 
	 */
	private class ValueSetCursor extends ZType implements ZHomogeneousListCursorModel
	{
		/**
		 * Current row: -1 is the definition row set by moveToDefinition, any other value a data
		 * row; moveTo stores positions unchecked.
		 */
		private int pos = 0;
		private ValueSequence vs;

		public ValueSetCursor(ValueSequence vs)
		{
			super();
			this.vs = vs;
		}

		public int getListElementCount()
		{
			return 1;
		}

		public void moveToDefinition()
		{
			this.pos = -1;
		}

		public void moveTo(int position) throws IndexOutOfBoundsException
		{
			this.pos = position;
		}

		public int getElementCount()
		{
			// Column count is the number of member definitions when the sequence definition is a
			// DefinitionSet, otherwise one column for the single definition.
			if (VMColumnSizesHomogeneous.this.defSeq instanceof DefinitionSet)
			{
				int index = ((DefinitionSet) VMColumnSizesHomogeneous.this.defSeq).getAllParameterDefinitions().getElementCount();
				return index;
			}
			else
			{
				return 1;
			}

		}

		public ZModel getElementAt(int index) throws ArrayIndexOutOfBoundsException
		{
			int count = 0;
			// Fallback for a data row when the definition is not a DefinitionSet, so such cells
			// show "UNKNOWN".
			ZModel retZModel = new ZString("UNKNOWN");

			if (this.pos != -1 && VMColumnSizesHomogeneous.this.defSeq instanceof DefinitionSet)
			{
				// For a data row the cell is the column size at the column index; pos only
				// separates data rows from the definition row, so every data row shows the same
				// sizes.
				retZModel = this.vs.getColumnSizeList().getElementAt(index);
			}

			// definition row: return the column names
			if (this.pos == -1)
			{
				if (VMColumnSizesHomogeneous.this.defSeq instanceof DefinitionSet)
				{
					// On the definition row, a set's column header is the name of the member
					// definition at that index, wrapped as a ZString keyed by that name.
					ParameterDefinition pDef = ((ParameterDefinition) ((DefinitionSet) VMColumnSizesHomogeneous.this.defSeq).getAllParameterDefinitions()
						.getElementAt(index));
					String name = pDef.getName();
					retZModel = new ZString(ZConstantString.getConstant(name), name);
				}
				else
				{
					// Single-column case: the header is the sequence definition's own name.
					String name = VMColumnSizesHomogeneous.this.defSeq.getName();
					retZModel = new ZString(ZConstantString.getConstant(name), name);
				}
			}

			return retZModel;
		}

		public Enumeration elements()
		{
			return null;
		}

		public boolean isConstant()
		{
			return false;
		}

	}

	public void actionOnRow(ZMethodInvoker invoker, int row)
	{
		// not implemented

	}

	public void actionOnColumn(ZMethodInvoker invoker, int column)
	{
		// not implemented

	}

	public void actionOnCell(ZMethodInvoker invoker, int row, int column)
	{
		// not implemented

	}

	public int[] getSelectedRows()
	{
		// not implemented
		return null;
	}

	public void selectRows(ZMethodInvoker invoker, int[] rows) throws ZLockingException, IndexOutOfBoundsException
	{
		// not implemented

	}

	public void actionFilterSetSelected(String filter)
	{
		// not implemented

	}

	public ZDnDExportHandler getDnDExportHandler()
	{
		// not implemented
		return null;
	}

	public ZDnDImportHandler getDnDImportHandler()
	{
		// not implemented
		return null;
	}

}
