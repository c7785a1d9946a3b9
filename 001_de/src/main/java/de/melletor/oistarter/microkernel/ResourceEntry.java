package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIException;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * Store an URL which can be a remote server URL or a local directory URL.
 * If the URL is a server URL: Ensure that the resource file is available, cached with the correct checksum.
 * If the URL is a local directory: log if the directory does not exist.
 */
@SuppressWarnings("nls")
class ResourceEntry {

	/** Logger to be used in this class.*/
	private static final Log _logger = LogFactory.getLog(ResourceEntry.class);

	/** The {@link ResourceBundle} to be used by this class.*/
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(ResourceEntry.class.getName());

	/** The name of the resource.*/
	private final String _name;

	/** The checksum for the resource.*/
	private final long _checksum;

	/** The (cached) {@link File} for the resource or null.*/
	private File _file;

	/** The {@link URL} with the resource or null.*/
	private URL _url;

	/**
	 * Constructor.
	 * 
	 * @param  cacheDirectory  the directory with cached resources.
	 * @param  name            the name of the resource.
	 * @param  checksum        the checksum for the resource.
	 * 
	 * @throws  IOException  if creating the instance fails.
	 */
	ResourceEntry(File cacheDirectory, String name, long checksum) throws IOException {

		_name = name;
		_checksum = checksum;

		// if the name is a directory (URL or local path): use it. Otherwise: get it from the cache
		if (_name.endsWith("/")) {
			try {
				_url = new URL(_name);
			} catch (MalformedURLException e) {
				_url = new File(_name).toURI().toURL();
			}

		} else {
			_file = new File(cacheDirectory, _name);
			if (!isInsideDirectory(new File(cacheDirectory, ""), _file)) {
				throw new IOException("Resource " + _name + " is not located in the cache directory");
			}
			_url = _file.toURI().toURL();
		}
	}

	/**
	 * Check whether a file is located within a directory (or one of its sub directories).
	 * 
	 * @param   directory  the directory.
	 * @param   file       the file.
	 * 
	 * @return  true if the file is located within the directory.
	 * 
	 * @throws  IOException  if resolving the paths fails.
	 */
	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		String directoryPath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!directoryPath.endsWith(File.separator)) directoryPath += File.separator;
		return filePath.startsWith(directoryPath) && filePath.length() > directoryPath.length();
	}

	/**
	 * Ensure that the resource is available.
	 * 
	 * @param   statusWindow  the {@link StatusWindow} to show status information.
	 * @param   connection    the {@link ServerConnection} to use for transferring files from the server (if required).
	 * 
	 * @throws  IOException    if the resource can't be created.
	 * @throws  OIException  if the resource can't be created.
	 */
	void ensureResourceAvailable(StatusWindow statusWindow, ServerConnection connection) throws IOException, OIException {

		if (_file != null) {
			if (!_file.canRead()) {

				transferFileFromServer(statusWindow, connection);

			} else {
				_logger.debug(_file.getName() + " is available in cache");

				_file.setLastModified(System.currentTimeMillis());
			}

			int attempts = 0;
			long checksum = getChecksum(_file);
			while (_checksum != 0 && attempts < 5 && checksum != _checksum) {
				_logger.warn(_file.getName() + " should have checksum " + _checksum + " but has " + checksum);

				transferFileFromServer(statusWindow, connection);

				checksum = getChecksum(_file);
				attempts++;
			}
			if (_checksum != 0 && checksum != _checksum) {
				throw new IOException(_file.getName() + " should have checksum " + _checksum + " but has " + checksum);
			}

			_logger.debug(_file.getName() + " has correct checksum " + checksum);

		} else {

			try {
				File directory = new File(_url.toURI());
				if (directory.isDirectory()) {
					_logger.debug("Directory " + directory + " is available");
				} else {
					_logger.warn("Directory " + directory + " is not available");
				}
			} catch (Exception e) {
				_logger.warn("Could not check if directory " + _url.toExternalForm() + " is available", e);
			}

		}
	}

	/**
	 * Transfer a file from the server and change the status window during the transfer.
	 * 
	 * @param   statusWindow  the {@link StatusWindow} to show status information.
	 * @param   connection    the {@link ServerConnection} to use for transferring files from the server.
	 * 
	 * @throws  IOException          if transferring fails.
	 * @throws  OIException  if transferring fails.
	 * @throws  FileNotFoundException if the temporary target file is not found.
	 */
	private void transferFileFromServer(StatusWindow statusWindow, ServerConnection connection) throws IOException, OIException, FileNotFoundException {
		statusWindow.setStatus(MessageFormat.format(RESOURCE_BUNDLE.getString("GetFile"), _file.getName()));
		_logger.debug("Request file " + _file.getName() + " from server");

		connection.write("RequestFile", _name);
		int fileSize = connection.readInt("Size");
		byte[] buffer = new byte[1024];
		int totalRead = 0;
		File tempFile = File.createTempFile("OIResource", ".tmp", _file.getParentFile());
		FileOutputStream file = new FileOutputStream(tempFile);
		boolean received = false;
		try {
			String message = " / " + ResourceLoader.humanReadableByteCount(fileSize);
			statusWindow.setupProgress(fileSize);

			if (_logger.isTraceEnabled()) _logger.trace("Start receiving " + fileSize + " bytes to temporary destination " + tempFile);

			while (totalRead < fileSize) {
				int len = connection.readBytes(buffer);
				if (len > 0) {
					file.write(buffer, 0, len);
					totalRead += len;
					statusWindow.updateProgress(ResourceLoader.humanReadableByteCount(totalRead) + message, totalRead);
				}
			}

			if (_logger.isTraceEnabled()) _logger.trace("Close temporary destination " + tempFile);

			file.close();
			received = true;
		} finally {
			if (!received) {
				try {
					file.close();
				} catch (IOException e) {
					_logger.debug("Could not close temporary destination " + tempFile);
				}
				tempFile.delete();
			}
		}

		_logger.info("Received " + totalRead + " bytes for " + _file.getName());

		if (_file.exists()) _file.delete();
		if (!tempFile.renameTo(_file)) throw new OIException(MessageFormat.format(RESOURCE_BUNDLE.getString("CouldNotRename"), tempFile, _file));

		if (_logger.isTraceEnabled()) _logger.trace("Renamed temporary destination " + tempFile + " to " + _file);
	}

	/**
	 * Return the {@link URL} from this entry.
	 * 
	 * @return  the {@link URL} from this entry.
	 */
	URL getURL() {
		return _url;
	}


	/**
	 * Calculate the checksum of a file.
	 * 
	 * @param   file  the file.
	 * 
	 * @return  the checksum of a file.
	 * 
	 * @throws  IOException  if accessing the file fails.
	 */
	private long getChecksum(File file) throws IOException {
		CheckedInputStream check = new CheckedInputStream(new FileInputStream(file), new CRC32());
		BufferedInputStream in = new BufferedInputStream(check);
		try {
			while (in.read() != -1) {
				// Read file in completely
			}
		} finally {
			in.close();
		}
		return check.getChecksum().getValue();
	}
}
