package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class TimerEvent extends Event implements Serializable, ZPersObjectInterface {
	static final long serialVersionUID = -6977756424470963628L;

	public static final String VERSION = "";

	private ZPersObjectReference target;

	private long time;

	/**
	 * Constructs event
	 * 
	 * 
	 * @param name
	 *            The event name.
	 * @param command
	 *            The event message.
	 * @param source
	 *            The event source.
	 * @param target
	 *            The event target.
	 * @param time
	 *            The event time.
	 */
	public TimerEvent(String name, String command, ZModel source, ZModel target,
			long time) {
		super(name, command, source, Event.TIMER_EVENT);
		this.target = getNewReference(target);
		this.time = time;
	}

	/**
	 * Constructs timer event.
	 * 
	 * 
	 * @param in
	 *            the input to read the event from.
	 * @throws IOException
	 */
	public TimerEvent(DataInput in) throws IOException {
		super(in);
		// The read order must match writeContent: superclass content, then the flag, then the
		// reference when the flag is true, then the time.
		if (in.readBoolean() == true)
			target = getReferenceFromDB(in);
		else
			target = null;
		time = in.readLong();
	}

	/**
	 * Factory that rebuilds an event from the stream layout written by writeContent.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new TimerEvent(in);
	}

	/**
	 * Writes this object's content, including the target reference and the time.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// A null target is written as a false flag alone, so the reader knows no reference
		// follows.
		if (target == null)
			out.writeBoolean(false);
		else {
			out.writeBoolean(true);
			target.writeContent(out);
		}
		out.writeLong(time);
	}

	public void freeInstance() {
		;
	}

	public void setTimer(int interval, ZModel target) {

	}

	/**
	 * Changing the observed model. Sets the new model and initiates the
	 * reference setup.
	 * 
	 * @param target
	 */
	public synchronized void setTarget(ZModel target) {
		this.lockModel();
		// The content of the existing reference is replaced while the model lock is held, rather
		// than the reference being swapped.
		setReferenceContent(this.target, target);
		this.unlockModel();
	}

	/**
	 * returns the content stored in persistence
	 * 
	 * @return the target model
	 */
	public ZModel getTarget() {
		return getReferenceContent(target);
	}

}
