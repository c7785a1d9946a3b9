/*
 * Abstract ZType that also implements PushConsumer, declaring no members itself.
 */
package de.melletor.pac.event;

import de.melletor.ZTypes.ZType;

public abstract class Adapter extends ZType implements PushConsumer {

}
