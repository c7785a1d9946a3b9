/*
 * Listens on a JMS topic and hands each text message's XML to the DEO bound to this subject under
 * the "Asynchronous" category. The result is discarded and no reply is sent. setService must run
 * before messages arrive, since it registers the trigger and provider, input and execution all
 * read getService(). An optional configuration can preprocess the incoming XML.
 */
package de.melletor.services.camstar.subject;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarXmlConverter;
import de.melletor.services.jms.selector.JmsSelectorImpl;
import de.melletor.services.jms.subject.JmsTopicSubject;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.Message;
import javax.jms.TextMessage;

public class CamstarTopicSubject extends JmsTopicSubject implements DeoTriggerDescriptor {
	private static final long serialVersionUID = 1L;

	public static final String CATEGORY_NAME = "Asynchronous";

	private final DeoEventDispatcher _deoDispatcher;

	private CamstarConfig _camstarConfig;

	public CamstarTopicSubject( String name, String topicName, 
				DeoEventDispatcher deoDispatcher ) {
		this( name, topicName, deoDispatcher, null );
	}

	public CamstarTopicSubject( String name, String topicName, 
				DeoEventDispatcher deoDispatcher, String topicSelector ) {
		// The three-argument constructor passes a null selector, which is still wrapped in a
		// JmsSelectorImpl.
		super( name, topicName, new JmsSelectorImpl( topicSelector ), false );
		_deoDispatcher = deoDispatcher;
	}

	@Override
	public void setService( ServiceInterface service ) {
		super.setService( service );
		// register deo trigger object
		try {
			// Registration comes after super.setService so the service that getProvider and
			// getInput read is already set. A failure goes to ErrorManager instead of propagating.
			_deoDispatcher.registerTriggerObject( this );
		} catch ( Exception e ) {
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
		// The binding names come from CamstarQueueSubject, so DEOs bound to either subject receive
		// the same runtime parameter keys.
		runtimeParameters.put( CamstarQueueSubject.BINDING_CAMSTAR_SERVICE, getService() );
		runtimeParameters.put( CamstarQueueSubject.BINDING_INPUT_XML_DOC, inputXml );
		
		return (String)_deoDispatcher.notifyEvent( getProvider(), getCategory(), getId(), runtimeParameters );
	}

	/**
	 * Implement this method to get notified when JMS message is received.
	 * 
	 * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
	 */
	@Override
	public void onMessage( Message message ) {
		try {
			logInfo( "Subject[" + getName() + "] received message: " + message );
			// A message that is not a TextMessage fails this cast. The exception is caught below
			// and handled by ErrorManager.
			String inputXml = ((TextMessage)message).getText();
			logInfo( "Subject[" + getName() + "] message content: " + inputXml );
			// The configuration is read on every message. Its processor sees the text as received,
			// before the encoding is removed and the header is fixed.
			if( _camstarConfig != null && _camstarConfig.getJmsMessageProcessor() != null ) {
				inputXml = _camstarConfig.getJmsMessageProcessor().processIncomingMessage( inputXml );
			}
			// remove the "encoding" attribute from XML Declaration to avoid DOM parser error
			inputXml = CamstarXmlConverter.removeXmlEncoding( inputXml );
			inputXml = CamstarXmlConverter.fixXmlHeader( inputXml );
			// The DEO's return value is ignored, so unlike the queue subject no reply is sent.
			executeDeo( inputXml );
		} catch( Exception e ) {
			// Exceptions are handled here and not rethrown to the JMS listener caller.
			ErrorManager.handleError( e, this );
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
		// The category keeps these triggers apart from the queue subject's "Synchronous" ones
		// under the same provider.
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
		// The service parameter is typed by the service's runtime class, and the input document is
		// typed as a String.
		List<BindingParameter> parameters = new ArrayList<BindingParameter>();
		parameters.add( BindingParameter.createBindingInputParameter( 
				CamstarQueueSubject.BINDING_CAMSTAR_SERVICE, getService().getClass() ) );
		parameters.add( BindingParameter.createBindingInputParameter( 
				CamstarQueueSubject.BINDING_INPUT_XML_DOC, String.class ) );
		return parameters; 
	}

	@Override
	public BindingParameter getResult() {
		// No result binding is declared, which matches onMessage discarding the DEO result.
		return null;
	}

	/**
	 * @see de.melletor.pac.deo.trigger.DeoTriggerDescriptor#getProviderIcon()
	 */
	@Override
	public String getProviderIcon() {
		return CamstarQueueSubject.PROVIDER_IMAGE;
	}

	/**
	 * To set a Camstar configuration which includes e.g. a JMS message processor.
	 * 
	 * @param camstarConfig
	 */
	public void setCamstarConfig( CamstarConfig camstarConfig ) {
		// Passing null turns preprocessing off for later messages.
		_camstarConfig = camstarConfig;
	}
	
}
