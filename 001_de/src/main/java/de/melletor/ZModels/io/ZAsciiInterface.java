/*
 * Reads and writes an object's content through DataInput and DataOutput streams, either of which
 * may throw IOException.
 */
package de.melletor.ZModels.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface ZAsciiInterface
{
   public void readAsciiContent (DataInput pInputStream) throws IOException;

   public void writeAsciiContent (DataOutput pOutputStream) throws IOException;
}
