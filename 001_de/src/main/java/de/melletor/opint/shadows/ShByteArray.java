/*
 * Byte array shadow that appends a length-prefixed payload to the common shadow fields, tagged
 * with the BYTEARRAY type byte.
 */
package de.melletor.opint.shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public
class ShByteArray
extends Sh
{
    
	private static final Log _logger = LogFactory.getLog(ShByteArray.class);


    private byte[]    val;

    public
    ShByteArray()
    {
        super();
        type=TypesSh.BYTEARRAY;
    }


    public
    byte[] getValue()
    {
        return val;
    }

    public
    void setValue(byte[] newVal)
    {
        val=newVal;
    }


    protected
    void readContents(DataInputStream is)
    {
        super.readContents(is);

        try {

            int count=is.readInt();

            // A negative count stands for null, so null and an empty array survive the round trip
            // as different values: null is written as -1, and an empty array as 0 with no bytes.
            if(count<0)
                val=null;
            else
            {
                val=new byte[count];
                // readFully throws EOFException if the stream ends before count bytes arrive, and
                // that is rethrown as IllegalStateException.
                is.readFully(val,0,count);
            }

        }
        catch(IOException e)
        {
            _logger.error(this+" : read raised:"+e,e);
            throw new IllegalStateException(this+" : read raised:"+e, e);
        }
    }


    protected
    void writeContents(DataOutputStream os)
    {
        super.writeContents(os);

        try
        {
            if(val==null)
                os.writeInt(-1);
            else
            {
                os.writeInt(val.length);
                os.write(val);
            }
        }
        catch(IOException e)
        {
            _logger.error(this+"write raised:"+e);
            throw new IllegalStateException(this+"write raised:"+e, e);
        }

    }



}
