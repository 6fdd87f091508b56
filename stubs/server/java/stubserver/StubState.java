package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * State and endpoints of the server stand-in (part of ApiStubServer, which stands in for the app's
 * own HTTP API server). Topics, figures and grade rules come from stubserver/data.json on the class
 * path; accounts, votes, reviews, replies, likes, follows, notices and all the rest are made by the
 * app's own calls and live in memory while the server runs. Every answer is a map that Gson writes
 * as {"success":..,"message":..,"details":..}, with the JSON names of the app's model classes.
 */
class StubState {

    static final int PAGE = 20;

    /** An uploaded file, kept in memory and served back under /files/. */
    static class Upload {
        final String field, fileName, contentType;
        final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static class User {
        int id, sex, birthdayShow = 1, experience;
        String tel, password, key, name, photo = "", signature = "", birthday = "", job = "";
        String provinceId = "", cityId = "", inviteCode;
        final Map<String, String> third = new HashMap<>(); // userSource -> thirdId
        int isShowIntro = 1, isNews = 1, isReview = 1, isLike = 1;
        String signDay = "", reviewDay = "", expDay = "", shareDay = "";
        int expToday;
        final Set<Integer> sharedToday = new LinkedHashSet<>();
    }

    static class Topic {
        int id, coverVideoTime, shares;
        String name, intro, coverImage, coverVideo, content, addTime, finishTime;
        final Map<Integer, Integer> votes = new LinkedHashMap<>(); // userId -> 1 support / 0 against
    }

    static class Review {
        int id, topicId, userId, viewpoint, contentType, contentTime, floor;
        String contentStr, contentUrl, addTime;
        boolean deleted;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static class Reply {
        int id, reviewId, userId, targetUserId, targetReplyId, contentType, contentTime;
        String contentStr, contentUrl, addTime;
        boolean deleted;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    /** A follow, blacklist or collect entry: its id is the paging cursor. */
    static class Rel {
        final int id, from, to;

        Rel(int id, int from, int to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    static class Notice {
        int id, toUser, fromUser, noticeType, objectId1, objectId2;
        String kind; // like, review, news
        Map<String, Object> my, content;
        String newsName, newsImage, contentUrl, addTime;
        int newsType;
        boolean read;
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Topic> topics = new LinkedHashMap<>();
    private final Map<Integer, Review> reviews = new LinkedHashMap<>();
    private final Map<Integer, Reply> replies = new LinkedHashMap<>();
    private final List<Rel> follows = new ArrayList<>();
    private final List<Rel> blacks = new ArrayList<>();
    private final List<Rel> collects = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> areaNames = new HashMap<>();
    private final JsonArray figures;
    private final JsonObject gradeRules;
    private int nextId = 1;

    StubState() {
        JsonObject data;
        try (Reader r = new InputStreamReader(StubState.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/data.json missing from the class path", e);
        }
        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("topicId").getAsInt();
            t.name = o.get("topicName").getAsString();
            t.intro = o.get("intro").getAsString();
            t.coverImage = o.get("coverImage").getAsString();
            t.coverVideo = o.has("coverVideo") ? o.get("coverVideo").getAsString() : "";
            t.coverVideoTime = o.has("coverVideoTime") ? o.get("coverVideoTime").getAsInt() : 0;
            t.content = o.get("content").getAsString();
            long begin = now - (long) (o.get("beganDaysAgo").getAsDouble() * day);
            t.addTime = time(begin);
            t.finishTime = time(begin + (long) (o.get("days").getAsDouble() * day));
            topics.put(t.id, t);
        }
        figures = data.getAsJsonArray("figures");
        gradeRules = data.getAsJsonObject("grades");
        loadAreaNames();
    }

    /** Area names for Accounts/SetArea: the app's own province/city table, when it is at hand. */
    private void loadAreaNames() {
        File f = new File(System.getProperty("stubserver.areaFile", "src/main/assets/ProvinceCity.json"));
        if (!f.isFile()) return;
        try {
            JsonArray all = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonArray.class);
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                areaNames.put(o.get("code").getAsString(), o.get("name").getAsString());
            }
        } catch (Exception ignored) {
            // names then stay empty
        }
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> ok(String message, Object details) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 1);
        m.put("message", message);
        m.put("details", details);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 0);
        m.put("message", message);
        m.put("details", null);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Thrown inside an endpoint to answer success 0 with its message. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误: " + key);
        }
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Refusal("缺少参数: " + key);
        return v.trim();
    }

    // ---------------------------------------------------------------- dispatch

    /** Paths open without an account; the others need a matching userid/userkey. */
    private static final Set<String> OPEN = new LinkedHashSet<>(java.util.Arrays.asList(
            "Passport/Login", "Passport/Register", "Passport/ThirdLogin", "Passport/CheckTelExist",
            "Passport/ResetPassword", "Basis/Initialization", "Accounts/FigureList"));

    synchronized Object call(String path, Map<String, String> p, List<Upload> files, String base) {
        try {
            User me = caller(p, !OPEN.contains(path));
            switch (path) {
                case "Passport/Login": return login(p);
                case "Passport/Register": return register(p, base);
                case "Passport/ThirdLogin": return thirdLogin(p);
                case "Passport/CheckTelExist": return ok("查询成功", obj("isExist", byTel(need(p, "tel")) != null ? 1 : 0));
                case "Passport/ResetPassword": return resetPassword(p);
                case "Basis/Initialization": return ok("获取成功", obj("area", new ArrayList<>(), "webUrl", obj(
                        "userReportUrl", base + "web/report", "featureUrl", base + "web/feature",
                        "appShareUrl", base + "web/share" + (me != null ? "?userid=" + me.id : ""), "helpUrl", base + "web/help")));
                case "Basis/Feedback": return feedback(me, p, files, base);
                case "Accounts/FigureList": return ok("获取成功", obj("list", figureGroups(base), "lastId", 0, "hasData", 0));
                case "Accounts/Details": return ok("获取成功", obj("userInfo", userInfo(user(num(p, "targetUserId")), me, base)));
                case "Accounts/SetPhoto": return setPhoto(me, files, base);
                case "Accounts/SetName": return setName(me, p);
                case "Accounts/SetSignature": me.signature = str(p, "signature"); return ok("保存成功", null);
                case "Accounts/SetBirthday": me.birthday = need(p, "birthday"); me.birthdayShow = num(p, "isShow"); return ok("保存成功", null);
                case "Accounts/SetSex": return setSex(me, p);
                case "Accounts/SetJob": me.job = str(p, "job"); return ok("保存成功", null);
                case "Accounts/SetArea": me.provinceId = need(p, "provinceId"); me.cityId = str(p, "cityId"); return ok("保存成功", null);
                case "Accounts/TelBind": return telBind(me, p);
                case "Accounts/ThirdBind": return thirdBind(me, p);
                case "Accounts/ThirdUnBind": return thirdUnBind(me, p);
                case "Accounts/ThirdBindDetails": return ok("获取成功", obj("third", obj("isTel", me.tel != null ? 1 : 0,
                        "isQq", me.third.containsKey("1") ? 1 : 0, "isWeixin", me.third.containsKey("2") ? 1 : 0,
                        "isWeibo", me.third.containsKey("3") ? 1 : 0)));
                case "Accounts/CheckIsFollow": {
                    User t = user(num(p, "targetUserId"));
                    return ok("查询成功", obj("isFollow", rel(follows, me.id, t.id) != null ? 1 : 0, "isBlack", rel(blacks, me.id, t.id) != null ? 1 : 0));
                }
                case "Accounts/Follow": return follow(me, p, base);
                case "Accounts/UndoFollow": return unrelate(follows, me, p, "尚未关注", "取消关注成功");
                case "Accounts/InsertBlackList": return insertBlack(me, p);
                case "Accounts/RemoveBlackList": return unrelate(blacks, me, p, "不在黑名单中", "移除成功");
                case "Accounts/BlackList": return blackList(me, p);
                case "Accounts/FellowList": return fellowList(me, p);
                case "Accounts/GetGrade": return getGrade(me);
                case "Accounts/DoSign": return doSign(me);
                case "Accounts/ShareDetails": return shareDetails(me);
                case "Accounts/DoShareCode": return doShareCode(me, p);
                case "Accounts/ExcellentList": return excellentList(me);
                case "Accounts/GetGradeTop": return gradeTop(me);
                case "Topic/TopicList": return topicList(me, p, base);
                case "Topic/Details": return topicDetails(me, p, base);
                case "Topic/BuildViewpoint": return buildViewpoint(me, p);
                case "Topic/TopicReviewList": return topicReviewList(me, p, base);
                case "Topic/DoReview": return doReview(me, p, files, base);
                case "Topic/DoReviewLike": return likeReview(me, p, true, base);
                case "Topic/UndoReviewLike": return likeReview(me, p, false, base);
                case "Topic/DoReviewReply": return doReply(me, p, files, base);
                case "Topic/DoReviewReplyLike": return likeReply(me, p, true, base);
                case "Topic/UndoReviewReplyLike": return likeReply(me, p, false, base);
                case "Topic/ReviewReplyList": return replyList(me, p, base);
                case "Topic/ReviewDetails": return reviewDetails(me, p, base);
                case "Topic/DelReview": return delReview(me, p);
                case "Topic/DelReviewReply": return delReply(me, p);
                case "Topic/ReviewLikeList": return reviewLikeList(me, p, base);
                case "Topic/DoCollect": return doCollect(me, p);
                case "Topic/UndoCollect": return undoCollect(me, p);
                case "Topic/CollectList": return collectList(me, p, base);
                case "Topic/ReviewTimeLine": return timeLine(me, p, base);
                case "Topic/DoShare": topic(num(p, "topicId")).shares++; return ok("分享成功", null);
                case "Notice/ConfigureDetails": return ok("获取成功", obj("isShowIntro", me.isShowIntro, "isNews", me.isNews, "isReview", me.isReview, "isLike", me.isLike));
                case "Notice/Configure":
                    me.isShowIntro = num(p, "isShowIntro");
                    me.isNews = num(p, "isNews");
                    me.isReview = num(p, "isReview");
                    me.isLike = num(p, "isLike");
                    return ok("设置成功", null);
                case "Notice/Inquire": return inquire(me);
                case "Notice/NewsList": return noticeList(me, p, "news", base);
                case "Notice/ReviewList": return noticeList(me, p, "review", base);
                case "Notice/LikeList": return noticeList(me, p, "like", base);
                case "Notice/DoIgnore":
                    for (Notice n : notices) if (n.toUser == me.id) n.read = true;
                    return ok("已全部标为已读", null);
                default: return null;
            }
        } catch (Refusal r) {
            return fail(r.getMessage());
        }
    }

    Upload file(String name) {
        synchronized (this) {
            return uploads.get(name);
        }
    }

    // ---------------------------------------------------------------- accounts

    private User caller(Map<String, String> p, boolean required) {
        String id = str(p, "userid").trim();
        if (id.isEmpty()) {
            if (required) throw new Refusal("请先登录");
            return null;
        }
        User u;
        try {
            u = users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null || !u.key.equals(str(p, "userkey"))) {
            if (required) throw new Refusal("登录已失效，请重新登录");
            return null; // an open path: a stale login counts as no login
        }
        return u;
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Refusal("用户不存在");
        return u;
    }

    private User byTel(String tel) {
        for (User u : users.values()) if (tel.equals(u.tel)) return u;
        return null;
    }

    private User newUser(String name) {
        User u = new User();
        u.id = nextId++;
        u.key = UUID.randomUUID().toString().replace("-", "");
        u.name = name == null || name.isEmpty() ? "用户" + u.id : name;
        u.inviteCode = "J" + (100000 + u.id * 7919 % 900000);
        users.put(u.id, u);
        return u;
    }

    private Object login(Map<String, String> p) {
        User u = byTel(need(p, "accounts"));
        if (u == null || !u.password.equalsIgnoreCase(need(p, "password"))) throw new Refusal("账号或密码错误");
        return ok("登录成功", obj("userInfo", userInfo(u, u, "")));
    }

    private Object register(Map<String, String> p, String base) {
        String tel = need(p, "tel");
        if (byTel(tel) != null) throw new Refusal("该手机号已注册");
        String code = str(p, "inviteCode").trim();
        User inviter = null;
        if (!code.isEmpty()) {
            for (User u : users.values()) if (code.equalsIgnoreCase(u.inviteCode)) inviter = u;
            if (inviter == null) throw new Refusal("邀请码无效");
        }
        User u = newUser(null);
        u.tel = tel;
        u.password = need(p, "password");
        if (inviter != null) {
            addExp(inviter, rule("inviteExp"));
            news(inviter, u, u.name + " 使用了你的邀请码注册", base + "web/user/" + u.id, 2);
        }
        return ok("注册成功", obj("userInfo", userInfo(u, u, base)));
    }

    private Object thirdLogin(Map<String, String> p) {
        String source = need(p, "userSource");
        String thirdId = need(p, "thirdId");
        for (User u : users.values()) {
            if (thirdId.equals(u.third.get(source))) return ok("登录成功", obj("userInfo", userInfo(u, u, "")));
        }
        User u = newUser(str(p, "thirdName"));
        u.third.put(source, thirdId);
        u.photo = str(p, "thirdPic");
        u.sex = sexOf(str(p, "sex"));
        return ok("登录成功", obj("userInfo", userInfo(u, u, "")));
    }

    private static int sexOf(String s) {
        if (s.equals("1") || s.equals("男") || s.equalsIgnoreCase("m")) return 1;
        if (s.equals("2") || s.equals("女") || s.equalsIgnoreCase("f")) return 2;
        return 0;
    }

    private Object resetPassword(Map<String, String> p) {
        User u = byTel(need(p, "tel"));
        if (u == null) throw new Refusal("该手机号未注册");
        u.password = need(p, "password");
        return ok("密码已重置", null);
    }

    private Object setName(User me, Map<String, String> p) {
        String name = need(p, "nickName");
        for (User u : users.values()) if (u != me && name.equals(u.name)) throw new Refusal("昵称已被使用");
        me.name = name;
        return ok("保存成功", null);
    }

    private Object setSex(User me, Map<String, String> p) {
        int sex = num(p, "sex");
        if (sex != 1 && sex != 2) throw new Refusal("参数错误: sex");
        me.sex = sex;
        return ok("保存成功", null);
    }

    private Object setPhoto(User me, List<Upload> files, String base) {
        if (files.isEmpty()) throw new Refusal("没有收到图片");
        me.photo = store(files.get(0), base);
        return ok("头像已更新", obj("userPhoto", me.photo));
    }

    private String store(Upload f, String base) {
        String name = "u" + (uploads.size() + 1) + "-" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, f);
        return base + "files/" + name;
    }

    private Object telBind(User me, Map<String, String> p) {
        String tel = need(p, "tel");
        User other = byTel(tel);
        if (other != null && other != me) throw new Refusal("该手机号已绑定其他账号");
        me.tel = tel;
        me.password = need(p, "password");
        return ok("绑定成功", null);
    }

    private Object thirdBind(User me, Map<String, String> p) {
        String source = need(p, "userSource");
        String thirdId = need(p, "thirdId");
        for (User u : users.values()) {
            if (u != me && thirdId.equals(u.third.get(source))) throw new Refusal("该账号已绑定其他用户");
        }
        me.third.put(source, thirdId);
        return ok("绑定成功", null);
    }

    private Object thirdUnBind(User me, Map<String, String> p) {
        String source = need(p, "source");
        if (!me.third.containsKey(source)) throw new Refusal("尚未绑定");
        if (me.tel == null && me.third.size() == 1) throw new Refusal("这是唯一的登录方式，不能解绑");
        me.third.remove(source);
        return ok("解绑成功", null);
    }

    private Object feedback(User me, Map<String, String> p, List<Upload> files, String base) {
        String content = need(p, "contentStr");
        List<String> pics = new ArrayList<>();
        for (Upload f : files) pics.add(store(f, base));
        feedbacks.add(obj("userId", me.id, "contentStr", content, "pictures", pics, "addTime", now()));
        return ok("感谢您的反馈", null);
    }

    private int grade(User u) {
        int g = 1;
        for (JsonElement e : gradeRules.getAsJsonArray("levels")) {
            JsonObject o = e.getAsJsonObject();
            if (u.experience >= o.get("experience").getAsInt()) g = Math.max(g, o.get("grade").getAsInt());
        }
        return g;
    }

    private int rule(String name) {
        return gradeRules.get(name).getAsInt();
    }

    /** Adds experience within the day's limit. */
    private void addExp(User u, int exp) {
        if (!today().equals(u.expDay)) {
            u.expDay = today();
            u.expToday = 0;
        }
        int add = Math.max(0, Math.min(exp, rule("dailyExpLimit") - u.expToday));
        u.expToday += add;
        u.experience += add;
    }

    private Map<String, Object> userInfo(User u, User me, String base) {
        boolean self = me != null && me.id == u.id;
        int filled = 0;
        for (String s : new String[]{u.photo, u.birthday, u.provinceId, u.job, u.signature}) if (!s.isEmpty()) filled++;
        if (u.sex != 0) filled++;
        filled++; // the nick name is always there
        int fans = 0, followCount = 0, likeCount = 0;
        for (Rel r : follows) {
            if (r.to == u.id) fans++;
            if (r.from == u.id) followCount++;
        }
        for (Review r : reviews.values()) if (!r.deleted && r.userId == u.id) likeCount += r.likes.size();
        for (Reply r : replies.values()) if (!r.deleted && r.userId == u.id) likeCount += r.likes.size();
        return obj("userId", u.id, "userKey", self ? u.key : "", "userName", u.name, "sex", u.sex,
                "userPhotoS", u.photo, "userPhotoM", u.photo, "tel", self && u.tel != null ? u.tel : "",
                "signature", u.signature, "grade", grade(u), "likeCount", likeCount, "fansCount", fans,
                "followCount", followCount,
                "isFollow", me != null && rel(follows, me.id, u.id) != null ? 1 : 0,
                "isBlack", me != null && rel(blacks, me.id, u.id) != null ? 1 : 0,
                "dataRate", filled * 100 / 7, "birthday", u.birthday, "birthdayShow", u.birthdayShow,
                "provinceName", areaNames.getOrDefault(u.provinceId, u.provinceId),
                "cityName", areaNames.getOrDefault(u.cityId, u.cityId), "job", u.job);
    }

    // ---------------------------------------------------------------- people

    private static Rel rel(List<Rel> list, int from, int to) {
        for (Rel r : list) if (r.from == from && r.to == to) return r;
        return null;
    }

    private Object follow(User me, Map<String, String> p, String base) {
        User t = user(num(p, "targetUserId"));
        if (t.id == me.id) throw new Refusal("不能关注自己");
        if (rel(blacks, t.id, me.id) != null) throw new Refusal("对方已将你拉黑");
        if (rel(follows, me.id, t.id) != null) throw new Refusal("已经关注过了");
        follows.add(new Rel(nextId++, me.id, t.id));
        news(t, me, me.name + " 关注了你", base + "web/user/" + me.id, 1);
        return ok("关注成功", null);
    }

    private Object unrelate(List<Rel> list, User me, Map<String, String> p, String missing, String done) {
        Rel r = rel(list, me.id, user(num(p, "targetUserId")).id);
        if (r == null) throw new Refusal(missing);
        list.remove(r);
        return ok(done, null);
    }

    private Object insertBlack(User me, Map<String, String> p) {
        User t = user(num(p, "targetUserId"));
        if (t.id == me.id) throw new Refusal("不能拉黑自己");
        if (rel(blacks, me.id, t.id) != null) throw new Refusal("已在黑名单中");
        blacks.add(new Rel(nextId++, me.id, t.id));
        Rel f = rel(follows, me.id, t.id);
        if (f != null) follows.remove(f);
        f = rel(follows, t.id, me.id);
        if (f != null) follows.remove(f);
        return ok("已加入黑名单", null);
    }

    /** One page, newest first: items whose cursor is below lastId (0 = from the top). */
    private static <T> Map<String, Object> page(List<T> newestFirst, Function<T, Integer> cursor, int lastId,
                                                Function<T, Object> shape) {
        List<T> rest = newestFirst.stream().filter(t -> lastId <= 0 || cursor.apply(t) < lastId).collect(Collectors.toList());
        List<T> page = rest.subList(0, Math.min(PAGE, rest.size()));
        List<Object> list = page.stream().map(shape).collect(Collectors.toList());
        int next = page.isEmpty() ? lastId : cursor.apply(page.get(page.size() - 1));
        return obj("list", list, "lastId", next, "hasData", rest.size() > page.size() ? 1 : 0);
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        java.util.Collections.reverse(l);
        return l;
    }

    private Object blackList(User me, Map<String, String> p) {
        List<Rel> mine = newestFirst(blacks).stream().filter(r -> r.from == me.id).collect(Collectors.toList());
        return ok("获取成功", page(mine, r -> r.id, num(p, "lastId"), r -> {
            User u = users.get(r.to);
            return obj("userId", u.id, "userName", u.name, "userPhoto", u.photo, "signature", u.signature);
        }));
    }

    private Object fellowList(User me, Map<String, String> p) {
        int type = num(p, "listType"); // 0 fans, 1 follows
        User t = user(num(p, "targetUserId") == 0 ? me.id : num(p, "targetUserId"));
        List<Rel> list = newestFirst(follows).stream().filter(r -> type == 0 ? r.to == t.id : r.from == t.id)
                .collect(Collectors.toList());
        return ok("获取成功", page(list, r -> r.id, num(p, "lastId"), r -> {
            User u = users.get(type == 0 ? r.from : r.to);
            return obj("userId", u.id, "userName", u.name, "userPhoto", u.photo, "signature", u.signature,
                    "isFollow", rel(follows, me.id, u.id) != null ? "1" : "0");
        }));
    }

    private List<User> ranking() {
        List<User> l = new ArrayList<>(users.values());
        l.sort(Comparator.comparingInt((User u) -> -u.experience).thenComparingInt(u -> u.id));
        return l;
    }

    private Object excellentList(User me) {
        List<Object> list = new ArrayList<>();
        for (User u : ranking()) {
            if (u.id == me.id || rel(follows, me.id, u.id) != null || rel(blacks, me.id, u.id) != null) continue;
            if (list.size() == 10) break;
            list.add(obj("userId", u.id, "userName", u.name, "userPhoto", u.photo, "signature", u.signature, "isFollow", "0"));
        }
        return ok("获取成功", obj("list", list, "lastId", 0, "hasData", 0));
    }

    private Object gradeTop(User me) {
        List<User> all = ranking();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < all.size() && i < 50; i++) {
            User u = all.get(i);
            list.add(obj("userId", u.id, "userName", u.name, "userPhoto", u.photo, "sex", u.sex,
                    "grade", String.valueOf(grade(u)), "experience", u.experience, "topN", String.valueOf(i + 1),
                    "isFollow", rel(follows, me.id, u.id) != null ? "1" : "0"));
        }
        return ok("获取成功", obj("list", list, "topN", all.indexOf(me) + 1));
    }

    // ---------------------------------------------------------------- grades, sign-in, shares

    private Object getGrade(User me) {
        if (!today().equals(me.expDay)) {
            me.expDay = today();
            me.expToday = 0;
        }
        if (!today().equals(me.shareDay)) me.sharedToday.clear();
        List<Object> tasks = new ArrayList<>();
        tasks.add(obj("isOk", today().equals(me.signDay) ? 1 : 0));
        tasks.add(obj("isOk", today().equals(me.reviewDay) ? 1 : 0));
        return ok("获取成功", obj("grade", obj("grade", grade(me), "experience", me.experience, "exp", me.expToday,
                "expCount", rule("dailyExpLimit"), "isAllShare", me.sharedToday.size() >= 4 ? 1 : 0,
                "gradeData", gradeRules.getAsJsonArray("levels"), "taskList", tasks)));
    }

    private Object doSign(User me) {
        if (today().equals(me.signDay)) throw new Refusal("今天已经签到过了");
        me.signDay = today();
        addExp(me, rule("signExp"));
        return ok("签到成功", null);
    }

    private Object shareDetails(User me) {
        if (!today().equals(me.shareDay)) me.sharedToday.clear();
        return ok("获取成功", obj("share", obj("isPengyou", me.sharedToday.contains(3) ? 1 : 0,
                "isWeixin", me.sharedToday.contains(2) ? 1 : 0, "isWeibo", me.sharedToday.contains(1) ? 1 : 0,
                "isQq", me.sharedToday.contains(5) ? 1 : 0)));
    }

    private Object doShareCode(User me, Map<String, String> p) {
        int type = num(p, "shareType");
        if (type != 1 && type != 2 && type != 3 && type != 5) throw new Refusal("参数错误: shareType");
        if (!today().equals(me.shareDay)) {
            me.shareDay = today();
            me.sharedToday.clear();
        }
        if (me.sharedToday.add(type)) addExp(me, rule("shareExp"));
        return ok("分享成功", null);
    }

    private List<Object> figureGroups(String base) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : figures) {
            JsonObject g = e.getAsJsonObject();
            List<Object> figs = new ArrayList<>();
            for (JsonElement f : g.getAsJsonArray("figureList")) {
                JsonObject o = f.getAsJsonObject();
                figs.add(obj("figureId", o.get("figureId").getAsInt(), "figureUrl", base + o.get("figureUrl").getAsString()));
            }
            list.add(obj("groupId", g.get("groupId").getAsInt(), "groupName", g.get("groupName").getAsString(),
                    "groupIcon", base + g.get("groupIcon").getAsString(), "figureList", figs));
        }
        return list;
    }

    private String figureUrl(String idOrUrl, String base) {
        for (JsonElement e : figures) {
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("figureList")) {
                JsonObject o = f.getAsJsonObject();
                if (o.get("figureId").getAsString().equals(idOrUrl)) return base + o.get("figureUrl").getAsString();
            }
        }
        return idOrUrl;
    }

    // ---------------------------------------------------------------- topics

    private Topic topic(int id) {
        Topic t = topics.get(id);
        if (t == null) throw new Refusal("话题不存在");
        return t;
    }

    private boolean open(Topic t) {
        return t.finishTime.compareTo(now()) > 0;
    }

    private Object topicList(User me, Map<String, String> p, String base) {
        boolean today = "0".equals(str(p, "listType").trim());
        List<Topic> list = newestFirst(topics.values()).stream().filter(t -> open(t) == today).collect(Collectors.toList());
        return ok("获取成功", page(list, t -> t.id, num(p, "lastId"), t -> {
            List<Object> pos = new ArrayList<>(), neg = new ArrayList<>();
            for (Map.Entry<Integer, Integer> v : t.votes.entrySet()) {
                List<Object> side = v.getValue() == 1 ? pos : neg;
                if (side.size() < 3) side.add(obj("userPhoto", users.get(v.getKey()).photo));
            }
            return obj("topicId", t.id, "topicName", t.name, "coverImage", base + t.coverImage,
                    "coverVideo", t.coverVideo.isEmpty() ? "" : base + t.coverVideo, "addTime", t.addTime,
                    "finishTime", t.finishTime, "positiveCount", count(t, 1),
                    "negativeCount", count(t, 0), "positiveUser", pos, "negativeUser", neg);
        }));
    }

    private static int count(Topic t, int side) {
        int n = 0;
        for (int v : t.votes.values()) if (v == side) n++;
        return n;
    }

    private Object topicDetails(User me, Map<String, String> p, String base) {
        Topic t = topic(num(p, "topicId"));
        boolean collected = me != null && rel(collects, me.id, t.id) != null;
        return ok("获取成功", obj("topicInfo", obj("topicName", t.name, "intro", t.intro, "coverImage", base + t.coverImage,
                "topicUrl", base + "web/topic/" + t.id, "shareUrl", base + "web/topic/" + t.id + "?share=1",
                "positiveCount", count(t, 1), "negativeCount", count(t, 0), "isCollect", collected ? 1 : 0)));
    }

    private Object buildViewpoint(User me, Map<String, String> p) {
        Topic t = topic(num(p, "topicId"));
        if (!open(t)) throw new Refusal("话题已结束");
        String side = need(p, "isPositive");
        if (!side.equals("1") && !side.equals("0")) throw new Refusal("参数错误: isPositive");
        Integer before = t.votes.get(me.id);
        if (before != null && before == Integer.parseInt(side)) throw new Refusal("你已经表过态了");
        t.votes.remove(me.id);
        t.votes.put(me.id, Integer.parseInt(side));
        return ok("表态成功", null);
    }

    private Object doCollect(User me, Map<String, String> p) {
        Topic t = topic(num(p, "topicId"));
        if (rel(collects, me.id, t.id) != null) throw new Refusal("已经收藏过了");
        collects.add(new Rel(nextId++, me.id, t.id));
        return ok("收藏成功", null);
    }

    private Object undoCollect(User me, Map<String, String> p) {
        Rel r = rel(collects, me.id, topic(num(p, "topicId")).id);
        if (r == null) throw new Refusal("尚未收藏");
        collects.remove(r);
        return ok("已取消收藏", null);
    }

    private Object collectList(User me, Map<String, String> p, String base) {
        List<Rel> mine = newestFirst(collects).stream().filter(r -> r.from == me.id).collect(Collectors.toList());
        return ok("获取成功", page(mine, r -> r.id, num(p, "lastId"), r -> {
            Topic t = topics.get(r.to);
            long n = reviews.values().stream().filter(v -> !v.deleted && v.topicId == t.id).count();
            return obj("collectId", String.valueOf(r.id), "topicId", String.valueOf(t.id), "topicName", t.name,
                    "coverImage", base + t.coverImage, "coverVideo", t.coverVideo.isEmpty() ? "" : base + t.coverVideo,
                    "coverVideoTime", String.valueOf(t.coverVideoTime), "reviewCount", String.valueOf(n),
                    "beginTime", t.addTime);
        }));
    }

    // ---------------------------------------------------------------- reviews and replies

    private Review review(int id) {
        Review r = reviews.get(id);
        if (r == null || r.deleted) throw new Refusal("该评论已被删除");
        return r;
    }

    private Reply reply(int id) {
        Reply r = replies.get(id);
        if (r == null || r.deleted) throw new Refusal("该回复已被删除");
        return r;
    }

    /** Fills contentType/contentStr/contentUrl/contentTime from a text, figure or voice post. */
    private void content(Map<String, String> p, List<Upload> files, String base, int[] typeAndTime, String[] strAndUrl) {
        int type = num(p, "contentType");
        if (type == 1) {
            Upload audio = null;
            for (Upload f : files) if (f.field.equals("audio")) audio = f;
            if (audio == null) throw new Refusal("没有收到语音");
            typeAndTime[1] = num(p, "duration");
            strAndUrl[0] = "";
            strAndUrl[1] = store(audio, base);
        } else if (type == 2) {
            strAndUrl[0] = "";
            strAndUrl[1] = figureUrl(need(p, "contentStr"), base);
        } else if (type == 0) {
            strAndUrl[0] = need(p, "contentStr");
            strAndUrl[1] = "";
        } else {
            throw new Refusal("参数错误: contentType");
        }
        typeAndTime[0] = type;
    }

    private Object doReview(User me, Map<String, String> p, List<Upload> files, String base) {
        Topic t = topic(num(p, "topicId"));
        Integer side = t.votes.get(me.id); // the topic screen lets one review before voting: listed as support
        if (side == null) side = 1;
        int[] tt = new int[2];
        String[] su = new String[2];
        content(p, files, base, tt, su);
        Review r = new Review();
        r.id = nextId++;
        r.topicId = t.id;
        r.userId = me.id;
        r.viewpoint = side;
        r.contentType = tt[0];
        r.contentTime = tt[1];
        r.contentStr = su[0];
        r.contentUrl = su[1];
        r.addTime = now();
        r.floor = (int) reviews.values().stream().filter(v -> v.topicId == t.id).count() + 1;
        reviews.put(r.id, r);
        if (!today().equals(me.reviewDay)) {
            me.reviewDay = today();
            addExp(me, rule("reviewExp"));
        }
        return ok("发表成功", obj("reviewId", r.id));
    }

    private Object doReply(User me, Map<String, String> p, List<Upload> files, String base) {
        Review rv = review(num(p, "reviewId"));
        Reply target = num(p, "replyId") > 0 ? reply(num(p, "replyId")) : null;
        if (target != null && target.reviewId != rv.id) throw new Refusal("回复不属于该评论");
        User author = users.get(target != null ? target.userId : rv.userId);
        if (rel(blacks, author.id, me.id) != null) throw new Refusal("对方已将你拉黑");
        int[] tt = new int[2];
        String[] su = new String[2];
        content(p, files, base, tt, su);
        Reply r = new Reply();
        r.id = nextId++;
        r.reviewId = rv.id;
        r.userId = me.id;
        r.targetReplyId = target != null ? target.id : 0;
        r.targetUserId = target != null ? target.userId : 0;
        r.contentType = tt[0];
        r.contentTime = tt[1];
        r.contentStr = su[0];
        r.contentUrl = su[1];
        r.addTime = now();
        replies.put(r.id, r);
        if (author.id != me.id) {
            Notice n = notice("review", author, me, target != null ? 3 : 2);
            n.my = target != null ? content(target.contentType, target.contentStr, target.contentUrl, target.contentTime)
                    : content(rv.contentType, rv.contentStr, rv.contentUrl, rv.contentTime);
            n.content = content(r.contentType, r.contentStr, r.contentUrl, r.contentTime);
            n.objectId1 = rv.topicId;
            n.objectId2 = rv.id;
        }
        return ok("回复成功", obj("replyId", r.id));
    }

    private static Map<String, Object> content(int type, String str, String url, int time) {
        return obj("type", type, "str", str, "url", url, "time", time);
    }

    private Object likeReview(User me, Map<String, String> p, boolean like, String base) {
        Review r = review(num(p, "reviewId"));
        if (like) {
            if (!r.likes.add(me.id)) throw new Refusal("已经赞过了");
            if (r.userId != me.id) {
                Notice n = notice("like", users.get(r.userId), me, 2);
                n.my = content(r.contentType, r.contentStr, r.contentUrl, r.contentTime);
                n.objectId1 = r.id;
            }
            return ok("点赞成功", null);
        }
        if (!r.likes.remove(me.id)) throw new Refusal("尚未点赞");
        return ok("已取消点赞", null);
    }

    private Object likeReply(User me, Map<String, String> p, boolean like, String base) {
        Reply r = reply(num(p, "replyId"));
        if (like) {
            if (!r.likes.add(me.id)) throw new Refusal("已经赞过了");
            if (r.userId != me.id) {
                Notice n = notice("like", users.get(r.userId), me, 3);
                n.my = content(r.contentType, r.contentStr, r.contentUrl, r.contentTime);
                n.objectId1 = r.reviewId;
            }
            return ok("点赞成功", null);
        }
        if (!r.likes.remove(me.id)) throw new Refusal("尚未点赞");
        return ok("已取消点赞", null);
    }

    private Object delReview(User me, Map<String, String> p) {
        Review r = review(num(p, "reviewId"));
        if (r.userId != me.id) throw new Refusal("只能删除自己的评论");
        r.deleted = true;
        return ok("删除成功", null);
    }

    private Object delReply(User me, Map<String, String> p) {
        Reply r = reply(num(p, "replyId"));
        if (r.userId != me.id) throw new Refusal("只能删除自己的回复");
        r.deleted = true;
        return ok("删除成功", null);
    }

    private boolean hidden(User me, int authorId) {
        return me != null && rel(blacks, me.id, authorId) != null;
    }

    private Map<String, Object> replyJson(Reply r, User me) {
        Review rv = reviews.get(r.reviewId);
        User u = users.get(r.userId);
        Integer side = topics.get(rv.topicId).votes.get(u.id);
        return obj("replyId", r.id, "userId", u.id, "userName", u.name, "userPhoto", u.photo, "userSex", u.sex,
                "userGrade", grade(u), "viewpoint", side == null ? 0 : side, "isInitiator", u.id == rv.userId ? 1 : 0,
                "targetUserId", r.targetUserId, "targetUserName", r.targetUserId == 0 ? "" : users.get(r.targetUserId).name,
                "contentType", r.contentType, "contentStr", r.contentStr, "contentUrl", r.contentUrl,
                "contentTime", r.contentTime, "likeCount", r.likes.size(),
                "isLike", me != null && r.likes.contains(me.id) ? 1 : 0, "addTime", r.addTime);
    }

    private List<Reply> liveReplies(Review rv, User me) {
        return replies.values().stream().filter(r -> r.reviewId == rv.id && !r.deleted && !hidden(me, r.userId))
                .collect(Collectors.toList());
    }

    private Object topicReviewList(User me, Map<String, String> p, String base) {
        Topic t = topic(num(p, "topicId"));
        int side = num(p, "listType");
        int lastId = num(p, "lastId");
        List<Review> list = newestFirst(reviews.values()).stream()
                .filter(r -> r.topicId == t.id && !r.deleted && r.viewpoint == side && !hidden(me, r.userId))
                .collect(Collectors.toList());
        Function<Review, Object> shape = r -> {
            User u = users.get(r.userId);
            List<Object> rs = liveReplies(r, me).stream().limit(3).map(x -> replyJson(x, me)).collect(Collectors.toList());
            return obj("reviewId", r.id, "userId", u.id, "userName", u.name, "sex", u.sex, "userPhoto", u.photo,
                    "grade", grade(u), "contentType", r.contentType, "contentStr", r.contentStr,
                    "contentUrl", r.contentUrl, "addTime", r.addTime, "isLike", me != null && r.likes.contains(me.id) ? 1 : 0,
                    "likeCount", r.likes.size(), "replyCount", liveReplies(r, me).size(), "viewpoint", r.viewpoint,
                    "contentTime", r.contentTime, "replyList", rs, "foolN", r.floor,
                    "shareUrl", base + "web/review/" + r.id);
        };
        if (num(p, "orderType") == 1) { // hot: most liked first; the cursor is the count already sent
            list.sort(Comparator.comparingInt((Review r) -> -r.likes.size()));
            List<Review> pg = list.subList(Math.min(lastId, list.size()), Math.min(lastId + PAGE, list.size()));
            return ok("获取成功", obj("list", pg.stream().map(shape).collect(Collectors.toList()),
                    "lastId", lastId + pg.size(), "hasData", lastId + pg.size() < list.size() ? 1 : 0));
        }
        return ok("获取成功", page(list, r -> r.id, lastId, shape));
    }

    private Object replyList(User me, Map<String, String> p, String base) {
        Review rv = review(num(p, "reviewId"));
        int lastId = num(p, "lastId");
        List<Reply> all = liveReplies(rv, me);
        List<Reply> rest = all.stream().filter(r -> r.id > lastId).collect(Collectors.toList());
        List<Reply> pg = rest.subList(0, Math.min(PAGE, rest.size()));
        List<Object> top = new ArrayList<>();
        if (lastId == 0) {
            all.stream().filter(r -> r.likes.size() > 0).sorted(Comparator.comparingInt((Reply r) -> -r.likes.size()))
                    .limit(3).forEach(r -> top.add(replyJson(r, me)));
        }
        return ok("获取成功", obj("list", pg.stream().map(r -> replyJson(r, me)).collect(Collectors.toList()),
                "topList", top, "lastId", pg.isEmpty() ? lastId : pg.get(pg.size() - 1).id,
                "hasData", rest.size() > pg.size() ? 1 : 0));
    }

    private Object reviewDetails(User me, Map<String, String> p, String base) {
        Review r = review(num(p, "reviewId"));
        User u = users.get(r.userId);
        Topic t = topics.get(r.topicId);
        List<Object> likers = new ArrayList<>();
        for (int id : newestFirst(r.likes)) {
            User l = users.get(id);
            Integer side = t.votes.get(id);
            if (likers.size() < 10) likers.add(obj("userPhoto", l.photo, "viewpoint", side == null ? 0 : side, "userSex", l.sex));
        }
        return ok("获取成功", obj("review", obj("reviewId", r.id, "userId", u.id, "userName", u.name,
                "userPhoto", u.photo, "sex", u.sex, "grade", grade(u), "viewpoint", r.viewpoint,
                "contentType", r.contentType, "contentStr", r.contentStr, "contentUrl", r.contentUrl,
                "contentTime", r.contentTime, "addTime", r.addTime, "isLike", me != null && r.likes.contains(me.id) ? 1 : 0,
                "likeCount", r.likes.size(), "replyCount", liveReplies(r, me).size(), "likeList", likers,
                "topicId", t.id, "topicName", t.name, "topicIntro", t.intro, "topicCoverImage", base + t.coverImage,
                "topicShareUrl", base + "web/review/" + r.id)));
    }

    private Object reviewLikeList(User me, Map<String, String> p, String base) {
        Review r = review(num(p, "reviewId"));
        Topic t = topics.get(r.topicId);
        List<Integer> ids = new ArrayList<>(r.likes);
        List<Integer> order = new ArrayList<>(); // position + 1 is the cursor
        for (int i = ids.size(); i >= 1; i--) order.add(i);
        return ok("获取成功", page(order, i -> i, num(p, "lastId"), i -> {
            User u = users.get(ids.get(i - 1));
            Integer side = t.votes.get(u.id);
            return obj("userId", u.id, "userName", u.name, "userPhoto", u.photo, "userSignature", u.signature,
                    "viewpoint", side == null ? 0 : side);
        }));
    }

    private Object timeLine(User me, Map<String, String> p, String base) {
        User u = user(num(p, "targetUserId") == 0 ? me.id : num(p, "targetUserId"));
        if (rel(blacks, u.id, me.id) != null) throw new Refusal("对方已将你拉黑");
        List<Review> list = newestFirst(reviews.values()).stream().filter(r -> r.userId == u.id && !r.deleted)
                .collect(Collectors.toList());
        return ok("获取成功", page(list, r -> r.id, num(p, "lastId"), r -> {
            Topic t = topics.get(r.topicId);
            return obj("reviewId", r.id, "contentType", r.contentType, "contentStr", r.contentStr,
                    "contentUrl", r.contentUrl, "contentTime", r.contentTime, "coverImage", base + t.coverImage,
                    "topicId", t.id, "topicName", t.name, "likeCount", r.likes.size(),
                    "isLike", r.likes.contains(me.id) ? 1 : 0, "userName", u.name, "userPhoto", u.photo,
                    "viewpoint", r.viewpoint, "addTime", r.addTime, "shareUrl", base + "web/review/" + r.id);
        }));
    }

    // ---------------------------------------------------------------- notices

    private Notice notice(String kind, User to, User from, int type) {
        Notice n = new Notice();
        n.id = nextId++;
        n.kind = kind;
        n.toUser = to.id;
        n.fromUser = from.id;
        n.noticeType = type;
        n.addTime = now();
        notices.add(n);
        return n;
    }

    private void news(User to, User from, String text, String url, int type) {
        Notice n = notice("news", to, from, type);
        n.newsName = text;
        n.newsImage = from.photo;
        n.contentUrl = url;
        n.newsType = type;
    }

    private Object inquire(User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] kinds = {{"news", "News", "暂无新通知"}, {"review", "Review", "暂无新回复"}, {"like", "Like", "暂无新的赞"}};
        for (String[] k : kinds) {
            Notice last = null;
            boolean unread = false;
            for (Notice n : notices) {
                if (n.toUser != me.id || !n.kind.equals(k[0])) continue;
                last = n;
                unread |= !n.read;
            }
            String intro = k[2];
            if (last != null) {
                String from = users.get(last.fromUser).name;
                intro = k[0].equals("news") ? last.newsName : k[0].equals("review") ? from + " 回复了你" : from + " 赞了你";
            }
            m.put("is" + k[1], unread ? 1 : 0);
            m.put(k[0] + "Intro", intro);
            m.put(k[0] + "Time", last == null ? "" : last.addTime);
        }
        return ok("获取成功", obj("inquire", m));
    }

    private Object noticeList(User me, Map<String, String> p, String kind, String base) {
        List<Notice> mine = newestFirst(notices).stream().filter(n -> n.toUser == me.id && n.kind.equals(kind))
                .collect(Collectors.toList());
        Map<String, Object> page = page(mine, n -> n.id, num(p, "lastId"), n -> {
            User f = users.get(n.fromUser);
            if (kind.equals("news")) {
                return obj("newsId", n.id, "newsName", n.newsName, "newsImage", n.newsImage, "addTime", n.addTime,
                        "contentUrl", n.contentUrl, "newsType", n.newsType);
            }
            Integer side = null;
            Review rv = reviews.get(kind.equals("like") ? n.objectId1 : n.objectId2);
            if (rv != null) side = topics.get(rv.topicId).votes.get(f.id);
            Map<String, Object> m = obj("noticeId", n.id, "noticeType", n.noticeType, "fromUserId", f.id,
                    "fromUserName", f.name, "fromUserPhoto", f.photo, "fromUserSex", f.sex, "fromUserGrade", grade(f),
                    "fromUserViewpoint", side == null ? 0 : side,
                    "myContentType", n.my.get("type"), "myContentStr", n.my.get("str"),
                    "myContentUrl", n.my.get("url"), "myContentTime", n.my.get("time"));
            if (kind.equals("like")) {
                m.put("objectId", n.objectId1);
            } else {
                m.put("contentType", n.content.get("type"));
                m.put("contentStr", n.content.get("str"));
                m.put("contentUrl", n.content.get("url"));
                m.put("contentTime", n.content.get("time"));
                m.put("objectId1", n.objectId1);
                m.put("objectId2", n.objectId2);
            }
            m.put("addTime", n.addTime);
            return m;
        });
        for (Notice n : mine) n.read = true;
        return ok("获取成功", page);
    }

    // ---------------------------------------------------------------- web pages

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** The plain pages under /web/; null for an unknown page. */
    synchronized String page(String path, Map<String, String> p, String base) {
        String[] parts = path.split("/");
        try {
            switch (parts[0]) {
                case "topic": {
                    Topic t = topic(Integer.parseInt(parts[1]));
                    StringBuilder b = new StringBuilder();
                    b.append("<img src=\"").append(base).append(t.coverImage).append("\" width=\"100%\">");
                    b.append("<p>").append(esc(t.intro)).append("</p><div>").append(esc(t.content)).append("</div>");
                    if (!t.coverVideo.isEmpty()) {
                        b.append("<p><a href=\"juli://video?url=").append(base).append(t.coverVideo).append("\">观看视频</a></p>");
                    }
                    b.append("<p>支持 ").append(count(t, 1)).append(" · 反对 ").append(count(t, 0)).append("</p>");
                    b.append("<p>发起时间 ").append(t.addTime).append("，结束时间 ").append(t.finishTime).append("</p><ul>");
                    newestFirst(reviews.values()).stream().filter(r -> r.topicId == t.id && !r.deleted).limit(5).forEach(r ->
                            b.append("<li><a href=\"juli://user?id=").append(r.userId).append("\">")
                                    .append(esc(users.get(r.userId).name)).append("</a>: ")
                                    .append(esc(r.contentType == 0 ? r.contentStr : r.contentType == 1 ? "[语音]" : "[图片]"))
                                    .append("</li>"));
                    return html(t.name, b.append("</ul>").toString());
                }
                case "review": {
                    Review r = review(Integer.parseInt(parts[1]));
                    Topic t = topics.get(r.topicId);
                    return html(t.name, "<p><a href=\"juli://user?id=" + r.userId + "\">" + esc(users.get(r.userId).name)
                            + "</a>: " + esc(r.contentType == 0 ? r.contentStr : r.contentType == 1 ? "[语音]" : "[图片]")
                            + "</p><p><a href=\"juli://topic?id=" + t.id + "\">查看话题</a></p>");
                }
                case "past": {
                    StringBuilder b = new StringBuilder("<ul>");
                    for (Topic t : newestFirst(topics.values())) {
                        if (!open(t)) b.append("<li><a href=\"juli://topic?id=").append(t.id).append("\">")
                                .append(esc(t.name)).append("</a></li>");
                    }
                    return html("往期话题", b.append("</ul>").toString());
                }
                case "user": {
                    User u = user(Integer.parseInt(parts[1]));
                    return html(u.name, "<p>" + esc(u.signature) + "</p><p><a href=\"juli://user?id=" + u.id + "\">查看主页</a></p>");
                }
                case "help":
                    return html("帮助中心", "<p>每天签到、发表观点和分享都能获得经验值，经验值决定等级。</p>"
                            + "<p><a href=\"juli://sign\">去签到</a></p><p><a href=\"juli://self\">我的主页</a></p>"
                            + "<p><a href=\"juli://close\">关闭</a></p>");
                case "feature": {
                    User me = p.containsKey("userid") ? caller(p, true) : null;
                    StringBuilder b = new StringBuilder();
                    if (me != null) b.append("<p>你的等级 LV").append(grade(me)).append("，经验值 ").append(me.experience).append("</p>");
                    b.append("<table>");
                    for (JsonElement e : gradeRules.getAsJsonArray("levels")) {
                        JsonObject o = e.getAsJsonObject();
                        b.append("<tr><td>LV").append(o.get("grade").getAsInt()).append("</td><td>")
                                .append(o.get("experience").getAsInt()).append(" 经验</td><td>")
                                .append(esc(o.has("privilege") ? o.get("privilege").getAsString() : "")).append("</td></tr>");
                    }
                    return html("等级特权", b.append("</table><p><a href=\"juli://sign\">去签到</a></p>").toString());
                }
                case "share": {
                    User me = null;
                    if (str(p, "userid").matches("\\d+")) me = users.get(Integer.parseInt(p.get("userid")));
                    return html("邀请你一起来辩论", "<p>每天一个话题，说出你的立场。</p>"
                            + (me != null ? "<p>" + esc(me.name) + " 的邀请码: " + me.inviteCode + "</p>" : ""));
                }
                case "report": {
                    User me = caller(p, true);
                    User t = user(Integer.parseInt(need(p, "targetUserId")));
                    if (p.containsKey("reason")) {
                        reports.add(obj("userId", me.id, "targetUserId", t.id, "reason", p.get("reason"), "addTime", now()));
                        return html("举报", "<p>已收到你的举报，我们会尽快处理。</p><p><a href=\"juli://close\">关闭</a></p>");
                    }
                    return html("举报 " + t.name, "<form method=\"post\" action=\"" + base + "web/report\">"
                            + "<input type=\"hidden\" name=\"userid\" value=\"" + me.id + "\">"
                            + "<input type=\"hidden\" name=\"userkey\" value=\"" + esc(me.key) + "\">"
                            + "<input type=\"hidden\" name=\"targetUserId\" value=\"" + t.id + "\">"
                            + "<textarea name=\"reason\"></textarea><button type=\"submit\">提交</button></form>"
                            + "<p><a href=\"juli://user?id=" + t.id + "\">查看对方主页</a></p>");
                }
                default:
                    return null;
            }
        } catch (Refusal | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return html("出错了", "<p>" + esc(e.getMessage()) + "</p>");
        }
    }
}
