package de.melletor.pac.recipe.rms;

import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.rms.adapter.RmsEquipmentsReleasedRecipe;
import de.melletor.pac.recipe.rms.serializer.RmsRecipeSerializer;

/**
 * The purpose of this high-level service is to synchronize external RMS recipes from database with the
 * internal recipe tree representation.
 */
public interface RmsSyncService
{
	/**
	 * Used to signal the creation of a new recipe tree. Will create the new entry in external RMS database. 
	 * @throws Exception
	 */
	void create(RecipeTree recipeTree, String creator) throws Exception;
	
	/**
	 * Used to signal the removal of a recipe tree. Will remove the corresponding entry from external RMS database.
	 * @throws Exception 
	 */
	void delete(RecipeTree recipeTree) throws Exception;
	
	/**
	 * Used to signal the rename of a recipe tree. 
	 * */
    void rename(RecipeTree recipeTree, String newRecipeName,
	            String creator, RmsEquipmentsReleasedRecipe rmsEquipmentsReleasedRecipe) throws Exception;
	
	/**
	 * Used to update internal recipe tree with updated values. Will issue a request on external RMS database to update
	 * internal recipe tree corresponding entry.
	 * @throws Exception
	 */
	void update(RecipeTree recipeTree) throws Exception;
	
	/**
	 * Used to write recipe tree to external RMS database.
	 * @throws Exception
	 */
	void commitToRms(RecipeTree recipeTree, String changedBy) throws Exception;
		
	/**
	 *  Will execute a synchronization process with external RMS database to reflect the currently existing recipe trees in the
	 *  external system into the internal system. 
	 * @return All recipes stored in RMS
	 * @throws Exception
	 */
	RmsRecipe[] synchronizeRmsRecipes() throws Exception;
	
	/**
	 * Serializer used to convert internal recipe tree object into external format and vice versa.
	 */
	RmsRecipeSerializer getRecipeSerializer();
	
	/**
	 * Define serializer used to convert internal recipe tree object into external format and vice versa.
	 */
	void setRecipeSerializer(RmsRecipeSerializer recipeSerializer);
	
	/**
	 * Object to be used to synchronize threads.
	 */
	Object getThreadSyncObject();

}
