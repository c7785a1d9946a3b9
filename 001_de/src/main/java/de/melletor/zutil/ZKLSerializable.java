/*
 * Declares conversion of an object to and from a ZKeyedList, given an extension string.
 */
package de.melletor.zutil;

import de.melletor.ZTypes.ZKeyedList;

public interface ZKLSerializable {

    public abstract ZKeyedList toZKeyedList(String extension);

    public abstract void fromZKeyedList(ZKeyedList collection, String extension);
}
