package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to declare binding parameter links on methods.
 * <p>
 * THIS ANNOTATION WILL BE REMOVED IN THE FUTURE!
 * <p>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface DeoBindingParameterDefinition {

	/**
	 * Declared as a separate array from the types; nothing here ties the two lengths together.
	 */
	String[] bindingParameterId();

	Class<?>[] bindingParameterType();
}
