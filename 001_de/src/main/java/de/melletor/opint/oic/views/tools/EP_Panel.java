/*
 * A panel that paints an optional Painter after its normal painting. It also grants serial command
 * execution to at most one executor at a time. startCommandExecution and stopCommandExecution must
 * be paired with the same executor and the same serial flag, and both are guarded by one lock
 * object. The stored serial setting is only returned by its getter and is not consulted by start
 * or stop.
 */
package de.melletor.opint.oic.views.tools;

import java.awt.Graphics;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A ViewPanel that can do a painting, when setPainter is used
 */

public class EP_Panel extends JPanel {
    private static final Log _logger = LogFactory.getLog(EP_Panel.class);

    public Log getLogger() {
        return _logger;
    }

    private boolean _isCommandExecutionSerial;
    private Object _commandExecutor;
    /**
     * Lock guarding _commandExecutor.
     */
    private Object _executionMonitor = new Object();



    public EP_Panel () {
        super();
    }

    /**
     * Returns true without recording anything when the parent execution is not serial. Otherwise
     * it returns false while another executor holds the panel. For example, A starts and gets
     * true, then B gets false until A stops.
     */
    public boolean startCommandExecution(Object executor, boolean parentExecutionIsSerial) {


        _logger.info("StartCommandExecution parentExecutionSerial " + parentExecutionIsSerial);
        if (!parentExecutionIsSerial) {
            return true;
        }

        _logger.info("StartCommandExecution " + _isCommandExecutionSerial);

        synchronized (_executionMonitor) {
            if (_commandExecutor != null) {
                if (getLogger().isInfoEnabled()) {
                    getLogger().info("Start command executing by " + executor +
                            " failed because another command was executing " + _commandExecutor);
                }
                return false;
            }
            if (getLogger().isInfoEnabled()) {
                getLogger().info("Start command executing " + executor);
            }
            _commandExecutor = executor;
            return true;
        }

    }

    public void stopCommandExecution(Object executor, boolean parentExecutionIsSerial) {
        if (!parentExecutionIsSerial) {
            return;
        }

        synchronized (_executionMonitor) {
            // Identity comparison: only the holder can release, and a mismatch is logged while the
            // holder is kept.
            if (_commandExecutor != executor) {
                _logger.error("Illegal stopping of command execution by  " + executor + "  command was started by " +
                        _commandExecutor);
                return;
            }
            if (getLogger().isInfoEnabled()) {
                _logger.info("Stop command executing by " + _commandExecutor);
            }
            _commandExecutor = null;
        }

    }

    public void setCommandExecutionSerial(boolean serialExecution) {
        _logger.info("SetCommandExecutionSerial " + this);

        _isCommandExecutionSerial = serialExecution;
    }

    public boolean isCommandExecutionSerial() {
        return _isCommandExecutionSerial;
    }

    private Painter painter;
    public void setPainter(Painter newVal) {
        painter=newVal;
    }
    /**
     * The painter draws after super.paint, so it appears on top of the children and the border.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (painter!=null)
            painter.paint(g);
    }


}
