/*
 * Adds no behaviour to ObjectOutputStream; its type lets writeObject methods recognise material
 * streams.
 */
package de.melletor.pac.material;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class MaterialOutputStream extends ObjectOutputStream{

  public MaterialOutputStream(OutputStream out) throws IOException{
    super(out);
  }
}
