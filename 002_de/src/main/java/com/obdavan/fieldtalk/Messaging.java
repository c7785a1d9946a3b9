package com.obdavan.fieldtalk;

import com.obdavan.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base class for messaging objects that operate on an underlying
 * input and output stream.
 */
abstract class Messaging {
    protected InputStream inpStream;       // a descendent of the InputStream class
    protected OutputStream outpStream;      // a descendent of the OutputStream class
    /**
     * Each instance owns its own loggers; subclasses hex-dump outgoing frames to SEND and received
     * bytes to RECV.
     */
    protected Logger sendLogger = new Logger("SEND");
    protected Logger recvLogger = new Logger("RECV");
    
    public Messaging(InputStream inpStream, OutputStream outpStream) {
        this.inpStream = inpStream;
        this.outpStream = outpStream;
	}

}
