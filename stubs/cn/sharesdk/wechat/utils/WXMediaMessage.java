// Stand-in for ShareSDK's WeChat utils (not served): a message WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
