/*
 * Mirrors a string-table model to the client as a full grid of cells. createShadow reads the row
 * and column counts, allocates a ShStringTable of that size, registers for model changes and
 * copies every cell into it. doProcessJobv sends the shadow carried by a ValueChangedJob as a
 * new-shadow instruction and passes any other job to the superclass. setSubclassedModel stores the
 * model that createShadow reads, so it must come first.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.models.M_StringTable;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShStringTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CM_StringTable
extends SController 
{
   private static final Log _logger = 
   	LogFactory.getLog(CM_StringTable.class);
   public Log getLogger(){return _logger;}

   public CM_StringTable( Session session )
   {
      super( session );
   }

	protected void doProcessJobv( Object jobData )
   {
      if( jobData instanceof StringTableJob ) {
	 if( isDebugEnabled() ) {
	    logDebug("");
	    logDebug(" START job boolean:"+jobData);
	 }
	 switch( ((StringTableJob) jobData).getOperation() ) {
	 case JOBOP_VALUECHANGED:
	    processValueChanged( ((ValueChangedJob)jobData).getShadow() );
	    break;
	 default:
	    logError(" unknown job operation:"+((StringTableJob)jobData).getOperation());
	    break;
	 }
	 if( isDebugEnabled() ) {
	    logDebug(" END job boolean:"+jobData);
	    logDebug("");
	 }
      } else {
	 super.doProcessJobv( jobData );
      }
   }

   /**
   Creates a shadow holding all cells of the string table model.
   **/
   protected Sh createShadow()
   {
      // Both counts are read once; the shadow is sized from them and the loops use the same
      // values, so every index stays inside the shadow's array.
      int rowCount=model.m_TS_getRowCount();
      int colCount=model.m_TS_getColumnCount();
      // The shadow field is replaced on each call and keeps the most recent grid.
      shadow=new ShStringTable(rowCount,colCount);
      ShStringTable res=shadow;
      //init shadow
      initShadow( res );
      //listen for changes
      addAsModelChangedListener();
      // copy table contents into the shadow
      for( int r = 0; r < rowCount; r++ ) {
	 for( int c = 0; c < colCount; c++ ) {
	    // One read per cell: a 2 by 3 table gives six calls, filling data[0][0] to data[1][2].
	    res.data[r][c] = model.m_TS_getElementAt(r,c);
	 }
      }
      
      return( res );
   }

   protected byte getType()
   {
      return( 17 );
   }

   /**
    * Throws ClassCastException if the model is not an M_StringTable.
    */
   protected void setSubclassedModel( ZModel model )
   {
      this.model = (M_StringTable) model;
   }

   private M_StringTable model;
   private ShStringTable shadow;
   
   private class StringTableJob
   {
      private int _op;

      public StringTableJob( int op )
      {
	 _op = op;
      }

      public int getOperation()
      {
	 return( _op );
      }

      public String toString() {
	 return("StringTableJob[op="+_op+"]");
      }
   }// end inner class StringTableJob

   private class ValueChangedJob
   extends StringTableJob {
      private ShStringTable _newVal;

      public ValueChangedJob( ShStringTable newVal ) {
	 super( JOBOP_VALUECHANGED );
	 _newVal = newVal;
      }

      public ShStringTable getShadow() {
	 return( _newVal );
      }
   }// end job class

   /**
    * Sends the shadow exactly as the job carried it, with the non-blocking send.
    */
   private void processValueChanged( ShStringTable newShadow ) {
	  CInstr_Generic instr = new CInstr_Generic();
	  instr.setOperation( CInstr_Generic.OP_NEW_SHADOW ); 
	  instr.setSh( newShadow );
	  sendCInstruction( instr);
   }// end processValueChanged


   private static final int JOBOP_VALUECHANGED = 1;

   /**
	* No child controllers are supported.
	*/
   public void replaceChild(SController toReplace, ZModel baseModel,
		ZModelContext newContext){
	   
   }
}// end class CM_StringTable
