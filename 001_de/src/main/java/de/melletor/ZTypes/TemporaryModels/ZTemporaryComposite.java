/*
 * Marks a virtual composite as temporary by implementing ZTemporaryModel. Both constructors
 * forward to ZVirtualComposite, one with an identifier and one without.
 */
package de.melletor.ZTypes.TemporaryModels;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZTemporaryModel;
import de.melletor.ZTypes.VirtualModels.ZVirtualComposite;

public abstract class ZTemporaryComposite extends ZVirtualComposite implements ZTemporaryModel {
	
	private static final long serialVersionUID = 5488364895319407657L;

	public ZTemporaryComposite() {
		super();
	}
	
	public ZTemporaryComposite(ZIdentifierModel zID) {
		super(zID);
	}

}
