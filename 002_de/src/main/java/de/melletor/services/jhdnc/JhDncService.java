/*
 * Declares the operations of a DNC service: reading controller state, execution point, program
 * status, errors, data entries and software versions, transferring and observing files,
 * subscribing to variables, and selecting, starting, stopping and tuning programs. Every method
 * except hasSubscription and isAvailable declares ServiceException, so those two are the only ones
 * a caller can use without handling it.
 */
package de.melletor.services.jhdnc;

import de.melletor.jhdnc.DNC_ACCESS_MODE;
import de.melletor.jhdnc.DNC_EXEC_MODE;
import de.melletor.jhdnc.DNC_FILE_OBSERVE;
import de.melletor.jhdnc.DNC_STATE;
import de.melletor.jhdnc.DNC_STS_PROGRAM;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jhdnc.objects.JhDataEntry;
import de.melletor.services.jhdnc.objects.JhError;
import de.melletor.services.jhdnc.objects.JhExecutionPoint;
import de.melletor.services.jhdnc.objects.JhOverrideInfo;
import de.melletor.services.jhdnc.objects.JhSoftwareVersion;

import java.util.List;

public interface JhDncService {

    DNC_STATE getState() throws ServiceException;
    JhExecutionPoint getExecutionPoint() throws ServiceException;
    DNC_STS_PROGRAM getProgramStatus() throws ServiceException;

    /**
     * Both paths are plain Strings, remote first and local second, so swapped arguments still
     * compile.
     */
    void receiveFile(String remotePath, String localPath) throws ServiceException;

    /**
     * getFirstError and getNextError each return a single JhError, while getAllErrors returns a
     * list. getErrorDescription takes the group as a plain int, whereas JhError holds its group as
     * an enum.
     */
    JhError getFirstError() throws ServiceException;
    JhError getNextError() throws ServiceException;
    List<JhError> getAllErrors() throws ServiceException;
    String getErrorDescription(int errorGroup, int errorNumber) throws ServiceException;

    void observeFileChange(String fileName, DNC_FILE_OBSERVE mode) throws ServiceException;

    DNC_EXEC_MODE getExecutionMode() throws ServiceException;
    JhOverrideInfo getOverrideInfo() throws ServiceException;
    String getSik() throws ServiceException;
    List<JhSoftwareVersion> getVersionNcSoftware() throws ServiceException;
    /**
     * The second argument has the same String type that getSik returns.
     */
    void setAccessMode(DNC_ACCESS_MODE accessMode, String sik) throws ServiceException;
    JhDataEntry getDataEntry(String path) throws ServiceException;

    /**
     * subscribe and subscribe2 take the same parameters and both return an int, while
     * hasSubscription takes only the variable name and no alias.
     */
    int subscribe(String variableName, String aliasName) throws ServiceException;

    int subscribe2(String variableName, String aliasName) throws ServiceException;
    boolean hasSubscription(String variableName);
    boolean isAvailable();

    /**
     * blockNumber is a boxed Integer, so callers may pass null. startProgram, by contrast, takes
     * no channel and an untyped Object timeout.
     */
    void selectProgram(int channel, String programName, Integer blockNumber) throws ServiceException;
    void stopProgram(int channel, boolean softStop) throws ServiceException;
    void cancelProgram(int channel) throws ServiceException;
    void startProgram(String programName, Object timeout) throws ServiceException;
    void setExecutionMode(DNC_EXEC_MODE mode) throws ServiceException;
    /**
     * Each of the three override setters takes one int, and JhOverrideInfo from getOverrideInfo
     * carries the matching feed, speed and rapid values.
     */
    void setOverrideFeed(int override) throws ServiceException;
    void setOverrideRapid(int override) throws ServiceException;
    void setOverrideSpeed(int override) throws ServiceException;
}
