/*
 * Periodically reads configured scope values and publishes them as one message over a TIBCO
 * Rendezvous bus. The constructor fixes the per-service header and data fields. startCollecting
 * reads the properties, builds the transport, resolves the configured keys and registers with the
 * default timer. Each timer tick calls sendScopeData, which builds a header list, a VFEI-encoded
 * Data string and an XML report of the values, then sends them. sendScopeData depends on
 * startCollecting having completed with a positive interval, because _keys, _subject and _msgBus
 * are only set there; stopCollecting unregisters the timer and closes the bus.
 */
package de.melletor.monitoring.collector.tib;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvRvdTransport;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZMsgBus.ZMsgBus;
import de.melletor.ZMsgBus.ZMsgBusTibco6;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.util.PropertyHelper;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueChar;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueFloat;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueShort;
import de.melletor.util.scope.value.ValueString;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One instance serves one service name and holds the bus and key arrays built at start; the timer
 * drives it through timeEventOccured.
 */
public class ZConScopeCollector implements TimeEventListener 
{
	private static final Log _logger = LogFactory.getLog( ZConScopeCollector.class );

	// keys
	private static final ZIdentifierModel KEY_MSG_HDR_MSG_ID     = ZConstantString.getConstant( "MsgHdrMsgId" );
	/**
	 * Identifiers naming the fields of the outgoing message, its Data list and its report; as
	 * static finals each is created once when the class loads.
	 */
	private static final ZIdentifierModel KEY_DATA               = ZConstantString.getConstant( "Data" );
	private static final ZIdentifierModel KEY_XML_DATA           = ZConstantString.getConstant( "XmlData");
	private static final ZIdentifierModel KEY_APPLICATION        = ZConstantString.getConstant( "APPLICATION" );
	private static final ZIdentifierModel KEY_MODULE             = ZConstantString.getConstant( "MODULE" );
	private static final ZIdentifierModel KEY_VERSION            = ZConstantString.getConstant( "VERSION" );
	private static final ZIdentifierModel KEY_EVENT              = ZConstantString.getConstant( "EVENT" );
	private static final ZIdentifierModel KEY_TIMESTAMP          = ZConstantString.getConstant( "Timestamp" );
	private static final ZIdentifierModel KEY_REPORT             = ZConstantString.getConstant( "Report" );
	private static final ZIdentifierModel KEY_NAME               = ZConstantString.getConstant( "NAME" );
	private static final ZIdentifierModel KEY_VALUE              = ZConstantString.getConstant( "VALUE" );

	// values
	private static final String           NAME                   = "ZConScopeCollector";
	private static final String           VERSION                = "0.1";

	/**
	 * Header fields with fixed values; the same instances are added to every new message by
	 * createBaseTibcoMessage.
	 */
	private static final ZString          _msgHdrComment         = new ZString( ZConstantString.getConstant( "MsgHdrComment" ), NAME );
	private static final ZInteger         _msgHdrDuplicateFlag   = new ZInteger( ZConstantString.getConstant( "MsgHdrDuplicateFlag" ), 0 );
	private static final ZInteger         _msgHdrMajorVersion    = new ZInteger( ZConstantString.getConstant( "MsgHdrMajorVersion" ), 1 );
	private static final ZInteger         _msgHdrMinorVersion    = new ZInteger( ZConstantString.getConstant( "MsgHdrMinorVersion" ), 0 );

	private static final ZString          _dataVersion           = new ZString( KEY_VERSION, VERSION );

	/**
	 * Identifier of the report's root keyed list; one context list per scope control is placed
	 * beneath it.
	 */
	private ZConstantString _service;
	private ZString                 _dataApplication;
	private static final ZString           _dataModule                  = new ZString( KEY_MODULE,             NAME );
	private ZString                 _msgHdrRequestor;

	/**
	 * Null until startCollecting creates the transport, and set back to null by stopCollecting.
	 */
	private ZMsgBusTibco6           _msgBus;

	private ZConstantString         _subject;
	private String         _eventName;

	/**
	 * Parallel with _vfeiNames: index i in both arrays refers to the same configured value, which
	 * is why sendScopeData indexes both with one counter.
	 */
	private ZConstantString[]       _keys;
	private ZString[]               _vfeiNames;

	/**
	 * Set from the IncludeData property; when false, sendScopeData adds no SCOPEDATA or SCOPEVALUE
	 * lists and only the XML report carries values.
	 */
	private boolean        _includeData;


	public ZConScopeCollector( String serviceName ) 
	{
		_logger.info( "Start new " + NAME + " instance" );

		String hostName = null;
		try 
		{
			// If the host cannot be resolved, the exception message takes its place so the
			// requestor string still has a host part.
			hostName = InetAddress.getLocalHost().getHostName();
		}
		catch ( UnknownHostException e ) 
		{
			hostName = e.getMessage();
		}

		_service             = ZConstantString.getConstant( serviceName );
		// For example, user "ops" and service "Line1" on host "h1" give "ops/Line1/0.1//h1".
		_msgHdrRequestor     = new ZString( ZConstantString.getConstant( "MsgHdrRequestor" ), ( System.getProperty( "user.name" ) + "/" + serviceName + "/" + VERSION + "//" + hostName ) );
		_dataApplication     = new ZString( KEY_APPLICATION,     serviceName );
	}

	public void startCollecting() 
	{
		String rvService     = PropertyHelper.getProperty( "ZConScopeCollector.RvService",   "" );
		String rvNetwork     = PropertyHelper.getProperty( "ZConScopeCollector.RvNetwork",   "" );
		String rvDaemon      = PropertyHelper.getProperty( "ZConScopeCollector.RvDaemon",    "" );
		String subject       = PropertyHelper.getProperty( "ZConScopeCollector.Subject",     "" );
		String event         = PropertyHelper.getProperty( "ZConScopeCollector.Event",       "ScopeData" );
		String interval      = PropertyHelper.getProperty( "ZConScopeCollector.SendInterval", "0" );
		String includeData   = PropertyHelper.getProperty( "ZConScopeCollector.IncludeData", "false" );

		// A non-numeric SendInterval makes parseInt throw here, before any try block, so the
		// exception leaves startCollecting.
		int    intervalVal   = Integer.parseInt( interval );

		_logger.info( NAME + ".RvService = " + rvService );
		_logger.info( NAME + ".RvNetwork = " + rvNetwork );
		_logger.info( NAME + ".RvDaemon = " +  rvDaemon );
		_logger.info( NAME + ".Subject = " +   subject );
		_logger.info( NAME + ".Event = " +     event );
		_logger.info( NAME + ".SendInterval = " + intervalVal );
		_logger.info( NAME + ".IncludeData = " +  includeData );

		List keys = new ArrayList();
		String value;
		// Reads Value0, Value1 and so on up to the first missing index; with Value0, Value1 and
		// Value3 set, only the first two are used.
		for ( int i = 0; ( value = PropertyHelper.getProperty( NAME + ".Value" + i ) ) != null; i++ ) 
		{
			keys.add( ZConstantString.getConstant( value ) );

			_logger.info( NAME + ".Value" + i + " = " + value );
		}

		// An interval of zero, the default, or a negative one leaves the collector idle: no
		// transport is created and no timer is registered.
		if ( intervalVal > 0 ) 
		{
			try 
			{
				TibrvRvdTransport tibrvRvdTransport = ZMsgBusTibco6.createTibrvRvdTransport( rvService, rvNetwork, rvDaemon );

				_msgBus = new ZMsgBusTibco6( tibrvRvdTransport );

				_eventName = event;
				// With subject "MON" and the default event, this gives "MON.Event.ScopeData".
				_subject = ZConstantString.getConstant( subject + ".Event." + _eventName );

				_keys = (ZConstantString[]) keys.toArray( new ZConstantString[keys.size()] );
				_vfeiNames = new ZString[_keys.length];
				for ( int i = 0 ; i < _keys.length ; i++ ) 
				{
					// Each NAME entry holds the key's identifier and is reused in every message
					// that includes data.
					_vfeiNames[i] = new ZString( KEY_NAME, _keys[i].getZID() );
				}

				_includeData = Boolean.valueOf( includeData ).booleanValue();

				_logger.info( "Created " + NAME );
				_logger.info( "Send monitoring data to '" + _subject + "' every " + intervalVal + " seconds" );

				// Registration comes last, so the timer can only fire once every field that
				// sendScopeData reads has been set; the log above treats the interval as seconds.
				Timer.getDefaultTimer().addListener( NAME, intervalVal, this );
			}
			catch ( TibrvException e ) 
			{
				_logger.error( "Could not initialize transport", e );
			} 
			catch ( Exception e ) 
			{
				_logger.error( "Could not initialize", e );
			}
		}

	}

	public void stopCollecting() 
	{
		// removeListener is called even if startCollecting never registered this instance.
		Timer.getDefaultTimer().removeListener( NAME, this );
		if ( _msgBus != null ) 
		{
			_msgBus.close();
			_msgBus = null;
		}
	}

	/**
	 * Builds the header list: the message id followed by the five shared header fields, in a fixed
	 * order.
	 */
	private ZList createBaseTibcoMessage( ZIdentifierModel msgId, String msgHdrMsgId ) 
	{
		ZList message = new ZList( msgId );

		message.addElement( new ZString( KEY_MSG_HDR_MSG_ID, msgHdrMsgId ) );
		message.addElement( _msgHdrComment );
		message.addElement( _msgHdrDuplicateFlag );
		message.addElement( _msgHdrMajorVersion );
		message.addElement( _msgHdrMinorVersion );
		message.addElement( _msgHdrRequestor );
		return message;
	}

	/**
	 * Returns a fresh Data list each call, so fields added per message never build up on the
	 * shared base.
	 */
	private ZList createBaseData() 
	{
		ZList data = new ZList( KEY_DATA );

		data.addElement( _dataApplication );
		data.addElement( _dataModule );
		data.addElement( _dataVersion );

		return data;
	}

	private static void addDataToMessage( ZList message, ZList data ) 
	{
		// The whole Data list is serialised into one VFEI string and added to the message as a
		// single string field.
		String vfeiData = Vfei.ZList2Vfei( data );

		if ( _logger.isDebugEnabled() )
			_logger.debug( "Data: " + vfeiData );

		message.addElement( new ZString( KEY_DATA, vfeiData ) );
	}

	private static void addXmlDataToMessage( ZList message, ZModel xmlData ) throws DataCreationException 
	{
		if ( _logger.isDebugEnabled() )
			_logger.debug( "XmlData: " + ZDataConverter.getXML( xmlData, true ) );

		// The indented XML is only built for the debug log; the message carries the compact form.
		message.addElement( new ZString( KEY_XML_DATA, ZDataConverter.getXML( xmlData, false ) ) );
	}

	private void sendScopeData() throws ZMsgBus.ZMsgBusSenderException, TibrvException, DataCreationException 
	{
		_logger.info( "sendScopeData()" );

		// The list is identified by the subject, while its message-id field is "Event." plus the
		// event name.
		ZList message = createBaseTibcoMessage( _subject, "Event." + _eventName );

		ZList data = createBaseData();
		data.addElement( new ZString( KEY_EVENT, _eventName ) );
		ZKeyedList service = new ZKeyedList( _service );
		// The same timestamp instance goes into the report and, when data is included, into
		// SCOPEDATA, so both carry an identical time.
		ZDate timestamp = new ZDate( KEY_TIMESTAMP, System.currentTimeMillis() );
		service.put( timestamp );

		ZList vfeiScopeData = null;
		if ( _includeData ) 
		{
			vfeiScopeData = new ZList( ZConstantString.getConstant( "SCOPEDATA" ) );
			data.addElement( vfeiScopeData );
			vfeiScopeData.addElement( timestamp );

		}

		for ( int i = 0 ; i < _keys.length ; i++ ) 
		{
			ZConstantString key = _keys[i];
			// A key is a control name followed by a dot-separated path; "Line1.stats.count" gives
			// control "Line1" and leaves "stats", "count" in the tokenizer for getValueByPath. An
			// empty key makes nextToken throw, and timeEventOccured logs it.
			StringTokenizer tokenizer = new StringTokenizer( key.getStringValue(), "." );

			String controlName = tokenizer.nextToken();

			// An unknown control or an unresolved path skips the key without adding anything.
			ScopeControl scopeControl = ScopeControl.getExistingScopeControl( controlName );
			if ( scopeControl != null ) 
			{
				ValueCompound root = scopeControl.getRoot().getProgramTree();
				Value value = root.getValueByPath( tokenizer );
				if ( value != null ) 
				{
					ZConstantString contextId = ZConstantString.getConstant( controlName );
					// Values of the same control share one context list, which is created on its
					// first value with the Report as its first element.
					ZList context = (ZList) service.getElement( contextId );
					if ( context == null ) 
					{
						context = new ZList( contextId );
						service.put( context );
						context.addElement( new ZKeyedList( KEY_REPORT ) );
					}
					// Index 0 is the Report, because it is the first element added when the
					// context list is created.
					ZKeyedList report = (ZKeyedList) context.getElementAt( 0 ); 

					ZList vfeiValue = null;
					// vfeiValue is non-null only when _includeData is true, which is why every
					// case below checks the flag before using it.
					if ( _includeData ) 
					{
						vfeiValue = new ZList( ZConstantString.getConstant( "SCOPEVALUE" ) );
						vfeiScopeData.addElement( vfeiValue );
						vfeiValue.addElement( new ZString( ZConstantString.getConstant( "CONTEXT" ), controlName ) );
						vfeiValue.addElement( _vfeiNames[i] );
					}

					// value type codes: 0 boolean, 1 short, 2 int, 3 long, 4 float, 5 double, 6 string, 7 char, 8 byte
					switch ( value.getType() ) 
					{
					// A type code outside 0 to 8 adds nothing to the report; if data is included,
					// the SCOPEVALUE entry still carries its context and name.
					case 0:
						report.put( new ZBoolean( key, ((ValueBoolean)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZBoolean( KEY_VALUE, ((ValueBoolean)value).get() ) );
						break;

					case 1:
						report.put( new ZShort( key, ((ValueShort)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZShort( KEY_VALUE, ((ValueShort)value).get() ) );
						break;

					case 2:
						report.put( new ZInteger( key, ((ValueInt)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZInteger( KEY_VALUE, ((ValueInt)value).get() ) );
						break;

					case 3:
						// view class 13 marks a long holding a date
						if ( value.getViewClassId() == 13 ) 
						{
							// The same long value is wrapped as a ZDate rather than a ZLong.
							report.put( new ZDate( key, ((ValueLong)value).get() ) );
							if ( _includeData )
								vfeiValue.addElement( new ZDate( KEY_VALUE, ((ValueLong)value).get() ) );
						}
						else 
						{
							report.put( new ZLong( key, ((ValueLong)value).get() ) );
							if ( _includeData )
								vfeiValue.addElement( new ZLong( KEY_VALUE, ((ValueLong)value).get() ) );
						}
						break;

					case 4:
						report.put( new ZFloat( key, ((ValueFloat)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZFloat( KEY_VALUE, ((ValueFloat)value).get() ) );
						break;

					case 5:
						report.put( new ZDouble( key, ((ValueDouble)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZDouble( KEY_VALUE, ((ValueDouble)value).get() ) );
						break;

					case 6:
						report.put( new ZString( key, ((ValueString)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZString( KEY_VALUE, ((ValueString)value).get() ) );
						break;

					case 7:
						report.put( new ZChar( key, ((ValueChar)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZChar( KEY_VALUE, ((ValueChar)value).get() ) );
						break;

					case 8:
						report.put( new ZByte( key, ((ValueByte)value).get() ) );
						if ( _includeData )
							vfeiValue.addElement( new ZByte( KEY_VALUE, ((ValueByte)value).get() ) );
						break;
					}
				}
			}
		}
		// The Data list travels as a VFEI string, and the report under _service travels as XML.
		addDataToMessage( message, data );
		addXmlDataToMessage( message, service );

		if ( _logger.isDebugEnabled() )
			_logger.debug( "TIB message: " + ZDataConverter.getZDI( message, true ) );

		// Send failures propagate to timeEventOccured, which logs them.
		_msgBus.Send( message );
	}

	@Override
	public void timeEventOccured( TimeEvent event ) 
	{
		// Catches every exception so that a failed build or send is only logged and does not leave
		// the timer callback; the next tick builds a fresh message.
		try 
		{
			sendScopeData();
		}
		catch ( Exception e ) {
			_logger.error( "Could not send scope data", e );
		}
	}
}
