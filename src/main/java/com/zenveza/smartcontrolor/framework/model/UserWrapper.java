/*
 * Holds login settings in public mutable fields that start as empty strings or false, and is
 * Serializable so standard Java serialization can write it. The four-argument constructor sets the
 * name, the password and both flags, leaving k and u as empty strings.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.io.Serializable;

/**
 * 用户登录信息类
 */
public class UserWrapper implements Serializable{
	/**
	 * 用户名
	 */
	public String loginName = "";
	/**
	 * 密码
	 */
	public String password = "";
	/**
	 * 记住密码
	 */
	public boolean rememberPsw = false; //是否记住密码
	/**
	 * 自动登录
	 */
	public boolean autologin = false;
	public String k = "";
	public String u = "";

	public UserWrapper(){
		super();
	}

	public UserWrapper(String loginName, String password, boolean rememberPsw, boolean autologin) {
		super();
		this.loginName = loginName;
		this.password = password;
		this.rememberPsw = rememberPsw;
		this.autologin = autologin;
	}
}
