package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's settings: it keeps what was set.
 */
public class BDGameSDKSetting {
	public enum Domain {
		RELEASE
	}

	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	public int appID;
	public String appKey;
	public Domain domain;
	public Orientation orientation;

	/**
	 * Setters store values as given, with no checks.
	 */
	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
