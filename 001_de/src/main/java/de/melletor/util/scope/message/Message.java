/*
 * Defines the wire format shared by all messages: a type byte, an 8-byte timestamp and an 8-byte
 * channel, written big-endian by DataOutputStream, so every header is 17 bytes. Sending
 * constructors write the header into a memory buffer, subclasses append their body to _dos, and
 * getData() returns the bytes. On receipt, createMessage reads the type byte and picks a subclass,
 * whose stream constructor reads the rest of the header here and then its body.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Message
        {

  public static final byte M_MESSAGE_GET_TREE = 0;
  public static final byte M_MESSAGE_SEND_TREE = 1;
  public static final byte M_MESSAGE_CONNECT = 6;
  public static final byte M_MESSAGE_CONNECT_RETURN = 7;
  public static final byte M_MESSAGE_GET_CHANNELS = 8;
  public static final byte M_MESSAGE_SEND_CHANNELS = 9;
  public static final byte M_MESSAGE_GET_XML = 10;
  public static final byte M_MESSAGE_SEND_XML = 11;
  public static final byte M_MESSAGE_GET_UPDATE = 12;
  public static final byte M_MESSAGE_SEND_UPDATE = 13;
  public static final byte M_MESSAGE_SET_VALUE = 14;
  public static final byte M_MESSAGE_SET_VALUE_REPLY = 15;

  public static final byte I_ERROR = -1;
  public static final byte I_OKAY = 0;

  protected DataOutputStream _dos = null;
  private ByteArrayOutputStream _bos = null;

  protected DataInputStream _dis = null;

  private byte _type;
  private long _channel;
  private long _timeStamp;

  protected Message(byte type,
                    long timeStamp,
                    long channel)
    {
    try
      {
      _bos = new ByteArrayOutputStream();
      _dos = new DataOutputStream(_bos);
      _dos.writeByte(type);
      _dos.writeLong(timeStamp);
      _dos.writeLong(channel);
      _type = type;
      _timeStamp = timeStamp;
      _channel = channel;
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  /**
   * The type byte has already been consumed by createMessage; the stream is kept in _dis so
   * subclasses read their body from the same position.
   */
  protected Message(DataInputStream dis, byte type)
          throws IOException
    {
    _dis = dis;
    _type = type;
    _timeStamp = dis.readLong();
    _channel = dis.readLong();
    }

  /**
   * Returns null for an unknown type byte or for any decoding exception, which is printed.
   */
  public static Message createMessage(byte[] dataAll)
    {
    try
      {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(dataAll));

      byte type = dis.readByte();
      if (type == M_MESSAGE_GET_TREE)
        return new GetTree(dis);
      if (type == M_MESSAGE_SEND_TREE)
        return new SendTree(dis);
      if (type == M_MESSAGE_CONNECT)
        return new Connect(dis);
      if (type == M_MESSAGE_CONNECT_RETURN)
        return new ConnectReply(dis);
      if (type == M_MESSAGE_GET_CHANNELS)
        return new GetChannels(dis);
      if (type == M_MESSAGE_SEND_CHANNELS)
        return new SendChannels(dis);
      if (type == M_MESSAGE_GET_XML)
        return new GetXML(dis);
      if (type == M_MESSAGE_SEND_XML)
        return new SendXML(dis);
      if (type == M_MESSAGE_GET_UPDATE)
        return new GetUpdate(dis);
      if (type == M_MESSAGE_SEND_UPDATE)
        return new SendUpdate(dis);
      if (type == M_MESSAGE_SET_VALUE)
        return new SetValue(dis);
      if (type == M_MESSAGE_SET_VALUE_REPLY)
        return new SetValueReply(dis);
      // Ups should not happen
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }

    return null;
    }

  /**
   * Decoded messages have no output stream and return null here; for built ones each call returns
   * a fresh copy of everything written so far.
   */
  public byte[] getData()
    {
    try
      {
      if (_dos == null)
        return null;
      _dos.flush();
      return _bos.toByteArray();
      }
    catch (IOException e)
      {
      System.out.println("Error feching buffer: " + e);
      }
    return null;
    }

  public byte getType()
    {
    return _type;
    }

  public long getTimeStamp()
    {
    return _timeStamp;
    }

  public long getChannel()
    {
    return _channel;
    }

  /**
   * Requests override this to build their answer from the ScopeControl; answer types keep this
   * null.
   */
  public Message createReply(ScopeControl sc)
    {
    return null;
    }
  }
