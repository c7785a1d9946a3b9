package de.melletor.util.scope;

import de.melletor.util.scope.value.ValueRoot;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Named value tree of a scope together with its channel list and an optional connection check.
 * There is at most one control per name in a JVM, e.g. "zpers" or "zservice"; clients connect to
 * it by that name.
 */
public final class ScopeControl {

  private static final Log _logger = LogFactory.getLog( ScopeControl.class );

  /**
   * All controls of this JVM by name, in the order they were created. Read or changed only while
   * holding the class lock.
   */
  private static final Map<String, ScopeControl> _controls = new LinkedHashMap<String, ScopeControl>();

  private final String               _name;
  private ValueRoot                  _root;
  private final ScopeChannelList     _channelList = new ScopeChannelList();
  private ScopeCheckConnectInterface _checker;


  /**
   * The root is named like the control and comes with all its standard subtrees.
   */
  private ScopeControl( String name, ScopeCheckConnectInterface checker ) {
    _name = name;
    _checker = checker;
    _root = ValueRoot.getValue( name );
  }


  /**
   * Returns the control of this name, creating it on first use. A non-null checker replaces the
   * check of an existing control; null keeps the check it has.
   *
   * @param name Name of the control.
   * @param checker Check for connecting clients, or null to accept every client.
   * @return the control, or null if name is null.
   */
  public static synchronized ScopeControl getScopeControl( String name, ScopeCheckConnectInterface checker ) {
    if ( name == null ) {
      _logger.error( "ScopeControl : Not possible to get a scope control without name" );
      return null;
    }
    ScopeControl control = _controls.get( name );
    if ( control == null ) {
      control = new ScopeControl( name, checker );
      _controls.put( name, control );
      _logger.debug( "Created scope control " + name );
    } else if ( checker != null ) {
      control._checker = checker;
    }
    return control;
  }


  /**
   * Returns the control of this name, or null if none was created yet. Never creates one.
   */
  public static synchronized ScopeControl getExistingScopeControl( String name ) {
    if ( name == null ) return null;
    return _controls.get( name );
  }


  /**
   * Adds the program trees of all controls to monitoringValues, in the order the controls were
   * created. The group keys start with the control name, e.g. "zpers.ZPersDb" for the compound
   * ZPersDb directly below the program tree of "zpers". A null or empty filter adds everything;
   * see {@link de.melletor.util.scope.value.ValueCompound#logTree(Map, Map, String) logTree}.
   */
  public static void appendProgramTree( Map<String, Map<String, String>> monitoringValues, Map<String, Set<String>> filter ) {
    List<ScopeControl> controls;
    synchronized ( ScopeControl.class ) {
      controls = new ArrayList<ScopeControl>( _controls.values() );
    }
    for ( ScopeControl control : controls ) {
      control.getRoot().getProgramTree().logTree( monitoringValues, filter, control._name );
    }
  }


  public ValueRoot getRoot() {
    return _root;
  }


  /**
   * Replaces the whole value tree, e.g. by one read from a configuration file. Values created on
   * the old root before are not moved.
   */
  public void setRoot( ValueRoot root ) {
    if ( root == null ) {
      _logger.error( "ScopeControl " + _name + " : Not possible to set a null root" );
      return;
    }
    _root = root;
  }


  public ScopeChannelList getChannelList() {
    return _channelList;
  }


  /**
   * Checks a connecting client.
   *
   * @return null if the client is accepted, otherwise the reason for rejecting it. Without a
   *         checker every client is accepted.
   */
  public String checkConnect( String username, String password ) {
    ScopeCheckConnectInterface checker = _checker;
    if ( checker == null ) return null;
    return checker.checkConnect( username, password );
  }


  /**
   * Writes the value tree as XML, starting without indentation.
   *
   * @param channel Mask of the channels to write; bit n selects channel n.
   * @param select Parts to write, see the I_WRITE constants of Value.
   */
  public void toXML( PrintStream ps, long channel, short select ) {
    _root.toXML( ps, channel, select, 0 );
  }

}
