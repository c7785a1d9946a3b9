package de.melletor.uiControl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * All view model methods with this annotation can be used as view attributes.
 * <p>
 * Example
 * 
 * <pre>
 * {@literal @}UiAttribute
 * public Property&lt;Integer&gt; myIntAttribute() { ... }
 * </pre>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface UiAttribute {
}
