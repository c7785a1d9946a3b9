/*
 * JUnit run listener that records the controller's user count and startable count when each test
 * starts. When the test finishes it fails if the startable or user count differs, if any of
 * material types 0 to 4 still holds material, or if any process machine still has process jobs.
 * Both hooks read the same ProcessAutomationController instance, and testStarted must run before
 * testFinished so the baseline fields hold that test's values. The checks run in a fixed order and
 * stop at the first failure.
 */
package de.melletor.pac;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.material.MaterialManager;

import java.util.Enumeration;

import junit.framework.AssertionFailedError;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class PacTestCleanupVerifier extends RunListener {

    /**
     * Baseline user count, overwritten at every test start.
     */
    int _userCount=0;
    
    private int _numberOfStartablesBeforeTest;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void testStarted(Description description) throws Exception {
        ProcessAutomationController pac = ProcessAutomationController.getProcessAutomationController();
        _userCount = pac.getPacUserManager().getUserCount();
        _numberOfStartablesBeforeTest = pac.getStartables().size(); 
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void testFinished(Description description) throws Exception {
        performAdditionalChecks(description);
    }
    
    private void performAdditionalChecks(Description description) throws Exception {
        ProcessAutomationController pac= ProcessAutomationController.getProcessAutomationController();
        int numberOfStartablesAfterTest = pac.getStartables().size();
        if (_numberOfStartablesBeforeTest != numberOfStartablesAfterTest) {
            // A startable mismatch is raised as AssertionFailedError, while the later checks throw
            // plain Exception.
            throw new AssertionFailedError("FATAL: Test doesn't cleanup startable list. Number of startables before test: "+_numberOfStartablesBeforeTest+", after test: "+numberOfStartablesAfterTest+" Bad test: "+description.getTestClass());
        }
        
        MaterialManager materialManager= pac.getMaterialManager();
        // Only indices 0 to 4 are checked; a count above zero fails and names the type through
        // getMaterialTypeString.
        for (int index = 0; index<5; index++) {
            int materialCount= materialManager.getMaterialCount(index);
            if (materialCount > 0) {
                throw new Exception("FATAL: Test doesn't cleanup created material ("+materialManager.getMaterialTypeString(index)+"). Bad test: "+description.getTestClass());
            }
        }

        ZList<Machine> machines= ProcessAutomationController.getProcessAutomationController().getMachineManager().getAllMachines();
        for (Enumeration<Machine> machineEnum=machines.elements(); machineEnum.hasMoreElements();) {
            Machine machine =  machineEnum.nextElement();
            // Machines that are not ProcessMachine are skipped, since only those have a process
            // job count.
            if (machine instanceof ProcessMachine) {
                int processJobCount= ((ProcessMachine)machine).getProcessJobCount();
                if (processJobCount > 0) {
                    throw new Exception("FATAL: Test doesn't cleanup process jobs at the machine! Bad test: "+description.getTestClass());
                }
            }
        }

        int userCount= pac.getPacUserManager().getUserCount();
        // Any difference fails, whether the test added users or removed them.
        if (userCount != _userCount ) {
            throw new Exception("FATAL: Test failed, user count before test = "+_userCount+", user count after test = "+userCount+". Bad test: "+description.getTestClass());
        }

    }
}
