/*
 * Holds one message: its id, type and module codes, the display text, the creation time as text, a
 * read flag, and a raw Data string that the caller must interpret.
 */
package com.mellavik.entity.user;

public class Message {
	public String MessageId;
	public int MessageType;
	public int MessageModule;//0:系统消息  2:交易消息  3:推送消息  4:交通消息
	public String ShowText;
	public String CreateTime;
	public boolean IsRead;
	public String Data;
}
