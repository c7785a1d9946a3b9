/*
 * A user action event for machine contexts, with the subject, user, source, action, priority and
 * optional info passed unchanged to UserActionEvent. It adds no fields of its own; persistence
 * runs through the DataInput constructor, getNewInstance and writeContent, all of which delegate
 * to the superclass, so the stored format is the superclass's. The class also publishes shared
 * string constants for other code.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.UserActionEvent;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;

public class UserMachineActionEvent
	extends UserActionEvent
	implements ZPersObjectInterface
	{
	public static final String VERSION = "";

	static final long serialVersionUID = -7220524412439960531L;
	
	public static final String LOT_ANNOUNCEMENT			= "LotAnnouncement";
	public static final String SPLIT_LOT_ANNOUNCEMENT	= "SplitLotAnnouncement";
	public static final String SHOW_RECIPE_DATA			= "ShowRecipeData";

	public static final String CROSS_CHECK_REQUEST		= "CrossCheckRequest";

	public static final String MAPS_STATE				= "MapsState";
	public static final String S_ACTION_ACTIVATION		= "Activation";
	
	public static final String MAN_MOVE_OUT				= "ManualMoveOut";

	public static final String STATE_MESSAGE            = "StatusMessage";
	
	public static final String RECIPE_DATA		   		= "RecipeData";
	
	public static final String INPUT_PORT		   		= "InputPort";
	
	public static final String NP_WAFER_TYPE	   		= "NPWaferType";
	
	public static final String SPLIT_LOT_ID            	= "SplitLotId";
	
	public static final String PROCESSGROUP_NAME      	= "ProcessGroupName";

	public static final String THICKNESS_1              = "Thickness1";
	public static final String THICKNESS_2              = "Thickness2";
	public static final String THICKNESS_3              = "Thickness3";
	public static final String THICKNESS_4              = "Thickness4";
	public static final String PROCESSING_MACHINE       = "ProcessingMachine";
	public static final String SIGNAL                   = "Signal";
	public static final String CANCEL                   = "Cancel";
	public static final String USER                     = "User";
	
	/**
	 * The K_ constants form a separate group; K_STATE_MESSAGE ("StateMessage") differs from
	 * STATE_MESSAGE ("StatusMessage"), so the two are not interchangeable.
	 */
	public static final String K_WAFER_TYPE				= "WaferType";
	public static final String K_STATE_MESSAGE			= "StateMessage";
	public static final String K_MODEL					= "Model";
	public static final String K_MODAL_WINDOW			= "ModalWindow";
	
	public UserMachineActionEvent( 
		String subject, 
		Object user, 
		ZModel source, 
		String action,
		int priority )
		{
		super( subject, user, source, action, priority );
		}
		
	public UserMachineActionEvent( 
		String subject, 
		Object user, 
		ZModel source, 
		String action,
		int priority,
		Hashtable info )
		{
		// The info Hashtable is handed to the superclass as it is.
		super( subject, user, source, action, priority, info );
		}
	
	
	public UserMachineActionEvent( DataInput stream )
		throws IOException
		{
		super( stream );
		}

	/**
	 * Serves as the factory for reading a persisted event back from a stream.
	 */
	public static ZPersObjectInterface getNewInstance( DataInput in )
		throws IOException
		{
		return new UserMachineActionEvent( in );
		}

	public void writeContent( DataOutput stream )
		throws IOException
		{
		// Writes only superclass content, which matches the DataInput constructor.
		super.writeContent( stream );
		}
	

	public void freeInstance()
		{
		}

	}
