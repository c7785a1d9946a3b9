package de.melletor.services.camstar;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceTimeoutException;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.jms.Message;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CamstarSocketConnection extends ServiceConnectionImpl implements CamstarConnection {
    private static final char NULL_CHAR = '\u0000';
    private static final String NULL_STRING = "\u0000";

    private static final String PWD_START_TOKEN = "<password";

    private static final long serialVersionUID = 1L;
    private final CamstarConfig _camstarConfig;

    private static final Log LOG = LogFactory.getLog(CamstarSocketConnection.class);

    public CamstarSocketConnection(final String name, final CamstarConfig camstarConfig) {
        super(name);
        _camstarConfig = camstarConfig;
    }

    @Deprecated
    public String sendRequest(final String xml, final long timeout)
            throws ServiceException {
        return sendRequest("Generic", xml, timeout);
    }

    @Override
    public String sendRequest(final String serviceName, final String xml, final long timeout)
            throws ServiceException {
        Socket socket = null;
        try {
            final String remoteHost = _camstarConfig.getRemoteHost();
            final int remotePort = _camstarConfig.getRemotePort();

            LOG.info("Open socket connection " + remoteHost + ":" + remotePort);

            socket = new Socket(remoteHost, remotePort);

            printRequestWithoutPassword(serviceName, xml);
            writeRequest(socket, xml);

            String resultXml = readResult(socket, timeout);

            final int begin = resultXml.indexOf("<SOCKETFAILURE>");
            if (begin != -1) {
                final int end = resultXml.indexOf("</SOCKETFAILURE>");
                throw new ServiceException("Error msg: "
                        + resultXml.substring(begin
                        + "<SOCKETFAILURE>".length(), end));
            }

            LOG.info(serviceName + " received reply: " + resultXml);

            resultXml = CamstarXmlConverter.removeXmlEncoding(resultXml);
            resultXml = CamstarXmlConverter.fixXmlHeader(resultXml);

            return resultXml;
        } catch (final ServiceException se) {
            throw se;
        } catch (final Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        } finally {
            closeSocket(socket);
        }
    }

    private void printRequestWithoutPassword(final String serviceName, final String xml) {
        String xml2Print = xml;
        final int startIndex = xml.indexOf(PWD_START_TOKEN) + PWD_START_TOKEN.length();
        final int endIndex = xml.indexOf("</password>");
        if (startIndex >= 0 && endIndex >= 0) {
            xml2Print = xml.substring(0, startIndex) + ">***" +  xml.substring(endIndex);
        }
        LOG.info(serviceName + " send request: " + xml2Print);
    }

    private void closeSocket(final Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (final IOException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    private void writeRequest(final Socket socket, final String xml) throws ServiceException {
        OutputStream socketOutputStream = null;
        try {
            socketOutputStream = socket.getOutputStream();
            socketOutputStream.write(xml.getBytes("UTF-16LE"));
            socketOutputStream.write(NULL_STRING.getBytes("UTF-16LE"));
            socketOutputStream.flush();
        } catch (final Throwable e) {
            closeStream(socketOutputStream);
            ErrorManager.handleError(e, this);
            throw new ServiceException(e.getMessage(), e);
        }
    }

    private void closeStream(final Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final IOException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    private String readResult(final Socket socket, final long timeout) throws ServiceException {
        final long startTimeMilliseconds = System.currentTimeMillis();
        InputStream inputStream = null;
        try {
            inputStream = socket.getInputStream();
            final ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(5000);
            String result = null;
            int readByteCount = 0;

            while (readByteCount != -1) {
                final byte[] next = new byte[timeout > 0 ? inputStream.available() : Math.max(1, inputStream.available())];

                readByteCount = inputStream.read(next, 0, next.length);
                if (readByteCount > 0) {
                    byteArrayStream.write(next, 0, readByteCount);
                }

                result = new String(byteArrayStream.toByteArray(), "UTF-16LE");
                final boolean endBit = result.indexOf(NULL_CHAR) != -1;
                final boolean endInsiteTag = result.indexOf("</__InSite>") > 0;
                if (endBit || endInsiteTag) {
                    break;
                }
                if (timeout > 0 && System.currentTimeMillis() - startTimeMilliseconds > timeout) {
                    throw new ServiceTimeoutException("No result from Camstar during the timeout!");
                }
                Thread.sleep(20);
            }
            return result;
        } catch (final ServiceException se) {
            throw se;
        } catch (final Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        } finally {
            closeStream(inputStream);
        }
    }

    @Override
    public void disconnect() throws ServiceException {
    }

    @Override
    public void reconnect() throws ServiceException {
        disconnect();
        connect();
    }

    @Override
    public void testConnect() throws ServiceException {
        final String remoteHost = _camstarConfig.getRemoteHost();
        final int remotePort = _camstarConfig.getRemotePort();
        Socket socket = null;

        try {
            socket = new Socket(remoteHost, remotePort);
        } catch (final UnknownHostException e) {
            ErrorManager.handleError(e, this);
            throw new ServiceException(e.getMessage(), e);
        } catch (final IOException e) {
            ErrorManager.handleError(e, this);
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (final IOException e) {
                    ErrorManager.handleError(e, this);
                }
            }
        }
    }

    @Override
    public void sendReply(final String serviceName, final Message input, final String replyXml)
            throws ServiceException {
        throw new UnsupportedOperationException("This operation is not supported for the socket connection!");
    }
}
