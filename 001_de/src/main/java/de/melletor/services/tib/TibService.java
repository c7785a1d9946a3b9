/*
 * Configures and manages one Rendezvous service connection on top of ServiceBase.
 * initializeConnection first disconnects any previous connection. It then builds a new one through
 * the overridable createConnection from the service, network, daemon and subject settings,
 * registers it, connects it and labels it "user@host". reconnect wraps the base reconnect between
 * terminating and reinitializing every TibSubjectImpl subject. The remaining members hold header
 * values and subject names and expose the connection settings as "Key=value" constant strings.
 * Setters change only the stored values; a connection already built keeps the settings it was
 * created with.
 */
package de.melletor.services.tib;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;
import de.melletor.util.error.ErrorManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class TibService extends ServiceBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Header defaults are an empty requestor and comment, duplicate flag 0, major version 0 and
     * minor version 1.
     */
    private String _headerRequestor = "";

    private int _headerDuplicateFlag = 0;

    private String _headerComment = "";

    private int _headerMajorVersion = 0;

    private int _headerMinorVersion = 1;

    private String _service = "";

    private String _network = "";

    private String _daemon = "";

    private String _subject = "";

    private String _headName = "";

    /**
     * Starts null until setSubject or its own setter runs; the post-command and both event
     * subjects likewise stay null until set.
     */
    private String _preCommandSubject;

    private String _postCommandSubject;

    private String _preEventSubject;

    private String _postEventSubject;

    public TibService(final String name)
    {
        super(name);
    }

    @Override
    protected void initializeConnection()
    {
        // The old connection is disconnected first; a failure there is reported to ErrorManager
        // and a new connection is still built.
        if (getConnection() != null)
        {
            try
            {
                getConnection().disconnect();
            }
            catch (final ServiceException e)
            {
                ErrorManager.handleError(e, this);
            }
        }

        final TibConnection tc = createConnection();
        final String user = System.getProperty("user.name");
        final String hostName = getHostName();

        try
        {
            // The connection is registered before connect(), so it stays the service's connection
            // even if connecting or setting the description throws.
            setConnection(tc);
            tc.connect();
            // User "svc" on host "node1" gives "svc@node1"; if the host lookup failed the
            // description ends in "@".
            tc.setRvdDescription(user + "@" + hostName);
        }
        catch (final Exception ex)
        {
            ErrorManager.handleError(ex, this);
        }
    }

    /**
     * Subclasses can override this to supply another TibConnection; it reads the four settings at
     * call time.
     */
    protected TibConnection createConnection()
    {
        return new TibConnectionImpl(this, getService(), getNetwork(), getDaemon(), getSubject());
    }

    protected String getHostName()
    {
        // Returns "" when the local host name cannot be resolved, after reporting the error, so
        // initializeConnection can still proceed.
        try
        {
            final InetAddress localMachine = java.net.InetAddress.getLocalHost();
            return localMachine.getHostName();
        }
        catch (final UnknownHostException e)
        {
            ErrorManager.handleError(e, this);
        }
        return "";
    }

    @Override
    public void terminate() throws ServiceException
    {
        // Relies on initializeConnection having set a connection; unlike initializeConnection it
        // does not check for null.
        getConnection().disconnect();
    }

    @Override
    protected void testConnect() throws ServiceException
    {
        getConnection().testConnect();
    }

    public String getHeaderComment()
    {
        return _headerComment;
    }

    public void setHeaderComment(final String headerComment)
    {
        _headerComment = headerComment;
    }

    public int getHeaderDuplicateFlag()
    {
        return _headerDuplicateFlag;
    }

    public void setHeaderDuplicateFlag(final int headerDuplicateFlag)
    {
        _headerDuplicateFlag = headerDuplicateFlag;
    }

    public int getHeaderMajorVersion()
    {
        return _headerMajorVersion;
    }

    public void setHeaderMajorVersion(final int headerMajorVersion)
    {
        _headerMajorVersion = headerMajorVersion;
    }

    public int getHeaderMinorVersion()
    {
        return _headerMinorVersion;
    }

    public void setHeaderMinorVersion(final int headerMinorVersion)
    {
        _headerMinorVersion = headerMinorVersion;
    }

    public String getHeaderRequestor()
    {
        return _headerRequestor;
    }

    public void setHeaderRequestor(final String headerRequestor)
    {
        _headerRequestor = headerRequestor;
    }

    public String getDaemon()
    {
        return _daemon;
    }

    public void setDaemon(final String daemon)
    {
        _daemon = daemon;
    }

    public String getHeadName()
    {
        return _headName;
    }

    public void setHeadName(final String headName)
    {
        _headName = headName;
    }

    public String getNetwork()
    {
        return _network;
    }

    public void setNetwork(final String network)
    {
        _network = network;
    }

    public String getService()
    {
        return _service;
    }

    public void setService(final String service)
    {
        _service = service;
    }

    public String getSubject()
    {
        return _subject;
    }

    public void setSubject(final String subject)
    {
        _subject = subject;
        // Setting the subject also overwrites the pre-command subject with the same value, so call
        // setPreCommandSubject afterwards to keep a different one.
        setPreCommandSubject(subject);
    }

    /* Getter and Setter, start */
    public String getPreCommandSubject()
    {
        return _preCommandSubject;
    }

    public String getPostCommandSubject()
    {
        return _postCommandSubject;
    }

    public String getPreEventSubject()
    {
        return _preEventSubject;
    }

    public String getPostEventSubject()
    {
        return _postEventSubject;
    }

    public void setPreCommandSubject(final String preCommandSubject)
    {
        _preCommandSubject = preCommandSubject;
    }

    public void setPostCommandSubject(final String postCommandSubject)
    {
        _postCommandSubject = postCommandSubject;
    }

    public void setPreEventSubject(final String preEventSubject)
    {
        _preEventSubject = preEventSubject;
    }

    public void setPostEventSubject(final String postEventSubject)
    {
        _postEventSubject = postEventSubject;
    }

    /* Getter and Setter, end */
    /* Attributes, start */
    public ZModel getAttrTibDaemon()
    {
        // Each attribute getter prefixes the current field value with a key. Unset values appear
        // as they are stored, so a null pre-command subject gives "PreSubject=null".
        return ZConstantString.getConstant("TibcoDaemon=" + _daemon);
    }

    public ZModel getAttrTibNetwork()
    {
        return ZConstantString.getConstant("TibcoNetwork=" + _network);
    }

    public ZModel getAttrTibService()
    {
        return ZConstantString.getConstant("TibcoService=" + _service);
    }

    public ZModel getAttrTibSubject()
    {
        return ZConstantString.getConstant("Subject=" + _subject);
    }

    public ZModel getAttrTibHeaderRequestor()
    {
        return ZConstantString.getConstant("HeaderRequestor=" + _headerRequestor);
    }

    public ZModel getAttrTibPreSubject()
    {
        return ZConstantString.getConstant("PreSubject=" + _preCommandSubject);
    }

    public ZModel getAttrTibPostSubject()
    {
        return ZConstantString.getConstant("PostSubject=" + _postCommandSubject);
    }

    /* Attributes, end */
    @Override
    public void reconnect() throws ServiceException
    {
        // Subjects are stopped before the base reconnect and restarted in finally, so they are
        // reinitialized even if the reconnect throws. If stopping a subject throws, the reconnect
        // is not attempted.
        terminateSubjects();

        try
        {

            super.reconnect();
        }
        finally
        {
            initializeSubjects();
        }
    }

    private void terminateSubjects() throws ServiceException
    {
        final List<ServiceSubject> serviceSubjects = getSubjects();
        for (final ServiceSubject subject : serviceSubjects)
        {
            // Only TibSubjectImpl instances are stopped here; other ServiceSubject types in the
            // list are not touched.
            if (subject instanceof TibSubjectImpl)
            {
                ((TibSubjectImpl) subject).terminate();
            }
        }
    }

    private void initializeSubjects() throws ServiceException
    {
        final List<ServiceSubject> serviceSubjects = getSubjects();
        for (final ServiceSubject subject : serviceSubjects)
        {
            // Mirrors terminateSubjects over the list returned by getSubjects(), again only for
            // TibSubjectImpl instances.
            if (subject instanceof TibSubjectImpl)
            {
                ((TibSubjectImpl) subject).initialize();
            }
        }
    }
}
