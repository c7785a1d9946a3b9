/*
 * Contract for looking up a Conversion by id and adding one, with addConversion declared to throw
 * DuplicateItemException.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.Conversion;
import de.melletor.util.exception.DuplicateItemException;

public interface ConversionProvider {
	public abstract Conversion getConversion(String conversionId);

	/* adding data */
	void addConversion(Conversion conversion) throws DuplicateItemException;
}
