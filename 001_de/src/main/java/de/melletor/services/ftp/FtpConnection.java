/*
 * Declares FTP file operations: writing content from bytes, a string or a local file; reading a
 * remote file into memory or copying it to a local path; removing files and directories; moving
 * files; and listing a directory. Every transfer operation reports failure as ServiceException,
 * and the encoding accessors hold a character encoding setting.
 */
package de.melletor.services.ftp;

import de.melletor.services.base.ServiceException;

import java.io.File;

public interface FtpConnection {

    public void writeFtpFile(String ftpName, byte[] content) throws ServiceException;

    public void writeFtpFile(String ftpName, String content) throws ServiceException;

    public void writeFtpFile(File file, String ftpName) throws ServiceException;

    public byte[] readFtpFile(String ftpName) throws ServiceException;

    public void getFtpFile(String remoteName, String localName) throws ServiceException;

    public void getFtpFile(String remoteDir, String remoteName, String localDir, String localName)
            throws ServiceException;

    public void removeFtpFile(String ftpDir, String ftpName) throws ServiceException;

    public void removeFtpDir(String ftpDir) throws ServiceException;

    public void moveFtpFile(String ftpFromDir, String ftpNameFrom, String ftpToDir, String ftpNameTo)
            throws ServiceException;

    public String[] getFtpDirList(String dir, boolean nlstStyle) throws ServiceException;

    public String getEncoding();

    public void setEncoding(String encoding);

}
