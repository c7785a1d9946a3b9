/*
 * Contract for instruction targets: predictInstruction runs before queueing, receiveInstruction
 * handles queued instructions, and receiveInstructionReturn produces a reply stream.
 */
package de.melletor.opint.oic;

import de.melletor.opint.instructions.s2c.CInstruction;

import java.io.ByteArrayOutputStream;

/**
 * S3CInstructions can be received.
 *
 */
public interface InstructionReceiver
{
  public void receiveInstruction(CInstruction s3c);
  public ByteArrayOutputStream receiveInstructionReturn(CInstruction s3c);
  public void predictInstruction(CInstruction s3c);
}
