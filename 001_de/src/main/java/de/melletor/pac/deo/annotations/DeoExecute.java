package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to mark a method as a DEO start method.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoExecute {

	/**
	 * Default of both result members, so a method without a declared result carries this marker
	 * instead of an empty string.
	 */
	static final String NO_RESULT = "NO_RESULT";

	/**
	 * Input parameters to be mapped to input parameters of method.
	 * 
	 * Patterns:
	 * 
	 * <ul>
	 * <li>"[input parameter name]" - will be mapped, if DEO input parameter has
	 * same name as method input parameter
	 * <li>"[DEO input parameter name]:[method input parameter name]" - will be mapped explicitly
	 * </ul>
	 */
	@Deprecated
	String[] inputBindingParameterIds() default {};

	String[] input() default {};

	/**
	 * Deprecated counterpart of result, with the same default marker.
	 */
	@Deprecated
	String resultBindingParameterId() default NO_RESULT;
	
	String result() default NO_RESULT;

}
