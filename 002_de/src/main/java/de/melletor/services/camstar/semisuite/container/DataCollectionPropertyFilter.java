package de.melletor.services.camstar.semisuite.container;

import de.melletor.zutil.container.PropertyCopyFilter;

/**
 * Filter properties for data collection requests.
 */
public class DataCollectionPropertyFilter implements PropertyCopyFilter {

	/**
	 * Constant names are used verbatim as property prefixes, so renaming one changes which
	 * properties are matched and produced.
	 */
	public enum CollectionType {
		DataCollection,
		DataCollectionContainer,
		DataCollectionEquipment,
		DataCollectionLot,
		DataCollectionTool
	}

	/**
	 * Evaluates to "DataCollection_".
	 */
	public static final String DATACOLLECTION_PARAMTER_PREFIX = getPrefix( CollectionType.DataCollection );

	private final boolean _storeOnMaterial;

	private final String _prefix;
	private String _customPrefix = "";
	private String _customPostfix = "";

	public DataCollectionPropertyFilter( boolean storeOnMaterial ) {
		this( CollectionType.DataCollection, storeOnMaterial );
	}

	public DataCollectionPropertyFilter( boolean storeOnMaterial, String prefix, String postfix ) {
		this( CollectionType.DataCollection, storeOnMaterial, prefix, postfix );
	}

	public DataCollectionPropertyFilter( CollectionType collectionType, boolean storeOnMaterial ) {
		this( collectionType, storeOnMaterial, "", "" );
	}

	public DataCollectionPropertyFilter( CollectionType collectionType, boolean storeOnMaterial, String prefix, String postfix ) {
		_prefix = getPrefix( collectionType );
		_storeOnMaterial = storeOnMaterial;
		// Null custom parts are not replaced with empty strings. String concatenation would then
		// insert the text "null" into target names.
		_customPrefix = prefix;
		_customPostfix = postfix;
	}

	/**
	 * For example, DataCollectionLot yields "DataCollectionLot_".
	 */
	public static String getPrefix( CollectionType collectionType ) {
		return collectionType.name() + "_";
	}

	public String getPrefix() {
		return _prefix;
	}

	/**
	 * Copy all properties when storing on material, otherwise only the fields starting with {@link #getPrefix()}.
	 */
	@Override
	public boolean copyProperty( String name ) {
		if( _storeOnMaterial ) {
			return true;
		}
		// The name must not be null. Without storing on material, only prefixed names are copied.
		// getPropertyTargetName depends on this, because it cuts off the prefix length without
		// checking.
		return name.startsWith( getPrefix() );
	}

	/**
	 * When storing on material, add {@link #getPrefix()} and the custom prefix and postfix to the name;
	 * otherwise remove {@link #getPrefix()} from the name.
	 */
	@Override
	public String getPropertyTargetName( String name, int index ) {
		if( _storeOnMaterial ) {
			// For example, prefix "DataCollection_", custom prefix "A", name "temp" and postfix
			// "B" give "DataCollection_AtempB". The index is ignored.
			return getPrefix() + _customPrefix + name + _customPostfix;
		}
		// For example, "DataCollection_temp" becomes "temp".
		return name.substring( getPrefix().length() );
	}

}
