/*
 * Program record whose content is a raw byte array plus a flag choosing ASCII or binary download;
 * the parent gets null recipe contents and formatted set to false.
 */
package de.melletor.secs;

public class ProgramBlobInfo extends ProgramInfo
{
  
  private byte[] _blob;
  private boolean _downloadAsAscii;
  
  
  public ProgramBlobInfo(String programId, byte[] blob, boolean downloadAsAscii)
  {
    super(programId, null, false);
    _blob = blob;
    _downloadAsAscii = downloadAsAscii;
  }
  
  public ProgramInfo getCopy()
  {
    // The array is copied so that the copy and the original never share bytes.
    byte[] blobCopy = new byte[_blob.length];
    System.arraycopy(_blob, 0, blobCopy, 0, _blob.length);
    return new ProgramBlobInfo(new String(getProgramId()), blobCopy, _downloadAsAscii);
  }

  public byte[] getBlob()
  {
    // Returns the stored array itself, so a caller's changes to it are visible here.
    return _blob;
  }

  public void setBlob(byte[] newBlob)
  {
    _blob = newBlob;
  }

  public boolean getDownloadAsAscii()
  {
    return _downloadAsAscii;
  }
  
}
