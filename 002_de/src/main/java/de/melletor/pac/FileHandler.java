/*
 * Writes lines of text to one output file and lays out a macro-style listing from parallel lists
 * of names, types and values. openFile prepares the directory and opens a PrintWriter. writeData
 * and log then append lines to that writer and also echo them to the log when asked, and closeFile
 * flushes and closes it. printSpcFile builds each line in a StringBuffer and sends it through
 * writeData, so if no writer was ever opened its output only reaches the log. openFile, writeData
 * and log catch failures, log them and pass them to ErrorManager instead of throwing.
 */
package de.melletor.pac;

import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileHandler
{
  public boolean openFile(String fname)
  {
    // If user.home is unset, the two-argument overload receives a null path and returns false.
    path = System.getProperty("user.home");
    return openFile(path, fname);
  }

  /**
   * Opens a file given the path and name of the file
   */
  public boolean openFile(String path, String filename)
  {
    // This check runs before any field changes, so a rejected call leaves the earlier path,
    // filename and writer in place.
    if (path == null || path.equals("") || filename == null || filename.equals(""))
    {
      System.err.println("Database path not specified!");
      return false;
    }
    setPath(path);
    // Path and name are joined with no separator, so the name must bring its own: /home/u with
    // /out.txt gives /home/u/out.txt, but out.txt gives /home/uout.txt.
    setFilename(path + filename);
    try
    {
      file = new File(path);

      // creates a new output path if it does not exist, exits otherwise
      if (file.isDirectory())
      {
        LOG.info("Directory " + path + " already exist!");
      }
      else
      {
        // mkdir creates only the last path element, so if a parent is missing the re-check fails
        // and the method returns false without opening anything.
        file.mkdir();
        if (file.isDirectory())
        {
          LOG.info("Directory " + path + " created!");
        }
        else
        {
          return false;
        }
      }

      // FileOutputStream truncates an existing file, and this PrintWriter has no auto-flush, so
      // lines reach disk only when the writer is flushed or closed by closeFile.
      setPrintWriter(new PrintWriter(new FileOutputStream(new File(getFilename()))));

      return true;
    }
    catch (Exception e)
    {
      // Any failure, such as an unwritable output file, is logged, reported to ErrorManager and
      // turned into a false result with file cleared.
      LOG.error(e.getMessage());
      ErrorManager.handleError(e, this);
      file = null;
      return false;
    }
  }

  /**
   * Writes to the file only when a writer exists, and when logToConsole is true it also adds an
   * info log line whether or not a writer exists.
   */
  public final void writeData(String message, boolean logToConsole)
  {
    try
    {
      if (getPrintWriter() != null)
      {
        // PrintWriter reports write errors through checkError rather than by throwing, so the
        // catch below never sees them.
        getPrintWriter().println(message);
      }

      if (logToConsole)
      {
        LOG.info(message);
      }
    }
    catch (Exception e)
    {
      LOG.error(e.getMessage());
      ErrorManager.handleError(e, this);
    }
  }

  public final void log(String message, boolean logToConsole)
  {
    try
    {
      if (getPrintWriter() != null)
      {
        getPrintWriter().println(message);
      }

      if (logToConsole)
      {
        LOG.info(message);
      }
    }
    catch (Exception e)
    {
      LOG.error(e.getMessage());
      ErrorManager.handleError(e, this);
    }
  }

  /**
   * Sends the message to the log only, never to the file, and drops null messages.
   */
  public final void print(String message)
  {
    if (message != null)
    {
      LOG.info(message);
    }
  }

  /**
   * The field keeps the closed instance, so PrintWriter silently drops any lines written
   * afterwards until openFile installs a new writer.
   */
  public final void closeFile()
  {
    if (getPrintWriter() != null)
    {
      getPrintWriter().close();
    }
  }

  private final void setFilename(String fname)
  {
    // An empty name is ignored and the old value kept, and openFile has already ruled out null.
    if (!fname.equals(""))
    {
      filename = fname;
    }
  }

  private final String getFilename()
  {
    return filename;
  }

  private final void setPath(String path)
  {
    if (!path.equals(""))
    {
      this.path = path;
    }
  }

  private final String getPath()
  {
    return path;
  }

  private final void setPrintWriter(PrintWriter pw)
  {
    if (pw != null)
    {
      this.pw = pw;
    }
  }

  private final PrintWriter getPrintWriter()
  {
    return pw;
  }

  /**
   * Resets the buffer to exactly length spaces, which serves as the blank template for each
   * fixed-column row.
   */
  private static void fillWithSpaces(StringBuffer buffer, int length)
  {
    buffer.setLength(length);
    for (int i = 0; i < length; i++)
    {
      buffer.setCharAt(i, ' ');
    }
  }

  private File   file     = null;
  private String filename = null;
  private String path     = null;

  private PrintWriter pw       = null;

  private static Log       LOG = LogFactory.getLog(FileHandler.class);

  /**
   * Name lists pair by index with their type lists, and value lists pair with the type lists. Each
   * type list must be at least as long as every list indexed against it, or get throws
   * IndexOutOfBoundsException. A null type entry throws NullPointerException in the STRING
   * comparisons.
   */
  public void printSpcFile(List sample, List sampleType, List measurement, List measurementType,
          List parameters, List parametersType, List measurementValues, List parameterValues,
          List sampleValues)
  {
    StringBuffer strBuffer = new StringBuffer();
    strBuffer.append("#macro $Sample(%Sampledata,");
    Iterator it = sample.iterator();
    while (it.hasNext())
    {
      strBuffer.append("%");
      strBuffer.append(it.next());
      if (it.hasNext())
        strBuffer.append(",");
    }
    strBuffer.append(")");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    strBuffer.append("KEYEDLIST \"Format MapsMount v1.1\" {");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    // insert shifts the padding right instead of overwriting it, so offsets count in the growing
    // buffer: LIST fills positions 2 to 5, the quoted header name starts at 11 and % sits at 35.
    fillWithSpaces(strBuffer, 60);
    strBuffer.insert(2, "LIST");
    strBuffer.insert(11, "\"Sampledata\"");
    strBuffer.insert(35, "%");
    strBuffer.insert(36, "Sampledata");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    // print sample info
    for (int i = 0; i < sample.size(); i++)
    {
      // Columns stay aligned only while a type has at most 9 characters and a name at most 22. A
      // longer value makes the next fixed-offset insert land inside it, so a 10-character type,
      // for example, gets the quote before its last character.
      fillWithSpaces(strBuffer, 60);
      strBuffer.insert(2, sampleType.get(i));

      strBuffer.insert(11, "\"");
      strBuffer.insert(12, sample.get(i) + "\"");

      strBuffer.insert(35, "%");
      strBuffer.insert(36, sample.get(i));
      writeData(strBuffer.toString(), true);
      strBuffer.setLength(0);
    }

    strBuffer.append("}");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    strBuffer.setLength(0);
    strBuffer.append("#endmacro");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    strBuffer.append("");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    strBuffer.append("#macro $Measurement(");

    Iterator measurementIterator = measurement.iterator();
    while (measurementIterator.hasNext())
    {
      strBuffer.append("%");
      strBuffer.append(measurementIterator.next());
      // Each measurement name ends in a comma so that the parameter names continue the same
      // argument list, and with no parameters the line ends in a comma before the closing
      // parenthesis.
      strBuffer.append(",");
    }

    Iterator parameterIterator = parameters.iterator();
    while (parameterIterator.hasNext())
    {
      strBuffer.append("%");
      strBuffer.append(parameterIterator.next());
      if (parameterIterator.hasNext())
        strBuffer.append(",");
    }
    strBuffer.append(")");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    strBuffer.append("KEYEDLIST \"Measurement\" {");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    for (int i = 0; i < measurement.size(); i++)
    {
      fillWithSpaces(strBuffer, 60);
      strBuffer.insert(2, measurementType.get(i));

      strBuffer.insert(11, "\"");
      strBuffer.insert(12, measurement.get(i) + "\"");

      strBuffer.insert(35, "%");
      strBuffer.insert(36, measurement.get(i));
      writeData(strBuffer.toString(), true);
      strBuffer.setLength(0);
    }
    // The Parameters list is nested inside the Measurement list, which is why two closing braces
    // follow its rows.
    strBuffer.append("  KEYEDLIST \"Parameters\" {");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);

    for (int i = 0; i < parameters.size(); i++)
    {
      fillWithSpaces(strBuffer, 60);
      strBuffer.insert(2, parametersType.get(i));

      strBuffer.insert(11, "\"");
      strBuffer.insert(12, parameters.get(i) + "\"");

      strBuffer.insert(35, "%");
      strBuffer.insert(36, parameters.get(i));
      writeData(strBuffer.toString(), true);
      strBuffer.setLength(0);
    }

    strBuffer.setLength(0);

    strBuffer.append("}");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    strBuffer.append("}");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    strBuffer.append("#endmacro");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    writeData(strBuffer.toString(), true);

    writeData(strBuffer.toString(), true);

    // Data part
    strBuffer.append("$Sample(");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    strBuffer.append("{");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    // Measurement values and then parameter values share this one line: measurement values always
    // get a trailing comma, parameter values only get one between entries.
    strBuffer.append("   $Measurement(");

    // measurement values
    for (int i = 0; i < measurementValues.size(); i++)
    {
      // A value is quoted when its type at the same index equals STRING, so types STRING and INT
      // with values ab and 5 add "ab",5, to the line.
      if (measurementType.get(i).equals("STRING"))
      {
        strBuffer.append("\"" + measurementValues.get(i) + "\"");
      }
      else
      {
        strBuffer.append(measurementValues.get(i));
      }
      strBuffer.append(",");
    }

    // parameter values
    for (int i = 0; i < parameterValues.size(); i++)
    {
      if (parametersType.get(i).equals("STRING"))
      {
        strBuffer.append("\"" + parameterValues.get(i) + "\"");
      }
      else
      {
        strBuffer.append(parameterValues.get(i));
      }

      if (i < parameterValues.size() - 1)
        strBuffer.append(",");
    }

    strBuffer.append(")");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    strBuffer.append("},");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    strBuffer.append("   ");

    // sample values
    for (int i = 0; i < sampleValues.size(); i++)
    {
      // Sample values follow the same quoting rule against sampleType and go on their own line
      // after the measurement block.
      if (sampleType.get(i).equals("STRING"))
      {
        strBuffer.append("\"" + sampleValues.get(i) + "\"");
      }
      else
      {
        strBuffer.append(sampleValues.get(i));
      }
      if (i < sampleValues.size() - 1)
        strBuffer.append(",");
    }
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
    strBuffer.append(")");
    writeData(strBuffer.toString(), true);
    strBuffer.setLength(0);
  }

}
