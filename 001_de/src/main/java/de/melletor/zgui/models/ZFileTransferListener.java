/*
 * Callbacks for ZFileTransferModel events: a chosen save path or directory, loaded files with
 * their bytes, a completed save, and a cancelled action.
 */
package de.melletor.zgui.models;

public interface ZFileTransferListener {


 public void selectedFileToSave(ZFileTransferModel source, String path);

 public void loadedFile(ZFileTransferModel source,String filename, byte[] content);

 public void selectedDirToSaveFiles(ZFileTransferModel source, String dir);

 public void loadedFiles(ZFileTransferModel source,String[] filename, byte[][] content);

 public void saveComplete(ZFileTransferModel source);

 public void canceledAction(ZFileTransferModel source);

}
