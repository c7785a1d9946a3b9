package de.melletor.util.scope.adapter.stream;

import de.melletor.util.scope.adapter.CommConnectionInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connection class for CommAdapters with normal streams.
 * 
 * @see de.melletor.util.scope.adapter.CommConnectionInterface
 *
 */
public class StreamCommConnection implements CommConnectionInterface {
	/** the inputstream */
	private InputStream _is;
	/** the outputstream */
	private OutputStream _os;
	/** stay alive ?*/
	private boolean _noError=true;
	
	/*======================================================================*/
	/**
	 * constructor for the streamCommConnection
	 * 
	 * @param is - the InputStream that delivers the data for the ScopeServer
	 * @param os - the OutputStream that delivers the data for the ScopeClient
	 */
	public StreamCommConnection(InputStream is,OutputStream os) {
		this._is = is;
		this._os = os;
	}
	/** Close all streams and kill the connection */
	public void disconnect() {
		try {
			// The flag is cleared first, so later sends and reads return at once even if closing a
			// stream throws.
			_noError=false;
			if (_os!=null) _os.close();
			if (_is!=null) _is.close();
			_os=null;
			_is=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Check if  input and output streams are healthy  */
	public boolean isValid() {
		return _noError;
	}

	/*======================================================================*/
	/**
	 * send a message array with this connection
	 * 
	 * @param content - the message payload to be send
	 * @return true = ok, false = IO error (max siza exceeded, broken pipe...)
	 */
	public boolean sendMessage(byte content[]) {
		if (!_noError) return false;
		try {
			int l=content.length;
			// The length prefix is four bytes, low byte first. For example, 300 is sent as 0x2C,
			// 0x01, 0x00, 0x00.
			byte lb[]={
					(byte)(l&0xff),
					(byte)((l&0xff00)>>8),
					(byte)((l&0xff0000)>>16),
					(byte)((l&0xff000000)>>24)};
			_os.write(lb);
			_os.write(content);	
			return true;
		} catch (Exception e) {
			disconnect();
			return false;
		}
	}
	
	/**
	 * read the next message from this connection
	 * @return the next message as byte array or
	 * null = IO error
	 */
	public synchronized byte[] getNextMessage() {
		if (!_noError) return null;
		byte buf[];
		try {
			int i,r,l;
			byte len[]=new byte[4];
			// read may deliver fewer bytes than asked for, so this loops until all four header
			// bytes are in. End of stream disconnects.
			for(i=0;i<len.length;) {
				if((r=_is.read(len,i,len.length-i))<=0) {
				   disconnect();
				   return null;
				   }
				else i=i+r;
			}
			l=0;
			l= ((int)(len[0]&0xff))
			 | ((int)(len[1]&0xff))<<8
			 | ((int)(len[2]&0xff))<<16
			 | ((int)(len[3]&0xff))<<24;
			// A length with the top bit set is negative and closes the connection instead of being
			// allocated.
			if(l<0) {
				disconnect();
				return null;
			}
			// Reading is done in chunks of at most 8192 bytes, so the declared length is never
			// allocated in one step. A zero length skips the loop and returns an empty array.
			byte chunk[]=new byte[Math.min(l,8192)];
			ByteArrayOutputStream bos=new ByteArrayOutputStream(chunk.length);
			for(i=0;i<l;) {
				if((r=_is.read(chunk,0,Math.min(chunk.length,l-i)))<=0) {
				   disconnect();
				   return null;
				   }
				else {
					bos.write(chunk,0,r);
					i=i+r;
				}
			}
			buf=bos.toByteArray();
		} catch (Exception e) {
			disconnect();
			return null;
		}
	    return buf;
	}
	
}
