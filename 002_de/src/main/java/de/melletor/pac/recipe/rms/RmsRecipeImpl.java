package de.melletor.pac.recipe.rms;

import java.util.Arrays;

import de.melletor.pac.NamedViewableCopyableEditable;

public class RmsRecipeImpl extends NamedViewableCopyableEditable implements RmsRecipe
{

    private static final long serialVersionUID = 1L;
    /**
     * Name defaults to an empty string, version to -1 and body to an empty array, so the getters
     * return no null until a setter passes one.
     */
    private String _name = "";
    private int _version = -1;
    private byte[] _body = new byte[0];

    /**
     * Constructor.
     */
    public RmsRecipeImpl()
    {
    }

    public String getName()
    {
        return _name;
    }

    public int getVersion()
    {
        return _version;
    }

    public byte[] getBody()
    {
        // Returns the stored array itself, not a copy; changing it changes this recipe and its
        // equality.
        return _body;
    }

    /**
     * Setter method.
     * @param recipeData byte[] - Body of the recipe
     */
    public void setBody(byte[] recipeData)
    {
        // Keeps the caller's array by reference.
        _body = recipeData;
    }

    /**
     * Setter method.
     * @param name String -  Name of the RMS recipe
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Setter method.
     * @param version int - Version of the RMS recipe
     */
    public void setVersion(int version)
    {
        _version = version;
    }

    /**
     * Compares two Rmsrecipes.
     *
     * @param obj RmsRecipeImpl Object to compare
     * @return true if both have the same atributes, else false
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RmsRecipeImpl))
        {
            logInfo("equals() ... different object type!");
            return false;
        }
        RmsRecipeImpl compareRecipe = (RmsRecipeImpl) obj;
        // Bodies are compared byte by byte.
        byte[] compareBody = compareRecipe.getBody();
        byte[] localBody = this.getBody();
        if (!Arrays.equals(compareBody, localBody))
        {
            logInfo("equals() ... different body!");
            return false;
        }
        if (compareRecipe.getVersion() != this.getVersion())
        {
            logInfo("equals() ... different version!");
            return false;
        }
        // A null name throws NullPointerException here and in hashCode.
        if (!compareRecipe.getName().equals(this.getName()))
        {
            logInfo("equals() ... different recipe!");
            return false;
        }
        return true;
    }

    /**
     * Object identifier based on recipe name.
     *
     * @return hashCode Object identifier based on recipe name
     */
    public int hashCode()
    {
        // Only the name is hashed, which stays consistent with equals; recipes that differ only in
        // version or body share a hash.
        return this.getName().hashCode();
    }
}
