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
			// The package test stops at a package boundary, so "a.b" does not accept "a.bc.X". String.matches
			// must match the whole class name, not just its ending.
			if (isInPackage(currentClassName, packageName) && currentClassName.matches(classEndingRegexp)){
				matchedClassNames.add(currentClassName);
			}
		}
		Set<Class<?>> matchedClasses = ClassHelperSorted.getClasses(matchedClassNames);
		return matchedClasses.toArray(new Class<?>[matchedClasses.size()]);
	}

	private static boolean isInPackage(String className, String packageName) {
		return className.startsWith(packageName) && (packageName.isEmpty() || packageName.endsWith(".")
				|| (className.length() > packageName.length() && className.charAt(packageName.length()) == '.'));
	}
}
