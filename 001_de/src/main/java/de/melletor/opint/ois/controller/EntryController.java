package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZModel;
import de.melletor.opint.instructions.c2s.SInstr_JAAS;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.exchange.events.ChildControllerEvent;
import de.melletor.opint.shadows.Sh;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntryController
extends SController
{
	private static final Log _logger = 
		LogFactory.getLog(EntryController.class);
	public Log getLogger(){return _logger;}

	private OISessionImpl _oiSessionImpl;

	public EntryController(Session session)
	{
		super(session);
	}//end ctor

	/**
	no shadow for the entry controller.
	**/
	protected Sh createShadow()
	{
		// Callers receive null; no shadow exists for this controller.
		return(null);
	}//end createShadow

	/**
	 * Order matters: the client gets KILL_PREPARE (operation 4) before the local kill, and KILL
	 * (operation 1) after it.
	 */
	public final synchronized void killMeAndMyClientController()
	{
		if( isTraceEnabled() ) {
			logTrace(" [SCI] PFD: sending KILL_PREPARE..");
		}

		//send KILL_PREPARE to client
		CInstr_Generic instr = new CInstr_Generic();
		instr.setOperation( CInstr_Generic.OP_KILL_PREPARE );
		sendCInstruction( instr );

		if( isTraceEnabled() ) {
			logTrace(" [SCI] PFD: killing...");
		}
		//kill this controller locally on the server
		this.kill();

		//send KILL to client
		if( isTraceEnabled() ) {
			logTrace(" [SCI] PFD: sending KILL..");
		}
		// Reuses the instruction object already sent, with its operation changed to 1.
		instr.setOperation( CInstr_Generic.OP_KILL );
		sendCInstruction( instr );
	}//end killMeAndMyClientController

	/**
	after deleting the child, logs whether all dependent
	controllers are closed.
	**/
	public void deleteChild(ChildControllerEvent ev)
	{
		super.deleteChild(ev);

		// Counts as all closed when the dependent list is null or empty. Either way it is only
		// logged.
		boolean allClosed = false;

		Vector<SController> depContrs = getDepContrs();
		if (depContrs!=null) {
			if( depContrs.size() == 0 ) {
				allClosed = true;
			}
		} else {
			allClosed = true;
		}
		
		
		if( allClosed ) {
			if( isTraceEnabled() ) {
				logTrace(": received ChildControllerEvent CLOSE:"+ev+" -> client.System.exit (CURRENTLY DISABLED)");
			}
		} else {
			if( isTraceEnabled() ) {
				logTrace( ": received ChildControllerEvent:"+ev+" dep contrs count is:"+getDepContrs().size() );
			}
		}
	}//end deleteChild


	protected byte getType() {
		return(20);
	}

	protected void setSubclassedModel( ZModel model )
	{
	}

	/**
	kills the UI session, then this controller.
	**/
	protected void kill()
	{
		// The UI session is killed before this controller's own kill runs.
		if (getUiSession()!=null) {
			((OISessionImpl)getUiSession()).kill();
		}

		super.kill();

	}//end kill

	/**
	forwards JAAS instructions to the OI session.
	**/
	protected void vinstruct( SInstruction instr )
	{
		super.vinstruct( instr );

		// Type 2048 is cast to SInstr_JAAS. setOISession must have been called first, or
		// _oiSessionImpl is null.
		if ( instr.getType()==SInstruction.T_JAAS )
		{
			_oiSessionImpl.jaasInstructionReceived((SInstr_JAAS)instr);
		}
	}

	public void setOISession(OISessionImpl oiSessionImpl) {
		_oiSessionImpl=oiSessionImpl;
	}

}// end class EntryController
