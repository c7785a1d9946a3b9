/*
 * Holds an XML software version and a PLC software version, both set once by the constructor and
 * read back through two getters.
 */
package de.melletor.services.dcpservice;

/**
 * Container that holds the XML and PLC program version
 */
public class DcpVersions {

    private String _xmlSoftwareVersion = "";
    private String _plcSoftwareVersion = "";
    
    public DcpVersions(String xmlSoftwareVersion, String plcSoftwareVersion) {
        this._xmlSoftwareVersion = xmlSoftwareVersion;
      this._plcSoftwareVersion = plcSoftwareVersion;
    }
    public String getXmlSoftwareVersion() {
        return _xmlSoftwareVersion;
    }
    public String getPlcSoftwareVersion() {
        return _plcSoftwareVersion;
    }
  }
