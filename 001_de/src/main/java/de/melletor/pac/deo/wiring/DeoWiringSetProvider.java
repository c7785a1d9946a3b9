package de.melletor.pac.deo.wiring;

import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.error.DeoConfigNotExistsException;

/**
 * This interface can be implemented by an external source from where the
 * DeoWiringSet can be loaded and saved.
 */
public interface DeoWiringSetProvider {
    /**
     * DeoConfigNotExistsException is declared separately so callers can tell a missing
     * configuration apart from other failures.
     */
    DeoWiringSet loadDeoWiringSet() throws DeoConfigNotExistsException, DeoConfigException;

    void saveDeoWiringSet(final DeoWiringSet deoWiringSet) throws DeoConfigException;
}
