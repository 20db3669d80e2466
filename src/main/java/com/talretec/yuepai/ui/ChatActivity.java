/*
 * Hosts the one-to-one chat screen. onCreate reads the peer id, the sender's chat id, the peer
 * nickname and both avatar URLs from the launch extras. It saves the avatar URLs in the shared
 * preferences named by Constant.SP_NAME, adds a ChatFragment that gets the same extras, and calls
 * NetmonitorManager.updateMsgNum with this activity as the callback. For chat and unread-count
 * replies, onSuccess shows the server message as a toast. A static field points at the live
 * instance until onDestroy clears it.
 */
package com.talretec.yuepai.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talretec.yuepai.App;
import com.talretec.yuepai.Constant;
import com.talretec.yuepai.R;
import com.talretec.yuepai.businessInterface.ResultCallback;
import com.talretec.yuepai.https.BaseResult;
import com.talretec.yuepai.https.NetmonitorManager;
import com.talretec.yuepai.response.BaseResponse;
import com.talretec.yuepai.sharepreferences.SharedPreferencesTool;
import com.talretec.yuepai.utils.ToastTool;
import com.easemob.easeui.ui.EaseChatFragment;

/**
 * 会话界面
 *
 */

public class ChatActivity extends BaseActivity implements ResultCallback{

	/**
	 * 当前聊天的id
	 */
	private String toChatUsername;

	/**
	 * Set in onCreate and reset to null in onDestroy, so other code can reach the chat screen
	 * while it exists.
	 */
	public static ChatActivity activityInstance;
	private EaseChatFragment chatFragment;
	private String fromHxUid,toNickName,fromFaceUrl,toFaceUrl;
	private String token;

	private SharedPreferencesTool sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);

		sp=new SharedPreferencesTool(this,Constant.SP_NAME);
		// The token is read before updateMsgNum uses it below; if none is stored, an empty string
		// is sent.
		token =sp.readString(Constant.TOKEN_KEY, "");

		activityInstance = this;
		// 聊天人id
		toChatUsername = getIntent().getExtras().getString("userId");
		fromHxUid=getIntent().getExtras().getString("fromHxUid");
		toNickName=getIntent().getExtras().getString("toNickName");
		fromFaceUrl=getIntent().getExtras().getString("fromFaceUrl");
		toFaceUrl=getIntent().getExtras().getString("toFaceUrl");

		// Both URLs go under fixed keys in the shared file, so each chat that opens overwrites the
		// values of the previous one.
		sp.writeString("fromFaceUrl",fromFaceUrl);
		sp.writeString("toFaceUrl",toFaceUrl);

		chatFragment = new ChatFragment();
		// The fragment gets the whole extras bundle, userId included, rather than separate
		// arguments.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

		//跳转到此页面，清除消息
		NetmonitorManager.updateMsgNum(this,fromHxUid,toChatUsername,token);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// For the same peer, the new intent goes to this instance. For a different peer, this
		// screen finishes and a new one starts, so only one chat screen stays open.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// The fragment handles back entirely, and the activity's default back behaviour is never
		// called.
		chatFragment.onBackPressed();
	}

	public String getToChatUsername(){
	    return toChatUsername;
	}

	@Override
	public void onSuccess(BaseResult object) {

		// Results that did not succeed are ignored here, and onError does nothing either.
		if(object.resSuccess){


			if(object.requestType == Constant.REQUEST_CHAT){
				// The cast assumes that both request types deliver a BaseResponse. The server msg
				// is toasted whether isok is 1 or not.
				BaseResponse response= (BaseResponse) object.responseData;
				if(response.isok==1){
					ToastTool.showToastShort(App.applicationContext,response.msg);
				}else{
					ToastTool.showToastShort(App.applicationContext,response.msg);
				}
			}

			if(object.requestType == Constant.REQUEST_UPDATEMSGNUM){
				BaseResponse response= (BaseResponse) object.responseData;
				if(response.isok==1){
					ToastTool.showToastShort(App.applicationContext,response.msg);
				}else{
					ToastTool.showToastShort(App.applicationContext,response.msg);
				}
			}


		}


	}

	@Override
	public void onError(BaseResult object) {
	}
}
