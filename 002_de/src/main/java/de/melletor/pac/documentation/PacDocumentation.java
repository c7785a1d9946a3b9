package de.melletor.pac.documentation;

/**
 * The PAC documentation that the web server shows under <code>/doc</code>.
 */
public class PacDocumentation {

  /**
   * The folder of the documentation on the class path, as URL.
   */
  public static final String DOC_PATH = PacDocumentation.class.getResource("doc/").toExternalForm();

}
