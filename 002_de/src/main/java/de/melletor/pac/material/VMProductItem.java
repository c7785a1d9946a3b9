/*
 * Abstract view model base for product items that exposes the item's lot, read through the typed
 * accessor on each call.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;

public abstract class VMProductItem extends VMMaterial {
	public static final String VERSION = "";

	public VMProductItem(ProductItem model) {
		super(model);
	}

	ProductItem getProductItem() { return (ProductItem)model; }

	public ZModel getAttrLot() {
		return getProductItem().getLot();
	}
}
