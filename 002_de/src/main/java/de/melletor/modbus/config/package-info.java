/**
 * Puts this package's elements in the given namespace, with local elements qualified too.
 */
@XmlSchema(namespace = "http://www.melletor.de/ModbusMasterConfig", elementFormDefault = XmlNsForm.QUALIFIED)
package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
