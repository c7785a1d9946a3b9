/*
 * Composite shadow whose keys() lists each distinct key once, in the order it was first put, from
 * its own elementOrder vector.
 */
package de.melletor.opint.shadows;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Here the keys are enumerated in the order they were put.
 *
 */
@Deprecated
public class ShCompositeOrdered extends ShComposite{

    private Vector elementOrder;


    public ShCompositeOrdered(int size){
        super(size);
        elementOrder=new Vector(size);
    }


    public void putElement(String key,Sh elem){
        super.putElement(key,elem);
        // A repeated key still adds a second entry in the parent's vectors but is not listed again
        // here.
        if(!elementOrder.contains(key))
            elementOrder.addElement(key);
    }


    public Enumeration keys(){
       return elementOrder.elements();
    }


}
