/*
 * Builds the hierarchical state tree for a standard process machine and reports each state change
 * through a callback. createStateTree fills the State object obtained from getState() with eight
 * nodes: INIT, IDLE and PROCESSING ACTIVE at the top level, PAUSE and PROCESS under PROCESSING
 * ACTIVE, and SETUP, READY and EXECUTING under PROCESS. It then adds lot transitions that all name
 * stateChangedMethod as their handler, prints the tree and starts in INIT. createStateTreeXX
 * builds a different tree with mixed-case labels and one named handler per transition. Persistence
 * is entirely the superclass's, through the DataInput constructor, getNewInstance and
 * writeContent.
 */
package de.melletor.pac.machine;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.state.State;
import de.melletor.pac.state.StateTest;
import de.melletor.pac.state.StateTreeNode;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public final class StdProcessMachineState 
    extends ProcessMachineState
    implements Serializable, ZPersObjectInterface
    {
    static final long serialVersionUID = 569245726374557538L;

    private final ZList _emtyList = new ZList();

    public StdProcessMachineState(ProcessMachine machine)
        {
        super(machine);
        }

    /**
     * Rebuilds a persisted instance; getNewInstance below wraps this constructor so it can serve
     * as the factory for reading stored objects.
     */
    public StdProcessMachineState(DataInput input)
    	throws IOException
    	{
        super(input);
    	}
    
    public static ZPersObjectInterface getNewInstance(DataInput input)
		throws IOException
		{
		return new StdProcessMachineState(input);
		}
    
	public void writeContent(DataOutput stream) 
		throws IOException
		{
		// Writes nothing beyond the superclass content, which keeps it symmetric with the
		// DataInput constructor, since that reads only through super.
		super.writeContent(stream);
		}
    
	public void freeInstance()
		{
		}
	
    public State createStateTree()
        {
        // Holds eight nodes, addressed by the index constants 0 to 7 below.
        StateTreeNode nodes[] = new StateTreeNode[ 8 ];

        State s = getState();

        int init   = 0;
        int idle   = 1;
        int processingActive = 2;
        int process   = 3;
        int setup = 4;
        int ready = 5;
        int executing  = 6;
        int pause  = 7;

        // Only INIT is created with the flag true; every other node gets false.
        nodes[ init ] = new StateTreeNode( "INIT",   true  ); // top
        nodes[ idle ] = new StateTreeNode( "IDLE",  false ); // top
        nodes[ processingActive ] = new StateTreeNode( "PROCESSING ACTIVE", false ); // top
        nodes[ process ] = new StateTreeNode( "PROCESS",   false ); // sub process
        nodes[ setup ] = new StateTreeNode( "SETUP", false ); // setup
        nodes[ ready ] = new StateTreeNode( "READY",   false ); // ready to process
        nodes[ executing ] = new StateTreeNode( "EXECUTING",  false );  // executing
        nodes[ pause ] = new StateTreeNode( "PAUSE",   false ); // pause

        // Nesting is built before any insertState call: SETUP, READY and EXECUTING become children
        // of PROCESS, which in turn becomes a child of PROCESSING ACTIVE.
        nodes[ process ].add( nodes[ setup ] );
        nodes[ process ].add( nodes[ ready ] );
        nodes[ process ].add( nodes[ executing ] );

        nodes[ processingActive ].add( nodes[ pause ] );
        nodes[ processingActive ].add( nodes[ process ] );

        // Only the three top-level nodes are inserted; the nested nodes are attached through the
        // add calls above.
        s.insertState( nodes[ init ] );
        s.insertState( nodes[ idle ] );
        s.insertState( nodes[ processingActive ] );

        // Every transition names "stateChangedMethod", the public method of this class that takes
        // the old state, the new state and an info object; the main path is INIT, then IDLE,
        // SETUP, READY and EXECUTING, then back to IDLE.
        s.insertTransition( nodes[ init ], nodes[ idle ], "Idle", "stateChangedMethod" );
        s.insertTransition( nodes[ idle ], nodes[ setup ], "LotSetupStarted", "stateChangedMethod" );
        s.insertTransition( nodes[ setup  ], nodes[ ready ], "LotSetupCompleted", "stateChangedMethod" );
        s.insertTransition( nodes[ ready  ], nodes[ executing  ], "LotProcessingStarted", "stateChangedMethod" );
        s.insertTransition( nodes[ executing  ], nodes[ idle ], "LotProcessingCompleted", "stateChangedMethod" );
        // This transition is declared on the parent PROCESSING ACTIVE rather than on a single
        // substate.
        s.insertTransition( nodes[ processingActive ], nodes[ idle  ], "Idle", "stateChangedMethod" );
        // generic transitions
        s.insertTransition( nodes[ process ], nodes[ pause  ], "Pause", "stateChangedMethod" );
        // Both "Pause" and "Stopping" lead from PROCESS to the same PAUSE node.
        s.insertTransition( nodes[ process ], nodes[ pause ], "Stopping", "stateChangedMethod" );
        // Unlike all the others, "Resume" is registered as a history transition; its target
        // PROCESS is the parent of SETUP, READY and EXECUTING.
        s.insertHistoryTransition( nodes[ pause ], nodes[ process ], "Resume", "stateChangedMethod" );

        StateTest.printStateTree( s );

        // The name must match a node label exactly, here the upper-case "INIT".
        s.setState( "INIT" );

        return s;
        }

    public State createStateTreeXX()
        {
        // Sequential creation with i++ relies on the creation order below matching the index
        // constants; for example, the sixth creation (i = 5) is "Processing", which matches
        // processing = 5.
        StateTreeNode nodes[] = new StateTreeNode[ 9 ];

        int i = 0;
        State s = getState();

        int init   = 0;
        int idle   = 1;
        int running = 2;
        int setup = 3;
        int ready = 4;
        int processing = 5;
        int abort  = 6;
        int stopping = 7;

        String S_ABORT = "Abort";

        nodes[ i++ ] = new StateTreeNode( "Init", true );
        nodes[ i++ ] = new StateTreeNode( "Idle",  false );
        nodes[ i++ ] = new StateTreeNode( "Running", false );
        nodes[ i++ ] = new StateTreeNode( "Setup", false );
        nodes[ i++ ] = new StateTreeNode( "Ready", false );
        nodes[ i++ ] = new StateTreeNode( "Processing",  false );
        nodes[ i++ ] = new StateTreeNode( S_ABORT,  false );
        nodes[ i++ ] = new StateTreeNode( "Stopping",  false );

        //  setup, ready, processing and stopping are substates of running state
        nodes[ running ].add( nodes[ setup ] );
        nodes[ running ].add( nodes[ ready ] );
        nodes[ running ].add( nodes[ processing ] );
        nodes[ running ].add( nodes[ stopping ] );

        s.insertState( nodes[ init ] );
        s.insertState( nodes[ idle ] );
        s.insertState( nodes[ running ] );
        s.insertState( nodes[ abort ] );

        // Each transition in this tree names its own handler method instead of one shared
        // callback.
        s.insertTransition( nodes[ init ], nodes[ idle ], "Idle", "doIdle" );
        
        s.insertTransition( nodes[ idle ], nodes[ setup ], "LotSetupStarted", "doLotSetupStarted" );
        // A lot can fall back to Idle from Setup through "LotSetupFailed" or "LotInterrupted", and
        // from Ready through "LotInterrupted".
        s.insertTransition( nodes[ setup ], nodes[ idle ], "LotSetupFailed", "doLotSetupFailed" );
        s.insertTransition( nodes[ setup ], nodes[ idle ], "LotInterrupted", "doLotInterrupted" );
        s.insertTransition( nodes[ ready ], nodes[ idle ], "LotInterrupted", "doLotInterrupted" );
        s.insertTransition( nodes[ setup  ], nodes[ ready ], "LotSetupCompleted", "doLotSetupCompleted" );
        s.insertTransition( nodes[ ready  ], nodes[ processing  ], "LotProcessingStarted", "doLotProcessingStarted" );
        // "Aborting" and "LotProcessingCompleted" are declared on the parent Running node rather
        // than on one substate.
        s.insertTransition( nodes[ running ], nodes[ abort  ], "Aborting", "doAbort" );
        s.insertTransition( nodes[ processing  ], nodes[ stopping ], "Stopping", "doStopping" );
        // normal termination after running
        s.insertTransition( nodes[ running ], nodes[ idle  ], "LotProcessingCompleted", "doLotProcessingCompleted" );
        s.insertTransition( nodes[ abort ], nodes[ idle  ], "Idle", "doIdle" );
        // The "Stopping" path runs Processing, then Stopping, then Idle on "Stopped".
        s.insertTransition( nodes[ stopping ], nodes[ idle  ], "Stopped", "doStopped" );

        StateTest.printStateTree( s );

        // The start label here is the mixed-case "Init", matching this tree's own node names.
        s.setState( "Init" );

        return s;
        }

    
    /**
     * This is the handler named by every transition in createStateTree; it prints the old state,
     * the new state and the info, and it always returns true.
     */
    public boolean stateChangedMethod( String oldState, String newState, Object info )
        {
        this.printInfo( oldState, newState, info );
        return true;
        }

    public void eqMachineAlarmChanged( EQAlarmChangedEvent event )
        {
        super.eqMachineAlarmChanged( event );
        }
    }
