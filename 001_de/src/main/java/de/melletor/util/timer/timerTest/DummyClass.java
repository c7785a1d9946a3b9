/*
 * Listener that measures how far each timer callback drifts from its expected interval, timing
 * from the previous callback or, for the first one, from construction.
 */
package de.melletor.util.timer.timerTest;

import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;

public class DummyClass implements TimeEventListener {
	private int id;
	private long time;

	public DummyClass(int _id) {
		this.id = _id;
		time = System.currentTimeMillis();
	}

	public void timeEventOccured(TimeEvent e) {
		long timeN = System.currentTimeMillis();
		System.out.print(e.getIdentifier() + " Id(" + this.id
				+ ") got time Event after " + ((timeN - time) / 1000)
				+ " s, should be " + e.getIntervall() + " s  --> "
				+ " ");

		// Expected minus elapsed: with a 2 s interval and 2030 ms elapsed, diff is 2000 - 2030 =
		// -30, which prints as 30 ms too late and is flagged as over 20 ms.
		long diff = e.getIntervall() * 1000 - timeN + time;
		
		if (diff < 0) {
			System.out.print( (diff * -1) + " ms too late");
		} else if (diff > 0) {
			System.out.print(diff + " ms too early");
		} else {
			System.out.print(diff + " delay");
		}

		if(diff < 0){
			diff *= -1;
		}
		if (diff > 100) {
			System.out.println(" ---- delay longer 100 ms !!!!!!!!!!!!!!!!!!!!");
		} else if (diff > 20) {
			System.out.println(" ---- delay longer 20 ms !!!!");
		} else {
			System.out.println("");
		}

		time = timeN;
	}

}
