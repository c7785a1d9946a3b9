/*
 * Loads one class from a compiled class file on disk. It reads the whole file into a byte array,
 * defines the class through this loader and optionally links it. Every caught failure is logged
 * and turns into a null result.
 */
package de.melletor.opint.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Laden von Klassen aus einem File
 */


public class FileClassLoader extends ClassLoader {

  private static final Log _logger = LogFactory.getLog(FileClassLoader.class);


  /**
   * Laden einer Klasse aus einem File
   */

  public Class<?> loadClassFrom (String dirPath,
                              String fileName, boolean resolve) {
    Class<?> clazz = null;
    // No separator is inserted, so dirPath must end with one; for example "lib/" and "Foo" give
    // "lib/Foo.class".
    String fullName = dirPath + fileName + ".class";

    _logger.debug("Try to load class from file: " + fullName);

    File file = null;
    try {
      file = new File(fullName);
    } catch (Exception ex) {
      _logger.error("Could not create file: " + fullName , ex);
      return null;
    }

    byte[] data = new byte[(int) file.length()];
    FileInputStream is = null;

    try {
      is = new FileInputStream(file);
      is.read(data);
    }
    catch (Exception ex) {
      _logger.error("Could not read file: " + file , ex);
      return null;
    }
    finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ex1) {
        }
      }
    }

    try {
       // A null name lets the class name be taken from the bytes themselves.
       clazz = defineClass (null, data, 0, data.length);
    } catch (Exception | LinkageError ex) {


      _logger.error("Could not define class from file: " + file , ex);
      return null;
    }
    if (resolve) {
      _logger.debug("Resolve class from file: " + file);
      // Resolving links the class before it is returned.
      resolveClass (clazz);
    }
    return clazz;
  } // loadClassFrom
} // FileClassLoader
