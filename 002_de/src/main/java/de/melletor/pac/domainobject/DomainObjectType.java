/*
 * Names a domain object type. Equality and hashing use the name alone, so separately built
 * instances with the same string are interchangeable.
 */
package de.melletor.pac.domainobject;

public class DomainObjectType {

    private final String _type;

    public DomainObjectType(String type) {
        _type = type;
    }

    @Override
    public final String toString() {
        return _type;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof DomainObjectType) {
            return ((DomainObjectType) obj).toString().equals(_type);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return _type.hashCode();
    }

}
