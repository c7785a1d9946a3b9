/*
 * Copies values from a readable property container into a writable one, following each Mapping of
 * a MappingSet in list order. For every mapping with sources, processSources uses the first source
 * reference and can filter it by schema id and component id. It builds the source name by filling
 * "#" placeholders with the reference's indexes, reads a typed value, and picks an array element
 * when needed. It then applies the mapping's Conversion, if the ConversionProvider has one, and
 * writes the value under a target name wrapped in the configured prefix and postfix. Read errors,
 * store errors and out-of-range array indexes are logged and that mapping is skipped instead of
 * thrown.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.conversion.ConversionFactory;
import de.melletor.pac.mapping.conversion.ConvertablePropertyContainer;
import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.ReadablePropertyContainer;
import de.melletor.zutil.container.WriteablePropertyContainer;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MappingProcessor {
	
	/**
	 * Logger named after the runtime class, so subclasses log under their own name.
	 */
	private final Log _logger = LogFactory.getLog(getClass());
	
	private final SchemaProvider _schemaProvider;
	private final ConversionProvider _conversionProvider;
	private final MappingSet _mappingSet;
	
	/**
	 * Wrapped around every target name; the constructor turns null into "", so this is never null.
	 */
	private String _targetParameterPrefix = "";
	private String _targetParameterPostfix = "";
	
	/**
	 * When true, a source name is cut to the text after its last "@" before it is read.
	 */
	private boolean _removeSourceMappingParameterQualifierPrefix = false;
	/**
	 * Same as the source flag, but for target names built in getFinalTargetParameterName.
	 */
	private boolean _removeTargetMappingParameterQualifierPrefix = false;

	/**
	 * The manager serves as both schema and conversion provider; if the name lookup yields null,
	 * the main constructor throws IllegalArgumentException.
	 */
	public MappingProcessor(
			MappingManager mappingManager,
			String mappingSetName
		) {
		this(mappingManager, mappingManager, mappingManager.getMappingSet(mappingSetName), null, null);
	}
	
	public MappingProcessor(
			MappingManager mappingManager,
			MappingSet mappingSet
		) {
		this(mappingManager, mappingManager, mappingSet, null, null);
	}
	
	public MappingProcessor(
			MappingManager mappingManager,
			MappingSet mappingSet,
			String targetParameterPrefix,
			String targetParameterPostfix
			) {
		this(mappingManager, mappingManager, mappingSet, targetParameterPrefix, targetParameterPostfix);
	}
	
	public MappingProcessor(
			MappingManager mappingManager,
			String mappingSetName,
			String targetParameterPrefix,
			String targetParameterPostfix
		) {
		this(mappingManager, mappingManager, mappingManager.getMappingSet(mappingSetName), targetParameterPrefix, targetParameterPostfix);
	}
	
	public MappingProcessor(
			SchemaProvider schemaProvider,
			ConversionProvider conversionProvider,
			MappingSet mappingSet
		) {
		this(schemaProvider, conversionProvider, mappingSet, null, null);
	}
	
	/**
	 * All other constructors end here; the providers are stored unchecked and are first used when
	 * a mapping with sources is processed.
	 */
	public MappingProcessor(
			SchemaProvider schemaProvider,
			ConversionProvider conversionProvider,
			MappingSet mappingSet,
			String parameterPrefix,
			String parameterPostfix
		) {
		_schemaProvider = schemaProvider;
		_conversionProvider = conversionProvider;
		
		if (mappingSet == null) {
			throw new IllegalArgumentException("Missing mapping set!");
		}
		_mappingSet = mappingSet;

		// Mapping null to "" keeps the concatenation in getFinalTargetParameterName from writing
		// the text "null" into target names.
		_targetParameterPrefix = (parameterPrefix != null) ? parameterPrefix : "";
		_targetParameterPostfix = (parameterPostfix != null) ? parameterPostfix : "";
	}
	
	
	/**
	 * Passing null for both filters processes every mapping, whatever its source schema.
	 */
	public void processSourceTarget(ReadablePropertyContainer sourceContainer, WriteablePropertyContainer targetContainer) {
		processSourceTarget( null, null, sourceContainer, targetContainer );
	}
	
	/**
	 * A null schema or component id disables that filter, and mappings run in the order
	 * getMappings returns them; a mapping with an empty source list is only logged.
	 */
	public void processSourceTarget(String sourceSchema, String sourcsSchemaComponent, ReadablePropertyContainer sourceContainer, WriteablePropertyContainer targetContainer) {
		
		List<Mapping> mappings = _mappingSet.getMappings();
		
		for (Mapping mapping : mappings) {
			
			List<SchemaItemRef> sources = mapping.getSources();
			 
			if( sources.size() > 0 ) {
				processSources(sourceSchema, sourcsSchemaComponent, sourceContainer, targetContainer, mapping, sources);
			} else {
				_logger.info("No sources defined.");
			}
			
		}
	}

	
	/**
	 * Only the first source reference is used, and the schema filters are checked before the
	 * target item is looked up.
	 */
	private void processSources(String sourceSchema, String sourcsSchemaComponent, ReadablePropertyContainer sourceContainer, WriteablePropertyContainer targetContainer, Mapping mapping, List<SchemaItemRef> sources) {
		
		// TODO: Implement support of several source items 
		SchemaItemRef source = sources.get(0);
		SchemaItemRef target = mapping.getTarget();
	
		SchemaItem sourceSchemaItem = _schemaProvider.getSchemaItem(source);
		// Example: with sourceSchema "PAC" and a source schema id "X", the mapping returns here
		// and nothing is written.
		boolean correctSourceSchema = (sourceSchema == null || source.getSchemaId().equals(sourceSchema));
		if( !correctSourceSchema ) {
			return;
		}
		boolean correctSourceSchemaComponent = (sourcsSchemaComponent == null || source.getSchemaComponentId().equals(sourcsSchemaComponent));
		if( !correctSourceSchemaComponent ) {
			return;
		}
		
		SchemaItem targetSchemaItem = _schemaProvider.getSchemaItem(target);
		
		// Example: item name "x.#.y.#" with source indexes [3, 7] becomes "x.#3.y.#7".
		String parameterName = substituteIndezesToParameterName(sourceSchemaItem.getName(), source.getSourceIndexes() );
		Object sourceValue = getSourceParameter(sourceContainer, parameterName, sourceSchemaItem.getType());
		if (sourceValue != null) {	
			
			// Value is an Object[] == half an array type.
			// Use the last index of the source indexes to pick the element.
			if( sourceValue instanceof Object[] ) {
				
				try {
					// The last index selects the element; with indexes [2, 5] and an array read
					// for the name, element 5 is taken, while an empty index list keeps the whole
					// array.
					int lastIndex = source.getSourceIndexes().size() - 1;
					if( lastIndex >= 0 ) {
						sourceValue = ((Object[]) sourceValue)[source.getSourceIndexes().get(lastIndex)];
					}
				} catch( ArrayIndexOutOfBoundsException e ) {
					// An index past the array end writes nothing for this mapping and only logs
					// the error.
					_logger.error("ArrayIndexOutOfBoundsException on parsing value for parameter '" + parameterName + "': " + e.getMessage(), e);
					return;
				}
			} 
			
			// A null conversion means the value is stored as read; otherwise a new converter is
			// created for each mapping on each call.
			Conversion conversion = _conversionProvider.getConversion(mapping.getConversionId());
			if (conversion != null) {
				_logger.debug("Mapping with converter, name mapping from '" + source + "' -> '" + target + "'.");
				Converter converter = ConversionFactory.createConverter(conversion);
				@SuppressWarnings("unchecked")
				Object targetValue = converter.convert(sourceValue);
				storeParameter(targetContainer, getFinalTargetParameterName(targetSchemaItem), targetSchemaItem.getType(), targetValue);	
			} else {
				storeParameter(targetContainer, getFinalTargetParameterName(targetSchemaItem), targetSchemaItem.getType(), sourceValue);
			}
		} else {
			// A null source value is not an error; nothing is written and only a debug message is
			// logged.
			_logger.debug("Mapping parameter '" + source.getSchemaId() + "/" + source.getSchemaComponentId() + "/" + source.getSchemaItemId() + "' not found in source container.");
		}
	}
	
	private String getFinalTargetParameterName(SchemaItem targetSchemaItem) {
		String name = isRemoveTargetMappingParameterQualifierPrefix() ? removeFullQualifiedNamePrefix(targetSchemaItem.getName()) : targetSchemaItem.getName();
		return _targetParameterPrefix + name + _targetParameterPostfix;
	}

	/**
	 * Each "#" is followed, in order, by the next list entry. The list must hold at least as many
	 * entries as there are "#", or List.get throws; extra entries are ignored. An empty list
	 * returns the name unchanged even if it contains "#". Trace for "x.#.y.#" with [3, 7]: it
	 * appends "x." and "#3", then ".y." and "#7", and finds no text after the last "#".
	 */
	String substituteIndezesToParameterName( String parameterName, List<Integer> sourceIndezes ) {

		// Nothing to do?
		if( sourceIndezes.size() == 0 ) {
			return parameterName;
		}

		// Is there something to substitute?
		int index = parameterName.indexOf("#");
		if( index >= 0 ) {
			int listIndex = 0;
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(parameterName.substring(0, index));
			stringBuffer.append("#" + sourceIndezes.get(listIndex));
			
			while( index != -1 ) {
				
				int newIndex;
				newIndex = parameterName.indexOf("#", index + 1);
				if( newIndex >= 0) {
					
					listIndex++;
					stringBuffer.append(parameterName.substring(index +1, newIndex));
					stringBuffer.append("#" + sourceIndezes.get(listIndex));				
				} else {
					// Text after the last "#" is appended only when it is non-empty.
					if( index + 1 < parameterName.length()) {
						stringBuffer.append(parameterName.substring(index+1, parameterName.length()));
					}							
				}
										
				index = newIndex;
				
			}
			
			return stringBuffer.toString();		
		}
		
		// Return result
		return parameterName;
	}		
	
	
	
	/**
	 * Returns null on any exception from the typed read, so the caller treats a failed read like
	 * an absent parameter.
	 */
	private Object getSourceParameter(ReadablePropertyContainer sourceContainer, String sourceName, SchemaItemType sourceType) {
		
		sourceName = isRemoveSourceMappingParameterQualifierPrefix() ? removeFullQualifiedNamePrefix(sourceName) : sourceName;
		
		// Array types are recognised by the "_ARRAY" suffix of the enum name; their name is cut
		// before the index part so the whole array is read, and processSources picks the element.
		if(sourceType.toString().endsWith("_ARRAY")){
			sourceName = removeIndexHashFromSourceName(sourceName);
		}

		// The cast needs the container to also be a PropertyContainer; it sits outside the try, so
		// a mismatch is not caught here.
		ConvertablePropertyContainer conContainer = new ConvertablePropertyContainer((PropertyContainer)sourceContainer);
		try{
			return conContainer.getValueAs(sourceName,sourceType, sourceType);	
		}
		catch(Exception e){
			_logger.error("Getting source parameter "+sourceName+"["+sourceType+"] from container caused an error: "+ e.getMessage());
		}
		return null;
	}
	
	// Cuts the name before the separator preceding the first "#"
	String removeIndexHashFromSourceName(String input){
		
		int idx = input.indexOf("#");	
		if( idx >= 0) {
			// Drops the "#" and the one character before it, for example "a.b.#3", which has "#"
			// at position 4, gives "a.b".
			return input.substring(0,input.indexOf("#") - 1);
		}
		else
			return input;
	}

	/**
	 * Store failures are logged with their stack trace and swallowed, so one bad value does not
	 * stop the remaining mappings.
	 */
	private void storeParameter(WriteablePropertyContainer targetContainer, String targetName, SchemaItemType targetType, Object value) {
		ConvertablePropertyContainer conContainer = new ConvertablePropertyContainer((PropertyContainer) targetContainer);
		try{
			conContainer.setValueAs(targetName, value, targetType);	
		}
		catch(Exception e){
			_logger.error("Error on parsing value for target parameter '" + targetName + "': " + e.getMessage(), e);
		}
	}
	
	/**
	 * Keeps only the text after the last "@": "x@y@z" gives "z", and a name without "@" is
	 * returned unchanged.
	 */
	private String removeFullQualifiedNamePrefix(String name) {
		int qualifierIndex = name.lastIndexOf("@");
		if (qualifierIndex >= 0) {
			name = name.substring(qualifierIndex + 1);
		}
		return name;
	}

	/**
	 * Read on every name lookup, so a change through the setter affects the next
	 * processSourceTarget call.
	 */
	public boolean isRemoveSourceMappingParameterQualifierPrefix() {
		return _removeSourceMappingParameterQualifierPrefix;
	}

	public void setRemoveSourceMappingParameterQualifierPrefix(
			boolean removeSourceMappingParameterQualifierPrefix) {
		_removeSourceMappingParameterQualifierPrefix = removeSourceMappingParameterQualifierPrefix;
	}

	public boolean isRemoveTargetMappingParameterQualifierPrefix() {
		return _removeTargetMappingParameterQualifierPrefix;
	}

	public void setRemoveTargetMappingParameterQualifierPrefix(
			boolean removeTargetMappingParameterQualifierPrefix) {
		_removeTargetMappingParameterQualifierPrefix = removeTargetMappingParameterQualifierPrefix;
	}

}
