package com.easemob.easeui.ui;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the chat UI kit's chat fragment, which is outside this tree. It shows no messages;
 * back closes the activity that holds it.
 */
public class EaseChatFragment extends Fragment {

	public void onBackPressed() {
		getActivity().finish();
	}
}
