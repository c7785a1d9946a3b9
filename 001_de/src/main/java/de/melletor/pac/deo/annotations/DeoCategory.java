package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to provide a category.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoCategory {

	/**
	 * Both members have defaults, so the annotation can be used without arguments.
	 */
	String id() default "";

	DeoTrigger[] triggers() default {};

}
