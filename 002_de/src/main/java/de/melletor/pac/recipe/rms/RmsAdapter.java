package de.melletor.pac.recipe.rms;

/**
 * Title:        RmsAdapter.java <br>
 * Description:  Interface definition for a recipe management system adapter.
 */

public interface RmsAdapter
{
    /***  Name of the attribute 'bodyType' for a binary recipe body (blob).  */
    public static final String S_BODYTYPE_BINARY = "BINARY";

    /*** Name of the attribute 'bodyType' for a ASCII recipe body (plain text).  */
    public static final String S_BODYTYPE_ASCII = "ASCII";


    /***
     * Create a new recipe in the RMS
     * @param rmsRecipe - recipe data to be stored into RMS
     * @param userName - user acting against the RMS
     */
    public void create(RmsRecipe rmsRecipe, String userName) throws Exception;


    /***
     * Delete a recipe in the RMS
     * @param rmsRecipe - recipe to be deleted
     */
    public void delete(RmsRecipe rmsRecipe) throws Exception;


    /***
     * Update a recipe in the RMS
     * @param rmsRecipe - recipe with the update body
     */
    public void update(RmsRecipe rmsRecipe) throws Exception;


    /***
     * Commit a recipe
     * @param rmsRecipe - recipe to be committet
     * @param comment - changenotice
     */
    public void commit(RmsRecipe rmsRecipe, String comment) throws Exception;


    /***
     * Get Array of recipe definitions
     * @return RmsRecipe[]
     */
    public RmsRecipe[] getRmsRecipesVersion() throws Exception;


    /**
     * Get ASCII or BINARY flag
     * @return recipeBodyName String, S_BODYTYPE_BINARY or S_BODYTYPE_ASCII
     */
    public String getBodyType();


    /**
     * Get current version of recipe body
     * @param rmsRecipe the recipe (maybe only partial!) without version attribute
     * @return version of current recipe body
     */
    public int getRmsRecipeBodyVersion(RmsRecipe rmsRecipe) throws Exception;



    /**
     * Equipment type string of this adapter; the interface fixes no format and does not say
     * whether it may be null.
     */
    public String getEqType();

    /**
     * Workstation operation string; its format is up to each implementation.
     */
    public String getWsOperation();

    /**
     * Facility string of this adapter; its format is up to each implementation.
     */
    public String getFacility();

    /**
     * Prefix string for recipe names; the interface does not fix how it is combined with a name.
     */
    public String getNamePrefix();

    /**
     * GetEquipment
     *
     * @return String
     */
    public String getEquipment();

}
