/*
 * Version update (SdkUpdate) response on top of result and message. It holds whether an
 * announcement is on and its url, the update text, whether a newer version exists, its url and an
 * update type string. The boolean fields default to false, so a missing value reads as no
 * announcement and no new version.
 */
package com.pellaro.model;

/**
 * 版本更新(SdkUpdate)返回
 */
public class UpdateResult extends SimpleResult {
	private boolean announcementStatus;
	private String announcementUrl = "";
	private String updateContent = "";
	private boolean newVersion;
	private String versionUrl = "";
	private String updateType = "";

	public boolean isAnnouncementStatus() { return announcementStatus; }
	public void setAnnouncementStatus(boolean announcementStatus) { this.announcementStatus = announcementStatus; }
	public String getAnnouncementUrl() { return announcementUrl; }
	public void setAnnouncementUrl(String announcementUrl) { this.announcementUrl = announcementUrl; }
	public String getUpdateContent() { return updateContent; }
	public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }
	public boolean isNewVersion() { return newVersion; }
	public void setNewVersion(boolean newVersion) { this.newVersion = newVersion; }
	public String getVersionUrl() { return versionUrl; }
	public void setVersionUrl(String versionUrl) { this.versionUrl = versionUrl; }
	public String getUpdateType() { return updateType; }
	public void setUpdateType(String updateType) { this.updateType = updateType; }
}
