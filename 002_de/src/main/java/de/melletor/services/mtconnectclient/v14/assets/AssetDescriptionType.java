package de.melletor.services.mtconnectclient.v14.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * The Description of an asset: free content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetDescriptionType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "content"
})
public class AssetDescriptionType {

    // Text and any child elements, in document order.
    @XmlMixed
    @XmlAnyElement
    protected List<Object> content;

    /**
     * Returns the live content list (strings and DOM elements), created empty when nothing was read.
     */
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }
}
