/*
 * Marker subtype of ValueChangedListener that declares no methods of its own.
 */
package de.melletor.pac.controlalgorithm;

public interface RecipeChangedListener extends ValueChangedListener {

}
