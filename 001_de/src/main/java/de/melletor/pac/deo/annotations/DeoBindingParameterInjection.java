package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to declare binding parameter link on container class.
 * <p>
 * THIS ANNOTATION WILL BE REMOVED IN THE FUTURE!
 * <p>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface DeoBindingParameterInjection {

	/**
	 * Required and single-valued: one link per annotated class.
	 */
	String bindingParameterId();
	
}
