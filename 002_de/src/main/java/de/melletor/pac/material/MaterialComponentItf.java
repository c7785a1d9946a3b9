/*
 * Contract for a material component model: its type name, its property container and a creation
 * time held as a long.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.zutil.container.PropertyContainer;

public interface MaterialComponentItf extends ZModel {

	public java.lang.String getMaterialType();

	public PropertyContainer getPropertyContainer();

	public void setCreationTime(long creationTime);
	
	public long getCreationTime();
}
