/*
 * Writes text lines to one file opened in the constructor, which wraps a FileOutputStream in an
 * OutputStreamWriter. write appends each message and the platform line separator, then flushes
 * both the writer and the stream. close shuts both. If the stream cannot be opened it stays null,
 * and write sends each message to the commons-logging logger at info level instead.
 */
package de.melletor.opint.util.filelog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.commons.logging.LogFactory;

class
	FileWriter
{
	private static final org.apache.commons.logging.Log _logger =
		LogFactory
			.getLog(FileWriter.class);
	
	/**
	 * schreibt in die mit dem Konstruktor angegebene Datei.
	 * @param filename
	 */
	public
	FileWriter(String filename)
	{
		try
		{
			_file = new File(filename);
		}
		catch(Exception e)
		{
			_logger.error("OI FileLog Tool: cannot open file:"+filename+"reason:",e);
			return;
		}		
		try
		{
			_fos = new FileOutputStream(_file);
		}
		catch(Exception e)
		{
			_logger.error("OI FileLog Tool: cannot open file stream:"+filename);
			_logger.error("OI FileLog Tool: ",e);
			// A null stream is the signal that makes write use the logger fallback.
			_fos=null;
			return;
		}
		_osw = new OutputStreamWriter(_fos);
	}
	
	public void finalize()
	{
		if(_fos!=null)
			close();		
	}
	
	public void close()
	{
		try
		{
			_osw.close();
			_fos.close();
		}
		catch(Exception e)
		{
			System.err.println(
					"OI FileLog Tool: "
						+"cannot close file stream:"
						+_fos+"reason:"+e);
			return;
		}
		// The fields are nulled only after both closes succeed. After that, finalize skips a
		// second close and later writes go to the logger.
		_fos=null;
		_osw=null;
	}
	
	public void write(String msg)
	{
		if(_fos!=null)
		{
			try
			{
				// Locking on the stream keeps the message, its separator and the flush of one call
				// together when several threads write.
				synchronized(_fos)
				{
				    _osw.write(msg);
				    _osw.write(CR);
					_osw.flush();		
					_fos.flush();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			_logger.info(msg);		
		}
	}

	private String CR = System.getProperty("line.separator");
	private FileOutputStream _fos;
	private OutputStreamWriter  _osw;
	private File _file;
}
