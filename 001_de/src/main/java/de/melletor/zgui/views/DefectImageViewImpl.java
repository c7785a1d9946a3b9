/*
 * Lets a user trace defect lines on a wafer image and reports the traced length as byte messages.
 * Incoming byte arrays hold a run of typed messages. INIT loads the image, the editable flag and
 * the wafer diameter, CONFIRM_DEFECT freezes the current line as a finished defect, and CLEAR_ALL
 * drops every line. The inner panel draws the image and the lines and turns left clicks into
 * points. After each edit the pixel length is scaled to millimetres and queued as a SET_LENGTH
 * message, the underlayer is notified, and getByteArray hands out queued messages oldest first.
 * State is shared between panel events and incoming messages under _monitor, while the queue uses
 * its own lock.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefectImageViewImpl extends ViewImpl implements EditableByteArrayView
{
	/**
	 * Highest INIT version accepted; an INIT carrying a larger version is rejected with an
	 * IOException.
	 */
	public final static long supportedSerialVersionUID = 1L;
	private final static Log _logger = LogFactory.getLog(DefectImageViewImpl.class);
	
	/**
	 * Type bytes that start every message. SET_LENGTH is only sent; the other three are only
	 * handled on receipt.
	 */
	private final static byte INIT = 1;
	private final static byte SET_LENGTH = 2;
	private final static byte CONFIRM_DEFECT = 3;
	private final static byte CLEAR_ALL = 4;
	
	/**
	 * Guards the point lists, image, editable flag, diameter and open-end state used by both
	 * incoming messages and panel events.
	 */
	private final Object _monitor = new Object();
	private final List<byte[]> _outputQueue = new ArrayList<byte[]>();
	
	/**
	 * Non-null only between startStreams and stopStreams, which build one outgoing message at a
	 * time.
	 */
	private ByteArrayOutputStream _bos;
	private DataOutputStream _dos;
	
	private Image _image;
	
	private boolean _editable;
	
	/**
	 * Size of the original circular wafer in mm
	 */
	private int _waferDiameterMM;

	/**
	 * Length of the current line in millimetres, truncated; 0 when no image width is known.
	 */
	private int _length;
	/**
	 * Points of the line being traced, in panel pixels. These match image pixels because the image
	 * is drawn at the origin.
	 */
	private final List<Point> _points = new ArrayList<Point>();
	private final List<List<Point>> _finishedPoints = new ArrayList<List<Point>>();
	
	/**
	 * When true, paint extends the current line to the mouse position.
	 */
	private boolean _paintOpenEnd;
	
	
	public DefectImageViewImpl()
	{
		setRepresentation(new ImagePanel());
	}
	
	@Override
	public String toString(){
		return debug_me()+"[R:"+(this.getRepresentation()!=null)+"]";
	}
	
	@Override
	public Log getLogger() {
		return _logger;
	}
	
	@Override
	protected final String getType(){
		return "BYTEARRAY";
	}
	
	
	
	
	/**
	 * Sending method for this view: returns the next queued message, or null if none is queued
	 */
	public final byte[] getByteArray() {
		synchronized (_outputQueue) {
			if (!_outputQueue.isEmpty()) {
				// The oldest queued message is removed and returned.
				return (byte[]) _outputQueue.remove(0);
			}
			return null;
		}
	}

	/**
	 * Must be paired with stopStreams; the first byte written is the message type.
	 */
	private void startStreams(byte msgType) throws IOException {
		_bos = new ByteArrayOutputStream();
		_dos = new DataOutputStream(_bos);
		_dos.write(msgType);
	}

	/**
	 * Closing flushes the data stream so toByteArray holds the whole message. For example,
	 * SET_LENGTH gives 5 bytes: the type byte plus a big-endian int.
	 */
	private void stopStreams() throws IOException {
		_dos.close();
		byte[] byteArray = _bos.toByteArray();
		_bos = null;
		_dos = null;
		synchronized (_outputQueue) {
			_outputQueue.add(byteArray);
		}
		// notify the underlayer that new data is queued
		((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
	}
	
	private DataOutputStream getOutputStream()
	{
		return _dos;
	}
	
	
	
	/**
	 * Receiving method for incoming data
	 * 
	 * @param values the received message bytes
	 */
	public void setByteArray(byte[] values) {
		if(values == null)
			return;
		
		ByteArrayInputStream bis = new ByteArrayInputStream(values);
		DataInputStream dis = new DataInputStream(bis);
		
		try {
			// Reads messages back to back until the input ends exactly at a type byte.
			for(;;) {
				// every message starts with its type byte
				int msgType;
				try {
					msgType = dis.readByte();
				}
				catch(EOFException e) {
					return;
				}
				// With no default case, an unknown type byte is consumed alone and the next byte
				// is read as a new type.
				switch(msgType) {
					case INIT:
						processInit(dis);
						break;
					case CONFIRM_DEFECT:
						processConfirmDefect();
						break;
					case CLEAR_ALL:
						processClearAll();
						break;
				}
			}
		}
		catch(IOException e) {
			// An EOF inside a payload also lands here, since EOFException is an IOException.
			// Messages handled before it stay applied.
			getLogger().error("Could not read data", e);
		}
		finally {
			try{ dis.close(); }catch(Exception e2){ getLogger().warn("Could not close DataInputStream", e2); }
		}
	}
	
	
	
	/**
	 * After the type byte it expects a long version, a boolean editable flag, an int wafer
	 * diameter in mm, an int image length, and then that many image bytes.
	 */
	private void processInit(DataInputStream data) throws IOException {
		final long serialVersionUID = data.readLong();
		if (serialVersionUID <= DefectImageViewImpl.supportedSerialVersionUID) {
			synchronized (_monitor) {
				_editable = data.readBoolean();
				_waferDiameterMM = data.readInt();
				int imageLength = data.readInt();
				// On a byte-array stream, available() is the count of unread bytes, so this
				// rejects negative or truncated lengths before the buffer is allocated.
				if (imageLength < 0 || imageLength > data.available()) {
					throw new IOException("Invalid image length " + imageLength);
				}
				byte[] imageData = new byte[imageLength];
				data.readFully(imageData);
				// Toolkit images can load asynchronously, so the width may still be unknown right
				// after this.
				_image = Toolkit.getDefaultToolkit().createImage(imageData);
			}
			getRepresentation().invalidate();
			refresh();
		}
		else {
			throw new IOException("Version " + serialVersionUID
					+ " not supported");
		}
	}
	
	
	
	
	private void processConfirmDefect(){
		synchronized(_monitor){
			// save defect
			if(!_points.isEmpty()){
				// A copy is stored because _points is cleared just after. An empty line adds no
				// finished defect.
				List<Point> points = new ArrayList<Point>();
				points.addAll(_points);
				_finishedPoints.add(points);
			}
			_points.clear();
			_paintOpenEnd = false;
			// With _points now empty, this resets the length to 0.
			updateLength();
			refresh();
		}
	}
	
	private void processClearAll(){
		synchronized(_monitor){
			_finishedPoints.clear();
			_points.clear();
			_paintOpenEnd = false;
			updateLength();
			refresh();
		}
	}
	
	
	/**
	 * Sums the straight segment lengths of the current line only, not of finished defects. It then
	 * scales pixels to mm by the ratio of diameter to image width.
	 */
	private void updateLength(){
		double length = 0.0;
		
		Point lastPoint = null;
		for(Point point : _points){
			if(lastPoint != null){
				double dx = point.x - lastPoint.x;
				double dy = point.y - lastPoint.y;
				length += Math.sqrt(dx*dx + dy*dy);
			}
			lastPoint = point;
		}

		// without a loaded image there is no scale to convert pixels to mm
		int imageWidth = _image != null ? _image.getWidth(getRepresentation()) : -1;
		if(imageWidth <= 0){
			_length = 0;
			return;
		}
		// For example, points (0,0), (30,40) and (30,100) give 50 + 60 = 110 px. With a 200 mm
		// wafer shown 400 px wide, that is 110 * 200 / 400 = 55 mm.
		length = ((length * _waferDiameterMM) / imageWidth);
		_length = (int) length;
	}
	
	/**
	 * Queues the current _length as a SET_LENGTH message. It is called after each edit, even when
	 * the length is unchanged.
	 */
	private void forwardSetLength(){
		try {
			startStreams(SET_LENGTH);
			getOutputStream().writeInt(_length);
			stopStreams();
		}
		catch(IOException e1) {
			getLogger().error("Could not forward SET_LENGTH", e1);
		}
	}
	
	private String getLocalisationString(String key){
		// Loads a resource bundle named after this class's fully qualified name. The panel
		// constructor already needs it, so the bundle must exist when the view is created.
		return ResourceBundle.getBundle(getClass().getName()).getString(key);
	}
	
	



 
	
	private class ImagePanel extends JPanel implements ActionListener, MouseListener, MouseMotionListener
	{
		private static final long serialVersionUID = 1L;
		
		private final JPopupMenu _popupMenu;
		private final JMenuItem _menuItemRemoveLast;
		private final JMenuItem _menuItemClear;
		
		private int _openEndX;
		private int _openEndY;
		
		private ImagePanel(){
			super();
			
			_popupMenu = new JPopupMenu();
			_menuItemRemoveLast = new JMenuItem(getLocalisationString("MenuItemRemoveLast"));
			_menuItemRemoveLast.addActionListener(this);
			_menuItemClear = new JMenuItem(getLocalisationString("MenuItemClear"));
			_menuItemClear.addActionListener(this);
			_popupMenu.add(_menuItemRemoveLast);
			_popupMenu.add(_menuItemClear);
			addMouseListener(this);
			addMouseMotionListener(this);
		}
		
		@Override
		public void paint(Graphics g)
		{
			g.setColor(getBackground());
			// The whole panel is cleared first because paint is overridden without calling super.
			g.fillRect(0, 0, getWidth(), getHeight());
			
			if(_image != null)
			{
				g.drawImage(_image, 0, 0, this);
				
				synchronized(_monitor){
					// Each finished defect gets yellow point markers, joined by a red line when it
					// has two or more points.
					for(List<Point> points : _finishedPoints){				
						g.setColor(Color.YELLOW);
						for(Point point : points){
							g.drawOval(point.x-1, point.y-1, 3, 3);
						}
						if(points.size() > 1){				
							// draw connected line
							int nPoints = points.size();
							int[] xPoints = new int[nPoints];
							int[] yPoints = new int[nPoints];
							for(int i=0; i<points.size(); i++){
								Point point = points.get(i);
								xPoints[i] = point.x;
								yPoints[i] = point.y;
							}
							g.setColor(Color.RED);
							g.drawPolyline(xPoints, yPoints, nPoints);
						}
					}
					
					g.setColor(Color.GREEN);
					for(Point point : _points){
						g.drawOval(point.x-1, point.y-1, 3, 3);
					}
					// A line is drawn for two or more points, or for one point while the open end
					// is active. For example, one point plus the cursor gives a two-point blue
					// segment ending at the mouse.
					if(_points.size() > 1 || _points.size() > 0 && _paintOpenEnd){				
						// draw connected line
						int nPoints = _points.size();
						if(_paintOpenEnd){
							nPoints++;
						}
						int[] xPoints = new int[nPoints];
						int[] yPoints = new int[nPoints];
						for(int i=0; i<_points.size(); i++){
							Point point = _points.get(i);
							xPoints[i] = point.x;
							yPoints[i] = point.y;
						}
						if(_paintOpenEnd){
							xPoints[nPoints-1] = _openEndX;
							yPoints[nPoints-1] = _openEndY;
						}
						g.setColor(Color.BLUE);
						g.drawPolyline(xPoints, yPoints, nPoints);
					}
					// The length label appears only when the length is positive; it uses the
					// bundle keys for label and unit.
					if(_length > 0){
						g.setColor(Color.BLACK);
						g.drawString(getLocalisationString("LabelLength")+" "+_length+" "+getLocalisationString("LabelUnit"), 20, 20);
					}
				}
			}
		}

		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == _menuItemRemoveLast){
				synchronized(_monitor){
					if(!_points.isEmpty()){
						_points.remove(_points.size()-1);
						_paintOpenEnd = false;
						updateLength();
					}
				}
				// Sent after the lock is released, and sent even when the list was already empty.
				forwardSetLength();
				repaint();
			}
			else if(e.getSource() == _menuItemClear){
				synchronized(_monitor){
					if(!_points.isEmpty()){
						_points.clear();
						_paintOpenEnd = false;
						updateLength();
					}
				}
				forwardSetLength();
				repaint();
			}
		}

		public void mouseClicked(MouseEvent e){}
		/**
		 * Only the open end moves; the repaint shows the rubber-band line when _paintOpenEnd is
		 * set.
		 */
		public void mouseMoved(MouseEvent e){
			synchronized(_monitor){
				_openEndX = e.getX();
				_openEndY = e.getY();
			}
			repaint();
		}
		public void mousePressed(MouseEvent e){
			// A left click always starts the rubber-band line and recomputes and sends the length,
			// but adds a point only when the view is editable.
			if(e.getButton() == MouseEvent.BUTTON1){
				// left button: add point
				synchronized(_monitor){
					_paintOpenEnd = true;
					_openEndX = e.getX();
					_openEndY = e.getY();
					if(_editable){
						_points.add(e.getPoint());
					}
					updateLength();
				}
				forwardSetLength();
				repaint();
			}
			else if(e.getButton() == MouseEvent.BUTTON3){
				// right button: end the open line or show menu
				if(_paintOpenEnd){
					// The first right click closes the open line. Only a later right click, with
					// no open line, shows the menu, and only when the view is editable.
					_paintOpenEnd = false;
				}
				else if(_editable){
					_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
				repaint();
			}
		}
		public void mouseReleased(MouseEvent e){}
		public void mouseEntered(MouseEvent e){}
		public void mouseExited(MouseEvent e){}

		public void mouseDragged(MouseEvent e){
			synchronized(_monitor){
				_openEndX = e.getX();
				_openEndY = e.getY();
			}
			repaint();
		}
	
	}
	
}
