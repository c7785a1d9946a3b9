/*
 * Dispatches an incoming stream to one registered handler by reading a request id from the start
 * of the stream. The id is read one Java char at a time until it equals some handler's supported
 * request. While some handler id still starts with what has been read, another char is read; once
 * none does, the request is refused with IOException.
 */
package de.melletor.remote;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractStreamRequestServer {

    private final Set<RequestHandler> _requestHandlers = new HashSet<>();

    public final void addRequestHandler(RequestHandler aRequestHandler) {
        _requestHandlers.add(aRequestHandler);
    }

    public final void removeRequestHandler(RequestHandler aRequestHandler) {
        _requestHandlers.remove(aRequestHandler);
    }

    protected final void handleRequest(InputStream aInputStream, OutputStream aOutputStream) throws IOException {
        DataInputStream input = new DataInputStream(aInputStream);
        // readChar consumes two bytes per char and throws EOFException if the stream ends first.
        String readID = "" + input.readChar();
        // Read the request id char by char until exactly one handler matches it
        while (true) {
            boolean maybeHaveHandler = false;
            // Equality wins as soon as it occurs. With handlers 'AB' and 'ABC', reading 'A' then
            // 'B' dispatches to 'AB', so an id that extends another registered id is never
            // dispatched to.
            for (RequestHandler requestHandler : _requestHandlers) {
                if (requestHandler.getSupportedRequest().equals(readID)) {
                    // The raw stream is passed on. DataInputStream adds no buffering, so the
                    // handler continues right after the id chars.
                    requestHandler.handleRequest(aInputStream, aOutputStream);
                    return;
                }
                else if (requestHandler.getSupportedRequest().startsWith(readID))
                    maybeHaveHandler = true;
            }
            if (maybeHaveHandler)
                readID = readID + input.readChar();
            else
                throw new IOException("Can not handle request '" + readID + "...'");
        }
    }

}
