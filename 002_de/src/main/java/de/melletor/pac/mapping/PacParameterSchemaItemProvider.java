/*
 * Turns parameter definitions into a flat list of SchemaItem entries, which are appended to a list
 * owned by the caller. Definitions are walked recursively. A sequence appends ".#" to the name and
 * recurses into its element definition. A set recurses into each member, extending the name with
 * the member's qualified name and the id with the member's position. A single definition becomes
 * one item typed from its default value's type code. Array-typed single definitions also get ".#",
 * the placeholder that MappingProcessor later fills with indexes, and type codes without a mapping
 * produce no item.
 */
package de.melletor.pac.mapping;

import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.parameter.DefinitionSequence;
import de.melletor.pac.parameter.DefinitionSet;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;

import java.util.List;

public class PacParameterSchemaItemProvider {
			
	
	
	/**
	 * Items are appended in definition order, one or more per definition depending on nesting.
	 */
	void addSchemaItemsForParameters(List<SchemaItem> schemaItems, ParameterSet parameterSet) {

		int parameterDefinitionCount = parameterSet.getParameterDefinitionCount();

		for (int pdIndex = 0; pdIndex < parameterDefinitionCount; pdIndex++) {

			addSchemaItemForParameterDefinition(schemaItems, parameterSet.getParameterDefinition(pdIndex));
		}
	}


  void addSchemaItemForParameterDefinition(List<SchemaItem> schemaItems, ParameterDefinition parameterDefinition) {

    // A SECS VID, when present, becomes the item id; otherwise the qualified name is used. The
    // name is always the qualified name.
    boolean isSecsParameter = (parameterDefinition.getSecsVID() != null);
    String uid;
    if (isSecsParameter) {
      uid = parameterDefinition.getSecsVID();
    } else {
      uid = parameterDefinition.nameQualifiedTo(null);
   }
    String name = parameterDefinition.nameQualifiedTo(null);
    String unit = parameterDefinition.getUnit();
  
    // Sequences or Set => Sub items
    if( parameterDefinition instanceof DefinitionSequence ) {
    	// Sequences pass the parent id on unchanged; only set members extend it.
    	addSchemaItemsForDefinitionSequence(schemaItems, (DefinitionSequence) parameterDefinition, name, uid);
    } else if( parameterDefinition instanceof DefinitionSet) {				
      addSchemaItemForDefinitionSet(schemaItems, name, uid, (DefinitionSet) parameterDefinition);			
    } else {
      // Single Parameter definition
      SchemaItemType schemaType = getSchemaType( parameterDefinition.getDefaultValue().getType() );
      if( isArrayType(schemaType) ) {
        // Example: a definition "p" of type INTEGER_ARRAY yields the item name "p.#".
        name += ".#";
      }
      addSchemaItem(schemaItems, uid, name, schemaType, unit);
    }  
  }


  private void addSchemaItemForDefinitionSet(List<SchemaItem> schemaItems, String name, String uid, DefinitionSet definitionSet) {
    
    ZKeyedList<ParameterDefinition> definitionList = definitionSet.getParameterDefinitionList();
    for(int i=0; i<definitionList.getElementCount(); i++ ) {
      // Example: uid "V1" and name "s" give member 2, named "m", the id "V1.2" and the name "s.m".
      String schemaItemId = uid + "." + i;
      ParameterDefinition element = definitionList.getElementAt(i);
      String schemaItemName = name + "."+element.nameQualifiedTo(null);
      if( element instanceof DefinitionSequence ) {
        addSchemaItemsForDefinitionSequence(schemaItems, (DefinitionSequence) element, schemaItemName, schemaItemId);
      } else if( element instanceof DefinitionSet ) {
        addSchemaItemForDefinitionSet( schemaItems, schemaItemName, schemaItemId,  (DefinitionSet) element );        
      } else {
        SchemaItemType schemaType = getSchemaType( element.getDefaultValue().getType() );
        if( isArrayType(schemaType) ) {
          schemaItemName += ".#";
        }
        String unit = element.getUnit();
        addSchemaItem(schemaItems, schemaItemId, schemaItemName, schemaType, unit);
      }      
    }
    
  }


	/**
	 * Example: sequence "seq" whose element is a set with members a and b yields the names
	 * "seq.#.a" and "seq.#.b" with ids uid + ".0" and uid + ".1"; nested sequences add one ".#"
	 * per level.
	 */
	void addSchemaItemsForDefinitionSequence(List<SchemaItem> schemaItems, DefinitionSequence parameterDefinition, String schemaItemName, String uid) {
	
		DefinitionSequence defSequence = parameterDefinition;

    schemaItemName = schemaItemName + ".#";
    ParameterDefinition elementDefinition = defSequence.getSequenceDefinition();
    
    if( elementDefinition instanceof DefinitionSequence ) {
      addSchemaItemsForDefinitionSequence(schemaItems, (DefinitionSequence) elementDefinition, schemaItemName, uid);
    } else if( elementDefinition instanceof DefinitionSet ) {
      addSchemaItemForDefinitionSet(schemaItems, schemaItemName, uid, (DefinitionSet) elementDefinition);          
    } else {    
      ParameterValue defaultValue = elementDefinition.getDefaultValue();
      SchemaItemType schemaType = getSchemaType(defaultValue.getType());
      String unit = elementDefinition.getUnit();
      addSchemaItem(schemaItems, uid, schemaItemName, schemaType, unit);
    }
	}


	void addSchemaItem(List<SchemaItem> schemaItems, String uid,
			String name, SchemaItemType schemaType, String unit) {
		// A null type, which getSchemaType returns for unmapped codes, skips the item silently.
		if( schemaType != null ) {		  
			SchemaItem schemaItem = null;			
			schemaItem = new SchemaItem( uid, name, schemaType, unit);
			schemaItems.add(schemaItem);
		}
	}
	
	/**
	 * Lists exactly the eight array types that getSchemaType can return; DATE has no array
	 * counterpart.
	 */
	private boolean isArrayType(SchemaItemType type) {
		if( 
				type == SchemaItemType.BYTE_ARRAY ||
				type == SchemaItemType.DOUBLE_ARRAY ||
				type == SchemaItemType.FLOAT_ARRAY ||
				type == SchemaItemType.INTEGER_ARRAY ||
				type == SchemaItemType.LONG_ARRAY ||
				type == SchemaItemType.SHORT_ARRAY ||
				type == SchemaItemType.STRING_ARRAY ||
				type == SchemaItemType.BOOLEAN_ARRAY 
		) {
			return true;
		}
		return false;
	}


	/**
	 * Maps ZModelTypes byte codes one to one onto SchemaItemType; any other code returns null,
	 * which addSchemaItem drops.
	 */
	SchemaItemType getSchemaType(byte type) {

		switch (type) {
		case ZModelTypes.zBoolean:
			return SchemaItemType.BOOLEAN;
			
		case ZModelTypes.zByte:
			return SchemaItemType.BYTE;
			
		case ZModelTypes.zDate:
			return SchemaItemType.DATE;
		
		case ZModelTypes.zDouble:
			return SchemaItemType.DOUBLE;
			
		case ZModelTypes.zFloat:
			return SchemaItemType.FLOAT;
			
		case ZModelTypes.zInteger:
			return SchemaItemType.INTEGER;
			
		case ZModelTypes.zLong:
			return SchemaItemType.LONG;
			
		case ZModelTypes.zShort:
			return SchemaItemType.SHORT;
			
		case ZModelTypes.zString:
			return SchemaItemType.STRING;
			
		case ZModelTypes.zByteArray:
			return SchemaItemType.BYTE_ARRAY;
			
		case ZModelTypes.zDoubleArray:
			return SchemaItemType.DOUBLE_ARRAY;
			
		case ZModelTypes.zFloatArray:
			return SchemaItemType.FLOAT_ARRAY;
			
		case ZModelTypes.zIntegerArray:
			return SchemaItemType.INTEGER_ARRAY;
			
		case ZModelTypes.zLongArray:
			return SchemaItemType.LONG_ARRAY;
			
		case ZModelTypes.zShortArray:
			return SchemaItemType.SHORT_ARRAY;
			
		case ZModelTypes.zStringArray:
			return SchemaItemType.STRING_ARRAY;
			
		case ZModelTypes.zBooleanArray:
			return SchemaItemType.BOOLEAN_ARRAY;
			
		default:
			return null;
		}
	}
	
	

}
