package com.talretec.yuepai.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 界面基类
 */
public class BaseActivity extends FragmentActivity {
}
