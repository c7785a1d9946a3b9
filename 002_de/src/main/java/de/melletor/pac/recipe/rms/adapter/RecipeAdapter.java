package de.melletor.pac.recipe.rms.adapter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.rms.RmsRecipe;

/**
 * Interface for RmsRecipes which keep track of recipe changes per equipment.
 */
public interface RecipeAdapter extends RmsRecipe {

    /**
     * Change notifications for one recipe tree. Implementations bring their per-equipment released
     * data back in line with the recipe container after each change.
     */
    void updated(RecipeTree rt);

    void created(RecipeTree rt);

    void deleted(RecipeTree rt);

    /**
     * Called once a recipe change has been committed to the RMS.
     */
    void committedToRms(RecipeTree rt);

    /**
     * Print internal data structure for debug purpose.
     */
    public void print();

    /**
     * @param equipmentId
     * @param equipmentType
     * @param recipeList
     */
    boolean initializeEquipment(String equipmentId, String equipmentType,
            RmsRecipe[] recipeList);

    /**
     * @return the recipe name of this recipe.
     */
    String getRecipeName();

    /**
     * Facility getter for serialization and tests.
     */
    ZListModel<ZModel> getContent();

    /**
     * Facility setter for serialization and tests.
     */
    void setContent(ZListModel<ZModel> content);

}
