package de.melletor.uiControl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks view model methods intended to be called when the view model is closed.
 * <p>
 * Example
 * 
 * <pre>
 * {@literal @}UiClose
 * public void close() { ... cleanup something ... }
 * </pre>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface UiClose {
}
