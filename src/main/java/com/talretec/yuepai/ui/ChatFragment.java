package com.talretec.yuepai.ui;

import com.easemob.easeui.ui.EaseChatFragment;

/**
 * 聊天界面的Fragment
 */
public class ChatFragment extends EaseChatFragment {
}
