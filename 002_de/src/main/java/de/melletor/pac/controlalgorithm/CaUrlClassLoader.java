package de.melletor.pac.controlalgorithm;

import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * This classloader ensures that classes will be loaded out of his classpath, instead of being loaded from
 * the System Class Loader - if the overruleSystemClassLoader property is set to true.
 *
 */
public class CaUrlClassLoader extends URLClassLoader {
  
  private boolean _overruleSystemClassLoader;
  
  /**
   * @param path Paths of all jars to be loaded; paths that do not exist are skipped
   * @param overruleSystemClassLoader Should the classes be loaded from my classpath or from system ClassLoader
   */
  public CaUrlClassLoader(String[] path, boolean overruleSystemClassLoader) {
    // Starts with no URLs, and only paths that exist are added, so absent jars are skipped
    // silently.
    this(new URL[0]);//Initialize emptyArrayURLClassLoader
    _overruleSystemClassLoader=overruleSystemClassLoader;
    for(int i=0; i<path.length;i++) {
      File f =new File(path[i]);
      if (f.exists()) {
        try {
          addURL(f.toURL());
        } catch (MalformedURLException e) {
          // A path that cannot become a URL is reported, and the remaining paths are still added.
          ErrorManager.handleError(e,this);
        } 
      }
    }
  }
  
  /**
   * Constructor given by Superclass, needed for internal use
   */
  public CaUrlClassLoader(URL urls[]) {
    super (urls);
  }
  
  /**
   * Overwrite of loadclass to tell which class was loaded from where
   */
  public synchronized Class loadClass(String className) throws ClassNotFoundException{
    // Without overrule this is normal parent-first delegation; with it, this loader's own URLs are
    // searched before the system class loader.
    if (!_overruleSystemClassLoader) {
      return super.loadClass(className);
    }
    Class clazz =findLoadedClass(className);
    if ( clazz == null ) {
      try {
        //Class extends java.net.URLClassLoader. Classes are loaded from the urls given when you construct your ClassLoader or by calling your
        //ClassLoader.addURL(URL url) method.
        clazz=findClass(className);
        System.err.println("Loaded "+className+" from my classpath");
      } catch ( ClassNotFoundException cnfe ) {
        //Class is not in my classpath, so fall back to the system class loader.
        ClassLoader cl=getSystemClassLoader();
        // Throws ClassNotFoundException if the system loader lacks the class too.
        clazz=cl.loadClass(className);
        System.err.println("Loaded "+className+" from system ClassLoader");
      }
    } else {
      System.err.println("Loaded "+className+" from cache");
    }
    return clazz;
  }
  
  
  /**
   * Override of getResource to tell what was loaded from where.
   */
  public URL getResource(String name) {
    if (!_overruleSystemClassLoader) {
      return super.getResource(name);
    }
    // Resources follow the same own-first order and give null if neither loader finds them.
    URL url=findResource(name);
    if(url!=null){
      System.err.println("Loaded Resource "+name+" from my classpath");    	
    } else {
      ClassLoader cl=getSystemClassLoader();
      url=cl.getResource(name);
      System.err.println("Loaded resource "+name+" from system ClassLoader");
    }
    return url;
  }
}
