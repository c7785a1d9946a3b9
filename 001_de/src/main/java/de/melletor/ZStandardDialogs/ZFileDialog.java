/*
 * Runs a blocking file open/save dialog whose state lives in models that a view layer shows: a
 * roots choice list, a filter choice list, the current directory name, the chosen file name and a
 * file table. show() fills in a default filter and directory, builds the table, connects this
 * model through the invoker and then waits on this object until doMthdConfirm or doMthdCancel
 * clears the connected flag and calls notifyAll. Selection events from the roots list, filter list
 * and file table arrive through modelChanged and change the directory, the filter or the file
 * name. The doMthd methods act on the file system relative to the current directory, and each one
 * that changes it rebuilds the table.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.Event.SingleSelectionChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.opint.persistent.views.ViewLibraryImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements a file Opener or Save Dialog.
 */
public class ZFileDialog extends ZComposite implements ModelChangedListener
{

  private static final long serialVersionUID = 1L;
  private static final Log _logger = LogFactory.getLog(ZFileDialog.class);

  /**
   * Mode bits that can be combined. FOLDERSONLY (0x30) contains the ENABLEFOLDERSEL bit (0x10), so
   * folders-only mode also allows a folder to be confirmed.
   */
  public static final int LOAD = 0x1;
  public static final int SAVE = 0x2;
  public static final int NODETAILS = 0x4;
  public static final int NOCREATE = 0x8;
  public static final int ENABLEFOLDERSEL = 0x10;
  public static final int FOLDERSONLY = 0x30;

  /**
   * Current mode bit set. Every check tests single bits except getViewDesign and the overwrite
   * check in doMthdConfirm, which compare the whole value with SAVE.
   */
  private int modeex = LOAD;
  private ZFileDialog_FastTable ft = null;

  /**
   * Set by doConfirm and cleared by doMthdCancel. Callers read it through isConfirmed after show
   * returns.
   */
  private boolean confirmed = false;
  /**
   * show waits while this is true. doConfirm and doMthdCancel set it to false before notifyAll
   * wakes the waiting thread.
   */
  private boolean connected = false;

  private ZList<ZConstantString> filterList = null;
  private ZSingleSelectionListWrapper filterListWrapper = null;
  /**
   * Parallel to filterList: entry i holds the raw filter array for the list text at index i, so a
   * selection index from filterListWrapper can be used directly on this vector. Each array holds a
   * label at index 0 and file extensions from index 1 on.
   */
  private Vector<String[]> filterVect = new Vector<String[]>();
  /**
   * The active filter array, in the label-then-extensions form.
   */
  private String[] filter = null;
  /**
   * The directory as a File, kept in step with the directoryName model that the view shows.
   */
  private File directory = null;
  private ZString directoryName = null;
  private ZString _fileName = null;

  private String directoryNameString = null;
  /**
   * Last file name read from the model. doMthdUpperFolder uses it to restore the name after it
   * moves up.
   */
  private String fileNameString = null;

  /**
   * Holds the result of getRoots. rootsList shows the same paths after a leading empty entry, so
   * list index i+1 matches roots[i].
   */
  private File[] roots;
  private ZList<ZConstantString> rootsList = null;
  private ZSingleSelectionListWrapper rootsListWrapper = null;

  private ZMethodInvoker invoker = null;

  private static ZIdentifierModel ROOTSLIST = ZConstantString.getConstant("rootsList");
  private static ZIdentifierModel ROOTSLISTWRAPPER = ZConstantString
      .getConstant("rootsListWrapper");
  private static ZIdentifierModel FILTERLIST = ZConstantString.getConstant("filterList");
  private static ZIdentifierModel FILTERLISTWRAPPER = ZConstantString
      .getConstant("filterListWrapper");

  static String modelName = "ZFileDialog";

  /**
   * Calls initialize with the given mode. The title argument is not used here.
   */
  public ZFileDialog(ZMethodInvoker invoker, int mode, ZString title)
  {
    this.invoker = invoker;
    initialize(mode);
  }

  public ZFileDialog(ZMethodInvoker invoker)
  {
    this(invoker, LOAD, new ZString("Open File"));
  }

  public ZFileDialog(ZMethodInvoker invoker, ZString title)
  {
    this(invoker, LOAD, title);
  }

  public ZFileDialog(ZMethodInvoker invoker, int modeex)
  {
    this.invoker = invoker;
    initialize(modeex);
  }

  /**
   * Initialize function with only the mode given. It is called from the
   * constructor !
   * 
   * @param mode
   */

  protected void initialize(int mode)
  {

    // Names doMthdCancel as the cancel method in the object properties, so a cancel action from
    // the view closes the dialog the same way as the cancel button.
    ZObjectPropertiesImpl props = new ZObjectPropertiesImpl();
    props.setCancelMethodName("doMthdCancel");
    setObjectProperties(props);
    ft = new ZFileDialog_FastTable(this);
    // Registers this dialog for the table's events. A row selection reaches modelChanged and
    // copies that file name into the file name model.
    ft.addModelChangedListener(this);

    // init some values
    setModeEx(mode);
    // find view and register it:
    buildViewModel();
    _fileName = new ZString("");
    directoryName = new ZString("");

    // create the roots list
    roots = getRoots();
    rootsList = new ZList<ZConstantString>(ROOTSLIST);

    // Index 0 holds an empty entry. modelChanged ignores root selection changes to or from index
    // 0.
    rootsList.addElement(ZConstantString.getConstant(""));
    for (int i = 0; i < roots.length; i++) {
      String rootName = roots[i].getPath();
      rootsList.addElement(ZConstantString.getConstant(rootName));
    }

    rootsListWrapper = new ZSingleSelectionListWrapper<ZConstantString>(ROOTSLISTWRAPPER,
        rootsList);
    rootsListWrapper.addModelChangedListener(this);

    // create the filter list
    filterList = new ZList<ZConstantString>(FILTERLIST);
    filterListWrapper = new ZSingleSelectionListWrapper<ZConstantString>(FILTERLISTWRAPPER,
        filterList);
    filterListWrapper.addModelChangedListener(this);
  }

  /**
   * Find view for this class and register it.
   */
  protected void buildViewModel()
  {
    // The view library is a shared singleton, so each view design is registered only once per
    // process. Later dialogs with the same design skip the lookup.
    ViewLibraryImpl viewLibrary = ViewLibraryImpl.getInstance();
    String viewDesign = getViewDesign();
    if (viewLibrary.getViewSetting(viewDesign) == null) {
      // if not already registered then determine view and register it:
      URL url = viewLibrary.getURL(viewDesign);
      if (url != null) {
        try {
          viewLibrary.registerViewFromUrl(url, viewDesign);
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println("ERROR: cannot register view for class " + ZFileDialog.class.getName()
              + " with view design " + viewDesign);
        }
      }
    }
  }

  protected void buildFileTable()
  {
    // Clears the table selection before the table is refilled, so a row index from the old listing
    // does not carry over to the new one.
    ft.deselect(null);
    // The second argument asks for details exactly when the NODETAILS bit is clear.
    ft.buildFileTable(directory, ((modeex & NODETAILS) == 0));
    // send event to view layer
    fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
        "FileTable"));
  }

  /**
   * Decides whether a file name passes the active filter. With FOLDERSONLY set, no name passes.
   * With no filter, or with "*" as the first extension, every name passes. Otherwise the name must
   * end with "." plus one of the extensions, ignoring case. For example, with {"Text","txt"},
   * "A.TXT" passes and "a.txt.bak" does not.
   */
  protected boolean checkFilter(String checkName)
  {
    boolean check = false;
    if ((modeex & FOLDERSONLY) == FOLDERSONLY)
      check = false;
    else if (filter == null)
      check = true;
    else if ("*".equals(filter[1]))
      check = true;
    else {
      // check file extension:
      for (int i = 1; i < filter.length; i++)
        if (checkName.toLowerCase().endsWith("." + filter[i].toLowerCase()))
          check = true;
    }
    return check;
  }

  public void show()
  {
    _logger.debug("Starting ZFileDialog");
    // Folders-only mode always adds a "Folders Only" filter whose one extension is empty.
    // Otherwise an "All Files" filter with "*" is added only when the caller added no filter.
    if ((modeex & FOLDERSONLY) == FOLDERSONLY) {
      ZString[] defaultFilter = { new ZString("Folders Only"), new ZString("") };
      addFileNameFilter(defaultFilter);
    }
    else if (filter == null) {
      ZString[] defaultFilter = { new ZString("All Files"), new ZString("*") };
      addFileNameFilter(defaultFilter);
    }
    // "." means the process working directory. setDirectory turns it into an absolute File.
    if (directory == null)
      setDirectory(new ZString("."));
    // The first filter added becomes active. This is the caller's first filter when one was added,
    // and the default one otherwise.
    filter = filterVect.elementAt(0);

    buildFileTable();

    // Calls setDirectory again with the current name, so the roots list selects the root of the
    // directory now shown.
    setDirectory(this.getAttrDirectory());
    filterListWrapper.setSelection(0);
    connected = true;
    invoker.connectModel(this, new ZModelContext("STANDARD", true));
    // Blocks the calling thread until a confirm or cancel handler clears connected and calls
    // notifyAll. The loop waits again after any wake-up that finds connected still true.
    synchronized (this) {
      while (connected)
        try {
          wait();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }

  /**
   * get the file filter array in the structured form (one string for each part
   * between separators).
   * 
   * @return ZString[] filter
   */

  public ZString[] getFileNameFilter()
  {
    // Returns copies of the active filter's strings, in the same label-then-extensions order.
    ZString[] filterZ = new ZString[filter.length];
    for (int i = 0; i < filter.length; i++)
      filterZ[i] = new ZString(filter[i]);
    return filterZ;
  }

  /**
   * add a file filter given in the structured form (one string for each part
   * between separators).
   * 
   * @param newFilterArray
   */

  public void addFileNameFilter(ZString[] newFilterArray)
  {
    // The new filter also becomes the active one at once, and it is added to both filterVect and
    // filterList so that their indexes stay equal.
    this.filter = new String[newFilterArray.length];
    for (int i = 0; i < newFilterArray.length; i++)
      this.filter[i] = newFilterArray[i].getStringValue();
    filterVect.addElement(filter);
    filterList.addElement(getFileFilterText(filter));
  }

  public int getModeEx()
  {
    return modeex;
  }

  /***************************************************************************
   * Set the default directory.<BR>
   * 
   * @param dir the name of the new default directory
   **************************************************************************/
  public void setDirectory(ZConstantString dir)
  {
    setDirectory(new ZString(dir.getStringValue()));
  }

  /**
   * A name that is null or is not an existing directory is ignored, and nothing changes. Otherwise
   * the directory becomes absolute, and its root is found by walking up from the canonical path.
   * For example, /home/u goes to /home and then to /, whose parent is null, so the root is "/". If
   * that root is in the roots list, its entry is selected, and the displayed directory name is set
   * to the canonical path.
   */
  public void setDirectory(ZString dir)
  {
    File newdirectory;
    try {
      newdirectory = new File(dir.getStringValue());
      if (!newdirectory.isDirectory())
        return;
    } catch (NullPointerException e) {
      return;
    }
    directory = new File(newdirectory.getAbsolutePath());
    String parent;
    try {
      parent = directory.getCanonicalPath();
    } catch (IOException e) {
      parent = directory.getAbsolutePath();
      _logger.error("Cant get canonical path due to IOException -> take absolute path!!", e);
    }
    File tmpDir = directory;
    while (parent != null) {
      tmpDir = new File(parent);
      parent = tmpDir.getParent();
    }
    ZConstantString rootName = ZConstantString.getConstant(tmpDir.getPath());
    boolean found = false;
    // The loop stops at the first match. If no root matches, the current roots selection stays as
    // it is.
    for (int i = 0; i < rootsList.getElementCount() && !found; i++) {
      String pathString = rootName.getStringValue();
      String listPathString = rootsList.getElementAt(i).getStringValue();
      if (pathString.equals(listPathString)) {
        found = true;
        rootsListWrapper.setSelection(i);
      }
    }
    try {
      directoryNameString = directory.getCanonicalPath();
    } catch (IOException e) {
      directoryNameString = directory.getAbsolutePath();
      _logger.error("Absolute path instead of canonical!", e);
    }
    // Changes the value through the invoker, which lets the view layer see the change. The plain
    // setStringValue used for the file name does not take the invoker.
    directoryName.setNewValue(invoker, directoryNameString);
  }

  /***************************************************************************
   * Set default file name.<BR>
   * 
   * @param file the name of the new filename
   **************************************************************************/

  public void setFileName(ZString file)
  {
    setFileName(file.getStringValue());
  }

  private void setFileName(String name)
  {
    // A null name is stored as the empty string, so the model never holds null.
    if (name == null) {
      _fileName.setStringValue("");
    }
    else
      _fileName.setStringValue(name);
  }
  
  public void setModeEx(int newmode)
  {
    this.modeex = newmode;
    // LOAD wins when both LOAD and SAVE are given: SAVE is taken off, so 0x3 becomes 0x1.
    if (((newmode & SAVE) == SAVE) && ((newmode & LOAD) == LOAD))
      modeex -= SAVE;
  }

  public ZString getAttrDirectory()
  {
    return directoryName;
  }

  public ZFileDialog_FastTable getAttrFileTable()
  {
    return this.ft;
  }

  public ZString getAttrFileName()
  {
    return _fileName;
  }

  /**
   * Resolves the chosen name against the current directory. An absolute name is used as it stands,
   * following java.io.File.
   */
  public ZString getAbsoluteFilePath()
  {
    fileNameString = _fileName.getStringValue();
    File file = new File(directory, fileNameString);
    String filePath = file.getAbsolutePath();
    return new ZString(filePath);
  }
  
  public File getFile()
  {
    fileNameString = _fileName.getStringValue();
    File file = new File(directory, fileNameString);
    return file;
  }
  
  /**
   * Builds the text shown in the filter list. For example, {"Text","txt","log"} gives "Text  (
   * *.txt *.log )". A null filter gives an empty string.
   */
  private ZConstantString getFileFilterText(String[] filter)
  {
    String filterString = "";
    if (filter != null) {
      filterString = filter[0] + "  (";
      for (int i = 1; i < filter.length; i++)
        filterString = filterString + " *." + filter[i];
      filterString = filterString + " )";
    }
    return ZConstantString.getConstant(filterString);
  }

  public ZSingleSelectionListWrapper getAttrFilterList()
  {
    return filterListWrapper;
  }

  public ZSingleSelectionListWrapper getAttrRoots()
  {
    return rootsListWrapper;
  }

  /**
   * change to the parent directory of current directory.
   */
  public void doMthdUpperFolder(ZMethodInvoker invoker)
  {
    // Does nothing at a root, where getParent is null. This path does not update the roots
    // selection, because it sets the fields directly instead of calling setDirectory.
    String parentName = directory.getParent();
    if (parentName != null) {
      directoryNameString = parentName;
      directoryName.setNewValue(invoker, directoryNameString);
      directory = new File(directoryNameString);
      setFileName(fileNameString);
      buildFileTable();
    }
  }

  public void doMthdNewFolder(ZMethodInvoker invoker)
  {
    // With NOCREATE set, creating, renaming and deleting are all disabled.
    if ((modeex & NOCREATE) == NOCREATE)
      return;

    ZString newFolderName = new ZString("new Folder");
    ZConstantString message = ZConstantString.getConstant("Name for new Folder:");
    // Asks the user for a name with a modal input dialog. The folder is made only if the input is
    // accepted. A name that already exists makes mkdir return false without an error, and the
    // table is rebuilt either way.
    InputDialog indlg = new InputDialog(invoker, "", message, newFolderName);
    if (indlg.isInputValid())
      try {
        File newdirectory = new File(directory, ((ZString) indlg.getAttrInput()).getStringValue());
        newdirectory.mkdir();
        buildFileTable();
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * If the typed or selected name is a directory under the current one, the dialog moves into it
   * and clears the file name. Otherwise it keeps the name and only refreshes the table.
   */
  public void doMthdChangeFolder(ZMethodInvoker invoker)
  {
    String newdir;
    String newfileNameString = _fileName.getStringValue();
    File newFile = new File(directory, newfileNameString);
    fileNameString = newfileNameString;
    if (newFile.isDirectory()) {
      try {
        newdir = newFile.getCanonicalPath();
      } catch (IOException e) {
        newdir = newFile.getAbsolutePath();
        _logger.error("Canonical path not found", e);
      }
      setDirectory(new ZString(newdir));
      setFileName("");
    }
    else {
      setFileName(fileNameString);
    }
    ft.deselect(null);
    buildFileTable();
  }

  public void doMthdRename(ZMethodInvoker invoker)
  {
    if ((modeex & NOCREATE) == NOCREATE)
      return;

    // Renames the file selected in the table, not the name in the text field. The table is rebuilt
    // only when the input dialog is accepted.
    ZString oldfileName = ft.getSelectedFileName();
    if (oldfileName != null) {
      String oldfileNameString = oldfileName.getStringValue();
      ZConstantString message = ZConstantString.getConstant("Rename   " + oldfileNameString
          + "    to:");
      InputDialog indlg = new InputDialog(invoker, "", message, new ZString(oldfileNameString));
      if (indlg.isInputValid()) {
        try {
          File changeFile = new File(directory, oldfileNameString);
          File newFile = new File(directory, ((ZString) indlg.getAttrInput()).getStringValue());
          changeFile.renameTo(newFile);
        } catch (Exception e) {
          e.printStackTrace();
        }
        buildFileTable();
      }
    }
  }

  public void doMthdDelete(ZMethodInvoker invoker)
  {
    if ((modeex & NOCREATE) == NOCREATE)
      return;

    // Deletes the name in the file name field, resolved against the current directory, only if it
    // exists and the user confirms.
    String delfilename = _fileName.getStringValue();

    File delFile = new File(directory, delfilename);
    if (delFile.exists()) {
      OkCancelDialog okCancel = new OkCancelDialog(invoker, "Are You Sure ?", ZConstantString
          .getConstant("Really delete " + delfilename + " ?"));
      if (okCancel.isInputValid()) {
        delFile.delete();
        buildFileTable();
      }
    }
  }

  public void doMthdDetails(ZMethodInvoker invoker)
  {
    // XOR flips the NODETAILS bit, so each call switches between the detailed and the plain table.
    modeex = modeex ^ NODETAILS;
    buildFileTable();
  }

  public void doMthdConfirm(ZMethodInvoker invoker)
  {
    File newFile = new File(directory, _fileName.getStringValue());

    // Unless folder selection is enabled, confirming a directory name moves into that directory
    // and leaves the dialog open.
    if (mustChangeFolder(newFile))
      doMthdChangeFolder(invoker);
    else {

      if (_fileName != null) {
        // Asks before overwriting only when the mode is exactly SAVE and the file exists. If the
        // user declines, the dialog stays connected.
        if (getModeEx() == SAVE && newFile.exists()) {
          String text = "Really overwrite file " + this._fileName.getStringValue() + " ?";
          OkCancelDialog okCancel = new OkCancelDialog(invoker, "Are You Sure ?", ZConstantString
              .getConstant(text));
          if (!okCancel.isInputValid())
            return;
        }
      }
      doConfirm(invoker);
      // Disconnects the model and wakes the thread waiting in show. doConfirm has already cleared
      // connected, so the wait loop ends.
      synchronized (this) {
        invoker.disconnectModel(this);
        this.notifyAll();
      }
    }
  }

  /**
   * Does not confirm directly. It fires an event that asks the view layer to call doMthdConfirm on
   * this dialog with an invoker.
   */
  void callDoMthdConfirm()
  {
    MiscellaneousEventImpl ev = new MiscellaneousEventImpl(this, MiscellaneousEvent.typeNeedInvoker);
    ev.setMethodName("doMthdConfirm");
    ev.setTarget(this);
    fireModelChangedEvent(ev);
  }

  private boolean mustChangeFolder(File newFile)
  {
    return ((modeex & ENABLEFOLDERSEL) != ENABLEFOLDERSEL)
        && (newFile != null && newFile.isDirectory());
  }

  // creates the chosen file (adding the filter extension if missing) unless it exists
  void doConfirm(ZMethodInvoker invoker)
  {
    File newFile = new File(directory, _fileName.getStringValue());
    confirmed = true;
    connected = false;
    try {
      if (newFile.exists())
        return;
      fileNameString = newFile.getName();
      _logger.debug("name: " + fileNameString);

      // A name with no dot, or with a dot only at index 0 such as ".profile", gets the active
      // filter's first extension unless that extension is "*" or empty. For example, "report" with
      // {"Text","txt"} becomes "report.txt". If that file exists, nothing is created.
      if (fileNameString.lastIndexOf('.') <= 0 && !filter[1].equals("*") && filter[1].length() > 0) {
        _logger.debug("no Extension for" + fileNameString);
        fileNameString = fileNameString + "." + filter[1];
        System.out.println("set to " + fileNameString);
        newFile = new File(directory, fileNameString);
        if (fileNameString == null)
          throw new NullPointerException();
        setFileName(fileNameString);
        if (newFile.exists())
          return;
      }

      if ((modeex & NOCREATE) == NOCREATE)
        return;

      // Creates an empty file (or a folder in FOLDERSONLY mode) so the chosen path exists. An
      // existing file is never truncated here, because of the exists checks above.
      if ((modeex & FOLDERSONLY) == FOLDERSONLY) {
        newFile.mkdir();
        return;
      }
      // Opening and closing the stream creates an empty file. Exceptions are printed and not
      // passed on, so the dialog still counts as confirmed.
      FileOutputStream output = new FileOutputStream(newFile);
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void doMthdCancel(ZMethodInvoker invoker)
  {
    _logger.debug("DoMthdCancel : " + invoker);
    // Leaves the file name model as it is. Callers should check isConfirmed before they use
    // getFile.
    confirmed = false;
    connected = false;
    synchronized (this) {
      invoker.disconnectModel(this);
      this.notifyAll();
    }
  }

  public boolean isConfirmed()
  {
    return confirmed;
  }

  /**
   * Sends each selection event by its source: the roots list changes the directory, a file table
   * row sets the file name, and the filter list changes the active filter and rebuilds the table.
   */
  @Override
  public void modelChanged(ModelChangedEvent event)
  {

    if ((event.getSource().getZIdentifier() == ROOTSLISTWRAPPER)
        && (event instanceof SingleSelectionChangedEventImpl)) {
      // A change to or from the empty entry at index 0 is ignored. For example, going from index 2
      // to index 1 changes the directory, while going from 0 to 1 does not.
      if (((SingleSelectionChangedEvent) event).getNewSelection() != 0
          && ((SingleSelectionChangedEvent) event).getOldSelection() != 0) {
        setDirectory(rootsList.getElementAt(rootsListWrapper.getSelection()));
        buildFileTable();
      }
    }

    else if ((event.getSource() instanceof ZFileDialog_FastTable)
        && (event instanceof SingleSelectionChangedEventImpl)) {
      try {
        int selection = ((SingleSelectionChangedEvent) event).getNewSelection();
        ZString newValue =ft.getFileNameAt(selection);
        setFileName(newValue.getStringValue());
        fileNameString = _fileName.getStringValue();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    else if ((event.getSource().getZIdentifier() == FILTERLISTWRAPPER)
        && (event instanceof SingleSelectionChangedEventImpl)) {
      // The selection index is used directly on filterVect, which depends on filterVect and
      // filterList having been filled in the same order.
      filter = filterVect.elementAt(((SingleSelectionChangedEvent) event).getNewSelection());
      buildFileTable();
    }

  }

  /**
   * @return view design depending on mode (open or save).
   */
  @Override
  public String getViewDesign()
  {
    // Only the exact value SAVE chooses the save design. SAVE with any other flag added, such as
    // NODETAILS, gets the open design.
    if (getModeEx() == ZFileDialog.SAVE) {
      return "de.melletor.ZStandardDialogs.ZFileDialogSave";
    }
    else {
      return "de.melletor.ZStandardDialogs.ZFileDialogOpen";
    }
  }

  public boolean getDetailMode()
  {
    return (modeex & NODETAILS) != NODETAILS;
  }

  /**
   * @return the list of all roots for roots choice list.
   */
  public File[] getRoots()
  {

    // Windows is recognised by a backslash separator. The list holds A:\ without a check, then
    // each of C:\ to Z:\ that exists, in letter order. With a slash separator the only root is
    // "/", returned when it exists as a directory, and null otherwise. Any other separator gives
    // null.
    Vector<File> rootsVector = new Vector<File>();

    // first check if windows
    if (File.separatorChar == '\\') {

      // always add the floppy (without testing)
      WindowsFloppy floppy = new WindowsFloppy();
      rootsVector.addElement(floppy);

      // check if C-Z are used
      for (char c = 'C'; c <= 'Z'; c++) {
        char[] device = { c, ':', '\\' };
        String deviceName = new String(device);
        File deviceFile = new File(deviceName);

        if (deviceFile != null && deviceFile.exists()) {
          rootsVector.addElement(deviceFile);
        }
      }

      File[] roots = new File[rootsVector.size()];
      rootsVector.copyInto(roots);
      return roots;
    }

    // now check for unix or linux
    else if (File.separatorChar == '/') {
      File[] roots = new File[1];
      roots[0] = new File("/");
      if (roots[0].exists() && roots[0].isDirectory()) {
        return roots;
      }
      return null;

    }
    // none of above
    else {
      return null;
    }
  }

  /**
   * A File fixed to A:\, so the floppy drive is listed without first checking that it exists.
   */
  class WindowsFloppy extends File
  {

    private static final long serialVersionUID = 1L;

    public WindowsFloppy()
    {
      super("A:\\");
    }

  }

}
