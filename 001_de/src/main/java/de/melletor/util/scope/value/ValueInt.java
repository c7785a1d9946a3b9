/*
 * Holds one int value under a ValueCompound parent, kept within a min and max, and carries it
 * through the stream format, XML and observers. getValue looks the name up in the parent and
 * returns the entry already there or builds a new one, so callers asking for the same name get the
 * same instance. set, add, sub and setValue clamp to the bounds, tell the view component _vc about
 * _id and notify observers; the Quick variants only write the field and tell _vc. The stream
 * constructor mirrors writeLong and writeShort: after the base fields, the long form carries val,
 * min and max, and the short form only val.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final  class ValueInt extends Value {
  protected int _val, _min, _max;
  private static final Log _logger = LogFactory.getLog(ValueInt.class);

  /**
   * Stores the bounds as given; the starting value is not clamped against them.
   */
  protected ValueInt(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv, int val, int min, int max) {
    super(T_INTEGER, name, parent, sd, ld, channel, viewClass, isObserv);
    _val=val;
    _min=min;
    _max=max;
  }

  /**
   * The base constructor must read its fields first so the ints that follow line up with the write
   * order; in the short form the bounds fall back to the full int range, so any value passes set.
   */
  protected ValueInt(ValueCompound parent, DataInputStream is, boolean readLong) throws IOException {
    super(parent,is, readLong);
    _type=2;
    _val=is.readInt();
    if (readLong) {
      _min=is.readInt();
      _max=is.readInt();
    }else{
      _min=Integer.MIN_VALUE;
      _max=Integer.MAX_VALUE;
    }
  }

  protected void writeLong(DataOutputStream os) throws IOException {
    super.writeLong(os);
    os.writeInt(_val);
    os.writeInt(_min);
    os.writeInt(_max);
  }

  protected void writeShort(DataOutputStream os) throws IOException {
    super.writeShort(os);
    os.writeInt(_val);
  }

  /**
   * observ is not used here; an existing entry of another type gives null, so callers must check
   * the result.
   */
  public static ValueInt getValue(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv, Observable observ, int val, int min, int max) {
    if (name == null || parent == null) {
      System.out.println("ValueError :Int: Not possible to set Value without name or parent");
      return null;
    }

    Value el = parent.get(name);
    if (el != null) {
      if (el.getType() != T_INTEGER) {
        _logger.warn("ValueInt:getValue type of existing element with name " + name + " is " + el.getType() + " returning null");
        return null;
      }
      return (ValueInt) el;
    } else {
      return new ValueInt(name, parent, sd, ld, channel, viewClass, isObserv, val, min, max);
    }

  }

  public void add(int val) {
    set(_val + val);
  }

  public void sub(int val) {
    set(_val - val);
  }

  /**
   * Skips clamping and observer notification, e.g. with max 10 and value 9, addQuick(5) leaves 14
   * and only _vc hears of it.
   */
  public void addQuick(int val) {
    _val+=val;
    if (_vc!=null) {
      _vc.update(_id);
    }

  }

  public void subQuick(int val) {
    _val-=val;
    if (_vc!=null) {
      _vc.update(_id);
    }
  }

  /**
   * Clamps before storing: with min 0 and max 10, set(15) stores 10 and set(-3) stores 0.
   */
  public void set(int val) {
    if (val < _min) {
      val = _min;
    }
    if (val > _max) {
      val = _max;
    }
    _val = val;
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();
  }

  public void setQuick(int val) {
    _val = val;
    if (_vc!=null) {
      _vc.update(_id);
    }
  }

  public int get() {
    return _val;
  }

  /**
   * Numbers are cut by intValue, so 2.9 gives 2; other objects go through toString and
   * Integer.parseInt, which throws NumberFormatException on text like "abc".
   */
  public void setValue(Object value) {
    if (value==null) {
      return;
    }
    int val;
    if (value instanceof Number) {
      val=((Number) value).intValue();
    }else{
      val=Integer.parseInt(value.toString());
    }

    if (val < _min) {
      val = _min;
    }
    if (val > _max) {
      val = _max;
    }
    _val = val;
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();
  }

  public Object getValue() {
    return new Integer(_val);
  }

  public void toXML(PrintStream ps, long channel, int select, int tab) {
    if (!isChannel(channel)) {
      return;
    }
    if (!hasToBeWritten(select)){
      return;
    }
    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.print("<ValueInt Name=\"" + getName() + "\" value=\"" + _val + "\" editable=\"" + isObserved() + "\"");
    // 0x10 selects output of the bounds
    if ((select & I_WRITE_CONSTRAINTS)!=0){
      ps.println(" min=\"" + _min + "\" max=\"" + _max + "\">");
    }else{
      ps.println(">");
    }
    super.toXML(ps, channel, select, tab + 1);
    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.println("</ValueInt>");
  }

  public String getFullDescription(){
    return super.getFullDescription()+"\nMin : <"+_min+">\nMax : <"+_max+">.";
  }

  /**
   * Returns null when the text parses and lies within the bounds, otherwise a message, so callers
   * accept input on null.
   */
  public String isValid(String val){
    try{
      int v=Integer.parseInt(val);
      if (v>=_min && v<=_max){
        return null;
      }
      return "Value out of bounds. Min : "+_min+" Max : "+_max+".";
    }catch(NumberFormatException e){
      return "Not a valid string for a integer : "+e.getMessage();
    }
  }

  /**
   * Copies the other value without clamping; an argument that is not a ValueInt throws
   * ClassCastException.
   */
  public void update(Value val) {
    _val=((ValueInt)val).get();
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();
  }
}
