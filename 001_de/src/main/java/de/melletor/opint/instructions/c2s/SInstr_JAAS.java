package de.melletor.opint.instructions.c2s;

import de.melletor.security.auth.callback.CallbackSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Wrapper instruction for {@link javax.security.auth.callback.Callback} objects.
 * If an {@link java.io.IOException} or an
 * {@link javax.security.auth.callback.UnsupportedCallbackException} is thrown
 * while handling the {@link javax.security.auth.callback.Callback}s these
 * exceptions will be thrown when {@link #handle(Callback[])} is called.
 * 
 * @see de.melletor.security.auth.callback.CallbackSerializer
 */
public class SInstr_JAAS extends SInstruction implements CallbackHandler {
    
    private static final long serialVersionUID = 2060646011853472425L;

    private int _unsupportedCallbackIndex = -1;

    private boolean _hasIOException;

    private String _exceptionMessage;

    private byte[] _content;

    /**
     * create a dummy that throws an {@link java.io.IOException}
     * when calling the {@link #handle(Callback[])} method.
     * 
     * @param e
     *            IOException whose message will be thrown by the {@link #handle(Callback[])}
     *            method
     */
    public SInstr_JAAS(IOException e) {
        super(T_JAAS);
        _hasIOException = true;
        _exceptionMessage = e.getMessage();
    }

    /**
     * create a dummy that throws an
     * {@link javax.security.auth.callback.UnsupportedCallbackException} when
     * calling the {@link #handle(Callback[])} method.
     * 
     * @param unsupportedCallbackIndex
     *            the index of the Callback in the array which was not supported
     *            by the server
     * @param unsupportedCallbackExceptionMessage
     *            the exceptionMessage thrown on the server and caught before
     *            creating this dummy instruction
     */
    public SInstr_JAAS(int unsupportedCallbackIndex,
            String unsupportedCallbackExceptionMessage) {
        super(T_JAAS);
        _unsupportedCallbackIndex = unsupportedCallbackIndex;
        _exceptionMessage = unsupportedCallbackExceptionMessage;
    }

    /**
     * Create a server dummy, fill it with the stream content
     * 
     * @param callbacks
     *            The call back array to encode and carry to the server
     */
    public SInstr_JAAS(Callback[] callbacks) {
        super(T_JAAS);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            CallbackSerializer.writeCallbacks(callbacks, baos);
            _content = baos.toByteArray();
            _unsupportedCallbackIndex = -1;
            _hasIOException = false;
            _exceptionMessage = null;
        } catch (IOException e) {
            _hasIOException = true;
            _exceptionMessage = e.getMessage();
        } catch (UnsupportedCallbackException ucbe) {
            _exceptionMessage = ucbe.getMessage();
            Callback cb = ucbe.getCallback();
            for (int i = 0; i < callbacks.length; i++) {
                if (cb == callbacks[i]) {
                    _unsupportedCallbackIndex = i;
                    return;
                }
            }
            _unsupportedCallbackIndex = 0;
        }
    }

    /**
     * @see javax.security.auth.callback.CallbackHandler#handle(Callback[])
     */
    public void handle(Callback[] callbacks) throws IOException,
            UnsupportedCallbackException {
        if (_hasIOException) throw new IOException(_exceptionMessage);
        if (_unsupportedCallbackIndex >= 0)
            throw new UnsupportedCallbackException(
                    callbacks[_unsupportedCallbackIndex], _exceptionMessage);
        ByteArrayInputStream bais = new ByteArrayInputStream(_content);
        Callback[] resultCallbacks = CallbackSerializer.readCallbacks(bais);
        CallbackSerializer.writeResultsBack(callbacks, resultCallbacks);
    }
}
