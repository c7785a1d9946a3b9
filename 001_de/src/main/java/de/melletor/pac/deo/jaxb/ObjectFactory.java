/*
 * JAXB registry from which the handler's serializer builds its context, naming every type the
 * configuration XML may contain. Each factory method returns a new, empty instance made with that
 * type's no-argument constructor.
 */
package de.melletor.pac.deo.jaxb;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoReferenceSequence;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.definition.DeoStaticClass;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public DeoReference createDeoReference() {
		return new DeoReference();
	}

    public DeoReferenceSequence createDeoReferenceSequence() {
		return new DeoReferenceSequence();
	}

    /**
     * Lets a single wiring be marshalled on its own under its adapter root.
     */
    public DeoWiringRootAdapter createDeoWiringRootAdapter() {
		return new DeoWiringRootAdapter();
	}

    public DeoWiring createDeoWiring() {
		return new DeoWiring();
	}
    
    public DeoWiringSet createDeoWiringSet() {
    	return new DeoWiringSet();
    }
    
    public BindingParameterDefinition createBindingParameterDefinition() {
    	return new BindingParameterDefinition();
    }
    
    public BindingParameter createBindingParameter() {
    	return new BindingParameter();
    }
    
    public DeoStaticClass createDeoStaticClass() {
    	return new DeoStaticClass();
    }
    
    /**
     * Despite its name, it produces a plain DeoScript.
     */
    public DeoScript createDeoGroovyScript() {
    	return new DeoScript();
    }
    
    public DeoDefinitionSet createDeoDefinitionSet() {
    	return new DeoDefinitionSet();
    }
    
    /**
     * Registers the handler itself, which is the root element of the configuration file and is
     * what load() unmarshals.
     */
    public DeoJaxbResourceHandler createDeoJaxbResourceHandler() {
    	return new DeoJaxbResourceHandler();
    }
}
