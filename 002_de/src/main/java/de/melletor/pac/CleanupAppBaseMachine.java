/*
 * Test-suite cleaner that, given either a JUnit 3 TestSuite or a JUnit 4 Description, ignores the
 * argument, fetches all machines from the controller's machine manager and calls cleanup on each
 * one in enumeration order.
 */
package de.melletor.pac;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.machine.Machine;

import java.util.Enumeration;

import junit.framework.TestSuite;

import org.junit.runner.Description;

public class CleanupAppBaseMachine implements ZTestSuiteCleaner
{
    @Override
    public void cleanup(TestSuite finishedSuite)
    {
        cleanupMachines();
    }

    /**
     * Both overloads call this protected hook, so a subclass that overrides it changes cleanup for
     * both test styles.
     */
    protected void cleanupMachines()
    {
        ZList<Machine> allMachines =
                ProcessAutomationController.getProcessAutomationController().getMachineManager().getAllMachines();
        Enumeration<Machine> machineEnum = allMachines.elements();
        while (machineEnum.hasMoreElements())
        {
            Machine machine2Cleanup = machineEnum.nextElement();
            machine2Cleanup.cleanup();
        }
    }

    @Override
    public void cleanup(Description description)
    {
        cleanupMachines();
    }
}
