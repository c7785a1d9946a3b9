package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Logging Kind and Motion Type
 * 
 * The recording of position actual and position nominal values can be
 * implemented block-by-block as well as with a fixed sampling time, depending
 * on the application. With a block-by-block recording, the user can choose
 * between recording all sampling points (SAMPLED) or only the starting and
 * ending points of the blocks (ENDPOINTS). When using the block-by-block
 * recording with the SAMPLED mode, it is possible to specify an additional
 * criterion that defines what qualifies as a block in the correct sense. For
 * this purpose, the BlockEnd value is evaluated, which informs about the start
 * and end of a block.
 * 
 * What is being recorded, depends on the desired LoggingKind:
 * 
 * •SAMPLED: Sampled actual and nominal position values of all machine axes at a
 * specified sampling interval (sampling recording).
 * 
 * •ENDPOINTS: Actual and nominal position values of all machine axes recorded
 * sample-by-sample at block start and block end (recording at block start and
 * block end).
 * 
 * •SAMPLED_WITH_BLOCK_END: Recording only in the case of active motion with
 * sampled actual and nominal position
 * 
 * values of all machine axes at a specified sampling interval (sampling
 * recording).
 * 
 * •NONLINEAR_SAMPLED_WITH_BLOCK_END: Recording only if there has not been any
 * path modification from the subroutine or by a nonlinear coordinate
 * transformation (transmit output of LoggingSample::Axes()):
 * 
 * oat the sampling time of a block in the case of DNC_MOTION_COMPLEX oat the
 * starting point of a new block in the case of DNC_MOTION_LINEAR oat block end
 * in the case of DNC_MOTION_CIRCULAR
 * 
 * The Boolean true is recorded here at the start, the end and in every sampling
 * step of a motion block. Therefore, short motion blocks of a few sampling
 * steps, e.g. through approximate blocks or through a high contouring speed
 * cannot be respectively banished from the recording. The Boolean false is
 * recorded if a block has been interrupted by a path modification through a
 * subroutine or a nonlinear coordinate transformation.
 * 
 * •SAMPLED_WITH_AUX_AXES: Sampled actual and nominal position values of the
 * machine axes and of up to 12 additional axes (logging of all axes).
 * 
 * •ENDPOINTS_WITH_AUX_AXES: Sample-by-sample recording of the actual and
 * nominal position values of machine axes and up to 12 additional axes at block
 * start and block end.
 * 
 * •SAMPLED_WITH_BLOCK_END_WITH_AUX_AXES: Sampled recording of the active and
 * nominal position values of the machine axes and of up to 12 additional axes.
 * The end and start of a block are marked in the block_end component.
 * 
 * •NONLINEAR_SAMPLED_WITH_BLOCK_END_WITH_AUX_AXES: Sampled recording of the
 * actual and nominal position values of the machine axes and of up to 12
 * additional axes. The end and start of a block are marked in the block_end
 * component. If the path of a block has been changed by the user with a
 * subroutine or a nonlinear coordinate transformation, the block_end component
 * will be set to false at the start and end of the block.
 */
public enum DNC_POSSAMPLES_LOGGING_TYPE implements ComEnum {
    /**
     * Sampled actual and nominal position values of all machine axes at a
     * specified sampling interval (sampling recording).
     */
    DNC_POSSAMPLES_LOGGING_SAMPLED,
    /**
     * Actual and nominal position values of all machine axes recorded
     * sample-by-sample at block start and block end (recording at block start and
     * block end).
     */
    DNC_POSSAMPLES_LOGGING_ENDPOINTS,
    /**
     * Recording only in the case of active motion with sampled actual and nominal
     * position values of all machine axes at a specified sampling interval
     * (sampling recording).
     */
    DNC_POSSAMPLES_LOGGING_SAMPLED_WITH_BLOCK_END,
    /**
     * Recording only if there has not been any path modification from the
     * subroutine or by a nonlinear coordinate transformation (transmit output of
     * LoggingSample::Axes()):
     * 
     * oat the sampling time of a block in the case of DNC_MOTION_COMPLEX oat the
     * starting point of a new block in the case of DNC_MOTION_LINEAR oat block end
     * in the case of DNC_MOTION_CIRCULAR
     */
    DNC_POSSAMPLES_LOGGING_NONLINEAR_SAMPLED_WITH_BLOCK_END,
    /**
     * Sampled actual and nominal position values of the machine axes and of up to
     * 12 additional axes (logging of all axes).
     */
    DNC_POSSAMPLES_LOGGING_SAMPLED_WITH_AUX_AXES,
    /**
     * Sample-by-sample recording of the actual and nominal position values of
     * machine axes and up to 12 additional axes at block start and block end.
     */
    DNC_POSSAMPLES_LOGGING_ENDPOINTS_WITH_AUX_AXES,
    /**
     * Sampled recording of the active and nominal position values of the machine
     * axes and of up to 12 additional axes. The end and start of a block are marked
     * in the block_end component.
     */
    DNC_POSSAMPLES_LOGGING_SAMPLED_WITH_BLOCK_END_WITH_AUX_AXES,
    /**
     * Sampled recording of the actual and nominal position values of the machine
     * axes and of up to 12 additional axes. The end and start of a block are marked
     * in the block_end component. If the path of a block has been changed by the
     * user with a subroutine or a nonlinear coordinate transformation, the
     * block_end component will be set to false at the start and end of the block.
     */
    DNC_POSSAMPLES_LOGGING_NONLINEAR_SAMPLED_WITH_BLOCK_END_WITH_AUX_AXES;

    /**
     * The COM value is the ordinal, so the order of the constants is part of the interface.
     * SAMPLED is 0, ENDPOINTS 1, SAMPLED_WITH_BLOCK_END 2 and NONLINEAR_SAMPLED_WITH_BLOCK_END 3.
     * The same four kinds with auxiliary axes follow as 4 to 7. Each WITH_AUX_AXES constant
     * therefore sits exactly four above its counterpart; for example, ENDPOINTS is 1 and
     * ENDPOINTS_WITH_AUX_AXES is 5. Inserting, removing or reordering a constant shifts every
     * later value and sends a different logging kind to the control, and nothing here checks for
     * it.
     */
    public int comEnumValue() {
        return ordinal();
    }
}
