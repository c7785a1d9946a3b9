/*
 * Interface for objects that hand out a RemoteForwarder through one getter.
 */
package de.melletor.opint;

import de.melletor.remote.RemoteForwarder;

public interface OIRemoteForwarder {
    public RemoteForwarder getRemoteForwarder();
}
