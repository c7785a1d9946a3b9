/*
 * Wraps event and action handling of ContextAwareExecutor in a ZPers session obtained from
 * ZPersSessionHelper.
 */
package de.melletor.pac.ui;

import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.zpers.transaction.ZPersSessionHelper;

public class ZPersSessionContextAwareExecutor extends ContextAwareExecutor {

    @Override
    public <E> void onEvent(final E event, final EventHandler<E> eventHandler) {
        // The flag from requireSession reaches confirmIfTrue in finally, so it runs even when the
        // handler throws.
        boolean mySession = ZPersSessionHelper.requireSession();
        try {
            super.onEvent(event, eventHandler);
        } finally {
            ZPersSessionHelper.confirmIfTrue(mySession);
        }
    }

    @Override
    public void onAction(final Action action) {
        boolean mySession = ZPersSessionHelper.requireSession();
        try {
            super.onAction(action);
        } finally {
            ZPersSessionHelper.confirmIfTrue(mySession);
        }
    }
    
}
