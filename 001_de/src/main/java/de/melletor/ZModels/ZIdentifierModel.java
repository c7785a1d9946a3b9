package de.melletor.ZModels;

/**
 * since it is a must to have a unique identification for each ZModel
 */
public interface ZIdentifierModel extends ZModel {

	/**
	 * String form of the identity; ZKeyedListModel takes ZIdentifierModel instances as keys.
	 */
	public String getZID();
	
	
}
