/*
 * Supplies class bytes, resources and the manifest from one jar file. The manifest is read at
 * construction. On the first loadClassData call, every entry is read into memory and kept in a map
 * keyed by entry name, and destroy empties that map. Resource URLs are built as jar: URLs without
 * opening the file.
 */
package de.melletor.pac.controlalgorithm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 *Load Classes from a Jar-File
 */
public class JarLoader implements ClassFileLoader {
  private String _fileName;
  private Manifest _manifest;
  /**
   * Maps every entry name, class or not, such as a/b/C.class, to its full bytes.
   */
  private HashMap _classes = new HashMap();
  private boolean _initialized = false;

  /**
   * An IOException while reading the manifest leaves it null, and construction still succeeds.
   */
  public JarLoader(String fileName) {
    _fileName = fileName;

    try {
      _manifest = loadManifest();
    } catch (IOException e) {
      _manifest = null;
    }
  }

  public Manifest getManifest() {
    return _manifest;
  }

  /**
   * Returns null for a name that is not an entry, which SimpleClassLoader treats as not found in
   * this jar.
   */
  public byte[] loadClassData(String className)
      throws IOException {
    init();
    return (byte[]) _classes.get(className);
  }

  public void destroy() {
    _classes.clear();
  }

  private void init()
      throws IOException {
    if (!_initialized) {
      loadAll();
      _initialized = true;
    }
  }

  /**
   * Copies each entry in 4096-byte chunks, so entries of any size end up as one byte array in the
   * map.
   */
  private void loadAll()
      throws IOException {
    File f = new File(_fileName);
    JarFile jf = new JarFile(f);
    Enumeration entries = jf.entries();
    JarEntry entry;
    String className;
    InputStream is;
    byte[] classBytes;
    while (entries.hasMoreElements()) {
      entry = (JarEntry) entries.nextElement();
      className = entry.getName();
      System.err.println("Loading class " + className);
      is = jf.getInputStream(entry);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = is.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
      classBytes = out.toByteArray();
      is.close();
      _classes.put(className, classBytes);
    }
    jf.close();
  }

  /**
   * Adds the leading slash the jar URL form needs, so conf/x.properties becomes jar:file:<jar
   * path>!/conf/x.properties. The entry's existence is not checked.
   */
  public URL findResource(String name) {
    if (!name.startsWith("/")) {
      name = "/" + name;
    }
    try {
      return new URL("jar:file:" + _fileName + "!" + name);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /**
   * Returns null when the jar has no META-INF/MANIFEST.MF. The jar is closed in the finally block
   * on every path.
   */
  public Manifest loadManifest()
      throws IOException {
    File f = new File(_fileName);
    JarFile jf = new JarFile(f);
    try {
      JarEntry entry = jf.getJarEntry("META-INF/MANIFEST.MF");
      if (entry != null) {
        InputStream is = jf.getInputStream(entry);
        return new Manifest(is);
      }
      else {
        return null;
      }
    } finally {
      jf.close();
    }
  }

  public String toString() {
    return "JarLoader[" + _fileName + "]";
  }
}
