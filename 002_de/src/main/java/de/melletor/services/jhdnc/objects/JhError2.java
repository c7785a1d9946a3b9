/*
 * Copies the twelve properties of an IJHErrorEntry2 into plain Java fields, once, in the
 * constructor, so later reads make no further calls to the entry. Each property is read in its own
 * try block. A failed read logs a warning naming that property and leaves the field at its Java
 * default, 0 for ints and null for objects, while the remaining reads still run. The object keeps
 * no reference to the entry, so setters change only this copy, and later changes on the COM side
 * are not seen.
 */
package de.melletor.services.jhdnc.objects;

import de.melletor.jhdnc.DNC_ERROR_CLASS;
import de.melletor.jhdnc.DNC_ERROR_GROUP;
import de.melletor.jhdnc.DNC_ERROR_LOCATION;
import de.melletor.jhdnc.IJHErrorEntry2;
import de.melletor.services.jhdnc.JhDncImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JhError2 {

    /**
     * Because a field keeps its default when its read fails, 0 in _handle, _number or _channel may
     * mean a real zero or a failed read; only the log tells them apart.
     */
    private int _handle;
    private DNC_ERROR_LOCATION _location;
    private String _cause;
    private String _action;
    private String _internals;
    /**
     * Read separately from _number, so either can fail on its own, and the two are never checked
     * against each other.
     */
    private String _numberAsText;
    private DNC_ERROR_GROUP _group;
    private int _number;
    private DNC_ERROR_CLASS _clazz;
    private int _channel;
    private String _text;
    private String _description;

    /**
     * The logger is created for JhDncImpl, so these warnings appear under that class's log
     * category rather than this one's.
     */
    private static final Log LOG = LogFactory.getLog(JhDncImpl.class);

    /**
     * A null pErrorEntry makes every read throw NullPointerException, which each catch absorbs.
     * The result is an object holding only defaults, plus twelve warnings in the log.
     */
    public JhError2(IJHErrorEntry2 pErrorEntry) {
        try {
            _handle = pErrorEntry.handle();
        } catch (Exception e) {
            LOG.warn("Cannot read value for handle from COM in constructor of JHError2");
        }

        try {
            _location = pErrorEntry.location();
        } catch (Exception e) {
            LOG.warn("Cannot read value for location from COM in constructor of JHError2");
        }

        try {
            _cause = pErrorEntry.cause();
        } catch (Exception e) {
            LOG.warn("Cannot read value for cause from COM in constructor of JHError2");
        }

        try {
            _action = pErrorEntry.action();
        } catch (Exception e) {
            LOG.warn("Cannot read value for action from COM in constructor of JHError2");
        }

        try {
            _internals = pErrorEntry.internals();
        } catch (Exception e) {
            LOG.warn("Cannot read value for internals from COM in constructor of JHError2");
        }

        try {
            _numberAsText = pErrorEntry.numberAsText();
        } catch (Exception e) {
            LOG.warn("Cannot read value for numberAsText from COM in constructor of JHError2");
        }

        try {
            _group = pErrorEntry.group();
        } catch (Exception e) {
            LOG.warn("Cannot read value for group from COM in constructor of JHError2");
        }

        try {
            _number = pErrorEntry.number();
        } catch (Exception e) {
            LOG.warn("Cannot read value for number from COM in constructor of JHError2");
        }

        // The entry exposes the class through _class(); the value is stored in _clazz and read
        // back through getClazz.
        try {
            _clazz = pErrorEntry._class();
        } catch (Exception e) {
            LOG.warn("Cannot read value for _class from COM in constructor of JHError2");
        }

        try {
            _channel = pErrorEntry.channel();
        } catch (Exception e) {
            LOG.warn("Cannot read value for channel from COM in constructor of JHError2");
        }

        try {
            _text = pErrorEntry.text();
        } catch (Exception e) {
            LOG.warn("Cannot read value for text from COM in constructor of JHError2");
        }

        try {
            _description = pErrorEntry.description();
        } catch (Exception e) {
            LOG.warn("Cannot read value for description from COM in constructor of JHError2");
        }
    }

    public int getHandle() {
        return _handle;
    }

    public void setHandle(int _handle) {
        this._handle = _handle;
    }

    public DNC_ERROR_LOCATION getLocation() {
        return _location;
    }

    public void setLocation(DNC_ERROR_LOCATION location) {
        this._location = location;
    }

    public String getCause() {
        return _cause;
    }

    public void setCause(String _cause) {
        this._cause = _cause;
    }

    public String getAction() {
        return _action;
    }

    public void setAction(String _action) {
        this._action = _action;
    }

    public String getInternals() {
        return _internals;
    }

    public void setInternals(String _internals) {
        this._internals = _internals;
    }

    public String getNumberAsText() {
        return _numberAsText;
    }

    public void setNumberAsText(String _numberAsText) {
        this._numberAsText = _numberAsText;
    }

    public DNC_ERROR_GROUP getGroup() {
        return _group;
    }

    public void setGroup(DNC_ERROR_GROUP _group) {
        this._group = _group;
    }

    public int getNumber() {
        return _number;
    }

    public void setNumber(int _number) {
        this._number = _number;
    }

    public DNC_ERROR_CLASS getClazz() {
        return _clazz;
    }

    public void setClazz(DNC_ERROR_CLASS clazz) {
        this._clazz = clazz;
    }

    public int getChannel() {
        return _channel;
    }

    public void setChannel(int _channel) {
        this._channel = _channel;
    }

    public String getText() {
        return _text;
    }

    public void setText(String _text) {
        this._text = _text;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    @Override
    public String toString() {
        // Fields whose read failed print as null or 0 here.
        return "JhError2 [handle=" + _handle + ", location=" + _location
                + ", cause=" + _cause + ", action=" + _action + ", internals="
                + _internals + ", numberAsText=" + _numberAsText + ", group="
                + _group + ", number=" + _number + ", clazz=" + _clazz
                + ", channel=" + _channel + ", text=" + _text
                + ", description=" + _description + "]";
    }

}
