/*
 * Base of the virtual composites: disconnectRequest passes this model to the invoker's
 * disconnectModel, which decides what disconnecting means.
 */
package de.melletor.ZTypes.VirtualModels;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZVirtualModel;
import de.melletor.ZTypes.ZComposite;

/**
 * represents the superclass of all virtual composites.
 */
abstract public class ZVirtualComposite extends ZComposite implements ZVirtualModel {
	
    /**
     * make serializable
     */
    private static final long serialVersionUID = 4793649976198646459L;

	public ZVirtualComposite() {
		super();
	}
	
	public ZVirtualComposite(ZIdentifierModel id) {
		super(id);
	}
	
	public void disconnectRequest(ZMethodInvoker invoker) {
		// Needs a non-null invoker, since it is dereferenced at once.
		invoker.disconnectModel(this);
	}
}
