/*
 * Holds the shared settings for the news screens: the JSON feed addresses for each channel and
 * group, the web pages the app opens, and the integer codes that tell the two families of list
 * items apart. Almost everything is a compile-time constant. Two parts are computed at run time:
 * the service page address, which is built once when the class loads, and the agreement, privacy
 * and about page methods, which check network state on every call. The item codes follow a
 * numbering rule that is described where each family begins.
 */
package com.talratix.ytnews.ui.news;

import com.blankj.utilcode.util.NetworkUtils;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.util.AppConfigUtil;

public class NewsConstants {
    public static final int PAGE_SIZE = 20;
    public static final String EJIAHAO_ID = "ejiahao";
    public static final String GUANZHUZU_ID = "yanhaixinwen";

    /**
     * Every full channel and group address below starts with this prefix, so moving the feed host
     * means changing each literal as well as this one.
     */
    public static final String NEWS_JSON_BASE_URL = "https://app.news-portal.example/cms_mob/v200/";
    public static final String NEWS_CHANNEL_NEWS_TOUTIAO = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/001/000/000/000003001001000000000_f91e4b97.json";
    public static final String NEWS_CHANNEL_NEWS_GUANZHU = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/003/000/000/000003001003000000000_1b3744b8.json";
    public static final String NEWS_CHANNEL_NEWS_YANTAI = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/002/000/000/000003001002000000000_968cfad4.json";
    public static final String NEWS_CHANNEL_NEWS_QINGLVYANTAI = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/006/000/000/000003001006000000000_12bdc03d.json";
    public static final String NEWS_CHANNEL_NEWS_ZHUANTI = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/007/000/000/000003001007000000000_bb07a175.json";
    /**
     * EJIAHAO_DETAIL_JSON holds the same literal, so editing one of the two leaves the other on
     * the old address.
     */
    public static final String NEWS_CHANNEL_NEWS_EJIAOHAO = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/008/000/000/000003001008000000000_0bacd936.json";

    /**
     * These three are relative paths with no host. Joined to NEWS_JSON_BASE_URL they take the same
     * form as the full addresses. For example, base plus SERVICE_CHANNELS gives exactly the value
     * of FUWU_BODY_JSON_URL.
     */
    public static final String SERVICE_CHANNELS = "cms_chan/news/000003/004/000/000/000/000003004000000000000_b02bc1f2.json";
    public static final String HOME_CHANNELS = "cms_chan/detail/000003/001/000/000/000/000003001000000000000_9daf34c4.json";
    public static final String MINSHENG_CHANNELS = "cms_chan/detail/000003/003/000/000/000/000003003000000000000_17aa6d9f.json";

    public static final String NEWS_CHANNEL_NEWS_TEST = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/007/000/000/000/000003007000000000000_2d70d5c3.json";


    /**
     * The Weishi and Zhibo constants below repeat the Jingxuan and Zhibo addresses here character
     * for character, so each pair has to be kept in step by hand.
     */
    public static final String NEWS_CHANNEL_RONGMEI_JINGXUAN = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/002/001/000/000/000003002001000000000_95651d63.json";
    public static final String NEWS_CHANNEL_RONGMEI_ZHIBO = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/002/002/000/000/000003002002000000000_bedc4304.json";
    public static final String NEWS_CHANNEL_RONGMEI_MANZHIBO = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/002/005/000/000/000003002005000000000_4288f14c.json";

    public static final String NEWS_CHANNEL_NEWS_WEISHI = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/002/001/000/000/000003002001000000000_95651d63.json";
    public static final String NEWS_CHANNEL_NEWS_ZHIBO = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/002/002/000/000/000003002002000000000_bedc4304.json";

    public static final String NEWS_CHANNEL_MINSHENG_MINSHENGREDIAN = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/003/003/001/000/000003003003001000000_b543c153.json";
    public static final String NEWS_CHANNEL_MINSHENG_MINSHENGREXIAN = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/003/002/000/000/000003003002000000000_7109540f.json";
    public static final String NEWS_CHANNEL_MINSHENG_LAOYUBANGBAN = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/003/006/000/000/000003003006000000000_83f75b99.json";
    public static final String NEWS_CHANNEL_MINSHENG_DEYUFA = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/003/007/000/000/000003003007000000000_aad023b4.json";
    public static final String NEWS_CHANNEL_MINSHENG_SHEHUIGUANGJIAO = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/003/005/000/000/000003003005000000000_beb567e0.json";
    public static final String NEWS_CHANNEL_WENZHENG = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/003/001/000/000/000003003001000000000_7e044bb9.json";

    /**
     * These two point at numbered group files under cms_chan/groups rather than at the channel
     * detail or news paths used above.
     */
    public static final String EJIAHAO = "https://app.news-portal.example/cms_mob/v200/cms_chan/groups/000000000049.json";
    public static final String GUANZHUZU = "https://app.news-portal.example/cms_mob/v200/cms_chan/groups/000000000047.json";
    public static final String EJIAHAO_DETAIL_JSON = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/001/008/000/000/000003001008000000000_0bacd936.json";
    /**
     * TV_JSON_URL and RADIO_JSON_URL hold the same address.
     */
    public static final String TV_JSON_URL = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/002/003/000/000/000003002003000000000_6c245297.json";
    public static final String RADIO_JSON_URL = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/002/003/000/000/000003002003000000000_6c245297.json";
    public static final String TINGHAI = "https://app.news-portal.example/cms_mob/v200/cms_chan/detail/000003/002/004/000/000/000003002004000000000_ce33c171.json";
    public static final String FUWU_BODY_JSON_URL = "https://app.news-portal.example/cms_mob/v200/cms_chan/news/000003/004/000/000/000/000003004000000000000_b02bc1f2.json";
    public static final String AI_URL = "https://h5.news-portal.example/ai/";

    public static final int DOU_VIDEO_GUIDEID = 100005204;
    /**
     * The value is built once, during static initialisation, so AppApplication's instance must
     * already exist when this class is first touched. A later change to gray mode or theme does
     * not alter it. Gray mode takes precedence: if it is on, the page gets "?theme=gray".
     * Otherwise a theme of 1 gives "?theme=red", and any other theme adds no query.
     */
    public static final String FUWU = "https://h5.news-portal.example/yanhai/index.html#/service" + ((AppApplication.getInstance().isAppGray()) ? "?theme=gray" : (AppConfigUtil.getInstance().getAppTheme() == 1 ? "?theme=red" : ""));
    public static final String MINYITONG = "https://m.civic-portal.example/mytzw/frontend/web/h5/index.html#/";
    /**
     * The digits match the code in the NEWS_CHANNEL_RONGMEI_MANZHIBO path. "000003002005000000000"
     * with its leading zeros dropped is 3002005000000000. That is past the int range, hence the
     * long literal.
     */
    public static final long SLOW_LIVE_CHANNEL_ID = 3002005000000000L;
    public static final String MS_ALL_DEPTS = "https://ms.news-portal.example/msh5/pages/home/departlist/departlist";
    public static final String MS_ALL_QUESTIONS = "https://ms.news-portal.example/msh5/pages/h5/allQueVC/allQueVC";


    public static final String SHEQU_BASE_URL = "https://city.h5-platform.example/bbs";
    public static final String SHEQU = "https://city.h5-platform.example/dl/KTaBM?hideNavBar=1";
    /**
     * Only this entry is derived from SHEQU_BASE_URL. SHEQU itself uses a separate path on the
     * same host.
     */
    public static final String SHEQU_TASK = SHEQU_BASE_URL + "/pages/task/home?hideNavBar=1";


    public static final String SHOP_BASE_URL = "https://city.h5-platform.example/module-mall";
    public static final String SHOP = "https://city.h5-platform.example/dl/TuyxO";
    /**
     * The shop pages are built by appending their paths to SHOP_BASE_URL, while SHOP is a separate
     * literal.
     */
    public static final String SHOP_EVALUATE = SHOP_BASE_URL + "/comment/comment-center";
    public static final String SHOP_COUPON = SHOP_BASE_URL + "/coupon/coupon-list";
    public static final String SHOP_ORDER = SHOP_BASE_URL + "/exchange-log/exchange-log-style-four";


    /**
     * Connectivity is checked again on every call, so the result can differ between calls. When
     * there is no connection, a copy bundled in the APK assets is returned through the WebView
     * asset scheme instead of the hosted page.
     */
    public static String getAgreementUrl() {
        if (!NetworkUtils.isConnected()) {
            return "file:///android_asset/agreement.html";
        }
        return "https://app.news-portal.example/aboutus/agreement.html";
    }

    /**
     * Same rule as getAgreementUrl: offline returns the bundled privacy.html, online returns the
     * hosted page.
     */
    public static String getPrivacyUrl() {
        if (!NetworkUtils.isConnected()) {
            return "file:///android_asset/privacy.html";
        }
        return "https://app.news-portal.example/aboutus/privacy.html";
    }

    /**
     * Same rule again, here for the about page.
     */
    public static String getAboutUrl() {
        if (!NetworkUtils.isConnected()) {
            return "file:///android_asset/aboutus.html";
        }
        return "https://app.news-portal.example/aboutus/aboutus.html";
    }

    /**
     * Marks the guide family. Each guide item code is this value times 10000 plus the number in
     * the item's comment. For example, banner_big numbered 2 is 1 × 10000 + 2 = 10002.
     */
    public static final int TYPE_GUIDE = 1;

    /**
     * Offset 0 in the guide numbering. All guide codes in this class fall between 10000 and 10037,
     * and none repeats.
     */
    public static final int TYPE_GUIDE_EMPTY = 10000;
    public static final int TYPE_GUIDE_FOLLOW_NEWS = 10001;
    // 2 banner_big大图，可点击
    public static final int TYPE_GUIDE_BANNER_BIG = 10002;
    // 3 banner_small小图，可点击
    public static final int TYPE_GUIDE_BANNER_SMALL = 10003;

    // 4 banner_big大图，可点击，带边框容器
    public static final int TYPE_GUIDE_BANNER_BIG_WITH_BORDER = 10004;

    // 5 卡片容器，可点击的是每一个小单元
    public static final int TYPE_GUIDE_CARDS = 10005;
    // 6 兜视频
    public static final int TYPE_GUIDE_DOU = 10006;
    // 7 2 格，可点击的单个格子
    public static final int TYPE_GUIDE_GRID_TWO = 10007;
    // 8 5 格，可点击的单个格子
    public static final int TYPE_GUIDE_ICONS_FIVE = 10008;

    // 9 4 格，可点击的单个格子
    public static final int TYPE_GUIDE_ICONS_FOUR = 10009;

    // 10 左边带icon，右边带文字
    public static final int TYPE_GUIDE_NAVS_LEFT_ICON = 10010;

    /**
     * 11 纯文字展现
     */
    public static final int TYPE_GUIDE_TEXT = 10011;

    /**
     * 12 视频播放预览条
     */
    public static final int TYPE_GUIDE_VIDEOPREVIEW = 10012;

    /**
     * 13 我的关注
     */
    public static final int TYPE_GUIDE_GUANZHU = 10013;
    /**
     * Offsets 14 and 15 follow the same 10000-based numbering as their commented neighbours.
     */
    public static final int TYPE_GUIDE_TEXT_TOP = 10014;

    public static final int TYPE_GUIDE_FAST_TEXT = 10015;


    /**
     * 16 纯图片，可以是多张
     */
    public static final int TYPE_GUIDE_IMAGES = 10016;

    /**
     * 17 左边带icon或图片，然后是两行文字，有分类的文字
     */
    public static final int TYPE_GUIDE_CATEGORY = 10017;

    /**
     * 18 右侧图片
     */
    public static final int TYPE_GUIDE_COMMON_RIGHT_IMAGE = 10018;


    /**
     * 19 关注列表的头部
     */
    public static final int TYPE_GUIDE_APP_CUSTOM_GUANZHU_HEADER = 10019;

    /**
     * 20 带图片的导航
     */
    public static final int TYPE_GUIDE_NAVS_IMAGES = 10020;


    /**
     * 21 简报
     */
    public static final int TYPE_GUIDE_BRIEF_TEXT = 10021;


    /**
     * 22 带边框和标题的大图
     */
    public static final int TYPE_GUIDE_BANNER_BIG_WITH_BORDER_TITLE = 10022;

    /**
     * 23 带图标的简报
     */
    public static final int TYPE_GUIDE_BRIEF_ICON_TEXT = 10023;

    /**
     * 24  专题
     */
    public static final int TYPE_GUIDE_SPECIAL_NEWS = 10024;

    /**
     * 25  首页banner样式
     */
    public static final int TYPE_GUIDE_BANNER_HOME_TOP = 10025;

    /**
     * 26 不带标题的卡片
     */
    public static final int TYPE_GUIDE_CARDS_WITHOUT_TITLE = 10026;

    /**
     * 27  商城卡片
     */
    public static final int TYPE_GUIDE_CARDS_SHOP = 10027;

    /**
     * 28  首页的 横幅广告
     */
    public static final int TYPE_GUIDE_BANNER_ADV = 10028;

    /**
     * 29 拍客卡片
     */
    public static final int TYPE_GUIDE_CARDS_PAIKE = 10029;

    /**
     * 30 图片卡片
     */
    public static final int TYPE_GUIDE_CARDS_PIC = 10030;


    /**
     *  31 热门排行
     */
    public static final int TYPE_GUIDE_HOT_TOPIC = 10031;

    /**
     *  32 领导导航
     */
    public static final int TYPE_GUIDE_NAVS_LEADERS= 10032;


    /**
     *  33 服务-发现精彩
     */
    public static final int TYPE_GUIDE_FUWU_FAXIANJINGCA= 10033;

    /**
     *  34 信用专区
     */
    public static final int TYPE_GUIDE_FUWU_XINYONGZHUANQU= 10034;

    /**
     *  35 主题服务
     */
    public static final int TYPE_GUIDE_FUWU_ZHUTIFUWU= 10035;


    /**
     *  36 金刚区
     */
    public static final int TYPE_GUIDE_FUWU_JINGANGQU= 10036;

    /**
     *  37 关注之推荐
     */
    public static final int TYPE_GUIDE_GUANZHU_RECOMMEND= 10037;


    /**
     * Marks the news family. Its item codes are this value times 10000 plus an offset, so 5 ×
     * 10000 + 1 = 50001 for the right-image layout. These never overlap the guide range.
     */
    public static final int TYPE_NEWS = 5;
    public static final int TYPE_NEWS_EMPTY = 50000;
    public static final int TYPE_NEWS_RIGHT_IMAGE = 50001;
    public static final int TYPE_NEWS_TEXT = 50002;
    public static final int TYPE_NEWS_VIDEO = 50003;
    /**
     * Declaration order does not follow value order: 50005 comes before 50004. Only the values
     * matter, and each news code from 50000 to 50006 appears exactly once.
     */
    public static final int TYPE_NEWS_BIG_IMAGE = 50005;

    /**
     * 三张图片的新闻
     */
    public static final int TYPE_NEWS_THREE_IMAGES = 50004;

    /**
     * 小图新闻
     */
    public static final int TYPE_NEWS_SMALL_IMAGE = 50006;


}
