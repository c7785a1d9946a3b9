/*
 * Holds the wafer and lot identifier for one content-map slot; both are stored without checks and
 * have no setters.
 */
package de.melletor.services.secs.operation;

public class S3F17ContentMapEntry {


    private String _waferId;
    private String _lotId;


    public S3F17ContentMapEntry(String waferId, String lotId) {
        super();
        _lotId = lotId;
        _waferId = waferId;
    }

    public String getWaferId() {
        return _waferId;
    }

    public String getLotId() {
        return _lotId;
    }

}
