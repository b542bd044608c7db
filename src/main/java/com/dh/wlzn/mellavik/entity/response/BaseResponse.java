package com.dh.wlzn.mellavik.entity.response;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * 基础响应对象
 * 
 * 
 */
@EBean
public class BaseResponse implements Serializable {

	/**
	 * 返回值 1:成功 2:参数错误 3:服务器异常 4:请求超时 5:未认证 6:未提交 7:已存在 8:没有符合条件的数据 9:已提交 10:暂停
	 * 11:已过期 12:不允许购买,余额为0 13:手机号已注册
	 */
	private int State;
	/**
	 * Status is text kept apart from the numeric State above; neither is derived from the other.
	 */
	private String Status;
	/**
	 * 返回的信息
	 */
	private String Msg;

	public String getMsg() {
		return Msg;
	}

	public int getState() {
		return State;
	}

	public String getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setState(int state) {
		State = state;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
