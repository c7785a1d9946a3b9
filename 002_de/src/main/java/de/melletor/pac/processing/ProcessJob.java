/*
 * Extends the managed job lifecycle for a job bound to a process job tree node, a process group
 * and a ProcessRunInformation record, each held as a persisted reference. Construction creates the
 * run record through an overridable factory and registers the job with its group. Lifecycle
 * overrides run the inherited guarded transition first and then stamp start or end times on the
 * run record, end times only when PacConfig enables it. Serialization appends a bit mask of which
 * references exist, followed by those references in a fixed order, and freeLink releases the
 * linked objects and their references.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class ProcessJob
    extends PACManagedJob
    implements ZCompositeModel, Serializable, ZPersObjectInterface
{
  static final long serialVersionUID = 5313753181982434998L;

  /**
   * Static flag shared by every ProcessJob, so the tree icon is added to the class properties only
   * once.
   */
  private static boolean classInfoInitialized = false;

  private ZPersObjectReference processJobTreeNode;
  private ZPersObjectReference processGroup;
  private ZPersObjectReference processRunInformation;

  public ProcessJob(
      String name,
      ProcessJobTreeNode processJobTreeNode,
      ProcessGroup processGroup
  )
  {
    // The machine is taken from the tree node; a null tree node gives a null machine.
    this( name, processJobTreeNode, processGroup,
         (processJobTreeNode != null ?
          (ProcessMachine)processJobTreeNode.getMachine() :
          null) );
  }

  public ProcessJob(
      String name,
      ProcessJobTreeNode processJobTreeNode,
      ProcessGroup processGroup,
      ProcessMachine machine
  )
  {
    super( name );

    this.processJobTreeNode = getNewReference( processJobTreeNode);
    this.processGroup = getNewReference( processGroup );

    // Created empty, then filled with the record from createProcessRunInformation, which
    // subclasses may override to supply a different record.
    processRunInformation = getNewReference();
    ProcessRunInformation pri = createProcessRunInformation(
        name,
        machine,
        this );
    setReferenceContent(
        this.processRunInformation,
        pri );

    // A duplicate name is reported through ErrorManager and logged, but it is not rethrown, so the
    // job is still constructed.
    try {
      if ( processGroup != null ) {
        processGroup.addProcessJob( this );
      }
    }
    catch ( DuplicateItemException e ) {
      ErrorManager.handleError( e, this );
      logError( "DuplicateItemException - process job with the name "
                + getName() + " already exists!"
                );
    }
  }

  public ProcessJob( DataInput in ) throws IOException
  {
    super( in );

    // Bit 1 marks the process group, bit 2 the tree node and bit 4 the run information; the
    // present references follow in that order.
    byte refMask = in.readByte();

    if ( ( refMask & 1 ) > 0 ) {
      processGroup = getReferenceFromDB( in );
    }
    else {
      processGroup = null;
    }

    if ( ( refMask & 2 ) > 0 ) {
      processJobTreeNode = getReferenceFromDB( in );
    }
    else {
      processJobTreeNode = null;
    }

    if ( ( refMask & 4 ) > 0 ) {
      processRunInformation = getReferenceFromDB( in );
    }
    else {
      processRunInformation = null;
    }
  }

  public static ZPersObjectInterface getNewInstance( DataInput in )
      throws IOException
  {
    return new ProcessJob( in );
  }

  public void writeContent( DataOutput out ) throws IOException
  {
    super.writeContent( out );

    // Example: group and run information present but no tree node gives 1 + 4 = 5; the reading
    // constructor depends on this mask and this write order.
    int refMask = (processGroup != null ? 1 : 0)
                  + (processJobTreeNode != null ? 2 : 0)
                  + (processRunInformation != null ? 4 : 0);
    out.writeByte( refMask );

    if ( processGroup != null ) {
      processGroup.writeContent( out );
    }

    if ( processJobTreeNode != null ) {
      processJobTreeNode.writeContent( out );
    }

    if ( processRunInformation != null ) {
      processRunInformation.writeContent( out );
    }

  }

  public void freeInstance()
  {}

  /**
   * Shallow release; any exception goes to ErrorManager instead of propagating.
   */
  public void free()
  {
    try {
      freeLink( false );
    }
    catch ( Exception e ) {
      ErrorManager.handleError( e, this );
    }
  }

  public void freeLink( boolean deep )
  {
    logInfo( "freeLink() requested" );
    super.freeLink( deep );

    // For the group and the run record, the linked object's own freeLink is called before its
    // reference is released.
    freeLinkReference( deep, processJobTreeNode );
    if ( getProcessGroup() != null ) {
      getProcessGroup().freeLink( deep );
    }
    freeLinkReference( deep, processGroup );

    ProcessRunInformation pri = getProcessRunInformation();
    if ( pri != null ) {
      pri.freeLink( deep );
    }
    freeLinkReference( deep, processRunInformation );
  }

  public ProcessJobTreeNode getProcessJobTreeNode()
  {
    return (ProcessJobTreeNode)getReferenceContent( processJobTreeNode );
  }

  public ProcessGroup getProcessGroup()
  {
    return (ProcessGroup)getReferenceContent( processGroup );
  }

  protected ProcessRunInformation createProcessRunInformation(
      String name,
      ProcessMachine processMachine,
      ProcessJob processJob )
  {
    return new ProcessRunInformation(
        name,
        processMachine,
        processJob );
  }

  protected void makeActive() throws InvalidStateTransitionException
  {
    // The start time is recorded only after the QUEUED to EXECUTING transition succeeds; if super
    // throws, nothing is stamped.
    super.makeActive();
    ProcessRunInformation pri = getProcessRunInformation();
    if ( pri != null ) {
      pri.initProcessRunStartTime();
    }
  }

  protected void makeCompleted() throws InvalidStateTransitionException
  {
    super.makeCompleted();

    // End times are stamped only when PacConfig.setJobEndTimeByPac() is true; completion uses
    // initProcessRunEndTime, while cancel, stop and abort use setProcessRunEndTime.
    if ( PacConfig.setJobEndTimeByPac() ) {
      ProcessRunInformation pri = getProcessRunInformation();
      if ( pri != null ) {
        pri.initProcessRunEndTime();
      }
    }
  }

  protected void makeCancelled() throws InvalidStateTransitionException
  {
    super.makeCancelled();

    if ( PacConfig.setJobEndTimeByPac() ) {
      ProcessRunInformation pri = getProcessRunInformation();
      if ( pri != null ) {
        pri.setProcessRunEndTime();
      }
    }
  }

  protected void makeStopped() throws InvalidStateTransitionException
  {
    super.makeStopped();

    if ( PacConfig.setJobEndTimeByPac() ) {
      ProcessRunInformation pri = getProcessRunInformation();
      if ( pri != null ) {
        pri.setProcessRunEndTime();
      }
    }
  }

  protected void makeAborted() throws InvalidStateTransitionException
  {
    super.makeAborted();

    if ( PacConfig.setJobEndTimeByPac() ) {
      ProcessRunInformation pri = getProcessRunInformation();
      if ( pri != null ) {
        pri.setProcessRunEndTime();
      }
    }
  }

  public ProcessRunInformation getProcessRunInformation()
  {
    return (ProcessRunInformation)getReferenceContent( processRunInformation );
  }

  public ProcessJobTree getProcessJobTree()
  {
    // The tree is reached through the job's tree node and cast to ProcessJobTree.
    return (ProcessJobTree)( getProcessJobTreeNode().getTree() );
  }

  public String getRecipeTreeName()
  {
    ProcessJobTree pjt = getProcessJobTree();
    RecipeTree rt = pjt.getRecipeTree();
    // Returns null when the job tree has no recipe tree.
    if ( rt != null ) {
      return rt.getName();
    }
    return null;
  }

  public ZModel getAttrProcessGroup()
  {
    return getProcessGroup();
  }

  public ZModel getAttrProcessRunInformation()
  {
    return getProcessRunInformation();
  }

  public ZModel getAttrProcessJobTreeNode()
  {
    return getProcessJobTreeNode();
  }

  protected int getNrOfVirtualModels()
  {
    // Must agree with the index cases handled in getVirtualModelClass and getVirtualModelUsage.
    return 2;
  }

  protected Class getVirtualModelClass( int index )
      throws ArrayIndexOutOfBoundsException
  {
    // Index 0 is the standard view and index 1 the node list adapter; getVirtualModelUsage must
    // pair the same index with STANDARD and NODE.
    switch ( index ) {
      case 0: {
        return VMProcessJob.class;
      }
      case 1: {
        return VMProcessJobListAdapter.class;
      }
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  protected ZModelUsage getVirtualModelUsage( int index )
      throws ArrayIndexOutOfBoundsException
  {
    switch ( index ) {
      case 0: {
        return new ZModelUsage( "STANDARD" );
      }
      case 1: {
        return new ZModelUsage( "NODE" );
      }
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public ZKeyedList<ZModel> getInitializedClassProperties()
  {
    // The static flag means the icon entry is put only on the first call for the class; both calls
    // fetch the property list from the superclass.
    if ( classInfoInitialized == false ) {
      super.getInitializedClassProperties()
        .put( PacConfig.getTreeIcon( ProcessJob.class ) );
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }

}
