/*
 * Declares a named recipe step model that writes itself to XML and exposes its parameters through
 * a property container.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.zutil.container.PropertyContainer;

public interface RecipeStep2 extends ZModel, ZWriteableXML
{
    public String getName();
    public PropertyContainer getPropertyContainer();
}//RecipeStep2
