/*
 * Carries GPIB commands as text messages over a ReuseableSocketConnection, with replies split on a
 * newline delimiter by default. Commands that start with "++" go to the adapter itself, and all
 * others go to the device at the current bus address. The overridden waitForReply sends "++read
 * eoi" before the superclass waits, so the adapter reads the device's answer, except when the
 * request is itself a "++" command. Incoming messages reach onIncomingRequest, which hands
 * listener calls to the superclass's notifyListeners. Listeners are held only weakly.
 */
package de.melletor.services.gpib;

import de.melletor.services.base.ServiceException;
import de.melletor.services.tcp.DefaultMessageParser;
import de.melletor.services.tcp.MessageParser;
import de.melletor.services.tcp.ReuseableSocketConnection;
import de.melletor.services.tcp.TcpMessage;

import java.util.WeakHashMap;

public class GpibOverIpConnector extends ReuseableSocketConnection implements GpibConnector
{
    private static final byte[] DEFAULT_DELIMITER = new byte[] { 0x0a };

    private static final String INTERNAL_COMMAND_PREFIX = "++";

    public static enum InternalCommands {
        ADDR, READ, READ_EOI;
        public String command() {
            // Builds the adapter command from the constant name, for example READ_EOI gives
            // "++read eoi" and ADDR gives "++addr".
            return INTERNAL_COMMAND_PREFIX + name().toLowerCase().replaceAll("_", " ");
        }
    }

    /**
     * Keys are weak and the values are unused, so a listener with no other reference is dropped
     * once it is garbage-collected, without any removal call. WeakHashMap is not synchronized, so
     * every access locks the map itself.
     */
    private final WeakHashMap<IncomingDataListener, Void> _incomingDataListeners = new WeakHashMap<>();

    /**
     * Set only in the constructor and returned by getAddress; setAddress sends a command and
     * leaves this field as it is.
     */
    private final int _gpibAddress;

    public GpibOverIpConnector(String name, String host, int port, int gpibAddress)
    {
        this(name, new DefaultMessageParser(DEFAULT_DELIMITER), host, port, gpibAddress);
    }

    public GpibOverIpConnector(String name, MessageParser messageParser, String host, int port, int gpibAddress)
    {
        super(name, messageParser, host, port);
        _gpibAddress = gpibAddress;
    }

    @Override
    public int getAddress()
    {
        return _gpibAddress;
    }

    @Override
    public String sendRequest(String command) throws ServiceException
    {
        TcpMessage reply = sendRequest(new TcpMessage(command));

        // The reply bytes are decoded with the platform default charset.
        return new String(reply.getContent());
    }

    @Override
    public void send(String command) throws ServiceException
    {
        send(new TcpMessage(command));
    }

    @Override
    public void addIncomingDataListener(IncomingDataListener incomingDataListener)
    {
        synchronized (_incomingDataListeners) {
            _incomingDataListeners.put(incomingDataListener, null);
        }
    }

    @Override
    protected TcpMessage waitForReply(TcpMessage request) throws ServiceException
    {
        // The read request has to go out before the wait, or the adapter would not fetch the
        // device's answer; "++" commands are answered by the adapter itself and need no read.
        if (!isInternalCommand(request.getContent())) {
            sendReadRequest();
        }
        return super.waitForReply(request);
    }

    public void sendReadRequest() throws ServiceException
    {
        send(InternalCommands.READ_EOI.command());
    }

    @Override
    public void setAddress(byte address) throws ServiceException
    {
        // The byte is appended as signed decimal, so address 5 sends "++addr 5".
        send(InternalCommands.ADDR.command() + " " + address);
    }

    private boolean isInternalCommand(byte[] message)
    {
        return new String(message).startsWith(INTERNAL_COMMAND_PREFIX);
    }

    protected void onIncomingRequest(final TcpMessage message)
    {
        notifyListeners(new Runnable()
        {
            @Override
            public void run()
            {
                IncomingDataListener[] listeners;
                synchronized (_incomingDataListeners) {
                    // Copies the listeners under the lock, so listener code runs without holding
                    // it and cannot disturb the iteration.
                    listeners = _incomingDataListeners.keySet().toArray(new IncomingDataListener[0]);
                }
                for (IncomingDataListener listener : listeners) {
                    listener.onIncomingData(new String(message.getContent()));
                }
            }
        });
    }
}
