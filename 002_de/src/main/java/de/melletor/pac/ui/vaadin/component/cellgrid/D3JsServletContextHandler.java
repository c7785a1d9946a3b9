/*
 * Jetty web application at /d3js that serves the d3 files from the classpath webjar folder with
 * directory listings turned off; if the folder cannot be resolved the error goes to ErrorManager.
 */
package de.melletor.pac.ui.vaadin.component.cellgrid;

import de.melletor.util.error.ErrorManager;

import java.io.IOException;

import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.core.io.ClassPathResource;

public class D3JsServletContextHandler extends WebAppContext {

    public D3JsServletContextHandler() {
        setContextPath("/d3js");
        setInitParameter("org.eclipse.jetty.servlet.Default.dirAllowed", "false");
        try {
            setResourceBase(new ClassPathResource("META-INF/resources/webjars/d3js").getURI().toString());
        } catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
    }

}
