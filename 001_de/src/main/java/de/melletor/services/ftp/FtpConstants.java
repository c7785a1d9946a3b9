/*
 * Shared string constants for the FTP package. They hold the separator the connection uses to
 * join, split and normalise paths, property keys for operation parameters and results, and
 * prefixes for error messages.
 */
package de.melletor.services.ftp;

public interface FtpConstants {
	/**
	 * Its first character also replaces backslashes in convertBackslashes, and it joins local
	 * paths in getFtpFile.
	 */
	String REMOTE_DIR_SEP = "/";

	/**
	 * Keys for ZProperties parameters and results; FtpGetDir, for example, reads S_REMOTE_DIR and
	 * B_INCLUDE_DIR_NAMES and writes S_RESULT_MESSAGE and S_FILE_LIST.
	 */
	String S_FILE_NAME = "FTP_FILE_NAME";
	String S_TARGET_FILE_NAME = "FTP_TARGET_FILE_NAME";
	String S_LOCAL_DIR = "FTP_LOCAL_DIR";
	String S_REMOTE_DIR = "FTP_REMOTE_DIR";
	String S_ERROR_TEXT = "FTP_ERROR_TEXT";
	String S_RESULT_MESSAGE = "FTP_RESULT_MESSAGE";
	String S_FILE_CONTENTS = "FTP_FILE_CONTENTS";
	String S_FILE_LIST = "FTP_FILE_LIST";

	String B_IS_STRING = "IsString";
	String B_FILE_TRANSFER_ONLY = "FileTransferOnly";
	String B_INCLUDE_DIR_NAMES = "IncludeDirNames";

	// error messages
	String ERR_MSG_REMOVE_FILE = "could not be deleted: remote file";
	String ERR_MSG_REMOVE_DIR = "could not be deleted: remote directory";
	String ERR_MSG_GET_FILE = "file could not be read: remote file";
	String ERR_MSG_PUT_FILE = "file could not be written: remote file";
	String ERR_MSG_MOVE_FILE = "file could not be moved: remote file";

	String ERR_MSG_PUT_DIR = "dir could not be written: remote dir";
	String ERR_MSG_GET_DIR = "dir could not be read: remote dir";

	String ERR_MSG_QUEUE_FILE = "file could not be moved: local file";
	String ERR_MSG_QUEUE_CONTENT = "file could not be written: local file";
}
