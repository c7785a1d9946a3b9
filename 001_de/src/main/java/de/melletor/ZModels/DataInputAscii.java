/*
 * DataInput extended with access to its InputStream and a ZWriteableAscii-returning read.
 */
package de.melletor.ZModels;

import java.io.DataInput;
import java.io.InputStream;

public interface DataInputAscii extends DataInput {
	
	public abstract InputStream getInputStream();
	
	public abstract ZWriteableAscii readWriteableAscii();
}
