/*
 * Holds one trial's case details, media server settings and participant list as plain mutable
 * fields behind getters and setters, and implements ServerInfo. TrialInfoUtil.parseTrialInfoJson
 * fills an instance field by field.
 */
package com.elrotro.eden.model;

import com.elrotro.eden.gdjanusclient.app.model.ServerInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrialInfo implements ServerInfo {

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourtName() {
		return courtName;
	}

	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}

	public Date getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(Date scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getCaseCode() {
		return caseCode;
	}

	public void setCaseCode(String caseCode) {
		this.caseCode = caseCode;
	}

	public String getCauseAction() {
		return causeAction;
	}

	public void setCauseAction(String causeAction) {
		this.causeAction = causeAction;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Appends with no duplicate check, so repeated parsing into one instance repeats users.
	 */
	public void addUser(TrialUser user) {
		userList.add(user);
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up here.
	 */
	public List<TrialUser> getUserList() {
		return userList;
	}

	private String title;
	private String courtName;
	/**
	 * May stay null when the parsed value was a JSON null.
	 */
	private Date scheduleTime;
	private String caseCode;
	private String causeAction;
	private String roomName;
	/**
	 * Package-private and created once in the constructor, so it is never null for objects built
	 * through it.
	 */
	List<TrialUser> userList;

	/**
	 * Stores a bare host name, because the parser strips scheme, port and path from the configured
	 * url before setting it.
	 */
	private String janusHost;
	private String janusName;
	private String janusZone;

	private String alinName;
	/**
	 * Kept as text as read from JSON, with no numeric check.
	 */
	private String alinPort;
	private String alineZone;
	private String alinUrl;
	// 法庭礼仪视频地址
	private String disciplineVideoUrl;

	public TrialInfo() {
		userList = new ArrayList<TrialUser>();
	}

	public String getJanusHost() {
		return janusHost;
	}

	public void setJanusHost(String janusHost) {
		this.janusHost = janusHost;
	}

	public String getJanusName() {
		return janusName;
	}

	public void setJanusName(String janusName) {
		this.janusName = janusName;
	}

	public String getJanusZone() {
		return janusZone;
	}

	public void setJanusZone(String janusZone) {
		this.janusZone = janusZone;
	}

	public String getAlinName() {
		return alinName;
	}

	public void setAlinName(String alinName) {
		this.alinName = alinName;
	}

	public String getAlinPort() {
		return alinPort;
	}

	public void setAlinPort(String alinPort) {
		this.alinPort = alinPort;
	}

	public String getAlineZone() {
		return alineZone;
	}

	public void setAlineZone(String alineZone) {
		this.alineZone = alineZone;
	}

	public String getAlinUrl() {
		return alinUrl;
	}

	public void setAlinUrl(String alinUrl) {
		this.alinUrl = alinUrl;
	}

	public String getDisciplineVideoUrl() {
		return disciplineVideoUrl;
	}

	public void setDisciplineVideoUrl(String disciplineVideoUrl) {
		this.disciplineVideoUrl = disciplineVideoUrl;
	}

}
