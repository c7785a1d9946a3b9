package de.melletor.pac.algorithm;

import de.melletor.pac.controlalgorithm.ControlAlgorithm;

/**
 * Das ist irgendein Beispiel f?r ein Control-Algorithmus Objekt. In
 * diesem simplen Beispiel geschieht lediglich das Schreiben einer
 * Debug-Meldung ins Log, wenn dieser Control Algorithmus vom
 * PAC-Kernel angefordert wird.
 */
public class FirstCA extends ControlAlgorithm {

    /**
     * Dies ist die Methode zum Durchf?hren, die vom aufrufenden
     * PAC-Kern angesprochen wird, wenn der Algorithmus zum Rechnen
     * bereit ist.
     */
    @Override
    public void calculate() {
        // Only writes a debug line. No context or parameter value is read.
        getLogger().debug("calculate(): execute Control Algorithm " + this.getClass().getName());
    }

    /**
     * Diese Methode wird vom Kern aufgerufen, wenn wir unsere Arbeit
     * sofort beenden sollen. Hier ist nichts zu tun.
     */
    @Override
    public void abort() {
    }

    /**
     * Eine Methode, die dem Kern dar?ber bescheid sagt, ob dieser
     * CA-Knoten alle Werte gleichzeitig betrachten darf oder nur einen.
     * 
     * @return immer false
     */
    @Override
    public boolean getMultiValueCalculation() {
        // False, so the kernel hands this node one value at a time.
        return false;
    }
}
