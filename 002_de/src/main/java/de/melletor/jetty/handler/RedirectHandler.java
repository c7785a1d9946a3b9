package de.melletor.jetty.handler;

import org.eclipse.jetty.rewrite.handler.RedirectPatternRule;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;

/**
 * Creates redirection rules for jetty application
 */
public class RedirectHandler extends RewriteHandler {

  /**
   * @param pattern   the pattern for the path to match
   * @param location  the location to redirect matching requests to
   */
  public RedirectHandler(String pattern, String location) {
    setRewriteRequestURI(true);
    setRewritePathInfo(false);
    // The request URI is rewritten but path info is not. The path before rewriting is kept in the
    // request attribute "requestPath".
    setOriginalPathAttribute("requestPath");
    RedirectPatternRule redirect = new RedirectPatternRule();
    redirect.setPattern(pattern);
    redirect.setLocation(location);
    addRule(redirect);
  }

}
