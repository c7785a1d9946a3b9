/*
 * Mirrors a byte-array model to the client and writes the client's committed arrays back to it.
 * createShadow builds a ShByteArray holding the model's current array and registers for model
 * changes. Each change event becomes a ValueChangedJob queued on the session; doProcessJobv later
 * sends that job's array to the client as a set-value instruction rather than a whole new shadow.
 * Client instructions reach vinstruct, which lets the superclass handle them first and then writes
 * a change commit to the model through the controller's method invoker. The model is always
 * reached through getVirtualModel, cast to the get, set or model interface each method needs.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.ZByteArrayModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.opint.instructions.c2s.SInstr_ByteArray;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_ByteArray;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShByteArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ByteArrayController extends SController {
    private static final Log _logger = LogFactory
   	.getLog(ByteArrayController.class);
    private static final int JOBOP_VALUECHANGED = 1;

    public Log getLogger() {
	return _logger;
    }
    public ByteArrayController(Session session)
    {
        super(session);
    }

    /**
     * Jobs are dropped once the controller is no longer alive; any job that is not a ByteArrayJob
     * goes to the superclass.
     */
    protected void doProcessJobv( Object jobData )
    {
        if( !isAlive() ) {
            if( isDebugEnabled() ) logDebug( " IGNORE job:"+jobData+" ,not alive" );
            return;
        }

        if( jobData instanceof ByteArrayJob ) {
            if( isDebugEnabled() ) {
                logDebug("");
                logDebug(" START job bytearray:"+jobData);
            }
            switch( ((ByteArrayJob) jobData).getOperation() ) {
            case JOBOP_VALUECHANGED:
                // The cast holds because only ValueChangedJob is built with JOBOP_VALUECHANGED.
                processValueChanged( ((ByteArrayController.ValueChangedJob)jobData).getNewVal() );
                break;
            default:
                logError(" unknown job operation:"+((ByteArrayJob)jobData).getOperation());
                break;
            }
            if( isDebugEnabled() ) {
                logDebug(" END job bytearray:"+jobData);
                logDebug("");
            }
        } else {
            super.doProcessJobv( jobData );
        }
    }

   protected void vinstruct( SInstruction _instr )
   {
	  // Every instruction first goes to the superclass; this override only adds the byte-array
	  // change commit.
	  super.vinstruct( _instr );

	  //lookup instruction type
	  if( _instr.getType() == SInstruction.T_BYTEARRAY ) {
	SInstr_ByteArray instr;
	try {
	   instr = (SInstr_ByteArray)_instr;
		} catch (Exception e) {
	   instr = null;
	   logError(" casting instruction:"+ _instr
		+" from client raised: "+e );
	   return;
		}

		// Operations other than O_CHANGECOMMIT are logged as errors and get no reply.
		switch( instr.getOperation() ){
	case SInstr_ByteArray.O_CHANGECOMMIT:
	   if( isDebugEnabled() ) {
		  logDebug("Th"+Thread.currentThread().hashCode()+" vinstruct:changeCommit");
	   }
	   _changeCommit( instr );
	   break;
	default:
	   logError( "ERROR:"+debug_me()
		 +" unknown instruction from client:"+instr );
	   break;
		}
	  }
   }

   /**
    * Synchronized so that commits reaching this controller on several threads are applied one
    * after another; exceptions from setByteArray are not caught here and reach the caller of
    * vinstruct.
    */
   private synchronized void _changeCommit( SInstr_ByteArray instr )
   {
	  ZByteArraySet model =
		 (ZByteArraySet)getVirtualModel();

	  if( isDebugEnabled() )
		 logDebug("Th"+Thread.currentThread().hashCode()+" received commit edit transaction");

	  ZMethodInvoker inv = getMethodInvoker(); //mthd invoker for setting mdl
	  byte[] val = instr.getValue();
	  model.setByteArray( inv, val );
   }//end change commit

   /**
	creates the shadow holding the byte array of the virtual model
	and registers for model changes.
   **/
   protected Sh createShadow()
   {
	  // The virtual model must be a ZByteArrayModel or this cast throws.
	  ZByteArrayModel model = (ZByteArrayModel)getVirtualModel();
	  final ShByteArray res;

	  res = new ShByteArray();
	  initShadow(res);
	  addAsModelChangedListener();

	  res.setValue(model.getByteArray());
	  return(res);
   }// end createShadow

   protected byte getType()
   {
	  return(3);
   }// getType

   /**
	sends the new byte array value to the client.
   **/
   private void processValueChanged( byte[] newVal )
   {
	  // Only the new array travels to the client, with the non-blocking send.
	  CInstr_ByteArray instr = new CInstr_ByteArray();
	  instr.setOperation(CInstr_ByteArray.OP_SET_VALUE);
	  instr.data = newVal;
	  sendCInstruction(instr);
   }//end processValueChanged

   private class ByteArrayJob
   {
	  private int _op;

	  public ByteArrayJob( int op )
	  {
		 _op = op;
	  }

	  public int getOperation()
	  {
		 return( _op );
	  }

	  public String toString() {
		 return("ByteArrayJob[op="+_op+"]");
	  }
   }// end inner class ByteArrayJob

   private class ValueChangedJob
   extends ByteArrayJob {
	  private byte[] _newVal;

	  public ValueChangedJob( byte[] newVal ) {
		 super( JOBOP_VALUECHANGED );
		 _newVal = newVal;
	  }

	  public byte[] getNewVal() {
		 return( _newVal );
	  }
   }// end job class

   private final Object createValueChangedJob()
   {
	  // The array is read when the event arrives, so the job carries the model's array of that
	  // moment.
	  byte[] newVal = ((ZByteArrayGet)getVirtualModel()).getByteArray();
	  if( isDebugEnabled() )
		 logDebug(":creating ValueChangedJob,value="+newVal);

	  ValueChangedJob res = new ValueChangedJob( newVal );
	  return( res );
   }// end create job

   /**
    * If the superclass handles the event nothing is queued; otherwise a job is queued and true is
    * returned.
    */
   protected boolean receiveModelChanged( ModelChangedEvent ev )
   {
	  if( super.receiveModelChanged(ev) )
		 return( true );

	  Object job = createValueChangedJob();
	  queueSessionJob( job );

	  return( true );
   }// end mdl_changed
}// end class ByteArrayController
