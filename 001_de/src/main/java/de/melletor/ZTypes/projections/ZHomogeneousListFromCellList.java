/*
 * Presents a list of row lists as a table whose columns come from a separate definition list,
 * where each definition entry is a keyed list. The "Path" entry of a definition entry selects a
 * cell within a row, and its "Data" entry serves as the column's default model. Row and column
 * counts and cells are read live from the source and definition through persistent references, and
 * the selection state (type, row, column) is stored and persisted beside them. Change forwarding
 * is attached only while outside listeners exist: the list then listens to the source and, through
 * one RowListener per row, to every cell, turning a cell change into a whole-row replace. Cursor
 * objects expose one row at a time as a list of column references that are re-pointed on each
 * move.
 */
package de.melletor.ZTypes.projections;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.HomogeneousListModelChangedEventImpl;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZType;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A ZHomogeneousListFromCellList is a ZHomogeneousListModel based on a given list of ZListModels,
 * showing the elements of this list of list in a table-style.
 * <br/><br/>
 * Example: The source list contains three ZListModels, each of length 3.
 * <br/>
 * 0: [ A0, B0, C0 ] <br/>
 * 1: [ A1, B1, C1 ] <br/>
 * 2: [ A2, B2, C2 ] <br/>
 * This table will be represented as 3x3-homogeneous list:
 * <pre>
 * row  0   1   2
 * 0: [ A0, B0, C0 ] <br/>
 * 1: [ A1, B1, C1 ] <br/>
 * 2: [ A2, B2, C2 ] <br/>
 * </pre>
 * all changes to the source list will instantly be reflected to the table.
 */
public class ZHomogeneousListFromCellList extends ZComplexType
  implements ZHomogeneousListModel, ZPersObjectInterface, ModelChangedListener
{

  /**
   * Creates a new ZHomogeneousListFromCellList.
   */
  public ZHomogeneousListFromCellList(ZListModel<?> sourceList, ZListModel<?> definition)
  {
    // The model-attributes reference is created with no content given; it is filled later through
    // setModelAttributes.
    pr_source = getNewReference(sourceList);
    pr_definition = getNewReference(definition);
    pr_modelAttributes = getNewReference();
  }

  /**
   * Creates a new ZHomogeneousListFromCellList with a given ZIdentifierModel.
   */
  public ZHomogeneousListFromCellList(ZIdentifierModel id, ZListModel<?> sourceList, ZListModel<?> definition)
  {
    super(id);
    pr_source = getNewReference(sourceList);
    pr_definition = getNewReference(definition);
    pr_modelAttributes = getNewReference();    
  }

  /**
   * Creates a new ZHomogeneousListFromCellList with a with given selection capabilities,
   * but no attached ZIdentifierModel.
   */
  public ZHomogeneousListFromCellList(ZListModel<?> sourceList, ZListModel<?> definition,
    byte supportedSelectionTypes)
  {
    // Unlike the first two constructors, this one sets the selection capabilities, which every
    // select method tests as a bit mask against ROW_SELECTION, COLUMN_SELECTION or CELL_SELECTION.
    this.pr_source = getNewReference(sourceList);
    this.pr_definition = getNewReference(definition);
    this.pr_modelAttributes = getNewReference();    
    this.supportedSelectionTypes = supportedSelectionTypes;
  }


  /**
   * Creates a new ZHomogeneousListFromCellList with a given ZIdentifierModel and
   * given selection capabilities.
   */
  public ZHomogeneousListFromCellList(ZIdentifierModel id, ZListModel<?> sourceList,
    ZListModel<?> definition, byte supportedSelectionTypes)
  {
    super(id);
    this.pr_source = getNewReference(sourceList);
    this.pr_definition = getNewReference(definition);
    this.pr_modelAttributes = getNewReference();    
    this.supportedSelectionTypes = supportedSelectionTypes;    
  }

  /**
   * Constructor for Pers-Interface
   */
  public ZHomogeneousListFromCellList(DataInput in)
    throws IOException
  {
    // The read order here (three references, two bytes, two ints) must match writeContent exactly,
    // or every later field is read from the wrong bytes.
    super(in);
    pr_source = getReferenceFromDB(in);
    pr_definition = getReferenceFromDB(in);
    pr_modelAttributes  = getReferenceFromDB(in);        
    supportedSelectionTypes = in.readByte();
    currentSelectionType = in.readByte();
    selectedRow = in.readInt();
    selectedColumn = in.readInt();
  }

  //
  // ZPersObjectInterface - Methods
  //

  /**
   * Pers Interface method
   */
  public static ZPersObjectInterface getNewInstance(DataInput in)
    throws IOException
  {
    return new ZHomogeneousListFromCellList(in);
  }

  public void freeInstance()
  {
  }

  public void writeContent(DataOutput out)
    throws IOException
  {
    // The same field order is used by the DataInput constructor and readContent, so a change here
    // must be made in all three places.
    super.writeContent(out);
    pr_source.writeContent(out);
    pr_definition.writeContent(out);    
    pr_modelAttributes.writeContent(out);
    out.writeByte(supportedSelectionTypes);
    out.writeByte(currentSelectionType);
    out.writeInt(selectedRow);
    out.writeInt(selectedColumn);

  }

  protected void readContent(DataInput in)
    throws IOException
  {
    super.readContent(in);
    pr_source = getReferenceFromDB(in);
    pr_definition = getReferenceFromDB(in);    
    pr_modelAttributes  = getReferenceFromDB(in);            
    supportedSelectionTypes = in.readByte();
    currentSelectionType = in.readByte();
    selectedRow = in.readInt();
    selectedColumn = in.readInt();
  }

  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    super.writeExternal(out);
    // The fields are written under the object's lock, which the selection methods also take, so a
    // selection change cannot land between the row and column values being written.
    synchronized (this) {
      out.writeObject(pr_source);
      out.writeObject(pr_definition);
      out.writeObject(pr_modelAttributes);
      out.writeByte(supportedSelectionTypes);
      out.writeByte(currentSelectionType);
      out.writeInt(selectedRow);
      out.writeInt(selectedColumn);
    }
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    pr_source = (ZPersObjectReference)in.readObject();
    pr_definition = (ZPersObjectReference)in.readObject();
    pr_modelAttributes = (ZPersObjectReference)in.readObject();        
    supportedSelectionTypes = in.readByte();
    currentSelectionType = in.readByte();
    selectedRow = in.readInt();
    selectedColumn = in.readInt();
  }

  /**
   * replace current source list with a different list.
   */
  public void setSource(ZListModel<?> sourceList)
  {
    synchronized (this)
    {
      // Unregistering must happen before the reference is replaced: the keys "0" to n-1 in
      // listenerList belong to the old source's rows, and after setReferenceContent getSource
      // returns the new list.
      if (areModelChangedListenersRegistered()) 
      {
        // unregister from the current source and its elements
        for (int i=0;i<getSource().getElementCount(); i++) {
          listenerList.getElement(String.valueOf(i)).remove();
        }
        getSource().removeModelChangedListener(this);
      }
      // Registrations exist only while outside listeners do, so after the swap they are rebuilt
      // for the new source under the same condition.
      lockModel();
      setReferenceContent(pr_source,sourceList);
      if (areModelChangedListenersRegistered()) 
      {
        // register for the source itself and all its elements
        this.getSource().addModelChangedListener(this);
        for (int i=0;i<getSource().getElementCount(); i++) {          
          new RowListener(this,(ZListModel<?>)getSource().getElementAt(i),i);
        }
      }
    }
    // The event is fired after leaving the synchronized block and carries no index, so listeners
    // must treat the whole table as changed.
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this));
  }

  public ZHomogeneousListCursorModel createCursor()
  {
    // Each cursor builds its own set of column references, so several cursors can sit on different
    // rows at once.
    return new Cursor(this);
  }

  public ZKeyedListModel<ZModel> getModelAttributes()
  {
    return (ZKeyedListModel<ZModel>)getReferenceContent(pr_modelAttributes);
  }

  public synchronized void setModelAttributes(ZKeyedListModel<ZModel> attributes)
  {
    lockModel();
    setReferenceContent(pr_modelAttributes,attributes);
  }

  /**
   * Receives both events from the source list and replace events built by RowListener for a single
   * row. The integer codes passed to HomogeneousListModelChangedEventImpl are paired with list
   * event types only as shown here, and listeners of this model depend on that pairing.
   */
  public void modelChanged(ModelChangedEvent e)
  {
    // just pass all considered interesting events up to the own listeners.
    if (areModelChangedListenersRegistered())
    {
      if (e instanceof ListModelChangedEvent)
      {
        ListModelChangedEvent le = (ListModelChangedEvent)e;
        switch (le.getTypeList()) {
          case ListModelChangedEvent.typeAdd:
              // After an add, the new row is the last one. For example, a source growing from 2 to
              // 3 rows fires index 2 and then gets a RowListener keyed "2".
              fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                      1, getRowCount() - 1));
              // mantain RowListeners:
              ZListModel<?> row = (ZListModel<?>) getSource().getElementAt(getRowCount() - 1);
              new RowListener(this,row,getRowCount()-1);
              break;
          case ListModelChangedEvent.typeInsert:
              fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                      1, le.getIndex()));
              // At this point the row count already includes the new row, so the old last index is
              // getRowCount()-2. For example, inserting at index 1 into 2 rows gives a count of 3:
              // key "1" is removed, then keys "1" and "2" are rebuilt for the shifted rows.
              for (int i = getRowCount() - 2; i >= le.getIndex(); i--) {
                listenerList.getElement(String.valueOf(i)).remove();
              }
              for (int i = le.getIndex(); i < getRowCount(); i++) {
                new RowListener(this, (ZListModel<?>) getSource().getElementAt(i), i);
              }
              break;
          case ListModelChangedEvent.typeReplace:
              fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                      2, le.getIndex()));
              // The old listener still holds the replaced row's list, so remove() detaches it from
              // the old cells before a listener for the new row is made.
              listenerList.getElement(String.valueOf(le.getIndex())).remove();
              row = (ZListModel<?>) getSource().getElementAt(le.getIndex());
              new RowListener(this, row, le.getIndex());
              break;
          // The row count has already shrunk, so the old last index equals getRowCount(). For
          // example, removing index 1 from 3 rows leaves a count of 2: keys "2" and "1" are
          // removed, then key "1" is rebuilt for the row that moved up.
          case ListModelChangedEvent.typeRemove:
              // The row listeners from this index on are detached before the event goes out, and
              // the remaining ones are rebuilt under their new indices.
              for (int i = getRowCount(); i >= le.getIndex(); i--) {
                listenerList.getElement(String.valueOf(i)).remove();
              }
              fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                      3, le.getIndex()));
              for (int i = le.getIndex(); i < getRowCount(); i++) {
                new RowListener(this, (ZListModel<?>) getSource().getElementAt(i), i);
              }
              break;
          default:
              // List event types other than add, insert, replace and remove, and any non-list
              // event, fall back to an event without an index.
              fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this));
        }
      }
      else
      {
        fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this));
      }
    }
  }

  public void addModelChangedListener(ModelChangedListener listener)
  {
    // The check comes before super adds the listener, so the source and row registrations are made
    // once, for the first outside listener only.
    if (!areModelChangedListenersRegistered())
    {
      // register for the source itself and all its elements
      this.getSource().addModelChangedListener(this);
      for (int i=0;i<getSource().getElementCount(); i++) {
        new RowListener(this,(ZListModel<?>)getSource().getElementAt(i),i);
      }
    }
    super.addModelChangedListener(listener);
  }

  public void removeModelChangedListener(ModelChangedListener listener)
  {
    // The listener is removed first, so the check below sees whether it was the last one and only
    // then tears down the source and row registrations.
    super.removeModelChangedListener(listener);
    if (!areModelChangedListenersRegistered())
    {
      // unregister from the current source and its elements
      for (int i=0;i<getSource().getElementCount(); i++) {
        listenerList.getElement(String.valueOf(i)).remove();
      }
      getSource().removeModelChangedListener(this);
    }
  }
  
  /**
   * Returns the modeltype-constant of this list.
   */
  public byte getModelType()
  {
    return ZModelTypes.zHomogeneousList;
  }

  public byte getSupportedSelectionTypes()
  {
    return supportedSelectionTypes;
  }



  public byte getSelectionType()
  {
    return currentSelectionType;
  }



  public int getSelectedRow()
  {
    return selectedRow;
  }



  public int getSelectedColumn()
  {
    return selectedColumn;
  }



  public void selectRow(int row)
    throws ZLockingException, IndexOutOfBoundsException
  {
    // The capability test runs before taking the lock. The bounds test runs before lockModel, so a
    // bad index throws before lockModel is called or the selection is touched.
    if ((supportedSelectionTypes & ROW_SELECTION) == 0) {
      throw new ZLockingException("Row selection not allowed");
    }
    synchronized(this)
    {
      if (row<0 || row>=getRowCount()) {
        throw new IndexOutOfBoundsException(Integer.toString(row));
      }
      lockModel();
      currentSelectionType = ROW_SELECTION;
      selectedRow = row;
    }
    // All selection changes, including deselect, fire the same code 4 with index -1, so listeners
    // must read the new state through the getters.
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  /**
   * Same steps as selectRow(int), but permission is obtained through manipulationRequestBy for the
   * given invoker instead of lockModel.
   */
  public void selectRow(ZMethodInvoker invoker, int row)
    throws ZLockingException, IndexOutOfBoundsException
  {
    if ((supportedSelectionTypes & ROW_SELECTION) == 0) {
      throw new ZLockingException("Row selection not allowed");
    }
    synchronized(this)
    {
      if (row<0 || row>=getRowCount()) {
        throw new IndexOutOfBoundsException(Integer.toString(row));
      }
      manipulationRequestBy(invoker); //throws LockingException
      currentSelectionType = ROW_SELECTION;
      selectedRow = row;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }

  public int[] getSelectedRows() {
      return null;
  }

  public void selectRows(ZMethodInvoker invoker, int[] row)
    throws ZLockingException, IndexOutOfBoundsException
  {
  }

  public void selectColumn(int column)
    throws ZLockingException, IndexOutOfBoundsException
  {
    // The column bound is the definition's element count, not the length of any row list.
    if ((supportedSelectionTypes & COLUMN_SELECTION) == 0) {
      throw new ZLockingException("Column selection not allowed");
    }
    synchronized(this)
    {
      if (column<0 || column>=getColumnCount()) {
        throw new IndexOutOfBoundsException(Integer.toString(column));
      }
      lockModel();
      currentSelectionType = COLUMN_SELECTION;
      selectedColumn = column;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  /**
   * The invoker variant differs from selectColumn(int) only in asking manipulationRequestBy
   * instead of calling lockModel.
   */
  public void selectColumn(ZMethodInvoker invoker, int column)
    throws ZLockingException, IndexOutOfBoundsException
  {
    if ((supportedSelectionTypes & COLUMN_SELECTION) == 0) {
      throw new ZLockingException("Column selection not allowed");
    }
    synchronized(this)
    {
      if (column<0 || column>=getColumnCount()) {
        throw new IndexOutOfBoundsException(Integer.toString(column));
      }
      manipulationRequestBy(invoker); //throws LockingException
      currentSelectionType = COLUMN_SELECTION;
      selectedColumn = column;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  public void selectCell(int row, int column)
    throws ZLockingException, IndexOutOfBoundsException
  {
    if ((supportedSelectionTypes & CELL_SELECTION) == 0) {
      throw new ZLockingException("Cell selection not allowed");
    }
    synchronized(this)
    {
      // Both indices are checked before any state changes, and the exception message is prefixed
      // with "Row" or "Column" to tell which one failed.
      if (row<0 || row >= getRowCount()) {
        throw new IndexOutOfBoundsException("Row "+Integer.toString(row));
      }
      if (column<0 || column >= getColumnCount()) {
        throw new IndexOutOfBoundsException("Column "+Integer.toString(column));
      }
      lockModel();
      currentSelectionType = CELL_SELECTION;
      selectedRow = row;
      selectedColumn = column;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  /**
   * Same checks as selectCell(int, int); manipulationRequestBy replaces lockModel.
   */
  public void selectCell(ZMethodInvoker invoker, int row, int column)
    throws ZLockingException, IndexOutOfBoundsException
  {
    if ((supportedSelectionTypes & CELL_SELECTION) == 0) {
      throw new ZLockingException("Cell selection not allowed");
    }
    synchronized(this)
    {
      if (row<0 || row >= getRowCount()) {
        throw new IndexOutOfBoundsException("Row "+Integer.toString(row));
      }
      if (column<0 || column >= getColumnCount()) {
        throw new IndexOutOfBoundsException("Column "+Integer.toString(column));
      }
      manipulationRequestBy(invoker); //throws LockingException
      currentSelectionType = CELL_SELECTION;
      selectedRow = row;
      selectedColumn = column;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  /**
   * There is no capability check, so deselecting works whatever selection types are supported;
   * both indices return to -1, the same value as the field initializers.
   */
  public void deselect()
    throws ZLockingException
  {
    synchronized(this)
    {
      lockModel();
      currentSelectionType = NO_SELECTION;
      selectedRow = -1;
      selectedColumn = -1;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  /**
   * The invoker variant of deselect, gated by manipulationRequestBy.
   */
  public void deselect(ZMethodInvoker invoker)
    throws ZLockingException
  {
    synchronized(this)
    {
      manipulationRequestBy(invoker); //throws LockingException
      currentSelectionType = NO_SELECTION;
      selectedRow = -1;
      selectedColumn = -1;
    }
    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
        4,-1));
  }



  public void actionOnRow(ZMethodInvoker invoker, int row) {
  }


  public void actionOnColumn(ZMethodInvoker invoker, int column) {
  }


  public void actionOnCell(ZMethodInvoker invoker, int row, int column) {
  }

  public void actionFilterSetSelected(String filterSetName) {
  }

  public ZDnDExportHandler getDnDExportHandler()
  {
    return null;
  }
  public ZDnDImportHandler getDnDImportHandler()
  {
    return null;
  }

  /**
   * The row count is the source size and is read on every call, so it changes as soon as the
   * source list changes.
   */
  private int getRowCount()
  {
    return getSource().getElementCount();
  }

  private int getColumnCount()
  {
    return getDefinition().getElementCount();
  }

  /**
   * The column's "Data" entry is the placeholder model the Cursor shows while on the definition or
   * when a row yields no cell for that column.
   */
  private ZModel getDefinitionElementAt(int column)
    throws IndexOutOfBoundsException
  {
    return ((ZKeyedListModel<?>)getDefinition().getElementAt(column)).getElement(idData);
  }

  private ZListModel<?> getDefinition()
  {
    return (ZListModel<?>)getReferenceContent(pr_definition);
  }

  private ZListModel<?> getElementAt(int row)
    throws IndexOutOfBoundsException
  {
    return (ZListModel<?>)getSource().getElementAt(row);
  }

  /**
   * Asks the source ZList to free the link at the row. An out-of-range index, such as -1 while a
   * cursor is still on the definition, and a source that is not a ZList are both silently ignored.
   */
  private void freeElementAt(int row) {
    try {
      ((ZList)getSource()).freeLink(row, false);
    } catch(IndexOutOfBoundsException e) {}
    catch(ClassCastException e) {}
  }

  public ZModel getElementAt(int row, int column)
    throws IndexOutOfBoundsException
  {
    // The row list and the column's "Path" entry, cast to StructuredName, are handed to
    // ZTreeReference.select. A column index outside the definition throws from the definition
    // lookup before select is reached.
    return ZTreeReference.select(getElementAt(row),
      (StructuredName)((ZKeyedListModel<?>)getDefinition().getElementAt(column)).
      getElement(idPath));
  }

  private ZListModel<?> getSource()
  {
    return (ZListModel<?>)getReferenceContent(pr_source);
  }

  private ZPersObjectReference pr_source;
  private ZPersObjectReference pr_definition;
  private ZPersObjectReference pr_modelAttributes;
  /**
   * Bit mask of allowed selection kinds, tested with & in each select method.
   */
  private byte supportedSelectionTypes = NO_SELECTION;
  private byte currentSelectionType = NO_SELECTION;
  /**
   * selectedRow and selectedColumn are -1 when nothing is selected on that axis. A row selection
   * leaves the column value as it was, and the reverse.
   */
  private int selectedRow = -1;
  private int selectedColumn = -1;
  /**
   * Created lazily by the first RowListener constructor and keyed by the row index as a string; it
   * holds one entry per source row only while outside listeners are registered.
   */
  private ZKeyedList<RowListener> listenerList;
  private static ZIdentifierModel idData = ZConstantString.getConstant("Data");
  private static ZIdentifierModel idPath = ZConstantString.getConstant("Path");

  /**
   * Cursor is a list of one ZReference per column. Moves re-point the targets of these same
   * ZReference objects, so a holder of getElementAt(i) sees the new row's cell without fetching
   * again.
   */
  private class Cursor extends ZComplexType implements ZHomogeneousListCursorModel
  {
    public Cursor(ZHomogeneousListFromCellList source)
    {
      super();
      // pr_source must be set before the array is sized, because getElementCount reaches the
      // column count through getList.
      this.pr_source = getNewReference(source);
      array = new ZPersObjectReference[getElementCount()];
      for (int i=0; i<array.length; i++)
      {
        // Each column wrapper is a ZReference built from the identifier of the matching definition
        // entry.
        array[i] = getNewReference(new ZReference(getDefinition().getElementAt(i).
          getZIdentifier()));
      }
      // A new cursor starts on the definition with position -1, showing each column's "Data"
      // placeholder.
      moveToDefinition();
    }

    public int getListElementCount()
    {
      return getList().getRowCount();
    }

    /**
     * Cursor is pointing to a dummy element, formed by the definition.
     */
    public void moveToDefinition()
    {
      this.currentPosition = -1;
      for (int i=0; i<array.length; i++)
      {
        ((ZReference)getReferenceContent(array[i])).
          setTarget(getList().getDefinitionElementAt(i));
      }
    }

    public void moveTo(int position)
      throws IndexOutOfBoundsException
    {
      // Only real rows are accepted here; returning to the definition position is done with
      // moveToDefinition.
      if (position<0 || position >= getListElementCount()) {
          throw new IndexOutOfBoundsException(Integer.toString(position));
      }
      // The row being left is freed in the source before the position changes. On the first move
      // the position is -1, which freeElementAt ignores.
      getList().freeElementAt(this.currentPosition);
      this.currentPosition = position;
      for (int i=0; i<array.length;i++)
      {
        ZModel cell = getList().getElementAt(this.currentPosition,i);
        // A missing cell falls back to the column's "Data" placeholder, so a column reference
        // always has a target after a move.
        if (cell==null) {
          cell = getList().getDefinitionElementAt(i);
        }
        ((ZReference)getElementAt(i)).setTarget(cell);
      }
    }

    public int getElementCount()
    {
      // The column count is read live from the definition, while the array length was fixed when
      // the cursor was built.
      return getList().getColumnCount();
    }

    public ZModel getElementAt(int index)
      throws IndexOutOfBoundsException
    {
      return (ZModel)getReferenceContent(array[index]);
    }

    public Enumeration<ZModel> elements()
    {
      return new Enumerator();
    }

    public byte getModelType()
    {
      // A cursor reports itself as a plain list, because it shows one row rather than the whole
      // table.
      return ZModelTypes.zList;
    }

    private ZHomogeneousListFromCellList getList()
    {
      return (ZHomogeneousListFromCellList)getReferenceContent(pr_source);
    }

    private class Enumerator implements Enumeration<ZModel>
    {
      private int index = 0;

      public Enumerator() {
      }

      public boolean hasMoreElements() {
        return (index < getElementCount());
      }

      public ZModel nextElement()
        throws NoSuchElementException
      {
        // An index past the array's end is turned into NoSuchElementException, as the Enumeration
        // contract requires.
        try {
          return getElementAt(index++);
        } catch (ArrayIndexOutOfBoundsException e) {
          throw new NoSuchElementException();
        }
      }
    }

    private ZPersObjectReference pr_source;
    private ZPersObjectReference[] array;
    private int currentPosition;

    private static final long serialVersionUID = 1;
  }

  /**
   * RowListener listens to every cell of one row and reports any cell change to the owning table
   * as a replace of that row.
   */
  private class RowListener extends ZType implements ModelChangedListener
  {
    public RowListener(ZHomogeneousListFromCellList source, ZListModel<?> rowList, int rowIndex)
    {
      super();
      this.source = source;
      this.rowList = rowList;
      this.rowIndex = rowIndex;
      // The ID built here from the row index string matches the key the outer class passes to
      // getElement, and the key remove() passes to removeElementAt.
      initializeID(ZConstantString.getConstant(String.valueOf(rowIndex)));
      if (listenerList==null) {
        listenerList = new ZKeyedList<RowListener>();
      }
      listenerList.put(this);
      interestingModels = new ZList<ZModel>();
      for (int i=0;i<rowList.getElementCount(); i++) {
        ZModel element = rowList.getElementAt(i);
        interestingModels.addElement(element);

        element.addModelChangedListener(this);
      }
    }

    public void remove() {
      // Detaches from the cells the row list holds now; for a replaced or removed row, this is the
      // old row list kept in the field.
      for (int i=0;i<rowList.getElementCount(); i++) {
        rowList.getElementAt(i).removeModelChangedListener(this);
      }
      interestingModels = null;
      if (listenerList!=null) {
        listenerList.removeElementAt(ZConstantString.getConstant(String.valueOf(rowIndex)));
      }
    }

    public void modelChanged(ModelChangedEvent e) {
      /* a change of a cell is passed on as replacement of the whole row */
      ZListModel<?> element = source.getElementAt(rowIndex);
      source.modelChanged(ListModelChangedEventImpl.createTypeReplace(this,rowIndex,element,element));
    }

    private ZHomogeneousListFromCellList source;
    private int rowIndex;
    private ZListModel<?> rowList;
    private ZList<ZModel> interestingModels;

    private static final long serialVersionUID = 1L;
  }

static final long serialVersionUID = 1;

}
