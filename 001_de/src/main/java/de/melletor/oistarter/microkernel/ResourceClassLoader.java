/*
 * Loads classes from the given URLs, logs a short classpath, and grants every class it defines
 * AllPermission on top of the default permissions for its code source.
 */
package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;

public class ResourceClassLoader extends URLClassLoader {
  private final static Log _logger =
      LogFactory.getLog(ResourceClassLoader.class);
  
  public ResourceClassLoader(URL[] urls, ClassLoader parent) {
    super(urls, parent);
    
    // Directory URLs ending in "/" are logged in full and others by their last path segment,
    // joined with ':'. For example, "file:/c/lib/a.jar" and "file:/c/classes/" give
    // "a.jar:file:/c/classes/".
    StringBuilder classpath = new StringBuilder();
    for (URL url : urls) {
      String urlString = url.toExternalForm();
      if (urlString.endsWith("/")) {
        classpath.append(urlString);
      } else {
        //show only the file name after the last slash on the classpath
        int index = urlString.lastIndexOf('/');
        if (index != 0) {
          classpath.append(urlString.substring(index + 1));
        } else {
          classpath.append(urlString);
        }
      }
      classpath.append(':');
    }
    // Drops the trailing separator.
    if (classpath.length()>0) classpath.setLength(classpath.length() - 1);
    
    _logger.info("Classpath is " + classpath);
  }
  
  @Override
  protected PermissionCollection getPermissions(CodeSource codesource) {
      PermissionCollection perms = super.getPermissions(codesource);
      perms.add(new AllPermission());
      return perms;
  }
}
