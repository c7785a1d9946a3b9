/*
 * Wraps any object under a ValueCompound parent, sent over the stream with Java serialization and
 * shown in XML through its string form. The stream constructor and update(DataInputStream) read
 * one serialized object through an ObjectInputStream whose filter is RemoteReceiver.PEER_CLASSES,
 * so only classes that filter accepts are built. writeLong and writeShort write the same bytes
 * after the base fields, so both forms carry the whole object. No bounds or checks apply: set,
 * setValue and update(Value) replace the reference and notify.
 */
package de.melletor.util.scope.value;

import de.melletor.remote.RemoteReceiver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.StreamCorruptedException;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValueObject extends Value  {
  protected Object _val;
  private static final Log _logger = LogFactory.getLog(ValueObject.class);
  protected ValueObject(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv,Object val) {
    super(T_OBJECT, name, parent, sd, ld, channel, viewClass,isObserv);
    _val=val;
  }

  /**
   * ClassNotFoundException is wrapped in IOException so callers deal with one failure type;
   * StreamCorruptedException passes through unchanged.
   */
  protected ValueObject(ValueCompound parent, DataInputStream is, boolean readLong) throws IOException {
    super(parent,is, readLong);
    _type=10;

     try {
      ObjectInputStream ois = new ObjectInputStream(is);
      ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
      _val=ois.readObject ();
    } catch (StreamCorruptedException e) {
      throw e;
    } catch (ClassNotFoundException e) {
      throw new IOException(e);
    }
  }


  /**
   * Replaces the value and calls fireEvent even when the new object equals the old one.
   */
  protected void update(DataInputStream is)throws IOException{
    try {
      ObjectInputStream ois = new ObjectInputStream(is);
      ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
       _val = ois.readObject();
     } catch (StreamCorruptedException e) {
       throw e;
     } catch (ClassNotFoundException e) {
       throw new IOException(e);
     }

    fireEvent();
  }

  protected void writeLong(DataOutputStream os) throws IOException {
    super.writeLong(os);
    // Each call opens a new ObjectOutputStream with its own stream header, matching the new
    // ObjectInputStream built on the reading side.
    ObjectOutputStream oos= new ObjectOutputStream(os);
    oos.writeObject(_val);
  }

  protected void writeShort(DataOutputStream os) throws IOException {
    super.writeShort(os);
    ObjectOutputStream oos= new ObjectOutputStream(os);
    oos.writeObject(_val);
  }

  public static ValueObject getValue(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv, Observable observ, Object val) {
    if (name == null || parent == null) {
      _logger.error("ValueError :Object: Not possible to set Value without name or parent");
      return null;
    }

    Value el=parent.get(name);
    if (el!=null){
      if (el.getType()!=T_OBJECT){
        _logger.warn("ValueObject:getValue type of existing element with name "+name+" is "+el.getType()+" returning null");
        return null;
      }
      return (ValueObject)el;
    }else{
      return new ValueObject(name,parent,sd,ld, channel, viewClass, isObserv,val);
    }
  }


  /**
   * set and setValue do the same work; null is stored as is.
   */
  public  void set(Object val) {
    _val=val;
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();

  }

  public  Object get(){
    return _val;
  }

  public void setValue(Object value){
    _val=value;
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();
  }

  public Object getValue() {
    return _val;
  }

  public void toXML(PrintStream ps, long channel,int select, int tab) {
    if (!isChannel(channel)) {
      return;
    }

    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    // String.valueOf turns null into the text null; escaping keeps quotes and angle brackets from
    // breaking the attribute.
    ps.print("<ValueObject Name=\"" + getName() + "\" value=\"" + escapeXml(String.valueOf(_val)) + "\"");

    ps.println(">");

    super.toXML(ps,channel,select,tab+1);
    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.println("</ValueObject>");

  }


  /**
   * Replaces each of the five XML special characters with its entity, e.g. a<b&c becomes
   * a&lt;b&amp;c.
   */
  private static String escapeXml(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Takes the other value's reference, so both values then share one object; an argument that is
   * not a ValueObject throws ClassCastException.
   */
  public void update(Value val) {
    _val=((ValueObject)val).get();
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();
  }
}
