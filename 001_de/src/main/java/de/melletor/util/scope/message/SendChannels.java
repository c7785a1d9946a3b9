/*
 * Carries the channel list. The sending constructor writes the control's list after a header
 * stamped by TimeStamp.getAndUpdateStamp(). The receiving constructor reads the list, then writes
 * it out and reads it back to get a second ScopeChannelList object with the same content.
 * ViewControl keeps one of the two for tree requests and the other for XML dumps, so the two masks
 * can later differ.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeChannelList;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.TimeStamp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SendChannels extends Message
        {

  private ScopeChannelList _cl = null;
  private ScopeChannelList _cl2 = null;
  
  public SendChannels(ScopeControl control)
    {
    super(M_MESSAGE_SEND_CHANNELS, TimeStamp.getAndUpdateStamp(), 0);
    try
      {
      _cl = control.getChannelList();
      _cl.writeContent(_dos);
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  protected SendChannels(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_SEND_CHANNELS);
    _cl = new ScopeChannelList(dis);
    // second, independent copy of the list built by a serialization round trip
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);
    _cl.writeContent(dos);
    ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
    DataInputStream dis2 = new DataInputStream(bis);
    _cl2 = new ScopeChannelList(dis2);
    }

  public ScopeChannelList getList()
    {
    return _cl;
    }

  public ScopeChannelList getList2()
    {
    return _cl2;
    }
  
  /**
   * This takes no argument and so does not override Message.createReply(ScopeControl); both return
   * null.
   */
  public Message createReply()
    {
    return null;
    }
  }
