/*
 * Offers a named GPIB device as a service that builds star-prefixed common commands and passes
 * them to a GpibConnector. Query replies for registers are turned into a byte by parseRegister. In
 * the constructor the service registers itself as a listener on the connector. Each incoming
 * string is then logged and fired as an "IncomingData" trigger in category "GpibIn" through the
 * DeoManager's event dispatcher, with the service and the data as parameters. initialize connects
 * the connector and terminate disconnects it.
 */
package de.melletor.services.gpib;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class GpibServiceImpl implements GpibService, IncomingDataListener
{

    /**
     * command() adds the "*" prefix and query() also adds "?", so ESR gives "*ESR" and "*ESR?".
     */
    public static enum CommonCommands {

        CLS,
        ESR,
        ESE,
        IDN,
        OPC,
        RST,
        SAV,
        SRE,
        STB,
        TRG,
        TST,
        WAI;

        public String command() {
            return "*" + name();
        }

        public String query() {
            return command() + "?";
        }
    }

    private static final String DEO_CATEGORY = "GpibIn";

    private static final String DEO_TRIGGER_INCOMING_DATA = "IncomingData";

    private static final String DEO_BINDING_GPIB_SERVICE = "GpibService";

    private static final String DEO_BINDING_GPIB_DATA = "GpibData";

    private final String _name;

    private boolean _ignoreInitializationError = false;

    /**
     * Spring fills this field after construction, so it can still be null when data arrives. It is
     * also null when the object is built outside Spring, which is why fireDeoTrigger checks it.
     */
    @Autowired(required = true)
    private DeoManager _deoManager;

    private final GpibConnector _connector;

    public GpibServiceImpl(String name, GpibConnector connector)
    {
        _name = name;
        _connector = connector;
        // With GpibOverIpConnector the registration is weak, so it lasts only while something else
        // holds a reference to this service.
        _connector.addIncomingDataListener(this);
    }

    /**
     * These listeners are registered directly on the connector and do not go through the DEO
     * trigger path.
     */
    public void addIncomingDataListener(IncomingDataListener incomingDataListener)
    {
        _connector.addIncomingDataListener(incomingDataListener);
    }

    @Override
    public String getName()
    {
        return _name;
    }

    public void initialize() throws ServiceException
    {
        _connector.connect();
    }

    public boolean isConnected()
    {
        return _connector.isConnected();
    }

    public void terminate() throws ServiceException
    {
        _connector.disconnect();
    }

    public void testConnection() throws ServiceException
    {
        LogFactory.getLog(getClass()).error("testConnection for " + getName());
        // Checks only the connector's connected flag and sends nothing to the device.
        if (!isConnected()) {
            throw new ServiceException("GpibServiceImpl " + getName() + " is not connected");
        }
    }

    public void setAddress(byte address) throws ServiceException
    {
        _connector.setAddress(address);
    }

    public void setIgnoreInitializationError(boolean ignoreInitializationError)
    {
        _ignoreInitializationError = ignoreInitializationError;
    }

    public boolean ignoreInitializationError()
    {
        return _ignoreInitializationError;
    }

    @Override
    public void send(String command) throws ServiceException
    {
        _connector.send(command);
    }

    @Override
    public String sendRequest(String command) throws ServiceException
    {
        // With GpibOverIpConnector a non-"++" command also causes a "++read eoi" to be sent before
        // the reply is awaited.
        return _connector.sendRequest(command);
    }

    @Override
    public void clearStatus() throws ServiceException
    {
        send(CommonCommands.CLS.command());
    }

    @Override
    public byte getEventStatusRegister() throws ServiceException
    {
        String result = sendRequest(CommonCommands.ESR.query());
        // The reply is read as decimal text from -128 to 255, so "255" gives (byte) 0xFF; any
        // other text gives a ServiceException. The other byte getters behave the same.
        return parseRegister(result);
    }

    @Override
    public void setEventStatusEnableRegister(byte bitMask) throws ServiceException
    {
        // Example: mask 32 sends "*ESE 32". The mask is sent as unsigned decimal, so mask
        // (byte) 0x80 sends "*ESE 128". The same holds for SRE.
        send(CommonCommands.ESE.command() + " " + (bitMask & 0xFF));
    }

    @Override
    public byte getEventStatusEnableRegister() throws ServiceException
    {
        String result = sendRequest(CommonCommands.ESE.query());
        return parseRegister(result);
    }

    @Override
    public void setServiceRequestEnable(byte bitMask) throws ServiceException
    {
        send(CommonCommands.SRE.command() + " " + (bitMask & 0xFF));

    }

    @Override
    public byte getServiceRequestEnable() throws ServiceException
    {
        String result = sendRequest(CommonCommands.SRE.query());
        return parseRegister(result);
    }

    @Override
    public byte getStatusByte() throws ServiceException
    {
        String result = sendRequest(CommonCommands.STB.query());
        return parseRegister(result);
    }

    @Override
    public void setOperationComplete() throws ServiceException
    {
        send(CommonCommands.OPC.command());
    }

    @Override
    public byte getOperationComplete() throws ServiceException
    {
        String result = sendRequest(CommonCommands.OPC.query());
        return parseRegister(result);
    }

    @Override
    public void sendWait() throws ServiceException
    {
        send(CommonCommands.WAI.command());
    }

    @Override
    public String getIdentification() throws ServiceException
    {
        // Returns the raw reply without parsing or trimming it.
        return sendRequest(CommonCommands.IDN.query());
    }

    @Override
    public void reset() throws ServiceException
    {
        send(CommonCommands.RST.command());
    }

    @Override
    public void savesInstrumentState(byte register, byte sequence) throws ServiceException
    {
        // Both bytes are appended as signed decimal without masking, so register 1 and sequence 2
        // send "*SAV 1,2", while values above 127 would appear negative.
        send(CommonCommands.SAV.command() + " " + register + "," + sequence);
    }

    @Override
    public void triggerDevice() throws ServiceException
    {
        send(CommonCommands.TRG.command());
    }

    @Override
    public byte selftest() throws ServiceException
    {
        // The self-test result goes through the same range check as the registers.
        String result = sendRequest(CommonCommands.TST.query());
        return parseRegister(result);
    }

    /**
     * Trims whitespace first, so " 32\r" gives 32. The range violation is thrown as
     * NumberFormatException so that the same catch turns it into a ServiceException. For example,
     * "200" gives (byte) -56 and "256" fails.
     */
    private static byte parseRegister(String result) throws ServiceException
    {
        try {
            int value = Integer.parseInt(result.trim());
            if (value < Byte.MIN_VALUE || value > 0xFF) {
                throw new NumberFormatException();
            }
            return (byte) value;
        } catch (NumberFormatException e) {
            throw new ServiceException("Invalid register value: " + result);
        }
    }

    /**
     * The parameter ids declared here must match the map keys used in fireDeoTrigger.
     */
    @Override
    @DeoTrigger(category = DEO_CATEGORY, id = DEO_TRIGGER_INCOMING_DATA, input = {
            @DeoParameter(type = GpibService.class, id = DEO_BINDING_GPIB_SERVICE),
            @DeoParameter(type = String.class, id = DEO_BINDING_GPIB_DATA)})
    public void onIncomingData(String data)
    {
        LogFactory.getLog(getClass()).debug("Received data: " + data);
        fireDeoTrigger(data);
    }

    void fireDeoTrigger(String data)
    {
        // Incoming data is only logged when no DeoManager is available.
        if (_deoManager == null) {
            return;
        }

        Map<String, Object> runtimeParameters = new HashMap<String, Object>();
        runtimeParameters.put(DEO_BINDING_GPIB_SERVICE, this);
        runtimeParameters.put(DEO_BINDING_GPIB_DATA, data);

        try {
            _deoManager.getDeoEventDispatcher().notifyEvent(getName(), DEO_CATEGORY,
                                                            DEO_TRIGGER_INCOMING_DATA, runtimeParameters);
        } catch (DeoExecutionException e) {
            // The error is handled here and not rethrown, so the connector's loop over its
            // listeners goes on.
            ErrorManager.handleError(e, this);
        }
    }
}
