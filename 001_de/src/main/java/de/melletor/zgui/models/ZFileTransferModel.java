/*
 * Sends file-dialog and file-save requests as one byte array and turns the byte replies into
 * ZFileTransferListener callbacks. A request or save method calls startStreams, writes
 * length-prefixed fields after a one-byte message type, then calls stopStreams, which stores the
 * bytes in _byteArray and fires a model-changed event so they can be read through getByteArray.
 * Reply bytes come in through setNewValue or setByteArray. processResponse picks a branch by their
 * first byte and hands the decoded names and contents to a snapshot of the listeners. bos and dos
 * are non-null only between startStreams and stopStreams.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.util.Vector;

public class ZFileTransferModel extends ZChangeable implements ZByteArrayGet, ZByteArraySet, ZPersObjectInterface,Externalizable {
  static final long serialVersionUID=1;
  /**
   * Set only after a successful registration, so a failed attempt is retried by the next
   * constructor that calls registerViewSetting.
   */
  private static boolean _registeredViewSetting=false;
  private static final org.apache.commons.logging.Log _logger = org.apache.commons.logging.LogFactory.getLog(ZFileTransferModel.class);
  /**
   * Message type codes; one of them is the first byte of every outgoing message and is read as the
   * first byte of every reply.
   */
  public static final byte REQUEST_FILE = 1;
  public static final byte REQUEST_FILE_TO_SAVE = 2;
  public static final byte SAVE_FILE = 3;
  public static final byte REQUEST_FILES = 4;
  public static final byte REQUEST_DIR_TO_SAVE_FILES = 5;
  public static final byte SAVE_FILES = 6;
  public static final byte CANCELED_ACTION = 7;
  /**
   * Buffer and writer for the message being built; both are null outside a
   * startStreams/stopStreams pair.
   */
  private ByteArrayOutputStream bos;
  private DataOutputStream dos;
  /**
   * Last finished outgoing message; null before any request, while a new one is being built, after
   * a reply is parsed and after a listener is added.
   */
  private byte[] _byteArray=null;
  private Vector _listeners = new Vector();
  /**
   * Unlike the other constructors, this one does not call registerViewSetting.
   */
  public ZFileTransferModel() {
  }
  public ZFileTransferModel(ZIdentifierModel id) {
    super(id);
    registerViewSetting();
  }
  public ZFileTransferModel(DataInput in) throws IOException {
    super(in);
    registerViewSetting();
  }

  /**
   * Maps this class name to a view setting whose "Template" entry names FileTransferViewImpl;
   * errors are logged and leave the flag false.
   */
  private static void registerViewSetting() {
    if (!_registeredViewSetting) {
      ZKeyedList setting = new ZKeyedList();
      setting.put(new ZString(ZConstantString.getConstant("Template"),de.melletor.zgui.views.FileTransferViewImpl.class.getName()));
      try {
        de.melletor.opint.persistent.views.ViewLibraryImpl.getInstance().registerViewSetting(ZFileTransferModel.class.getName(),new ViewSetting(setting));
        _registeredViewSetting=true;
      } catch (Exception e) {
        _logger.error("Could not register ViewSetting",e);
      }
    }
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    return (new ZFileTransferModel(in));
  }

  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
  }

  protected void readContent(DataInput in) throws IOException {
    super.readContent(in);
  }

  //interface ZByteArrayGet
  public int getArrayLength() {
    // With no pending message getByteArray returns null, and the NullPointerException is turned
    // into a length of 0.
    try {
      return(getByteArray().length);
    } catch (NullPointerException e) {
      return(0);
    }
  }
  public byte getByteValue(int index) throws ArrayIndexOutOfBoundsException {
    try {
      return(getByteArray()[index]);
    } catch (NullPointerException e) {
      // A null array is reported as an out-of-range index, the same as reading past the end of a
      // real array.
      throw new ArrayIndexOutOfBoundsException(index);
    }
  }
  //interface ZByteArrayGet + ZByteArraySet
  public void setByteValue(byte value,int index) throws ArrayIndexOutOfBoundsException {
    // Content can't be written byte by byte or replaced directly; it changes only through the
    // request and save methods or an incoming reply.
    throw new ZLockingException("Method not supported");
  }
  public void setByteArray(byte[] byteArray) {
    throw new ZLockingException("Method not supported");
  }
  public final byte[] getByteArray() {
    return(_byteArray);
  }

  //interface ZByteArraySet
  public void setNewValue(ZMethodInvoker invoker,byte[] newValue) throws ZLockingException,ValueNotAllowedException {
    setByteArray(invoker,newValue);
  }
  public void setByteValue(ZMethodInvoker invoker,byte newValue,int index) throws ZLockingException,ValueNotAllowedException,ArrayIndexOutOfBoundsException {
    throw new ZLockingException("Method not supported");
  }
  public void setByteArray(ZMethodInvoker invoker,byte[] newValue) throws ZLockingException,ValueNotAllowedException {
    // Drops the pending outgoing message first; parsing a reply does not fire a model-changed
    // event itself.
    _byteArray=null;
    // The incoming bytes are a response from the client side
    try {
      ByteArrayInputStream bis = new ByteArrayInputStream(newValue);
      DataInputStream dis = new DataInputStream(bis);
      // Any IOException from parsing, including a rejected length from checkLength, stops the
      // parse, so listeners after that point are not called.
      processResponse(dis);
      dis.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  //interface ZByteArrayGet + ZByteArraySet
  public boolean contentEquals(ZModel obj) {
    if (this==obj) // for all objects/references we have at least equality with ourself
      return(true);
    if ((obj!=null) && ((obj instanceof ZByteArrayGet))) {
      try {
        // Arrays.equals treats two null arrays as equal, so two models with no pending message
        // compare equal.
        return(java.util.Arrays.equals(getByteArray(),((ZByteArrayGet)obj).getByteArray()));
      } catch (NullPointerException e) {}
    }
    return(false);
  }

  public byte getModelType() {
    return(ZModelTypes.zByteArray);
  }

  public void addFileTransferListener(ZFileTransferListener l) {
    // contains uses equals, so the same listener is never held twice and is notified once per
    // reply.
    if (!_listeners.contains(l))
      _listeners.add(l);
  }

  public void removeFileTransferListener(ZFileTransferListener l) {
    _listeners.remove(l);
  }

  private void startStreams(byte msgType) throws IOException {
    // Starting a new message discards any earlier one that was not read, and the type byte always
    // comes first.
    _byteArray=null;
    bos=new ByteArrayOutputStream();
    dos=new DataOutputStream(bos);
    dos.write(msgType);
  }

  private void stopStreams() throws IOException {
    dos.close();
    // _byteArray is assigned before the event fires, so anything the event triggers sees the new
    // message through getByteArray.
    _byteArray=bos.toByteArray();
    bos=null;
    dos=null;
    fireModelChangedEvent();
  }

  /**
   * Requests a readable file and send its content
   * @param dialogTitle
   * @param filterName
   * @param filterExtensions
   * @throws IOException
   */
  public void requestFile(String dialogTitle,String filterName,String[] filterExtensions) throws IOException {
    requestFile(dialogTitle,filterName,filterExtensions,null);
  }

  /**
   * Requests a readable file and send its content
   * @param dialogTitle
   * @param filterName
   * @param filterExtensions
   * @param selectedFile
   * @throws IOException
   */
  public void requestFile(String dialogTitle,String filterName,String[] filterExtensions,String selectedFile) throws IOException {
    sendRequest(REQUEST_FILE,dialogTitle,filterName,filterExtensions,selectedFile);
  }

  /**
   * Requests a writable filename
   * @param dialogTitle
   * @param filterName
   * @param filterExtensions
   * @throws IOException
   */
  public void requestFileToSave(String dialogTitle,String filterName,String[] filterExtensions) throws IOException {
    sendRequest(REQUEST_FILE_TO_SAVE,dialogTitle,filterName,filterExtensions,null);
  }

  /**
   * Requests a writable filename
   * @param dialogTitle
   * @param filterName
   * @param filterExtensions
   * @param selectedFile
   * @throws IOException
   */
  public void requestFileToSave(String dialogTitle,String filterName,String[] filterExtensions,String selectedFile) throws IOException {
    sendRequest(REQUEST_FILE_TO_SAVE,dialogTitle,filterName,filterExtensions,selectedFile);
  }

  /**
   * Requests readable files and send their names and contents
   * @param dialogTitle
   * @param filterName
   * @param filterExtensions
   * @throws IOException
   */
  public void requestFiles(String dialogTitle,String filterName,String[] filterExtensions) throws IOException {
    sendRequest(REQUEST_FILES,dialogTitle,filterName,filterExtensions,null);
  }

  /**
   * Requests a writable directory
   * @param dialogTitle
   * @throws IOException
   */
  public void requestDirToSaveFiles(String dialogTitle) throws IOException {
    // Only the title is sent; filter and selected file are each written as the marker -1.
    sendRequest(REQUEST_DIR_TO_SAVE_FILES,dialogTitle,null,null,null);
  }

  /**
   * Layout: type byte, then the title, filter and selected file. Each string is an int byte length
   * followed by its bytes in the platform default charset, or the int -1 when it is null. Example:
   * requestDirToSaveFiles("Dir") gives 5, 0,0,0,3, 'D','i','r', then -1 twice, which is 1+4+3+4+4
   * = 16 bytes.
   */
  private void sendRequest(byte msgType,String dialogTitle,String filterName,String[] filterExtensions,String selectedFile) throws IOException {
    startStreams(msgType);
    byte[] bytes;
    if (dialogTitle==null)
      dos.writeInt(-1);
    else {
      bytes = dialogTitle.getBytes();
      dos.writeInt(bytes.length);
      dos.write(bytes);
    }
    if (filterName==null)
      dos.writeInt(-1);
    else {
      bytes = filterName.getBytes();
      dos.writeInt(bytes.length);
      dos.write(bytes);
      // After a non-null filter name come the extension count and each extension with its own
      // length; filterExtensions must then be non-null. A null filter writes only -1 and no count.
      dos.writeInt(filterExtensions.length);
      for (int i=0; i<filterExtensions.length; i++) {
        bytes = filterExtensions[i].getBytes();
        dos.writeInt(bytes.length);
        dos.write(bytes);
      }
    }
    if (selectedFile==null)
      dos.writeInt(-1);
    else {
      bytes = selectedFile.getBytes();
      dos.writeInt(bytes.length);
      dos.write(bytes);
    }
    stopStreams();
  }

  /**
   * Layout: type byte 3, name length, name bytes, then the raw content with no length, so the
   * content runs to the end of the message. "a.txt" with 10 bytes gives 1+4+5+10 = 20 bytes.
   */
  public void saveFile(String fileName,byte[] fileContent) throws IOException {
    startStreams(SAVE_FILE);
    byte[] bytes;
    bytes = fileName.getBytes();
    dos.writeInt(bytes.length);
    dos.write(bytes);
    dos.write(fileContent);
    stopStreams();
  }

  /**
   * Layout: directory length and name, file count, then for each file its name length, name,
   * content length and content; fileContents needs at least as many entries as fileNames.
   */
  public void saveFiles(String dirName,String[] fileNames,byte[][] fileContents) throws IOException {
    startStreams(SAVE_FILES);
    byte[] bytes;
    bytes = dirName.getBytes();
    dos.writeInt(bytes.length);
    dos.write(bytes);
    dos.writeInt(fileNames.length); //Number of files
    for (int i=0; i<fileNames.length; i++) {
      bytes = fileNames[i].getBytes();
      dos.writeInt(bytes.length);
      dos.write(bytes);
      dos.writeInt(fileContents[i].length); //File content length in bytes
      dos.write(fileContents[i]);
    }
    stopStreams();
  }

  private void processResponse(DataInputStream dis) throws IOException {
    int len;
    // read() returns -1 on an empty reply, which matches no case, so nothing happens.
    switch (dis.read()) {
    case REQUEST_FILE: // file name followed by the file content
      // A name length of zero or less means no file was chosen, and no listener is called.
      if ((len=dis.readInt())>0) { //File name length in bytes
        byte[] bytes = new byte[checkLength(dis,len)];
        dis.read(bytes); //File name
        String selectedFileName = new String(bytes);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bytes=new byte[1024];
        // A REQUEST_FILE reply has no content length, so everything after the name, read in
        // 1024-byte chunks until end of stream, is the file content.
        while ((len=dis.read(bytes)) >= 0)
          bos.write(bytes,0,len);
        bos.close();
        bytes = bos.toByteArray();
        if (_listeners.size()>0) {
          // Listeners are copied to an array first, so a callback can add or remove listeners
          // without disturbing this loop.
          ZFileTransferListener[] listeners=(ZFileTransferListener[])_listeners.toArray(new ZFileTransferListener[_listeners.size()]);
          for (int i=0; i<listeners.length; i++)
            listeners[i].loadedFile(this,selectedFileName,bytes);
        }
      }
      break;
    case REQUEST_FILE_TO_SAVE: // selected file name
      if ((len=dis.readInt())>0) { //File name length in bytes
        byte[] bytes = new byte[checkLength(dis,len)];
        dis.read(bytes); //File name
        String selectedFileName = new String(bytes);
        if (_listeners.size()>0) {
          ZFileTransferListener[] listeners=(ZFileTransferListener[])_listeners.toArray(new ZFileTransferListener[_listeners.size()]);
          for (int i=0; i<listeners.length; i++)
            listeners[i].selectedFileToSave(this,selectedFileName);
        }
      }
      break;
    // Both save replies carry no payload; each only triggers saveComplete.
    case SAVE_FILE:
    case SAVE_FILES:
      if (_listeners.size()>0) {
        ZFileTransferListener[] listeners=(ZFileTransferListener[])_listeners.toArray(new ZFileTransferListener[_listeners.size()]);
        for (int i=0; i<listeners.length; i++)
          listeners[i].saveComplete(this);
      }
      break;
    case REQUEST_FILES: // number of files, then name and content of each file
      int fileCount = dis.readInt();
      if (fileCount > 0) {
        // Only the count is checked here: it may not be negative or larger than the bytes left.
        // For example, 3 files with 20 bytes left passes and 100 files fails, which bounds the
        // array sizes below.
        checkLength(dis,fileCount);
        String[] fileNames = new String[fileCount];
        byte[][] fileContents = new byte[fileCount][];
        for (int i=0; i<fileCount; i++) {
          len = dis.readInt();
          byte[] bytes=new byte[checkLength(dis,len)];
          dis.read(bytes); //File i name
          fileNames[i]=new String(bytes);

          // The content length is not passed through checkLength; a value of zero or less skips
          // the loop and gives empty content.
          int fileLength=dis.readInt(); //File i content length in bytes
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          bytes=new byte[1024];
          // Reads exactly fileLength bytes in chunks of at most 1024. With 2500 and full reads,
          // that is 1024, then 1024, then read(bytes,0,452), ending at 0; a read of zero or less
          // ends this file early with shorter content.
          while (fileLength>0) {
            if (fileLength>bytes.length)
              len=dis.read(bytes);
            else
              len=dis.read(bytes,0,fileLength);
            if (len<=0)
              break; //TODO throw exception for damaged file
            fileLength-=len;
            bos.write(bytes,0,len);
          }
          bos.close();
          fileContents[i]=bos.toByteArray();
        }
        if (_listeners.size()>0) {
          ZFileTransferListener[] listeners=(ZFileTransferListener[])_listeners.toArray(new ZFileTransferListener[_listeners.size()]);
          for (int i=0; i<listeners.length; i++)
            listeners[i].loadedFiles(this,fileNames,fileContents);
        }
      }
      break;
    case REQUEST_DIR_TO_SAVE_FILES: // selected directory name
      if ((len=dis.readInt())>0) { //Directory name length in bytes
        byte[] bytes = new byte[checkLength(dis,len)];
        dis.read(bytes); //Directory name
        String selectedDirName = new String(bytes);
        if (_listeners.size()>0) {
          ZFileTransferListener[] listeners=(ZFileTransferListener[])_listeners.toArray(new ZFileTransferListener[_listeners.size()]);
          for (int i=0; i<listeners.length; i++)
            listeners[i].selectedDirToSaveFiles(this,selectedDirName);
        }
      }
      break;
    case CANCELED_ACTION: // the user canceled the requested action
      if (_listeners.size()>0) {
        ZFileTransferListener[] listeners=(ZFileTransferListener[])_listeners.toArray(new ZFileTransferListener[_listeners.size()]);
        for (int i=0; i<listeners.length; i++)
          listeners[i].canceledAction(this);
      }
      break;
    // Unknown type bytes are ignored.
    default:
      break;
    }
  }

  /**
   * For a stream over a byte array, available() is the number of bytes not yet read, so a negative
   * length or one longer than the rest of the reply throws instead of allocating.
   */
  private static int checkLength(DataInputStream dis, int len) throws IOException {
    if (len < 0 || len > dis.available())
      throw new IOException("Invalid length in response: " + len);
    return len;
  }

  public void addModelChangedListener(ModelChangedListener listener) {
    // A message already sent is not offered again; getArrayLength reports 0 until the next request
    // or save method builds a new one.
    _byteArray=null; //clear buffer before sending current in background
    super.addModelChangedListener(listener);
  }
}
