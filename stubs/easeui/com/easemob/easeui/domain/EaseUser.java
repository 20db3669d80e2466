package com.easemob.easeui.domain;

/**
 * Stand-in for the chat UI kit's user class, which is outside this tree: it only keeps the user
 * name that RobotUser passes on.
 */
public class EaseUser {
	private final String username;

	public EaseUser(String username) {
		this.username = username;
	}
}
