/*
 * Callback that a GPIB connector calls with received text.
 */
package de.melletor.services.gpib;

public interface IncomingDataListener
{

    void onIncomingData(String data);

}
