package de.melletor.uiControl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * All view model instance methods with this annotation can be used as actions of a view (usually a button
 * action).
 * <p>
 * Example
 * 
 * <pre>
 * {@literal @}UiAction
 * public void myAction() { ... do something ... }
 * </pre>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface UiAction {
}
