/*
 * Public fields for one message; IsRead starts false, the int fields 0, and the String fields,
 * Data included, null.
 */
package com.dh.wlzn.mellavik.entity.user;

public class Message {
	public String MessageId;
	public int MessageType;
	public int MessageModule;
	public boolean IsRead;
	public String ShowText;
	public String CreateTime;
	public String Data;
}
