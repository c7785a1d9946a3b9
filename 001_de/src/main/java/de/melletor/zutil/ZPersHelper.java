/*
 * Static facade in which every method forwards its arguments and result unchanged to the method of
 * the same name in ZPersSessionHelper. It adds no logic or state of its own.
 */
package de.melletor.zutil;

import de.melletor.zpers.transaction.ZPersSession;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * @deprecated use ZPersSessionHelper instead.
 */
@Deprecated
public abstract class ZPersHelper {

    /**
     * Version control header kept as a constant string.
     */
    static public final String VERSION =
        "$Header: /cvs/basic/zutil/_src/de/melletor/zutil/ZPersHelper.java,v 1.8 2012/12/20 12:10:36 devuser Exp $";

    public static void setUseSessions(boolean noSession) {
    	ZPersSessionHelper.setUseSessions(noSession);
    }
   	public static void checkPoint() {
   		ZPersSessionHelper.checkPoint();
   	}
	public static void startSession(){
		ZPersSessionHelper.startSession();
	}
	/**
	 * Hands a caller-supplied session to ZPersSessionHelper.startSession instead of using the
	 * no-argument form.
	 */
	public static void startSession(ZPersSession session) {
		ZPersSessionHelper.startSession(session);
	}
	/**
	 * Returns whatever session ZPersSessionHelper.confirmSession returns.
	 */
	public static ZPersSession confirmSession() {
		return ZPersSessionHelper.confirmSession();
	}
    public static void cancelSession(){
    	ZPersSessionHelper.cancelSession();
    }	
	public static boolean requireSession(){
		return ZPersSessionHelper.requireSession();
	}

	public static ZPersSession getThreadSession() {
		return ZPersSessionHelper.getThreadSession();
	}
	
	public static boolean sessionStarted(){
		return ZPersSessionHelper.sessionStarted();
	}
	
}
