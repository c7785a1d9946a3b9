package de.melletor.pac.property;

import de.melletor.zutil.container.PropertyCopyFilter;

/**
 * Transfers all properties whose names start with the prefix, removing the prefix from the target name.
 */
public class PropertyFilterSearchByParameterPrefix implements PropertyCopyFilter {
	
	private String _prefix;

	public PropertyFilterSearchByParameterPrefix(String prefix) {
		_prefix = prefix;
	}

	@Override
	public boolean copyProperty(String name) {
		// An empty prefix copies every property under its unchanged name.
		return name.startsWith(_prefix);
	}

	@Override
	public String getPropertyTargetName(String name, int cnt) {
		// With prefix "PJ.", the name "PJ.Temp" becomes "Temp".
		return name.substring(_prefix.length());
	}
}
