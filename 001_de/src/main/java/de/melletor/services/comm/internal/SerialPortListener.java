/*
 * Turns jSSC serial port events into service activity. start registers this object as the port's
 * event listener with a mask covering all the event kinds handled below, and stop removes it.
 * serialEvent routes each event: received bytes are read and handed to the message parser, CTS and
 * DSR line changes are wrapped as CommMessages and sent to the matching subject, and every other
 * event is only traced. start and stop are synchronized and guarded by a started flag, so repeated
 * calls do nothing.
 */
package de.melletor.services.comm.internal;

import de.melletor.services.comm.SerialPortService;
import de.melletor.services.comm.data.ByteArrayUtil;
import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.data.CommMessageParser;
import de.melletor.services.comm.subject.SerialPortCtsSubject;
import de.melletor.services.comm.subject.SerialPortDsrSubject;
import de.melletor.util.error.ErrorManager;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SerialPortListener implements SerialPortEventListener {
    private static final Log LOG=LogFactory.getLog(SerialPortListener.class);
    private SerialPort _serialPort;
    private CommMessageParser _messageParser;
    private SerialPortService _service;
    /**
     * Tracks whether this listener is registered, so a second start does not register it twice and
     * a second stop does not remove it again.
     */
    private boolean _started=false;
    
    public SerialPortListener(SerialPortService service, SerialPort serialPort, CommMessageParser messageParser) {
        super();
        _service = service;
        _serialPort = serialPort;
        _messageParser=messageParser;
    }
    
    public synchronized void start() throws SerialPortException {
        if(!_started) {
            // Each MASK_ constant is its own bit, so adding them gives the same value as OR-ing
            // them together.
            int mask=SerialPort.MASK_RXCHAR + SerialPort.MASK_RXFLAG + SerialPort.MASK_TXEMPTY 
                + SerialPort.MASK_CTS + SerialPort.MASK_DSR + SerialPort.MASK_RLSD 
                + SerialPort.MASK_BREAK + SerialPort.MASK_ERR + SerialPort.MASK_RING;
            _serialPort.setEventsMask(mask);
            _serialPort.addEventListener(this);
            _started=true;
        }
    }

    public synchronized void stop() throws SerialPortException {
        if(_started) {
            // If removeEventListener throws, the flag stays true and stop can be tried again.
            _serialPort.removeEventListener();
            _started=false;
        }
    }

    @Override
    public void serialEvent(SerialPortEvent event) {
        // What eventValue means depends on the event type: for RXCHAR it is the number of bytes
        // waiting to be read, and for CTS and DSR it is the line state.
        int eventValue=event.getEventValue();
        switch(event.getEventType()) {
            case SerialPortEvent.BREAK:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" BREAK: "+ eventValue);
                break;
            case SerialPortEvent.CTS:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" CTS: "+ eventValue);
                try {
                    // The CTS subject is optional; if none is registered the change is only
                    // traced. The state is sent as the decimal text of eventValue, so a value of 1
                    // becomes the single byte of the character '1'. Exceptions are logged and not
                    // passed out of serialEvent.
                    SerialPortCtsSubject subject =  _service.getSubject(SerialPortCtsSubject.class);
                    if(subject!=null)
                        subject.notify(new CommMessage(Integer.toString(eventValue).getBytes()));
                } catch(Exception e) {
                    LOG.error(e.getMessage());
                }
                break;
            case SerialPortEvent.DSR:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" DSR: "+ eventValue);
                try {
                    // Handled the same way as CTS, but sent to the DSR subject.
                    SerialPortDsrSubject subject=_service.getSubject(SerialPortDsrSubject.class);
                    if(subject!=null)
                        subject.notify(new CommMessage(Integer.toString(eventValue).getBytes()));
                } catch(Exception e) {
                    LOG.error(e.getMessage());
                }
                break;
            case SerialPortEvent.ERR:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" ERR: "+ eventValue);
                break;
            case SerialPortEvent.RING:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" RING: "+ eventValue);
                break;
            case SerialPortEvent.RLSD:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" RLSD: "+ eventValue);
                break;
            case SerialPortEvent.RXCHAR:
                try {
                    // Reads exactly the count the event reports. Each chunk goes to the parser as
                    // it arrives, so chunk boundaries follow the port's reads, not message
                    // boundaries.
                    byte[] buffer = _serialPort.readBytes(eventValue);
                    if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" RX: "+ ByteArrayUtil.createLoggingString(buffer));
                    _messageParser.process(buffer);
                } catch(SerialPortException e) {
                    // Read failures go to ErrorManager, while the CTS and DSR branches only log
                    // theirs.
                    ErrorManager.handleError(e,this);
                }
                break;
            case SerialPortEvent.RXFLAG:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" RXFLAG: "+ eventValue);
                break;
            case SerialPortEvent.TXEMPTY:
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" TXEMPTY: "+ eventValue);
                break;
            default:
                // Traces any event type that none of the cases above handles, with both its type
                // and its value.
                if(LOG.isTraceEnabled()) LOG.trace(_serialPort.getPortName()+" received unhandled event: "+ event.getEventType()+", "+eventValue);
        }
    }
}
