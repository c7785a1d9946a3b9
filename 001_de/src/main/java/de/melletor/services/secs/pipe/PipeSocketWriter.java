/*
 * Sends PipeWriter output over a SocketConnection. The constructor chooses the mode: active toward
 * a remote address and port, or passive on a local port. Plain strings go out at once through
 * write. Queued messages reach writeMsgToPipe on the writer thread, which prefixes the four-digit
 * code.
 */
package de.melletor.services.secs.pipe;

import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;

import java.io.IOException;
import java.text.NumberFormat;

public class PipeSocketWriter extends PipeWriter {

    private SocketConnection _connection;
    private String _remoteIPAddr = null;
    private int _localTCPPort = 0;
    private int _remoteTCPPort = 0;

    public PipeSocketWriter(String remoteIPAddr, int remotePort){
        _remoteIPAddr = remoteIPAddr;
        _remoteTCPPort = remotePort;
    }

    public PipeSocketWriter(int localPort){
        _localTCPPort = localPort;
    }


    public String getName(){
        String name = "PipeSocketWriter ";
        if (_remoteIPAddr != null)
            name += "active " + _remoteIPAddr + " " + _remoteTCPPort;
        else
            name += "passive " + _localTCPPort;

        return name;
    }

    /**
     * Opens the connection before start() sets the flag, so an IOException here leaves the writer
     * stopped.
     */
    protected synchronized boolean doStart() throws IOException {
        getLog().info("starting SocketWriter with: " +
                          "remoteIP(" + _remoteIPAddr + ") - " +
                          "remotePort(" + _remoteTCPPort + ") - " +
                          "localPort(" + _localTCPPort + ")."
        );
        _connection = SocketConnection.getSocketConnection(_remoteIPAddr, _remoteTCPPort, _localTCPPort);
        _connection.open(0);
        return true;
    }

    protected synchronized void doStop() {
        _connection.close();
        _connection = null;
    }


    /**
     * Sends s directly, bypassing the queue; the newLine flag does not change what is sent. Throws
     * SecsConnectionException before start().
     */
    public void write(String s, boolean newLine) throws SecsServiceException, IOException {
        if (!isStarted()) throw new SecsConnectionException("Not started");

        if (getLog().isDebugEnabled()) getLog().debug("writing line: " + s);

        if (!_connection.isOpen()) _connection.open(5000);
        _connection.send(s);

    }

    protected void writeMsgToPipe(QueuedMessage qMsg) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // Setting both the minimum and maximum to LENGTH_CODE digits pads or cuts the code to
        // four: 7 becomes "0007" and 12345 becomes "2345".
        nf.setMinimumIntegerDigits(LENGTH_CODE);
        nf.setMaximumIntegerDigits(LENGTH_CODE);
        nf.setMaximumFractionDigits(0);
        String cstr = nf.format(qMsg.getCode());

        try {
            if (getLog().isDebugEnabled()) getLog().debug("writing code " + cstr + " to pipe " + _connection );

            if (!_connection.isOpen()) _connection.open(5000);
            _connection.send(cstr + qMsg.getMsg());

        } catch (IOException x){
            getLog().error("Error writing to Pipe: "+ _connection);
            try {
                _connection.reopen(5000);
            } catch (IOException e) {
                e.printStackTrace();
                _connection.close();
            }
        }


    }
}
