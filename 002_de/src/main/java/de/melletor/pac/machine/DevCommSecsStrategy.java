package de.melletor.pac.machine;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.secs.DeviceAdapter;
import de.melletor.secs.EquipmentAdapter;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.events.EQConnectionListener;
import de.melletor.secs.events.EQProgramRequestedListener;
import de.melletor.secs.events.EQTerminalMessageListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;

import java.util.Date;
import java.util.TooManyListenersException;

/**
 * Contract for talking SECS to one piece of equipment. DevCommNullStrategy implements it with
 * no-ops, null adapters and empty lists.
 */
public interface DevCommSecsStrategy
{
	/**
	 * Returns whether the connection could be set up. No exception is declared for failure.
	 */
	public boolean initConnection();

	/**
	 * Both adapter getters may return null, as DevCommNullStrategy shows, so callers cannot rely
	 * on a value.
	 */
	public EquipmentAdapter getEquipmentAdapter();
	public DeviceAdapter getDeviceAdapter();
	public void addConnectionListener(EQConnectionListener l);
	public void addTerminalMessageListener(EQTerminalMessageListener l);
	/**
	 * TooManyListenersException lets an implementation refuse a further listener when it can keep
	 * only one.
	 */
	public void addProgramRequestedListener(EQProgramRequestedListener l)
		throws TooManyListenersException;
	/**
	 * Connecting and disconnecting declare no checked exception, unlike the recipe and processing
	 * operations.
	 */
	public void connectToEquipment();
	public void disconnectFromEquipment();
	public void deleteRecipe(ProcessJob pj) throws ServiceException;
	public void deleteInternalRecipes();

	/**
	 * Download the recipe.
	 * @param pj The process job to get the recipe from
	 * @param asAscii if true the recipe is transferred as ascii over the dev comm
	 */
	public void downloadRecipe(ProcessJob pj, boolean asAscii)
		throws ServiceException;
	/**
	 * Download the recipe.
	 * @param recipe The recipe tree node to get the recipe from
	 * @param recipeId The recipeId to be used for the download
	 * @param asAscii if true the recipe is transferred as ascii over the dev comm
	 */
	public void downloadRecipe(RecipeTreeNode recipe, String recipeId, boolean asAscii)
		throws ServiceException;
	public void uploadRecipe(RecipeTreeNode rtn, String recipeId, String path)
		throws ServiceException;
	public void selectRecipe(String recipeId) throws ServiceException;
	public void deleteMaterialEntry(ZSecsMsg msg) throws ServiceException;
	public void downloadEQConstants(ParameterValueSet pvs)
		throws ServiceException;
	public void downloadEQConstant(ParameterValue pv)
		throws ServiceException;
	public Date getEquipmentTime() throws ServiceException;
	public void setEquipmentTime(Date d) throws ServiceException;

	public String[] requestConstantNameList(int[] vidList)
		throws ServiceException;
	public String[] requestStatusVarNameList(int[] vidList)
		throws ServiceException;
	public void uploadStatusVars(ParameterValueSet pvs)
		throws ServiceException;
	public void uploadStatusVar(ParameterValue pv)
		throws ServiceException;
	public String[] uploadProcessProgramList() throws ServiceException;
	public void uploadEQConstants(ParameterValueSet pvs)
		throws ServiceException;
	public void uploadEQConstant(ParameterValue pv)
		throws ServiceException;
	public void requestOnline() throws ServiceException;
	public void requestOffline() throws ServiceException;
	public void setHeartBeatInterval(String vid, int seconds)
		throws ServiceException;

	public void startProcessing() throws ServiceException;
	public void stopProcessing() throws ServiceException;
	public void programLoadInquire(ProcessJob pj)
		throws ServiceException;
	public void pauseProcessing() throws ServiceException;
	public void resumeProcessing() throws ServiceException;
	public void abortProcessing() throws ServiceException;
	/**
	 * insertMachineId is passed on unchanged. DeviceCommunicationWrapper uses true unless its
	 * caller chooses otherwise.
	 */
	public void hostCommand(String command, String[] parNames, Object[] parValues, boolean insertMachineId)
		throws ServiceException;
	public void hostCommand(ZSecsMsg secsMessage)
		throws ServiceException;
	public void enhancedHostCommand(ZSecsMsg secsMessage)
		throws ServiceException;
	public void enhancedHostCommand(ZList<?> parameter)
		throws ServiceException;

	/**
	 * Neither testConnect variant declares a checked exception or returns a result.
	 */
	public void testConnect(int timesToTry);
	public void testConnect();
	public void sendAreYouThereRequest() throws ServiceException;
	public void sendTerminalMessage(byte terminalId, String message)
		throws ServiceException;
	/**
	 * Unlike sendTerminalMessage, this declares no checked exception.
	 */
	public void sendDriverMessage(String message);

	public void synchronizeWithEquipmentConsolidated(boolean deleteReports, boolean disableEvents)
			throws ServiceException;

	public void synchronizeWithEquipmentSeparated(boolean deleteReports, boolean disableEvents)
			throws ServiceException;

	public void disableAllEvents() throws ServiceException;
	public void deleteAllReports() throws ServiceException;
	public void defineAllReports() throws ServiceException;
	public void deleteAllReportLinks() throws ServiceException;
	public void linkAllEventReports() throws ServiceException;
	
	/**
	 * If set to true while linking the event reports, reports will be linked to events without reports.
	 *
	 * @param includeEventsWithoutReport true if events shall be linked to reports, too, for events without report.
	 */
	public void setLinkAllEventReportsIncludeEventsWithoutReport(boolean includeEventsWithoutReport);
	public void setEventsEnabled() throws ServiceException;
	
	/**
	 * One flag serves both directions: false is passed to disable all alarms.
	 */
	public void enableAllAlarms(boolean enable) throws ServiceException;
	
	/**
	 * Enable process spooling.
	 * If the machine does not support process data spooling, then nothing is to be done
	 */
	public void enableSpooling() throws ServiceException;

	/**
	 * Requests the value of a selected status variable.
	 * @param svid the id of the status variable to read
	 * @return the value of the status variable
	 */
	public Object requestSelectedStatus(int svid) throws ServiceException;

	
	/**
	 * Requests one spool data generically which are then returned as a int.
	 * @param requestCode the id to select which variable to read
	 * @return the data of the spooled thing
	 */
	public int requestSpoolDataReturnInt(int requestCode) throws ServiceException;
	
	/**
	 * Returns the equipmentItemHandler which has been created/customized for the selected Equipment
	 */	
	public EquipmentItemHandler getEquipmentItemHandler();

	
}
