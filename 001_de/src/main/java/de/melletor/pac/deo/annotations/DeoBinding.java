package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to provide a binding.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoBinding {

	/**
	 * Required, because it has no default value.
	 */
	String id();

}
