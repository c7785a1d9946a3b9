/*
 * Runs five myMain drivers of size 10 on one Timer, then checks that addListener rejects invalid
 * arguments and that removeListener refuses a null listener.
 */
package de.melletor.util.timer.timerTest;

import de.melletor.util.timer.Timer;

public class test {
	public static void main(String[] args) {
		Timer t = new Timer();
		new myMain("Thread 1", 10, t);
		new myMain("Thread 2", 10, t);
		new myMain("Thread 3", 10, t);
		new myMain("Thread 4", 10, t);
		new myMain("Thread 5", 10, t);
		try {
			// The interval check runs first, so 0 alone raises the exception before the null
			// checks are reached.
			t.addListener(null, 0, null);
			System.out.println("No exception thrown ... Error");
		} catch (IllegalArgumentException e) {
			System.out.println("Exception caught ... OK ");
		}
		
		if(t.removeListener("test", null)){
			System.out.println("Error, element NULL can not be removed");
		}else{
			System.out.println("NULL not removed ... OK");
		}

		System.out.println("Main finished");
	}
}
