/*
 * Stand-in for the JvFTP client (cz.dhl.ftp, not on Maven Central): the transfer settings of an Ftp
 * session, handed on to the Apache Commons Net FTP client.
 */
package cz.dhl.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;

public class FtpContext
{
    private final Ftp _ftp;

    private char _mode = 'i';

    FtpContext(Ftp ftp)
    {
        _ftp = ftp;
    }

    /**
     * 'a' for ASCII, anything else for binary (image) transfers.
     */
    public void setFileTransferMode(char mode) throws IOException
    {
        _mode = mode;
        apply();
    }

    public char getFileTransferMode()
    {
        return _mode;
    }

    void apply() throws IOException
    {
        if (_ftp.isConnected()) {
            _ftp.client().setFileType(_mode == 'a' || _mode == 'A' ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
        }
    }
}
