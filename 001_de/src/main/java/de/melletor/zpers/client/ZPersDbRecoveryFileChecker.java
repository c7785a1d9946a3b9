/*
 * Prints a recovery file to a PrintStream in readable form. A header of three longs and an int
 * comes first, then blocks are read until the stream ends. Each block is an int id, a type byte,
 * an int size, a reference list of 4-byte ints, then a counted data array. Each array is dumped as
 * hex and may also be shown as text.
 */
package de.melletor.zpers.client;

import de.melletor.util.HexString;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The simple test program reads the blocks stored in the recovery file and
 * prints the content in a readable format onto the console.
 */
public class ZPersDbRecoveryFileChecker {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    static {
        // Timestamps are formatted in UTC, so the output does not depend on the local time zone.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static void analyzeZPersDbRecoveryFile(File recoveryFile, PrintStream printStream) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(recoveryFile)));
        try {
        printStream.println("DATA_SIZE: " + in.readLong());
        printStream.println("TIMESTAMP: " + DATE_FORMAT.format(new Date(in.readLong())));
        printStream.println("GLOBAL_TRANSACTION: " + in.readLong());
        printStream.println("STATE: " + in.readInt());
        printStream.println();
        boolean foundEnd = false;
        int count = 0;
        while (!foundEnd) {
            try {
                printStream.print("BLOCK_ID: 0x" + Integer.toHexString(in.readInt()));
                printStream.print(" BLOCK_TYPE: " + in.readByte());
                int blockSize = in.readInt();
                printStream.print(" BLOCK_SIZE: " + blockSize);
                // The stored value is the byte length of the reference list, at 4 bytes per int;
                // for example, 12 gives 3 references.
                int refCount = in.readInt() / 4;
                printStream.print(" REF_COUNT: " + refCount);
                for (int i = 0; i < refCount; i++) {
                    int ref = in.readInt();
                    // Every reference is read to keep the stream aligned, but only the first 100
                    // are printed.
                    if (i < 100) {
                        printStream.print(" REF[" + i + "]: 0x" + Integer.toHexString(ref));
                    }
                }
                int dataCount = in.readInt();
                printStream.print(" DATA_SIZE: " + dataCount);
                byte[] data = new byte[dataCount];
                in.readFully(data);
                printStream.println(" DATA: " + HexString.bufferToHex(data));
                // search the last reasonable string
                for (int i = data.length - 2; i >= 0; i -= 2) {
                    int c = ((int) data[i] << 8 | data[i + 1]) & 0xFFFF;
                    if (c < ' ') {
                        i += 2;
                        if (i < data.length) {
                            // show the string following the last control character:
                            printStream.println(" DATA as String: " + new String(data, i, data.length - i));
                        }
                        break;
                    }
                }
                count++;
            } catch (EOFException e) {
                foundEnd = true;
            }
            printStream.println();
        }
        printStream.println("Found " + count + " blocks");
        } finally {
            in.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.out.println("Usage: ZPersDbRecoveryFileChecker <recoveryFileName>");
            System.exit(1);
        }
        analyzeZPersDbRecoveryFile(new File(args[0]), System.out);
    }
}
