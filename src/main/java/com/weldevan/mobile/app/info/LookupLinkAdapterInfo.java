package com.weldevan.mobile.app.info;

/**
 * What a lookup list shows as its title and the tag of the fragment that opened it.
 */
public class LookupLinkAdapterInfo {
	private String Title;
	private String ParentTAG;

	public LookupLinkAdapterInfo(String aTitle, String aParentTAG) {
		Title = aTitle;
		ParentTAG = aParentTAG;
	}
	public String getTitle() {
		return Title;
	}
	public String getParentTAG() {
		return ParentTAG;
	}
}
