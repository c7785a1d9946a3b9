package de.melletor.pac.ui;

import de.melletor.common.classutil.ClassHelper;
import de.melletor.common.classutil.ClassHelperSorted;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Collects classes from the whole class path in sorted name order. The TreeSet also drops
 * duplicate names.
 */
public class DeoTriggerClassScanner {
	public static Class<?>[] getDeoTriggerClasses(String packageName, String classEndingRegexp) throws ClassNotFoundException, IOException {
		Set<String> classPathElements = ClassHelper.getClassPathElements();
		Set<String> classNames = ClassHelper.getClassNames(classPathElements);
		Set<String> matchedClassNames = new TreeSet<String>();
		for (String currentClassName :classNames) {
			// startsWith is a plain prefix test, so "a.b" also accepts "a.bc.X". String.matches
			// must match the whole class name, not just its ending.
			if (currentClassName.startsWith(packageName) && currentClassName.matches(classEndingRegexp)){
				matchedClassNames.add(currentClassName);
			}
		}
		Set<Class<?>> matchedClasses = ClassHelperSorted.getClasses(matchedClassNames);
		return matchedClasses.toArray(new Class<?>[matchedClasses.size()]);
	}
}
