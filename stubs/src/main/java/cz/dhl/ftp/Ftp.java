/*
 * Stand-in for the JvFTP client (cz.dhl.ftp, not on Maven Central): one FTP session, handed on to the
 * Apache Commons Net FTP client (passive mode). Called members only.
 */
package cz.dhl.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class Ftp
{
    private final FTPClient _client = new FTPClient();

    private final FtpContext _context = new FtpContext(this);

    FTPClient client()
    {
        return _client;
    }

    public FtpContext getContext()
    {
        return _context;
    }

    public boolean connect(String host, int port) throws IOException
    {
        _client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(_client.getReplyCode())) {
            _client.disconnect();
            return false;
        }
        _client.enterLocalPassiveMode();
        return true;
    }

    public boolean login(String user, String password) throws IOException
    {
        if (!_client.login(user, password)) {
            return false;
        }
        _context.apply();
        return true;
    }

    public boolean isConnected()
    {
        return _client.isConnected();
    }

    public void disconnect()
    {
        try {
            if (_client.isConnected()) {
                _client.logout();
            }
        }
        catch (IOException e) {
            // the session is closed below anyway
        }
        finally {
            try {
                _client.disconnect();
            }
            catch (IOException e) {
                // nothing left to close
            }
        }
    }

    public boolean cd(String dir) throws IOException
    {
        return _client.changeWorkingDirectory(dir);
    }

    public String pwd() throws IOException
    {
        return _client.printWorkingDirectory();
    }

    public boolean mkdir(String dir) throws IOException
    {
        return _client.makeDirectory(dir);
    }

    public boolean rmdir(String dir)
    {
        try {
            return _client.removeDirectory(dir);
        }
        catch (IOException e) {
            return false;
        }
    }

    public boolean mv(String from, String to)
    {
        try {
            return _client.rename(from, to);
        }
        catch (IOException e) {
            return false;
        }
    }

    public boolean rm(String path) throws IOException
    {
        return _client.deleteFile(path);
    }
}
