/*
 * Describes a configurable Open Protocol subscription that is also exposed as a trigger. Its
 * subscribe and unsubscribe messages are fixed when it is constructed, either built from MID 0008
 * and MID 0009 with one shared extra-data block, or supplied ready-made. The trigger methods
 * report the trigger name as id, a fixed category, the service name as provider, and one OPMessage
 * input. The acknowledge message starts as null until its setter is called.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.openprotocol.message.GenericOPMessageConfiguration;
import de.melletor.services.openprotocol.message.Mid0008ApplicationDataMessageSubscription;
import de.melletor.services.openprotocol.message.Mid0009ApplicationDataMessageUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;
import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

import java.util.LinkedList;
import java.util.List;

public class GenericSubject extends OpenProtocolSubject implements DeoTriggerDescriptor {

    private OPMessage _subscribeMessage;
    private OPMessage _unSubscribeMessage;
    private OPMessage _acknowledgeMessage;

    private String _triggerName;
    private GenericOPMessageConfiguration _messageConfig;

    /**
     * Both messages use the same extra-data object and take MID and revision from the config. The
     * config must not be null, since it is read before anything is stored.
     */
    public GenericSubject(String triggerName, GenericOPMessageConfiguration config, OPExtraDataMessage extraData) {
        this(triggerName, config, new Mid0008ApplicationDataMessageSubscription(1, extraData, config.getMid(), config.getRevision()),
                        new Mid0009ApplicationDataMessageUnsubscribe(1, extraData, config.getMid(), config.getRevision()));
    }
    
    /**
     * The acknowledge message is left unset here. getAcknowledgeMessage returns null until
     * setAcknowledgeMessage is called.
     */
    public GenericSubject(String triggerName, GenericOPMessageConfiguration config, OPMessage subscribeMessage, OPMessage unsubscribeMessage) {
        super();
        _subscribeMessage = subscribeMessage;
        _unSubscribeMessage = unsubscribeMessage;
        _triggerName = triggerName;
        _messageConfig = config;
    }

    @Override
    public OPMessage getSubscribeMessage() {
        return _subscribeMessage;
    }

    @Override
    public OPMessage getUnsubscribeMessage() {
        return _unSubscribeMessage;
    }

    @Override
    public String getName() {
        return _triggerName;
    }

    /**
     * The trigger id is the same as the trigger name, so two subjects with the same name share an
     * id.
     */
    public String getId() {
        return getName();
    }

    public String getCategory() {
        return "GenericMessage";
    }

    /**
     * The provider is whatever the base class reports as its service name.
     */
    public String getProvider() {
        return getServiceName();
    }

    public String getProviderIcon() {
        return null;
    }

    /**
     * A new list is built on every call, with one input named "Message" of type OPMessage.
     */
    public List<BindingParameter> getInput() {
        List<BindingParameter> parameter = new LinkedList<BindingParameter>();
        parameter.add(BindingParameter.createBindingInputParameter("Message", OPMessage.class));
        return parameter;
    }

    public BindingParameter getResult() {
        return null;
    }

    public GenericOPMessageConfiguration getMessageConfig() {
        return _messageConfig;
    }

    /**
     * Replacing the config does not rebuild the subscribe and unsubscribe messages. They keep the
     * MID and revision of the config given at construction.
     */
    public void setMessageConfig(GenericOPMessageConfiguration messageConfig) {
        _messageConfig = messageConfig;
    }

    public OPMessage getAcknowledgeMessage() {
        return _acknowledgeMessage;
    }

    public void setAcknowledgeMessage(OPMessage acknowledgeMessage) {
        this._acknowledgeMessage = acknowledgeMessage;
    }

}
