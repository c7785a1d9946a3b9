/*
 * Abstract base that adds nothing to Sh and is shared by most GUI model shadows.
 */
package de.melletor.opint.shadows;

public abstract class ShGuiModel extends Sh{
}
