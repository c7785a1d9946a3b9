package de.melletor.util.scope.baseClient;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueList;

/**
 * Interface for working the Scope configuration and data to the
 * view
 * 
 * This interface gives the possibility to propagate the Tanges of the
 * config update to the ScopeView. The basic view shows the
 * common things, the view which implement this interface are
 * able to comile and show more complex things.
 *
 * Generall the rule is that the view objects changes as
 * configured by the changes of the ValueCompound which are handed over
 * 
 * @see ViewControl
 *
 */
public interface MainViewInterface {
	/**
	 * set the View Sontrol for this Scopeview.
	 * The ViewControl sets is taken thrue overrideks and
	 * parameters in the MainViewInterface  
	 * 
	 * @param vc the ViewControl to be set
	 */
	public void setViewControl(ViewControl vc);
	/**
	 * The method try to show a message on the view system.
	 * The way hoe this message will bee shown is system
	 * dependent. A simple solution is a JOPtionPane. The return 
	 * value is needed because there is a type which needs id.
	 * 
	 * @param title the title for the dialog box
	 * @param type YES_NO, OK_CANCEL as specified before 
	 * @param shortMessage the message to be shown bs normally one line
	 * @param longMessage the long message for the Dialog
	 * @return The function return true when the Dialog is closed with yes or ok.
	 *         with all other returns.
	 */
	public boolean showMessage(String title,int type,String shortMessage,String longMessage);
	/**
	 * The method is called when the viewControl is finished in his connection
	 * set up and the scope system is running. 
	 */
	public void viewControlReady(ViewControl vc);
	/**
	 * The method is called when the ViewControl is ready to shut down and
	 * wait for the output of all buffers 
	 */
	public void viewControlShutDown();
	/**
	 * Work the given XML content and show on the view.
	 * The content is the XML represetation of the full scope System
	 * as delivered fromthe complete SimpleAdapter over an 
	 * ScopeManager in XML form 
	 * 
	 * @param xml the XML change to be shown on the view
	 */
	public void workXMLDump(byte xml[]);
	/**
	 * Work the given Program Tree and show on the view.
	 * The view gets a separate part of the view to work with
	 * 
	 * @param pt the Program Tree with all progrma information to be shown
	 */
	public void workProgramTree(ValueCompound pt);
	/**
	 * work the given log and show on the view
	 * 
	 * @param log the history Log to be shown on the view
	 */
	public void workLog(ValueList log);
	/**
	 * work the given alarm tree and show on the view
	 *
	 * @param at the change Alarm Tree to be shown on the view
	 */
	public void workAlarmTree(ValueCompound at);
	/**
	 * work the given debugTree and show on the View
	 * 
	 * @param dt
	 */
	public void workDebugTree(ValueCompound dt);
	/**
	 * Work the given commandTree and show on the View
	 * The View work with the Scope Control. The commands are shown
	 * to be hand selected on the View
	 * 
	 * @param ct the change command Tree to be shown on the View
	 */
	public void workCommandTree(ValueCompound ct);
	/**
	 * Called before the View receives any Config to show.
	 * This method indicates the clearance of the previous values
	 * and the start for the given config to show
	 *
	 */
	public void startViewConfig();
	/**
	 * Called after the View received all Config to show.
	 * Indicates that all config optjects are present and
	 * that the View can be shown.
	 *
	 */
	public void endViewConfig();
	/**
	 * Set the main view to be connected to a server or offline
	 * 
	 * @param flag true when connected, false when offline
	 */
	public void setConnected(boolean flag);
	/**
	 * Display a message about the latest update on the View  
	 *  
	 *  @param time Time of the latest update in Millis from 01.01.1970
	 */
	public void setLastUpdate(long time);
	/** set the title */
	public void setTitle(String t);
}
