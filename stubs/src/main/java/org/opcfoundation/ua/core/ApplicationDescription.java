/*
 * Stub: small working replacement of the OPC Foundation UA stack type ApplicationDescription (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.LocalizedText;

/**
 * Name and URIs of an application.
 */
public class ApplicationDescription
{
    private LocalizedText _applicationName;
    private String _applicationUri;
    private String _productUri;
    private ApplicationType _applicationType;

    public LocalizedText getApplicationName() { return _applicationName; }
    public void setApplicationName(LocalizedText applicationName) { _applicationName = applicationName; }
    public String getApplicationUri() { return _applicationUri; }
    public void setApplicationUri(String applicationUri) { _applicationUri = applicationUri; }
    public String getProductUri() { return _productUri; }
    public void setProductUri(String productUri) { _productUri = productUri; }
    public ApplicationType getApplicationType() { return _applicationType; }
    public void setApplicationType(ApplicationType applicationType) { _applicationType = applicationType; }
}
