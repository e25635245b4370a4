package com.belvodex.shunfeng_user.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.main.activity.MainUserActivity;

import org.junit.Test;

public class WebSocketServiceTest extends AppBase {

    @Test
    public void loggedInStartOpensTheSessionAndLogsInOnConnect() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        MainUserActivity activity = launch();
        until(() -> serverSocket != null);
        serverSends("connect", 1, "连接成功", "null");
        JSONObject login = JSON.parseObject(socketMessage("Login")).getJSONObject("data");
        assertEquals(7, login.getIntValue("user_id"));
        assertEquals(1, login.getIntValue("app"));
        assertEquals(PrefersUtils.getString("user_latlng"), login.getString("xy"));
        assertTrue(login.getString("xy").startsWith("39.9087,"));
    }
}
