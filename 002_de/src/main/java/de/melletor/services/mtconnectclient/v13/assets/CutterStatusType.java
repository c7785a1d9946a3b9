/*
 * Wraps the Status values of a cutter in Assets 1.3, with each Status element's text mapped to a
 * CutterStatusValueType.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CutterStatusType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = { "status" })
public class CutterStatusType {

	@XmlElement(name = "Status", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", required = true)
	@XmlSchemaType(name = "string")
	protected List<CutterStatusValueType> status;

	// Creates the list on first call and returns it live; as there is no setter, callers add
	// statuses to this list directly.
	public List<CutterStatusValueType> getStatus() {
		if (status == null) {
			status = new ArrayList<CutterStatusValueType>();
		}
		return this.status;
	}

}
