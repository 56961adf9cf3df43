/*
 * Holds the endpoint addresses the app's HTTP layer calls, and builds a User-Agent string. Each
 * endpoint is a constant made by joining a base URL, a version segment and a path. Main-API
 * endpoints use BASE_URL with VERSION, micro-community endpoints use MS_BASE_URL with MS_VERSION,
 * and the square endpoints use AROUND_BASE_URL with AROUND_VERSION. The two report bases carry
 * their own path and take no separate version. getUserAgent reads the WebView default agent, or
 * the JVM http.agent property, and escapes every character outside printable ASCII.
 */
package com.talratix.ytnews.http;

import android.os.Build;
import android.webkit.WebSettings;

import com.talratix.ytnews.base.App;

/**
 * Has only static members and no instance state, so callers read the constants straight from the
 * class.
 */
public class HttpInterface {
    //正式站
    public static final String BASE_URL = "https://api.newsportal.example/ytnews/";
    public static final String DEBUG_BASE_URL = "http://192.168.10.7/ytnews_server/index.php/";
    public static final String MS_BASE_URL = "http://ms.newsportal.example/";
    public static final String AROUND_BASE_URL = "https://api.newsportal.example/jiaodongtop/";
    /**
     * Has no trailing slash, and each path added to it starts with "/"; BAOLIAO_AREA resolves to
     * ".../ytgdbl/api/Area/getArea" with no version segment.
     */
    public static final String BAOLIAO_BASEURL = "https://api.newsportal.example/ytgdbl/api";
    /**
     * Its version ("v10", lowercase) is written into the base itself, so YTBAOLIAO_LIST resolves
     * to ".../ytgdbl/api.php/v10/Bl/getBls".
     */
    public static final String YTBAOLIAO_BASEURL = "https://api.newsportal.example/ytgdbl/api.php/v10";
    /**
     * A complete address that already carries its query parameters; unlike the bases above, no
     * path is added to it in this class.
     */
    public static final String WEATHER = "http://product.weatherplat.example/servicePlat/public/index.php/getWeatherRecord?mainPlat=jh&action=weather&type=json";

    private static final String VERSION = "V15";

    /**
     * Kept apart from VERSION, so the micro-community endpoints keep "V10" while the main API is
     * on "V15".
     */
    private static final String MS_VERSION = "V10";
    /**
     * Holds the same value as MS_VERSION but is a separate constant, so changing one leaves the
     * other host's endpoints as they are.
     */
    private static final String AROUND_VERSION = "V10";

    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------积分----------------------------------------------------
    //登陆地址
    public static final String LOGIN = BASE_URL + VERSION + "/Ucenter/doLogin";
    //注册地址
    public static final String REGIST = BASE_URL + VERSION + "/Ucenter/doRegist";
    //注销账号
    public static final String DELETE_USER = BASE_URL + VERSION + "/Ucenter/deleteUser";
    //发送验证码
    public static final String SEND_CODE = BASE_URL + VERSION + "/Ucenter/sendCode";
    //更新用户数据
    public static final String MODIFY_UINFO = BASE_URL + VERSION + "/Ucenter/modifyUinfo";
    //重置手机号（绑定手机号）
    public static final String MODIFY_TEL = BASE_URL + VERSION + "/Ucenter/resetMobile";
    //加载收藏文章
    public static final String GETFAVOR = BASE_URL + VERSION + "/Ucenter/getFavor";
    //执行赞的功能
    public static final String DOADMIRE = BASE_URL + VERSION + "/Ucenter/doAdmire";
    //执行收藏
    public static final String DOFAVOR = BASE_URL + VERSION + "/Ucenter/doFavor";
    //取消收藏
    public static final String CANCELFAVOR = BASE_URL + VERSION + "/Ucenter/favorCancel";
    //提交评论
    public static final String DOCOMMENT = BASE_URL + VERSION + "/Comment/doComment";
    //获取评论列表
    public static final String COMMENTS = BASE_URL + VERSION + "/Comment/getComment";
    //获取用户信息
    public static final String GETUINFO = BASE_URL + VERSION + "/Ucenter/getUinfo";
    //刷新令牌
    public static final String REFRESH_TOKEN = BASE_URL + VERSION + "/Ucenter/jwt_refresh";

    //应用版本更新提示
    public static final String UPDATE = BASE_URL + VERSION + "/Update/checkVersion";

    //获取邀请好友兑换记录
    public static final String GETMYINVITE = BASE_URL + VERSION + "/Ucenter/getMyInvite";

    //------------获取个人中心评论------
    public static final String MYCOMMENTS = BASE_URL + VERSION + "/Comment/getCommentByUid";
    //------------------------------------------------------------------------------------------------------

    //------------------------------------------------新闻首页----------------------------------------------------
    //获取新闻列表
    public static final String NEWS_LIST = BASE_URL + VERSION + "/News/getNews";
    //获取新闻频道列表
    public static final String NEWS_CHANNELS = BASE_URL + VERSION + "/News/getChannels";
    //获取新闻详情页
    public static final String NEWS_DETAIL = BASE_URL + VERSION + "/News/getNewsInfo";
    //获取拆头条数据
    public static final String NEWS_GUIDE = BASE_URL + VERSION + "/News/getBlockNews";
    //获取视频列表
    public static final String VOD_CHANNELS = BASE_URL + VERSION + "/Tv/getTv";

    //------------------------------------------------------------------------------------------------------
    //--------------------------------------------威海--------------------------------------------
    public static final String NORTHNEWS_LIST = BASE_URL + VERSION + "/North/getNews";
    /**
     * Uses the same method names as the news-home group (getBlockNews, getNewsInfo), but under the
     * North controller instead of News.
     */
    public static final String NORTHNEWS_GUIDE = BASE_URL + VERSION + "/North/getBlockNews";
    /**
     * Differs from NEWS_DETAIL only in the controller segment, so the two must be kept apart when
     * an article is opened from this section.
     */
    public static final String NORTHNEWS_DETAIL = BASE_URL + VERSION + "/North/getNewsInfo";

    //------------------------------------------------------------------------------------------------------
    //---------------------------------------海报---------------------
    //获取海报
    public static final String HJNEWS_LIST = BASE_URL + VERSION + "/HJNews/getNews";
    /**
     * Paired with HJNEWS_LIST under the same HJNews controller.
     */
    public static final String HJNEWS_DETAIL = BASE_URL + VERSION + "/HJNews/getNewsInfo";
    //------------------------------------------------------------------------------------------------------

    //------------------------------------------------当红主持----------------------------------------------------

    //获取当前回看节目
    public static final String DANGHONG_VOD_PROGRAMS = BASE_URL + VERSION + "/arcvideo/getVodByCateId";
    /**
     * Sits under /Tv, while the other two endpoints in this group use /arcvideo; it is also a
     * different path from LIVE_PROGRAMS (/Tv/getProgram).
     */
    public static final String DANGHONG_LIVE_PROGRAMS = BASE_URL + VERSION + "/Tv/getProgrameDetail";
    /**
     * Looks up one live stream by id on the arcvideo controller.
     */
    public static final String DANGHONG_LIVE_INFO = BASE_URL + VERSION + "/arcvideo/getLiveById";

    //------------------------------------------------------------------------------------------------------
    //--------------------------------------------爆料部分--------------------------------------------
    //爆料首页列表
    public static final String BLOG_LINE = BASE_URL + VERSION + "/Blog/getLine";
    //爆料新闻详情
    public static final String BLOG_NEWS_DETAIL = BASE_URL + VERSION + "/Blog/blogNewsDetail";

    /**
     * A separate endpoint from BLOG_NEWS_DETAIL above; both are on the Blog controller but use
     * different method names.
     */
    public static final String BLOG_DETAIL = BASE_URL + VERSION + "/Blog/blogDetail";

    //爆料点赞
    public static final String BLOG_DOFAVOR = BASE_URL + VERSION + "/Blog/doFavor";
    //获取我的收藏
    public static final String BLOG_MYFAVOR = BASE_URL + VERSION + "/Blog/getFavor";
    //获取我的收藏列表
    public static final String BLOG_FAVORLINE = BASE_URL + VERSION + "/Blog/getFavorLine";

    //------------------------------------------------------------------------------------------------------
    //--------------------------------------------直播部分--------------------------------------------
    public static final String LIVE_CHANNELS = BASE_URL + VERSION + "/Tv/getLive";
    /**
     * Goes with LIVE_CHANNELS; both are on the Tv controller, as is the video list VOD_CHANNELS.
     */
    public static final String LIVE_PROGRAMS = BASE_URL + VERSION + "/Tv/getProgram";
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------推送管理---------------------------
    public static final String PUSH_BIND = BASE_URL + VERSION + "/Push/bindClientid";
    /**
     * Under /Config, and so a different endpoint from REFRESH_TOKEN, which is under
     * /Ucenter/jwt_refresh.
     */
    public static final String TOKEN = BASE_URL + VERSION + "/Config/getToken";
    /**
     * The main API's advertising endpoint; the report service has its own, YTBAOLIAO_ADV, on
     * another base.
     */
    public static final String ADV_SPLASH = BASE_URL + VERSION + "/Adv/getAdv";
    /**
     * Not the same as SYS_CONFIG further down, which calls /Config/getService even though the
     * names are close.
     */
    public static final String SYSTEM_CONFIG = BASE_URL + VERSION + "/Config/getSystemConfig";

    //------------------------------------------------文政直播-------------------------------
    public static final String WENZHENG_PARTS = BASE_URL + VERSION + "/Politics/getPoliticsLivePart";
    /**
     * Detail endpoint for a single part returned by WENZHENG_PARTS; both use the Politics
     * controller.
     */
    public static final String WENZHENG_PART_DETAIL = BASE_URL + VERSION + "/Politics/getPoliticsLiveInfo";
    //理政群州
    public static final String WENZHENG_WOYAO = BASE_URL + VERSION + "/Politics/doPolitics";
    //现场互动
    public static final String WENZHENG_XIANCHANG = BASE_URL + VERSION + "/Politics/beViewer";
    //评分
    public static final String WENZHENG_PINGFEN = BASE_URL + VERSION + "/Score/doScore";

    //文政在线现场直播列表
    public static final String WENZHENG_LIST = BASE_URL + VERSION + "/Politics/getLives";
    //文政在线现场直播详情
    public static final String WENZHENG_DETAIL = BASE_URL + VERSION + "/Politics/getLiveDetail";

    //获取全局变量（一些公共的部门数据）
    public static final String SYS_CONFIG = BASE_URL + VERSION + "/Config/getService";

    //文政在线我要与组织部门列表
    public static final String WENZHENG_DEPTS = BASE_URL + VERSION + "/Config/getDepart";

    //------------------------------------------------搜索模块-------------------------------
    public static final String NEWS_SEARCH = BASE_URL + VERSION + "/News/searchNews/";

    //------------------------------------------------微社区接口--------------------------

    //校验密码
    public static final String MS_CHECK_PASSWORD = MS_BASE_URL + MS_VERSION + "/jdtt/checkPwd";
    //获取城区列表
    public static final String MS_AREA = MS_BASE_URL + MS_VERSION + "/jdtt/getArea";
    //获取编辑（提问和求回复）部门列表
    public static final String MS_DEPTS = MS_BASE_URL + MS_VERSION + "/jdtt/departs";
    //获取有疑问 解决度 满意度 描述
    public static final String MS_MANYIDU = MS_BASE_URL + MS_VERSION + "/jdtt/manyilv";
    //微社区提交问题
    public static final String MS_SUBMIT_QUESTION = MS_BASE_URL + MS_VERSION + "/jdtt/doQuestion";
    //获取提问类型
    public static final String MS_TYPE = MS_BASE_URL + MS_VERSION + "/jdtt/getAtype";
    //获取微社区配置信息
    public static final String MS_CONFIG = MS_BASE_URL + MS_VERSION + "/jdtt/getMsConfig";
    //获取提问列表
    public static final String MS_QUESTION_LIST = MS_BASE_URL + MS_VERSION + "/jdtt/getQuestionList";
    //获取提问详情
    public static final String MS_QUESTION_DETAIL = MS_BASE_URL + MS_VERSION + "/jdtt/getQuestionDetail";
    //我的提问
    public static final String MS_MYQUESTION = MS_BASE_URL + MS_VERSION + "/jdtt/myQuestionList";
    //已解决反馈
    public static final String MS_QUESTION_DOEVAL = MS_BASE_URL + MS_VERSION + "/jdtt/doEval";
    //获取回复率
    public static final String MS_HUIFULV = MS_BASE_URL + MS_VERSION + "/jdtt/huifulv";
    //再次提问
    public static final String MS_QUESTION_SECONDASK = MS_BASE_URL + MS_VERSION + "/jdtt/doSecondQuestion";
    //------------------------------------------------广场一起走-------------------------------------
    public static final String AROUND_TAGS = AROUND_BASE_URL + AROUND_VERSION + "/Round/getTagsByChannel";
    /**
     * Together with the square's other endpoints below, it goes to the AROUND host rather than the
     * main API.
     */
    public static final String AROUND_BIDS = AROUND_BASE_URL + AROUND_VERSION + "/Round/getBids";
    public static final String AROUND_ZAN = AROUND_BASE_URL + AROUND_VERSION + "/Round/getZcountByBidid";
    /**
     * This /Comment path resolves on the AROUND host, so it is a different endpoint from the main
     * API's COMMENTS.
     */
    public static final String AROUND_COMMENTS = AROUND_BASE_URL + AROUND_VERSION + "/Comment/getComments";
    public static final String AROUND_PUB = AROUND_BASE_URL + AROUND_VERSION + "/Round/bidAdd";
    public static final String AROUND_DEL = AROUND_BASE_URL + AROUND_VERSION + "/Round/bidDelete";
    /**
     * Paired with AROUND_UP_CANCEL below: one path adds a bid-up and the other withdraws it.
     */
    public static final String AROUND_UP = AROUND_BASE_URL + AROUND_VERSION + "/Round/doBidup";
    public static final String AROUND_UP_CANCEL = AROUND_BASE_URL + AROUND_VERSION + "/Round/bidupCancel";
    /**
     * Posts a comment on the square; AROUND_COMMENTS above reads them back.
     */
    public static final String AROUND_COMMENT_PUB = AROUND_BASE_URL + AROUND_VERSION + "/Comment/commentPub";
    //------------------------------------------------爆料接口-------------------------------------------------------
    //获取区域
    public static final String BAOLIAO_AREA = BAOLIAO_BASEURL + "/Area/getArea";
    //获取通道，类似于我要爆料，市长信信，我要问等
    public static final String BAOLIAO_CHANNEL = BAOLIAO_BASEURL + "/Org/getInlineOrg";
    //获取机构列表，类似于质监局，公安局等部门
    public static final String BAOLIAO_ORG = BAOLIAO_BASEURL + "/Org/getOrg";
    //发表爆料
    public static final String BAOLIAO_CREATE = BAOLIAO_BASEURL + "/Bl/create";
    //------------------爆料接口
    //爆料首页数据
    public static final String YTBAOLIAO_LIST = YTBAOLIAO_BASEURL + "/Bl/getBls";
    //爆料详情
    public static final String YTBAOLIAO_BURST_DETAIL = YTBAOLIAO_BASEURL + "/Bl/blDetail";
    //爆料详情评论列表
    public static final String YTBAOLIAO_BURST_COMMENTS = YTBAOLIAO_BASEURL + "/Comment/getCommentByBlid";
    //爆料活动列表
    public static final String YTBAOLIAO_ACTION_LIST = YTBAOLIAO_BASEURL + "/Activity/getActivityList";
    //获取广告
    public static final String YTBAOLIAO_ADV = YTBAOLIAO_BASEURL + "/Adv/getAdvByTypeId";
    //TOP爆料
    public static final String YTBAOLIAO_BLOG = YTBAOLIAO_BASEURL + "/bl/getBllog";
    //活动详情
    public static final String YTBAOLIAO_ACTION_DETAIL = YTBAOLIAO_BASEURL + "/Activity/activityDetail";
    //------------------------------------------------------------------------------------------------------
    public static String getUserAgent() {
        // Starts empty, but each branch below sets it before the loop reads it.
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists only from API 17 (JELLY_BEAN_MR1), so older
        // devices go straight to the JVM property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Needs an application Context, which App.getInstance() supplies; any exception it
                // throws sends control to the JVM property instead.
                userAgent = WebSettings.getDefaultUserAgent(App.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        // Builds an escaped copy, so the string returned differs from the raw agent only where a
        // character is escaped.
        StringBuffer sb = new StringBuffer();
        // Reads the length once, before the loop starts.
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Only 0x20–0x7e pass through unchanged; control characters (0x00–0x1f), DEL and every
            // non-ASCII char are escaped.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
