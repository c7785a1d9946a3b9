/*
 * Holds one long value under a ValueCompound parent, kept within a min and max, with the same
 * lookup-or-create factory, clamped and quick setters, stream forms and XML output as the int
 * type. It also has update(DataInputStream), which reads a bare long and fires an event only when
 * the value changed, so repeated identical reads stay silent. set, add, sub and setValue clamp,
 * tell the view component _vc about _id and notify observers; the Quick variants only write the
 * field and tell _vc.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final  class ValueLong extends Value {
  protected long _val;
  protected long _min;
  protected long _max;
  private static final Log _logger = LogFactory.getLog(ValueLong.class);

  protected ValueLong(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv,long val, long min, long max) {
    super(T_LONG, name, parent, sd, ld, channel, viewClass,isObserv);
    _val=val;
    _min=min;
    _max=max;
  }

  /**
   * Base fields are read first; in the short form no bounds are sent, so they span the full long
   * range.
   */
  protected ValueLong(ValueCompound parent, DataInputStream is, boolean readLong) throws IOException {
    super(parent,is, readLong);
    _type=3;
    _val=is.readLong();
    if(readLong){
      _min=is.readLong();
      _max=is.readLong();
    }else{
      _min=Long.MIN_VALUE;
      _max=Long.MAX_VALUE;
    }

  }

  /**
   * Reads exactly one long and neither clamps nor tells _vc; it signals through fireEvent rather
   * than notifyObservers.
   */
  protected void update(DataInputStream is)throws IOException{
    long val=is.readLong();
    if (val!=_val){
      _val=val;
      fireEvent();
    }
  }


  protected void writeLong(DataOutputStream os) throws IOException {
    super.writeLong(os);
    os.writeLong(_val);
    os.writeLong(_min);
    os.writeLong(_max);

  }
  protected void writeShort(DataOutputStream os) throws IOException {
    super.writeShort(os);
    os.writeLong(_val);
  }

  public static ValueLong getValue(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv, Observable observ, long val,long min, long max) {
    if (name == null || parent == null){
      _logger.error("ValueError :Long: Not possible to set Value without name or parent");
      return null;
    }

    Value el=parent.get(name);
    if (el!=null){
      if (el.getType()!=T_LONG){
        _logger.warn("ValueLong:getValue type of existing element with name "+name+" is "+el.getType()+" returning null");
        return null;
      }
      return (ValueLong)el;
    }else{
      return new ValueLong(name,parent,sd,ld, channel, viewClass, isObserv,val,min,max);
    }
  }

  /**
   * add and sub go through set, so the result is clamped; the sum wraps before clamping, e.g.
   * Long.MAX_VALUE plus 1 becomes Long.MIN_VALUE and then clamps to _min.
   */
  public void add(long val){
    set(_val + val);
  }
  public void sub(long val){
    set(_val - val);
  }
  /**
   * Clamps before storing: with min 0 and max 100, set(250) stores 100.
   */
  public void set(long val) {
    if (val<_min){
      val=_min;
    }
    if (val>_max){
      val=_max;
    }
    _val=val;
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();

  }
  /**
   * The Quick methods are final, skip clamping and skip notifyObservers, so only _vc sees the
   * change.
   */
  public final void addQuick(long val){
    _val+=val;
    if (_vc!=null) {
      _vc.update(_id);
    }
  }
  public final void subQuick(long val){
    _val-=val;
    if (_vc!=null) {
      _vc.update(_id);
    }
  }
  public final  void setQuick(long val) {
    _val=val;
    if (_vc!=null) {
      _vc.update(_id);
    }


  }

  public long get(){
    return _val;
  }

  /**
   * Numbers are cut by longValue, so 2.9 gives 2; other objects go through toString and
   * Long.parseLong, which throws NumberFormatException on bad text.
   */
  public void setValue(Object value){
    if (value==null) {
      return;
    }
    long val;
    if (value instanceof Number) {
      val=((Number)value).longValue();
    }else{
      val=Long.parseLong(value.toString());
    }
    if (val<_min){
      val=_min;
    }
    if (val>_max){
      val=_max;
    }
    _val=val;
    if (_vc!=null) {
     _vc.update(_id);
    }
    notifyObservers();

  }

 public Object getValue() {
    return new Long(_val);
  }

  /**
   * Writes nothing when the channel is off or hasToBeWritten rejects select; otherwise it opens
   * the element, writes the base content one step deeper and closes it.
   */
  public void toXML(PrintStream ps, long channel,int select, int tab) {
    if (!isChannel(channel)) {
      return;
    }
    if (!hasToBeWritten(select)){
      return;
    }

    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.print("<ValueLong Name=\"" + getName() + "\" value=\"" + _val + "\" editable=\"" + isObserved() + "\"");
    // 0x10 selects output of the bounds
    if ((select & I_WRITE_CONSTRAINTS)!=0){
      ps.println(" min=\"" + _min + "\" max=\"" + _max + "\">");
    }else{
      ps.println(">");
    }

    super.toXML(ps,channel,select,tab+1);
    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.println("</ValueLong>");

  }


  public String getFullDescription(){
    return super.getFullDescription()+"\nMin : <"+_min+">\nMax : <"+_max+">.";
  }

  /**
   * Returns null when the text parses and lies within the bounds, otherwise a message describing
   * the failure.
   */
  public String isValid(String val){
    try{
      long v=Long.parseLong(val);
      if (v>=_min && v<=_max){
        return null;
      }
      return "Value out of bounds. Min : "+_min+" Max : "+_max+".";
    }catch(NumberFormatException e){
      return "Not a valid string for a long : "+e.getMessage();
    }
  }


  /**
   * Arguments that are not a ValueLong are printed to standard output and ignored; otherwise the
   * value is copied without clamping.
   */
  public void update(Value val) {
    if (!(val instanceof ValueLong)){
      System.out.println("Value Long: Update non Long value " + val);
      return;
    }
    _val=((ValueLong)val).get();
    if (_vc!=null) {
      _vc.update(_id);
    }
    notifyObservers();

  }
}
