/*
 * Declares one interface that merges six other change interfaces and adds six parameterless void
 * methods, so any class implementing it must provide every method of all seven interfaces
 * together.
 */
package de.melletor.zntbasic;

import de.melletor.ZStandardDialogs.ZSDChanges;
import de.melletor.opint.OIChanges;
import de.melletor.services.ServiceBaseChanges;
import de.melletor.services.jcifs.JCifsChanges;
import de.melletor.services.secs.SecsServiceChanges;
import de.melletor.zsecs.ZSecsChanges;

/**
 * Method:
 * public void <changename>();
 * don't put methods changes of other projects here
 */
public interface ZNTBasicChanges extends ZSDChanges, ServiceBaseChanges, OIChanges, ZSecsChanges, SecsServiceChanges, JCifsChanges
{
   public void change_2014_0001_FactoryXMLConverterLocalTimeInsteadUTCTime();

   public void zntbasic_change_2012_0002_zmodelusage();

   public void zntbasic_change_2012_0001();

   public void zntbasic_change_2011_0003();

   public void zntbasic_change_2011_0002();

   public void zntbasic_change_2011_0001();
}
