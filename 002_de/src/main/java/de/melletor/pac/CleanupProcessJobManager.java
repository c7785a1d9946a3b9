/*
 * Test-suite cleaner that, for both the JUnit 3 and the JUnit 4 callback, looks up the process job
 * manager through the static ProcessAutomationController accessor and calls its cleanup.
 */
package de.melletor.pac;

import de.melletor.pac.processing.ProcessJobManager;

import junit.framework.TestSuite;

import org.junit.runner.Description;

public class CleanupProcessJobManager implements ZTestSuiteCleaner
{
    @Override
    public void cleanup(TestSuite finishedSuite)
    {
        ProcessJobManager processJobManager = ProcessAutomationController.getProcessAutomationController().getProcessJobManager();
        processJobManager.cleanup();
    }

    @Override
    public void cleanup(Description description)
    {
        // This repeats the lookup from the TestSuite overload inline, so any change must be made
        // in both places.
        ProcessJobManager processJobManager = ProcessAutomationController.getProcessAutomationController().getProcessJobManager();
        processJobManager.cleanup();
    }
}
