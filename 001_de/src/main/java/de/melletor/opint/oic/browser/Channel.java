package de.melletor.opint.oic.browser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * C&H Channel API.
 * Modelled after OI C&H ClientKernel
 */
public interface Channel
{
  /**
   * Set the id of the corresponding channel provided by S3c 
   */
  public void setChannelId(int id);
  
  /**
   * Get the id of the corresponding channel provided by S3c 
   */
  public int getChannelId();
  
  /**
   * Release the channel
   */
  public void releaseChannel();
  
  /**
   * Used to set a unique identifier of NT Client
   * @param browserName, a unique name to identifiy the NT Client 
   */
  public void setBrowserName(String browserName);
  
  /**
   * Receive C&H Instruction and put it to the Receiver Queue and return immediately
   * @param inputStream, containing the serialized C&H Instruction
   */
  public void receive(ByteArrayInputStream inputStream);
   
  /**
   * Receive C&H Instruction, execute it 
   * and notify the caller of this method if the execution was finished
   * @param inputStream, containing the serialized C&H Instruction
   * @return returns a serialized C&H Instruction to the OICServer
   */
  public ByteArrayOutputStream receiveReturn(ByteArrayInputStream inputStream);   
}
