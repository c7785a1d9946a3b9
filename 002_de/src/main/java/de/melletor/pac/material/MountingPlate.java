/*
 * A final PositionalContainer subtype that adds no state of its own, so its persisted form is
 * exactly the parent's, and getNewInstance rebuilds one from a DataInput stream. The id
 * constructor is package-private, so only code in this package can create new plates.
 */
package de.melletor.pac.material;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public final class MountingPlate extends PositionalContainer implements Serializable, ZPersObjectInterface{

  public static final String VERSION="";

  static final long serialVersionUID = 3872695651307422799L;
  MountingPlate(ZConstantString id){
    super(id);
  }

  public MountingPlate(DataInput in) throws IOException{
    super(in);
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new MountingPlate(in);
  }

  public void writeContent(DataOutput out) throws IOException{
    super.writeContent(out);
  }

  public void freeInstance(){}

}
