/*
 * Type codes 1 to 10 for event kinds. Each is a separately boxed Integer, so compare these values
 * with equals rather than ==.
 */
package de.melletor.pac.event;

public interface EventTypes {
	public static final Integer INFORMATION_EVENT = new Integer( 1 );
	public static final Integer TIMER_EVENT = new Integer( 2 );
	public static final Integer PARAMETERSET_CHANGED_EVENT = new Integer( 3 );
	public static final Integer E10_EVENT = new Integer(4);
	public static final Integer PARAMETERDEFINITION_CHANGED_EVENT = new Integer(5);
	public static final Integer MACHINE_EVENT = new Integer(6) ;
	public static final Integer PROCESSING_EVENT = new Integer(7);
	public static final Integer RECIPESTEPCATEGORY_CHANGED_EVENT = new Integer(8);
	public static final Integer USER_ACTION_EVENT = new Integer(9);
	public static final Integer PAC2DIC_CONNECTION_STATE_EVENT = new Integer(10);
}
