package de.melletor.pac;

import de.melletor.ZModels.ZModel;

import java.io.Serializable;

//------------------------------------------------------
//
// this interfaces is used to signal to PAC that model objects/services
// will have qualified name, possibly qualified to the pac in whose context they run

public interface NameQualifier extends Serializable, ZModel {

    // give a name, qualify and return it

    String nameQualifiedTo(String name);

}
