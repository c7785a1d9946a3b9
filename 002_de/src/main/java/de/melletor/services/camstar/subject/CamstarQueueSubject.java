package de.melletor.services.camstar.subject;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarConnection;
import de.melletor.services.camstar.CamstarXmlConverter;
import de.melletor.services.camstar.inbound.CamstarInboundResponse;
import de.melletor.services.jms.selector.JmsSelectorImpl;
import de.melletor.services.jms.subject.JmsQueueSubject;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.Message;
import javax.jms.TextMessage;

/**
 * Request/reply queue subject. Each text message runs the DEO bound to this subject, and the
 * resulting XML, or an error response, is sent back as the reply. It is registered as a DEO
 * trigger in category "Synchronous".
 */
public class CamstarQueueSubject extends JmsQueueSubject implements DeoTriggerDescriptor {
	private static final long serialVersionUID = 1L;

	public static final String CATEGORY_NAME = "Synchronous";
	public static final String PROVIDER_IMAGE = "images/16x16/camstar-com.png";
	
	public static final String BINDING_RESULT_XML_DOC = "ResultXmlDocument";
	public static final String BINDING_INPUT_XML_DOC = "InputXmlDocument";
	public static final String BINDING_CAMSTAR_SERVICE = "CamstarService";
		
	private final DeoEventDispatcher _deoDispatcher;

	private final boolean _asynchronous;

	/**
	 * Numbers each message so its received and reply log lines can be matched. It is atomic
	 * because handlers may run on separate threads.
	 */
	private AtomicLong _txnCnt = new AtomicLong( 0 );

	private CamstarConfig _camstarConfig;

	public CamstarQueueSubject( String name, String queueName, 
				DeoEventDispatcher deoDispatcher, boolean asyncronous ) {
		this( name, queueName, deoDispatcher, null, asyncronous );
	}
	
	public CamstarQueueSubject( String name, String queueName, 
				DeoEventDispatcher deoDispatcher, String messageSelector, boolean asyncronous ) {
		super( name, queueName, new JmsSelectorImpl( messageSelector ) );
		_deoDispatcher = deoDispatcher;
		_asynchronous = asyncronous;
	}
	
	@Override
	public void setService( ServiceInterface service ) {
		super.setService( service );
		// register deo trigger object
		try {
			// This runs after super.setService because getProvider and getInput read getService().
			// A failure is only reported, and the subject then stays unregistered.
			_deoDispatcher.registerTriggerObject( this );
		} catch( Exception e ) {
			ErrorManager.handleError( e, this );
		}
	}
	
	/**
	 * Call DEO trigger manager to execute the DEO which is bound to the subject.
	 * 
	 * @param inputXml
	 * 		Input XML document
	 * 
	 * @return
	 * 		Result XML document
	 * 
	 * @throws DeoExecutionException
	 */
	private String executeDeo( String inputXml ) throws DeoExecutionException {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put( BINDING_CAMSTAR_SERVICE, getService() );
		runtimeParameters.put( BINDING_INPUT_XML_DOC, inputXml );
		
		// The DEO result is cast to String. Any other result type fails here and is answered with
		// an error reply.
		return (String)_deoDispatcher.notifyEvent( getProvider(), getCategory(), getId(), runtimeParameters );
	}

	/**
	 * This JmsTextMessageHandler is used to process the incoming JMS message.
	 * It can be used to run the internal handling in a dedicated thread.
	 */
	private class JmsTextMessageHandler implements Runnable {

		private final Message _message;

		public JmsTextMessageHandler( Message message ) {
			_message = message;
		}

		@Override
		public void run() {
			try {
				long txn = _txnCnt.incrementAndGet();
				logInfo( "Subject[" + getName() + "] received message (" + txn + "): " + _message );
				// Only TextMessage is handled. Other message types fail this cast and get an error
				// reply.
				String inputXml = ((TextMessage)_message).getText();
				logInfo( "Subject[" + getName() + "] received message (" + txn + "): " + inputXml );
				// The optional processor sees the text as received, before the encoding and header
				// fixes below.
				if( _camstarConfig != null && _camstarConfig.getJmsMessageProcessor() != null ) {
					inputXml = _camstarConfig.getJmsMessageProcessor().processIncomingMessage( inputXml );
				}
				// remove the "encoding" attribute from XML Declaration to avoid DOM parser error
				inputXml = CamstarXmlConverter.removeXmlEncoding( inputXml );
				inputXml = CamstarXmlConverter.fixXmlHeader( inputXml );
				String replyXml = executeDeo( inputXml );
				logInfo( "Subject[" + getName() + "] reply message (" + txn + "): " + replyXml );
				// A null DEO result sends no reply at all.
				if( replyXml != null ) {
					// JMS reply message only if there a reply
					CamstarConnection connection = (CamstarConnection)getService().getConnection();
					connection.sendReply( getName(), _message, replyXml );
				}
			} catch( Throwable e ) {
				// handle exception
				try {
					CamstarConnection connection = (CamstarConnection)getService().getConnection();
					CamstarInboundResponse response = new CamstarInboundResponse();
					// Reports the immediate cause's message when there is one, otherwise the
					// exception's own. Only one level is unwrapped, and the status code is always
					// "-1".
					Throwable cause = e.getCause();
					if( cause == null ) {
						cause = e;
					}
					// TODO: get status code of exception
					response.setExceptionData( "-1", cause.getLocalizedMessage() );
					// send response
					connection.sendReply( getName(), _message, response.createCamstarXmlDoc() );
				} catch( Throwable ex ) {
					// If even the error reply fails, the error is only reported and the requester
					// gets no reply. Here "this" is the handler, not the subject.
					ErrorManager.handleError( ex, this );
				}
			}			
		}
	}

	/**
	 * Implement this method to get notified when JMS message is received.
	 * 
	 * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
	 */
	@Override
	public void onMessage( Message message ) {
		JmsTextMessageHandler messageHandler = new JmsTextMessageHandler( message );
		// Asynchronous mode starts a new, unpooled thread per message and returns at once, with no
		// limit on concurrent handlers. Otherwise the JMS receiver stays blocked until the reply
		// is sent.
		if( _asynchronous ) {
            // do asynchronous as requested in configuration
            new Thread( messageHandler ).start();
        } else {
            // Run and block JMS message receiver until it finish
        	messageHandler.run();
        }
	}
	
	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getId()
	 */
	@Override
	public String getId() {
		// return name as ID
		return getName();
	}
	
	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getCategory()
	 */
	@Override
	public String getCategory() {
		return CATEGORY_NAME;
	}
	
	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getProvider()
	 */
	@Override
	public String getProvider() {
		return getService().getName();
	}
	
	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getInput()
	 */
	@Override
	public List<BindingParameter> getInput() {
		List<BindingParameter> parameters = new ArrayList<BindingParameter>();
		parameters.add( BindingParameter.createBindingInputParameter( 
				BINDING_CAMSTAR_SERVICE, getService().getClass() ) );
		parameters.add( BindingParameter.createBindingInputParameter( 
				BINDING_INPUT_XML_DOC, String.class ) );
		return parameters; 
	}
	
	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getResult()
	 */
	@Override
	public BindingParameter getResult() {
		// The DEO's result binding is the reply XML that gets sent back.
		return BindingParameter.createBindingResultParameter( 
				BINDING_RESULT_XML_DOC, String.class );
	}

	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getProviderIcon()
	 */
	@Override
	public String getProviderIcon() {
		return PROVIDER_IMAGE;
	}
	
	/**
	 * To set a Camstar configuration which includes e.g. a JMS message processor.
	 * 
	 * @param camstarConfig
	 */
	public void setCamstarConfig( CamstarConfig camstarConfig ) {
		_camstarConfig = camstarConfig;
	}

}
