/*
 * An EaseUser subtype that adds nothing of its own and only forwards the username.
 */
package com.talretec.yuepai.domain;

import com.easemob.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
	public RobotUser(String username) {
		super(username);
	}

}
