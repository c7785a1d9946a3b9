/*
 * Composite model named by the constant ZMultiLanguageAdmin that adds one virtual model,
 * VMMultiLanguageAdmin with standard usage, after the models its superclass already provides.
 */
package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;

public class ZMultiLanguageAdmin extends ZComposite {

    static final long serialVersionUID = 1L;

    public ZMultiLanguageAdmin() {
       super(ZConstantString.getConstant ("ZMultiLanguageAdmin"));
    }

    protected int getNrOfVirtualModels () {
        return super.getNrOfVirtualModels() + 1;
    }

    protected Class<?> getVirtualModelClass (int index) throws IndexOutOfBoundsException {
        // Indices below the inherited count go to the superclass; with 2 inherited models, index 2
        // yields VMMultiLanguageAdmin and index 3 throws IndexOutOfBoundsException.
        if (index < super.getNrOfVirtualModels())
            return super.getVirtualModelClass (index);
        else if (index == super.getNrOfVirtualModels())
            return VMMultiLanguageAdmin.class;
        else
        	throw new IndexOutOfBoundsException ();
    }

    protected ZModelUsage getVirtualModelUsage (int index) throws IndexOutOfBoundsException {
        // Uses the same index split as getVirtualModelClass, so each index maps to both a class
        // and a usage.
        if (index < super.getNrOfVirtualModels())
            return super.getVirtualModelUsage (index);
        else if (index == super.getNrOfVirtualModels())
            return ZModelUsage.USAGE_STANDARD;
        else
        	throw new IndexOutOfBoundsException ();
    }
    
}
