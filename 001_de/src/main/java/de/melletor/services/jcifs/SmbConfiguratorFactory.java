/*
 * Hands out one shared configurator per protocol. Smbv2 gets the SMBv2 instance, and any other
 * type, including null, gets the SMBv1 one, so all services of a type use the same instance.
 */
package de.melletor.services.jcifs;

import de.melletor.services.jcifs.smbv1.Smbv1Configurator;
import de.melletor.services.jcifs.smbv2.Smbv2Configurator;

public class SmbConfiguratorFactory {

	private static SmbConfigurator smbConfiguratorSmbv1 = new Smbv1Configurator();
	private static SmbConfigurator smbConfiguratorSmbv2 = new Smbv2Configurator();

	private SmbConfiguratorFactory(){}

	public static SmbConfigurator getSmbConfigurator(JCifsServiceType serviceType) {

		if ( serviceType == JCifsServiceType.Smbv2) {
			return smbConfiguratorSmbv2;
		} else {
			return smbConfiguratorSmbv1;
		}

	}
}
