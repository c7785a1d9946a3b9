package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is used to register a bean method as a DEO parameter.
 * Supported signatures:
 * 
 * 1) public Object [methodName]()
 * 2) public Object [methodName]([any input parameter])
 * 
 * The method name will be used if parameter name is not set by annotation.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeoParameterRegistration {

	/**
	 * Name of DEO parameter under which the value should be registered. If this
	 * value is not set for a method, the method name will be used instead.
	 */
	String name() default "";

	/**
	 * Type of DEO parameter. Used to resolve ambiguity between input
	 * parameters.
	 */
	Class<?> type() default Object.class;

}
