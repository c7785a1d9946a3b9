/*
 * Manager for ZCon that persists through the ZPers interface and always reports itself inactive;
 * its event notification and timer hooks do nothing, and it returns no date updater. Its
 * serialized form is the Manager content followed by one byte, which is written as 0 and skipped
 * on reading.
 */
package de.melletor.pac.zcon;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.manager.Manager;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Date;
import java.util.Observable;

public class ZConManager extends Manager implements ZPersObjectInterface
{
	static final long serialVersionUID = 1256724485533413210L;	

	public ZConManager(ProcessAutomationController pac, String ident) 
	{
		super(pac, ident);
	}
	public ZConManager(DataInput dataInput) throws IOException {
	    super(dataInput);
	    // Consumes the byte written by writeContent; reading and writing must stay in step, or
	    // every later field in the stream shifts.
	    dataInput.readByte();
    }
	
	public static ZPersObjectInterface getNewInstance(DataInput input)throws IOException
    {
	    // Builds an instance from a persisted stream through the reading constructor.
	    return new ZConManager(input);
    }
	
	public void writeContent(DataOutput output)throws IOException
    {
	    super.writeContent(output);
	    output.writeByte(0);
    }	

	public ProcessAutomationController getPac()
	{
		// The owner is cast, so an owner that is not a ProcessAutomationController throws
		// ClassCastException.
		return (ProcessAutomationController)getOwner();
	}

	protected void initializePacStateUpdaterTimer()
	{
	    //just dummy
	}

	public boolean isActivated()
	{
	    return false;
	}
	
	public DateUpdater getDateUpdater(){
        return null;
    }

    class DateUpdater extends Observable{
		private long _lastEventDate;
		protected long getLastEventDate() {
			return _lastEventDate;
		}

		protected void setLastEventDate(long lastEventDate) {
			// setChanged must come before notifyObservers, or no observer is notified; observers
			// receive the timestamp as a Date string.
			setChanged();
			this._lastEventDate = lastEventDate;
			notifyObservers(new Date(new Long(lastEventDate).longValue()).toString());
		}
	}

	public void notifyEventOccured(ZConEvent event) {
	    //dummy
    }
	public static String getZConEquipmentId() {
		// A missing "ZCon.EqId" property gives "0"; ZConEvent uses this value as its default
		// equipment.
		return PropertyHelper.getProperty("ZCon.EqId", "0");
	}
}
