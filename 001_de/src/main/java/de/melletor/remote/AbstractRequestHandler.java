/*
 * Base for request handlers plugged into an AbstractStreamRequestServer. Configuration comes from
 * properties named after the request id: '<id>Handler.active' decides whether register and
 * unregister touch the server, and '<id>Handler.password' holds the expected password.
 * handleRequest wraps the streams in a StreamConnector driven by the subclass's receiver.
 * Subclasses parse and answer their protocol with checkRequestVersion, readPassword, checkPassword
 * and getReply, and they signal refusals through RequestException carrying one of the reason
 * constants.
 */
package de.melletor.remote;

import de.melletor.util.PropertyHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractRequestHandler implements RequestHandler {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Log _logger;
    private final AbstractStreamRequestServer _requestServer;
    /**
     * Fixed at construction; when false, register and unregister do nothing, so the server never
     * sees this handler.
     */
    private final boolean _active;

    /**
     * Reason strings used as RequestException messages.
     */
    public static final String IO_EXCEPTION = "IOException";
    public static final String UNSUPPORTED_VERSION = "UnsupportedVersion";
    public static final String PASSWORD_REQUIRED = "PasswordRequired";
    public static final String PASSWORD_WRONG = "PasswordWrong";


    protected AbstractRequestHandler(AbstractStreamRequestServer aRequestServer) {
        _logger = LogFactory.getLog(getClass());
        _requestServer = aRequestServer;
        // Calls the abstract getSupportedRequest from the constructor, so subclasses must answer
        // it without their own fields, which are not yet set. A missing property parses as false.
        _active = Boolean.parseBoolean(PropertyHelper.getProperty(getSupportedRequest() + "Handler.active"));
    }

    protected final Log getLogger() {
        return _logger;
    }

    public final void register() {
        if (_active) {
            _requestServer.addRequestHandler(this);
            getLogger().info("Registered");
        }
    }

    public final void unregister() {
        if (_active) {
            _requestServer.removeRequestHandler(this);
            getLogger().info("Unregistered");
        }
    }

    @Override
    public final void handleRequest(InputStream aInputStream, OutputStream aOutputStream) throws IOException {
        getLogger().debug("handleRequest(" + getSupportedRequest() + ")");
        // The connection name repeats the request id; for example, id 'X' gives
        // 'XSenderConnection[X]'.
        StreamConnector connector = new StreamConnector(getSupportedRequest() + "SenderConnection[" + getSupportedRequest() + "]", aInputStream, aOutputStream);
        try {
            connector.startListening(getReceiver());
        } catch (ForwardException e) {
            getLogger().warn("Could not read request " + getSupportedRequest(), e);
        }
    }

    protected abstract RemoteReceiver getReceiver();

    /**
     * Reads a 4-byte int and requires exact equality; any other version is logged and refused with
     * UNSUPPORTED_VERSION.
     */
    protected void checkRequestVersion(DataInputStream aInput, int aSupportedRequestVersion) throws IOException, RequestException {
        int requestVersion = aInput.readInt();
        if (requestVersion != aSupportedRequestVersion) {
            getLogger().warn("Unsupported request version: " + requestVersion);
            throw new RequestException(UNSUPPORTED_VERSION);
        }
    }

    /**
     * Null when the property is unset, which turns password checking off in checkPassword and the
     * length cap off in readPassword.
     */
    protected String getExpectedPassword() {
        return PropertyHelper.getProperty(getSupportedRequest() + "Handler.password");
    }

    /**
     * Returns the Base64 encoding of the UTF-8 bytes; for example, 'abc' gives the four bytes of
     * 'YWJj'. readPassword and checkPassword work with this encoded form.
     */
    public static byte[] encryptPassword(String aPassword) {
        return Base64.encodeBase64(aPassword.getBytes(UTF_8));
    }

    /**
     * Reads a 4-byte length followed by that many bytes. A zero or negative length means no
     * password was sent and yields null.
     */
    protected byte[] readPassword(DataInputStream aInput) throws IOException {
        int passwordLength = aInput.readInt();
        if (passwordLength > 0) {
            String expectedPassword = getExpectedPassword();
            if (expectedPassword != null) {
                // A longer password can never match, so only enough bytes to detect the mismatch are kept
                int maxLength = encryptPassword(expectedPassword).length + 1;
                // For example, an expected 'abc' encodes to 4 bytes, so maxLength is 5. A claimed
                // length of 1000 then keeps 5 bytes and skips 995, and the 5 kept bytes cannot
                // equal the 4-byte encoding.
                if (passwordLength > maxLength) {
                    byte[] password = new byte[maxLength];
                    aInput.readFully(password);
                    skipFully(aInput, passwordLength - maxLength);
                    return password;
                }
            }
            // Reached with no expected password or with a length within maxLength; the whole
            // claimed length is read.
            return readBytes(aInput, passwordLength);
        }
        else
            return null;
    }

    /**
     * Reads exactly aLength bytes in blocks of at most 8192. The result grows only as data
     * actually arrives instead of being allocated from the claimed length, and a stream that ends
     * early throws EOFException.
     */
    private static byte[] readBytes(DataInputStream aInput, int aLength) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(aLength, 8192));
        byte[] buffer = new byte[Math.min(aLength, 8192)];
        int remaining = aLength;
        while (remaining > 0) {
            int read = aInput.read(buffer, 0, Math.min(remaining, buffer.length));
            if (read < 0)
                throw new EOFException();
            baos.write(buffer, 0, read);
            remaining -= read;
        }
        return baos.toByteArray();
    }

    /**
     * skipBytes may skip fewer bytes or none without the stream having ended. When it returns 0,
     * one read decides: -1 throws EOFException, and otherwise that byte counts as skipped.
     */
    private static void skipFully(DataInputStream aInput, int aLength) throws IOException {
        int remaining = aLength;
        while (remaining > 0) {
            int skipped = aInput.skipBytes(remaining);
            if (skipped <= 0) {
                if (aInput.read() < 0)
                    throw new EOFException();
                skipped = 1;
            }
            remaining -= skipped;
        }
    }

    /**
     * Passes whenever no password is configured. Otherwise a null password fails with
     * PASSWORD_REQUIRED, and any byte difference from the encoded expected password, including a
     * capped read, fails with PASSWORD_WRONG.
     */
    protected void checkPassword(byte[] aPassword) throws RequestException {
        String expectedPassword = getExpectedPassword();
        if (expectedPassword != null) {
            if (aPassword == null)
                throw new RequestException(PASSWORD_REQUIRED);
            else {
                if (!Arrays.equals(encryptPassword(expectedPassword), aPassword))
                    throw new RequestException(PASSWORD_WRONG);
            }
        }
    }

    /**
     * Encodes a reply as a success flag, followed by the reason in modified UTF-8 only on failure;
     * a null reason means success. writeUTF throws an IOException for a reason longer than 65535
     * encoded bytes, and the reply is then null.
     */
    protected byte[] getReply(String aNoSuccessReason) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(baos);
            if (aNoSuccessReason == null)
                output.writeBoolean(true);
            else {
                output.writeBoolean(false);
                output.writeUTF(aNoSuccessReason);
            }
            output.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            getLogger().error("Cannot write to OutputStream", e);
            return null;
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing handler instance, which subclass
     * code has implicitly.
     */
    public class RequestException extends Exception {

        private static final long serialVersionUID = 1L;

        public RequestException(String message) {
            super(message);
        }

    }
}
