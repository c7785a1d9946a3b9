package de.melletor.camstar.semisuite.service.dto;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import de.melletor.camstar.semisuite.service.dto.RecipeMaintResponseDto.ResponseData.ObjectChanges.DocumentParameters.DocumentParametersItem;
import de.melletor.camstar.semisuite.service.dto.RecipeMaintResponseDto.ResponseData.ObjectChanges.SubRecipes.SubRecipesItem;

/**
 * Extended response class for the RecipeMaint-service to add some utility methods
 *
 */
public class RecipeMaintResponse extends RecipeMaintResponseDto {

	/**
	 * Returns the first RecipeParameter matching the passed name
	 * @param parameterName name of the parameter that you want
	 * @return the first parameter matching the passed name or null if there is no parameter matching this name
	 */
	public DocumentParametersItem getRecipeParameter(String parameterName) {
		Iterator<DocumentParametersItem> iterator = getResponseData().getObjectChanges().getDocumentParameters().getDocumentParametersItems();
		while(iterator.hasNext()) {
			DocumentParametersItem parameterItem = iterator.next();
			// parameterName must not be null, since equals is called on it. Items whose name is
			// null never match, and the first match in iteration order wins.
			if(parameterName.equals(parameterItem.getParamName())) {
				return parameterItem;
			}
		}
		return null;
	}

	/**
	 * Returns all unique paramter names of the response
	 * @return the unique parameter names
	 */
	public Set<String> getRecipeParameterNames() {
		Set<String> parameters = new HashSet<String>();
		Iterator<DocumentParametersItem> iterator = getResponseData().getObjectChanges().getDocumentParameters().getDocumentParametersItems();
		while(iterator.hasNext()) {
			DocumentParametersItem parameterItem = iterator.next();
			// The HashSet keeps one entry per name in no set order; items with a null name add a
			// single null entry.
			parameters.add(parameterItem.getParamName());
		}
		return parameters;
	}
	
	/**
	 * Returns all unique sub recipe names
	 * @return the unique sub-recipe names
	 */
	public Set<String> getSubRecipeNames() {
		Set<String> parameters = new HashSet<String>();
		Iterator<SubRecipesItem> iterator = getResponseData().getObjectChanges().getSubRecipes().getSubRecipesItems();
		while(iterator.hasNext()) {
			SubRecipesItem subRecipeItem = iterator.next();
			// Several items naming the same sub-recipe give one entry, and the set has no order.
			parameters.add(subRecipeItem.getSubRecipe().getName());
		}
		return parameters;
	}
}
