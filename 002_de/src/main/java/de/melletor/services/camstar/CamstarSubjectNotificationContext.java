/*
 * Empty implementation of SubjectNotificationContext; it adds no state or behaviour.
 */
package de.melletor.services.camstar;

import de.melletor.services.base.SubjectNotificationContext;

public class CamstarSubjectNotificationContext implements SubjectNotificationContext {
}
