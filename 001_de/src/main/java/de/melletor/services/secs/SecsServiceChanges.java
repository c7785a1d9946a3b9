/*
 * Declares one method with no arguments and no other members; nothing here implements it.
 */
package de.melletor.services.secs;

public interface SecsServiceChanges
{
    void secs_service_change_2014_0001_RenamedPropertiesAndClassesForCreationOfSecsDataItems();
}
