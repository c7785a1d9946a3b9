/*
 * Composite shadow that holds named child shadows in two parallel vectors, keys and elements,
 * where the same index pairs a key with its child. Each child is written with Sh.writeSh, type
 * byte first, so Sh.readSh on the reading side rebuilds the right subclass recursively. After the
 * children, an optional CompositeViewSetting follows as a Java-serialized object behind a boolean
 * flag.
 */
package de.melletor.opint.shadows;

import de.melletor.opint.deprecated.CompositeViewSetting;
import de.melletor.remote.RemoteReceiver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShComposite extends Sh{

    private static final Log _logger = LogFactory.getLog(ShComposite.class);

    /**
     * Index i of elements and keys belongs to the same entry. Both vectors are null after the
     * no-argument constructor until readContents runs, so putElement, getElement and keys need the
     * sized constructor or a prior read.
     */
    private Vector<Sh> elements;
    private Vector<String>   keys;

    public CompositeViewSetting tmp_oldVS;

    public ShComposite(){
        super();
        type=TypesSh.COMPOSITE;
    }


    public ShComposite(int size){
        super();
        type=TypesSh.COMPOSITE;
        elements=new Vector<Sh>(size);
        keys=new Vector<String>(size);
    }


    public Sh getElement(String key){
        // indexOf returns -1 for an unknown key, and elementAt(-1) then throws
        // ArrayIndexOutOfBoundsException; getElementNoException returns null instead.
        int index=keys.indexOf(key);
        return elements.elementAt(index);
    }


    public Sh getElementNoException(String key){
        int index=keys.indexOf(key);
        if (index<0)
            return null;
        else
            return elements.elementAt(index);
    }


    public void putElement(String key,Sh element){
        // Duplicate keys are not checked: both entries are kept and written, but lookups find only
        // the first one.
        keys.addElement(key);
        elements.addElement(element);
    }


    public Enumeration<String> keys(){
        return keys.elements();
    }



    protected void readContents(DataInputStream is){

        super.readContents(is);

        try{

            // A count of zero yields empty vectors; a negative count makes the Vector constructor
            // throw IllegalArgumentException.
            int size=is.readInt();

            keys=new Vector<String>(size);
            elements=new Vector<Sh>(size);

            for (int i=0; i<size; i++){

                keys.addElement(is.readUTF());

                // readSh returns null for an unknown type byte, and that null is stored as the
                // child.
                Sh element=Sh.readSh(is);

                elements.addElement(element);

            }

            // Failures while reading the optional view setting are only logged; tmp_oldVS keeps
            // its previous value and the read does not abort.
            if (is.readBoolean()){
                try{
                    ObjectInputStream ois=new ObjectInputStream(is);
                    // The RemoteReceiver.PEER_CLASSES filter decides which classes this
                    // deserialization accepts.
                    ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
                    tmp_oldVS=(CompositeViewSetting)ois.readObject();
                }catch(java.io.IOException e){
                    _logger.error("Sh:"+e,e);
                }catch(ClassNotFoundException e){
                    _logger.error(":Sh:"+e,e);
                }
            }

        }catch(java.io.IOException e){
            _logger.error("Sh: read raised:" + e);
            throw new IllegalStateException("Sh: read raised:" + e, e);
        }

    }



    protected void writeContents(DataOutputStream os){
       super.writeContents(os);

       try{

           int size=elements.size();

           os.writeInt(size);

           for (int i=0; i<size; i++){

               // writeUTF rejects a key whose modified UTF-8 form exceeds 65535 bytes with
               // UTFDataFormatException, which surfaces as IllegalStateException.
               os.writeUTF(keys.elementAt(i));

               Sh element=(Sh)(elements.elementAt(i));

               // writeSh prefixes the child's type byte, which is the counterpart of the Sh.readSh
               // call in readContents.
               Sh.writeSh(element,os);

           }

           if (tmp_oldVS!=null){
               os.writeBoolean(true);

               (new ObjectOutputStream(os)).writeObject(tmp_oldVS);

           }else{
               os.writeBoolean(false);

           }

       }catch(java.io.IOException e){

           _logger.error(":Sh: read raised:" + e);
           throw new IllegalStateException(":Sh: write raised:" + e, e);

        }

    }



} // end of class ShComposite
