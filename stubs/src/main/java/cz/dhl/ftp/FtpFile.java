/*
 * Stand-in for the JvFTP client (cz.dhl.ftp, not on Maven Central): a remote file or directory of an
 * Ftp session, handed on to the Apache Commons Net FTP client. Called members only.
 */
package cz.dhl.ftp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

import cz.dhl.io.CoFile;

public class FtpFile implements CoFile
{
    private final String _path;

    private final Ftp _ftp;

    private final boolean _directory;

    public FtpFile(String path, Ftp ftp)
    {
        this(path, ftp, false);
    }

    public FtpFile(String dir, String name, Ftp ftp)
    {
        this(dir == null || dir.isEmpty() ? name : dir + "/" + name, ftp, false);
    }

    private FtpFile(String path, Ftp ftp, boolean directory)
    {
        _path = path;
        _ftp = ftp;
        _directory = directory;
    }

    Ftp getFtp()
    {
        return _ftp;
    }

    public String getName()
    {
        int sep = _path.lastIndexOf('/');
        return sep < 0 ? _path : _path.substring(sep + 1);
    }

    public String getAbsolutePath()
    {
        return _path;
    }

    public boolean isDirectory()
    {
        return _directory;
    }

    /**
     * The entries of this directory, or null when it can't be listed.
     */
    public CoFile[] listCoFiles()
    {
        try {
            FTPFile[] entries = _ftp.client().listFiles(_path);
            if (entries == null) {
                return null;
            }
            List<CoFile> files = new ArrayList<CoFile>();
            for (FTPFile entry : entries) {
                if (entry != null && !entry.getName().equals(".") && !entry.getName().equals("..")) {
                    files.add(new FtpFile(_path + "/" + entry.getName(), _ftp, entry.isDirectory()));
                }
            }
            return files.toArray(new CoFile[files.size()]);
        }
        catch (IOException e) {
            return null;
        }
    }

    public boolean delete()
    {
        try {
            return _ftp.rm(_path);
        }
        catch (IOException e) {
            return false;
        }
    }

    /**
     * The start "." followed by the elements of the path.
     */
    public String[] getPathArray()
    {
        List<String> elements = new ArrayList<String>();
        elements.add(".");
        for (String element : _path.split("/")) {
            if (!element.isEmpty() && !element.equals(".")) {
                elements.add(element);
            }
        }
        return elements.toArray(new String[elements.size()]);
    }
}
