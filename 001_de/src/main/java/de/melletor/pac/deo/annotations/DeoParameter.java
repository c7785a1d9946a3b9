package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to describe binding parameters.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoParameter {

	/**
	 * Both members are required.
	 */
	String id();

	Class<?> type();

}
