/*
 * Stand-in for the JvFTP file abstraction (cz.dhl.io, not on Maven Central): an entry of a remote
 * directory listing. Called members only.
 */
package cz.dhl.io;

public interface CoFile
{
    String getName();

    boolean isDirectory();
}
