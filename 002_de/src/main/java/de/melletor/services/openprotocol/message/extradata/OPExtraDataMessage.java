package de.melletor.services.openprotocol.message.extradata;

/**
 * Messages that support and specify an extra data block implement this
 * interface.
 */
public interface OPExtraDataMessage {

    /**
     * Rebuilds the extra data on every call just to measure it.
     */
    default int getExtraDataLength() {
        return getExtraData().length();
    }
    
    String getExtraData();

}
