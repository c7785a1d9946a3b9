/*
 * Chosen by AbstractStreamRequestServer when the stream's leading id equals getSupportedRequest,
 * and then given the raw streams.
 */
package de.melletor.remote;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface RequestHandler {

    public String getSupportedRequest();

    public void handleRequest(InputStream aInputStream, OutputStream aOutputStream) throws IOException;

}
