package de.melletor.common.classutil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Finds the class path elements of the running program and the names of the classes in them.
 */
public class ClassHelper {

  private static final String CLASS_SUFFIX = ".class";

  /**
   * Returns the class path elements, the folders and jars of the system property
   * <code>java.class.path</code> together with the jars their manifests name in
   * <code>Class-Path</code>.
   * 
   * @return the absolute paths of the existing elements, in class path order
   */
  public static Set<String> getClassPathElements() throws IOException {
    Set<String> result = new LinkedHashSet<String>();
    for (String element : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
      if (!element.isEmpty()) {
        addClassPathElement(new File(element), result);
      }
    }
    return result;
  }

  private static void addClassPathElement(File file, Set<String> result) throws IOException {
    if (!file.exists() || !result.add(file.getAbsolutePath()) || file.isDirectory()) {
      return;
    }
    try (JarFile jarFile = new JarFile(file)) {
      Manifest manifest = jarFile.getManifest();
      String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
      if (classPath == null) {
        return;
      }
      for (String entry : classPath.trim().split("\\s+")) {
        // entries are URIs, relative to the jar's folder or absolute
        addClassPathElement(new File(file.getAbsoluteFile().getParentFile().toURI().resolve(entry)), result);
      }
    }
  }

  /**
   * Returns the fully qualified names of all classes in the given folders and jars.
   * 
   * @param classPathElements the paths of folders and jars
   * @return the class names, inner classes included
   */
  public static Set<String> getClassNames(Set<String> classPathElements) throws IOException {
    Set<String> result = new LinkedHashSet<String>();
    for (String element : classPathElements) {
      File file = new File(element);
      if (file.isDirectory()) {
        addClassNames(file, "", result);
      } else if (file.isFile()) {
        try (JarFile jarFile = new JarFile(file)) {
          Enumeration<JarEntry> entries = jarFile.entries();
          while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.endsWith(CLASS_SUFFIX) && !name.startsWith("META-INF/")) {
              result.add(toClassName(name));
            }
          }
        }
      }
    }
    return result;
  }

  private static void addClassNames(File folder, String path, Set<String> result) {
    File[] files = folder.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        addClassNames(file, path + file.getName() + "/", result);
      } else if (file.getName().endsWith(CLASS_SUFFIX)) {
        result.add(toClassName(path + file.getName()));
      }
    }
  }

  private static String toClassName(String path) {
    return path.substring(0, path.length() - CLASS_SUFFIX.length()).replace('/', '.');
  }
}
