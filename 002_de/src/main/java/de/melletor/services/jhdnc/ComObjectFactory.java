/*
 * Static methods create the COM machine and trigger objects through a singleton that can be
 * replaced, so an instance passed to setClassFactory can override the package-private create
 * methods. getMissingVariant returns the variant set with setMissingVariant, or else com4j's
 * Variant.getMissing().
 */
package de.melletor.services.jhdnc;

import com4j.Variant;

import de.melletor.jhdnc.ClassFactory;
import de.melletor.jhdnc.IJHMachine3;
import de.melletor.jhdnc.IJHTrigger;

public class ComObjectFactory {

    private static ComObjectFactory _instance;

    private static Variant _missingVariant;

    private ComObjectFactory() {}

    private static ComObjectFactory getInstance()
    {
        if (_instance == null) {
            _instance = new ComObjectFactory();
        }
        return _instance;
    }

    /**
     * Passing null makes the next call create a default instance again.
     */
    public static void setClassFactory(ComObjectFactory classFactory)
    {
        _instance = classFactory;
    }

    public static IJHMachine3 createJHMachine()
    {
        return getInstance().createJHMachineInstance();
    }

    IJHMachine3 createJHMachineInstance()
    {
        return ClassFactory.createJHMachine();
    }

    public static IJHTrigger createJHTrigger()
    {
        return getInstance().createJHTriggerInstance();
    }

    IJHTrigger createJHTriggerInstance()
    {
        return ClassFactory.createJHTrigger();
    }

    public static void setMissingVariant(Variant missing)
    {
        _missingVariant = missing;
    }

    public static Variant getMissingVariant()
    {
        if (_missingVariant != null) {
            return _missingVariant;
        }
        return Variant.getMissing();

    }

}
