/*
 * Immutable record of a signed-in user: id, nickname and phone number are set once in the
 * constructor and read through getters.
 */
package com.zenveza.smartcontrolor.framework.model;

/**
 * 登录用户：用户 ID、昵称和手机号。
 */
public class UserInfo {
	private long userId;
	private String nickName;
	private String telephoneNo;

	public UserInfo(long userId, String nickName, String telephoneNo) {
		this.userId = userId;
		this.nickName = nickName;
		this.telephoneNo = telephoneNo;
	}

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}
}
