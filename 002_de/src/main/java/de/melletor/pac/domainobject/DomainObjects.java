package de.melletor.pac.domainobject;

import de.melletor.zpers.transaction.ZPersSessionHelper;

public final class DomainObjects {

    /** Runs the given code inside a ZPers session. */
    public static void access(Runnable runnable) {

        // The flag from requireSession is handed back in finally, so it is applied even when the
        // runnable throws.
        boolean requireSession = ZPersSessionHelper.requireSession();

        try {
            runnable.run();
        }
        finally {
            ZPersSessionHelper.confirmIfTrue(requireSession);
        }

    }

    /** Sets a check point in the current ZPers session. */
    public static void commit() {
        ZPersSessionHelper.checkPoint();
    }

}
