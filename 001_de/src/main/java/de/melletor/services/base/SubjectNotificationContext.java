package de.melletor.services.base;

/**
 * {@link SubjectNotificationContext} implementations are used to store 
 * context data passed to {@link ServiceSubjectImpl#notifyServiceSubjectListeners}
 * for later processing of the notification listeners.
 */
public interface SubjectNotificationContext {

}
