/*
 * Bean with three unread counters, for messages, participants and sponsors. Each is a private int
 * that starts at 0 and is read and written only through its getter and setter.
 */
package com.dh.wlzn.mellavik.entity;

public class UnreadMessage {

	private int MessageUnreadNumber;
	private int ParticipantUnreadNumber;
	private int SponsorUnreadNumber;

	public int getMessageUnreadNumber() {
		return MessageUnreadNumber;
	}

	public int getParticipantUnreadNumber() {
		return ParticipantUnreadNumber;
	}

	public int getSponsorUnreadNumber() {
		return SponsorUnreadNumber;
	}

	public void setMessageUnreadNumber(int messageUnreadNumber) {
		MessageUnreadNumber = messageUnreadNumber;
	}

	public void setParticipantUnreadNumber(int participantUnreadNumber) {
		ParticipantUnreadNumber = participantUnreadNumber;
	}

	public void setSponsorUnreadNumber(int sponsorUnreadNumber) {
		SponsorUnreadNumber = sponsorUnreadNumber;
	}


}
