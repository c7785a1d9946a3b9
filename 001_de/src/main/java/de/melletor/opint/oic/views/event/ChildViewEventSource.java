/*
 * Lets objects register and unregister ChildViewListener instances.
 */
package de.melletor.opint.oic.views.event;

public interface ChildViewEventSource {

public void addChildViewListener(ChildViewListener l);

public void removeChildViewListener(ChildViewListener l);

}
