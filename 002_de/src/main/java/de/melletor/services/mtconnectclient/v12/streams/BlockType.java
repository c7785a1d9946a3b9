package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java
 * class for BlockType complex type.
 * <p>The following schema
 * fragment specifies the expected content contained within this
 * class.
 * <pre>
&lt;complexType name="BlockType"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.2}EventType"&gt;
 * 		&lt;/extension&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
public class BlockType
    extends EventType
{


}
