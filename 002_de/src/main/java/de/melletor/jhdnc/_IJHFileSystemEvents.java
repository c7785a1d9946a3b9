/*
 * Tracks file transfers by transferId, giving progress as done out of total and a result code at
 * the end. A separate callback reports each changed path.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{712B7AFC-B5C8-4852-BE83-CA7B14A19133}")
public abstract interface _IJHFileSystemEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onFileTransferEnd(int transferId, int result);
  
  @VTID(4)
  public abstract void onFileTransferProgress(int transferId, int done, int total);
  
  @VTID(5)
  public abstract void onFileChanged(String path);
}
