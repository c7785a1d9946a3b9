/*
 * Tracks a named job's lifecycle as an integer state code from PACManagedJobStates, held in a
 * persisted ZInteger reference, and offers state queries plus guarded transition methods for
 * subclasses. Each transition checks the current state and then writes through setManagedJobState,
 * which updates the stored code and a transient display string together. A disallowed request
 * raises InvalidStateTransitionException naming the request and the current state. Serialization
 * writes a presence flag followed by the state reference, and the reading constructor consumes
 * them in the same order.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class PACManagedJob extends NamedViewableCopyableEditable
    implements PACManagedJobStates
{
  static final long serialVersionUID = 552787928280246883L;

  public static final String VERSION = "";

  /**
   * Persisted reference whose content is a ZInteger holding the current state code; every query
   * and transition reads or writes through it.
   */
  private ZPersObjectReference  managedJobState;
  /**
   * Cached display text of the state; it is transient and not written by writeContent, so after
   * reading from a DataInput it is null until a getter rebuilds it from the stored code.
   */
  private transient ZString managedJobStateString;

  public PACManagedJob()
  {
    this( (String)null);
  }

  public PACManagedJob( String name )
  {
    super( name );
    managedJobStateString = new ZString();

    // The reference must exist before setManagedJobState, which writes into its ZInteger; a job
    // built this way therefore starts as CREATED.
    managedJobState = getNewReference( new ZInteger() );
    setManagedJobState( CREATED );
  }

  public PACManagedJob( DataInput in ) throws IOException
  {
    super( in );
    // Flag written by writeContent: true means a state reference follows in the stream.
    if ( in.readBoolean() == true ) {
      managedJobState = getReferenceFromDB( in );
    }
    else {
      managedJobState = null;
    }

  }

  public void writeContent( DataOutput out ) throws IOException
  {
    super.writeContent( out );

    // managedJobState
    if ( managedJobState == null ) {
      out.writeBoolean( false );
    }
    else {
      out.writeBoolean( true );
      managedJobState.writeContent( out );
    }

  }

  public void freeInstance()
  {}

  public boolean isCreated()
  {
    return getManagedJobState() == CREATED;
  }

  public boolean isPreparing()
  {
    return getManagedJobState() == PREPARING;
  }

  public boolean isPrepared()
  {
    return getManagedJobState() == PREPARED;
  }

  public boolean isCancelled()
  {
    return getManagedJobState() == CANCELLED;
  }

  public boolean isQueued()
  {
    return getManagedJobState() == QUEUED;
  }

  public boolean isActive()
  {
    // Pausing counts as active, so a job that is EXECUTING or PAUSING is running.
    return getManagedJobState() == EXECUTING
        || getManagedJobState() == PAUSING;
  }

  public boolean isExecuting()
  {
    return getManagedJobState() == EXECUTING;
  }

  public boolean isPausing()
  {
    return getManagedJobState() == PAUSING;
  }

  public boolean isFinished()
  {
    return isFinished( getManagedJobState() );
  }

  /**
   * Static so a raw code can be classified without an instance; COMPLETED, ABORTED and STOPPED
   * count as finished, CANCELLED does not.
   */
  public static boolean isFinished( int state )
  {
    return state == COMPLETED
        || state == ABORTED
        || state == STOPPED;
  }

  public boolean isCompleted()
  {
    return getManagedJobState() == COMPLETED;
  }

  public boolean isStopped()
  {
    return getManagedJobState() == STOPPED;
  }

  public boolean isAborted()
  {
    return getManagedJobState() == ABORTED;
  }

  protected void makePreparing() throws InvalidStateTransitionException
  {
    // Preparation may start from CREATED or be repeated from PREPARED.
    if ( !( isCreated() || isPrepared() ) ) {
      throwInvalidStateException( "prepare" );
    }
    else {
      setManagedJobState( PREPARING );
    }
  }

  protected void makePrepared() throws InvalidStateTransitionException
  {
    // Applies no state check of its own; subclasses decide which states may lead to PREPARED.
    setManagedJobState( PREPARED );
  }

  protected void makeQueued() throws InvalidStateTransitionException
  {
    if ( isPrepared() ) {
      setManagedJobState( QUEUED );
    }
    else {
      throwInvalidStateException( "queue" );
    }
  }

  protected void makeCancelled() throws InvalidStateTransitionException
  {
    // Cancellation is accepted only before execution: CREATED, PREPARING, PREPARED or QUEUED.
    if ( isCreated() || isPreparing() || isPrepared() || isQueued() ) {
      setManagedJobState( CANCELLED );
    }
    else {
      throwInvalidStateException( "cancel" );
    }
  }

  protected void makeActive() throws InvalidStateTransitionException
  {
    if ( isQueued() ) {
      setManagedJobState( EXECUTING );
    }
    else {
      throwInvalidStateException( "activate" );
    }
  }

  protected void throwInvalidStateException( String requestedState )
      throws InvalidStateTransitionException
  {
    // Combines log name, requested action, job name and current state text; for example, asking to
    // "queue" an executing job ends with "actual state = 'EXECUTING'.".
    throw new InvalidStateTransitionException( getLogName()
        + "Not able to '"
        + requestedState
        + "' process job '"
        + getName()
        + "', actual state = '"
        + getAttrManagedJobStateString()
        + "'."
        );
  }

  protected void makePausing() throws InvalidStateTransitionException
  {
    if ( isExecuting() ) {
      setManagedJobState( PAUSING );
    }
    else {
      throwInvalidStateException( "pause" );
    }
  }

  protected void makeNotPausing() throws InvalidStateTransitionException
  {
    if ( isPausing() ) {
      setManagedJobState( EXECUTING );
    }
    else {
      throwInvalidStateException( "resume" );
    }
  }

  protected void makeCompleted() throws InvalidStateTransitionException
  {
    if ( isExecuting() ) {
      setManagedJobState( COMPLETED );
    }
    else {
      throwInvalidStateException( "complete" );
    }
  }

  protected void makeStopped() throws InvalidStateTransitionException
  {
    // Stopping requires a running job, EXECUTING or PAUSING.
    if ( isActive() ) {
      setManagedJobState( STOPPED );
    }
    else {
      throwInvalidStateException( "stop" );
    }
  }

  protected void makeAborted() throws InvalidStateTransitionException
  {
    // Abort always proceeds; from any state other than QUEUED, EXECUTING or PAUSING it only logs a
    // warning before setting ABORTED.
    if ( isActive() || isQueued() ) {
      //ok
    }
    else {
      logInfo( getLogName()
               + "WARNING: aborting in non active state!" );
    }
    setManagedJobState( ABORTED );
  }

  /**
   * Final, so subclasses cannot update the stored code and the cached text separately.
   */
  protected final void setManagedJobState( int managedJobState )
  {
    getManagedJobStateZInteger().setValue( managedJobState );
    setManagedJobStateString( managedJobState );
  }

  public int getManagedJobState()
  {
    return getManagedJobStateZInteger().getIntValue();
  }

  private ZInteger getManagedJobStateZInteger()
  {
    return (ZInteger)getReferenceContent( managedJobState );
  }

  private void setManagedJobStateString( int managedJobState )
  {
    // Recreates the cache when it is null, as after reading from a DataInput.
    if ( this.managedJobStateString == null ) {
      managedJobStateString = new ZString();
    }
    // The state code indexes managedJobString, so codes outside 0 to 10 throw
    // ArrayIndexOutOfBoundsException; each call also logs the state as reached.
    managedJobStateString.setStringValue(
        (managedJobString[ managedJobState ]).getStringValue() );
    logInfo( getLogName()
        + " reached the state "
        + managedJobString[ managedJobState ].getStringValue() );
  }

  public String getManagedJobStateString()
  {
    // Lazy rebuild from the stored code, which also goes through the logging in
    // setManagedJobStateString.
    if ( managedJobStateString == null ) {
      setManagedJobStateString( getManagedJobState() );
    }
    return managedJobStateString.getStringValue();
  }

  public ZModel getAttrManagedJobState()
  {
    return getReferenceContent( managedJobState );
  }

  public ZModel getAttrManagedJobStateString()
  {
    if ( managedJobStateString == null ) {
      setManagedJobStateString( getManagedJobState() );
    }
    return managedJobStateString;
  }

}
