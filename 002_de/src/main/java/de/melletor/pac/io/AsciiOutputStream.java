/*
 * Writes values to a DataOutputStream and puts the current indentation in front of each line.
 * Every write method first calls doIndentation, which emits the indentation only for the first
 * token after a newline. newLine re-arms it, and incrementIndentation and decrementIndentation
 * change its width in steps of two spaces. Callers such as the list writers pair each increment
 * with a decrement around nested content.
 */
package de.melletor.pac.io;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.util.error.ErrorManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AsciiOutputStream implements DataOutputAscii {
	
	public static final String VERSION = "";
	private final Log LOG = LogFactory.getLog(this.getClass());
	
	private DataOutputStream out;    
	private static int indentationCounter = 0;
	private boolean firstToken = true;
	private String actualIndentation = "";
	private char[] spaces;
	private int maxIndent = 1000;
	
	public AsciiOutputStream(OutputStream out) {
		// The argument must be a DataOutputStream, otherwise this cast throws ClassCastException.
		this.out = (DataOutputStream)out;
		// A fixed pool of blanks from which each indentation string is cut, so changing depth
		// builds no spaces in a loop.
		spaces = new char[maxIndent + 1];
		for (int i = 0; i < maxIndent; i++) {
			spaces[i] = ' ';
		}
	}
	
	public OutputStream getOutputStream() {
		return out;
	}
	
	/**
	 * Errors go to ErrorManager instead of being thrown, so callers of newLine never see an
	 * IOException.
	 */
	public void newLine() {
		try {
			out.writeBytes("\n");
			firstToken = true;
		} catch (IOException e) {
			ErrorManager.handleError(e, this);			
		}
	}
	
	private void doIndentation() throws IOException {
		// Indentation is written once per line: after the first token, firstToken stays false
		// until the next newLine, so a line "  a,b" gets its two spaces only before a.
		if (firstToken) {			
			out.writeBytes(actualIndentation);
			firstToken = false;
		}
	}
	
	public void incrementIndentation() {
		// Growth stops once two more spaces would reach maxIndent, so the longest indentation is
		// 998 spaces; deeper nesting is only logged and keeps the current width.
		if (actualIndentation.length()+2 < maxIndent) {
			actualIndentation = new String(spaces, 0, actualIndentation.length()+2);
		} else {
			LOG.info("ActualIndentation length > 1000        (de.melletor.pac.IOData)");
		}
	}
	
	public void decrementIndentation() {
		// Below two spaces the width stays unchanged and the underflow is only logged, so extra
		// decrements never produce a negative length.
		if (actualIndentation.length() >= 2) {
			actualIndentation = new String(spaces, 0, actualIndentation.length()-2);
		} else {
			LOG.info("ActualIndentation length < 0        (de.melletor.pac.IOData)");
		}
	}

	public synchronized void write(int b) throws IOException  { 
		doIndentation(); 
		out.write(b);
	}
    public void write(byte[] b) throws IOException { 
		doIndentation();
		out.write(b);
	}
    public synchronized void write(byte[] b, int off, int len) throws IOException { 
		doIndentation();
		out.write(b, off, len);
	}    
    public void flush() throws IOException { out.flush(); }


	public final void writeBoolean(boolean v) throws IOException {
		doIndentation(); 
		out.writeBoolean(v);
	}
	
	public final void writeByte(int v) throws IOException {
		doIndentation(); 
		out.write(v);
	}

	public final void writeShort(int v) throws IOException {
		doIndentation(); 
		out.write(v);
	}
	public final void writeChar(int v) throws IOException {
		doIndentation(); 
		out.write(v);
	}
    public final void writeInt(int v) throws IOException {
    	doIndentation(); 
    	out.write(v);
    }
    public final void writeLong(long v) throws IOException {
    	doIndentation(); 
    	out.writeLong(v);
    }
	public final void writeFloat(float v) throws IOException {
    	doIndentation(); 
    	out.writeFloat(v);
    }
    public final void writeDouble(double v) throws IOException {
    	doIndentation(); 
    	out.writeDouble(v);
    }
    
    public final void writeBytes(String s) throws IOException {
    	doIndentation(); 	
    	out.writeBytes(s);
    }
    
    public final void writeChars(String s) throws IOException {
    	doIndentation(); 
    	out.writeChars(s);
    }
    
    public final void writeUTF (String str) throws IOException {
    	doIndentation();
    	out.writeUTF(str);
    }
    
    public final int size() {
    	return out.size();
    }

}
