/*
 * Checked exception declared by the read and write methods of MobsReader and MobsWriter; its four
 * constructors mirror those of Exception.
 */
package de.melletor.mobs;

public class MobsException extends Exception {

    private static final long serialVersionUID = 1L;

    public MobsException() {
        super();
    }

    public MobsException(String message) {
        super(message);
    }

    public MobsException(String message, Throwable cause) {
        super(message, cause);
    }

    public MobsException(Throwable cause) {
        super(cause);
    }

}
