/*
 * Runs UI callbacks with the Vaadin session set as the thread's session, and restores the previous
 * thread session afterwards, even when the callback throws. A replaceable static default instance
 * lets callers share one executor. Checked exceptions are wrapped in RuntimeException, while
 * runtime exceptions pass through unchanged.
 */
package de.melletor.uiVaadin;

import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;

public class ContextAwareExecutor {

    public interface Action {
        void onAction() throws Exception;
    }

    public interface EventHandler<E> {
        void onEvent(E event) throws Exception;
    }

    private static ContextAwareExecutor _defaultExecutor = new ContextAwareExecutor();

    public static ContextAwareExecutor getDefaultExecutor() {
        return _defaultExecutor;
    }

    public static void setDefaultExecutor(ContextAwareExecutor defaultExecutor) {
        _defaultExecutor = defaultExecutor;
    }

    public <E> void onEvent(E event, EventHandler<E> eventHandler) {
        // Saved before VaadinUI.setThreadSession overwrites it, so the finally block can restore
        // whatever session the thread had, possibly null.
        final Session oldThreadSession = SessionHelper.getThreadSession();
        VaadinUI.setThreadSession();
        try {
            eventHandler.onEvent(event);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            SessionHelper.setThreadSession(oldThreadSession);
        }
    }

    public void onAction(Action action) {
        final Session oldThreadSession = SessionHelper.getThreadSession();
        VaadinUI.setThreadSession();
        try {
            action.onAction();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            SessionHelper.setThreadSession(oldThreadSession);
        }
    }
}
