package de.melletor.services.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * Loads text or bytes from a URL or from a "classpath:" resource. Text is decoded with the
 * encoding given at construction, ISO-8859-1 by default.
 */
public final class ZFileUtil {

	public static final String CLASSPATH = "classpath:"; //$NON-NLS-1$
	public static final String ENCODING_ISO8859_1 = "ISO-8859-1"; //$NON-NLS-1$
	public static final String ENCODING_UTF8 = "UTF-8"; //$NON-NLS-1$
	private final String _encoding;

	public ZFileUtil(final String encoding) {
		_encoding = encoding;
	}

	public ZFileUtil() {
		this(ENCODING_ISO8859_1);
	}

	public String loadFileContent(final String urlPath) throws MalformedURLException, IOException {
		final URL url = this.openURL(urlPath);
		if (url == null) {
			throw new IOException("Resource not found: " + urlPath); //$NON-NLS-1$
		}
		return this.readAndCloseStream(url.openStream());
	}

	public byte[] loadFileContentBytes(final String urlPath) throws MalformedURLException, IOException {
		final URL url = this.openURL(urlPath);
		if (url == null) {
			throw new IOException("Resource not found: " + urlPath); //$NON-NLS-1$
		}
		return this.readBytesAndCloseStream(url.openStream());
	}

	@Deprecated
	public String loadFileContent(final File file) throws IOException {
		return this.readAndCloseStream(new FileInputStream(file));
	}

	/**
	 * The stream is closed even when reading or decoding fails.
	 */
	private String readAndCloseStream(final InputStream inputStream) throws IOException {
		try {
			return IOUtils.toString(inputStream, _encoding);
		} finally {
			inputStream.close();
		}
	}

	private byte[] readBytesAndCloseStream(final InputStream inputStream) throws IOException {
		try {
			return IOUtils.toByteArray(inputStream);
		} finally {
			inputStream.close();
		}
	}

	public URL openURL(final String urlPath) throws MalformedURLException {
		// For example, "classpath:/a/b.xml" is looked up by getResource from the classpath root;
		// without the leading slash, getResource looks it up relative to this class's package. The system
		// class loader is tried next with "a/b.xml". If neither finds the resource, the result is null.
		if (urlPath.startsWith(CLASSPATH)) {
			String cuttedPath = urlPath.substring(CLASSPATH.length());
			if (cuttedPath.startsWith("/")) { //$NON-NLS-1$
				cuttedPath = cuttedPath.substring(1);
			}

			final URL result = this.getClass().getResource(urlPath.substring(CLASSPATH.length()));
			if (result != null) {
				return result;
			}

			return ClassLoader.getSystemResource(cuttedPath);
		}

		// Any other string must be an absolute URL, or MalformedURLException is thrown.
		return new URL(urlPath);
	}

}
