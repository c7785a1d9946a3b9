/*
 * Collects the wire form of a list of generic configuration parameters into one builder, and hands
 * out that builder's text as an extra-data block.
 */
package de.melletor.services.openprotocol.message.extradata;

import de.melletor.services.openprotocol.message.GenericOPMessageConfigurationParameter;
import de.melletor.services.openprotocol.message.OPMessageStringBuilder;

import java.util.List;

public class ExtraDataGeneric implements OPExtraDataMessage {
    
    private OPMessageStringBuilder _builder = new OPMessageStringBuilder();
    
    /**
     * Each parameter writes itself into the same builder, in list order. The builder is never
     * replaced, so a second call adds to the first call's output instead of replacing it.
     */
    public void setParameter(List<GenericOPMessageConfigurationParameter> parameters) {
        for (GenericOPMessageConfigurationParameter parameter : parameters) {
            parameter.toWireFormat(_builder);
        }
    }

    @Override
    public String getExtraData() {
        return _builder.toString();
    }
}
