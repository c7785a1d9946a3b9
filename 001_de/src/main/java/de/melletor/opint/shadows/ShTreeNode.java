/*
 * Reads and writes a tree node shadow that holds a collapsed form and an optional expanded list of
 * shadows. After the superclass content, collapsed is always written, and then a boolean flag
 * tells whether the expanded list follows, so a null expanded list costs only that one flag byte.
 */
package de.melletor.opint.shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShTreeNode extends Sh {
	private static final Log _logger = LogFactory.getLog(ShTreeNode.class);

	private Sh collapsed;
	private ShList expanded;
	
    public ShTreeNode() {
    	super();
		type = TypesSh.TREENODE;
	}
	
    public Sh getCollapsed() {
        return collapsed;
    }
    public ShList getExpanded() {
        return expanded;
    }

    public void setCollapsed(Sh newVal) {
        this.collapsed = newVal;
    }
    public void setExpanded(ShList newVal) {
        this.expanded = newVal;
    }

	
    /**
     * implements readContents for this class.
     */
    @Override
    protected void readContents(DataInputStream is) {
    	super.readContents(is);
		collapsed = readSh(is);
		try {
			// When the flag is false, expanded keeps its earlier value rather than being reset to
			// null. After a true flag, any shadow that is not an ShList fails the cast.
			if (is.readBoolean()) expanded = (ShList)readSh(is);
		}catch(IOException e) {
			_logger.error("Sh: read raised:"+e);
			throw new IllegalStateException("Sh: read raised:"+e, e);
		}
    }	

	/**
    * implements writeContents for this class.
    */
   @Override
   protected void writeContents(DataOutputStream os) {
       super.writeContents(os);
	   writeSh(collapsed, os);
		try {
			if (expanded != null) {
				os.writeBoolean(true);
				writeSh(expanded, os);
			} else {
				os.writeBoolean(false);
			}
		}catch(IOException e) {
			_logger.error("Sh: write raised:"+e, e);
			throw new IllegalStateException("Sh: write raised:"+e, e);
		}
   }
}
