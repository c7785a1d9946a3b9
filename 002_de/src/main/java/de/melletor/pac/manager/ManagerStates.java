/*
 * State codes 1 to 4 for a manager, with a name table indexed by code; slot 0 holds UNDEFINED, so
 * each code looks up its own name directly.
 */
package de.melletor.pac.manager;

import de.melletor.ZTypes.ZString;

public interface ManagerStates
{
   public static final int STARTING_UP                =  1;
   public static final int OPERATING                  =  2;
   public static final int SHUTTING_DOWN_NORMALLY     =  3;
   public static final int SHUTTING_DOWN_IMMEDIATELY  =  4;
   
   public static final ZString managerString[] = 
   {
      new ZString("UNDEFINED"),
      new ZString("STARTING_UP"),
      new ZString("OPERATING"),
      new ZString("SHUTTING_DOWN_NORMALLY"),
      new ZString("SHUTTING_DOWN_IMMEDIATELY")
   };
}
