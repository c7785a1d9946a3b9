/*
 * Names a domain object state. Equality and hashing use the name alone, so a state rebuilt by
 * getDOState equals INIT. The protected constructor lets subclasses define further states.
 */
package de.melletor.pac.domainobject;

public class DomainObjectState {

    /** Name of the state. */
    private final String _state;

    /** Initial state of a newly created deo. */
    public static final DomainObjectState INIT = new DomainObjectState("Init");

    protected DomainObjectState(String state) {
        _state = state;
    }

    @Override
    public final String toString() {
        return _state;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof DomainObjectState) {
            return ((DomainObjectState) obj).toString().equals(_state);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return _state.hashCode();
    }

}
