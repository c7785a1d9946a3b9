/*
 * Wraps a single string value as a shadow and writes it with StringSerializer right after the
 * superclass content.
 */
package de.melletor.opint.shadows;

import de.melletor.opint.util.StringSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShZML extends Sh {
	private static final Log _logger = LogFactory.getLog(ShZML.class);

	private String val;

	public ShZML() {
		super();
		type = TypesSh.ZML;
	}
	public void setValue(String newVal) {
		val = newVal;
	}
	public String getValue() {
		return val;
	}

	@Override
	protected void readContents(DataInputStream is) {
		super.readContents(is);
		try{
		// A read failure is logged and rethrown as an unchecked IllegalStateException, so callers
		// need not handle IOException.
		val = StringSerializer.read(is);
		}catch(IOException e) {
			_logger.error("ERROR:Sh: read raised:"+e);
			throw new IllegalStateException("ERROR:Sh: read raised:"+e, e);
		}
	}	

	@Override
	protected void writeContents(DataOutputStream os) {
		super.writeContents(os);
		try {
			// Must stay symmetric with readContents: one string and nothing else.
			StringSerializer.write(os, val);
		}catch(IOException e) {
			_logger.error("Sh: read raised:"+e);
			throw new IllegalStateException("Sh: write raised:"+e, e);
		}
	}
}
