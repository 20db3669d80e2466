/*
 * Builds each endpoint URL once, when the class loads, by appending an ac query value to
 * BASE_ADDRESS. ONLINE is the exception, with its own port and path.
 */
package com.talretec.yuepai;

public class HttpGetConstast {
	/**
	 * The fields are static but not final, so reassigning BASE_ADDRESS later does not change URLs
	 * already built from it.
	 */
	public static String BASE_ADDRESS = "http://m.photo-service.example/";

	public static String LOGIN = BASE_ADDRESS + "app.php?ac=login";
	public static String PUT_CHANNEL_ID = BASE_ADDRESS + "app.php?ac=putChannelID";
	public static String GET_HX = BASE_ADDRESS + "app.php?ac=getHx";
    public static String CHAT  = BASE_ADDRESS + "app.php?ac=chat";
    public static String UPDATE_MSG_NUM  = BASE_ADDRESS + "app.php?ac=updateMsgNum";
    public static String GET_NEW  = BASE_ADDRESS + "app.php?ac=getNew";
    
    public static String ONLINE  = "http://m.photo-service.example:8085/online?";
    public static String VIDEO_CHAT_HEART  = BASE_ADDRESS + "app.php?ac=videoChatHeart";

    public static String CHAT_CONNECTION  = BASE_ADDRESS + "app.php?ac=chatConnection";

	public static final String PORTAL_ACCOUNT = "YOUR_PORTAL_ACCOUNT";
	public static final String PORTAL_PWD = "YOUR_PORTAL_PASSWORD";
	public static final String PORTAL_TYPE = "1";

}
