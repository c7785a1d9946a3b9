package de.melletor.ZTypes.properties;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.properties.ZProperties;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZType;

/**
 * Defines a class for managing metadata (properties) e.g. of 
 * an objects, classes or 
 * attributes.
 */
public
    class ZPropertiesImpl
    extends ZType
    implements ZProperties
    {

	private static final long serialVersionUID = -6596814632708916446L;
	
	/**
	 * This field is static, so every instance and subclass shares one list; setClassProperties on
	 * any instance replaces it for all.
	 */
	private static ZKeyedList<ZModel> classProperties;

    public ZPropertiesImpl() {
		super();
	}

    public ZKeyedList<ZModel> getClassProperties() {
		return classProperties;
	}


	public void setClassProperties(ZKeyedList<ZModel> properties) {
		classProperties = properties;
	}


}
