/*
 * Subclasses produce the raw property and external names through the two abstract builders, and
 * getPropertyName and getExternalName call them and cut off a trailing ".#" before returning.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseMappingDao {
	/**
	 * Compiled once per instance by the initializer block below and shared by both getters.
	 */
	private Pattern _pattern;

	{
		// Because matches() must consume the whole input, this matches only when the name ends
		// with ".#"; a ".#" elsewhere leaves the name unchanged.
		String regex = ".*(\\.#)"; // the substring ".#"
		_pattern = Pattern.compile(regex);
	}

	protected String getPropertyName(SchemaComponent schemaComponent,
			SchemaItem schemaItem) {
		String propertyName = buildPropertyName(schemaComponent, schemaItem);
		int substringStartIndex = -1;
		Matcher matcher = _pattern.matcher(propertyName);
		if (matcher.matches()) {
			// With the single group, this is the index of the final ".#", e.g. "order.amount.#"
			// gives 12 and yields "order.amount".
			substringStartIndex = matcher.start(matcher.groupCount());
		}
		// Stays -1 when there was no match, so the name is returned as built.
		if (substringStartIndex >= 0) {
			// cut the substring...
			propertyName = propertyName.substring(0, substringStartIndex);
		}
		return propertyName;
	}

	protected String getExternalName(SchemaComponent schemaComponent,
			SchemaItem schemaItem) {
		String externalName = buildExternalName(schemaComponent, schemaItem);
		int substringStartIndex = -1;
		Matcher matcher = _pattern.matcher(externalName);
		if (matcher.matches()) {
			substringStartIndex = matcher.start(matcher.groupCount());
		}
		if (substringStartIndex >= 0) {
			// cut the substring...
			externalName = externalName.substring(0, substringStartIndex);
		}
		return externalName;
	}

	protected abstract String buildPropertyName(
			SchemaComponent schemaComponent, SchemaItem schemaItem);

	protected abstract String buildExternalName(
			SchemaComponent schemaComponent, SchemaItem schemaItem);
}
