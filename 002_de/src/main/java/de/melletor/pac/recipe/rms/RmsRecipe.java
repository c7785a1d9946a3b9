package de.melletor.pac.recipe.rms;

/**
 * Title:        RmsRecipe.java <br>
 * Description:   Defines a interface for the concrete recipe
 *          definitions for specific recipe management systems.
 */

public interface RmsRecipe
{
    /**
     * The body is raw bytes whether the adapter's body type is ASCII or BINARY.
     */
    public byte[] getBody();

    public void setBody(byte[] recipeData);

    public String getName();

    /**
     * The recipe version, set through setVersion.
     */
    public int getVersion();

    /**
     * Setter method
     * @param name String - name of the recipe
     */
    public void setName(String name);

    /**
     * Setter method
     * @param version int - version of the recipe
     */
    public void setVersion(int version);
}
