/*
 * Identifies one address by guid, user id and numeric id. The two strings use accessors, while
 * AdrsId is a public long that callers read and write directly.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

public class Deladdress {

	private String AdrsGuid;

	private String AdrsUserId;

	public long AdrsId;

	public String getAdrsGuid() {
		return this.AdrsGuid;
	}

	public void setAdrsGuid(String AdrsGuid) {
		this.AdrsGuid = AdrsGuid;
	}

	public String getAdrsUserId() {
		return this.AdrsUserId;
	}

	public void setAdrsUserId(String AdrsUserId) {
		this.AdrsUserId = AdrsUserId;
	}

}
