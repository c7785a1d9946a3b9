package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to provide provider information as default.
 * <p>
 * THIS IS ONLY AN INTERNAL ANNOTATION FOR DEO FRAMEWORK, NO NEED TO USE IT!
 * <p>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoProvider {

	String id() default "";

	String icon() default "";

	/**
	 * Categories nest DeoCategory, which in turn nests DeoTrigger.
	 */
	DeoCategory[] categories() default {};
}
