package de.melletor.opint.oic.viewevents;

/**
 * Implementation of the Observer Pattern.
 * Views implementing this interface might notify registered listeners about command events occurences.
 * Listeners may then act on those occurences as desired.
 */


public interface ViewCommandListener {

    /**
     * Signals, that a command was performed. Listeners can get more details from the ViewCommandEvent recevied.
     * @param vce The ViewCommandEvent describing which command was performed and other details.
     */

    public void viewCommandPerformed(ViewCommandEvent vce);
}
