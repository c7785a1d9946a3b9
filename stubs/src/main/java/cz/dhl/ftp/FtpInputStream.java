/*
 * Stand-in for the JvFTP client (cz.dhl.ftp, not on Maven Central): reads a remote file through the
 * Apache Commons Net FTP client.
 */
package cz.dhl.ftp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FtpInputStream extends FilterInputStream
{
    private final Ftp _ftp;

    private boolean _closed;

    public FtpInputStream(FtpFile file) throws IOException
    {
        super(open(file));
        _ftp = file.getFtp();
    }

    private static InputStream open(FtpFile file) throws IOException
    {
        InputStream in = file.getFtp().client().retrieveFileStream(file.getAbsolutePath());
        if (in == null) {
            throw new IOException("Cannot read remote file " + file.getAbsolutePath() + ": "
                    + file.getFtp().client().getReplyString());
        }
        return in;
    }

    @Override
    public void close() throws IOException
    {
        if (_closed) {
            return;
        }
        _closed = true;
        super.close();
        if (!_ftp.client().completePendingCommand()) {
            throw new IOException("Transfer failed: " + _ftp.client().getReplyString());
        }
    }
}
