/*
 * Prints a readable dump of rollforward files to standard output and optionally to a second
 * stream. main takes one file or a directory; for a directory it collects the .rf files, sorts
 * them and summarizes each in turn. printFileSummary reads the 28-byte header of data size,
 * previous ID, own ID and state, then walks the block records, each an id, a type, a size and that
 * many bytes. Summary text goes through print and println, so both streams receive the same lines.
 */
package de.melletor.zpers.dbFile.backup;

import de.melletor.util.HexString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * A utility to check ZPers rollforward files.
 */
public class ZPersRollForwardChecker
{

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
	static
	{
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Reused across blocks and files and only ever enlarged, so bytes past the current blockSize
	 * may be left from an earlier record.
	 */
	private byte[] _buffer = new byte[0];
	private PrintStream _additionalOutput;

	/**
	 * Creates a checker without additional output.
	 */
	public ZPersRollForwardChecker()
	{
		// A null stream makes print and println write to standard output only.
		this(null);
	}

	/**
	 * @param additionalOutput the additional output
	 */
	public ZPersRollForwardChecker(PrintStream additionalOutput)
	{
		_additionalOutput = additionalOutput;
	}

	/**
	 * Prints a summary about one rollforward file.
	 * @param file the file
	 * @throws IOException if the file could not be read
	 */
	public void printFileSummary(File file) throws IOException
	{
		RandomAccessFile rollForward = new RandomAccessFile(file, "r");
		try
		{
		rollForward.seek(0);
		long dataSize = rollForward.readLong();
		long previousRollforwardId = rollForward.readLong();
		long rollforwardId = rollForward.readLong();
		int state = rollForward.readInt();

		printHeaderInfo(file, dataSize, previousRollforwardId, rollforwardId, state);
		// 28 is the size of the rollforward header
		while (rollForward.getFilePointer()+8 <= 28+dataSize)
		{
			int blockId = rollForward.readInt();
			byte type = rollForward.readByte();
			int blockSize = rollForward.readInt();
			if (_buffer.length < blockSize)
				_buffer = new byte[blockSize];
			rollForward.readFully(_buffer, 0, blockSize);
			StringBuffer details = new StringBuffer();
			try
			{
				details.append("\t\tBlockId=").append(blockId).append("(").append(Integer.toHexString(blockId)).append(")");
				details.append(" Type=").append(type);
				details.append(" BlockSize=").append(blockSize);
				if (blockSize > 3)
				{
					details.append(" References=");
					// The first four bytes form a big-endian int shifted right by two; bytes 00 00
					// 00 0C give 12 >> 2 = 3 references, read from offsets 4, 8 and 12.
					int refCount = ((_buffer[0] & 0xff) << 24 | (_buffer[1] & 0xff) << 16 | (_buffer[2] & 0xff) << 8 | (_buffer[3] & 0xff)) >> 2;
					int offset = 4;
					for (int i = 0; i < refCount; i++)
					{
						if (i > 0)
							details.append(",");
						details.append(Integer.toHexString((_buffer[offset] & 0xff) << 24 |
							(_buffer[offset+1] & 0xff) << 16 | (_buffer[offset+2] & 0xff) << 8 | (_buffer[offset+3] & 0xff)));
						offset += 4;
					}
					// If at least four bytes follow the references, they hold a big-endian count
					// of data bytes, which are then printed as hex.
					if (blockSize > offset+3)
					{
						int dataCount = (_buffer[offset] & 0xff) << 24 | (_buffer[offset+1] & 0xff) << 16 |
							(_buffer[offset+2] & 0xff) << 8 | (_buffer[offset+3] & 0xff);
						offset += 4;
						details.append(" Data=").append(HexString.bufferToHex(_buffer, offset, dataCount));
					}
				}
				else
					details.append(" Data=").append(HexString.bufferToHex(_buffer, 0, blockSize));
			}
			finally
			{
				// In a finally block, so the text built so far is still printed when decoding a
				// record throws.
				println(details.toString());
			}
		}
		}
		finally
		{
			rollForward.close();
		}
	}

	private void printHeaderInfo(File file, long dataSize, long previousRollforwardId, long rollforwardId, int state)
	{
		println("File: "+file.getName());
		println("\tDataSize: "+dataSize);
		println("\tPreviousRollforwardId: "+previousRollforwardId+" --> "+DATE_FORMAT.format(new Date(previousRollforwardId)));
		println("\tRollforwardId: "+rollforwardId+" --> "+DATE_FORMAT.format(new Date(rollforwardId)));
		print("\tState: "+state+" --> ");
		// State 2 is written when a rollforward starts and 3 once it is finished and synced.
		switch (state)
		{
			case 2:
				println("CONTAINS_DATA");
				break;
			case 3:
				println("COMMIT_1_SUCCESS");
				break;
			default:
				println("Unknown");
				break;
		}
	}

	private void print(String str)
	{
		System.out.print(str);
		if (_additionalOutput != null)
			_additionalOutput.print(str);
	}

	private void println(String str)
	{
		System.out.println(str);
		if (_additionalOutput != null)
			_additionalOutput.println(str);
	}

	@SuppressWarnings("resource")
	public static void main(String[] args) throws IOException
	{
		// Exits with status 1 unless given one or two arguments.
		if (args.length < 1 || args.length > 2)
		{
			System.out.println("Usage: ZPersRollForwardChecker <RollForward[File|Directory]> [<logFile>]");
			System.exit(1);
		}

		PrintStream additionalOutput = null;
		// The optional second argument opens a log file that is truncated and receives a copy of
		// all summary output.
		if (args.length > 1)
			additionalOutput = new PrintStream(new FileOutputStream(args[1]));
		ZPersRollForwardChecker checker = new ZPersRollForwardChecker(additionalOutput);
		File file = new File(args[0]);
		if (file.isDirectory())
		{
			File[] files = file.listFiles(new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					return name.toLowerCase().endsWith(".rf");
				}
			});
			// The TreeSet orders files by path; since names are UTC timestamps with fields from
			// year down to millisecond, this is time order.
			TreeSet<File> sortedFiles = new TreeSet<File>();
			for (int i = 0; i < files.length; i++)
				sortedFiles.add(files[i]);
			files = sortedFiles.toArray(files);
			for (int i = 0; i < files.length; i++)
				checker.printFileSummary(files[i]);
		}
		else
			checker.printFileSummary(file);

		if (additionalOutput != null)
			additionalOutput.close();
	}

}
