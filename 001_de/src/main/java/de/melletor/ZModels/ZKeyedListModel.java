package de.melletor.ZModels;

/**
 * a keyed List may be compared with a Hashtable.
 * each Element of this list has a key, using this key an element can be get.
 */
public interface ZKeyedListModel<T extends ZModel> extends ZListModel<T>{
	
	
	/**
	 * Key lookup alongside the index access inherited from ZListModel.
	 */
	public boolean contains(ZIdentifierModel key);
	
	public T getElement(ZIdentifierModel key);
	
}
