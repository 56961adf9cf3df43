/*
 * Stands in for the app's back ends (the hosts under .example in the code), which can't be had.
 * One local HTTP server answers for all of them: it tells the servers apart by the Host header and
 * the path, answers from an in-memory store (filled from a JSON data file named at its start and by
 * what the app sends) and wraps each answer in the envelope that the server's callers parse (the
 * *HttpData classes of com.talratix.ytnews.http). The app reaches it through the ytnews.server
 * setting. Start alone: StubServer [port] [data file].
 */
package com.talratix.ytnews.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    /** The sample data file, relative to the project root. */
    public static final File SAMPLE_DATA = new File("stubs/server/sample-data.json");

    /**
     * Envelopes: JYHttpData; {status, info, data} (JDHttpData, JDAPI2HttpData, JFHttpData,
     * YTBusHttpData, JDCommentHttpData); {code, msg, data} (JDUCHttpData, JDMSHttpData,
     * JDPayHttpData, JDPushHttpData, YDHttpData); STHttpData; WeatherHttpData; none.
     */
    private static final String JY = "jy", STATUS = "status", CODE = "code", ST = "st", WEATHER = "weather", RAW = "raw";

    /**
     * The flat envelopes: name, code field, message field, data field ("": none), then the codes
     * of success, token failure and any other error, as the *HttpData classes read them.
     */
    private static final String[][] FLAT = {
            {STATUS, "status", "info", "data", "1", "-10000", "0"},
            {CODE, "code", "msg", "data", "200", "9098", "500"},
            {ST, "code", "msg", "", "200", "9098", "500"},
            {"plat", "code", "msg", "data", "1000", "0", "0"},
    };

    /**
     * The servers (the IRequestServer classes): host (null: any host), path prefix (without a
     * trailing slash: the whole path), name and envelope. The first that matches answers.
     */
    private static final String[][] SERVERS = {
            {null, "/yhxw/public/index.php/", "yhxw", STATUS},
            {null, "/ytnews/V16/", "ytsk", STATUS},
            {null, "/points/web/v23/", "jf", STATUS},
            {null, "/ytbus/public/api.php/v10/", "bus", STATUS},
            {"comments.news-service.example", "/api/v10/", "comment", STATUS},
            {null, "/m2020/r/", "jy", JY},
            {null, "/cms_mob/v200/", "cms", JY},
            {null, "/api/v1.0/uc/", "uc", CODE},
            {"pay.example", "/api/", "pay", CODE},
            {null, "/public/api/v1/", "ms", CODE},
            {"notify.example", "/api/v1/", "push", CODE},
            {null, "/cm-api/aoscommunity/", "yd", CODE},
            {null, "/mall-api/aosmall/", "yd", CODE},
            {"stats.example", "/api/v1/", "st", ST},
            {"mapi.newsportal.example", "/weather/", "weather", WEATHER},
            {"api.example", "/v", "jystat", RAW},
            {null, "/ytnews/V15/arcvideo/", "arcvideo", RAW},
            {null, "/ytnews/V15/", "ytn", STATUS},
            {null, "/app/V15/", "ytn", STATUS},
            {null, "/V10/jdtt/", "msold", STATUS},
            {null, "/V10/app/", "msold", STATUS},
            {null, "/bl/api/", "bl", STATUS},
            {null, "/ytgdbl/api/", "bl", STATUS},
            {null, "/V15/", "ytn", STATUS},
            {null, "/news/V15/", "ytn", STATUS},
            {null, "/apptop/V10/", "round", STATUS},
            {null, "/top/V10/", "round", STATUS},
            {null, "/servicePlat/public/index.php/", "plat", "plat"},
    };

    private static final int OK = 0, TOKEN = 1, ERROR = 2;

    private interface Op {
        JsonElement answer(Req r);
    }

    /** A request: host, path after the server's prefix, parameters (query and body), headers. */
    private static final class Req {
        String host;
        String api;
        String tail;
        JsonElement body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    /** An answer that is no success: a token failure, an error with its message or a server's own code (e.g. 9102). */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Op> ops = new HashMap<>();
    /** The last id given to a new record of each list (nextId). */
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final JsonObject store;
    private final HttpServer http;
    private final ExecutorService executor;
    private volatile java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(0);

    private StubServer(int port, JsonObject store) throws IOException {
        this.store = store;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/ytbus/db/", this::busDbZip);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on the port (0: any free port) with the store filled from the data file. */
    public static StubServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        return new StubServer(port, data);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address to give the app in the ytnews.server setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** A copy of one of the store's collections, for tests to see what reached the server. */
    public JsonElement stored(String name) {
        synchronized (store) {
            return store.has(name) ? store.get(name).deepCopy() : new JsonArray();
        }
    }

    /** Holds the answers back until release(), as a slow network would: a test's own call. */
    public void hold() {
        gate = new java.util.concurrent.CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = args.length > 1 ? new File(args[1]) : SAMPLE_DATA;
        StubServer server = start(port, data);
        System.out.println("Stand-in server on " + server.getUrl() + " with " + data);
    }

    /** What each server answers: "server:api"; "dir/*" and "*" match the rest of a path. */
    private void routes() {
        // YHXW: configuration (group data, bottom bar and top background materials)
        ops.put("yhxw:api/v1/getBottomNavData", r -> list("homeTabs"));
        ops.put("yhxw:api/v1/getHomeTopBgData", r -> list("homeTopBg"));
        ops.put("yhxw:api/v1/getGroupDataArr", this::groupDataArr);
        ops.put("yhxw:api/v1/getGroupDataOne", this::groupDataOne);
        // JY: user, push token, news lists of a guide, followed channels
        ops.put("jy:ucenter_api/v1.0/UcenterApiAction/autoLogin", this::autoLogin);
        ops.put("jy:ucenter_api/v1.0/UcenterApiAction/addNewPushToken", r -> record("pushTokens", r));
        ops.put("jy:news_api/v1.0/PubNewsApi/getNewsListByGuideId", this::newsListByGuide);
        ops.put("jy:channel_api/v1.0/MiChannelApiAction/myFavChannel", this::myFavChannel);
        // CMS: the static JSON files, by host and path or by path alone
        ops.put("cms:*", this::file);
        // JDUC user centre
        ops.put("uc:getLoginUser", r -> ucUser(userOrFail(r)));
        ops.put("uc:doRefreshToken", this::refreshToken);
        ops.put("uc:service/app/listChildren", r -> filter(list("serviceCategories"), r, "categoryId:parentId"));
        // JF points, weather, bus database, push, statistics
        ops.put("jf:integral/default/task-list", this::taskList);
        ops.put("weather:latest/*", r -> object("weather").get(r.tail));
        ops.put("bus:system/getDbConfig", r -> object("busDb"));
        ops.put("push:UserReg", r -> record("pushUsers", r));
        ops.put("push:UserBind", r -> record("pushUsers", r));
        ops.put("st:collect/save", r -> record("statEvents", r));
        ops.put("jystat:", r -> record("statEvents", r));
        // YD circles and goods
        ops.put("yd:_circle_show/*", r -> page(filter(list("ydCircles"), r, "class_id"), r, null));
        ops.put("yd:_content_show/*", r -> page(filter(list("ydContents"), r, "class_id", "circle_id", "type"), r, null));
        ops.put("yd:_goods_showv2/*", r -> page(filter(list("ydGoods"), r, "class_id"), r, null));
        // Follow and search: follows kept per user, fan counts, search types and news by the words
        ops.put("jy:ctg_api/v1.0/MiCtgApiAction/favChannel", this::favChannel);
        ops.put("jy:ctg_api/v1.0/MiCtgApiAction/channelListMiInfo", this::channelInfo);
        ops.put("jy:search_api/v1.0/SearchApiAction/searchProps", this::searchProps);
        ops.put("jy:search_api/v1.0/SearchApiAction/searchNewsByProp", this::searchNews);
        // Services: a theme's info
        ops.put("uc:service/app/getThemeInfo", r -> {
            JsonObject theme = find(list("serviceThemes"), "id", String.valueOf(r.p("themeId")));
            if (theme == null) {
                throw new Failure(ERROR, "没有这个主题");
            }
            return theme;
        });
        // Login and account (JDUC): SMS codes kept in smsCodes, users by phone, third-party bindings
        ops.put("uc:getPhoneValidCode", this::sendSmsCode);
        ops.put("uc:getPhoneValidCodeVerifyCaptcha", this::sendSmsCode);
        ops.put("uc:doLogin", this::passwordLogin);
        ops.put("uc:doLoginByPhone", r -> login(userByPhone(r, true)));
        ops.put("uc:doLoginByThird", this::thirdLogin);
        ops.put("uc:doThirdBindPhone", this::thirdBindPhone);
        ops.put("uc:doSetPassword", this::setPassword);
        ops.put("uc:doModifyPassword", this::setPassword);
        // Real name (JDUC auth): the applications kept in realnameApplications, each with a certifyId of the stand-in's own
        ops.put("uc:auth/doAppApply", this::realnameApply);
        ops.put("uc:auth/doAfter", this::realnameAfter);
        ops.put("uc:getUniqueId", r -> gson.toJsonTree(UUID.randomUUID().toString()));
        ops.put("uc:doLogout", r -> logout(userOrFail(r)));
        ops.put("uc:doModifyUserInfo", this::modifyUserInfo);
        ops.put("uc:doUploadFile", r -> {
            // the upload kept in uploads (its user, address and size), the address answered
            JsonObject upload = new JsonObject();
            upload.add("userId", userOrFail(r).get("id"));
            upload.addProperty("url", "https://img.ucenter.example/upload/" + UUID.randomUUID() + ".jpg");
            upload.addProperty("size", r.headers.get("content-length"));
            list("uploads").add(upload);
            return upload.get("url");
        });
        ops.put("uc:doLogoutAccount", r -> {
            list("users").remove(userOrFail(r));
            return JsonNull.INSTANCE;
        });
        // Messages of the user centre: the user's own (userId), by messageType, read marks kept
        ops.put("uc:message/page", this::messagePage);
        ops.put("uc:message/unReadMessageCount", r -> gson.toJsonTree(unread(userOrFail(r), null).size()));
        ops.put("uc:message/detail", r -> readMessage(r).deepCopy());
        ops.put("uc:message/read", r -> {
            readMessage(r);
            return JsonNull.INSTANCE;
        });
        ops.put("uc:service/app/listApp", r -> filter(list("serviceApps"), r, "themeId", "categoryId", "appName"));
        // the user's personal-recommendation switch, given back in the user info
        ops.put("uc:doModifyPrivacySwitch", this::modifyPrivacySwitch);
        // Points (JF) of the user: week sign-in, tasks done once or per day, balance
        ops.put("jf:integral/default/week-sign", this::weekSign);
        ops.put("jf:integral/default/add-task", this::addTask);
        ops.put("jf:integral/default/user-integral", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("integral_value", String.valueOf(num(userOrFail(r), "points")));
            return out;
        });
        // Feedback and reports (JY), kept as sent
        ops.put("jy:upload_api/v1.0/UpLoadApiAction/submitContent", r -> record("submittedContents", r));
        // Video and live: counts and the user's fav/praise of news, news actions, the comment service
        ops.put("jy:mi_news_api/v1.0/MiNewsApiAction/newsListMiInfo", this::newsInfo);
        ops.put("jy:mi_news_api/v1.0/MiNewsApiAction/newsDo", this::newsDo);
        ops.put("comment:interact/getTargetInteractionInfo", this::commentTargetInfo);
        ops.put("comment:interact/saveComments", this::saveComment);
        ops.put("comment:interact/getCommentsListByLastId", this::commentsByLastId);
        // Favourites of the user (JY): the types, the guides' news the user faved (newsInfo favUsers)
        ops.put("jy:mi_news_api/v1.0/MiNewsApiAction/getFavProps", r -> list("favTypes"));
        ops.put("jy:mi_news_api/v1.0/MiNewsApiAction/getNewsByProp", this::favNews);
        // The user's own comments (JY), newest first, by lastOrder (commentId)
        ops.put("jy:comment_api/v1.0/MiCommentApi/myComment", r -> page(newestFirst(filter(list("jyComments"), userFilter(r), "userId"), "commentId"), r, "commentId"));
        // Livelihood (事要解决): 问政 sessions (YTSK Politics), questions to departments (Ms, did in the path, 0: all)
        ops.put("ytsk:Politics/getLives", r -> page(list("wzLives"), r, null));
        ops.put("ms:home/askDepart/*", r -> {
            r.params.put("did", r.tail);
            return page(filter(list("msQuestions"), r, "did:departId"), r, null);
        });
        // Livelihood, 问政 session: detail with the user's department ratings, parts with the user's votes, sign-up
        // (YTSK); a news' comments (JY, newest first); Ms departments by group, their rates, a question by its password
        ops.put("ytsk:Politics/getLiveDetail", r -> wzLive(r, userKey(user(r))));
        ops.put("ytsk:Politics/getPoliticsLivePart", r -> wzParts(r, userKey(user(r))));
        ops.put("ytsk:Ucenter/doAdmire", r -> wzAdmire(r, str(userOrFail(r), "id")));
        ops.put("ytsk:Score/doScore", r -> wzScore(r, str(userOrFail(r), "id")));
        ops.put("ytsk:Politics/beViewer", r -> {
            r.params.put("userId", str(userOrFail(r), "id"));
            return record("wzViewers", r);
        });
        ops.put("jy:comment_api/v1.0/MiCommentApi/commentList", r -> page(newsComments(r.p("newsId")), r, "commentId"));
        ops.put("jy:comment_api/v1.0/MiCommentApi/addComment", this::addNewsComment);
        // a session without a news: its comments (politicslive, the older 问政's store), newest first
        ops.put("ytsk:Comment/getComment", r -> page(filter(oldComments(r.p("itemid")), r, "itemtype"), r, null));
        ops.put("ms:home/depart", r -> msDepartTree());
        ops.put("ms:home/statistics/*", r -> msStats(find(list("msDeparts"), "id", r.tail)));
        ops.put("ms:statistic/reply", r -> msBoard("huifulv"));
        ops.put("ms:statistic/departcollect", r -> msBoard("manyidu"));
        ops.put("ms:askInfo/*", r -> {
            JsonObject q = find(list("msQuestions"), "id", r.tail);
            if (q == null || !"1".equals(str(q, "isopen")) && !String.valueOf(str(q, "password")).equals(r.p("password"))) {
                throw new Failure(ERROR, q == null ? "问题不存在" : "查询密码错误");
            }
            return JsonNull.INSTANCE;
        });
        // Media hub: a TV or radio channel's programmes of a day (day_reduce: days before today)
        ops.put("ytsk:Tv/getProgrameDetail", this::programmes);
        // the older start (OkGo, {status, info, data}): launch ad, token, TV channels and programmes, blog tree, version
        ops.put("ytn:Adv/getAdv", r -> object("oldLaunchAdv"));
        ops.put("ytn:Config/getToken", this::oldToken);
        ops.put("ytn:Tv/getLive", r -> list("oldLiveChannels"));
        ops.put("ytn:Blog/getBlogTree", this::oldBlogTree);
        ops.put("ytn:Update/checkVersion", r -> object("oldVersion"));
        ops.put("arcvideo:getLiveById", this::liveById);
        ops.put("ytn:Tv/getTv", r -> list("oldTvVod"));
        ops.put("ytn:Tv/getProgrameDetail", r -> filter(list("oldLivePrograms"), r, "live_id", "day_reduce"));
        // the older user centre (OkGo): codes kept in oldSmsCodes, users by account (an unknown one's login: -1), the user's favourites and comments
        ops.put("ytn:Ucenter/sendCode", this::oldSendCode);
        ops.put("ytn:Ucenter/doLogin", r -> oldLogin(r, false));
        ops.put("ytn:Ucenter/doRegist", r -> oldLogin(r, true));
        ops.put("ytn:Ucenter/getUinfo", this::oldUserOrFail);
        ops.put("ytn:Ucenter/getFavor", r -> page(oldMine("oldFavors", r), r, null));
        ops.put("ytn:Comment/getCommentByUid", r -> page(oldMine("oldComments", r), r, null));
        // 爆料 (the older tip form): areas, columns, departments; a tip kept in blTips, waiting for review
        ops.put("bl:Area/getArea", r -> list("blAreas"));
        ops.put("bl:Org/getInlineOrg", r -> list("blChannels"));
        ops.put("bl:Org/getOrg", r -> list("blDepts"));
        ops.put("bl:Bl/create", r -> {
            if (r.p("content") == null) {
                throw new Failure(ERROR, "请输入报料内容");
            }
            JsonObject tip = gson.toJsonTree(r.params).getAsJsonObject();
            tip.addProperty("id", list("blTips").size() + 1);
            tip.addProperty("checked", "N");
            list("blTips").add(tip);
            return tip.get("id");
        });
        // the older reading and TV: channel news by cursor, an article with its counts, comments, admire, a programme's news
        ops.put("ytn:News/getNews", r -> {
            JsonObject out = new JsonObject();
            out.add("news", after(filter(list("oldNews"), r, "channelid:channelId"), r, "ecNewsid"));
            return out;
        });
        ops.put("ytn:News/getNewsInfo", this::oldNewsInfo);
        ops.put("ytn:North/getNews", r -> after(filter(list("oldNorthNews"), r, "channelid:channelId"), r, "newsId"));
        ops.put("ytn:Comment/getComment", r -> {
            oldAccess(r);
            return page(oldComments(r.p("itemid")), r, null);
        });
        ops.put("ytn:Comment/doComment", this::oldComment);
        ops.put("ytn:Ucenter/doAdmire", r -> {
            oldAccess(r);
            JsonObject mark = new JsonObject();
            mark.addProperty("uid", str(oldUserByUid(r), "uid"));
            mark.addProperty("itemid", r.p("itemid"));
            if ("politicslive".equals(r.p("itemtype"))) {
                return wzAdmire(r, str(mark, "uid"));
            }
            if (!list("oldAdmires").remove(mark)) {
                list("oldAdmires").add(mark);
            }
            return JsonNull.INSTANCE;
        });
        // Pay service: a token for its page (home: the wallet, by type; the pay code, for the user uuid), kept in payTokens
        ops.put("pay:v10/authToken", r -> payToken(r, r.p("type"), "svcUrl"));
        ops.put("pay:v2/createQrCode", r -> {
            if (r.p("uuid") == null || find(list("users"), "id", r.p("uuid")) == null) {
                throw new Failure(ERROR, "用户不存在");
            }
            return payToken(r, "qrcode", "epayTokenUrl");
        });
        // the older 问政 (OkGo): the sessions, their parts, ratings and sign-ups of YTSK's, by the older user (uid)
        ops.put("ytn:Politics/getLives", r -> page(list("wzLives"), r, null));
        ops.put("ytn:Politics/getLiveDetail", r -> wzLive(r, String.valueOf(r.params.getOrDefault("uid", ""))));
        ops.put("ytn:Politics/getPoliticsLivePart", r -> wzParts(r, String.valueOf(r.params.getOrDefault("uid", ""))));
        ops.put("ytn:Score/doScore", r -> wzScore(r, str(oldUserByUid(r), "uid")));
        ops.put("ytn:Politics/beViewer", r -> {
            r.params.put("userId", str(oldUserByUid(r), "uid"));
            return record("wzViewers", r);
        });
        // the older 民声 (OkGo, /V10/jdtt/): departments in groups, questions (oldMsQuestions) asked with a password,
        // listed by department, words or code and by the asking member (mid), second asks and evaluations kept on them
        ops.put("msold:getMsConfig", r -> object("oldMsConfig"));
        ops.put("msold:departs", r -> list("oldMsDeparts"));
        ops.put("msold:getArea", r -> list("oldMsAreas"));
        ops.put("msold:getAtype", r -> list("oldMsAtypes"));
        ops.put("msold:getQuestionList", r -> page(oldMsList(filter(list("oldMsQuestions"), r, "did"), r.p("keywords")), r, null));
        ops.put("msold:myQuestionList", r -> {
            if (r.p("mid") == null) {
                throw new Failure(ERROR, "请先登录");
            }
            return page(oldMsList(filter(list("oldMsQuestions"), r, "mid"), null), r, null);
        });
        ops.put("msold:checkPwd", r -> {
            if (!String.valueOf(r.p("password")).equals(str(oldMsQuestion(r), "password"))) {
                throw new Failure(ERROR, "密码错误");
            }
            return JsonNull.INSTANCE;
        });
        ops.put("msold:getQuestionDetail", r -> oldMsPublic(oldMsQuestion(r)));
        ops.put("msold:doQuestion", this::oldMsAsk);
        ops.put("msold:doSecondQuestion", this::oldMsAskAgain);
        ops.put("msold:doEval", r -> {
            JsonObject q = oldMsQuestion(r);
            if (!"1".equals(r.p("eval")) && !"2".equals(r.p("eval"))) {
                throw new Failure(ERROR, "请选择评价");
            }
            q.addProperty("eval", Integer.parseInt(r.p("eval")));
            q.addProperty("evalremark", r.p("evalremark"));
            return JsonNull.INSTANCE;
        });
        ops.put("msold:huifulv", r -> oldMsRates(false));
        ops.put("msold:manyilv", r -> oldMsRates(true));
        // Pay from the browser: an order of the page's goods, kept in payOrders unpaid, with its cashier page (payPages.casher)
        ops.put("pay:v10/createOrder", r -> {
            JsonObject order = gson.toJsonTree(r.params).getAsJsonObject();
            String seq = String.valueOf(-(100000000000000L + list("payOrders").size()));
            order.addProperty("sysseqnum", seq);
            order.addProperty("mchntOrderId", r.p("other_trade_no"));
            order.addProperty("mchntSubOrderId", r.p("other_trade_z_no"));
            order.addProperty("orderStatus", "00");
            order.addProperty("onlineCasherUrl", object("payPages").get("casher").getAsString() + "?sysseqnum=" + seq);
            list("payOrders").add(order);
            return order;
        });
        // the older association news (HjNewsDetailActivity): an item by id, as a list of one, with its counts
        ops.put("ytn:HJNews/getNewsInfo", r -> {
            JsonObject news = r.p("id") == null ? null : find(list("oldHjNews"), "id", r.p("id"));
            if (news == null) {
                throw new Failure(ERROR, "未找到该新闻");
            }
            JsonArray out = new JsonArray();
            out.add(oldCounts(news.deepCopy(), r.p("id"), r));
            return out;
        });
        // the older 问政's clues (我要问政, /news/V15/): the departments to pick, a clue with its pictures kept in wzClues; a part's detail
        ops.put("ytn:Config/getDepart", r -> filter(list("wzDeparts"), r, "type"));
        ops.put("ytn:Politics/getPoliticsLiveInfo", r -> {
            JsonObject part = r.p("live_part_id") == null ? null : find(list("wzParts"), "id", r.p("live_part_id"));
            if (part == null) {
                throw new Failure(ERROR, "内容不存在");
            }
            Req live = new Req();
            live.params.put("liveid", str(part, "liveid"));
            return find(wzParts(live, String.valueOf(r.params.getOrDefault("uid", ""))).getAsJsonArray(), "id", str(part, "id"));
        });
        ops.put("ytn:Politics/doPolitics", r -> {
            r.params.put("userId", str(oldUserByUid(r), "uid"));
            return record("wzClues", r);
        });
        // 海螺号 (older): a blog's page, its follow by the user kept in oldBlogFavors {uid, blogid}
        ops.put("ytn:Blog/blogDetail", r -> {
            JsonObject blog = oldBlog(r, r.p("blogid"));
            int total = 0;
            for (JsonElement e : list("oldBlogFavors")) {
                total += str(blog, "id").equals(str(e.getAsJsonObject(), "blogid")) ? 1 : 0;
            }
            blog.addProperty("totalFavor", total);
            return blog;
        });
        ops.put("ytn:Blog/doFavor", r -> {
            JsonObject mark = new JsonObject();
            mark.addProperty("uid", str(oldUserByUid(r), "uid"));
            mark.addProperty("blogid", str(oldBlog(r, r.p("blogid")), "id"));
            if (!list("oldBlogFavors").remove(mark)) {
                list("oldBlogFavors").add(mark);
            }
            return JsonNull.INSTANCE;
        });
        // the older favourites (NewsDetailActivity and HjNewsDetailActivity): one in oldFavors per user, item and
        // type, with what the app sent; its id answers as the scalar that cancels it
        ops.put("ytn:Ucenter/doFavor", r -> {
            oldAccess(r);
            oldUserByUid(r);
            JsonArray same = filter(list("oldFavors"), r, "uid", "favorid", "type");
            JsonObject favor = same.size() > 0 ? same.get(0).getAsJsonObject() : new JsonObject();
            if (same.size() == 0) {
                favor.addProperty("id", nextId("oldFavors"));
                for (String field : new String[]{"uid", "type", "favorid", "favortitle", "ext"}) {
                    favor.addProperty(field, r.p(field));
                }
                favor.addProperty("create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                favor.addProperty("create_ip", "");
                list("oldFavors").add(favor);
            }
            JsonObject out = new JsonObject();
            out.addProperty("scalar", str(favor, "id"));
            return out;
        });
        ops.put("ytn:Ucenter/favorCancel", r -> {
            oldAccess(r);
            JsonObject favor = r.p("id") == null ? null : find(list("oldFavors"), "id", r.p("id"));
            if (favor == null) {
                throw new Failure(ERROR, "收藏不存在");
            }
            list("oldFavors").remove(favor);
            return JsonNull.INSTANCE;
        });
        // the older profile: the user's new mobile, once its code is the last one sent to it and no user has it
        ops.put("ytn:Ucenter/resetMobile", r -> {
            JsonObject user = oldUserOrFail(r);
            JsonObject sent = oldCode(r, r.p("mobile"));
            if (find(list("oldUsers"), "account", r.p("mobile")) != null) {
                throw new Failure(ERROR, "该手机号已注册");
            }
            list("oldSmsCodes").remove(sent);
            user.addProperty("account", r.p("mobile"));
            return JsonNull.INSTANCE;
        });
        // 海螺号 (older): an account's article, from oldNews, with the account of its channel as the page reads it
        ops.put("ytn:Blog/blogNewsDetail", r -> {
            JsonObject news = (JsonObject) oldNewsInfo(r);
            for (JsonElement type : oldBlogTree(r)) {
                JsonObject blog = find(type.getAsJsonObject().getAsJsonArray("blogs"), "channelid", str(news, "channelId"));
                if (blog != null) {
                    news.add("blogId", blog.get("id"));
                    news.add("blogName", blog.get("blogname"));
                    news.add("blogfavor", blog.get("isfavor"));
                    news.add("blogChannelid", blog.get("channelid"));
                    news.add("blogLogo", blog.get("logo"));
                    return news;
                }
            }
            throw new Failure(ERROR, "未找到该新闻");
        });
        // 海螺号, 我的关注 (older): the blogs the user (uid) follows, from oldBlogFavors
        ops.put("ytn:Blog/getFavor", r -> {
            String uid = str(oldUserByUid(r), "uid");
            JsonArray out = new JsonArray();
            for (JsonElement e : list("oldBlogFavors")) {
                if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                    out.add(oldBlog(r, str(e.getAsJsonObject(), "blogid")));
                }
            }
            return out;
        });
        // 身边 (older): posts in oldRounds, newest first, by tag, author (authorUid) and lastbid, another's
        // post waiting for review left out; likes kept in oldRoundUps {uid, bidid}, comments on their post, tags
        ops.put("round:Round/getBids", this::oldRounds);
        ops.put("round:Round/getTagsByChannel", r -> list("oldRoundTags"));
        ops.put("round:Round/doBidup", r -> oldRoundUp(r, true));
        ops.put("round:Round/bidupCancel", r -> oldRoundUp(r, false));
        ops.put("round:Round/getZcountByBidid", r -> new JsonPrimitive(oldRoundUps(str(oldRound(r.p("bidid")), "id")).size()));
        ops.put("round:Round/bidAdd", this::oldRoundAdd);
        ops.put("round:Round/bidDelete", r -> {
            JsonObject post = oldRound(r.p("bidid"));
            if (!str(oldUserByUid(r), "uid").equals(str(post, "uid"))) {
                throw new Failure(ERROR, "只能删除自己的信息");
            }
            list("oldRounds").remove(post);
            return JsonNull.INSTANCE;
        });
        ops.put("round:Comment/getComments", r -> oldRound(r.p("pid")).getAsJsonArray("comments"));
        ops.put("round:Comment/commentPub", r -> {
            JsonObject user = oldUserByUid(r);
            JsonObject post = oldRound(r.p("pid"));
            JsonObject comment = new JsonObject();
            comment.addProperty("uid", str(user, "uid"));
            comment.addProperty("uname", str(user, "nickname"));
            comment.addProperty("content", r.p("content"));
            JsonObject reply = r.p("replyuid") == null ? null : find(list("oldUsers"), "uid", r.p("replyuid"));
            comment.addProperty("replyuid", reply == null ? null : str(reply, "uid"));
            comment.addProperty("replyname", reply == null ? null : str(reply, "nickname"));
            post.getAsJsonArray("comments").add(comment);
            return JsonNull.INSTANCE;
        });
        // QR pay: a bank pay code scanned by a user (uuid), kept in payTokens with a token for the cashier page
        ops.put("pay:v2/scanQrInfo", r -> {
            if (r.p("qrCode") == null || r.p("uuid") == null || find(list("users"), "id", r.p("uuid")) == null) {
                throw new Failure(ERROR, "二维码信息有误");
            }
            return payToken(r, "casher", "epayTokenUrl");
        });
        // the older area news and short videos: an area guide's block news, the service platform's weather (data: JSON text)
        ops.put("ytn:News/getBlockNews", r -> filter(list("oldAreaBlockNews"), r, "guideid"));
        ops.put("plat:getWeatherRecord", r -> new JsonPrimitive(gson.toJson(object("oldAreaWeather"))));
        // the older invites: the user's nickname, sex and inviter (pcode, once, an existing user's invitecode,
        // counted in its invited); the users invited (pcode = this user's invitecode), newest first, 20 after lastid
        ops.put("ytn:Ucenter/modifyUinfo", r -> {
            JsonObject user = oldUserOrFail(r);
            if (r.p("pcode") != null) {
                JsonObject inviter = null;
                for (JsonElement e : list("oldUsers")) {
                    if (r.p("pcode").equalsIgnoreCase(str(e.getAsJsonObject(), "invitecode")) && e != user) {
                        inviter = e.getAsJsonObject();
                    }
                }
                if (inviter == null || str(user, "pcode") != null && !str(user, "pcode").isEmpty()) {
                    throw new Failure(ERROR, inviter == null ? "邀请码不存在" : "已填写过邀请码");
                }
                user.addProperty("pcode", str(inviter, "invitecode"));
                inviter.addProperty("invited", (inviter.has("invited") ? inviter.get("invited").getAsInt() : 0) + 1);
            }
            for (String field : new String[] {"nickname", "sex"}) {
                if (r.p(field) != null) {
                    user.addProperty(field, r.p(field));
                }
            }
            return user;
        });
        ops.put("ytn:Ucenter/getMyInvite", r -> {
            JsonObject user = oldUserOrFail(r);
            JsonArray out = new JsonArray();
            for (int i = list("oldUsers").size() - 1; i >= 0 && out.size() < 20; i--) {
                JsonObject u = list("oldUsers").get(i).getAsJsonObject();
                int id = Integer.parseInt(str(u, "uid"));
                if (str(u, "pcode") != null && str(u, "pcode").equalsIgnoreCase(str(user, "invitecode")) && (r.p("lastid") == null || id < num(r, 0, "lastid"))) {
                    JsonObject invited = new JsonObject();
                    invited.addProperty("id", id);
                    for (String field : new String[] {"nickname", "account", "pic"}) {
                        invited.add(field, u.get(field));
                    }
                    out.add(invited);
                }
            }
            return out;
        });
    }

    /** The blog tree, each blog's isfavor for the request's uid. */
    private JsonArray oldBlogTree(Req r) {
        JsonArray tree = list("oldBlogTree").deepCopy();
        for (JsonElement type : tree) {
            for (JsonElement blog : type.getAsJsonObject().getAsJsonArray("blogs")) {
                JsonObject mark = new JsonObject();
                mark.addProperty("uid", r.p("uid"));
                mark.addProperty("blogid", str(blog.getAsJsonObject(), "id"));
                blog.getAsJsonObject().addProperty("isfavor", list("oldBlogFavors").contains(mark) ? 1 : 0);
            }
        }
        return tree;
    }

    /** A blog of the tree by id, as the request's user sees it. */
    private JsonObject oldBlog(Req r, String id) {
        for (JsonElement type : oldBlogTree(r)) {
            JsonObject blog = id == null ? null : find(type.getAsJsonObject().getAsJsonArray("blogs"), "id", id);
            if (blog != null) {
                return blog;
            }
        }
        throw new Failure(ERROR, "海螺号不存在");
    }

    /** A 身边 post by its id. */
    private JsonObject oldRound(String id) {
        JsonObject post = id == null ? null : find(list("oldRounds"), "id", id);
        if (post == null) {
            throw new Failure(ERROR, "信息不存在");
        }
        return post;
    }

    /** The likes of a post. */
    private JsonArray oldRoundUps(String bidid) {
        Req r = new Req();
        r.params.put("bidid", bidid);
        return filter(list("oldRoundUps"), r, "bidid");
    }

    /** The posts the request asks for, each with its like count and whether the user (uid) liked it. */
    private JsonElement oldRounds(Req r) {
        JsonArray out = new JsonArray();
        boolean past = r.p("lastbid") == null;
        for (int i = list("oldRounds").size() - 1; i >= 0 && out.size() < num(r, Integer.MAX_VALUE, "pageSize"); i--) {
            JsonObject post = list("oldRounds").get(i).getAsJsonObject();
            boolean mine = str(post, "uid").equals(r.p("uid"));
            boolean shown = past && ("Y".equals(str(post, "audit")) || mine)
                    && (r.p("authorUid") == null || str(post, "uid").equals(r.p("authorUid")))
                    && (r.p("tags") == null || post.has("tags") && r.p("tags").equals(str(post.getAsJsonObject("tags"), "id")));
            past = past || str(post, "id").equals(r.p("lastbid"));
            if (shown) {
                JsonObject one = post.deepCopy();
                JsonArray ups = oldRoundUps(str(post, "id"));
                one.addProperty("zcount", ups.size());
                JsonObject up = new JsonObject();
                up.addProperty("uid", r.p("uid"));
                up.addProperty("bidid", str(post, "id"));
                one.addProperty("z", ups.contains(up) ? 1 : 0);
                out.add(one);
            }
        }
        return out;
    }

    /** A like of the user (uid) kept or taken back. */
    private JsonElement oldRoundUp(Req r, boolean up) {
        JsonObject mark = new JsonObject();
        mark.addProperty("uid", str(oldUserByUid(r), "uid"));
        mark.addProperty("bidid", str(oldRound(r.p("bidid")), "id"));
        list("oldRoundUps").remove(mark);
        if (up) {
            list("oldRoundUps").add(mark);
        }
        return JsonNull.INSTANCE;
    }

    /** A new post of the user (uid), its pictures (imgs[i]) and tag, waiting for review. */
    private JsonElement oldRoundAdd(Req r) {
        JsonObject user = oldUserByUid(r);
        if (r.p("title") == null || r.p("content") == null) {
            throw new Failure(ERROR, "请输入标题和内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId("oldRounds"));
        post.addProperty("uid", str(user, "uid"));
        post.addProperty("title", r.p("title"));
        post.addProperty("content", r.p("content"));
        post.addProperty("nickname", r.p("author"));
        post.addProperty("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        post.addProperty("audit", "N");
        post.add("tags", r.p("tags") == null ? JsonNull.INSTANCE : find(list("oldRoundTags"), "id", r.p("tags")));
        JsonArray images = new JsonArray();
        for (int i = 0; r.p("imgs[" + i + "]") != null; i++) {
            JsonObject image = new JsonObject();
            String name = "upload/" + post.get("id") + "_" + i + ".jpg";
            image.addProperty("imgurl", name);
            image.addProperty("thumbimgurl", "thumb/" + name);
            image.addProperty("file", r.p("imgs[" + i + "]"));
            images.add(image);
        }
        post.add("bidimg", images);
        post.add("comments", new JsonArray());
        list("oldRounds").add(post);
        return JsonNull.INSTANCE;
    }

    /** The older API's access token of the request, one that the server gave out. */
    private void oldAccess(Req r) {
        if (r.p("access_token") == null || find(list("oldTokens"), "access_token", r.p("access_token")) == null) {
            throw new Failure(TOKEN, "access_token无效");
        }
    }

    /** Keeps a new six-digit code for the mobile. */
    private JsonElement oldSendCode(Req r) {
        oldAccess(r);
        String mobile = r.p("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Failure(ERROR, "手机号格式不正确");
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        list("oldSmsCodes").add(code);
        return JsonNull.INSTANCE;
    }

    /** The account's user, with new tokens, once its code is the last one sent to it; a registration adds the user. */
    private JsonElement oldLogin(Req r, boolean register) {
        oldAccess(r);
        String account = r.p("account");
        JsonObject sent = oldCode(r, account);
        JsonObject user = find(list("oldUsers"), "account", account);
        if (user == null && !register) {
            throw new Failure(-1, "账号未注册");
        }
        if (user != null && register) {
            throw new Failure(ERROR, "账号已注册");
        }
        list("oldSmsCodes").remove(sent);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", String.valueOf(1001 + list("oldUsers").size()));
            user.add("mid", user.get("uid"));
            user.addProperty("account", account);
            user.addProperty("nickname", "用户" + account.substring(7));
            user.addProperty("pic", "");
            user.addProperty("pcode", r.p("invitecode"));
            user.addProperty("invitecode", UUID.randomUUID().toString().substring(0, 4).toUpperCase());
            user.addProperty("invited", 0);
            user.addProperty("sex", 0);
            user.addProperty("source", r.p("source"));
            list("oldUsers").add(user);
        }
        JsonObject token = new JsonObject();
        token.addProperty("authorize_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("ref_token", UUID.randomUUID().toString().replace("-", ""));
        user.add("token", token);
        return user;
    }

    /** The last code sent to the mobile, once it is the request's yzcode. */
    private JsonObject oldCode(Req r, String mobile) {
        JsonObject sent = null;
        for (JsonElement e : list("oldSmsCodes")) {
            if (mobile != null && mobile.equals(str(e.getAsJsonObject(), "mobile"))) {
                sent = e.getAsJsonObject();
            }
        }
        if (sent == null || !str(sent, "code").equals(r.p("yzcode"))) {
            throw new Failure(ERROR, "验证码错误");
        }
        return sent;
    }

    /** The older user whose token the request carries (ytsk-authorize). */
    private JsonObject oldUserOrFail(Req r) {
        oldAccess(r);
        String token = r.headers.get("ytsk-authorize");
        for (JsonElement e : list("oldUsers")) {
            JsonObject t = e.getAsJsonObject().getAsJsonObject("token");
            if (token != null && t != null && token.equals(str(t, "authorize_token"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure(ERROR, "请先登录");
    }

    /** The items of the stored list that belong to the request's older user (uid). */
    private JsonArray oldMine(String name, Req r) {
        Req mine = new Req();
        mine.params.put("uid", str(oldUserOrFail(r), "uid"));
        return filter(list(name), mine, "uid");
    }

    /** The older user of the request's uid. */
    private JsonObject oldUserByUid(Req r) {
        JsonObject user = r.p("uid") == null ? null : find(list("oldUsers"), "uid", r.p("uid"));
        if (user == null) {
            throw new Failure(ERROR, "请先登录");
        }
        return user;
    }

    /** The items after the one whose key is last_newsid (none: from the first), page_count of them. */
    private static JsonArray after(JsonArray items, Req r, String keyField) {
        int from = 0;
        for (int i = 0; r.p("last_newsid") != null && i < items.size(); i++) {
            if (r.p("last_newsid").equals(str(items.get(i).getAsJsonObject(), keyField))) {
                from = i + 1;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && out.size() < num(r, Integer.MAX_VALUE, "page_count"); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** An article with its comment and admire counts, the user's admire and favourite (its id, "0": none). */
    private JsonElement oldNewsInfo(Req r) {
        JsonObject news = r.p("newsid") == null ? null : find(list("oldNews"), "newsId", r.p("newsid"));
        if (news == null) {
            throw new Failure(ERROR, "未找到该新闻");
        }
        return oldCounts(news.deepCopy(), r.p("newsid"), r);
    }

    /** An older item with its admires, comments and the request's user's admire and favourite id. */
    private JsonObject oldCounts(JsonObject out, String id, Req r) {
        int admire = 0;
        int admired = 0;
        for (JsonElement e : list("oldAdmires")) {
            if (id.equals(str(e.getAsJsonObject(), "itemid"))) {
                admire++;
                admired |= String.valueOf(r.p("uid")).equals(str(e.getAsJsonObject(), "uid")) ? 1 : 0;
            }
        }
        out.addProperty("admire", admire);
        out.addProperty("admired", admired);
        out.addProperty("commentCount", oldComments(id).size());
        String favor = "0";
        for (JsonElement e : list("oldFavors")) {
            if (id.equals(str(e.getAsJsonObject(), "favorid")) && String.valueOf(r.p("uid")).equals(str(e.getAsJsonObject(), "uid"))) {
                favor = str(e.getAsJsonObject(), "id");
            }
        }
        out.addProperty("favor", favor);
        return out;
    }

    /** The comments on an item, newest first. */
    private JsonArray oldComments(String itemId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("oldComments")) {
            if (String.valueOf(itemId).equals(str(e.getAsJsonObject(), "itemid"))) {
                out.add(e);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newest.add(out.get(i));
        }
        return newest;
    }

    /** Keeps a comment (or a reply to parentid) with the user's name, waiting for review. */
    private JsonElement oldComment(Req r) {
        oldAccess(r);
        JsonObject user = oldUserByUid(r);
        JsonObject comment = new JsonObject();
        comment.addProperty("uid", str(user, "uid"));
        comment.addProperty("nickname", str(user, "nickname"));
        comment.addProperty("pic", str(user, "pic"));
        comment.addProperty("content", r.p("content"));
        comment.addProperty("create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        comment.addProperty("checked", "N");
        JsonObject parent = r.p("parentid") == null ? null : find(list("oldComments"), "id", r.p("parentid"));
        if (parent != null) {
            JsonObject to = r.p("to_uid") == null ? null : find(list("oldUsers"), "uid", r.p("to_uid"));
            comment.addProperty("to_uid", r.p("to_uid"));
            comment.addProperty("to_nickname", to == null ? null : str(to, "nickname"));
            parent.getAsJsonArray("reply").add(comment);
            return JsonNull.INSTANCE;
        }
        comment.addProperty("id", list("oldComments").size() + 1);
        for (String field : new String[]{"itemid", "itemtype", "newstype", "title"}) {
            comment.addProperty(field, r.p(field));
        }
        comment.add("reply", new JsonArray());
        list("oldComments").add(comment);
        return JsonNull.INSTANCE;
    }

    /** A new token of the pay service, kept with what was asked, and the address of its page (payPages) carrying it. */
    private JsonElement payToken(Req r, String page, String field) {
        JsonElement address = page == null ? null : object("payPages").get(page);
        if (address == null) {
            throw new Failure(ERROR, "没有这个页面");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject kept = new JsonObject();
        kept.addProperty("token", token);
        kept.addProperty("page", page);
        kept.add("params", gson.toJsonTree(r.params));
        list("payTokens").add(kept);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty(field, address.getAsString() + "?token=" + token);
        return out;
    }

    /** The question (aid) of the older 民声. */
    private JsonObject oldMsQuestion(Req r) {
        JsonObject q = r.p("aid") == null ? null : find(list("oldMsQuestions"), "id", r.p("aid"));
        if (q == null) {
            throw new Failure(ERROR, "问题不存在");
        }
        return q;
    }

    /** A question as the app gets it: everything but its password. */
    private static JsonObject oldMsPublic(JsonObject q) {
        JsonObject out = q.deepCopy();
        out.remove("password");
        return out;
    }

    /** The questions newest first, those whose code, title or content hold the words (none: all). */
    private static JsonArray oldMsList(JsonArray questions, String words) {
        JsonArray out = new JsonArray();
        for (int i = questions.size() - 1; i >= 0; i--) {
            JsonObject q = questions.get(i).getAsJsonObject();
            if (words == null || (str(q, "acode") + str(q, "title") + str(q, "content")).contains(words)) {
                out.add(oldMsPublic(q));
            }
        }
        return out;
    }

    /** The department of that id in the groups of oldMsDeparts. */
    private JsonObject oldMsDepart(String id) {
        for (JsonElement g : list("oldMsDeparts")) {
            JsonObject d = find(g.getAsJsonObject().getAsJsonArray("departs"), "id", String.valueOf(id));
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** A new question to a department: kept with its password, answered with its code. */
    private JsonElement oldMsAsk(Req r) {
        JsonObject depart = oldMsDepart(r.p("did"));
        if (r.p("title") == null || r.p("content") == null || depart == null || r.p("password") == null) {
            throw new Failure(ERROR, "请填写完整的问题");
        }
        JsonArray all = list("oldMsQuestions");
        long id = 1;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(id));
        q.addProperty("acode", "MS" + java.time.LocalDate.now().toString().replace("-", "") + id);
        for (String field : new String[]{"title", "content", "mid", "did", "password", "realname", "mobile", "atype", "area", "mobile_opentodepart"}) {
            q.addProperty(field, r.p(field));
        }
        q.addProperty("isopen", num(r, 0, "isopen"));
        q.add("departname", depart.get("departname"));
        JsonObject area = find(list("oldMsAreas"), "id", String.valueOf(r.p("area")));
        q.add("province_name", area == null ? JsonNull.INSTANCE : area.get("areaname"));
        q.addProperty("membername", r.p("realname"));
        q.addProperty("add_time", System.currentTimeMillis() / 1000);
        q.addProperty("needreply", 0);
        q.addProperty("eval", 0);
        q.add("answer", new JsonArray());
        q.add("files", new JsonArray());
        q.add("more", new JsonArray());
        all.add(q);
        JsonObject out = new JsonObject();
        out.add("acode", q.get("acode"));
        return out;
    }

    /** A second ask on a question, by its member (mid) or with its password, kept under more. */
    private JsonElement oldMsAskAgain(Req r) {
        JsonObject q = oldMsQuestion(r);
        boolean owner = r.p("mid") != null && r.p("mid").equals(str(q, "mid"));
        if (!owner && !String.valueOf(r.p("password")).equals(str(q, "password"))) {
            throw new Failure(ERROR, "密码错误");
        }
        if (r.p("content") == null) {
            throw new Failure(ERROR, "请输入追问内容");
        }
        if (q.getAsJsonArray("more").size() >= object("oldMsConfig").get("ASK_AGAIN_NUM").getAsInt()) {
            throw new Failure(ERROR, "已达追问上限，不能继续追问");
        }
        JsonObject more = new JsonObject();
        more.addProperty("id", q.get("id").getAsString() + "-" + (q.getAsJsonArray("more").size() + 1));
        more.add("acode", q.get("acode"));
        more.addProperty("title", "追问：" + str(q, "title"));
        more.addProperty("content", r.p("content"));
        more.addProperty("add_time", System.currentTimeMillis() / 1000);
        for (String field : new String[]{"departname", "membername", "realname", "province_name", "did"}) {
            more.add(field, q.get(field));
        }
        more.add("answer", new JsonArray());
        more.add("files", new JsonArray());
        q.getAsJsonArray("more").add(more);
        return JsonNull.INSTANCE;
    }

    /** Each department's question count with its replies (回复率) or its evaluations (满意度), from the questions kept. */
    private JsonElement oldMsRates(boolean satisfaction) {
        JsonArray out = new JsonArray();
        for (JsonElement g : list("oldMsDeparts")) {
            for (JsonElement d : g.getAsJsonObject().getAsJsonArray("departs")) {
                JsonObject depart = d.getAsJsonObject();
                int total = 0, replied = 0, evaluated = 0, good = 0;
                for (JsonElement e : list("oldMsQuestions")) {
                    JsonObject q = e.getAsJsonObject();
                    if (str(depart, "id").equals(str(q, "did"))) {
                        total++;
                        replied += q.getAsJsonArray("answer").size() > 0 ? 1 : 0;
                        evaluated += q.get("eval").getAsInt() > 0 ? 1 : 0;
                        good += q.get("eval").getAsInt() == 1 ? 1 : 0;
                    }
                }
                JsonObject rate = new JsonObject();
                rate.add("did", depart.get("id"));
                rate.add("departname", depart.get("departname"));
                rate.addProperty("total", String.valueOf(total));
                rate.addProperty("replynum", String.valueOf(replied));
                rate.addProperty("huifulv", total == 0 ? "0%" : replied * 100 / total + "%");
                rate.addProperty("totalnum", String.valueOf(total));
                rate.addProperty("manyinum", String.valueOf(good));
                rate.addProperty("bumanyinum", String.valueOf(evaluated - good));
                rate.addProperty("manyidu", evaluated == 0 ? "0%" : good * 100 / evaluated + "%");
                out.add(rate);
            }
        }
        // the best first
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        out.forEach(sorted::add);
        String key = satisfaction ? "manyidu" : "huifulv";
        sorted.sort((x, y) -> Integer.compare(Integer.parseInt(str(y.getAsJsonObject(), key).replace("%", "")),
                Integer.parseInt(str(x.getAsJsonObject(), key).replace("%", ""))));
        JsonArray best = new JsonArray();
        sorted.forEach(best::add);
        return best;
    }

    /** A live source's play address, in its own envelope {status, info, data.outputGroupList}. */
    private JsonElement liveById(Req r) {
        JsonObject out = new JsonObject();
        JsonObject source = r.p("live_id") == null ? null : find(list("oldLiveSources"), "live_id", r.p("live_id"));
        out.addProperty("status", source == null ? 0 : 1);
        out.addProperty("info", source == null ? "没有这个直播" : "成功");
        if (source != null) {
            JsonObject output = new JsonObject();
            output.add("publicOutputUrl", source.get("url"));
            JsonArray outputs = new JsonArray();
            outputs.add(output);
            JsonObject group = new JsonObject();
            group.add("liveOutputs", outputs);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject data = new JsonObject();
            data.add("outputGroupList", groups);
            out.add("data", data);
        }
        return out;
    }

    /** A new access token of the older API, kept in the store. */
    private JsonElement oldToken(Req r) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", 7200);
        list("oldTokens").add(token);
        return token;
    }

    // ---- answers ----

    /** Group data records {id, sort, value}, the value as the JSON string the callers parse. */
    private JsonArray groups(String configName) {
        JsonArray out = new JsonArray();
        JsonElement stored = object("groups").get(configName);
        if (stored == null) {
            return out;
        }
        for (JsonElement e : stored.getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonElement value = g.get("value");
            if (value != null && !value.isJsonPrimitive()) {
                g.addProperty("value", gson.toJson(value));
            }
            out.add(g);
        }
        return out;
    }

    private JsonElement groupDataOne(Req r) {
        JsonArray all = groups(r.p("configName"));
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("data", page(all, r, null));
        return out;
    }

    private JsonElement groupDataArr(Req r) {
        JsonObject out = new JsonObject();
        String names = r.p("configName");
        for (String name : names == null ? new String[0] : names.split(",")) {
            if (object("groups").has(name)) {
                JsonObject one = new JsonObject();
                one.add("data", groups(name));
                out.add(name, one);
            }
        }
        return out;
    }

    private JsonElement file(Req r) {
        JsonObject files = object("files");
        JsonElement f = files.get(r.host + "/" + r.api);
        if (f == null) {
            f = files.get(r.api);
        }
        if (f == null) {
            throw new Failure(404, "没有这个文件");
        }
        return f;
    }

    private JsonElement autoLogin(Req r) {
        String uid = r.p("uid");
        if (uid == null) {
            throw new Failure(ERROR, "缺少uid");
        }
        JsonObject user = find(list("users"), "uid", uid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextId("users"));
            user.addProperty("uid", uid);
            user.addProperty("nickname", "用户" + uid.substring(0, Math.min(6, uid.length())));
            list("users").add(user);
        }
        newThirdToken(user);
        return jyUser(user);
    }

    private JsonElement refreshToken(Req r) {
        JsonObject user = r.p("thirdToken") == null ? null : find(list("users"), "thirdToken", r.p("thirdToken"));
        if (user == null) {
            user = userOrFail(r);
        }
        newThirdToken(user);
        JsonObject out = new JsonObject();
        out.add("thirdToken", user.get("thirdToken"));
        out.add("thirdSeed", user.get("thirdSeed"));
        return out;
    }

    private JsonElement newsListByGuide(Req r) {
        JsonElement news = object("guides").get(String.valueOf(r.p("guideId")));
        JsonObject out = new JsonObject();
        out.addProperty("guideId", num(r, 0, "guideId"));
        out.add("newsList", page(news == null ? new JsonArray() : news.getAsJsonArray(), r, "newsId"));
        return out;
    }

    private JsonElement myFavChannel(Req r) {
        JsonObject user = user(r);
        if (user == null || !user.has("favChannels")) {
            return new JsonArray();
        }
        return page(filter(user.getAsJsonArray("favChannels"), r, "group"), r, "channelId");
    }

    /** The counts of a news item, kept in newsInfo (made on first use), with the users who faved or praised it. */
    private JsonObject newsRecord(String newsId) {
        JsonObject info = find(list("newsInfo"), "newsId", newsId);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("newsId", newsId);
            list("newsInfo").add(info);
        }
        return info;
    }

    private static String userKey(JsonObject user) {
        return user == null ? "" : str(user, "id");
    }

    /** NewsInfoApi.Bean: myNews and newsIds, the ids given as a JSON array or comma separated. */
    private JsonElement newsInfo(Req r) {
        String key = userKey(user(r));
        JsonObject out = new JsonObject();
        for (String field : new String[]{"myNews", "newsIds"}) {
            JsonArray items = new JsonArray();
            String ids = field.equals("myNews") ? r.p("myNewsIds") : r.p("newsIds");
            for (String id : ids == null ? new String[0] : ids.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject info = newsRecord(id);
                JsonObject one = new JsonObject();
                one.addProperty("newsId", id);
                for (String count : new String[]{"viewCount", "shareCount", "favCount", "praiseCount"}) {
                    one.addProperty(count, info.has(count) ? info.get(count).getAsInt() : 0);
                }
                one.addProperty("commentCount", comments(id).size());
                one.addProperty("fav", info.has("favUsers") && info.getAsJsonArray("favUsers").contains(new JsonPrimitive(key)) ? 1 : 0);
                one.addProperty("praise", info.has("praiseUsers") && info.getAsJsonArray("praiseUsers").contains(new JsonPrimitive(key)) ? 1 : 0);
                items.add(one);
            }
            out.add(field, items);
        }
        return out;
    }

    /** newsDo: actionType fav or praise, action 1 adds the user's mark and 1 to the count, any other removes them. */
    private JsonElement newsDo(Req r) {
        String type = r.p("actionType");
        if (r.p("newsId") == null || !("fav".equals(type) || "praise".equals(type))) {
            throw new Failure(ERROR, "参数错误");
        }
        JsonObject info = newsRecord(r.p("newsId"));
        JsonPrimitive key = new JsonPrimitive(userKey(user(r)));
        if (!info.has(type + "Users")) {
            info.add(type + "Users", new JsonArray());
        }
        JsonArray users = info.getAsJsonArray(type + "Users");
        String count = type + "Count";
        int now = info.has(count) ? info.get(count).getAsInt() : 0;
        if ("1".equals(r.p("action")) && !users.contains(key)) {
            users.add(key);
            info.addProperty(count, now + 1);
        } else if (!"1".equals(r.p("action")) && users.remove(key)) {
            info.addProperty(count, Math.max(0, now - 1));
        }
        return JsonNull.INSTANCE;
    }

    /** The programmes of the channel (live_id), dated the day asked for. */
    private JsonElement programmes(Req r) {
        String day = java.time.LocalDate.now().minusDays(num(r, 0, "day_reduce")).toString();
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(list("programs"), r, "live_id")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("date", day);
            out.add(p);
        }
        return out;
    }

    /** The comments on a target, newest first. */
    private JsonArray comments(String targetId) {
        JsonArray out = new JsonArray();
        JsonArray all = list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (targetId.equals(str(all.get(i).getAsJsonObject(), "target_id"))) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    private JsonElement commentTargetInfo(Req r) {
        JsonObject out = new JsonObject();
        out.addProperty("favorite_status", false);
        out.addProperty("likes_status", false);
        out.addProperty("comments_nums", r.p("target_id") == null ? 0 : comments(r.p("target_id")).size());
        return out;
    }

    /** Keeps a comment (or a reply, to_comment_id) with the commenting user's name. */
    private JsonElement saveComment(Req r) {
        if (r.p("target_id") == null || r.p("content") == null) {
            throw new Failure(ERROR, "评论内容不能为空");
        }
        JsonArray all = list("comments");
        JsonObject user = user(r);
        JsonObject c = new JsonObject();
        c.addProperty("id", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
        c.addProperty("target_id", r.p("target_id"));
        c.addProperty("target_type", num(r, 1, "target_type"));
        c.addProperty("target_title", r.p("target_title"));
        c.addProperty("content", r.p("content"));
        c.addProperty("nick_name", user == null ? "网友" : str(user, "nickname"));
        c.addProperty("avatar", user == null ? "" : str(user, "avatar"));
        c.addProperty("area", "");
        c.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        c.addProperty("extra_data", r.p("extra_data"));
        JsonObject parent = r.p("to_comment_id") == null ? null : find(all, "id", r.p("to_comment_id"));
        if (parent != null) {
            c.add("parent", parent.deepCopy());
        }
        all.add(c);
        return JsonNull.INSTANCE;
    }

    /** A page of a target's comments, newest first, after last_comments_id (0: from the newest). */
    private JsonElement commentsByLastId(Req r) {
        JsonArray items = comments(String.valueOf(r.p("target_id")));
        long last = num(r, 0, "last_comments_id");
        long size = num(r, 20, "page_size");
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if ((last == 0 || e.getAsJsonObject().get("id").getAsLong() < last) && out.size() < size) {
                out.add(e);
            }
        }
        return out;
    }

    /** Keeps what the app sent (parameters or body) with the time and answers no data. */
    private JsonElement record(String name, Req r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("time", System.currentTimeMillis());
        entry.add("params", gson.toJsonTree(r.params));
        if (r.body != null && r.body.isJsonArray()) {
            entry.add("body", r.body);
        }
        list(name).add(entry);
        return JsonNull.INSTANCE;
    }

    // ---- livelihood ----

    /** The ratings of a department (pid) in a session. */
    private JsonArray wzScores(String liveId, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("wzScores")) {
            if (liveId.equals(str(e.getAsJsonObject(), "live_id")) && pid.equals(str(e.getAsJsonObject(), "pid"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static float average(JsonArray scores) {
        float sum = 0;
        for (JsonElement e : scores) {
            sum += e.getAsJsonObject().get("score").getAsFloat();
        }
        return scores.size() == 0 ? 0 : sum / scores.size();
    }

    /** The session with each department's average rating and whether the user rated it. */
    private JsonElement wzLive(Req r, String key) {
        JsonObject live = find(list("wzLives"), "id", String.valueOf(r.p("live_id")));
        if (live == null) {
            throw new Failure(ERROR, "问政不存在");
        }
        JsonObject out = live.deepCopy();
        for (JsonElement e : out.getAsJsonArray("departInfo")) {
            JsonArray scores = wzScores(str(out, "id"), str(e.getAsJsonObject(), "id"));
            e.getAsJsonObject().addProperty("score", average(scores));
            e.getAsJsonObject().addProperty("scored", find(scores, "userId", key) != null ? 1 : 0);
        }
        return out;
    }

    /** A department's rating by the user, once; answers the new average and the share of ratings of 3 or more. */
    private JsonElement wzScore(Req r, String key) {
        JsonObject live = find(list("wzLives"), "id", String.valueOf(r.p("live_id")));
        if (live == null || r.p("pid") == null || find(live.getAsJsonArray("departInfo"), "id", r.p("pid")) == null || r.p("score") == null) {
            throw new Failure(ERROR, "参数错误");
        }
        if (find(wzScores(r.p("live_id"), r.p("pid")), "userId", key) != null) {
            throw new Failure(ERROR, "您已经评价过了");
        }
        JsonObject score = new JsonObject();
        score.addProperty("live_id", r.p("live_id"));
        score.addProperty("pid", r.p("pid"));
        score.addProperty("type", r.p("type"));
        score.addProperty("userId", key);
        score.addProperty("score", Float.parseFloat(r.p("score")));
        score.addProperty("comment", r.p("comment"));
        list("wzScores").add(score);
        JsonArray scores = wzScores(r.p("live_id"), r.p("pid"));
        int good = 0;
        for (JsonElement e : scores) {
            good += e.getAsJsonObject().get("score").getAsFloat() >= 3 ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("score", average(scores));
        out.addProperty("ratio", Math.round(100f * good / scores.size()));
        return out;
    }

    /** The parts of a session with the user's vote (admired 1 up, -1 down, 0 none). */
    private JsonElement wzParts(Req r, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(list("wzParts"), r, "liveid")) {
            JsonObject part = e.getAsJsonObject().deepCopy();
            JsonObject votes = (JsonObject) part.remove("admirers");
            part.addProperty("admired", votes != null && votes.has(key) ? votes.get(key).getAsInt() : 0);
            out.add(part);
        }
        return out;
    }

    /** The user's vote on a part (up 1 or -1), replacing the user's earlier one in the counts. */
    private JsonElement wzAdmire(Req r, String key) {
        JsonObject part = r.p("itemid") == null ? null : find(list("wzParts"), "id", r.p("itemid"));
        if (part == null || !("1".equals(r.p("up")) || "-1".equals(r.p("up")))) {
            throw new Failure(ERROR, "参数错误");
        }
        if (!part.has("admirers")) {
            part.add("admirers", new JsonObject());
        }
        JsonObject votes = part.getAsJsonObject("admirers");
        if (votes.has(key)) {
            String was = votes.get(key).getAsInt() == 1 ? "admireup" : "admiredown";
            part.addProperty(was, num(part, was) - 1);
        }
        String now = "1".equals(r.p("up")) ? "admireup" : "admiredown";
        part.addProperty(now, num(part, now) + 1);
        votes.addProperty(key, num(r, 0, "up"));
        return JsonNull.INSTANCE;
    }

    /** The JY comments on a news, newest first. */
    private JsonArray newsComments(String newsId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("jyComments")) {
            JsonObject news = e.getAsJsonObject().getAsJsonObject("news");
            if (news != null && String.valueOf(newsId).equals(str(news, "newsId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Keeps the user's comment (a reply with its parent) on top of the JY comments. */
    private JsonElement addNewsComment(Req r) {
        JsonObject user = userOrFail(r);
        if (r.p("newsId") == null || r.p("content") == null) {
            throw new Failure(ERROR, "评论内容不能为空");
        }
        JsonArray all = list("jyComments");
        long id = 0;
        for (JsonElement e : all) {
            id = Math.max(id, num(e.getAsJsonObject(), "commentId"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", id + 1);
        c.add("userId", user.get("id"));
        c.addProperty("content", r.p("content"));
        c.addProperty("commentDate", String.valueOf(System.currentTimeMillis()));
        c.addProperty("userNickname", str(user, "nickname"));
        c.addProperty("userIcon", str(user, "avatar"));
        c.addProperty("area", "山东烟台");
        JsonObject news = new JsonObject();
        news.addProperty("newsId", r.p("newsId"));
        c.add("news", news);
        JsonObject parent = r.p("parentId") == null ? null : find(all, "commentId", r.p("parentId"));
        if (parent != null) {
            c.add("parent", parent.deepCopy());
        }
        JsonArray out = new JsonArray();
        out.add(c);
        out.addAll(all);
        store.add("jyComments", out);
        return JsonNull.INSTANCE;
    }

    /** The departments by type (county, hotWindow, financial: by letter group; urban: none kept). */
    private JsonElement msDepartTree() {
        JsonObject out = new JsonObject();
        for (String type : new String[]{"county", "hotWindow", "financial"}) {
            out.add(type, new JsonObject());
        }
        out.add("urban", new JsonArray());
        for (JsonElement e : list("msDeparts")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject groups = out.getAsJsonObject(str(d, "type"));
            if (!groups.has(str(d, "group"))) {
                groups.add(str(d, "group"), new JsonArray());
            }
            JsonObject one = new JsonObject();
            one.add("id", d.get("id"));
            one.add("departname", d.get("departname"));
            groups.getAsJsonArray(str(d, "group")).add(one);
        }
        return out;
    }

    /** A department's figures from its questions: replied (needreply 0) and rated satisfied (evaluate 1) or not (2). */
    private JsonObject msStats(JsonObject depart) {
        if (depart == null) {
            throw new Failure(ERROR, "部门不存在");
        }
        int total = 0, replied = 0, good = 0, bad = 0;
        for (JsonElement e : list("msQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (str(depart, "id").equals(str(q, "departId"))) {
                total++;
                replied += num(q, "needreply") == 0 ? 1 : 0;
                good += num(q, "evaluate") == 1 ? 1 : 0;
                bad += num(q, "evaluate") == 2 ? 1 : 0;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("did", str(depart, "id"));
        out.add("departname", depart.get("departname"));
        out.addProperty("total", total);
        out.addProperty("replynum", replied);
        out.addProperty("huifulv", String.format(java.util.Locale.ROOT, "%.2f", total == 0 ? 0f : 100f * replied / total));
        out.addProperty("totalnum", total);
        out.addProperty("manyinum", good);
        out.addProperty("bumanyinum", bad);
        out.addProperty("manyidu", String.format(java.util.Locale.ROOT, "%.2f", good + bad == 0 ? 0f : 100f * good / (good + bad)));
        return out;
    }

    /** Every department's figures, the highest rate (huifulv or manyidu) first. */
    private JsonElement msBoard(String rate) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : list("msDeparts")) {
            all.add(msStats(e.getAsJsonObject()));
        }
        all.sort((a, b) -> Double.compare(Double.parseDouble(str(b, rate)), Double.parseDouble(str(a, rate))));
        JsonArray out = new JsonArray();
        all.forEach(out::add);
        return out;
    }

    // ---- follow and search ----

    /** The channel ids of a request: a JSON array of strings or a comma list. */
    private static String[] channelIds(Req r) {
        String ids = r.p("channelIds");
        return ids == null ? new String[0] : ids.replaceAll("[\\[\\]\" ]", "").split(",");
    }

    /** The followable channel (from the CMS group files) with its group. */
    private JsonObject followable(String channelId) {
        for (Map.Entry<String, JsonElement> f : object("files").entrySet()) {
            if (f.getKey().contains("cms_chan/groups/") && f.getValue().isJsonObject()) {
                JsonObject group = f.getValue().getAsJsonObject();
                JsonObject channel = find(group.getAsJsonArray("channelList"), "channelId", channelId);
                if (channel != null) {
                    JsonObject out = channel.deepCopy();
                    out.add("group", group.get("group"));
                    return out;
                }
            }
        }
        return null;
    }

    /** Follows (action 1) or unfollows the channels for the user; answers the user's follows. */
    private JsonElement favChannel(Req r) {
        JsonObject user = userOrFail(r);
        if (!user.has("favChannels")) {
            user.add("favChannels", new JsonArray());
        }
        JsonArray favs = user.getAsJsonArray("favChannels");
        for (String id : channelIds(r)) {
            JsonObject fav = find(favs, "channelId", id);
            if (fav != null) {
                favs.remove(fav);
            }
            JsonObject channel = followable(id);
            if ("1".equals(r.p("action"))) {
                if (channel == null) {
                    throw new Failure(ERROR, "没有这个栏目");
                }
                channel.addProperty("favDate", System.currentTimeMillis());
                favs.add(channel);
            }
        }
        return favs;
    }

    /** Each channel's fan count and whether the user follows it. */
    private JsonElement channelInfo(Req r) {
        JsonObject user = user(r);
        JsonArray out = new JsonArray();
        for (String id : channelIds(r)) {
            int fans = 0;
            for (JsonElement u : list("users")) {
                JsonArray favs = u.getAsJsonObject().getAsJsonArray("favChannels");
                if (favs != null && find(favs, "channelId", id) != null) {
                    fans++;
                }
            }
            JsonArray mine = user == null ? null : user.getAsJsonArray("favChannels");
            JsonObject bean = new JsonObject();
            bean.addProperty("channelId", Long.parseLong(id));
            bean.addProperty("fav", mine != null && find(mine, "channelId", id) != null ? 1 : 0);
            bean.addProperty("fansCount", fans);
            out.add(bean);
        }
        return out;
    }

    /** The stored news (the guides' lists, each once) of the search type whose title holds the words. */
    private JsonArray searchHits(JsonObject type, String words) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> guide : object("guides").entrySet()) {
            for (JsonElement e : guide.getValue().getAsJsonArray()) {
                JsonObject news = e.getAsJsonObject();
                String title = str(news, "title");
                if (words != null && title != null && title.contains(words)
                        && str(type, "newsType").equals(str(news, "newsType"))
                        && find(out, "newsId", str(news, "newsId")) == null) {
                    out.add(news);
                }
            }
        }
        return out;
    }

    /** The search types that have news for the words. */
    private JsonElement searchProps(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement type : list("searchTypes")) {
            if (searchHits(type.getAsJsonObject(), r.p("keywords")).size() > 0) {
                out.add(type);
            }
        }
        return out;
    }

    private JsonElement searchNews(Req r) {
        JsonObject type = find(list("searchTypes"), "itemType", String.valueOf(r.p("propEname")));
        return type == null ? new JsonArray() : page(searchHits(type, r.p("keywords")), r, "newsId");
    }

    // ---- login and account ----

    /** Keeps a new six-digit code for the phone (a captcha check needs its parameter) and answers its minutes. */
    private JsonElement sendSmsCode(Req r) {
        if (r.api.endsWith("Captcha") && r.p("captchaVerifyParam") == null) {
            throw new Failure(9101, "验证失败");
        }
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure(ERROR, "手机号格式不正确");
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("validCode", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        code.addProperty("validCodeType", r.p("validCodeType"));
        code.addProperty("time", System.currentTimeMillis());
        list("smsCodes").add(code);
        return gson.toJsonTree("5");
    }

    /** The user of the request's phone once its code is the last one sent to it; a new phone registers. */
    private JsonObject userByPhone(Req r, boolean register) {
        String phone = r.p("phone");
        JsonObject sent = null;
        for (JsonElement e : list("smsCodes")) {
            if (phone != null && phone.equals(str(e.getAsJsonObject(), "phone"))) {
                sent = e.getAsJsonObject();
            }
        }
        if (sent == null || !str(sent, "validCode").equals(r.p("validCode"))) {
            throw new Failure(ERROR, "验证码错误");
        }
        list("smsCodes").remove(sent);
        JsonObject user = find(list("users"), "phone", phone);
        if (user == null && register) {
            user = new JsonObject();
            user.addProperty("id", nextId("users"));
            user.addProperty("phone", phone);
            user.addProperty("nickname", "用户" + phone.substring(7));
            user.addProperty("avatar", "");
            list("users").add(user);
        }
        return user;
    }

    /**
     * The account's user when it has a password. The password comes SM2-encrypted with a key whose
     * private half the stand-in lacks, so only its form is checked, not its value.
     */
    private JsonElement passwordLogin(Req r) {
        String account = r.p("account");
        JsonObject user = account == null ? null : find(list("users"), "phone", account);
        if (user == null || str(user, "password") == null || !sm2Form(r.p("password"))) {
            throw new Failure(ERROR, "账号或密码错误");
        }
        return login(user);
    }

    /** A third-party login (thirdAppType 7 WeChat, 8 NetID) of a user bound to its code; unbound: 9102. */
    private JsonElement thirdLogin(Req r) {
        for (JsonElement e : list("users")) {
            JsonObject thirds = e.getAsJsonObject().getAsJsonObject("thirds");
            if (thirds != null && r.p("code") != null && r.p("code").equals(str(thirds, r.p("thirdAppType")))) {
                return login(e.getAsJsonObject());
            }
        }
        throw new Failure(9102, "请绑定手机号");
    }

    private JsonElement thirdBindPhone(Req r) {
        JsonObject user = userByPhone(r, true);
        if (!user.has("thirds")) {
            user.add("thirds", new JsonObject());
        }
        user.getAsJsonObject("thirds").addProperty(r.p("thirdAppType"), r.p("code"));
        return login(user);
    }

    /** Whether a value has the form of the app's SM2 ciphertexts (C1C2C3 in hex, C1's leading 04 dropped). */
    private static boolean sm2Form(String value) {
        return value != null && value.matches("[0-9A-Fa-f]{192,}");
    }

    /**
     * Sets the logged-in user's password (doSetPassword) or changes it (doModifyPassword, only for a
     * user who has one). The entries come SM2-encrypted with a key whose private half the stand-in
     * lacks, so only their form is checked and the new ciphertext is kept as the password.
     */
    private JsonElement setPassword(Req r) {
        JsonObject user = userOrFail(r);
        boolean modify = r.api.equals("doModifyPassword");
        if (modify && str(user, "password") == null) {
            throw new Failure(ERROR, "您还未设置密码");
        }
        String password = r.p(modify ? "newPassword" : "password");
        if (!sm2Form(password) || !sm2Form(r.p("confirmPassword")) || modify && !sm2Form(r.p("originPassword"))) {
            throw new Failure(ERROR, "密码格式不正确");
        }
        user.addProperty("password", password);
        return jyUser(user);
    }

    /** Keeps the user's real-name application (name and number SM2-encrypted, the face SDK's meta info) and answers its certifyId. */
    private JsonElement realnameApply(Req r) {
        JsonObject user = userOrFail(r);
        if (!sm2Form(r.p("name")) || !sm2Form(r.p("idCardNumber"))) {
            throw new Failure(ERROR, "姓名或身份证号格式不正确");
        }
        JsonObject apply = new JsonObject();
        apply.add("userId", user.get("id"));
        for (String field : new String[]{"sceneId", "name", "idCardNumber", "metaInfoJson"}) {
            apply.addProperty(field, r.p(field));
        }
        apply.addProperty("certifyId", UUID.randomUUID().toString().replace("-", ""));
        list("realnameApplications").add(apply);
        return apply.get("certifyId");
    }

    /** The user after the face check of a certifyId given to them; no face check passes here, so the user stays as stored. */
    private JsonElement realnameAfter(Req r) {
        JsonObject user = userOrFail(r);
        JsonObject apply = find(list("realnameApplications"), "certifyId", String.valueOf(r.p("certifyId")));
        if (apply == null || !str(user, "id").equals(str(apply, "userId"))) {
            throw new Failure(ERROR, "没有这个认证");
        }
        return ucUser(user);
    }

    /** The logged-in user with a new token and JY token. */
    private JsonElement login(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        newThirdToken(user);
        return ucUser(user);
    }

    private JsonElement logout(JsonObject user) {
        user.remove("token");
        return JsonNull.INSTANCE;
    }

    private JsonElement modifyUserInfo(Req r) {
        JsonObject user = userOrFail(r);
        String[][] fields = {{"nickName", "nickname"}, {"avatar", "avatar"}, {"email", "email"}, {"birthday", "birthday"}, {"userDesc", "userDesc"}};
        for (String[] f : fields) {
            if (r.params.containsKey(f[0])) {
                user.addProperty(f[1], r.p(f[0]));
            }
        }
        if (r.p("gender") != null) {
            user.addProperty("gender", num(r, 0, "gender"));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement modifyPrivacySwitch(Req r) {
        userOrFail(r).addProperty("privacySwitch", Boolean.parseBoolean(r.p("privacySwitch")));
        return JsonNull.INSTANCE;
    }

    private JsonArray userMessages(JsonObject user, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(user, "id").equals(str(m, "userId")) && (type == null || type.equals(str(m, "messageType")))) {
                out.add(m);
            }
        }
        return out;
    }

    private JsonArray unread(JsonObject user, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : userMessages(user, type)) {
            if (!e.getAsJsonObject().has("read") || !e.getAsJsonObject().get("read").getAsBoolean()) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonElement messagePage(Req r) {
        JsonArray all = userMessages(userOrFail(r), r.p("messageType"));
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("records", page(all, r, null));
        return out;
    }

    /** The user's message of the batch number, marked read. */
    private JsonObject readMessage(Req r) {
        JsonObject m = r.p("batchNo") == null ? null : find(userMessages(userOrFail(r), null), "batchNo", r.p("batchNo"));
        if (m == null) {
            throw new Failure(ERROR, "消息不存在");
        }
        m.addProperty("read", true);
        return m;
    }

    // ---- points ----

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    private JsonObject jfTask(String code) {
        for (String kind : new String[]{"once", "everyday"}) {
            JsonElement tasks = object("jfTasks").get(kind);
            JsonObject task = tasks == null || code == null ? null : find(tasks.getAsJsonArray(), "code", code);
            if (task != null) {
                task = task.deepCopy();
                task.addProperty("kind", kind);
                return task;
            }
        }
        return null;
    }

    /** The user's records of a task, on the day given (null: any day). */
    private int jfDone(JsonObject user, String code, java.time.LocalDate day) {
        int n = 0;
        for (JsonElement e : list("jfRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (str(user, "id").equals(str(rec, "userId")) && code.equals(str(rec, "code"))
                    && (day == null || day.toString().equals(str(rec, "day")))) {
                n++;
            }
        }
        return n;
    }

    /** The user's records of the task that count: once-tasks ever, the everyday ones today. */
    private int jfDone(JsonObject user, JsonObject task, String kind) {
        return jfDone(user, str(task, "code"), "once".equals(kind) ? null : java.time.LocalDate.now());
    }

    /** The stored tasks, each with the asking user's done count and state (none for no user). */
    private JsonElement taskList(Req r) {
        JsonObject user = user(r);
        JsonObject out = object("jfTasks").deepCopy();
        for (Map.Entry<String, JsonElement> kind : out.entrySet()) {
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                JsonObject task = e.getAsJsonObject();
                int done = user == null ? 0 : jfDone(user, task, kind.getKey());
                task.addProperty("success_count", done);
                task.addProperty("success", done >= Math.max(1, num(task, "trigger_times")) ? 1 : 0);
            }
        }
        return out;
    }

    /** Adds the task's points once, or trigger_times a day for the everyday tasks. */
    private JsonElement addTask(Req r) {
        JsonObject user = userOrFail(r);
        JsonObject task = jfTask(r.p("task_code"));
        if (task == null) {
            throw new Failure(ERROR, "任务不存在");
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        if (jfDone(user, task, str(task, "kind")) >= Math.max(1, num(task, "trigger_times"))) {
            throw new Failure(ERROR, "任务" + str(task, "name") + "已完成");
        }
        JsonObject rec = new JsonObject();
        rec.add("userId", user.get("id"));
        rec.add("code", task.get("code"));
        rec.addProperty("day", today.toString());
        rec.addProperty("time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        rec.add("integral_value", task.get("integral_value"));
        list("jfRecords").add(rec);
        user.addProperty("points", num(user, "points") + num(task, "integral_value"));
        return new JsonArray();
    }

    /** This week, Monday to Sunday: the sign-in task's points and whether the user signed in that day. */
    private JsonElement weekSign(Req r) {
        JsonObject user = userOrFail(r);
        JsonObject task = jfTask("MEI_RI_QIAN_DAO");
        java.time.LocalDate monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 7; i++) {
            java.time.LocalDate day = monday.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("week", i + 1);
            d.addProperty("integral_value", task == null ? 0 : num(task, "integral_value"));
            boolean signed = jfDone(user, "MEI_RI_QIAN_DAO", day) > 0;
            d.addProperty("sign_in", signed ? 1 : 0);
            d.addProperty("sign_in_time", signed ? day + " 00:00:00" : null);
            out.add(d);
        }
        return out;
    }

    /** The stored news (the guides' lists, each once) of the favourite type that the user faved. */
    private JsonElement favNews(Req r) {
        JsonObject user = userOrFail(r);
        JsonObject type = find(list("favTypes"), "itemType", String.valueOf(r.p("propEname")));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> guide : object("guides").entrySet()) {
            for (JsonElement e : guide.getValue().getAsJsonArray()) {
                JsonObject news = e.getAsJsonObject();
                JsonObject info = find(list("newsInfo"), "newsId", String.valueOf(str(news, "newsId")));
                if (type != null && str(type, "newsType").equals(str(news, "newsType")) && info != null && info.has("favUsers")
                        && info.getAsJsonArray("favUsers").contains(new com.google.gson.JsonPrimitive(str(user, "id"))) && find(out, "newsId", str(news, "newsId")) == null) {
                    out.add(news);
                }
            }
        }
        return page(out, r, "newsId");
    }

    /** A request standing for its user's id, to filter the items of the user (userId). */
    private Req userFilter(Req r) {
        Req mine = new Req();
        mine.params.put("userId", str(userOrFail(r), "id"));
        return mine;
    }

    // ---- users ----

    /** The user whose token the request carries, in a header or a parameter. */
    private JsonObject user(Req r) {
        for (String name : new String[]{"authorization", "authorize", "token", "yhnews-token", "apptoken"}) {
            String token = r.headers.containsKey(name) ? r.headers.get(name) : r.p(name);
            if (token != null) {
                token = token.replaceFirst("^Bearer ", "");
                JsonObject user = find(list("users"), "token", token);
                if (user == null) {
                    user = find(list("users"), "thirdToken", token);
                }
                if (user != null) {
                    return user;
                }
            }
        }
        return null;
    }

    private JsonObject userOrFail(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            throw new Failure(TOKEN, "登录已失效");
        }
        return user;
    }

    private static void newThirdToken(JsonObject user) {
        user.addProperty("thirdToken", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("thirdSeed", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    }

    /** The JY view of a user (User: userId, token, seed, phone, name, icon). */
    private static JsonObject jyUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("userId", user.get("id"));
        out.add("token", user.get("thirdToken"));
        out.add("seed", user.get("thirdSeed"));
        out.add("phone", user.get("phone"));
        out.add("name", user.get("nickname"));
        out.add("icon", user.get("avatar"));
        return out;
    }

    /**
     * The user centre's view of a user: the stored record without password, device and lists,
     * with the phone as shown (phoneDisplay: the middle four digits hidden).
     */
    private static JsonObject ucUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("uid");
        out.remove("favChannels");
        out.remove("thirds");
        out.addProperty("passwordSetUp", str(user, "password") != null);
        String phone = str(user, "phone");
        if (phone != null && phone.length() == 11) {
            out.addProperty("phoneDisplay", phone.substring(0, 3) + "****" + phone.substring(7));
        }
        return out;
    }

    // ---- store ----

    private JsonArray list(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** A new record's id: above the highest in the list and the last given, so that none is given twice when one was removed. */
    private int nextId(String name) {
        int id = lastIds.getOrDefault(name, 0);
        for (JsonElement e : list(name)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        lastIds.put(name, id + 1);
        return id + 1;
    }

    private JsonObject object(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonObject());
        }
        return store.getAsJsonObject(name);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The items whose fields equal the request's parameters (empty or 0: all). A filter names the
     * parameter, or "parameter:field" where the item's field has another name.
     */
    private static JsonArray filter(JsonArray items, Req r, String... filters) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            boolean keep = true;
            for (String f : filters) {
                String want = r.p(f.split(":")[0]);
                String field = f.substring(f.indexOf(':') + 1);
                if (want != null && !want.equals("0") && !want.equals(str(e.getAsJsonObject(), field))) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    /** The items by their numeric key, the highest (newest) first. */
    private static JsonArray newestFirst(JsonArray items, String key) {
        java.util.List<JsonElement> all = new java.util.ArrayList<>();
        items.forEach(all::add);
        all.sort((a, b) -> Long.compare(Long.parseLong(str(b.getAsJsonObject(), key)), Long.parseLong(str(a.getAsJsonObject(), key))));
        JsonArray out = new JsonArray();
        all.forEach(out::add);
        return out;
    }

    /**
     * One page by the request's parameters: offset/count, lastOrder (the key of the last item
     * seen) with pageSize, or page (p, current) with pageSize (size, page_size).
     */
    private static JsonArray page(JsonArray items, Req r, String keyField) {
        long size = num(r, Integer.MAX_VALUE, "pageSize", "count", "size", "page_size");
        long from;
        String last = r.p("lastOrder");
        if (r.p("offset") != null) {
            from = num(r, 0, "offset");
        } else if (keyField != null && last != null && !last.equals("0")) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (last.equals(str(items.get(i).getAsJsonObject(), keyField))) {
                    from = i + 1;
                }
            }
        } else {
            from = (Math.max(1, num(r, 1, "page", "p", "current")) - 1) * size;
        }
        JsonArray out = new JsonArray();
        for (long i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }

    private static long num(Req r, long fallback, String... names) {
        for (String name : names) {
            if (r.p(name) != null) {
                try {
                    return Long.parseLong(r.p(name));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            gate.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        String path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(r.headers.get("content-type"));
        if (type.contains("json") && !body.isBlank()) {
            r.body = JsonParser.parseString(body);
            if (r.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type.contains("form-urlencoded")) {
            parseForm(body, r.params);
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), r.params);
        }

        String[] server = null;
        for (String[] s : SERVERS) {
            boolean hostOk = s[0] == null || s[0].equals(r.host);
            boolean pathOk = s[1].endsWith("/") ? path.startsWith(s[1]) : path.equals(s[1]);
            if (hostOk && pathOk) {
                server = s;
                break;
            }
        }
        Op op = null;
        if (server != null) {
            r.api = path.substring(Math.min(path.length(), server[1].length()));
            op = ops.get(server[2] + ":" + r.api);
            for (String dir = r.api; op == null && dir.contains("/"); ) {
                dir = dir.substring(0, dir.lastIndexOf('/'));
                op = ops.get(server[2] + ":" + dir + "/*");
                r.tail = r.api.substring(dir.length() + 1);
            }
            if (op == null) {
                op = ops.get(server[2] + ":*");
                r.tail = r.api;
            }
        }
        int code = 200;
        JsonElement answer;
        if (op == null) {
            System.err.println("stand-in server: not answered: " + ex.getRequestMethod() + " " + r.host + path);
            code = 404;
            answer = envelope(server == null ? JY : server[3], ERROR, "没有这个接口", null);
        } else {
            try {
                JsonElement data;
                synchronized (store) {
                    data = op.answer(r);
                }
                answer = envelope(server[3], OK, "成功", data);
            } catch (Failure f) {
                code = f.status == 404 ? 404 : 200;
                answer = envelope(server[3], f.status == 404 ? ERROR : f.status, f.getMessage(), null);
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The bus database's download at busDb's dbPath: the database file that busDb names, zipped. */
    private void busDbZip(HttpExchange ex) throws IOException {
        File db;
        synchronized (store) {
            JsonObject busDb = object("busDb");
            db = URI.create(str(busDb, "dbPath")).getPath().equals(ex.getRequestURI().getPath()) ? new File(str(busDb, "file")) : null;
        }
        if (db == null) {
            System.err.println("stand-in server: not answered: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("ytcx.db"));
            Files.copy(db.toPath(), zip);
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream os = ex.getResponseBody()) {
            bytes.writeTo(os);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A multipart form's fields; a file's field holds its file name and size ("photo.jpg (2048 bytes)"). */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> into) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
            into.put(name.group(1), file.find() ? file.group(1) + " (" + value.length() + " bytes)"
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Wraps an answer as its callers parse it. JYHttpData: code 1 success, -2 token failure, msg
     * and data under result. The flat envelopes: the fields and codes of FLAT. WeatherHttpData:
     * results (null is no success) and timestamp.
     */
    private static JsonElement envelope(String kind, int status, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        switch (kind) {
            case JY:
                JsonObject result = new JsonObject();
                result.addProperty("msg", msg);
                result.addProperty("sysTime", System.currentTimeMillis());
                result.add("data", data);
                out.addProperty("code", status == OK ? 1 : status == TOKEN ? -2 : 0);
                out.add("result", result);
                return out;
            case WEATHER:
                out.add("results", data);
                out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return out;
            case RAW:
                return data == null || data.isJsonNull() ? out : data;
            default:
                for (String[] f : FLAT) {
                    if (f[0].equals(kind)) {
                        out.addProperty(f[1], (status > ERROR || status < 0) && status != 404 ? status : Integer.parseInt(f[status == OK ? 4 : status == TOKEN ? 5 : 6]));
                        out.addProperty(f[2], msg);
                        if (!f[3].isEmpty()) {
                            out.add(f[3], data);
                        }
                    }
                }
                return out;
        }
    }
}
