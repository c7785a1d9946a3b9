/*
 * Stand-in for the JvFTP client (cz.dhl.ftp, not on Maven Central): writes a remote file through the
 * Apache Commons Net FTP client.
 */
package cz.dhl.ftp;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FtpOutputStream extends FilterOutputStream
{
    private final Ftp _ftp;

    private boolean _closed;

    public FtpOutputStream(FtpFile file) throws IOException
    {
        super(open(file));
        _ftp = file.getFtp();
    }

    private static OutputStream open(FtpFile file) throws IOException
    {
        OutputStream out = file.getFtp().client().storeFileStream(file.getAbsolutePath());
        if (out == null) {
            throw new IOException("Cannot write remote file " + file.getAbsolutePath() + ": "
                    + file.getFtp().client().getReplyString());
        }
        return out;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException
    {
        out.write(bytes, offset, length);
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
