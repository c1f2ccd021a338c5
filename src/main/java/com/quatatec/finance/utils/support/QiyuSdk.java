package com.quatatec.finance.utils.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 在线客服（七鱼）：把当前用户告诉客服 SDK
 */
public class QiyuSdk {

    /**
     * The login name is the user id and phone; the masked name and the appellation go along so the
     * agent can address the user.
     */
    public static void setUserInfo(String userName, String appellation, String shadowName) {
        JsonArray data = new JsonArray();
        // Only the appellation carries its own label. The other items go without one.
        data.add(item("real_name", null, shadowName));
        data.add(item("mobile_phone", null, userName));
        data.add(item("appellation", "称呼", appellation));
        YSFUserInfo info = new YSFUserInfo();
        // userName is both the SDK user id and the mobile_phone value.
        info.userId = userName;
        info.data = data.toString();
        Unicorn.setUserInfo(info);
    }

    private static JsonObject item(String key, String label, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        if (label != null) {
            item.addProperty("label", label);
        }
        // Gson writes a null value as JSON null and keeps the key.
        item.addProperty("value", value);
        return item;
    }
}
