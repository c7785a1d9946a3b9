/*
 * Feeds PipeReader from a SocketConnection. The constructor chooses the mode: active toward a
 * remote address and port, or passive on a local port. Each string read becomes the buffer that
 * run() parses.
 */
package de.melletor.services.secs.pipe;

import java.io.IOException;

public class PipeSocketReader extends PipeReader {

    private SocketConnection _connection;
    private String _remoteIPAddr = null;
    private int _localTCPPort = 0;
    private int _remoteTCPPort = 0;

    public PipeSocketReader(String remoteIPAddr, int remotePort){
        _remoteIPAddr = remoteIPAddr;
        _remoteTCPPort = remotePort;
    }

    public PipeSocketReader(int localPort){
        _localTCPPort = localPort;
    }


    public String getName(){
        String name = "PipeSocketReader ";
        if (_remoteIPAddr != null)
            name += "active " + _remoteIPAddr + " " + _remoteTCPPort;
        else
            name += "passive " + _localTCPPort;

        return name;
    }

    /**
     * Passes all three address values to SocketConnection.getSocketConnection; an unset remote
     * address stays null and unset ports stay 0.
     */
    protected synchronized boolean doStart() throws IOException {
        getLog().info("starting SocketReader with " + _connection);
        _connection = SocketConnection.getSocketConnection(_remoteIPAddr, _remoteTCPPort, _localTCPPort);
        _connection.open(0);
        return true;

    }

    protected synchronized void doStop() throws IOException {
        getLog().info("stopping SocketReader at " + _connection);
        _connection.close();
        _connection = null;
    }

    /**
     * Opens a closed connection before reading. A null read gives an empty buffer and returns 0,
     * which run() logs as too short, never as end of pipe. Otherwise the returned count is the
     * string's character length.
     */
    protected int readPipeEntry() throws IOException{
        if (!_connection.isOpen()) _connection.open(5000);
        String msg = _connection.read();

        if (msg != null){
            setBuffer(msg.getBytes());
            return msg.length();
        } else{
            setBuffer(new byte[0]);
            return 0;
        }

    }


    /**
     * run() calls this after a failed read and ends its thread if it throws.
     */
    protected void reopenPipe() throws IOException{
        getLog().info("<End Of Pipe: reopening pipe...>");
        _connection.reopen(5000);
        getLog().info("<pipe reopened!>");

    }


}
