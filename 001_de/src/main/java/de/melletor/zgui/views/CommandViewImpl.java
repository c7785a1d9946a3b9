/*
 * Adds nothing to ZCommandViewImpl; it only gives that class a name in this package.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.views.basic.ZCommandViewImpl;

public class CommandViewImpl extends ZCommandViewImpl {

}
