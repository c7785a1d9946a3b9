/*
 * Declares six callbacks for the server's automatic-events dispatch interface, which com4j matches
 * to incoming events by the DISPID on each method. Every body throws
 * UnsupportedOperationException, so a subclass overrides only the callbacks it wants to handle.
 */
package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

import de.melletor.jhdnc.DNC_EVT_PROGRAM;
import de.melletor.jhdnc.DNC_EXEC_MODE;
import de.melletor.jhdnc.DNC_MODE;
import de.melletor.jhdnc.IJHToolId;

import java.util.Date;

/**
 * This Dispatch-Events interface allows consumers to register for server side
 * callbacks as they are done with the com4j Event API.
 */
@IID("{976C0711-57F4-40FB-9F60-8EE822E71289}")
public abstract class _DJHAutomaticEvents {
	/**
	 * The DISPID annotation, not the method name, ties each callback to its dispatch event.
	 */
	@DISPID(1)
	public void onProgramStatusChanged(DNC_EVT_PROGRAM programEvent) {
		throw new UnsupportedOperationException();
	}

	@DISPID(2)
	public void onDncModeChanged(DNC_MODE newDncMode) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The numeric value arrives as an untyped Object, so a handler must check its runtime type
	 * before using it.
	 */
	@DISPID(3)
	public void onExecutionMessage(
			int lChannel,
			Object varNumericValue,
			String bstrValue) {
		throw new UnsupportedOperationException();
	}

	@DISPID(4)
	public void onProgramChanged(int lChannel, Date dTimeStamp,
			String bstrNewProgram) {
		throw new UnsupportedOperationException();
	}

	@DISPID(5)
	public void onToolChanged(int lChannel, IJHToolId pidToolOut,
			IJHToolId pidToolIn, Date dTimeStamp) {
		throw new UnsupportedOperationException();
	}

	@DISPID(6)
	public void onExecutionModeChanged(int lChannel,
			DNC_EXEC_MODE executionMode) {
		throw new UnsupportedOperationException();
	}

}
