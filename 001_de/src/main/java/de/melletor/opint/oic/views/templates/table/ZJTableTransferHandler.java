package de.melletor.opint.oic.views.templates.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transfer handler for a ZJTable.<br>
 * Drags export a string selection with a random identifier and notify the
 * enclosing view; drops only notify the enclosing view and import nothing.
 */
public class ZJTableTransferHandler extends TransferHandler {
    
    private Log _logger = LogFactory.getLog(ZJTableTransferHandler.class); 	
    
    boolean exported = true;
        
    ZJTable component;	
    JComponent sourceComponent;    	  
    
    public ZJTableTransferHandler(ZJTable component) {
		super();
		this.component = component;
	}

	
	protected Transferable createTransferable(JComponent c) {
    sourceComponent = c;
    // The exported text is this handler's hash code, not the selected cells.
    ZJTableTransferableSelection tableSelection = new ZJTableTransferableSelection(exportString(c));
    // Each drag gets a fresh random identifier; random longs are not guaranteed distinct.
    tableSelection.setIdentifier(new Random().nextLong());

    // The view is notified when the drag starts, before the transferable is handed to Swing.
    component.getEnclosingView().notifyDragInitiated();


    return tableSelection; 
	}
	 
    public int getSourceActions(JComponent c) {
	  return COPY_OR_MOVE;
	}
    
    /**
     * Called after a drop.<br>
     * Notifies the enclosing view that the drop has finished; no data is imported.
     */
    public boolean importData(JComponent c, Transferable t) {
      _logger.info("Client drop....");

      component.getEnclosingView().notifyDropFinished();

	    // False tells Swing that nothing was imported.
	    return false;
	  }
  
  protected void exportDone(JComponent c, 
		    				  Transferable data, 
		    				  int action) {
	  }	    		  
  
  /**
   * Accepting every flavor lets any drop reach importData and its notification.
   */
  public boolean canImport(JComponent c, DataFlavor[] flavors) {
	  return true;
  }
  

  protected String exportString(JComponent c) {
	  return String.valueOf(hashCode());
  }

	protected void importString(JComponent c, String str) {
	}

}
