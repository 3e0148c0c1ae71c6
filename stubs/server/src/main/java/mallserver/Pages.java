// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import java.util.Locale;

/** The small web pages the app opens in its WebView, and the bytes served as the update APK. */
final class Pages {

    private Pages() {
    }

    static boolean has(String name) {
        switch (name) {
            case "privacy.html":
            case "about.html":
            case "freight.html":
            case "tutorial.html":
                return true;
            default:
                return false;
        }
    }

    static String html(String name, Store.Config config) {
        switch (name) {
            case "privacy.html":
                return page("用户隐私", "<p>我们只收集提供服务所需的信息：手机号、收货地址和订单信息。</p>"
                        + "<p>这些信息仅用于登录、配送和售后，不会出售给任何第三方。</p>"
                        + "<p>您可以随时在“个人信息”中修改资料，或联系客服注销账号。</p>");
            case "about.html":
                return page("关于我们", "<p>本商城提供汽车保养配件与车饰用品，支持送货上门和到店自取。</p>"
                        + "<p>客服电话：" + config.returnMobile + "</p>");
            case "freight.html":
                return page("运费说明", String.format(Locale.ROOT,
                        "<p>送货上门：商品金额满%.0f元免运费，不满%.0f元收取运费%.0f元。</p>"
                                + "<p>到店自取：免运费。</p><p>VIP礼包订单免运费。</p>",
                        config.freeFreightAmount, config.freeFreightAmount, config.freightFee));
            default:
                return page("激活教程", "<p>1. 在“我的好友”中找到潜在好友。</p>"
                        + "<p>2. 点击“激活”，通过微信提醒好友完成首单。</p>"
                        + "<p>3. 好友完成首单后即成为您的直推好友。</p>");
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** An empty zip archive: enough for a download to complete; it is not an installable APK. */
    static byte[] apk() {
        byte[] zip = new byte[22];
        zip[0] = 0x50;
        zip[1] = 0x4b;
        zip[2] = 0x05;
        zip[3] = 0x06;
        return zip;
    }
}
