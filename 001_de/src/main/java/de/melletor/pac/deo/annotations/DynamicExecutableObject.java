package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to provide any bean as a DEO configurable with annotations.
 * <p>
 * THIS ANNOTATION WILL BE REMOVED IN THE FUTURE!
 * <p>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface DynamicExecutableObject {

	/**
	 * Empty string is the default when no description is given.
	 */
	String description() default "";
}
