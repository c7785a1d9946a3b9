/*
 * Mutable holder for the identifier and the interval in seconds that Timer copies from a
 * registration into each event it fires.
 */
package de.melletor.util.timer;

public class TimeEventImpl implements TimeEvent {
	private String identifier;
	private int intervall;
	
	public void setIdentifier(String _identifier) {
		identifier = _identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getIntervall() {
		return intervall;
	}

	public void setIntervall(int _intervall) {
		intervall = _intervall;
	}
}
