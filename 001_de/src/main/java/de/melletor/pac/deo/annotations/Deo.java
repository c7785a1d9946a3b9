package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to mark a POJO as a DEO.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Deo {

	/**
	 * Empty string is the default when no description is given.
	 */
	String description() default "";

}
