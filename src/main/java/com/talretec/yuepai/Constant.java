/*
 * Holds app-wide string keys and integer request codes. Because it extends EaseConstant, the
 * inherited constants can also be reached through this class.
 */
package com.talretec.yuepai;

import com.easemob.easeui.EaseConstant;

public class Constant extends EaseConstant {
	public static final String SP_NAME = "zsfw_datas";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String USER_ID_KEY = "user_id_key";// 用户名
	public static final String PUSH_CHANNEL_ID_KEY = "channelId_key";

	public static final String MD5_KEY="YOUR_MD5_KEY";
	 
	/**
	 * These three key names match the cookiesName, uid and token fields of LoginResponseInfo.
	 */
	public static final String COOKIESNAME_KEY="cookiesName_key";
	public static final String UID_KEY="uid_key";
	public static final String TOKEN_KEY="token_key";
	
	/**
	 * The from and to Hx UID keys match the field names fromHxUid and toHxUid in
	 * VideoChatHeartRequestInfo.
	 */
	public static final String IS_CALLING="isCalling_key";
	public static final String FROMHXUID_KEY="fromHxUid_key";
	public static final String TOHXUID_KEY="toHxUid_key";
	
	

	/**
	 * The hex values 0x001 to 0x009 equal the decimals 1 to 9. Every request code here is
	 * distinct, so a new code needs an unused value.
	 */
	public static final int REQUEST_LOGIN = 0x001;
	public static final int REQUEST_PUTCHANNELID = 0x002;
	public static final int REQUEST_GETHX = 0x003;
	public static final int REQUEST_CHAT = 0x004;
	public static final int REQUEST_UPDATEMSGNUM = 0x005;
	public static final int REQUEST_GET_NEW = 0x006;
	public static final int REQUEST_ONLINE = 0x007;
	public static final int REQUEST_VIDEOCHATHEART = 0x008;
	public static final int REQUEST_CHATCONECTION = 0x009;
	
}
