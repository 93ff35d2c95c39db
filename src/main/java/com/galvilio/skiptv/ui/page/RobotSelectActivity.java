package com.galvilio.skiptv.ui.page;

import android.os.Bundle;

import com.galvilio.skiptv.base.ICMInitBaseActivity;

/**
 * 选择机器人页面，首页的入口 fl_select_robot 始终隐藏，本页没有自己的内容，返回键关闭
 */
public class RobotSelectActivity extends ICMInitBaseActivity {

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
