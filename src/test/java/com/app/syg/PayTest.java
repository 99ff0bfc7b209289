/*
 * Checks WeChat pay. wexinPay replies code "0" when WeChat is not installed. Of the pay responses
 * tried, only errCode 0 reaches Dart, as wexinPaySuccess with "1".
 */
package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.syg.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class PayTest extends AppTest {
    @Test
    public void wexinPayWithoutWeChatRepliesCodeZero() {
        start();
        Map<String, Object> order = new HashMap<>();
        // Each order field gets its own name plus "1" as its value, so no key is absent.
        for (String key : new String[]{"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "package", "sign"}) {
            order.put(key, key + "1");
        }
        assertEquals("0", ((Map) call("bussinissport.flutter.io/weixin.pay", "wexinPay", order)[0]).get("code"));
    }

    @Test
    public void payAnswerReachesDartOnlyWhenPaid() {
        start();
        // -1 and -2 come first, and the null check at the top of each round shows neither sent
        // anything before 0 did.
        for (int errCode : new int[]{-1, -2, 0}) {
            assertNull(lastDart("wexinPaySuccess"));
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            entry.onResp(resp);
            // Each pay response finishes the entry screen, whether it succeeded or not.
            assertTrue(entry.isFinishing());
        }
        assertEquals("1", lastDart("wexinPaySuccess")[2]);
    }
}
