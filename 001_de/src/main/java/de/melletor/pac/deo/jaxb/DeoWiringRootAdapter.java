/*
 * Wraps a single wiring in its own XML root element so it can be marshalled and unmarshalled apart
 * from a wiring set. The no-argument constructor starts with an empty wiring, which JAXB or the
 * setter can replace.
 */
package de.melletor.pac.deo.jaxb;

import de.melletor.pac.deo.wiring.DeoWiring;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="DeoWiringRootAdapter")
@XmlType(name="DeoWiringRootAdapter",propOrder={"_deoWiring"})
public class DeoWiringRootAdapter {

	@XmlElement(required=true, name="deoWiring")
	private DeoWiring _deoWiring;
	
	public DeoWiringRootAdapter () {
		_deoWiring = new DeoWiring();
	}
	
	public DeoWiring getDeoWiring() {
		return _deoWiring;
	}
	
	public void setDeoWiring(DeoWiring deoWiring) {
		_deoWiring = deoWiring;
	}
}
