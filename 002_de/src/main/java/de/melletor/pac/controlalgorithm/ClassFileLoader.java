package de.melletor.pac.controlalgorithm;

import java.io.IOException;
import java.net.URL;
import java.util.jar.Manifest;

/**
 * This interface must be implemented every data origin for class loaders implementations.
 */
public interface ClassFileLoader {

  /**
   * loads class data for a given name
   * @param name
   * @return byte[] containing class data.
   * @throws IOException
   */
  byte[] loadClassData(String name) throws IOException;

  /**
   * @return manifest.mf as a manifest object
   */
  Manifest getManifest();

  /**
   * finds resources in data origin
   * @param name
   * @return url if found, null if none found
   */
  URL findResource(String name);

  /**
   * cleanup
   */
  void destroy();
}
