/*
 * Defines the job state codes 0 to 10 and their display names.
 */
package de.melletor.pac.processing;

import de.melletor.ZTypes.ZString;

public interface PACManagedJobStates
{
  public static final int UNDEFINED = 0;
  public static final int CREATED = 1;
  public static final int PREPARING = 2;
  public static final int PREPARED = 3;
  public static final int CANCELLED = 4;
  public static final int QUEUED = 5;
  public static final int EXECUTING = 6;
  public static final int PAUSING = 7;
  public static final int COMPLETED = 8;
  public static final int STOPPED = 9;
  public static final int ABORTED = 10;

  /**
   * Indexed by state code, so each entry's position must equal its constant's value; a new state
   * needs its name at the matching index.
   */
  public static final ZString managedJobString[] =
      new ZString[]
      {
      new ZString( "UNDEFINED" ), // 0
      new ZString( "CREATED" ), // 1
      new ZString( "PREPARING" ), // 2
      new ZString( "PREPARED" ), // 3
      new ZString( "CANCELLED" ), // 4
      new ZString( "QUEUED" ), // 5
      new ZString( "EXECUTING" ), // 6
      new ZString( "PAUSING" ), // 7
      new ZString( "COMPLETED" ), // 8
      new ZString( "STOPPED" ), // 9
      new ZString( "ABORTED" )   // 10
  };
}
