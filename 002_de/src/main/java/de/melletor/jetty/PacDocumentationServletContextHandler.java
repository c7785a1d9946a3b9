/*
 * Serves the files under PacDocumentation.DOC_PATH as a Jetty web application at the /doc context
 * path.
 */
package de.melletor.jetty;

import de.melletor.pac.documentation.PacDocumentation;

import org.eclipse.jetty.webapp.WebAppContext;

public class PacDocumentationServletContextHandler extends WebAppContext {

  public PacDocumentationServletContextHandler() {
    setContextPath("/doc");
    setResourceBase(PacDocumentation.DOC_PATH);
    // Jetty's default servlet will not list directory contents.
    setInitParameter("org.eclipse.jetty.servlet.Default.dirAllowed", "false");
    // Files are served without memory-mapped buffers.
    setInitParameter("org.eclipse.jetty.servlet.Default.useFileMappedBuffer", "false");
  }

}
