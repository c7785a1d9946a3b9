/*
 * Relays application-notification commands that arrive as byte arrays and sends back the outcome.
 * Command 1 carries a port, an application name, an instance name, an optional argument list and a
 * maximum wait time. These values are handed to AppNotificationSender.notifyApp. Its boolean
 * result is written into _byteArray as a command-1 reply on the Swing event thread and committed
 * to the underlayer. The same field holds the incoming command and the outgoing reply.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.remote.ForwardException;
import de.melletor.util.appnotification.AppNotificationSender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * notification of applications on clients
 */
public class ClientAppNotificationViewImpl extends ViewImpl implements EditableByteArrayView {
    private byte[] _byteArray;

    private static final Log _logger = LogFactory.getLog(ClientAppNotificationViewImpl.class);

    public Log getLogger() {
        return _logger;
    }

    /**
     * No representation is set, so toString reports R:false unless one is set elsewhere.
     */
    public ClientAppNotificationViewImpl() {

        logDebug(" created");
    }

    public String toString() {
        return debug_me() + "[R:" + (getRepresentation() != null) + "]";
    }

    protected String getType() {
        return "BYTEARRAY";
    }

    public void setByteArray(byte[] values) {
        _byteArray = values;
        // The handling runs on the event dispatch thread; notifyApp with its wait time runs on a background thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                processByteArray();
            }
        });
    }

    /**
     * command 1 notifies the application and answers with command 1 and the
     * result
     */
    protected void processByteArray() {
        if (_byteArray != null && _byteArray.length > 0) {
            try {
                ByteArrayInputStream bis = new ByteArrayInputStream(_byteArray);
                DataInputStream dis = new DataInputStream(bis);
                // Only command 1 is handled; any other first byte leaves the array unprocessed.
                switch (dis.read()) {
                case 1: {
                    // Layout after the command byte: int port, length-prefixed app name,
                    // length-prefixed instance name, int argument count, that many strings, then a
                    // long maximum wait.
                    final int port = dis.readInt();
                    final String appName = readString(dis);
                    final String instanceName = readString(dis);
                    String[] args = null;
                    int len = dis.readInt();
                    // The count is only bounded by the remaining bytes, so a count that is too
                    // large fails here before any array is allocated.
                    if (len > dis.available()) {
                        throw new IOException("invalid length: " + len);
                    }
                    // A negative count leaves args null; for example a count of -1 sends no
                    // argument array, while a count of 2 reads two strings.
                    if (len >= 0) {
                        args = new String[len];
                        for (int i = 0; i < len; i++) {
                            args[i] = readString(dis);
                        }
                    }
                    final long maxWaitTime = dis.readLong();
                    // A final copy is needed because the anonymous Runnable can capture only final
                    // locals.
                    final String[] notifyArgs = args;
                    new Thread(new Runnable() {
                        public void run() {
                            boolean notifyAppResult;
                            try {
                                notifyAppResult = AppNotificationSender.notifyApp(port, appName, instanceName, notifyArgs, maxWaitTime);
                            }
                            catch (ForwardException e) {
                                // A ForwardException is reported back as false instead of ending
                                // the thread without a reply.
                                notifyAppResult = false;
                                e.printStackTrace();
                            }
                            final boolean result = notifyAppResult;
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    try {
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                        DataOutputStream dos = new DataOutputStream(bos);
                                        // The reply layout is byte 1 followed by one boolean byte.
                                        dos.write(1);
                                        dos.writeBoolean(result);
                                        dos.close();
                                        _byteArray = bos.toByteArray();
                                        ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                }
                    break;
                }
                dis.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A negative length encodes null; otherwise, for example, a length of 3 followed by "abc"
     * gives "abc", decoded with the platform default charset.
     */
    private String readString(DataInputStream dis) throws IOException {
        int len = dis.readInt();
        if (len < 0) {
            return null;
        }
        if (len > dis.available()) {
            throw new IOException("invalid length: " + len);
        }
        byte[] bytes = new byte[len];
        dis.readFully(bytes);
        return new String(bytes);
    }

    public byte[] getByteArray() {
        return _byteArray;
    }

}
