package de.melletor.opint.ois.views;

import java.util.Properties;

/**
 * This interface is implemented by views.
 * 
 */
public interface ModelAttributesProvider {

	/**
	 * The constant is used for a specified key to the model attributes.
	 */
	public static final String KEY_TREE_ICON = "treeIcon";

	/**
	 * receive the model attributes from the view.
	 */
	public Properties getModelAttributes();
}
