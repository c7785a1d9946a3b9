/*
 * Holds a double with a lower and upper bound. getValue reuses a same-named child of the parent or
 * builds a new one. The stream constructor reads the long form with bounds or the short form with
 * only the value, mirroring writeLong and writeShort. set and setValue clamp into the bounds, call
 * _vc.update(_id) when _vc is set and notify observers, while setQuick and update(Value) store
 * without clamping.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ValueDouble extends Value
{

   double _val;
   double _min;
   double _max;

   protected ValueDouble(String Name, final ValueCompound parent, String sd,
         String ld, byte channel, int viewClass, boolean isObserv, double val,
         double min, double max)
   {
      super(T_DOUBLE, Name, parent, sd, ld, channel, viewClass , isObserv
            );
      _val = val;
      _min = min;
      _max = max;
   }

   /**
    * Field order must match writeLong or writeShort. The short form has no bounds, so the widest
    * finite range is used and clamping leaves values as they are.
    */
   protected ValueDouble(final ValueCompound parent, final DataInputStream is,
         boolean readLong) throws IOException
   {
      super(parent, is, readLong);
      _type = 5;
      _val = is.readDouble();
      if(readLong) {
         _min = is.readDouble();
         _max = is.readDouble();
      }
      else {
         _min = -Double.MAX_VALUE;
         _max = Double.MAX_VALUE;
      }
   }

   /**
    * An event fires only when the value read differs from the stored one.
    */
   protected void update(DataInputStream is) throws IOException
   {
      double val = is.readDouble();
      if(val != _val) {
         _val = val;
         fireEvent();
      }
   }

   protected void writeLong(DataOutputStream os) throws IOException
   {
      super.writeLong(os);
      os.writeDouble(_val);
      os.writeDouble(_min);
      os.writeDouble(_max);
   }

   protected void writeShort(DataOutputStream os) throws IOException
   {
      super.writeShort(os);
      os.writeDouble(_val);
   }

   /**
    * An existing child of this type is returned as it is, ignoring val, min and max; another type
    * gives a warning and null.
    */
   public static ValueDouble getValue(String name, ValueCompound parent,
         String sd, String ld, byte channel, int viewClass, boolean isObserv,
         Observable observ, double val, double min, double max)
   {
      if(name == null || parent == null) {
         _logger.error("ValueError :Double:  Not possible to set Value without name or parent");
         return null;
      }
      Value el = parent.get(name);
      if (el != null)
      {
         if (el.getType() != T_DOUBLE)
         {
            _logger
                  .warn("ValueDouble:getValue type of existing element with name "
                        + name + " is " + el.getType() + " returning null");
            return null;
         }
         return (ValueDouble) el;
      }
      return new ValueDouble(name, parent, sd, ld, channel, viewClass, isObserv, val, min, max);

   }

   /**
    * Clamps low, then high: with min 0 and max 10, set(12) stores 10 and set(-3) stores 0.
    */
   public void set(double val)
   {
      if (val < _min) val = _min;
      if (val > _max) val = _max;
      _val = val;
      if(_vc != null) { _vc.update(_id); }
      notifyObservers();
   }
   
   /**
    * Skips clamping and observer notification, but still calls _vc.update(_id).
    */
   public void setQuick(double val)
   {
      _val = val;
      if(_vc != null) { _vc.update(_id); }
   }

   public double get()
   {
      return _val;
   }

   /**
    * Null is ignored; anything not a Number is parsed from toString, so bad text throws
    * NumberFormatException before anything changes.
    */
   public void setValue(Object value)
   {
      double val;
      if(value == null) return;
      if(value instanceof Number) 
         val = ((Number)value).doubleValue();
      else 
         val = Double.parseDouble(value.toString());
      if (val < _min) val = _min;
      if (val > _max) val = _max;
      _val = val;
      if(_vc != null) { _vc.update(_id); }
      notifyObservers();
   }

   public Object getValue()
   {
      return new Double(_val);
   }

   public void toXML(PrintStream ps, long channel, int select, int tab)
   {
      // Both tests must pass here, unlike the compound's either-or test.
      if(isChannel(channel) && hasToBeWritten(select)) {
         for(int i=0; i < tab; i++) { ps.print("    "); }
         ps.print("<ValueDouble Name=\"" + getName() + "\" value=\"" +
                                   _val + "\" editable=\"" + isObserved() + "\"");
         if((select & I_WRITE_CONSTRAINTS) != 0) {
            ps.println(" min=\"" + _min + "\" max=\"" + _max+"\">");
         }
         else {
            ps.println(">");
         }
         super.toXML(ps, channel, select, tab+1);
         for(int i=0; i < tab; i++) { ps.print("    "); }
         ps.println("</ValueDouble>");
      }
   }

   public String getFullDescription()
   {
      return super.getFullDescription() + "\nMin : <"+_min+">\nMax : <"+_max+">.";
   }

   /**
    * Checks without storing: null means acceptable, else a message; with max 10, "11" is reported
    * out of bounds.
    */
   public String isValid(String val)
   {
      try {
         double v = Double.parseDouble(val);
         if(v < _min || v > _max) {
            return "Value out of bounds. Min : "+_min+" Max : "+_max+".";
         }
         return null;
      }
      catch (NumberFormatException e) {
         return "Not a valid string for a double : " + e.getMessage();
      }
   }

   public void update(Value val)
   {
      _val = ((ValueDouble)val).get();
      if(_vc != null) { _vc.update(_id); }
      notifyObservers();
   }

   ///////////// only logging stuff /////////////////////////////////////////////////////////////
   private static final Log _logger = LogFactory.getLog(ValueDouble.class);

}
