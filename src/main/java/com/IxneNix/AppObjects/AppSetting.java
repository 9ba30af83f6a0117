package com.IxneNix.AppObjects;

/**
 * Player settings kept by SessionManager. Translation audio is off until set.
 */
public class AppSetting {

	private boolean transAudio;

	public boolean isTransAudio() {
		return transAudio;
	}
}
