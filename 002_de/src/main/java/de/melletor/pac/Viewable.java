package de.melletor.pac;

/**
 * Interface for objects with a description (info-text).
 */
public interface Viewable {
    /**
     * Returns the description of this object.
     * @return text
     */
    String getDescription();
}
