/*
 * Keeps a fixed-size ring of strings with one timestamp per entry under a ValueCompound parent.
 * _ptr is the next slot to write, and so the oldest entry once the ring is full; getValueList and
 * getTimeStampList rotate the ring so index 0 is the oldest. addValue stores local entries with
 * strictly rising timestamps, while update merges entries from another list that are newer than
 * _lastTimeStamp. writeContent sends only the entries from a given timestamp on, and readContent
 * rebuilds the ring from that form. _lastAdded counts new entries until resetLastAdded, for
 * readers that poll for fresh data.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValueList extends Value {
  /**
   * Shared write index into _vg and _ts, which are built together with the same length.
   */
  private int _ptr=0;
  private String[] _vg;
  private long[] _ts;
  /**
   * _len counts filled slots up to the capacity; _lastAdded counts additions since the last
   * resetLastAdded.
   */
  private int _len=0,_lastAdded=0;
  private long _lastTimeStamp=0;
  private static final Log _logger = LogFactory.getLog(ValueList.class);

  /**
   * A size of zero or less leaves both arrays null, which makes addValue do nothing and the list
   * getters return null.
   */
  protected ValueList(String name, ValueCompound parent, String sd, String ld, byte channel, int viewClass, boolean isObserv,int size) {
    super(T_LIST,name,parent,sd, ld, channel,viewClass,isObserv);
    if (size<=0){
      return;
    }
    _vg=new String[size];
    _ts=new long[size];
  }

  protected ValueList(ValueCompound parent, DataInputStream is, boolean readLong) throws IOException {
    super(parent,is, readLong);
    _type = 9;
    readContent(is);
  }

  protected void writeListLong(DataOutputStream os,long timeStamp) throws IOException {
    super.writeLong(os);
    writeContent(os,timeStamp,true);
  }
  protected void writeListShort(DataOutputStream os,long timeStamp) throws IOException {
    super.writeShort(os);
    writeContent(os,timeStamp,false);
  }

  /**
   * Fills slots 0 to _len-1 in order, leaving _ptr just past the last entry read, or at 0 when the
   * ring came in full; zero-length entries come back as empty strings.
   */
  private void readContent(DataInputStream is)throws IOException{
    int size=is.readInt();
    _len=is.readInt();
    _vg=new String[size];
    _ts=new long[size];
    int len;
    for (_ptr=0; _ptr<_len; _ptr++) {
      _ts[_ptr]=is.readLong();
      _lastTimeStamp=_ts[_ptr];
      len=is.readInt();
      if (len > 0) {
        byte[] b = new byte[len];
        is.readFully(b);
        _vg[_ptr] = new String(b);
      } else {
        _vg[_ptr] = "";
      }
    }
    if (_ptr >= size) {
      _ptr = 0;
    }
  }

  /**
   * Scans the oldest-first arrays for the first non-null entry stamped at or after timeStamp and
   * sends from there to the newest, e.g. capacity 5 with stamps 10,20,30,40,50 and timeStamp 25
   * gives start 2 and number 3. The long form writes the capacity first and the short form writes
   * number in its place, so readContent sizes the ring from that first int.
   */
  private void writeContent(DataOutputStream os,long timeStamp, boolean wlong) throws IOException{
    String[] s=getValueList();
    long [] l=getTimeStampList();
    int number=0;
    int start=-1;
    for (int i = 0; i <l.length; i++) {
      if (l[i]>=timeStamp && s[i]!=null){
        start=i;
        number=l.length-start;
        break;
      }
    }



    if(wlong){
      os.writeInt(l.length); //write total Size
    }else{
      os.writeInt(number);
    }

    os.writeInt(number); //write valid Size

    if (number==0){
      return;
    }


    // Each entry goes out as timestamp, byte length, then the bytes in the platform default
    // charset, the layout readContent expects.
    for (int i = start; i <l.length; i++) {
      if (s[i]!=null){
        byte[] b = s[i].getBytes();
        os.writeLong(l[i]);
        os.writeInt(b.length);
        os.write(b);
      }
    }
  }

  /**
   * Same lookup-or-create rule as the other value types; size only matters when a new list is
   * built.
   */
  public static ValueList getValue(String name, ValueCompound parent,String sd, String ld, byte channel, int viewClass, boolean isObserv, Observable observ, int size) {
    if (name == null || parent == null) {
      _logger.error("ValueError :List: Not possible to set Value without name or parent");

      return null;
    }
    Value el = parent.get(name);
    if (el != null) {
      if (el.getType() != T_LIST) {
        _logger.warn("ValueList:getValue type of existing element with name " + name + " is " + el.getType() + " returning null");
        return null;
      }
      return (ValueList) el;
    } else {
      return new ValueList(name,parent,sd,ld, channel, viewClass,isObserv,size);
    }
  }

  /**
   * Synchronized with update and the getters so a slot, its timestamp and _ptr always change
   * together.
   */
  public synchronized void addValue(String val){
    if (_vg==null || _vg.length==0){
      return;
    }

    _vg[_ptr]=val;

    _ts[_ptr]=System.currentTimeMillis();
    // If the clock has not passed the last stamp, the new one becomes last plus one, e.g. two adds
    // at millisecond 1000 get 1000 and 1001, so stamps stay unique and rising for update and
    // writeContent.
    if (_ts[_ptr]<=_lastTimeStamp){
      _ts[_ptr]=_lastTimeStamp+1;
    }

    // Füge zur Sicherheit eine weitere MS hinzu, damit sich die werte Unterscheiden
    

    _lastTimeStamp=_ts[_ptr];
    _ptr++;
    if (_ptr >= _vg.length) {
      _ptr = 0;
    }

    if (_vc!=null)
      _vc.update(_id);


      if(_len<_vg.length)
        _len++;        // valid Length maximal _vg.length

      _lastAdded++;  // how many Values are added since last read
      notifyObservers();


  }

  /**
   * Walks the other list oldest first and copies only entries stamped after _lastTimeStamp, so
   * feeding the same data twice adds nothing the second time.
   */
  public synchronized void update(Value val){
    ValueList l=(ValueList)val;
    String[] sa=l.getValueList();
    long[] ls=l.getTimeStampList();
    if (sa==null){
      return;
    }
    // Take only values newer than the last received time stamp
    int added=0;
    for (int i=0;i<sa.length;i++){

      if (ls[i]>_lastTimeStamp && sa[i]!=null){
        if (_ptr >= _vg.length) {
          _ptr = 0;
        }
        _vg[_ptr] = sa[i];
        _ts[_ptr] =  ls[i];
        _ptr++;
        if (_ptr >= _vg.length) {
          _ptr = 0;
        }
        _lastTimeStamp=ls[i];
        added++;
      }
    }
    if (_vc!=null)
      _vc.update(_id);

    // _len is capped at capacity afterwards, since older slots are overwritten once the ring
    // wraps.
    _len+=added;      // how many values are added

    if(_len>_vg.length)
      _len=_vg.length;        // valid Length maximal _vg.length


    _lastAdded+=added;
     notifyObservers();

  }

  /**
   * Rotates so the slot at _ptr lands at index 0, e.g. capacity 4 and _ptr 1 give slots 1,2,3,0;
   * the fresh array lets callers read outside the lock.
   */
  public synchronized String[] getValueList(){
    if (_vg==null || _vg.length==0){
      return null;
    }
    String[] nvg=new String[_vg.length];
    System.arraycopy(_vg,_ptr,nvg,0,_vg.length-_ptr);
    if (_ptr!=0){
      System.arraycopy(_vg,0,nvg,_vg.length-_ptr,_ptr);
    }
    return nvg;
  }

  public synchronized long[] getTimeStampList(){
    if (_ts==null || _ts.length==0){
      return null;
    }

    long[] ts=new long[_ts.length];
    System.arraycopy(_ts,_ptr,ts,0,_ts.length-_ptr);
    if (_ptr!=0){
      System.arraycopy(_ts,0,ts,_ts.length-_ptr,_ptr);
    }
    return ts;
  }


  /**
   * Same oldest-first order as getValueList, built with an index that wraps and stops when it
   * comes back to _ptr.
   */
  public Object getValue() {
    if (_vg==null || _vg.length==0){
      return null;
    }
    Object[] val=new Object[_vg.length];

    int i=_ptr;
    int j=0;
    do{
      if (_vg[i]==null){
        val[j]=null;
      }else{
        val[j]=_vg[i];
      }
      i++;
      j++;
      if (i==_vg.length){
        i=0;
      }

    }while(i!=_ptr);
    return val;
  }
  public int length(){
    return _len;
  }

  public int getLastAdded(){

    return _lastAdded;
  }
  public void resetLastAdded(){
    _lastAdded=0;
  }

  /**
   * While the ring is not full, entries sit in slots 0 to _len-1 and index is used directly; once
   * full, it is shifted by _ptr and wrapped, e.g. capacity 4, _ptr 1, index 3 reads slot 0.
   */
  public long getDate(int index){
    if (_len<_ts.length){
      return _ts[index];
    }
   index+= _ptr;
   if (index>=_ts.length)
     index -=_ts.length;

    return _ts[index];
  }

  /**
   * Same index mapping as getDate, applied to the strings.
   */
  public String getVal(int index){
    if (_len<_vg.length){
      return _vg[index];
    }

    index+=_ptr;
    if (index>=_vg.length)
      index-=_vg.length;
    return _vg[index];
  }


  /**
   * Left empty, so the list changes only through addValue and update.
   */
  public void setValue(Object val){
  }

  private static String xmlEscape(String s){
    return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&apos;");
  }

  /**
   * Has no hasToBeWritten check, unlike the scalar types; each non-null entry becomes an element
   * with its escaped text and its timestamp formatted by Date.toString.
   */
  public void toXML(PrintStream ps, long channel, int select, int tab) {
    if (!isChannel(channel)) {
      return;
    }
    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.println("<ValueList Name=\"" + getName() + "\">");
    super.toXML(ps,channel,select, tab+1);

    String[] vl=getValueList();
    long[] tsl=getTimeStampList();

    if (vl != null && vl.length > 0) {
      for (int i = 0; i < vl.length; i++) {
        if (vl[i] != null) {
          for (int j = 0; j < tab + 1; j++) {
            ps.print("    ");
          }
          ps.println("<ValueListElement value=\"" +xmlEscape(vl[i]) +"\" timestamp=\""+new Date(tsl[i]).toString()+"\"/>");

        }
      }
    }

    for (int i = 0; i < tab; i++) {
      ps.print("    ");
    }
    ps.println("</ValueList>");


  }
}
