package de.melletor.pac.recipe.rms.serializer;

import de.melletor.pac.recipe.rms.RmsRecipe;

/**
 * Both methods fill their second argument in place instead of returning a result.
 */
public interface RmsRecipeSerializer
{

    /**
     * Transforms the recipe into a rms recipe
     */
    public void serialize(Object recipe, RmsRecipe ret) throws Exception;

    /**
     * Transforms the rmsRecipe into a recipe
     */
    public void deserialize(RmsRecipe rmsRecipe, Object ret) throws Exception;

}
