/*
 * Serial port service that ties the parser, connection and operations together. The constructor
 * registers the dispatcher as an observer of the parser, adds the opened and closed subjects, and
 * adds the purge, read and write operations. initializeConnection later builds a
 * SerialPortConnectionImpl from the stored parameters and the same parser, then connects it. The
 * public purge, read and write methods look up their operation under a fixed name and cast it to
 * its concrete type before delegating.
 */
package de.melletor.services.comm;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.services.comm.data.CommMessageParser;
import de.melletor.services.comm.data.SerialPortParameters;
import de.melletor.services.comm.internal.MessageDispatcher;
import de.melletor.services.comm.operation.PurgePortOperation;
import de.melletor.services.comm.operation.ReadBytesOperation;
import de.melletor.services.comm.operation.SerialPortResult;
import de.melletor.services.comm.operation.WriteBytesOperation;
import de.melletor.services.comm.subject.SerialPortClosedSubject;
import de.melletor.services.comm.subject.SerialPortOpenedSubject;

public class SerialPortServiceImpl extends ServiceBase implements SerialPortService
{
	private static final long			serialVersionUID	= 1L;
	private final SerialPortParameters	_serialPortParameters;
	private final CommMessageParser		_messageParser;
	private final MessageDispatcher		_messsageDispatcher;

	public SerialPortServiceImpl(String name, SerialPortParameters serialPortParameters, CommMessageParser messageParser)
			throws ServiceException
	{
		super( name );
		_serialPortParameters = serialPortParameters;
		_messageParser = messageParser;
		_messsageDispatcher = new MessageDispatcher( this );
		// Complete messages from the parser reach the dispatcher through this registration. The
		// same parser instance is later given to the connection's listener, which feeds it raw
		// bytes.
		_messageParser.addObserver( _messsageDispatcher );

		addSubject( new SerialPortOpenedSubject() );
		addSubject( new SerialPortClosedSubject() );
		addOperation( new PurgePortOperation() );
		addOperation( new ReadBytesOperation() );
		addOperation( new WriteBytesOperation() );
	}

	@Override
	protected void initializeConnection() throws ServiceException
	{
		SerialPortConnectionImpl connection = new SerialPortConnectionImpl( getName(), this, _serialPortParameters,
				_messageParser );
		setConnection( connection );
		// The connection is stored before connect is called, so it stays set even when connect
		// throws.
		getConnection().connect();
	}

	@Override
	public void terminate() throws ServiceException
	{
		// Only the connection is closed; the registered subjects and operations are left in place.
		getConnection().disconnect();
	}

	@Override
	protected void testConnect() throws ServiceException
	{
		getConnection().testConnect();
	}

	@Override
	public SerialPortResult purgePort( boolean input, boolean output ) throws ServiceException
	{
		// The cast throws ClassCastException if the operation stored under this name has a
		// different type.
		return ((PurgePortOperation)getOperation( "PurgePort" )).purgePort( input, output );
	}
	
	public SerialPortResult readBytes() throws ServiceException
	{
		return ((ReadBytesOperation)getOperation( "ReadBytes" )).readBytes();
	}

	public SerialPortResult writeBytes( byte[] bytes ) throws ServiceException
	{
		return ((WriteBytesOperation)getOperation( "WriteBytes" )).writeBytes( bytes );
	}
}
