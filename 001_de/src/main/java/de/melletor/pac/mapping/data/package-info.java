/**
 * Gives the XML types and elements of this package one shared namespace.
 */
@XmlSchema(namespace = "http://www.znt-richter.com/pacMapping/")
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlSchema;
