/*
 * Checked exception for a rejected recipe, created with or without a message.
 */
package de.melletor.pac.recipe;

public class InvalidRecipeException extends java.lang.Exception {

    public InvalidRecipeException() {
        this("");
    }

    public InvalidRecipeException(String s) {
        super(s);
    }
}
