/*
 * Keeps a named list of child Value objects in a growable array, reached by slot index (the
 * child's id) or by name compared ignoring case. registerValue appends a child and makes its slot
 * its id. The stream constructor rebuilds children through readContent. writeContent sends only
 * children stamped after a given stamp or never stamped. update(short) stamps a changed child and
 * may call _vc.update(_id) to pass the change upward, and logTree flattens leaf values into
 * per-group maps.
 */
package de.melletor.util.scope.value;

import de.melletor.util.scope.TimeStamp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValueCompound extends Value
{
   /**
    * Used by logTree for view class 13 and fixed to UTC, so the text does not depend on the host
    * time zone.
    */
   private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   static {
      DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
   }

   /**
    * Only the first _counter slots hold children; the array is null until the first registerValue
    * and grows ten slots at a time.
    */
   protected Value[] _val;
   protected short _counter;
   
   protected ValueCompound(String Name, final ValueCompound parent,
         String sd, String ld, byte channel, int viewClass)
   {
      // type is always compound, isObserv is always false
      super(T_VALUE_COMPOUND, Name, parent, sd, ld, channel, viewClass, false);
   }

   protected ValueCompound(byte type, String Name, final ValueCompound parent,
         String sd, String ld, byte channel, int viewClass, boolean isObserv)
   {
      super(type, Name, parent, sd, ld, channel, viewClass, isObserv);
   }
   
   /**
    * Returns the same-named child of parent if it is a compound, filling in only what is still
    * unset (undefined channel, null _ld or _sd, negative view class). Returns null for a null name
    * or when that child has another type. With a null parent no lookup happens and a new compound
    * is built.
    */
   public static ValueCompound getValue(String name, ValueCompound parent,
         String sd, String ld, byte channel, int viewClass)
   {
      if(name == null) {
         _logger.error("ValueCompound : Not possible to set Value without name");
         return null;
      }
      Value el = null;
      if (parent != null) {
         el = parent.get(name);
      }
      if (el != null)
      {
         if (el.getType() != T_VALUE_COMPOUND) { return null; }
         if(el._channel == I_CHANNEL_UNDEFINED) { el._channel = channel; }
         if(el._ld == null) { el._ld = ld; }
         if(el._sd == null) { el._sd = sd; }
         if(el._viewClass < 0) { el._viewClass = viewClass; }
         return (ValueCompound) el;
      }
      return new ValueCompound(name, parent, sd, ld, channel, viewClass);
   }

   /**
    * Reads what writeContent produces: base fields, the sender's child count, and, when that is
    * nonzero, how many children follow. Example: 5 children with 2 changed are written as 5 then
    * 2, so this compound ends with _counter 2.
    */
   protected ValueCompound(final ValueCompound parent, final DataInputStream is,
         boolean readLong) throws IOException
   {
      super(parent, is, readLong);
      _type = 11;
      _counter = is.readShort();
      // A zero count has no second short, so _val stays null and every loop over _counter does
      // nothing.
      if(_counter == 0) { return; }
      short number = is.readShort();
      if(number < 0) {
         throw new IOException("ValueCompound : invalid element count " + number);
      }
      _val = new Value[number];
      _counter = number;
      for (int i = 0; i < number; i++) {
         Value nv = readContent(is, this);
         _val[i] = nv;
      }
   }

   protected void writeCompoundLong(DataOutputStream os, long channel, long timeStamp)
         throws IOException
   {
      super.writeLong(os);
      writeContent(os, channel, timeStamp, true);
   }
   
   protected void writeCompoundShort(DataOutputStream os, long channel, long timeStamp)
         throws IOException
   {
      super.writeShort(os);
      writeContent(os, channel, timeStamp, false);
   }

   /**
    * Writes the full child count, then the number of children whose stamp is newer than timeStamp
    * or zero, then those children. The count has to come first, so the first loop only counts and
    * the second writes, using the same test.
    */
   private void writeContent(DataOutputStream os, long channel, long timeStamp,
         boolean writeLong) throws IOException
   {
      short number = _counter;
      os.writeShort(_counter);
      // Empty compound: only the zero goes out, matching the reader's early return.
      if(_counter == 0) { return; }
      number = 0;
      for (int i = 0; i < _counter; i++) {
         if(_val[i].getTimeStamp() > timeStamp || _val[i].getTimeStamp() == 0) {
            number++;
         }
      }
      os.writeShort(number);
      for (int i = 0; i < _counter; i++) {
         if(_val[i].getTimeStamp() > timeStamp || _val[i].getTimeStamp() == 0) {
            // write only elements changed since timeStamp or not yet stamped
            if(writeLong) {
               writeContentLong(_val[i], os, channel, timeStamp);
            }
            else {
               writeContentShort(_val[i], os, channel, timeStamp);               
            }
         }
         // A never-stamped child is sent now and then stamped, so afterwards it goes out only when
         // its stamp beats the caller's timeStamp.
         if(_val[i].getTimeStamp() == 0) {
            _val[i]._stamp = System.currentTimeMillis();
         }
      }      
   }
   
   /**
    * Adds nothing and returns false if a name matching ignoring case exists. When full the array
    * grows by ten: with 10 children in 10 slots, a 20-slot copy is made and the new child gets
    * slot and id 10.
    */
   protected synchronized boolean registerValue(Value val)
   {
      // be sure, that an element with the same name isn't in the list
      int id = getId(val.getName());
      if (id >= 0) {
         return false;
      }
      if (_val == null || _counter == _val.length) {
         // allocate new table
         int size = 0;
         if (_val != null) {
            size = _val.length;
         }
         Value[] nval = new Value[size + 10];
         if (size != 0) {
            System.arraycopy(_val, 0, nval, 0, size);
         }
         _val = nval;
      }
      _val[_counter] = val;
      val.setId(_counter);
      _counter++;
      return true;
   }

   public synchronized Value get(final int id)
   {
      if (id < 0 || id >= _counter) {
         return null;
      }
      return _val[id];
   }

   public synchronized Value get(final String name)
   {
      int i = 0;
      for (; i < _counter && _val[i].getName().compareToIgnoreCase(name) != 0; i++);
      if (i == _counter) {
         return null;
      }
      return get(i);
   }
   
   public synchronized Value get(final String name, int type)
   {
      Value v = get(name);
      if(v == null || v.getType() != type) { return null; }
      return v;
   }

   /**
    * Gives null, not an empty array, when there are no children.
    */
   public String[] getAllNames()
   {
      if(_counter == 0) { return null; }
      String[] sa = new String[_counter];
      for(int i=0; i < _counter; i++) {
         sa[i] = _val[i].getName();
      }
      return sa;
   }
   
   /**
    * Fills a full-size buffer, then copies only the found part; null when nothing matches.
    */
   public String[] getNamesForChannel(long channel)
   {
      if(_counter == 0) { return null; }
      int found = 0;
      String[] sa = new String[_counter];
      for(int i=0; i < _counter; i++) {
         if(_val[i].isChannel(channel)) {
            sa[found] = _val[i].getName();
            found++;
         }
      }
      if(found == 0) { return null; } 
      String[] sa2 = new String[found];
      System.arraycopy(sa, 0, sa2, 0, found);
      return sa2;
   }
   
   public int[] getIdsForChannel(long channel)
   {
      if(_counter == 0) { return null; }
      int found = 0;
      int[] sa = new int[_counter];
      for(int i=0; i < _counter; i++) {
         if(_val[i].isChannel(channel)) {
            sa[found] = i;
            found++;
         }
      }
      if(found == 0) { return null; } 
      int[] sa2 = new int[found];
      System.arraycopy(sa, 0, sa2, 0, found);
      return sa2;
   }
   
   public int length()
   {
      return _counter;
   }

   public synchronized int getId(final String Name)
   {
      for (int i = 0; i < _counter; i++) {
         if (_val[i].getName().compareToIgnoreCase(Name) == 0) {
            return i;
         }
      }
      return -1;
   }

   public Object getValue()
   {
      return "VC: " + length();
   }

   public void setValue(Object o)
   {
   }

   /**
    * Stamps child id with TimeStamp.getStamp; if that is newer than this compound's own _stamp and
    * _vc is set, it calls _vc.update(_id). The chain stops at the first level whose stamp is equal
    * or newer.
    */
   public void update(short id)
   {
      _val[id]._stamp = TimeStamp.getStamp();
      if(_val[id]._stamp > _stamp && _vc != null) {     
         _vc.update(_id);
      }
   }
   
   /**
    * Consumes one token per level and hands the rest of the tokenizer to the child found; an empty
    * tokenizer on entry throws NoSuchElementException, which becomes null.
    */
   public Value getValueByPath(final StringTokenizer name)
   {
      try {
         String nt = name.nextToken();
         Value v = get(nt);
         if(v == null) { return null; }
         if(!name.hasMoreTokens()) { return v; }
         return v.getValueByPath(name);
      }
      catch(NoSuchElementException ne) {
         return null;
      }
   }
   
   /**
    * With create set, a missing level is made as a compound with undefined channel and view class
    * -1, which a later getValue call can fill in.
    */
   public Value getCompoundByPath(final StringTokenizer name, boolean create)
   {
      try {
         String nt = name.nextToken();
         Value v = get(nt);
         if(v == null) {
            if(!create) { return null; }
            v = getValue(nt, this, null, null, I_CHANNEL_UNDEFINED, -1);
         }
         if(!name.hasMoreTokens()) { return v; } 
         return v.getCompoundByPath(name, create);
      }
      catch(NoSuchElementException ne) {
         return null;
      }
   }

   /**
    * Written when this compound is on the channel or select asks for compounds; each child then
    * applies its own test one indent deeper.
    */
   public void toXML(PrintStream ps, long channel, int select, int tab)
   {
      if(isChannel(channel) || mustWriteCompounds(select)) {
         for(int i=0; i < tab; i++) { ps.print("    "); }
         ps.println("<ValueCompound Name=\"" + getName() + "\">");
         super.toXML(ps, channel, select, tab+1);
         for(int i=0; i < _counter; i++) {
            _val[i].toXML(ps, channel, select, tab+1);
         }
         for(int i=0; i < tab; i++) { ps.print("    "); }
         ps.println("</ValueCompound>");
      }
   }

   public void toXML(PrintStream ps, long channel, int select, int tab,
         boolean doOnlySuper)
   {
      super.toXML(ps, channel, select, tab);
   }

   public String toString() {
      return getName();
   }

   /**
    * Pairs elements by the incoming child's id, not its name, so both trees need the same slot
    * order; a non-compound val fails the cast.
    */
   public void update(Value val) {
      ValueCompound vc = (ValueCompound) val;
      for(int i=0; i < vc.length(); i++) {
         Value toUpdate = vc.get(i);
         int id = toUpdate.getId();
         Value oldElem = get(id);
         if(oldElem != null) {
            oldElem.update(toUpdate);
         }
         else {
            System.out.println("VC: " + getName() + getShortDescription() +" could not update elem  " + id);
         }
      }
   }

   /**
    * A negative id means a whole compound follows, read without a parent and merged by update;
    * otherwise the read goes to child id, and an unknown id throws IOException.
    */
   public void readFromRoot(DataInputStream dis) throws IOException
   {
      short id = dis.readShort();
      if(id < 0) {
         Value val = readContent(dis, null);
         update(val);
      }
      else {
         Value elem = get(id);
         if(elem == null) {
            throw new IOException("ValueCompound : invalid element id " + id);
         }
         elem.readFromRoot(dis);
      }
   }

   /**
    * Sub-compounds recurse under parentName, a dot and the name with spaces as underscores, e.g.
    * root and Motor A give root.Motor_A. A leaf is logged when filter is null or empty, or this
    * group's set is empty or holds its name. Only String, Boolean and Number values are written.
    */
   public void logTree(Map<String, Map<String, String>> log, Map<String, Set<String>> filter, String parentName) {
      for (int i = 0; i < _counter; i++) {
         Value val = _val[i];
         if (val instanceof ValueCompound) {
            String group = parentName + '.' + val.getName().replace(' ', '_');
            ((ValueCompound) val).logTree(log, filter, group);
         } else {
            String name = val.getName().replace(' ', '_');
            boolean mustLog;
            if (filter == null || filter.isEmpty()) {
               mustLog = true;
            } else {
               Set<String> groupFilter = filter.get(parentName);
               mustLog = groupFilter != null && (groupFilter.isEmpty() || groupFilter.contains(name));
            }
            Object value = val.getValue();
            if (mustLog && value != null) {
               String valueString = null;
               if (value instanceof String) {
                  valueString = (String) value;
               } else if (value instanceof Boolean) {
                  valueString = "" + value;
               } else if (value instanceof Number) {
                  // view class 13 holds a time in milliseconds
                  if (val.getViewClassId() == 13) {
                     valueString = DATE_FORMAT.format(new Date(((Number) value).longValue()));
                  } else {
                     valueString = "" + value;
                  }
               }
               if (valueString != null) {
                  Map<String, String> groupLog = log.get(parentName);
                  if (groupLog == null) {
                     groupLog = new LinkedHashMap<String, String>();
                     log.put(parentName, groupLog);
                  }
                  groupLog.put(name, valueString);
               }
            }
         }
      }
   }

   private static final Log _logger = LogFactory.getLog(ValueCompound.class);
}
