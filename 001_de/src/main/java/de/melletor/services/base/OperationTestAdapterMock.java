/*
 * Adds nothing to TestSequenceRecorder; it is that class under another name.
 */
package de.melletor.services.base;

@Deprecated
public class OperationTestAdapterMock extends TestSequenceRecorder {
}
