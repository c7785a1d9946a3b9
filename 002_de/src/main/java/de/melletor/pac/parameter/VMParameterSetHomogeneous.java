package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZModels.Event.ListModelChangedEvent;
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

/**
 * ViewModel for parameter sets.
 */
public class VMParameterSetHomogeneous extends ZComplexType
 implements ZHomogeneousListModel, ModelChangedListener {

	 /** VERSION. */
	 public static final String VERSION = "";
	 /**
	  * getClass() lets subclasses log under their own class name.
	  */
	 private final Log LOG = LogFactory.getLog(getClass());
	 private final static String out = "<VMParameterSetHomogeneous> ";
	 private final static String out1 = "<ParameterSetCursor> ";

	 static ZString header1 = new ZString(ZConstantString.getConstant("Name"), "Name");
	 static ZString header2 = new ZString(ZConstantString.getConstant("DefaultValue"), "DefaultValue");
	 static ZString header3 = new ZString(ZConstantString.getConstant("Unit"), "Unit");

	/** SUPPORTED_SELECTIONS. */
	 public static final byte SUPP_SELECTION = 5;

	 /**
	  * A value of -1 in selectedRow or selectedCol means nothing is selected.
	  */
	 byte selectionType = 0;
	 int selectedRow = -1;
	 int selectedCol = -1;
	 private ParameterSet ps;

	 /** Create new instance. */
	 public VMParameterSetHomogeneous(ParameterSet ps) {
		this.ps = ps;
	}

	 /**
	 * For addModelChangedListener.
	 *
	 * @param listener		The Modelchanged listener
	 */
	 @Override
	 public synchronized void addModelChangedListener(ModelChangedListener listener)
	 {
		// The check runs before adding. Only the first listener subscribes this view to ps, and
		// the last removal unsubscribes it, so ps holds no reference to this view while nobody
		// listens.
		boolean listening = areModelChangedListenersRegistered();
		// add listener
		super.addModelChangedListener(listener);
		if(listening == false)
		{
			// listener are now registered -> registerListener on underlying model
			ps.addModelChangedListener(this);
		}
	}

	 /**
	 * For removeModelChangedListener.
	 *
	 * @param listener  The listener to remove
	 */
	 @Override
	 public synchronized void removeModelChangedListener(ModelChangedListener listener)
	 {
		super.removeModelChangedListener(listener);
		if(areModelChangedListenersRegistered()==false)
		{
			// no listeners registered anymore -> deregister listener on underlying model
			ps.removeModelChangedListener(this);
		}
	}

	 /**
	 * The ModelChangeEvent of the underlying model (which is the ParameterSet)
	 * are mapped to the HomogeneousListModelChangedEvents and rethrown.
	 *
	 * @param e		The ModelChangeEvent of the underlying model
	 */
	 public void modelChanged(ModelChangedEvent e)
	 {
		 logInfo("VMParameterSetHomogeneous: modelChanged occurred!");
		 // Only list events whose source is the ParameterSet are mapped: type 2 becomes type 1 and
		 // type 8 becomes type 3, both at the same index. Any other list type is dropped.
		 if(e instanceof ListModelChangedEvent && e.getSource() instanceof ParameterSet){

			 ListModelChangedEvent event = (ListModelChangedEvent)e;
			 if(event.getTypeList() == ListModelChangedEvent.typeInsert){
				 fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeInsert, event.getIndex()));
			 } else if(event.getTypeList() == ListModelChangedEvent.typeRemove){
				 fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeRemove, event.getIndex()));
			 }

		 } else if(e.getSource() instanceof ParameterDefinition){
			 int index = ps.indexOf((ParameterDefinition)e.getSource());
			 if(index < 0){
				logInfo("WARNING:VMParameterSet received event with index =  " + index);
				return;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeReplace, index));
		 }
	 }




	 /**
	 * Methode not Supported !
	 */
	 public void actionOnRow(ZMethodInvoker invoker, int row)
	 {
		//Do Nothing
	}

	 /**
	 * Methode not Supported !
	 */
	 public void actionOnColumn(ZMethodInvoker invoker, int column)
	 {
		//Do nothing
	}

	 /**
	 * Methode not Supported !
	 */
	 public void actionOnCell(ZMethodInvoker invoker, int row, int column)
	 {
		//Do nothing
	}

	 /**
	 * Create a cursor on the parameter set. In order to use ParameterDefinitionEnumeration
	 * an instance of internal class ParameterSetCursor is created.
	 * @return ParameterSetCursor  Cursor to access the Elements of a ParameterSet
	 */
	 public ZHomogeneousListCursorModel createCursor()
	 {
		ParameterSetCursor ret = new ParameterSetCursor(ps);
		return ret;
	}

	 @Override
	 public byte getModelType()
	 {
		return ZModelTypes.zHomogeneousList;
	}

	 /**
	 * Cursor is no Cursor on Attribute-Descriptions, so no Modelattributes are necessary.
	 */
	 public synchronized void setModelAttributes(ZKeyedListModel attributes) {/*Do Nothing */}

	 /**
	 * Describes the Attributes of a Parameterset depending on standard and
	 * attribute name.
	 * They are used by all instances of ParameterSet, independent of the activ
	 * instance.
	 *
	 * @return ZKeyedListModel
	 */
	 public ZKeyedListModel getModelAttributes()
	 {
		// A new list is built on every call, so callers may change the result.
		ZKeyedList modelAttributes = new ZKeyedList();

		//default shaping & cutside
		modelAttributes.put(new ZInteger(ZConstantString.getConstant("Shaping"), 2));
		modelAttributes.put(new ZInteger(ZConstantString.getConstant("CutSide"), 0));

		//CellIsEditable
		modelAttributes.put(new ZBoolean(ZConstantString.getConstant("CellIsEditable"), true));

		// initialise the column sizes:
		ZList columnSizes = new ZList(ZConstantString.getConstant("ColumnsSizes"));
		// Column order Name, DefaultValue, Unit must match getElementAt columns 0, 1 and 2 and the
		// headers. The sizes 60 + 30 + 10 add up to 100.
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Name"), (byte) 60));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("DefaultValue"), (byte) 30));
		columnSizes.addElement(new ZByte(ZConstantString.getConstant("Unit"), (byte) 10));


		// define witch columns are editable:
		ZList columnEditable = new ZList(ZConstantString.getConstant("ColumnsEditable"));
		// The Name column stays read-only; DefaultValue and Unit can be edited.
		columnEditable.addElement(new ZBoolean(ZConstantString.getConstant("Name"), false));
		columnEditable.addElement(new ZBoolean(ZConstantString.getConstant("DefaultValue"), true));
		columnEditable.addElement(new ZBoolean(ZConstantString.getConstant("Unit"),true));

		modelAttributes.put(columnSizes);
		modelAttributes.put(columnEditable);

		return modelAttributes;
	}

	 /**
	 * Returns the supported selection types.
	 */
	 public byte getSupportedSelectionTypes()
	 {
		return SUPP_SELECTION;
	}

	 /**
	 * Deselected == if selected row and col equals -1
	 * RowWise == if selected column equal -1
	 * CellWise == if selected row and col != -1
	 * @return selection type
	 */
	 public byte getSelectionType()
	 {
		// With no column selected, including no selection at all, the result is 1. Any selected
		// column gives 4, whatever the row.
		if(selectedCol == -1 && selectedRow == -1)
		{
			selectionType = 1;
		}
		else if(selectedCol == -1)
		{
			selectionType = 1;
		}
		else
		{
			selectionType = 4;
		}
		return selectionType;
	}

	/**
	 * 
	 * @see de.melletor.ZModels.ZHomogeneousListModel#getSelectedRows()
	 */
	public int[] getSelectedRows() {
		// Only single-row selection is kept, so no array is offered.
		return null;
	}
	 
	 /**
	 * Returns -1 if no row is selected.
	 * @return selected row
	 */
	 @Override
	 public int getSelectedRow()
	 {
		return selectedRow;
	}

	 /**
	 * Returns -1 if no column is selected.
	 * @return selected column
	 */
	 public int getSelectedColumn()
	 {
		return selectedCol;
	}


	 /** 
	 * Stores the selected row.
	 */
	 public void selectRow(ZMethodInvoker invoker, int row) throws ZLockingException, IndexOutOfBoundsException
	 {
		// The row is stored without a range check.
		selectedRow = row;
	}


	 /** 
	 * Multiple row selection is not supported.
	 * nothing is done.
	 */
	  
	 public void selectRows(ZMethodInvoker invoker, int[] row) throws ZLockingException, IndexOutOfBoundsException
	 {
		 //no MultipleRowSelection
	}

	 /**
	 * Stores the selected column.
	 */
	 public void selectColumn(ZMethodInvoker invoker, int column) throws ZLockingException, IndexOutOfBoundsException
	 {
		selectedCol = column;
	}

	 /**
	 * The Cell is selected by setting the selected column and row.
	 */
	 public void selectCell(ZMethodInvoker invoker, int row, int column) throws ZLockingException, IndexOutOfBoundsException
	 {
		selectedRow = row;
		selectedCol = column;
	}


	 /**
	 * Releases any selection.
	 * NOTE:
	 * - Do NOT use this method on application,
	 *   if you want to deselect the cursor.
	 * - This method is ONLY for building a Widget
	 *   which obeys the "noDeselect" and "autoselect"
	 *   Attributes of ZHomogeneousListCursorWidget.
	 */
	 public void deselect(ZMethodInvoker invoker) throws ZLockingException
	 {
		selectedRow = -1;
		selectedCol = -1;
	}


	 /**
	 * ParameterSetCursor.getElementAt implementation accesses the attributes (name,value,unit)
	 * of a parameterdefinition.
	 *
	 */
	 private class ParameterSetCursor extends ZType implements ZRenderedListCursorModel
	 {
		 private final Log LOG = LogFactory.getLog(getClass());
		 /**
		  * Must equal the number of cases handled in getElementAt and
		  * ParameterDefinitionEnumeration.
		  */
		 private final int COLUMNS = 3;
		 private int pos = 0;
		 /**
		  * Shadows the outer ps; the cursor only uses the set passed to its constructor.
		  */
		 private ParameterSet ps = null;

		 /** Create new instance. */
		 public ParameterSetCursor(ParameterSet ps) {
			this.ps = ps;
		}

		 public int getListElementCount() {
			 return ps.getSize();
		 }

		 public void moveToDefinition() {
			 // Position -1 is the header row; getElementAt returns header1 to header3 there.
			 pos = -1;
		 }
		
		 /** Move cursor to given position. */
		 public void moveTo(int position) throws IndexOutOfBoundsException
		 {
			pos = position;
		}

		 /** Returns number of columns, which is 3 in this case. */
		 public int getElementCount()
		 {
			return COLUMNS;
		}


		 /**
		 * A new Enumeration is created on Parameterdefinitions at the
		 * actual cursor position.
		 */
		 public Enumeration elements()
		 {
			ParameterDefinition pd = ps.getParameterDefinition(pos);
			return new ParameterDefinitionEnumeration(pd);
		}


		 /**
		 * Returns the zmodel of the given column if the actual cursor position is not -1.
		 * Otherwise the Headers (ZStrings) will be returned.
		 * @param index index of column
		 * @return ZModel
		 * @throws ArrayIndexOutOfBoundsException
		 */
		 public ZModel getElementAt(int index) throws ArrayIndexOutOfBoundsException
		 {
			//normal position
			int count = 0;
			ZModel retZModel = null;
			if(pos != -1){
				//pos == -1 is defined as position of headers
				ParameterDefinition pd = null;
				try {
					pd = ps.getParameterDefinition(pos);
				} catch (ArrayIndexOutOfBoundsException  aioobe){
					// An out-of-range row gives an empty ZConstantString, and
					// getRenderingProperties then disables that cell.
					LOG.info("VMParameterSetHomogeneous: ParameterSetCursor returns an empty ZConstantString.");
					return ZConstantString.getConstant("");
				}

				// A null definition at a valid index is treated as a range error.
				if(pd == null)
				{
					throw new ArrayIndexOutOfBoundsException(out1 + "ParameterValue at line:" + pos + " null!");
				}

				switch(index)
				{
					case  0:
					// The name is qualified to the configured language, while
					// ParameterDefinitionEnumeration returns the plain getName().
					retZModel = new ZString(pd.nameQualifiedTo(PacConfig.getLanguage()));
					break;
					case 1:
					retZModel =  pd.getDefaultValue().getAttributeValue();
					break;
					case 2:
					retZModel = pd.getAttrUnit();
					break;
					// Columns beyond 2 show "UNKNOWN" instead of throwing.
					default:
					retZModel = new ZString("UNKNOWN");
					break;
				}
			} else {  //Leerzeile fuer Header
				switch(index)
				{
					case  0:
					retZModel = header1;
					break;
					case 1:
					retZModel = header2;
					break;
					case 2:
					retZModel = header3;
					break;
					default:
					retZModel = new ZString("UNKNOWN");
					break;
				}
			}
			return retZModel;
		}

		 /**
		 * We return false here, because it is not possible to return
		 * the same cursor at different cursor positions.
		 *
		 * So for copywindow:
		 * it retuns false so that the cursor will be locked (by copying. the copies).
		 */
		 public boolean isConstant()
		 {
			return false;
		}

		 /**
		 * Determines, how a column of the pset is rendered.
		 *
		 * If the element of the column is a ZConstantString, the enable
		 * property is set to "false", which makes the cell not editable.
		 * For all other columns null is returned.
		 */
		 public Properties getRenderingProperties(int column)
		 {
			// Only ZConstantString cells are disabled, such as the empty value for a missing row.
			// The headers are plain ZStrings and are not disabled.
			ZModel model = getElementAt(column);
			if( model instanceof ZConstantString ){
				Properties prop = new Properties();
				prop.put("enable", "false");
				return prop;
			}
			return null;
		}
	 }

	 /**
	 * Example on using none FixedSizeEnumerations
	 */
	 public class ParameterDefinitionEnumeration implements Enumeration {
		 int pos     = 0;
		 ParameterDefinition pd = null;

		 public ParameterDefinitionEnumeration(ParameterDefinition pd) {
			this.pd = pd;
		}

		 /**
		  * Yields exactly three elements, for pos 0 to 2. After that, nextElement returns
		  * "UNKNOWN" without advancing.
		  */
		 public boolean hasMoreElements() {return pos <= 2;}

		 public Object nextElement() {
			switch (pos) {
				case 0:
				pos++;
				return new ZString(pd.getName());
				case 1:
				pos++;
				return pd.getDefaultValue().getAttributeValue();
				case 2:
				pos++;
				return pd.getAttrUnit();
				default:
				return new ZString("UNKNOWN");
			}
		}
	 }

	protected final void logInfo(final String message) {
		LOG.info(message);
	}

	/**
	 * not implemented
	 */
	public void actionFilterSetSelected(final String filter) {}

	/**
	 * Returning null offers no drag-and-drop export; the import handler below does the same for
	 * import.
	 */
	public ZDnDExportHandler getDnDExportHandler() {
		return null;
	}

	public ZDnDImportHandler getDnDImportHandler() {
		return null;
	}

 }
