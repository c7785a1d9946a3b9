package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

/**
 * Provides interface to simulate user interaction.
 */
@IID("{A7FF715B-1A3C-4F13-82C9-A39455F57105}")
public abstract interface IJHTest
  extends Com4jObject
{
  /**
   * Send a string to the DNC dialogs. The string is sent for each character as WM_CHAR message. The Keydown and Keyup
   * messages are omitted.
   * @param s: String to send
   */
  @DISPID(1)
  @VTID(7)
  public abstract void sendString(String s);
  
  /**
   * Send a single key to a DNC dialog
   * @param window: Target window
   * @param key: Key to send
   * @param action: Key action
   */
  @DISPID(2)
  @VTID(8)
  public abstract void sendKey(String window,
                               String key,
                               DNC_KEYACTION action);
  
  /**
   * Set the access mode to file system.
   * @param accessMode: Target access mode
   * @param pw: password
   */
  @DISPID(3)
  @VTID(9)
  public abstract void setAccessMode(DNC_ACCESS_MODE accessMode,
                                     String pw);
  
  /**
   * Begin logging process status (position etc.) and PLC data
   * @param fileName: Name of log file
   */
  @DISPID(4)
  @VTID(10)
  public abstract void startPositionLogging(String fileName);
  
  /**
   * Stop position logging
   */
  @DISPID(5)
  @VTID(11)
  public abstract void stopPositionLogging();
  
  /**
   * Start user logging
   * @param fileName: Name of user log file
   */
  @DISPID(6)
  @VTID(12)
  public abstract void startUserLogging(String fileName);
  
  /**
   * Stop user logging
   */
  @DISPID(7)
  @VTID(13)
  public abstract void stopUserLogging();
  
  /**
   * Start user log playback
   */
  @DISPID(8)
  @VTID(14)
  public abstract void startUserLogPlayback();
  
  /**
   * Stop user log playback
   */
  @DISPID(9)
  @VTID(15)
  public abstract void stopUserLogPlayback();
  
  /**
   * Simulate wmKey event
   */
  @DISPID(10)
  @VTID(16)
  public abstract void wmKeyEventRaw(String hwnd,
                                     String message,
                                     String vk,
                                     int repeatCount,
                                     int scanCode,
                                     boolean extended,
                                     boolean previousState,
                                     int virtualState,
                                     int time,
                                     int dummy);
  
  /**
   * Simulate wmChar event
   */
  @DISPID(11)
  @VTID(17)
  public abstract void wmCharEventRaw(int charCode,
                                      String hwnd,
                                      boolean extended,
                                      int repeatCount,
                                      int scanCode,
                                      int time);
  
  /**
   * Simulate wmMouse event
   */
  @DISPID(12)
  @VTID(18)
  public abstract void wmMouseEventRaw(String hwnd,
                                       String message,
                                       String button,
                                       int x,
                                       int y,
                                       int time,
                                       int dummy);
  
  /**
   * Simulate a mouse action
   * @param window: Target window
   * @param button: Mouse button
   * @param action: Mouse action
   * @param x: X position
   * @param y: Y position
   */
  @DISPID(13)
  @VTID(19)
  public abstract void sendMouse(String window,
                                 String button,
                                 String action,
                                 int x,
                                 int y);
  
  /**
   * Create a screenshot of the controller window
   * @param fileName: Filename to place image in
   */
  @DISPID(14)
  @VTID(20)
  public abstract void makeScreenShot(
    String fileName,
    @Optional @MarshalAs(NativeType.VARIANT) Object x,
    @Optional @MarshalAs(NativeType.VARIANT) Object y,
    @Optional @MarshalAs(NativeType.VARIANT) Object width,
    @Optional @MarshalAs(NativeType.VARIANT) Object height);
  
  /**
   * Return the sets of keys that can be used with sendKey
   * @param listLetters: letters as a string array
   * @param listDigits: digits as a string array
   * @param listFkeys: function keys as a string array
   * @param listOthers: special keys as a string array
   * @param listSymbols: special symbols as a string array
   */
  @DISPID(15)
  @VTID(21)
  public abstract void getAvailableKeys(Holder<String[]> listLetters,
                                        Holder<String[]> listDigits,
                                        Holder<String[]> listFkeys,
                                        Holder<String[]> listOthers,
                                        Holder<String[]> listSymbols);
  
  /**
   * Return the current process state
   * @param window: Target window
   */
  @DISPID(16)
  @VTID(22)
  public abstract String getGuiProcessState(String window);
  
}
