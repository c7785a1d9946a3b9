/*
 * Holds one model value fixed at construction under an identifier; getAttrValue ignores its
 * invoker and returns the same value as getValue.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

public final class ZNode
	extends ZComposite {

	public ZNode() {
		super();
	}
	
	public ZNode(ZIdentifierModel id, ZModel value) {
		super(id);
		_value = value;
	}
	
	public ZModel getAttrValue(ZMethodInvoker invoker) {
		return getValue();
	}

	public ZModel getValue() {
		return _value;
	}
	
	private ZModel _value;

    static final long serialVersionUID = 1L;
}
