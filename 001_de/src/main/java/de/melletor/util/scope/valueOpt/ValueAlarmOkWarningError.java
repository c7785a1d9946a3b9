/*
 * Provides a byte-valued alarm level (OK, WARNING, ERROR or UNDEFINED) that is looked up by name
 * in a ValueCompound parent and handed out only through getValue, since the constructor is
 * private. Repeated getValue calls with the same name and parent return the instance already
 * there, not a new one.
 */
package de.melletor.util.scope.valueOpt;

import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueCompound;

public final class ValueAlarmOkWarningError extends ValueByte{

  public static final byte OK      = 0;
  public static final byte WARNING = 1;
  public static final byte ERROR   = 2;
  public static final byte UNDEFINED   = -1;

  private ValueAlarmOkWarningError(String name,
                         ValueCompound parent,
                         String      sd,
                         String      ld,
                         byte        channel,
                         int         viewClass,
                         byte        val){
    // OK and ERROR, the lowest and highest levels, are passed to the superclass together with the
    // initial value.
    super(name,parent,sd,ld,channel,viewClass,false,val,OK,ERROR);
  }

  public static ValueAlarmOkWarningError getValue(String name,
                                    ValueCompound parent,
                                    String      sd,
                                    String      ld,
                                    byte        channel,
                                    int         viewClass,
                                    byte        val){
    // Without a name or parent there is nothing to look the value up in, so null is returned after
    // a console message.
    if (name == null || parent == null){
      System.out.println("ValueError : Not possible to set Value without name or parent");
      return null;
    }
    Value el = parent.get(name);
    if (el != null){
      // Another value type already stored under this name yields null, not a replacement.
      if (el instanceof ValueAlarmOkWarningError){
        return (ValueAlarmOkWarningError) el;
      } else {
        //old false type has been found
        return null;
      }
    } else {
      //create a new entry for this value
      int lviewClass = 1000;
      // A negative viewClass selects the default, so -1 gives 1000 while 5 stays 5.
      if (viewClass >= 0) lviewClass = viewClass;
      byte lchannel = I_CHANNEL_ALARM;
      // An undefined channel falls back to the alarm channel.
      if (channel != I_CHANNEL_UNDEFINED) lchannel = channel;
      return new ValueAlarmOkWarningError(name,parent,sd,ld,lchannel,lviewClass,val);
    }
  }

}
