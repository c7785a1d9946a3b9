/*
 * Wraps one CommSession on behalf of one ViewControl. The protected request methods build a
 * message object and send its bytes over the connection. workReadMessage() reads one incoming
 * message, decodes it with Message.createMessage and hands its contents to the matching
 * ViewControl callback, which runs on the caller's thread. Everything this class does goes in one
 * of those two directions: outgoing requests or dispatch of incoming answers.
 */
package de.melletor.util.scope.baseClient;

import de.melletor.util.scope.adapter.CommSession;
import de.melletor.util.scope.message.Connect;
import de.melletor.util.scope.message.ConnectReply;
import de.melletor.util.scope.message.GetChannels;
import de.melletor.util.scope.message.GetTree;
import de.melletor.util.scope.message.GetUpdate;
import de.melletor.util.scope.message.GetXML;
import de.melletor.util.scope.message.Message;
import de.melletor.util.scope.message.SendChannels;
import de.melletor.util.scope.message.SendTree;
import de.melletor.util.scope.message.SendUpdate;
import de.melletor.util.scope.message.SendXML;
import de.melletor.util.scope.message.SetValue;
import de.melletor.util.scope.message.SetValueReply;
import de.melletor.util.scope.value.Value;

public final class ViewSession
        {

  private CommSession _cs = null;

  private ViewControl _vc = null;

  public ViewSession(CommSession ses, ViewControl vc)
    {
    _cs = ses;
    _vc = vc;
    }

  /**
   * Returns false only for a null or empty message. Decode or handling failures are printed and
   * still return true, so the caller keeps the connection; an unknown type byte, for instance,
   * makes createMessage return null, and the getType() call that follows throws into this catch.
   */
  public boolean workReadMessage()
    {
    try
      {
      byte ba[] = _cs.getCommConnection().getNextMessage();
      if (ba == null || ba.length == 0)
        {
        System.out.println("Communication Error close connection");
        return false;
        }
      Message mes = Message.createMessage(ba);
      // Only the six answer types are handled; request types that arrive here are decoded and then
      // ignored.
      if (mes.getType() == Message.M_MESSAGE_SEND_TREE)
        work((SendTree) mes);
      if (mes.getType() == Message.M_MESSAGE_CONNECT_RETURN)
        work((ConnectReply) mes);
      if (mes.getType() == Message.M_MESSAGE_SEND_CHANNELS)
        work((SendChannels) mes);
      if (mes.getType() == Message.M_MESSAGE_SEND_XML)
        work((SendXML) mes);
      if (mes.getType() == Message.M_MESSAGE_SEND_UPDATE)
        work((SendUpdate) mes);
      if (mes.getType() == Message.M_MESSAGE_SET_VALUE_REPLY)
        work((SetValueReply) mes);
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    return true;
    }

  private void work(SendTree mes)
    {
    _vc.setTree(mes.getValue(), mes.getTimeStamp());
    }

  private void work(ConnectReply mes)
    {
    _vc.connectReply(mes.getReturnCode(), mes.getReturnMessage());
    }

  private void work(SendChannels mes)
    {
    _vc.setChannels(mes.getList(), mes.getList2());
    }

  private void work(SendXML mes)
    {
    _vc.workXMLDump(mes.getValue());
    }

  private void work(SendUpdate mes)
    {
    _vc.workUpdate(mes.getValue(), mes.getTimeStamp());
    }

  private void work(SetValueReply mes)
    {
    _vc.workReply(mes.getResult());
    }
  
  /**
   * The timestamp is always 0 here; the channel argument is the view list's mask.
   */
  protected void GetTree(long channel)
    {
    Message mes = new GetTree(0, channel);
    _cs.getCommConnection().sendMessage(mes.getData());
    }

  protected void getChannels()
    {
    Message mes = new GetChannels();
    _cs.getCommConnection().sendMessage(mes.getData());
    }

  protected void connect(String scopeName,
                         String username,
                         String password)
    {
    Message mes = new Connect(scopeName, username, password);
    _cs.getCommConnection().sendMessage(mes.getData());
    }

  protected void disconnect()
    {
    _cs.getCommConnection().disconnect();
    }

  protected void getXML(long channel, short select)
    {
    Message mes = new GetXML(channel, select);
    _cs.getCommConnection().sendMessage(mes.getData());
    }

  /**
   * The server is asked for changes since the given timestamp.
   */
  protected void getUpdate(long timeStamp)
    {
    Message mes = new GetUpdate(timeStamp);
    _cs.getCommConnection().sendMessage(mes.getData());
    }

  protected void setValue(Value val)
    {
    Message mes = new SetValue(val);
    _cs.getCommConnection().sendMessage(mes.getData());
    }
  }
