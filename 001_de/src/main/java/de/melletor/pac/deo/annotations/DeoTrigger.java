package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to configure a trigger for DEO.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoTrigger {

	/**
	 * Same literal as DeoExecute.NO_RESULT, but declared as its own constant.
	 */
	static final String NO_RESULT = "NO_RESULT";

	String id();

	DeoParameter[] input() default {};

	/**
	 * Annotation members cannot default to null, so the default result is the NO_RESULT id with
	 * type Object.
	 */
	DeoParameter result() default @DeoParameter(id = NO_RESULT, type = Object.class);

	/**
	 * Category of trigger, usage is optional.
	 */
	String category() default "";

	/**
	 * Multiple categories of trigger, usage is optional.
	 */
	String[] categories() default {};

	/**
	 * Id of the provider, which created the trigger.
	 */
	String provider() default "";

	/**
	 * URL or relative path of the icon displayed for this trigger.
	 */
	String providerIcon() default "";
}
