/*
 * Test-suite cleaner that ignores its JUnit 3 or JUnit 4 argument and calls cleanup on the
 * material manager it gets from the static ProcessAutomationController accessor.
 */
package de.melletor.pac;

import de.melletor.pac.material.MaterialManager;

import junit.framework.TestSuite;

import org.junit.runner.Description;

public class CleanupAppBaseMaterialManager implements ZTestSuiteCleaner
{
    @Override
    public void cleanup(TestSuite finishedSuite)
    {
        cleanupMaterialManager();
    }

    /**
     * A single protected hook sits behind both overloads, and subclasses can override it.
     */
    protected void cleanupMaterialManager()
    {
        MaterialManager materialManager = ProcessAutomationController.getProcessAutomationController().getMaterialManager();
        materialManager.cleanup();
    }

    @Override
    public void cleanup(Description description)
    {
        cleanupMaterialManager();
    }
}
