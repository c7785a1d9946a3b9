/*
 * Stands in for a SECS equipment link when no equipment is to be talked to: every method of
 * DevCommSecsStrategy is given an empty body or a fixed return value, and no state is kept between
 * calls. Callers can run their usual connect, recipe, processing and report calls against it in
 * any order without an exception, but they get null adapters, empty arrays and zero instead of
 * equipment data.
 */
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
 * An equipment communication strategy that does nothing.
 */
public class DevCommNullStrategy implements DevCommSecsStrategy {

	public void abortProcessing() throws ServiceException {
		
	}

	/**
	 * Listeners are not stored, so no connection events ever reach them; the other two add methods
	 * drop their listeners the same way.
	 */
	public void addConnectionListener(EQConnectionListener l) {
		
	}

	/**
	 * This body never throws the TooManyListenersException that the interface allows, so any
	 * number of registrations succeed.
	 */
	public void addProgramRequestedListener(EQProgramRequestedListener l)
			throws TooManyListenersException {
		
	}

	public void addTerminalMessageListener(EQTerminalMessageListener l) {
		
	}

	public void connectToEquipment() {
		
	}

	public void defineAllReports() {
		
	}

	public void deleteAllReportLinks() {
		
	}

	public void deleteAllReports() {
		
	}

	public void deleteInternalRecipes() {
		
	}

	public void deleteMaterialEntry(ZSecsMsg secsMsg) {
		
	}

	public void deleteRecipe(ProcessJob job) throws ServiceException {
		
	}

	public void disableAllEvents() {
		
	}

	public void disconnectFromEquipment() {
		
	}

	public void downloadEQConstant(ParameterValue value) throws ServiceException {
		
	}

	public void downloadEQConstants(ParameterValueSet pvs) throws ServiceException {
		
	}

	public void downloadRecipe(ProcessJob job, boolean asAscii) throws ServiceException {
		
	}

	public void downloadRecipe(RecipeTreeNode recipeTreeNode, String programId,
			boolean asAscii) throws ServiceException {
		
	}

	public void enableSpooling() {
		
	}

	public void enhancedHostCommand(ZSecsMsg secsMsg) throws ServiceException {
		
	}

	public void enhancedHostCommand(ZList<?> parameter) throws ServiceException {
		
	}

	/**
	 * All three adapter and handler getters return null, so a caller that dereferences their
	 * result needs a null check while this strategy is in use.
	 */
	public DeviceAdapter getDeviceAdapter() {
		return null;
	}

	public EquipmentAdapter getEquipmentAdapter() {
		return null;
	}

	public EquipmentItemHandler getEquipmentItemHandler() {
		return null;
	}

	/**
	 * Reports the host's current clock rather than any equipment time. setEquipmentTime ignores
	 * its argument, so a time that was set is not read back here.
	 */
	public Date getEquipmentTime() {
		return new Date();
	}

	public void hostCommand(String command, String[] parNames,
			Object[] parValues, boolean insertMachineId) throws ServiceException {
		
	}

	public void hostCommand(ZSecsMsg secsMsg) throws ServiceException {
		
	}

	/**
	 * Returns true, so connection setup appears to succeed although nothing is connected.
	 */
	public boolean initConnection() {
		return true;
	}

	public void linkAllEventReports() {
		
	}

	public void pauseProcessing() throws ServiceException {
		
	}

	public void programLoadInquire(ProcessJob job) {
		
	}

	/**
	 * Returns an empty array however many ids are passed. For example, three ids still give length
	 * 0, so looking up a name by its position in vidList would be out of range.
	 */
	public String[] requestConstantNameList(int[] vidList) {
		return new String[0];
	}

	public void requestOffline() {
		
	}

	public void requestOnline() {
		
	}

	/**
	 * Returns null for every svid.
	 */
	public Object requestSelectedStatus(int svid) {
		return null;
	}

	/**
	 * Every request code yields 0.
	 */
	public int requestSpoolDataReturnInt(int requestCode) {
		return 0;
	}

	public String[] requestStatusVarNameList(int[] vidList) {
		return new String[0];
	}

	public void resumeProcessing() throws ServiceException {
		
	}

	public void selectRecipe(String programId) throws ServiceException {
		
	}

	public void sendAreYouThereRequest() {
		
	}

	public void sendDriverMessage(String message) {
		
	}

	public void sendTerminalMessage(byte terminalId, String message) {
		
	}

	public void setEquipmentTime(Date d) {
		
	}

	public void setEventsEnabled() {
		
	}

	public void setHeartBeatInterval(String vid, int seconds) {
		
	}

	public void startProcessing() throws ServiceException {
		
	}

	public void stopProcessing() throws ServiceException {
		
	}

	public void synchronizeWithEquipmentConsolidated(boolean deleteReports, boolean disableEvents) {
		
	}

	public void synchronizeWithEquipmentSeparated(boolean deleteReports, boolean disableEvents) {

	}

	public void testConnect(int timesToTry) {
		
	}

	public void testConnect() {
		
	}

	public void uploadEQConstant(ParameterValue pv) throws ServiceException {
		
	}

	public void uploadEQConstants(ParameterValueSet pvs) throws ServiceException {
		
	}

	/**
	 * Returns an empty array rather than null, so a loop over the result simply does nothing.
	 */
	public String[] uploadProcessProgramList() {
		return new String[0];
	}

	public void uploadRecipe(RecipeTreeNode recipeTreeNode, String programId,
			String fileName) throws ServiceException {
		
	}

	public void uploadStatusVar(ParameterValue pv) throws ServiceException {

		
	}

	public void uploadStatusVars(ParameterValueSet pvs) throws ServiceException {


	}

	public void enableAllAlarms(boolean enable) throws ServiceException {
		
	}

	/**
	 * The flag is discarded, and linkAllEventReports does nothing either, so the setting has no
	 * effect.
	 */
	@Override
	public void setLinkAllEventReportsIncludeEventsWithoutReport(boolean includeEventsWithoutReport) {
		
	}	

}
