/*
 * Pairs the logged-in User with a map of extra session values so both can be held and serialized
 * together in the session cache.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import java.io.Serializable;
import java.util.Map;

/**
 * 会话缓存中保存的对象：登录用户及其附加的会话信息（如登录时间）。
 */
public class SessionObject implements Serializable {

	private static final long serialVersionUID = -2630914379364012738L;

	/**
	 * 登录用户
	 */
	private User user;

	/**
	 * 会话附加信息，如"loginTime"
	 */
	private Map<String, Object> map;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Returns the live map, which may be null until set; changes through it affect this object,
	 * and every value must be serializable for the object to serialize.
	 */
	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
