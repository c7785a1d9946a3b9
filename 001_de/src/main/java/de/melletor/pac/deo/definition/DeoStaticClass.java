/*
 * Wraps a ready Java class as a definition, so nothing is compiled or stored: the class is
 * returned as given, instances come from its no-argument constructor, and the version is fixed at
 * 1. reset only restarts the execution metrics, and validate succeeds when an instance can be
 * created.
 */
package de.melletor.pac.deo.definition;

import de.melletor.util.metrics.Metrics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="DeoDefinition")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoStaticClass", propOrder={"_deoClass"})

public class DeoStaticClass extends DeoDefinition {
	
	// Read from the deoClass attribute; the no-argument constructor leaves it null until then.
	@XmlAttribute(required=true, name="deoClass")
	Class<?> _deoClass;
	
	public DeoStaticClass() {
	}
	
	public DeoStaticClass(String id, Class<?> deoClass) {
		super(id);
		_deoClass = deoClass;
	}
	
	
	@Override
	public Class<?> getScriptClass() {
		return _deoClass;
	}

	@Override
	public void reset() {
		Metrics.createNumeric(new Long(0), "count", "pac.deo.execution."+getId());
		Metrics.createNumericWithMinMax(new Long(0), "timing", "pac.deo.execution."+getId());
	}

	@Override
	public Object getDeoObject() throws Exception {
		Class<?> deoClass = getScriptClass();
		Constructor<?> classConstr = deoClass.getDeclaredConstructor();
		return classConstr.newInstance();
	}

	@Override
	protected Object getFieldParameter(Object deoObject, Field field) throws Exception {
		// Fields are read reflectively, with access opened first so package-private and private
		// fields can be read too.
		if(!field.isAccessible()) { // Make field acessible packaget privat 
			field.setAccessible(true);
		}
		return field.get(deoObject);
	}
	
	public String getIcon() {
		return "images/eclipse/16x16/classf_obj.gif";
	}

	@Override
	public void validate() throws Exception {
		getDeoObject();
	}

	@Override
	public String getVersion() {
		return "1"; // no version supported for static classes
	}
	
	
}
