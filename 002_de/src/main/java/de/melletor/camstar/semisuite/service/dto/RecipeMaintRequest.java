package de.melletor.camstar.semisuite.service.dto;

/**
 * Request to load or update a recipe object.
 */
public class RecipeMaintRequest extends RecipeMaintRequestDto<RecipeMaintResponse> {

    public RecipeMaintRequest(String recipeName){
        getInputData().getObjectToChange().setName(recipeName);
    }

    /**
     * Loads the recipe instead of executing changes.
     * @return this
     */
    public RecipeMaintRequest query(){
        // Switches the perform to the Load event and drops the execute, so only the load runs.
        getPerform().setEventName("Load");
        removeExecute();
        return this;

    }

    /**
     * Executes the changes without a perform.
     * @return this
     */
    public RecipeMaintRequest update(){
        // Drops the perform and keeps the execute. Calling both query and update on one request
        // removes both.
        removePerform();
        return this;
    }
    /**
     * Requests the recipe's parameters in the response.
     * @return this
     */
    public RecipeMaintRequest withRecipeParameters(){
        // The empty string adds the element without content, and its presence asks for the
        // parameters.
        getRequestData().getObjectChanges().setDocumentParameters("");
        return this;
    }

    /**
     * Requests the assigned subrecipes in the response.
     * @return this
     */
    public RecipeMaintRequest withSubRecipes(){
        getRequestData().getObjectChanges().setSubRecipes("");
        return this;
    }

}
