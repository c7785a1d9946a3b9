package de.melletor.secs;

import de.melletor.zutil.parameters.Parameter;
import de.melletor.zutil.parameters.ParameterSet;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A SECSMessage is a default message that has a stream, and function<br>
 * The other members are a ParameterSet for the data (may be null) and a boolean for the W-suffix.<br>
 * The data depends on the stream and the message and is represented as ParameterSet.<br>
 * This has to be known directly for the specific stream and function number
 */
public abstract class SECSMessage {
	
	private SECSMessageFactory _factory;
	/**
	 * Keyed by exact value class, so subclasses and any unlisted type get no SECS type and print
	 * as null.
	 */
	private static final Map _java2SECS = new HashMap();
	
	static { // fill with types
		_java2SECS.put( String.class, "A");
		_java2SECS.put( Boolean.class, "Boolean");
		_java2SECS.put( Integer.class, "I2");
	}
	
	/**
	 * Constructor.
	 * @param factory the creating factory
	 */
	public SECSMessage( SECSMessageFactory factory) {
		_factory = factory;
	}
	
	/**
	 * get the factory this message was created with. If not given reply with this factory.
	 * @return the factory to use for replies 
	 */
	protected SECSMessageFactory getFactory() {
		return _factory;
	}
	
	/**
	 * get the stream the message is send to.
	 * @return a stream of the SECS standard
	 */
	public abstract int getStream();

	/**
	 * get the function of the message.
	 * @return a function of the SECS standard
	 */
	public abstract int getFunction();
	
	/**
	 * check if the message is a wait message.
	 * @return true if a wait answer is needed
	 */
	public abstract boolean isWait();
	
	/**
	 * get the data of the message. May be null without data.
	 * @return the data of the message.
	 */
	public abstract ParameterSet getData();

	/**
	 * display as SECS-Message string.
	 * @return as S1F13 W
	 */
	public String toString() {
		// Data is written after the header, nested as lists indented two spaces per level.
		StringWriter writer = new StringWriter();
		writer.write( "SECSMessage " + getClass().getName());
		writer.write( "\nS" + getStream() + "F" + getFunction() + " " + (isWait() ? "W" : ""));
		if ( getData() != null) {
			write( getData(), writer, "");
		}
		writer.write( "\n. * end of message");
		return writer.toString();
	}
	
	private void write( ParameterSet data, StringWriter writer, String offset) {
		int count = data.parameterSets().values().size();
		for ( Iterator it = data.parameterKeySet(); it.hasNext(); it.next()) {
			count++;
		}
		writer.write( "\n" + offset + "<L [" + count + "]\t* " + data.getName());
		String newOffset = offset+"  ";
		// Plain parameters of a set are written before its nested sets.
		for ( Iterator it = data.parameterKeySet(); it.hasNext(); ) {
			String name = (String) it.next();
			Parameter parameter = data.getParameter( name);
			writer.write( "\n" + newOffset + "<" + getParameterSECSType( parameter) + " " + getParameterSECSValue( parameter) + "> * " + parameter.getName());
		}
		for ( Iterator it = data.parameterSetKeySet(); it.hasNext(); ) {
			String name = (String) it.next();
			ParameterSet set = data.getParameterSet( name);
			write( set, writer, newOffset);
		}
		writer.write( "\n" + offset + "> * end of " + data.getName()); 
	}

	private String getParameterSECSValue(Parameter parameter) {
		if( parameter.getValue() != null){
			// Array elements are joined with no separator, and null elements are skipped.
			if ( parameter.getValue().getClass().isArray()){
				Object[] values = (Object[]) parameter.getValue();
				String result = "";
				for( int index = 0; index <  values.length; index++){
					if ( values[index] != null){
						result += values[index].toString();
					}
				}
				return result;
			}
			// Only String values are quoted; other values use toString. A null value prints as an
			// empty string.
			if( parameter.getValue() instanceof String){
				return "\"" + parameter.getValue() + "\"";
			}
			return parameter.getValue().toString();
		}
		return "";
	}

	private String getParameterSECSType(Parameter parameter) {
		if ( parameter.getValue() == null) {
			return null;
		}
		return (String) _java2SECS.get( parameter.getValue().getClass());
	}

}
