package de.melletor.secs;

import de.melletor.util.PropertyHelper;
import de.melletor.zutil.parameters.ParameterFactory;
import de.melletor.zutil.parameters.ParameterSet;

import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * Creates SECSMessage instances based on their class. For each instance it will look for a subclass within the same package so
 * one can specify a generic behaviour for a message and individual data for single model factories.
 */
public class SECSMessageFactory {

	private final String _package;
	private final String _vendor;
	private final String _softwareRevision;
	private final String _toolType;
	
	/**
	 * Settings are read from the properties once per factory. getInstance builds a new factory,
	 * and with it a fresh read, on every call.
	 */
	protected SECSMessageFactory() {
		Properties properties = PropertyHelper.getProperties(); 
		_package = properties.getProperty( "de.melletor.secs.factory.pacakge");
		_vendor = properties.getProperty( "de.melletor.secs.factory.vendor");
		_softwareRevision = properties.getProperty( "de.melletor.secs.factory.softwareRevision");
		_toolType = properties.getProperty( "de.melletor.secs.factory.toolType");
	}
	
	/**
	 * get the parameterfactory to create ParameterSets. 
	 * @return the parameterfactory to create ParameterSets.
	 */
	public ParameterFactory getParameterFactory() {
		return ParameterFactory.getInstance();
	}
	
	public static SECSMessageFactory getInstance() {
		return new SECSMessageFactory();
	}

	/**
	 * get the vendor.
	 * @return the vendor 
	 */
	public String getVendor() {
		return _vendor;
	}
	
	/**
	 * get the softwareRevision.
	 * @return the softwareRevision 
	 */
	public String getSoftwareRevision() {
		return _softwareRevision;
	}
	
	/**
	 * get the toolType.
	 * @return the toolType 
	 */
	public String getToolType() {
		return _toolType;
	}
	
	/**
	 * get the default package. If null, the package of the requested message class is used.
	 * @return the package
	 */
	public String getPackage() {
		return _package;
	}

	public SECSMessage createMessage( Class messageClass) throws MessageInstanziationFailedException {
		Class instanceClass;
		try {
			instanceClass = getInstanceClass( messageClass);
		} catch ( NoMessageClassFoundException exception) {
			throw new MessageInstanziationFailedException( "can not instanciate message of type '" + messageClass + "'", exception);
		}
		Object message;
		try {
			// instantiate message with its factory constructor
			Constructor constructor = instanceClass.getConstructor( new Class[]{ SECSMessageFactory.class});
			message = constructor.newInstance( new Object[]{ this});
		} catch ( Exception exception) {
			throw new MessageInstanziationFailedException( "can not instanciate message of type '" + instanceClass + "'", exception);
		}
		return ( SECSMessage) message;
	}
	
	private Class getInstanceClass( Class messageClass) throws NoMessageClassFoundException {
		String[] names = new String[5];
		// Lookup tries the most specific name first. With package p, vendor V, tool type T,
		// revision R and message Foo, it tries p.V.T.R.Foo, p.V.T.Foo, p.V.Foo and then p.Foo. An
		// unset vendor, tool type or revision appears as the text null in the name.
		names[0] = getPackage() != null ? getPackage() : messageClass.getPackage().getName();
		names[1] = getVendor();
		names[2] = getToolType();
		names[3] = getSoftwareRevision();
		String[] messageName = messageClass.getName().split( "[.]");
		names[4] = messageName[ messageName.length - 1];
		Class result = null;
		// for position for search-string. From complete to plain
		for ( int level=3; level>=0; level--) {
			String name = "";
			// append package, vendor, toolType, softwareRevision while index <= level
			for ( int index=0; index<=level; index++) {
				name += names[index] + ".";
			}
			// append plain name
			name += names[4];
			try {
				// The first class that loads wins.
				result = Class.forName( name);
			} catch ( ClassNotFoundException exception) {
				result = null;
				continue;
			}
			break;
		}
		if ( result == null) {
			throw new NoMessageClassFoundException( "could not find a class for '" + messageClass + "'");
		}
		
		return result;
	}
	
	
	
	/**
	 * parse the data from sec. Default format: size, P1, P2, P3, ..., Pn
	 * @param value single value from sec
	 * @return the Parameterset.
	 * @throws IllegalArgumentException if the value is null or empty
	 */
	public ParameterSet parseZNTstructure( String value) {
		if ( value == null || value.length() == 0) {
			throw new IllegalArgumentException( "value must have a content");
		}
		ParameterSet result = getParameterFactory().newParameterSet( "content");
		// Example: "2,\"ab\",5" gives Parameter_1 = "ab" and Parameter_2 = Integer 5.
		String[] values = value.split( ",");
		try {
			int count = Integer.parseInt( values[0]);
			for ( int index = 1; index <= count; index++) {
				// Empty entries are skipped, but the numbering still follows the position, so gaps
				// in Parameter_n are possible.
				if( values[index]!= null && values [index].length() > 0){
					// Only quoted word characters become strings. Anything else is parsed as an
					// int.
					if ( values[index].matches("\"\\w+\"" )){
						result.addParameter(
							getParameterFactory().newParameter( "Parameter_" + index, values[index].substring( 1, values[index].length() -1) ));
					}else {
						result.addParameter(
								getParameterFactory().newParameter( "Parameter_" + index, new Integer(Integer.parseInt( values[index]) ))); 
					}
				}
			}
		} catch ( Exception exception) {
			// A bad count, a non-number or a count larger than the entries stops parsing. The set
			// keeps what was added before the failure.
			System.err.println( exception);
		}
		return result;
	}
	
	
	
	
}
