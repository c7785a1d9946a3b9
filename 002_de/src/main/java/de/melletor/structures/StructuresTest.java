/*
 * Prints a start message and then blocks until one byte arrives on standard input.
 */
package de.melletor.structures;

import java.io.IOException;

public class StructuresTest {
    
    public static void main(String[] args) throws IOException {
        System.out.println("starting . . . ");
        System.in.read();
    }
}
