package com.dh.wlzn.mellavik.entity.response;

/**
 * A push message: its type, the text to speak and the id of the order, goods or car it is about.
 */
public class VoiceData {
	private int MessageType;
	private String Alert;
	private int Data;

	public int getMessageType() {
		return MessageType;
	}

	public String getAlert() {
		return Alert;
	}

	public int getData() {
		return Data;
	}
}
