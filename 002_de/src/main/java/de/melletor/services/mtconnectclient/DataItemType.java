/*
 * Lists the three kinds a DataItem can carry: condition, event and sample.
 */
package de.melletor.services.mtconnectclient;

public enum DataItemType {
	Condition,
	Event,
	Sample
}
