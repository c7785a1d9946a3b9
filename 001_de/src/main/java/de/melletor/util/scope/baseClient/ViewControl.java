/*
 * Runs as a background thread that drives one client session with a scope server. connect() opens
 * a connection, wraps it in a ViewSession and sends the login. run() then loops: it sends whatever
 * request the current state calls for and reads one message, which the ViewSession routes back
 * into the protected callbacks here. Those callbacks move the volatile state from connect reply,
 * to channel list, to tree, and push trees, updates, dumps and status to the MainViewInterface. An
 * empty read ends the session unless connect() has meanwhile installed a newer one.
 */
package de.melletor.util.scope.baseClient;

import de.melletor.util.scope.ScopeChannelList;
import de.melletor.util.scope.adapter.CommConnectionInterface;
import de.melletor.util.scope.adapter.CommSession;
import de.melletor.util.scope.adapter.direct.DirectCommConnection;
import de.melletor.util.scope.adapter.socket.SocketCommConnection;
import de.melletor.util.scope.adapter.stream.StreamCommClient;
import de.melletor.util.scope.scopeView.ViewLibrary;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueRoot;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class ViewControl
        extends Thread
        {

  private String _host = "";
  private String _port = "";
  private String _control = "";
  private String _user = "";
  private String _password = "";
  /**
   * True makes connect() open a plain Socket wrapped in SocketCommConnection; false goes through
   * StreamCommClient instead.
   */
  boolean _usePlainSocket = false;

  /**
   * run() reads this field, while the public connect() and disconnect() replace or clear it, so
   * run() copies it to a local before each use.
   */
  private volatile ViewSession _vs = null;
  private MainViewInterface _mvi = null;

  private ViewLibrary _vl = null;

  private ValueRoot _roots;

  /**
   * The mask of this list is sent with each tree request; _channelListDump's mask is sent with XML
   * dump requests.
   */
  private ScopeChannelList _channelList = null;
  private ScopeChannelList _channelListDump = null;

  private short _dumpSelect = (short) 0;

  /**
   * run() acts only on I_CONNECTED (requests channels) and I_CHANNELS_IS_UP (requests the tree);
   * in every other state it only reads messages.
   */
  private static int I_WAITING_CONNECT_REPLY = 0;
  private static int I_CONNECTED = 1;

  // States for Event dispatching

  private static int I_WAITING_CHANNELS = 4;
  private static int I_CHANNELS_IS_UP = 5;
  private static int I_WAITING_TREES = 6;
  private static int I_TREES_IS_UP = 7;
  private volatile int _currentState = I_WAITING_CONNECT_REPLY;

  private boolean _doContinue = true;

  /**
   * Timestamp of the last tree or update received; forceUpdate() sends it in the next GetUpdate.
   */
  private long _lastUpdate = 0;
  /**
   * Set while an update request is outstanding and cleared by workUpdate(); forceUpdate() will not
   * send a second request unless forced.
   */
  private boolean _activeUpdate = false;

  public ViewControl(MainViewInterface mvi)
    {
    this(mvi,null);
    }

  /**
   * A null library is replaced with a new one, and init() runs in either case; the main view
   * learns about this controller before any connection exists.
   */
  public ViewControl(MainViewInterface mvi, ViewLibrary vl)
    {
    _mvi = mvi;
    if (vl==null)
      _vl = new ViewLibrary();
    else
      _vl = vl;
    _vl.init();
    _mvi.setViewControl(this);
    }

  public void setHost(String host)
    {
    _host = host;
    }

  public void setPort(String port)
    {
    _port = port;
    }

  public void setControl(String control)
    {
    _control = control;
    }

  public void setUser(String user)
    {
    _user = user;
    }

  public void setPassword(String password)
    {
    _password = password;
    }

  public void setUsePlainSocket(boolean usePlainSocket)
    {
    _usePlainSocket = usePlainSocket;
    }

  public String getHost()
    {
    return _host;
    }

  public String getPort()
    {
    return _port;
    }

  public String getControl()
    {
    return _control;
    }

  public String getUser()
    {
    return _user;
    }

  /**
   * Each pass first sends at most one request chosen by the state, then handles one incoming
   * message through the current session.
   */
  public void run()
    {
    while (_doContinue)
      {
      if (_currentState == I_CONNECTED)
        {
        _vs.getChannels();
        // The state leaves I_CONNECTED right after the request, so the next pass does not request
        // the channels a second time.
        _currentState = I_WAITING_CHANNELS;
        }
      else if (_currentState == I_CHANNELS_IS_UP)
        {
        // The state moves on before the request, so each entry into I_CHANNELS_IS_UP (from
        // setChannels or applyChannels) sends exactly one GetTree.
        _currentState = I_WAITING_TREES;
        _vs.GetTree(_channelList.getMask());
        }

      if (_currentState == I_WAITING_CONNECT_REPLY)
        {
        try
          {
          // Comparing this local with _vs after the read tells whether connect() replaced the
          // session during the read; only the session that failed is torn down.
          ViewSession vs = _vs;
          if (vs != null)
            {
            // False means a null or empty message arrived. The session is dropped and the user
            // told, unless connect() has already replaced it with a new one.
            if (!vs.workReadMessage() && (_vs == vs || _vs == null))
              {
              disconnect();
              _mvi.showMessage("Info", 0, "Server closed connection", "The server has closed the connection to the clien.\nThis can result from a shutdown of the server or an internal\nserver error.\n\nYou can connect again after restart of server.");
              }
            }
          else
            this.sleep(1000);
          }
        catch (Exception e)
          {
          }
        }
      else
        {
        ViewSession vs = _vs;
        if (vs != null && !vs.workReadMessage() && (_vs == vs || _vs == null))
          {
          disconnect();
          _mvi.showMessage("Info", 0, "Server closed connection", "The server has closed the connection to the clien.\nThis can result from a shutdown of the server or an internal\nserver error.\n\nYou can connect again after restart of server.");
          }
        }
      }
    }

  /**
   * Called through ViewSession when SendChannels arrives; setting I_CHANNELS_IS_UP makes run()
   * request the tree for the view list's mask.
   */
  protected void setChannels(ScopeChannelList scl, ScopeChannelList scl2)
    {
    _channelList = scl;
    _channelListDump = scl2;
    _currentState = I_CHANNELS_IS_UP;
    }

  public ScopeChannelList getViewChannelList()
    {
    return _channelList;
    }

  public ScopeChannelList getLogChannelList()
    {
    return _channelListDump;
    }

  /**
   * A return code of 0 moves to I_CONNECTED, so run() asks for channels next; any other code
   * closes the session and shows the server's message text.
   */
  protected void connectReply(int ret, String message)
    {
    if (ret == 0)
      {
      _currentState = I_CONNECTED;
      _mvi.setConnected(true);
      }
    else
      {
      disconnect();
      _mvi.showMessage("Error", 2, "Error connecting to server", message);
      }
    }

  /**
   * Also works with no session: then only the view status and the state are reset.
   */
  public void disconnect()
    {
    _mvi.setConnected(false);
    _currentState = I_WAITING_CONNECT_REPLY;
    if (_vs != null)
      _vs.disconnect();
    _vs = null;
    }

  /**
   * Host and port are validated first, each failure being reported through the main view with
   * nothing changed; the old session is replaced only once a new connection object exists.
   */
  public void connect()
    {
    CommConnectionInterface cci = null;
    // An empty host or "local" in any letter case uses DirectCommConnection, and the port is then
    // not parsed at all.
    if (_host.length() == 0 || _host.compareToIgnoreCase("local") == 0)
      {
      cci = new DirectCommConnection();
      }
    else
      {
      InetAddress ia = null;
      try
        {
        ia = InetAddress.getByName(_host);
        }
      catch (UnknownHostException e)
        {
        String s = new String("The specified host name <" + _host + "> is not a valid hostname\n" + e.getMessage());
        _mvi.showMessage("Error", -1, "Illegal Hostname", s);
        return;
        }

      Integer i = null;
      try
        {
        // Integer.decode accepts decimal, hex with 0x or # and octal with a leading 0, so "0x1F90"
        // and "8080" give the same port.
        i = Integer.decode(_port);
        }
      catch (NumberFormatException e)
        {
        // reported below as an illegal port
        }
      if (i == null)
        {
        String s = new String("The specified port <" + _port + "> is not a valid port");
        _mvi.showMessage("Error", -1, "Illegal Port", s);
        return;
        }

      if (_usePlainSocket)
        {
        Socket soc = null;
        try
          {
          soc = new Socket(ia, i.intValue());
          }
        catch (IOException e)
          {
          String s = new String("Error connecting to the server\n");
          s = new String(s + "Host name: " + ia.getHostName() + " host address: " + ia.getHostAddress() + " port: " + _port + ".\n" + e.getMessage());
          _mvi.showMessage("Error", -1, "Socket error", s);
          return;
          }
        cci = new SocketCommConnection(soc);
        }
      else
        {
        cci = StreamCommClient.connectToServer(ia.getHostAddress(), i);
        }
      }
    // A null connection, for example from StreamCommClient, leaves the current session untouched.
    if (cci != null)
      {
      // The old session is closed first, so run() never reads from two connections.
      if (_vs != null)
        disconnect();
      CommSession _cs = new CommSession(cci);
      _vs = new ViewSession(_cs, this);
      _vs.connect(_control, _user, _password);
      // Back in the waiting state, run() only reads until connectReply() arrives for the new
      // login.
      _currentState = I_WAITING_CONNECT_REPLY;
      _mvi.setTitle(getHost() + ":" + getPort() + ":" + getControl());
      }
    }

  /**
   * The compound must be a ValueRoot or the cast throws; the five subtrees go to the view between
   * startViewConfig() and endViewConfig(), and I_TREES_IS_UP leaves run() only reading updates.
   */
  protected void setTree(ValueCompound vc, long ts)
    {
    _roots = (ValueRoot) vc;
    _lastUpdate = ts;

    _mvi.startViewConfig();

    _mvi.workAlarmTree(_roots.getAlarmTree());
    _mvi.workDebugTree(_roots.getDebugTree());
    _mvi.workProgramTree(_roots.getProgramTree());
    _mvi.workCommandTree(_roots.getCommandTree());
    _mvi.workLog(_roots.getLogger());

    _currentState = I_TREES_IS_UP;
    _mvi.endViewConfig();
    _mvi.viewControlReady(this);
    }

  public ValueRoot getTree()
    {
    return _roots;
    }

  /**
   * Dropping the tree and re-entering I_CHANNELS_IS_UP makes run() fetch a fresh tree using the
   * current view mask.
   */
  public void applyChannels()
    {
    _roots = null;
    _currentState = I_CHANNELS_IS_UP;
    }

  /**
   * Needs a session and a dump list; the answer arrives later as SendXML and reaches
   * workXMLDump().
   */
  public void getXMLDump()
    {
    _vs.getXML(_channelListDump.getMask(), _dumpSelect);
    }

  protected void workXMLDump(byte[] dump)
    {
    _mvi.workXMLDump(dump);
    }

  /**
   * Applies the received values to the current tree, so a tree from setTree() must already be
   * there.
   */
  protected void workUpdate(Value v, long timeStamp)
    {
    _roots.update(v);
    _lastUpdate = timeStamp;
    _activeUpdate = false;
    _mvi.setLastUpdate(timeStamp);
    }

  public void setDumpSelect(short select)
    {
    _dumpSelect = select;
    }

  public short getDumpSelect()
    {
    return _dumpSelect;
    }

  public boolean showMessage(String title,
                             int type,
                             String shortMessage,
                             String longMessage)
    {
    return _mvi.showMessage(title, type, shortMessage, longMessage);
    }

  /**
   * The server's answer comes back as SetValueReply and is checked in workReply().
   */
  public void ValueChanged(Value val)
    {
    _vs.setValue(val);
    }

  public ViewLibrary getViewLib()
    {
    return _vl;
    }

  public MainViewInterface getMainView()
    {
    return _mvi;
    }

  /**
   * Returns false without sending when an update is outstanding and force is false; otherwise it
   * marks one outstanding and asks for changes since _lastUpdate.
   */
  public boolean forceUpdate(boolean force)
    {
    if (_activeUpdate && !force)
      return false;
    _activeUpdate = true;
    _activeUpdate = true;
    if (_vs != null)
      _vs.getUpdate(_lastUpdate);
    return true;
    }

  public long getLastUpdate()
    {
    return _lastUpdate;
    }

  /**
   * Any result other than "OK" (letter case ignored) is shown to the user as a command error.
   */
  protected void workReply(String result)
    {
    if (result.compareToIgnoreCase("OK") != 0)
      showMessage("Command Error", 2, "Error calling server function", result);
    }
  }
