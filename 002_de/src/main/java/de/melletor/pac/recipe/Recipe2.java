/*
 * Contract for a recipe model that can also write itself as XML. It exposes creation date,
 * released, with-material, version and category as property objects, a property container for
 * parameters, and an ordered list of recipe steps that can be searched by name or added to.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.zutil.container.PropertyContainer;

public interface Recipe2 extends ZModel, ZWriteableXML {

    public ZLong getCreationDateProperty();

    public ZBoolean getReleasedProperty();

    public ZBoolean getWithMaterialProperty();

    public PropertyContainer getPropertyContainer();

    public void setCategory(RecipeTreeCategory aCategory);

    public boolean isCategory(RecipeTreeCategory aCategory);

    public ZString getCategoryProperty();

    public ZList<RecipeStep2> getRecipeStepList();

    public RecipeStep2 getNamedRecipeStep(String aName);

    public void addRecipeStep(RecipeStep2 aStep);

    public ZString getVersionProperty();

}
