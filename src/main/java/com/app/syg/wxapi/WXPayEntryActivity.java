/*
 * Receives WeChat's pay result. onCreate and onNewIntent hand the incoming intent to an IWXAPI
 * created with the app's WeChat id, and the API calls back onResp. A pay-type response is posted
 * on the default EventBus as EVENT_WECHAT_PAY_RETURN with its error code, and the screen then
 * closes.
 */
package com.app.syg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.vodplayerview.core.eventbus.MyMessageEvent;
import com.app.syg.huanxin.chat.DemoApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, DemoApplication.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent, not the one that first created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new MyMessageEvent("EVENT_WECHAT_PAY_RETURN", resp.errCode));
            finish();
        }
    }
}
