package de.melletor.services.base;

import java.util.List;

/**
 * Exposes the subjects registered at a service as one plain list.
 */
public interface HasSubjects {
    /**
     * This method returns the registered subjects for a service.
     * If a subject was added to the service, this subject must also be part of this list then.
     *
     * @return the registered subjects
     */
    List<Subject> getSubjectList();
}
