/*
 * Boolean shadow that carries a value and an edit-mode byte on top of the common shadow fields. It
 * is tagged with the BOOLEAN type byte, so Sh.readSh recreates this class.
 */
package de.melletor.opint.shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShBoolean extends Sh{
    
	private static final Log _logger = LogFactory.getLog(ShBoolean.class);

    //bei OneSet wirkt EM und EMOnDem wie too much,
      //bei multiplen sets wird der nichtgesetzte Powerarg genommen.



    private byte editMode;

    private boolean val;

    /**
     * Edit-mode codes stored in editMode; the field defaults to 0, which is EM_NONE, until it is
     * set.
     */
    public static final byte EM_NONE=0;
    public static final byte EM_ALWAYS=1;
    public static final byte EM_ON_DEM=2;

    public
    ShBoolean()
    {
        super();
        type=TypesSh.BOOLEAN;
    }
    

    public byte getEditMode(){
        return editMode;
    }

    public boolean getValue(){
        return val;
    }

    public void setEditMode(byte newVal){
        editMode=newVal;
    }

    public void setValue(boolean newVal){
        val=newVal;
    }


    protected
    void readContents(DataInputStream is){
        // Base fields come first, then the value and the edit mode, mirroring writeContents; an
        // IOException here is rethrown as IllegalStateException.
        super.readContents(is);

        try{
            val=is.readBoolean();
            editMode=is.readByte();
        } catch(java.io.IOException e){
            _logger.error("ERROR:Sh: read raised:" + e);
            throw new IllegalStateException("ERROR:Sh: read raised:" + e, e);
        }

    }


    protected
    void writeContents(DataOutputStream os){
        super.writeContents(os);

        try{
            os.writeBoolean(val);
            os.writeByte(editMode);
        } catch(java.io.IOException e){
            _logger.error("ERROR:Sh: read raised:" + e,e);
            throw new IllegalStateException("ERROR:Sh: write raised:" + e, e);
        }

    }



} // end of class ShBoolean
