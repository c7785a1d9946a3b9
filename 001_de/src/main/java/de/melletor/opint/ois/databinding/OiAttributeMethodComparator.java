/*
 * Orders two attribute methods so the introspector can keep one when both map to one attribute
 * name; a positive result means m1 wins.
 */
package de.melletor.opint.ois.databinding;

import java.lang.reflect.Method;
import java.util.Comparator;

public class OiAttributeMethodComparator implements Comparator<Method> {

	public OiAttributeMethodComparator() {
		
	}

	public int compare(final Method m1, final Method m2) {

		checkCompatibleMethods(m1, m2);
		// Within one class, m1 wins if annotated with UiAttribute; across classes, m1 wins when
		// its class is a subclass of m2's, otherwise m2 wins.
		if (m1.getDeclaringClass().equals(m2.getDeclaringClass())) {
			if (OiModelIntrospector.isOiBindingAnnotateAttributeMethod(m1)) {
				return 1;
			} else {
				return -1;
			}
			
		} else if (m2.getDeclaringClass().isAssignableFrom(m1.getDeclaringClass())) {
			return 1;
		} else {
			return -1;
		}

	}

	private void checkCompatibleMethods(final Method m1, final Method m2) {
		if (!(OiModelIntrospector.isOiBindingAttributeMethod(m1))) {
			throw new IllegalArgumentException("No getAttrMethod " + m1);
		}
		if (!(OiModelIntrospector.isOiBindingAttributeMethod(m2))) {
			throw new IllegalArgumentException("No getAttrMethod " + m2);
		}
	}
}
