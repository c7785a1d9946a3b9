package de.melletor.pac;

/** common marker interface for all factories used in the Plant Automation Controller
 */

public interface PacFactory {
}
