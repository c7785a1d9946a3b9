package de.melletor.ZModels;

import java.io.DataOutput;
import java.io.OutputStream;

/**
 * DataOutput for line-oriented text, adding line breaks, an indentation level and stream access.
 */
public interface DataOutputAscii extends DataOutput {
	
	/**
	 * creates a new Line for new Content
	 */
	public void newLine();
	
	/**
	 * increases the Level of Indentation
	 * the indentation Level can't be negative
	 */
	public void incrementIndentation();
	
	/**
	 * decreases the Level of Indentation
	 * the indentation Level can't be negative
	 */
	public void decrementIndentation();
	
	public OutputStream getOutputStream();
}
