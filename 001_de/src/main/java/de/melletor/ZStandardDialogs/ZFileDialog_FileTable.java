package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleRowSelectionTableWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZTable;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * <code>ZFileDialog_FileTable</code> is a ModelAPI object which implements a <code>ZTable</code> containing the directory of the
 * current file path and the content (files) of this path.<br>
 * The <code>ZTable</code> supports selection of the elements which lead to changes in the <code>ZFileDialog</code> object which contains
 * this object as <code>ModelChangedListener</code>.
 *
 * @see de.melletor.ZTypes.ZTable
 *
 * @see ModelChangedEvent
 * @see ZFileDialog */
public class ZFileDialog_FileTable extends ZComposite implements ModelChangedListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of the <code>ZFileDialog_FileTable</code> object.
	 * The followinf parameters are needed to create this object.
	 *
	 * @param   invoker
	 *          the <code>ZMethodInvoker</code> which is able to modify the models
	 *          to present correct informations about the <code>ZFileDialog</code>
	 *          object which contains this object.
	 * @param   dialog
	 *          the <code>ZFileDialog</code> object which contains this object.
	 *          </p>
	 *
	 * @see de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker
	 * @see ZFileDialog */
	public ZFileDialog_FileTable(ZMethodInvoker invoker, ZFileDialog dialog)
	{
		super();

		this.invoker	= invoker;

		this.dialog		= dialog;

		initialize();
	}

	/**
	 * Called from the construktor to create the <code>ZTable</code>
	 * with model wrappers to observe the selection of the table.<br>
	 * A <code>ViewSetting</code> is created and registered
	 * which handles additional GUI functionality. */
	public void initialize()
	{
		// Starts with the two-column layout. buildFileTable swaps in a five-column table when
		// detailed output is asked for.
		fileTable	= new ZTable(2);
		fileTable.setHeaders(header);
		fileTableWrapper = new ZSingleRowSelectionTableWrapper(FILETABLEWRAPPER,fileTable);
		// Every wrapper event reaches modelChanged and so the dialog.
		fileTableWrapper.addModelChangedListener(this);

		buildViewModel();
		registerViewSetting();
	}

	/**
	 * Called from the <code>ZFileDialog</code> object to update the <code>ZTable</code>
	 * every time the directory changed.
	 * The old content of the table gets replaced by the new one.
	 *
	 * @param   directory
	 *          the new directory which content should be shown in the <code>ZTable</code>
	 * @param	detailed
	 *          &quot;true&quot; if additional informations like e.g. date should be shown.<br>
	 *          &quot;false&quot; for only name and type (directory, file) */
	public void buildFileTable(File directory, boolean detailed)
	{
		// get the new directory content

		fileList = directory.list();

		if (fileList == null)
			fileList = new String[0];

		// Unlike ZFileDialog_FastTable, no ".." entry is added. The rows hold only what list()
		// returns.
		final int elements = fileList.length;

		// remove the ModelChangedListener because it shouldn't get changed-events
		// while rebuilding the table

		fileTableWrapper.removeModelChangedListener(this);

		// if the ColumnCount of the table isn't the same as it should be,
		// the table gets reinitialized

		if (detailed	&&
			fileTable.getColumnCount() != 5)
		{
			// A new wrapper replaces the old one. Callers that kept the wrapper from getAttrFTable
			// still hold the old table.
			fileTable	= new ZTable(5);
			fileTable.setHeaders(detailedHeader);
			fileTableWrapper = new ZSingleRowSelectionTableWrapper(FILETABLEWRAPPER,fileTable);
		}

			if (!detailed &&
				fileTable.getColumnCount() != 2)
			{
				fileTable	= new ZTable(2);
				fileTable.setHeaders(header);
				fileTableWrapper = new ZSingleRowSelectionTableWrapper(FILETABLEWRAPPER,fileTable);
			}

		// Existing rows are reused and overwritten. Every cell that applies must be set each time,
		// or values from the previous directory remain.
		int tableRow = 0;	// the row of the table which should get filled by the next entry

		// if this might be the filetable with more columns, the values
		// get entered into the table cell by cell

		for (int i = 0; i < elements; i++)
		{
			String tmpFileName = fileList[i];

			// get a File representing the file in the directory

			File tmpFile = new File(directory, tmpFileName);

			// if the element found is a directory, it gets set into the first lines of the table

			if (tmpFile.isDirectory())
			{
				// if the row of the table which is responsible for the new entry
				// is greaten than the current row-count of the table, a new line
				// will be added

				if (tableRow >= fileTable.getRowCount())
				{
					ZString[] row   = {new ZString(""),
									   new ZString("")};

					fileTable.addElement(row);
				}

				// the contents for the row and column of the new element
				// are set to "Dir" and the filename

				((ZString)fileTable.getElementAt(tableRow,0)).setNewValue(invoker,"Dir");
				((ZString)fileTable.getElementAt(tableRow,1)).setNewValue(invoker,tmpFileName);

				// The detail cells are blanked so a reused row keeps no size, date or access from
				// an earlier file.
				if (detailed)
					{
						((ZString)fileTable.getElementAt(tableRow,2)).setNewValue(invoker,"");
						((ZString)fileTable.getElementAt(tableRow,3)).setNewValue(invoker,"");
						((ZString)fileTable.getElementAt(tableRow,4)).setNewValue(invoker,"");
					}

				// finally the row variable gets incremented, because the current
				// line is filled now

				tableRow++;
			}
		}

		// starting again at the beginning of the directory, now all files get
		// included into the table

		for (int i = 0; i < elements; i++)
		{
			String tmpFileName = fileList[i];

			// get a File representing the file in the directory

			File tmpFile = new File(directory, tmpFileName);

			// this time the element has to be a normal file and it must pass the
			// given filefilter for passing

			if (tmpFile.isFile() &&
				dialog.checkFilter(tmpFileName))
			{
				// if the row of the table which is responsible for the new entry
				// is greaten than the current row-count of the table, a new line
				// will be added

				if (tableRow >= fileTable.getRowCount())
				{
					ZString[] row   = {new ZString(""),
									   new ZString("")};

					fileTable.addElement(row);
				}

				// since this is a normal file, its type gets cleared

				((ZString)fileTable.getElementAt(tableRow,0)).setNewValue(invoker,"");
				((ZString)fileTable.getElementAt(tableRow,1)).setNewValue(invoker,tmpFileName);

				if (detailed)
				{
					// Decimal byte count, e.g. a 2048-byte file shows "2048".
					String size = new Long(tmpFile.length()).toString();
					((ZString)fileTable.getElementAt(tableRow,2)).setNewValue(invoker,size);

					// Day first with a two-digit year. The quoted space plus the two spaces around
					// it leaves three spaces before the time.
					String date = new SimpleDateFormat("dd.MM.yy ' ' HH.mm").format(new Date(tmpFile.lastModified()));
					((ZString)fileTable.getElementAt(tableRow,3)).setNewValue(invoker,date);

					// Ends as "r/w", "r", "w", or an explicit empty string, again so that a reused
					// cell is cleared.
					if (tmpFile.canRead() &&
						tmpFile.canWrite())
					{
						((ZString)fileTable.getElementAt(tableRow,4)).setNewValue(invoker,"r/w");
					}
					else
					{
						if (tmpFile.canRead())
						{
							((ZString)fileTable.getElementAt(tableRow,4)).setNewValue(invoker,"r");
						}
						else
						{
							if (tmpFile.canWrite())
							{
								((ZString)fileTable.getElementAt(tableRow,4)).setNewValue(invoker,"w");
							}
							else
							{
								((ZString)fileTable.getElementAt(tableRow,4)).setNewValue(invoker,"");
							}
						}
					}
				}

				// row variable gets incremented, since the current line is finished

				tableRow++;
			}
		}

		// if the new table has less elements than the old table, the remaining lines
		// of the old table get removed

		while (tableRow < fileTable.getRowCount())
		{
			// Rows are removed from the end, so rows 0 to tableRow-1 keep their indexes. The model
			// is locked with the invoker before each removal.
			fileTable.lockModel(invoker);
			fileTable.removeElementAt(fileTable.getRowCount()-1);
		}

		// since all the elements are set, the ModelChangedListener gets added to the
		// filetable wrapper again to observe selection-events

		fileTableWrapper.addModelChangedListener(this);

		// the first row gets selected

		fileTableWrapper.setNewSelection(invoker,0);

		// The dialog has already seen the row 0 selection through the re-added listener. Listeners
		// of this composite are told only now.
		fireModelChangedEvent(new ModelChangedEventImpl(this));
	}

	/**
	 * Called fron the constructor and creates the model needed for the
	 * <code>ViewSetting</code> responsible for group handling and
	 * resize events.
	 */
	protected void buildViewModel()
	{
		try
		{
			// The text is ASCII, so the default charset used by getBytes does not alter it.
			ByteArrayInputStream	stream	= new ByteArrayInputStream(zdiString.getBytes());
			TextToBinary	loader	= new TextToBinary(stream);
			zdiModel		= (ZKeyedListModel)loader.parse();
		}
		catch (Exception e)
		{
			// On a parse failure zdiModel stays null and only the stack trace is printed.
			// registerViewSetting then passes null to ViewSetting.
			e.printStackTrace();
		}
	}

	/**
	 * Called fron the constructor and registers the
	 * <code>ViewSetting</code> to the ViewLibrary.
	 */
	protected void registerViewSetting()
	{
			ViewLibraryImpl	lib	= ViewLibraryImpl.getInstance();
			ViewSetting	vs;

			try {
				vs = new ViewSetting(zdiModel);
				// Registered under modelName, the same name getViewDesign returns, and registered
				// again on every construction.
				lib.registerViewSetting(modelName,vs);

			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Gets the <code>ZSingleRowSelectionTableWrapper</code> of the
	 * <code>ZFileDialog_FileTable</code> which
	 * shows the directory content.
	 *
	 * @return          the <code>ZSingleRowSelectionTableWrapper</code> of the filenames */
	public ZSingleRowSelectionTableWrapper getAttrFTable()
	{
		return fileTableWrapper;
	}

	/**
	 * Gets the filename in the given row of the <code>ZTable</code>.
	 *
	 * @return          the <code>ZString</code> of the filename */
	public ZString getFileNameAt(int sel)
	{
		return (ZString)fileTable.getElementAt(sel,1);
	}

	public ZString getSelectedFileName()
	{
		// Column 1 holds the file name in both layouts.
		return (ZString)fileTable.getElementAt(fileTableWrapper.getSelection(),1);
	}

   public String getViewDesign()
   {
	   return	modelName;
   }

	public void modelChanged(ModelChangedEvent event)
	{
		// Every event goes straight to the dialog, so selection changes are handled there.
		dialog.modelChanged(event);
	}

	public void fireEvent()
	{
		// Notifies listeners of this composite without rebuilding the table.
		fireModelChangedEvent(new ModelChangedEventImpl(this));
	}

	private	ZMethodInvoker	invoker	= null;

	private ZFileDialog dialog;

	private String[] fileList = null;

	private ZTable fileTable = null;

	private ZSingleRowSelectionTableWrapper fileTableWrapper = null;

	private ZString[] header =
	{
		new ZString("Type"),
		new ZString("Name")
	};

	/**
	 * The order must match the column indexes written in buildFileTable: 0 type, 1 name, 2 size, 3
	 * date, 4 access.
	 */
	private ZString[] detailedHeader =
	{
		new ZString("Type"),
		new ZString("Name"),
		new ZString("Size"),
		new ZString("Mod.Date"),
		new ZString("Access")
	};

	private static ZIdentifierModel FILETABLEWRAPPER	= ZConstantString.getConstant("fileTableWrapper");
	private						ZKeyedListModel		zdiModel			= null;
	static						String				modelName			= "ZFileDialog_FileTable";

	/**
	 * Framename matches modelName. The single dummy "FTable" sits at 0,0 with the frame's 395 by
	 * 195 size, so the table fills the frame.
	 */
	static						String				zdiString	=
	  "KEYEDLIST \"Viewsetting\"                      "
	+ "{                                              "
	+ "  STRING \"Framename\" \"ZFileDialog_FileTable\"  "
	+ "  STRING \"Groupname\" \"Untitled\"              "
	+ "  KEYEDLIST \"Bounds\"                           "
	+ "  {                                              "
	+ "    KEYEDLIST \"Size\"                             "
	+ "    {                                              "
	+ "      INT \"X\" 395                                  "
	+ "      INT \"Y\" 195                                "
	+ "    }                                            "
	+ "  }                                              "
	+ "  INT \"VSB_Policy\" 1                           "
	+ "  INT \"HSB_Policy\" 1                           "
	+ "  KEYEDLIST \"Composite\"                        "
	+ "  {                                              "
	+ "    INT \"Shaping\" 1                              "
	+ "    STRING \"Layout\" \"XYLayout\"                 "
	+ "    KEYEDLIST \"Dummies\"                          "
	+ "    {                                              "
	+ "      KEYEDLIST \"Dummy1\"                           "
	+ "      {                                              "
	+ "        STRING \"Name\" \"FTable\"                  "
	+ "        KEYEDLIST \"Bounds\"                           "
	+ "        {                                              "
	+ "          KEYEDLIST \"Pos\"                              "
	+ "          {                                              "
	+ "            INT \"X\" 0                                    "
	+ "            INT \"Y\" 0                                  "
	+ "          }                                              "
	+ "          KEYEDLIST \"Size\"                             "
	+ "          {                                              "
	+ "            INT \"X\" 395                                  "
	+ "            INT \"Y\" 195                                "
	+ "          }                                            "
	+ "        }                                            "
	+ "      }                                            "
	+ "    }                                            "
	+ "  }                                            "
	+ "}                                              ";

}
