/*
 * Load driver that registers itself on a shared Timer at a one-second interval and, on each tick,
 * adds or removes batches of DummyClass listeners according to a step counter. The listener
 * indices are split into five buckets of size/5. Ticks 0 to 4 add buckets, ticks 5 to 7, 12 and 13
 * remove them, and tick 20 removes listener 1 and restarts the cycle. Each tick also reports
 * whether listener 1 is registered.
 */
package de.melletor.util.timer.timerTest;

import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

public class myMain implements TimeEventListener {
	private int size;
	private Timer t;
	private DummyClass[] listener;
	private int state = 0;
	private int size5;
	private String ident;

	public myMain(String _ident, int _size, Timer _t) {
		this.size = _size;
		this.ident = _ident;
		this.t = _t;
		// One extra slot is needed because the first and last buckets run up to and including 5 *
		// size5, which equals size when size is a multiple of 5. Index 0 is never filled.
		listener = new DummyClass[size + 1];
		// Integer division: size 10 gives size5 = 2, so the buckets are 1, 2 to 3, 4 to 5, 6 to 7
		// and 8 to 10.
		size5 = size / 5;

		if (!t.isAlive()) {
			System.out.println(ident + " Thread is stopped");
		} else {
			System.out.println(ident + " Thread is running");
		}

		t.addListener(ident + " MainProcedure", 1, this);
		System.out.println(ident + " Adding myMain");

		if (!t.isAlive()) {
			System.out.println(ident + " Thread is stopped");
		} else {
			System.out.println(ident + " Thread is running");
		}

	}

	public void timeEventOccured(TimeEvent e) {
		if (state == 0) {
			for (int i = 4 * size5; i <= 5 * size5; i++) {
				// The interval i % 10 + 1 spans 1 to 10 seconds, so i = 8 gives 9. The instance is
				// kept in the array because removal and lookup match the exact object as well as
				// the name.
				if (t.addListener(ident + " Listener Nr " + i, i % 10 + 1,
						listener[i] = new DummyClass(i))) {
					System.out.println(ident + " Adding Listener Nr ... " + i);
				}
			}
		} else if (state == 1) {
			for (int i = 1; i < size5; i++) {
				if (t.addListener(ident + " Listener Nr " + i, i % 10 + 1,
						listener[i] = new DummyClass(i))) {
					System.out.println(ident + " Adding Listener Nr ... " + i);
				}
			}
		} else if (state == 2) {
			for (int i = 3 * size5; i < 4 * size5; i++) {
				if (t.addListener(ident + " Listener Nr " + i, i % 10 + 1,
						listener[i] = new DummyClass(i))) {
					System.out.println(ident + " Adding Listener Nr ... " + i);
				}
			}
		} else if (state == 3) {
			for (int i = 2 * size5; i < 3 * size5; i++) {
				if (t.addListener(ident + " Listener Nr " + i, i % 10 + 1,
						listener[i] = new DummyClass(i))) {
					System.out.println(ident + " Adding Listener Nr ... " + i);
				}
			}
		} else if (state == 4) {
			for (int i = size5; i < 2 * size5; i++) {
				if (t.addListener(ident + " Listener Nr " + i, i % 10 + 1,
						listener[i] = new DummyClass(i))) {
					System.out.println(ident + " Adding Listener Nr ... " + i);
				}
			}
		} else if (state == 5) {
			for (int i = 2; i <= size5; i++) {
				if (t.removeListener(ident + " Listener Nr " + i, listener[i])) {
					System.out.println(ident + " Removing Listener Nr ... " + i);
				}
			}
		} else if (state == 6) {
			for (int i = 3 * size5; i < 4 * size5; i++) {
				if (t.removeListener(ident + " Listener Nr " + i, listener[i])) {
					System.out.println(ident + " Removing Listener Nr ... " + i);
				}
			}
		} else if (state == 7) {
			for (int i = 2 * size5; i < 3 * size5; i++) {
				if (t.removeListener(ident + " Listener Nr " + i, listener[i])) {
					System.out.println(ident + " Removing Listener Nr ... " + i);
				}
			}
		} else if (state == 12) {
			for (int i = size5; i < 2 * size5; i++) {
				if (t.removeListener(ident + " Listener Nr " + i, listener[i])) {
					System.out.println(ident + " Removing Listener Nr ... " + i);
				}
			}
		} else if (state == 13) {
			for (int i = 4 * size5; i <= 5 * size5; i++) {
				if (t.removeListener(ident + " Listener Nr " + i, listener[i])) {
					System.out.println(ident + " Removing Listener Nr ... " + i);
				}
			}
		}
		state++;

		// Before tick 1 fills it, listener[1] is null, and lookup then returns false.
		if (t.lookup(ident + " Listener Nr 1", listener[1])) {
			System.out.println(ident + " Element Nr 1 is in Timer");
		} else {
			System.out.println(ident + " Element Nr 1 is not in Timer");
		}

		// At a one-second interval this is reached after about 20 ticks; resetting to 0 starts the
		// adding cycle again.
		if (state == 20) {
			System.out.println(ident + " The timer size is " + t.size());
			if (t.removeListener(ident + " Listener Nr " + 1, listener[1])) {
				System.out.println(ident + " Removing Listener Nr ... " + 1);
			}
			System.out.println(ident + " The timer size is " + t.size());
			state = 0;
		}
	}
}
