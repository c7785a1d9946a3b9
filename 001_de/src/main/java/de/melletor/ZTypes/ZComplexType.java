/*
 * Abstract base for complex models that passes serialization straight to its superclass and adds
 * one virtual model to those the superclass declares. The added entry maps the next index after
 * the superclass entries to the runtime class with standard usage. ZComposite extends the same
 * index scheme further.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.ZComplexModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class ZComplexType extends ZManipulatableType implements ZComplexModel {

    public ZComplexType() {}
    
    public ZComplexType(ZIdentifierModel id) {
        super(id);
    }
    
    public ZComplexType(DataInput in) throws IOException {
        super(in);
    }
    
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
    }
    
    protected void readContent(DataInput in) throws IOException {
        super.readContent(in);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }
        
    
    protected int getNrOfVirtualModels() {
        return super.getNrOfVirtualModels()+1;
    }
    
    /**
     * Indices below the superclass count delegate, the index equal to it is this type's own entry,
     * and anything higher throws. With two superclass entries, indices 0 and 1 delegate, 2 returns
     * getClass(), and 3 throws.
     */
    protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        if (index < super.getNrOfVirtualModels())
            return super.getVirtualModelClass(index);
        else if (index == super.getNrOfVirtualModels())
            return getClass();
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Uses the same index layout as getVirtualModelClass, so each class and its usage share one
     * index.
     */
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        if (index < super.getNrOfVirtualModels())
            return super.getVirtualModelUsage(index);
        else if (index == super.getNrOfVirtualModels())
            return ZModelUsage.USAGE_STANDARD;
        else
            throw new ArrayIndexOutOfBoundsException();
    }
    
    static final long serialVersionUID = 1;
}
