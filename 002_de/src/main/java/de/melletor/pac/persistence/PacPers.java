/*
 * Empty abstract subclass of ZPersSessionHelper, marked deprecated, adding no members.
 */
package de.melletor.pac.persistence;

import de.melletor.zpers.transaction.ZPersSessionHelper;

@Deprecated
public abstract class PacPers extends ZPersSessionHelper {
}
