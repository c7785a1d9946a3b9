/*
 * Writes one ZWriteableAscii object as text to a file, by default ASCII_Data in the user's home
 * folder. init opens the file and chains a DataOutputStream and an indenting AsciiOutputStream
 * over it. writeAscii hands that stream to the object and then finishes by flushing and closing
 * the file.
 */
package de.melletor.pac.io;

import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.util.error.ErrorManager;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class AsciiOutput implements Serializable {
	
	public static final String VERSION = "";
	
	private FileOutputStream  fileStream;		// for Output with Files
	private DataOutputStream  dataStream;
	private BufferedOutputStream bufferStream;
	private AsciiOutputStream recipeStream;		// for Output with Streams
	private File              file;
	private boolean           fileExist = false;
	
	private String            dummyFileName = System.getProperty("user.home") + "/ASCII_Data";

	public AsciiOutput() throws IOException {
		init(dummyFileName);
	}

	public AsciiOutput(String fileName) throws IOException {
		init(fileName);
	}

	public boolean checkFile() {
		return fileExist;
	}

	/**
	 * fileExist is set before the FileOutputStream is opened, because opening creates or truncates
	 * the file; checkFile therefore reports whether the file existed beforehand.
	 */
	public void init(String fileName) throws IOException {
		file = new File(fileName);
		if (file.exists())  {
			fileExist = true;
		}
		fileStream   = new FileOutputStream(file);
		dataStream   = new DataOutputStream(fileStream);
		recipeStream = new AsciiOutputStream(dataStream);
		bufferStream = new BufferedOutputStream(recipeStream.getOutputStream(), 1000); 
	}

	public void writeAscii(ZWriteableAscii writeable) throws IOException {
		try {
			writeable.writeContentAscii(recipeStream);
		} finally {
			// Runs on both success and failure, so the file is closed either way; a later
			// writeAscii on the same instance would then write to a closed stream.
			finish();
		}
	}
	public void finish() {
		try {
			bufferStream.flush();
			fileStream.close();
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
		}
	}

}
