/*
 * Holds the payload of one UDP datagram, with an optional target address, and renders it as text
 * or hex. Text constructors record the charset and clear the binary flag, so toString decodes the
 * bytes back with that charset; byte-array content is printed as hex.
 */
package de.melletor.services.udp;

import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.Charset;

import javax.xml.bind.DatatypeConverter;

public class Datagram {

	private final byte[] _content;
	private boolean _isBinary = true;
	private Charset _charset = Charset.defaultCharset();
	private SocketAddress _remoteAdress;

	public Datagram( String message) {
		// Encodes with the platform default charset, which is also the one toString uses.
		this( message.getBytes());
		_isBinary = false;
	}
	
	public Datagram( String message, Charset charset) {
		this( message.getBytes(charset));
		_isBinary = false;
		_charset = charset;
	}

	
	public Datagram( byte[] content) {
		_content = content;
	}
	
	public byte[] getContent() {
		return _content;
	}
	
	@Override
	public String toString() {
		if ( _isBinary) {
			return DatatypeConverter.printHexBinary( getContent());
		} else {
			return new String( getContent(), _charset);
		}
	}

	protected DatagramPacket getPacket() throws SocketException {
		if ( _remoteAdress != null) {
			// Without an address the packet has no target, and UdpConnection.send then fills in
			// its configured remote host and port.
			return new DatagramPacket( _content, _content.length, _remoteAdress);
		}
		
		return new DatagramPacket( _content, _content.length);
	}

	public void setRemoteAdress( SocketAddress remoteAdress) {
		_remoteAdress = remoteAdress;
	}

}
