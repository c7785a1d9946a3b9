/*
 * Declares what a machine's recipe container offers: recipe lookup by name, insertion, deletion
 * and listing, plus info items and an RmsSyncService.
 */
package de.melletor.pac.recipe;

import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.recipe.rms.RmsSyncService;

public interface RecipeContainerItf {
    String getMachineName();
    void deleteRecipe (RecipeTree recipeTree);
    RecipeTree getRecipe (String name);
    RecipeTree[] getRecipes ();
    /**
     * RecipeContainer ignores a null tree or one whose name is already used.
     */
    void insertRecipeTree (RecipeTree recipeTree);
    ZKeyedList getInfoItem ();

    void setRmsSyncService( RmsSyncService service );
    RmsSyncService getRmsSyncService();

}
