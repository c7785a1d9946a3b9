/*
 * Drives a progress model from 0 to 100 based on a step count. init sets the step count, and each
 * increase moves one step and shows its text. Reaching the last step forces 100 and a localized
 * completion text, while setFail only recolors the bar.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.zgui.models.ZProgressModel;

import java.awt.Color;

/**
 * Class which is responsible for keeping track about the progress of a given operation
 */
public class VerificationProgress {

	private double _currentProgress;
	private double _stepSize = 1;
	private final ZProgressModel _progressBar = new ZProgressModel();

	private int _maxSteps = 0;
	private int _currentStep = 0;

	public VerificationProgress(int maxSteps) {
		init(maxSteps);
	}

	public VerificationProgress() {
		this(100);
	}

	public void setFail(boolean failed) {
		if (failed) {
			_progressBar.setForegroundColor(Color.RED.getRGB());
		}
		else {
			_progressBar.setForegroundColor(Color.LIGHT_GRAY.getRGB());
		}
	}

	public void reset() {
		_currentProgress = 0;
		_progressBar.setForegroundColor(Color.LIGHT_GRAY.getRGB());
		_progressBar.setScrollPosition((int) _currentProgress);
		setText("");
		_currentStep = 0;
	}

	/**
	 * Increases the progress by one step
	 */
	public void increase(String info) {
		_currentStep++;
		double position = ((double) _currentStep) * _stepSize;
		_progressBar.setScrollPosition((int) position);
		setText(info);

		verifyFinished();
	}

	public void setMaximumSteps(int maxSteps) {
		_maxSteps = maxSteps;
		if (maxSteps > 0) {
			// Step size is a percentage per step: 4 steps give 25, so positions run 25, 50, 75 and
			// 100. Zero or a negative count keeps the previous size, and the finished check then
			// fires at once because 0 steps are already reached.
			_stepSize = 100.0f / (float) maxSteps;
		}
	}

	public void init(int maxSteps) {
		reset();
		setMaximumSteps(maxSteps);
		verifyFinished();
	}

	private void verifyFinished() {
		if (_currentStep >= _maxSteps) {
			_progressBar.setScrollPosition(100);
			setText(PacI18n.localize("SecsVerificationOperation.VerificationCompleted.ProgressBar.Text"));
		}
	}

	public ZProgressModel getProgressBar() {
		return _progressBar;
	}

	public void setText(String text) {
		_progressBar.setText(text);
	}
}
