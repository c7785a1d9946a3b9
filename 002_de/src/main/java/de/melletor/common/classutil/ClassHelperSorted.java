package de.melletor.common.classutil;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Loads classes by name into a set sorted by class name.
 */
public class ClassHelperSorted {

  /**
   * Loads the named classes without initializing them.
   * 
   * @param classNames the fully qualified class names
   * @return the classes, sorted by name
   * @throws ClassNotFoundException if a class can't be loaded
   */
  public static Set<Class<?>> getClasses(Set<String> classNames) throws ClassNotFoundException {
    Set<Class<?>> result = new TreeSet<Class<?>>(Comparator.comparing(Class::getName));
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    if (classLoader == null) {
      classLoader = ClassHelperSorted.class.getClassLoader();
    }
    for (String className : classNames) {
      result.add(Class.forName(className, false, classLoader));
    }
    return result;
  }
}
