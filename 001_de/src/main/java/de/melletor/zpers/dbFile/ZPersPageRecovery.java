/*
 * Keeps an array of recovery file objects, one per configured slot, and hands them out to
 * transactions. Every slot gets the same kind of file, chosen from the database's recovery mode:
 * full, none or transaction. The constructor builds the array from the configured count. update()
 * grows or shrinks the array whenever that count changes, holding the page's sync monitor while it
 * does. getRecoveryFile() finds a free file and binds it to a global transaction. writeToDb() and
 * cancelWriteToDb() then reach that file again through its instance id.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.SyncMonitor;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.dbFile.backup.ZPersRollForward;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * This controls all recovery files.
 */
public class ZPersPageRecovery implements Observer {
  private ZPersPage _page;
  private ZPersPageTool _tool;
  private ZPersRollForward _rollForward;
  private ValueCompound _vc;
  /**
   * A file's position in this array is also its instance id, because each file is built with its
   * own index.
   */
  private ZPersPageRecoveryFile[] _recoveryFiles;
  /**
   * Configured slot count, 1 to 1000 with a default of 10; changes to it drive update().
   */
  private ValueInt _fileCount;

  protected ZPersPageRecovery(ZPersPage page, ZPersPageTool tool,
                              ZPersRollForward rollForward,
                              ValueCompound parentVal) throws
      ZPersException, IOException {
    _page = page;
    _tool = tool;
    _rollForward = rollForward;

    _vc = ValueCompound.getValue("Recovery File List",
                                 parentVal, "List of recovery files",
                                 "This component controls all recovery files",
                                 (byte) 4, 4);

    _fileCount = ValueInt.getValue("Recovery File Count", _vc,
          "Maximum number of recovery files used",
          "This reports and set the count of recovery files used.\n" +
          "A raise of this value makes no problem.\n" +
          "If you lower this value then the minimal value possible\n" +
          "to set is the maximum file currently in use.\n" +
          "Good settings here are :\n\n" +
          "1   : if no 2 phase commit is used\n" +
          "10  : for only local 2 phase commits without large waittimes\n" +
          "100 : for systems with global 2 phase commits and longer waittimes\n\n" +
          "A value greater then 100 can make sense in special cases, but will result\n" +
          "in a extensive use of diskmemory and filedescriptors.",
          (byte) 4, 1, true, null, 10, 1, 1000);
  // Registering here makes every later change of the count call update(), which resizes the array.
  _fileCount.getObservable().addObserver(this);

    // The array is sized once from the count as it stands now; after that, only update() replaces
    // it.
    _recoveryFiles = new ZPersPageRecoveryFile[_fileCount.get()];
    for (int i = 0; i < _fileCount.get(); i++) {
      if (_page.getDb().isFullRecovery()) {
        // Each mode branch passes the loop index as the instance id, so a file's id matches its
        // slot.
        _recoveryFiles[i] = new ZPersPageRecoveryFileFull(_page, _tool, _rollForward, i, _vc);
      }
      else if (_page.getDb().isNoRecovery()) {
        _recoveryFiles[i] = new ZPersPageRecoveryFileNo(_page, _tool);
      }
      else if (_page.getDb().isTransactionRecovery()) {
        _recoveryFiles[i] = new ZPersPageRecoveryFileTransaction(_page, _tool, _rollForward, i, _vc);
      }
    }
  }

  /**
   * Reports the instance count of recovery file objects
   * @return int value.
   */
  public int getFileCount() {
    return _fileCount.get();
  }

  /**
   * This adapts the list of recovery files to the configured count.
   */
  public void update(Observable observable, Object source) {
    // Returns without locking when nothing changed. This includes the call that follows a shrink
    // which stopped early and stored the length it kept as the new count.
    if (_fileCount.get() == _recoveryFiles.length) {
      return;
    }

    // The page monitor is held for the whole resize so the array is not swapped while another
    // caller is using it; finally always frees it.
    SyncMonitor sync = _page.getSyncMonitor();
    sync.getMonitor();
    ZPersPageRecoveryFile[] newRecoveryFiles = null;

    try {
      int nsize = _fileCount.get();
      int i;
      boolean ok;
      // Shrinking works from the highest slot downwards and stops at the first file that refuses
      // deletion, because that file is still in use or bound to a transaction.
      if (nsize <= _recoveryFiles.length) {
        // Shrink the size

        for (i = _recoveryFiles.length - 1; i >= nsize; i--) {
          ok = _recoveryFiles[i].delete();
          if (!ok) {
            // Example: 10 files and a new count of 3. Slots 9, 8 and 7 delete, but slot 6 refuses,
            // so nsize becomes 7 and slots 0 to 6 are kept.
            nsize = i + 1;
            break;
          }
        }

        newRecoveryFiles = new ZPersPageRecoveryFile[nsize];

        // copy data from old to new list
        System.arraycopy(_recoveryFiles, 0, newRecoveryFiles, 0,
                         newRecoveryFiles.length);
        _recoveryFiles = newRecoveryFiles;
        // Writes back the size actually reached, which can be larger than the value requested.
        _fileCount.set(nsize);
        return;
      }

      // enlarge the size

      newRecoveryFiles = new ZPersPageRecoveryFile[nsize];

      // copy data from old to new list
      System.arraycopy(_recoveryFiles, 0, newRecoveryFiles, 0,
                       _recoveryFiles.length);
      int oldSize = _recoveryFiles.length;

      // New slots continue the numbering from the old length, so existing files keep their ids and
      // filenames.
      for (i = oldSize; i < nsize; i++) {
        if (_page.getDb().isFullRecovery()) {
          newRecoveryFiles[i] = new ZPersPageRecoveryFileFull(_page, _tool, _rollForward, i, _vc);
        }
        else if (_page.getDb().isNoRecovery()) {
          newRecoveryFiles[i] = new ZPersPageRecoveryFileNo(_page, _tool);
        }
        else if (_page.getDb().isTransactionRecovery()) {
          newRecoveryFiles[i] = new ZPersPageRecoveryFileTransaction(_page, _tool, _rollForward, i, _vc);
        }
      }
      _recoveryFiles = newRecoveryFiles;
    }
    catch (Exception e) {
      // errors are ignored, the list keeps its current state and the count is set back to it
      try {
        // On any failure the array is left unreplaced and the count is reset to its length so the
        // two stay in step.
        _fileCount.set(_recoveryFiles.length);
      }
      catch (Exception e2) {
        // the count keeps its value
      }
    }
    finally {
      sync.freeMonitor();
    }
  }

  /**
   * Scans from slot 0 and returns the first file whose setUsed accepts the transaction, or null
   * when every file is busy.
   */
  protected ZPersPageRecoveryFile getRecoveryFile(long globalTransaction) throws IOException {
    ZPersPageRecoveryFile rf = null;

    for (int i = 0; i < _recoveryFiles.length; i++) {
      if (_recoveryFiles[i].setUsed(globalTransaction)) {
        rf = _recoveryFiles[i];
        break;
      }
    }

    return rf;
  }

  /**
   * The id must be a slot index in the current array; the call is passed straight to that file.
   */
  protected void writeToDb(int recoveryFileId) throws ZPersException {
    _recoveryFiles[recoveryFileId].writeToDb();
  }

  protected void cancelWriteToDb(int recoveryFileId) throws ZPersException {
    _recoveryFiles[recoveryFileId].cancelWriteToDb();
  }
}
