package de.melletor.util.scope;

/** Special defined scope connection check for safe connections.
 *  This interface defines a connection check allowing to work in safe mode.
 */

public interface ScopeCheckConnectInterface
{
/** Checks connecton possibility for a node (safe mode used).
 * Different strategies can be implemented for checkConnect. e. g. comparing
 * passwords, or node names.
 * @param node_name Name of the node which wants to connect.
 * @param password Password given for the connection.
 * @return node name or null for no access.
 */
public String checkConnect(String node_name,String password);
}
