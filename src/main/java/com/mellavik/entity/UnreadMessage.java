/*
 * Carries three unread counters, for messages, sponsors and participants, as private ints behind
 * getters and setters. Each counter reads 0 until set, and the setters store any int without
 * checks.
 */
package com.mellavik.entity;

public class UnreadMessage {

    /**
     * The counters are independent and no total is kept, so a caller that needs the sum adds the
     * three getters itself.
     */
    private int MessageUnreadNumber;
    private int SponsorUnreadNumber;
    private int ParticipantUnreadNumber;

    /**
     * 消息未读数
     */
    public int getMessageUnreadNumber() {
        return MessageUnreadNumber;
    }

    public void setMessageUnreadNumber(int messageUnreadNumber) {
        MessageUnreadNumber = messageUnreadNumber;
    }

    /**
     * 发起人未读数
     */
    public int getSponsorUnreadNumber() {
        return SponsorUnreadNumber;
    }

    public void setSponsorUnreadNumber(int sponsorUnreadNumber) {
        SponsorUnreadNumber = sponsorUnreadNumber;
    }

    /**
     * 参与者未读数
     */
    public int getParticipantUnreadNumber() {
        return ParticipantUnreadNumber;
    }

    public void setParticipantUnreadNumber(int participantUnreadNumber) {
        ParticipantUnreadNumber = participantUnreadNumber;
    }
}
