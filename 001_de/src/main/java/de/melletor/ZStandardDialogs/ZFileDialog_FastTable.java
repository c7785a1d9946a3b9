/*
 * Holds the current directory's entries as rows of a list model for a file-dialog table and
 * answers the table's questions about rows, columns and selection. buildFileTable clears the list
 * and the selection, then fills it with one keyed list per entry, with the keys TYPE, NAME, SIZE,
 * DATE and ACCESS: directories first, then the files that pass the dialog's filter. The cursor and
 * the enumeration read those rows from the same list. They also read the shared detailed flag and
 * COLUMNS, so both follow the most recent rebuild. Selection is a single stored row index. A row
 * action is passed on to the owning dialog.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.Event.SingleSelectionChangedEventImpl;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * <p>
 * <code>ZFileDialog_FastTable</code> is a ModelAPI list model containing the directories and files
 * of the current file path.<br>
 * Selecting an element updates the selected row; an action on a row changes the folder
 * or confirms the <code>ZFileDialog</code> which contains this object.
 *
 * @see ZFileDialog */
public class ZFileDialog_FastTable extends ZComplexType implements ZHomogeneousListModel
{
	private static final	String out			= "<ZFileDialog_FastTable> ";
	private static final	String out1			= "<FileParameterCursor> ";

	public static final		byte	NO_SELECTION		= 0;
	public static final		byte	ROW_SELECTION		= 1;
	public static final		byte	COLUMN_SELECTION	= 2;
	public static final		byte	CELL_SELECTION		= 4;

	/**
	 * With NO_SELECTION being 0, this value is the ROW_SELECTION bit alone.
	 */
	public static final		byte	SUPP_SELECTION		= 1 /*NO_SELECTION|ROW_SELECTION*/;

	byte	selectionType		= NO_SELECTION;

	/**
	 * These static header models are shared by every instance and are returned by the cursor when
	 * it is positioned on the header row (-1).
	 */
	static ZString				 header1			= new ZString(ZConstantString.getConstant("Type"), "Type");
	static ZString				 header2			= new ZString(ZConstantString.getConstant("Name"), "Name");
	static ZInteger				 header3			= new ZInteger(ZConstantString.getConstant("Size"), 0);
	static ZString				 header4			= new ZString(ZConstantString.getConstant("Date"), "Last Modified");
	static ZString				 header5			= new ZString(ZConstantString.getConstant("Access"), "Access");

	/**
	 * -1 means nothing is selected, and getSelectedFileName tests for that value.
	 */
	private						 int			 		selectedRow		= -1;


	private						 ZList	 		list			= null;

	private ZFileDialog 	dialog			= null;

	private String[] fileList		= null;
	public	 boolean detailed		= false;
	/**
	 * Holds either 5 or 2. It is read by the cursor's getElementCount and by getModelAttributes to
	 * choose the column layout.
	 */
	public   int	 COLUMNS		= 5;

	public ZFileDialog_FastTable(ZFileDialog dialog)
	{
		super();
		this.dialog	=	dialog;
		list	= new ZList();
	}

	/**
	 * Called from the <code>ZFileDialog</code> object to update the <code>ZTable</code>
	 * every time the directory changed.
	 * The old content of the table gets replaced by the new one.
	 *
	 * @param   directory
	 *          the new directory which content should be shown in the <code>ZTable</code>
	 * @param   detailed
	 *          &quot;true&quot; if additional informations like e.g. date should be shown.<br>
	 *          &quot;false&quot; for only name and type (directory, file) */
	public void buildFileTable(File directory, boolean detailed)
	{
		if (directory == null)
		{
			return;
		}

		this.detailed	= detailed;
		if(detailed)
			COLUMNS	= 5;
		else
			COLUMNS	= 2;


		// Both the rows and the selection are reset before refilling, so an old row index cannot
		// point into the new content.
		list.removeAllElements();
		setSelectedRow(-1);


		// File.list returns null when the path is not a readable directory, and that case becomes
		// an empty listing.
		fileList = directory.list();
		if (fileList == null)
			fileList = new String[0];

		// When a parent exists, ".." is placed at index 0 of the array. Being a directory, it
		// becomes the first row of the table.
		if(directory.getParent() != null)
		{
			String[] allFileList	= new String[fileList.length+1];
			allFileList[0]		=	"..";
			System.arraycopy(fileList,0,allFileList,1,fileList.length);
			fileList	=	allFileList;
		}



		final int elements = fileList.length;

		// build dir list

		for (int i = 0; i < elements; i++)
		{
			String tmpFileName = fileList[i];

			File tmpFile = new File(directory, tmpFileName);

			if (tmpFile.isDirectory())
			{
				ZKeyedList fileParams = new ZKeyedList();

				// Directory rows still carry all five keys, with size 0 and empty date and access,
				// so the cursor's lookups never miss a key whatever the detailed flag is.
				fileParams.put(new ZString(TYPE,"dir"));
				fileParams.put(new ZString(NAME,tmpFileName));
				fileParams.put(new ZLong(SIZE,0L));
				fileParams.put(new ZString(DATE,""));
				fileParams.put(new ZString(ACCESS,""));

				list.addElement(fileParams);
			}
		}

		// build file list

		for (int i = 0; i < elements; i++)
		{
			String tmpFileName = fileList[i];

			File tmpFile = new File(directory, tmpFileName);

			// Files rejected by dialog.checkFilter are left out, while directories are never
			// filtered.
			if (tmpFile.isFile() &&
			dialog.checkFilter(tmpFileName))
			{
				ZKeyedList fileParams = new ZKeyedList();

				fileParams.put(new ZString(TYPE,""));
				fileParams.put(new ZString(NAME,tmpFileName));
				fileParams.put(new ZLong(SIZE,tmpFile.length()));

				// The pattern gives year.month.day, then a quoted blank surrounded by spaces, then
				// 24-hour hours.minutes.
				String date = new SimpleDateFormat("yyyy.MM.dd ' ' HH.mm").format(new Date(tmpFile.lastModified()));
				fileParams.put(new ZString(DATE,date));

				String access = "";

				// Readable and writable gives "rw", write-only gives "w", read-only gives "r", and
				// neither leaves the value empty.
				if (tmpFile.canRead() &&
				tmpFile.canWrite())
				{
					access	= "rw";
				}

				else
				{
					if (tmpFile.canWrite())
					{
						access = "w";
					}
					else
					{
						if (tmpFile.canRead())
						{
							access = "r";
						}
					}
				}

				fileParams.put(new ZString(ACCESS,access));

				list.addElement(fileParams);
			}
		}

		// A single change event is sent after the whole list has been rebuilt, not one per row.
		fireModelChangedEvent(new ModelChangedEventImpl(this));
	}

	public ZString getFileNameAt(int sel)
	{
		// The index goes straight into the list, so when a parent exists, row 0 is "..".
		return (ZString)((ZKeyedList)list.getElementAt(sel)).getElement(NAME);
	}

	public ZString getSelectedFileName()
	{
		ZKeyedList	fileParams = null;
		ZString		selFileName = null;
		// The result is null while no row is selected.
		int			sel			= getSelectedRow();

		if (sel > -1)
		{
			fileParams = (ZKeyedList)list.getElementAt(sel);

			selFileName	= (ZString)fileParams.getElement(NAME);
		}

		return selFileName;
	}


	public ZHomogeneousListCursorModel createCursor()
	{
		FileParameterCursor	ret;
		// The cursor keeps a reference to this same list, so it shows the rows of any later
		// rebuild.
		ret	= new FileParameterCursor(this.list);
		return ret;
	}

	public byte getModelType()
	{
		return 27;
	}

	public synchronized void setModelAttributes(ZKeyedListModel attributes)
	{

	}
	public ZKeyedListModel getModelAttributes()
	{
		ZKeyedList modelAttributes = new ZKeyedList();

		modelAttributes.put(new ZInteger(ZConstantString.getConstant("CutSide"),0));

		ZList columnSizes	= new ZList(ZConstantString.getConstant("ColumnsSizes"));

		// The widths in each branch add up to 100: 8+47+12+23+10 for the detailed layout and 10+90
		// for the short one.
		if (COLUMNS ==  5)
		{
			columnSizes.addElement(new ZByte(TYPE,(byte)8));
			columnSizes.addElement(new ZByte(NAME,(byte)47));
			columnSizes.addElement(new ZByte(SIZE,(byte)12));
			columnSizes.addElement(new ZByte(DATE,(byte)23));
			columnSizes.addElement(new ZByte(ACCESS,(byte)10));
		}
		else
		if (COLUMNS ==  2)
		{
			columnSizes.addElement(new ZByte(TYPE,(byte)10));
			columnSizes.addElement(new ZByte(NAME,(byte)90));
		}

		modelAttributes.put(columnSizes);

		modelAttributes.put(new ZInteger(ZConstantString.getConstant("Shaping"),2));	// percent shaping

		modelAttributes.put(new ZBoolean(ZConstantString.getConstant("Homogeneous"),true));

		return modelAttributes;
	}

	/**
	 * Gets the supported <code>selectionTypes</code>
	 * of the <code>ZTable</code>.
	 *
	 * @return			bitset of the supported selection types */
	public byte getSupportedSelectionTypes()
	{
		return SUPP_SELECTION;
	}

	/**
	 * Gets the current <code>selectionType</code>
	 * of the <code>ZTable</code>.
	 *
	 * @return			one of the following selection types:<br>
	 * 					<code>NO_SELECTION</code>
	 * 					<code>ROW_SELECTION</code>
	 * 					<code>COLUMN_SELECTION</code>
	 * 					<code>CELL_SELECTION</code> */
	public byte getSelectionType()
	{
		// ROW_SELECTION is returned regardless of the selectionType field.
		return ROW_SELECTION;
	}

	public int getSelectedRow()
	{
		return selectedRow;
	}

	public int getSelectedColumn()
	{
		return -1;
	}

	public int[] getSelectedRows()
	{
		return null;
	}

	public void selectRow(ZMethodInvoker invoker, int row) throws ZLockingException, IndexOutOfBoundsException
	{
		// The event carries both the previous and the new index. The row is stored without a range
		// check.
		int oldRow = getSelectedRow();
		setSelectedRow(row);
		fireModelChangedEvent(new SingleSelectionChangedEventImpl(oldRow, row));
	}

	public void selectColumn(ZMethodInvoker invoker, int column) throws ZLockingException, IndexOutOfBoundsException
	{

	}

	public void selectCell(ZMethodInvoker invoker, int row, int column) throws ZLockingException, IndexOutOfBoundsException
	{
		// Only the row is kept: the column is ignored and no event is fired.
		setSelectedRow(row);
	}

	public void selectRows(ZMethodInvoker invoker, int[] row) throws ZLockingException, IndexOutOfBoundsException
	{

	}

	public void deselect(ZMethodInvoker invoker) throws ZLockingException
	{
		// The selection is cleared without a change event, unlike selectRow.
		setSelectedRow(-1);
    }

	public void actionOnRow(ZMethodInvoker invoker, int row)
	{
		// The row argument is not used. The choice depends only on whether the dialog's current
		// file is a directory: a directory changes the folder, anything else confirms the dialog.
		if (dialog.getFile().isDirectory())
		{
			dialog.doMthdChangeFolder(invoker);
		}
		else
		{
			dialog.callDoMthdConfirm();
		}
	}

	public void actionOnColumn(ZMethodInvoker invoker, int column)
	{

	}

	public void actionOnCell(ZMethodInvoker invoker, int row, int column)
	{

	}

	private	static ZIdentifierModel	TYPE	= ZConstantString.getConstant("Type");
	private	static ZIdentifierModel	NAME	= ZConstantString.getConstant("Name");
	private	static	ZIdentifierModel	SIZE	= ZConstantString.getConstant("Size");
	private	static	ZIdentifierModel	DATE	= ZConstantString.getConstant("Date");
	private	static	ZIdentifierModel	ACCESS	= ZConstantString.getConstant("Access");

	private class FileParameterCursor extends ZType implements ZHomogeneousListCursorModel
	{
		/**
		 * A position of -1 (set by moveToDefinition) stands for the header row, and other values
		 * index data rows.
		 */
		private int	pos	= 0;

		ZList		list= null;



		public FileParameterCursor(ZList list)
		{
			this.list		= list;
		}

		public int getListElementCount()
		{
			return list.getElementCount();
		}

		public void moveToDefinition()
		{
			pos			= -1;
		}

		public void moveTo(int position) throws IndexOutOfBoundsException
		{
			pos	= position;
		}

		public int	getElementCount()
		{
			// This reports the outer COLUMNS, so after a short rebuild the table asks only for
			// indices 0 and 1.
			return COLUMNS;
		}

		public ZModel getElementAt(int index) throws ArrayIndexOutOfBoundsException
		{
			ZKeyedList	fileParam		= null;
			int			count			= 0;

			ZModel		retZModel		= null;

			if (pos != -1)
			{
				fileParam = (ZKeyedList)list.getElementAt(pos);

				// A null row is reported as an index error that includes the cursor position.
				if(fileParam == null)
					throw new ArrayIndexOutOfBoundsException(out1 + "ParameterValue at line:"+pos+" null!");


				switch (index)
				{
					case 0:
						retZModel		= fileParam.getElement(TYPE);
						break;
					case 1:
						retZModel		= fileParam.getElement(NAME);
						break;
					case 2:
						retZModel		= fileParam.getElement(SIZE);
						break;
					case 3:
						retZModel		= fileParam.getElement(DATE);
						break;
					case 4:
						retZModel		= fileParam.getElement(ACCESS);
						break;
					default:
						// Any index beyond 4 gets a fresh "UNKNOWN" string instead of an
						// exception.
						retZModel		= new ZString("UNKNOWN");
						break;
				}
			}
			else
			{
				switch (index)
				{
					case 0:
						retZModel		= header1;
						break;
					case 1:
						retZModel		= header2;
						break;
					case 2:
						retZModel		= header3;
						break;
					case 3:
						retZModel		= header4;
						break;
					case 4:
						retZModel		= header5;
						break;
					default:
						retZModel		= new ZString("UNKNOWN");
						break;
				}
			}

			return retZModel;
		}

		public Enumeration elements()
		{
			ZKeyedList	fileParam		= null;
			fileParam = (ZKeyedList)list.getElementAt(pos);

			return new ParameterDefinitionEnumeration(fileParam);
		}

		public boolean isConstant()
		{
			return false;
		}
	}

	public class ParameterDefinitionEnumeration implements Enumeration
	{
		int			pos		= 0;
		ZKeyedList	fileParam
				= null;

		public ParameterDefinitionEnumeration(ZKeyedList fileParam)
		{
			this.fileParam	= fileParam;
		}

		public boolean hasMoreElements()
		{
			// A detailed table yields five values (positions 0 to 4), otherwise two (TYPE and
			// NAME).
			if(detailed)
				return pos <= 4;
			else
				return pos <= 1;
		}

		public Object nextElement()
		{
			switch (pos)
			{
				case 0:
					pos++;
					return fileParam.getElement(TYPE);
				case 1:
					pos++;
					return fileParam.getElement(NAME);
				case 2:
					pos++;
					return fileParam.getElement(SIZE);
				case 3:
					pos++;
					return fileParam.getElement(DATE);
				case 4:
					pos++;
					return fileParam.getElement(ACCESS);
				default:
					// The default case does not advance pos, so further calls keep returning
					// "UNKNOWN".
					return new ZString("UNKNOWN");
			}
		}
	}

	void setSelectedRow(int selectedRow) {
		// Only the stored index changes, and callers that need listeners notified fire the event
		// themselves.
		this.selectedRow = selectedRow;
	}


	public void actionFilterSetSelected(String filterSetName) {

	}

	public ZDnDExportHandler getDnDExportHandler() {
		return null;
	}

	public ZDnDImportHandler getDnDImportHandler() {
		return null;
	}




}
