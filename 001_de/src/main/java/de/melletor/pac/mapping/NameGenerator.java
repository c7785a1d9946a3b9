package de.melletor.pac.mapping;

/**
 * Returns the first name the checker accepts from the sequence New, New1, New2, and so on.
 */
public final class NameGenerator {

    private final NameValidChecker _nameValidChecker;

    /**
     * Constructor.
     * @param nameValidChecker - name checker:
     *        true: name can be used
     */
    public NameGenerator(NameValidChecker nameValidChecker) {
        _nameValidChecker = nameValidChecker;
    }

    /**
     * Generate a name for a new item (schema, schemaComponent, ...).
     * @return new name
     */
    public String getNewName() {
        int id = 0;

        // Never returns if the checker rejects every name.
        while (true) {
            String name = "New";
            // Id 0 gives plain "New", so numeric suffixes start at 1.
            if (id > 0) {
                name += id;
            }

            if (_nameValidChecker.isNameValid(name)) {
                return name;
            }

            ++id;
        }
    }

    public interface NameValidChecker {
        /**
         * @param name - name to verify.
         * @return true: name is okay
         */
        boolean isNameValid(String name);
    }
}
