package de.melletor.secs;

import de.melletor.secs.events.EQProgramReceivedListener;
import de.melletor.secs.events.EQProgramRequestedListener;

import java.util.TooManyListenersException;

/**
* A program / recipe in an equipment is managed with an EquipmentProgram.
* An equipment knows usually several {@link #getProgramId() programs with unique identifiers}.
 * Normally it is okay to set the recipe  {@link #setBlob(byte[]) contents} and to {@link #download()}. 
 * See also {@link DeviceAdapter#programLoadInquire(String) inquire}.
*/

public interface EquipmentProgram {

	/**
	   * Adds a listener to the object. The listener is informed when the program contents are received.
	  */
	  public void addProgramReceivedListener(EQProgramReceivedListener programReceivedListener);


	  /**
	   * Adds a listener to the object. The listener is informed when the program contents are requested
	   * by the equipment.
	  */
	  public void addProgramRequestedListener(EQProgramRequestedListener programRequestedListener) throws TooManyListenersException;
	 
	  /**
	   * Deletes the program.
	   *
	  * @see #delete(boolean)
	  * @see DeviceAdapter#removeEquipmentProgram(EquipmentProgram)
	 */
  	public int delete();
	
	  /**
	  * Deletes the program.
	  * @see DeviceAdapter#removeEquipmentProgram(EquipmentProgram)
	 */
  	public int delete(boolean preDelete);
	
	  /**
	   * Sends the program to the equipment.
	   *
	   * @return See SECS-Driver Interface Specification ( SEND)
	 */
  	public int download();


	  /**
	  * Returns the blob of the program.
	  */
	  public byte[] getBlob();


	  /**
	   * Returns the downloadasascii flag for the program.
	   *
	   * If true this program will be downloaded as ascii-blob, otherwise as binary data to the equipment.
	 */
	  public boolean getDownloadAsAscii();


	  /**
	   * Returns the program id.
	   *
	   * @return The unique id of the Equipment program.
	 */
  	public String getProgramId();

	  /**
	   * Returns whether the program is formatted.
	 */
  	public boolean isFormatted();


	  /**
	   * Removes the registered listener.
	 */
	  public void removeProgramReceivedListener(EQProgramReceivedListener programReceivedListener);


	  /**
	   * Removes the registered listener.
	 */
	  public void removeProgramRequestedListener(EQProgramRequestedListener programRequestedListener);


	  /**
	   * Selects the program in the equipment.
	 */
	  public int select();

	  /**
	   * Sets the blob of this equipment program.
	   *
	   * @param newBlob The new blob.
	 */
	  public void setBlob(byte[] newBlob);

	  /**
	   * Transfers the program from the equipment.
	 *
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	 public int upload();

}
