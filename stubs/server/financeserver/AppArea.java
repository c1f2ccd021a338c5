/*
 * Stand-in for the maker's finance server (see FinanceServer): the app-wide endpoints, those the
 * app asks at start (settings, tip config with its about-us page, province list, version check,
 * statistics reports, the splash picture), the help and tip pages, and the jobs of the shared
 * classes (feedback, the user's share link, push tokens). The data that a real server keeps as its
 * content stands in the files app-*.json beside this file.
 */
package financeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

public class AppArea {

    /** The longest feedback that the app lets through (FeedbackActivity.MAX_WORD_COUNT). */
    static final int MAX_ADVICE = 300;

    /** A feedback as the app sends it, the advice decoded. */
    public static class Feedback {
        public final String userId;
        public final String userName;
        public final String osType;
        public final String osVersion;
        public final String appVersion;
        public final String advice;
        public final long time = System.currentTimeMillis();

        Feedback(String userId, String userName, String osType, String osVersion, String appVersion, String advice) {
            this.userId = userId;
            this.userName = userName;
            this.osType = osType;
            this.osVersion = osVersion;
            this.appVersion = appVersion;
            this.advice = advice;
        }
    }

    /** A statistics report (StatisticsDataRequest: startup, click, pageRetention, ...) as sent. */
    public static class Report {
        /** The session's user, or null for a guest. */
        public final String userId;
        public final JsonObject data;
        public final long time = System.currentTimeMillis();

        Report(String userId, JsonObject data) {
            this.userId = userId;
            this.data = data;
        }
    }

    /** A device's push token and whether the user wants pushes on it. */
    public static class PushToken {
        public final String token;
        public final String pushType;
        public String userId;
        public boolean enabled = true;

        PushToken(String token, String pushType) {
            this.token = token;
            this.pushType = pushType;
        }
    }

    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final Map<String, PushToken> pushTokens = new LinkedHashMap<>();

    private final FinanceServer server;
    /** The app's latest release, from app-version.json. */
    private final JsonObject latest = read("app-version.json").getAsJsonObject();
    private final JsonElement tipConfig = read("app-config.json");
    private final JsonElement regions = read("app-regions.json");

    private AppArea(FinanceServer server) {
        this.server = server;
    }

    /** Serves the area; the returned object is the server's {@code app}, for a test to see what was sent. */
    static AppArea register(FinanceServer server) {
        AppArea area = new AppArea(server);
        // the app reads no field of the settings (ApiRefreshRunnable sends it without a callback)
        server.on("/mobile/app/settings.json", call -> obj());
        server.on("/mobile/app/tip/config.json", area::tipConfig);
        server.on("/mobile/about.html", call -> {
            JsonObject config = area.tipConfig.getAsJsonObject();
            return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                    .setBody("<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body><h3>关于我们</h3><p>客服电话："
                            + config.get("serviceCall").getAsString() + "</p><p>" + config.get("serviceTimeCaption").getAsString()
                            + "</p></body></html>");
        });
        // the account tab's help and tip pages (ApiEndpoints.HELP_PAGE_URL, APP_TIP_PAGE_URL)
        server.on("/mobile/s/html/app/help/index.html", call -> FinanceServer.page("帮助中心",
                "客服电话：" + area.tipConfig.getAsJsonObject().get("serviceCall").getAsString()));
        server.on("/mobile/s/html/app/tip/index.html", call -> FinanceServer.page("小贴士"));
        server.on("/mobile/province/city/district.json", call -> area.regions);
        // no cover picture
        server.on("/mobile/image/data.json", call -> null);
        // the start's splash picture (SplashImageInfo): the home content's first ad (seed.json), shown
        // all day today and leading to its page; splash/detail.json (ContentApi.getSplashDetail, sent
        // when it shows) answers the picture of the id
        JsonObject ad = HomeArea.homeContent().getAsJsonArray("adImages").get(0).getAsJsonObject();
        server.on("/mobile/splash/images.json", call -> obj("list", List.of(area.splash(ad))));
        server.on("/mobile/splash/detail.json", call -> {
            if (!ad.get("id").getAsString().equals(call.require("id"))) {
                throw new ApiError(FAILURE, "闪屏图片不存在");
            }
            return obj("list", List.of(area.splash(ad)));
        });
        server.on("/mobile/splash/" + ad.get("id").getAsString() + ".png", call -> new MockResponse()
                .setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture())));
        server.on("/mobile/version/check.json", area::checkVersion);
        server.on("/mobile/rpt/click.json", area::report);
        server.on("/mobile/feedback.json", area::feedback);
        server.on("/mobile/user/qrcode.json", area::shareLink);
        server.on("/mobile/push/token/bind.json", area::bindPushToken);
        server.on("/mobile/push/token/unbind.json", area::switchPushToken);
        return area;
    }

    /** Publishes a newer release (or another latest one); a version older than minForceVersion must update. */
    public void publish(int version, String versionName, String desc, int minForceVersion) {
        synchronized (server.state) {
            latest.addProperty("version", version);
            latest.addProperty("versionName", versionName);
            latest.addProperty("desc", desc);
            latest.addProperty("minForceVersion", minForceVersion);
        }
    }

    /**
     * The latest release (CheckVersion); extData.appversion only when the sent version code is
     * older, with type "1" (forced) below minForceVersion, else "0" (offered).
     */
    Object checkVersion(Call call) throws ApiError {
        int sent;
        try {
            sent = Integer.parseInt(call.require("version"));
        } catch (NumberFormatException e) {
            throw new ApiError(FAILURE, "版本号有误");
        }
        int version = latest.get("version").getAsInt();
        String versionName = latest.get("versionName").getAsString();
        String desc = latest.get("desc").getAsString();
        String url = server.url() + latest.get("url").getAsString();
        Map<String, Object> extData = obj();
        if (sent < version) {
            String type = sent < latest.get("minForceVersion").getAsInt() ? "1" : "0";
            extData.put("appversion", obj("type", type, "version", String.valueOf(version),
                    "versionName", versionName, "desc", desc, "url", url,
                    "nextPopupTime", latest.get("nextPopupTime").getAsInt()));
        }
        return obj("version", version, "versionName", versionName, "desc", desc, "url", url, "extData", extData);
    }

    /**
     * The tip config (XNAppTipConfigBean) of app-config.json. The app asks it once, at start, before
     * any login: the VIP service's row (vipSwitch, VipBookActivity) shows while products with a term
     * are offered, whose terms the booking picks from.
     */
    Object tipConfig(Call call) {
        JsonObject config = tipConfig.getAsJsonObject().deepCopy();
        boolean termed = false;
        for (State.Product p : server.state.products) {
            termed |= p.termDays > 0;
        }
        config.addProperty("vipSwitch", termed);
        // the tip config names the about-us page (XNAppTipConfigBean.aboutUsUrl), served here from it
        config.addProperty("aboutUsUrl", server.url() + "/mobile/about.html");
        return config;
    }

    /** A splash picture (SplashImage) of an ad of the home content, from today's start to its end. */
    Map<String, Object> splash(JsonObject ad) {
        String id = ad.get("id").getAsString();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return obj("id", id, "imageUrl", server.url() + "/mobile/splash/" + id + ".png", "showTime", 3,
                "beginDate", today + " 00:00:00", "endDate", today + " 23:59:59",
                "nextUrl", server.url() + ad.get("href").getAsString());
    }

    /** The splash picture: a plain placeholder, one solid colour (splash.png beside this file). */
    static byte[] picture() {
        try (InputStream in = AppArea.class.getResourceAsStream("splash.png")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a statistics report (StatisticsDataResponse answers). */
    Object report(Call call) throws ApiError {
        if (call.body == null || !call.body.isJsonObject() || call.body.getAsJsonObject().size() == 0) {
            throw new ApiError(FAILURE, "上报数据为空");
        }
        State.User user = call.user();
        reports.add(new Report(user == null ? null : user.userId, call.body.getAsJsonObject().deepCopy()));
        return obj("flag", true, "msg", "上报成功");
    }

    /** Keeps a feedback; its advice comes Base64 and URL encoded (FeedbackApi). */
    Object feedback(Call call) throws ApiError {
        String advice;
        try {
            String encoded = URLDecoder.decode(call.param("advice") == null ? "" : call.param("advice"), "UTF-8");
            advice = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(FAILURE, "反馈内容有误");
        }
        if (advice.isEmpty()) {
            throw new ApiError(FAILURE, "反馈内容不能为空");
        }
        if (advice.length() > MAX_ADVICE) {
            throw new ApiError(FAILURE, "反馈内容不能超过" + MAX_ADVICE + "字");
        }
        State.User user = call.user();
        feedback.add(new Feedback(user == null ? call.param("userId") : user.userId, call.param("userName"),
                call.param("osType"), call.param("osVersion"), call.param("appVersion"), advice));
        return null;
    }

    /** The logged-in user's share link (Share): the registration page with the user as referee. */
    Object shareLink(Call call) throws ApiError {
        State.User user = call.requireUser();
        String id = call.param("type");
        return obj("shareUrl", server.url() + "/mobile/s/html/app/register/index.html?referee=" + user.mobile
                + (id == null || id.isEmpty() ? "" : "&id=" + id));
    }

    Object bindPushToken(Call call) throws ApiError {
        PushToken token = new PushToken(call.require("pushToken"), call.param("type"));
        State.User user = call.user();
        token.userId = user == null ? null : user.userId;
        pushTokens.put(token.token, token);
        return null;
    }

    /** Turns pushes on (type 1) or off (type 0) for a token (XGPushChannel). */
    Object switchPushToken(Call call) throws ApiError {
        String value = call.require("pushToken");
        PushToken token = pushTokens.computeIfAbsent(value, t -> new PushToken(t, null));
        State.User user = call.user();
        if (user != null) {
            token.userId = user.userId;
        }
        token.enabled = "1".equals(call.param("type"));
        return null;
    }

    private static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(AppArea.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }
}
