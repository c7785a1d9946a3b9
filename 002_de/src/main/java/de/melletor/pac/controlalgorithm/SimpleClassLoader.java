/*
 * Loads classes and resources from an ordered list of directories and jar files. Each existing
 * classpath entry becomes a FileLoader or JarLoader, and missing entries are logged and skipped.
 * findClass, which ClassLoader calls after parent delegation fails, turns the dotted name into a
 * path and defines the class from the first loader that returns bytes. Before defining it, that
 * loader's manifest is used to define the package. destroy lets every loader release what it
 * holds.
 */
package de.melletor.pac.controlalgorithm;

import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleClassLoader extends ClassLoader {
  private ArrayList<ClassFileLoader> _classFileLoader;
  
  private static Log LOG = LogFactory.getLog(SimpleClassLoader.class);

  /**
   * This form takes an explicit parent. The other form uses ClassLoader's no-argument constructor,
   * whose parent is the system class loader.
   */
  SimpleClassLoader(ClassLoader parent, String[] classpath) {
    super(parent);
    _classFileLoader = new ArrayList<ClassFileLoader>();
    init(classpath);
  }

  SimpleClassLoader(String[] classpath) {
    _classFileLoader = new ArrayList<ClassFileLoader>();
    init(classpath);
  }

  public void destroy() {
    Iterator<ClassFileLoader> it = _classFileLoader.iterator();
    ClassFileLoader cfl;
    while (it.hasNext()) {
      cfl = (ClassFileLoader) it.next();
      cfl.destroy();
    }
  }

  /**
   * The array order sets the search order. An existing path that is not a directory is treated as
   * a jar.
   */
  private void init(String[] classpath) {
    File f;
    for (int i = 0; i < classpath.length; i++) {
      f = new File(classpath[i]);
      if (f.exists()) {
        if (f.isDirectory()) {
          _classFileLoader.add(new FileLoader(classpath[i]));
        }
        else {
          _classFileLoader.add(new JarLoader(classpath[i]));
        }
      }
      else {
        LOG.error("ERROR: invalid path " + classpath[i]);
      }
    }
  }

  /**
   * For example, a.b.C is looked up as a/b/C.class in each loader in turn. An IOException from one
   * loader is logged and the next loader is tried. Any exception, including the not-found
   * exception thrown at the end of the loop, is reported to ErrorManager and rethrown as a new
   * ClassNotFoundException.
   */
  @Override
  protected Class findClass(String name) throws
                                          ClassNotFoundException {


    FileInputStream fi = null;
    try {
    	LOG.debug("SimpleClassLoader finding class: " + name);
      String path = name.replace('.', '/');

      Iterator<ClassFileLoader> it = _classFileLoader.iterator();
      ClassFileLoader cfl;
      byte[] classBytes = null;
      while (it.hasNext()) {
        cfl = (ClassFileLoader) it.next();
        classBytes = null;
        try {
          classBytes = cfl.loadClassData(path + ".class");
          if (classBytes != null) {
            // The package is defined before the class, so the new class joins a package that
            // already carries this loader's manifest attributes.
            definePackage(name, cfl.getManifest());
            return defineClass(name, classBytes, 0, classBytes.length);
          }
        }
        catch (IOException ex) { //class not in this classLoader
       	  LOG.error("class " + name + " not cound in " + cfl);
        }
      }
      throw new ClassNotFoundException(name);
    }
    catch (Exception e) {
      ErrorManager.handleError(e, this);
      throw new ClassNotFoundException(name);
    }
    finally {
      if (null != fi) {
        try {
          fi.close();
        }
        catch (Exception ex) {
        }
      }
    }
  }

  /**
   * Returns the first loader's match; any Throwable during the search yields null.
   */
  @Override
  protected URL findResource(String name) {
    try {
    	LOG.debug("SimpleClassLoader finding Resource: " + name);
      URL url;
      Iterator<ClassFileLoader> it = _classFileLoader.iterator();
      ClassFileLoader cfl;
      while (it.hasNext()) {
        cfl = (ClassFileLoader) it.next();
        url = cfl.findResource(name);
        if (url != null) {
          return url;
        }
      }
      return null;
    }
    catch (Throwable ex) {
      return null;
    }
  }

  /**
   * Collects the matches of all loaders in classpath order, unlike findResource, which stops at
   * the first match.
   */
  @Override
  protected Enumeration<URL> findResources(String name) throws IOException {
    ClassFileLoader cfl;
    URL url;
    Vector<URL> urls = new Vector<URL>();
    Iterator<ClassFileLoader> it = _classFileLoader.iterator();
    while (it.hasNext()) {
      cfl = (ClassFileLoader) it.next();
      url = cfl.findResource(name);
      if (url != null) {
        urls.add(url);
      }
    }
    return urls.elements();
  }

  /**
   * Skips classes in the unnamed package, and defines a package only when a manifest exists and
   * the package is not yet known. Redefining it would make ClassLoader throw
   * IllegalArgumentException. The title, version and vendor values come from the manifest's main
   * attributes, and the null seal base leaves the package unsealed.
   */
  private void definePackage(String className, Manifest manifest) {
 	String pkgName = className;
    int index = className.lastIndexOf('.');
    if ( -1 != index) {
      pkgName = className.substring(0, index);
    }
    else {
      return;
    }
    Attributes attr;
    if ( (null != manifest) && (getPackage(pkgName) == null)) {
      String specTitle, specVersion, specVendor;
      String implTitle, implVersion, implVendor;
      attr = manifest.getMainAttributes();
      if (null != attr) {
        specTitle = attr.getValue(Attributes.Name.SPECIFICATION_TITLE);
        specVersion = attr.getValue(Attributes.Name.SPECIFICATION_VERSION);
        specVendor = attr.getValue(Attributes.Name.SPECIFICATION_VENDOR);
        implTitle = attr.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
        implVersion = attr.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        implVendor = attr.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
        definePackage(pkgName, specTitle,
                      specVersion, specVendor, implTitle, implVersion,
                      implVendor, null);
      }
    }
  }
}
