package com.quabevia.jiazheng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信分享activity
public class WXEntryActivity extends WXCallbackActivity{

}
