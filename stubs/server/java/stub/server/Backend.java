// Stand-in for the app's backend (not the real server): every endpoint the app's TaskRunner
// resolves, working on state kept in memory (users, tokens, issued codes, lessons, putizi,
// lamps and offerings, orders, experiences, comments, repentances, uploads), started from
// seed.json. Answers carry the Gson field names of the app's models.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Req;
import stub.server.BackendServer.Upload;
import stub.server.Models.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Backend {

    private static final long DAY = 86_400_000L;
    private static final long CODE_LIFE = 5 * 60_000L;
    private static final long TOKEN_LIFE = 30 * DAY;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault());

    private interface Endpoint {
        Object run(Req r);
    }

    private record Code(String value, long expires) {
    }

    private record Session(long userId, long expires) {
    }

    private final BackendServer server;
    private final Models.Seed seed;
    private final Random random = new Random();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Set<String> needLogin = new HashSet<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> phones = new HashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Code> validCodes = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<Integer, Article> articles = new LinkedHashMap<>();
    private final Map<Integer, Activity> activities = new LinkedHashMap<>();
    private final Map<Integer, Fruit> fruits = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> devices = new HashMap<>();
    private final Map<String, String> firmwareMd5 = new HashMap<>();
    private final List<Experience> experiences = new ArrayList<>();
    private final List<Repentance> repentances = new ArrayList<>();
    private long nextUserId = 30001;
    private int nextRecordId = 1;
    private int nextCustomLesson = 100001;
    private int nextExperienceId = 1;
    private long nextRepentanceId = 1;
    private int orderSeq = 1;
    private int fileSeq = 1;

    Backend(BackendServer server, Models.Seed seed) {
        this.server = server;
        this.seed = seed;
        load();
        // base URL
        on("api/base/getValidCode", false, this::sendValidCode);
        on("api/base/new/sendSmsCode", false, this::sendSmsCode);
        on("api/base/sendSmsCode", false, r -> issueSms(phoneKey(r)));
        on("api/base/qryVersionInfo", false, this::version);
        on("api/base/qryFirmwareVersionInfo", false, this::firmware);
        on("api/user/dealUserAdvice", true, this::advice);
        on("api/user/updHeadImage", true, this::headImage);
        on("api/data/uploadMultiPartFile", true, this::upload);
        // legacy URL (api.php?act=)
        on("legacy/qryArticle", false, this::articles);
        on("legacy/qryArticleDetails", false, this::articleDetails);
        // prayer URL
        on("prayer/init", false, this::init);
        on("prayer/user/auth", false, this::login);
        on("prayer/meditator/get", true, r -> json("record", userJson(r.user)));
        on("prayer/user/update", true, this::updateUser);
        on("prayer/user/getLection", true, this::getLesson);
        on("prayer/user/dealLection", true, this::dealLesson);
        on("prayer/user/pageQryLection", true, this::lessons);
        on("prayer/user/updLectionPractice", true, this::practice);
        on("prayer/user/offLineDealLection", true, this::offlinePractice);
        on("prayer/user/dealDivLection", true, this::customLesson);
        on("prayer/user/pageQryActivity", true, this::myActivities);
        on("prayer/user/getProgressActivity", true, this::progressActivities);
        on("prayer/user/dealActivityExperience", true, this::addExperience);
        on("prayer/activity/pageQryExperience", false,
                r -> experienceList(r, e -> num(obj(r.body, "record"), "activityId", 0) == 0 || e.activityId == num(obj(r.body, "record"), "activityId", 0)));
        on("prayer/activity/experience/get", false, this::experience);
        on("prayer/user/activity/pageQryExperience", true, r -> experienceList(r, e -> e.evvitixId == r.user.evvitixId));
        on("prayer/user/activity/experience/dealComment", true, this::comment);
        on("prayer/blockchain/qryFruitTypeByParentType", false,
                r -> json("records", fruits.values().stream().filter(f -> f.parentFruitType == num(r.body, "record", 0)).toList()));
        on("prayer/blockchain/fruit/pay", true, this::payFruit);
        on("prayer/blockchain/getLightingRecord", true, r -> json("records", r.user.lights));
        on("prayer/blockchain/getBuddhaRecord", true, r -> json("records", r.user.buddhas));
        on("prayer/blockchain/myWallet", true, r -> json("record", wallet(r.user)));
        on("prayer/blockchain/pageQryTransactionRecord", true, r -> json("records", page(r.user.transactions, r.body, 10)));
        on("prayer/blockchain/recitationTask/completed", true, this::taskCompleted);
        on("prayer/fruitType/def", false, r -> json("record", fruit(num(r.body, "record", 0))));
        on("prayer/order/create", true, this::createOrder);
        on("prayer/order/pay", true, this::payOrder);
        on("prayer/fruit/beads/order/get", false, this::orderClaims);
        on("prayer/fruit/beads/meritHolder/qry", false, this::meritHolders);
        on("prayer/blessMaster/qry", false, r -> json("records", page(seed.blessMasters, r.body, 10)));
        on("prayer/application/beads", true, this::applyBeads);
        on("prayer/user/device/deal", true, this::bindDevice);
        on("prayer/repentance/pageQryRepentance", false, this::repentances);
        on("prayer/repentance/dealRepentance", true, this::addRepentance);
        // for the H5 pages only; the app's code calls neither
        on("h5/activity/join", true, this::joinActivity);
        on("h5/ranking", false, r -> json("records", users.values().stream()
                .sorted(Comparator.comparingInt((User u) -> u.totalDoneNum).reversed()).limit(10)
                .map(u -> json("fahao", u.fahao, "headImage", u.headImage, "totalDoneNum", u.totalDoneNum)).toList()));
    }

    private void on(String route, boolean login, Endpoint endpoint) {
        routes.put(route, endpoint);
        if (login) {
            needLogin.add(route);
        }
    }

    /** Answers one call (null for an unknown route); calls run one at a time. */
    synchronized JsonObject call(Req r) {
        Endpoint endpoint = routes.get(r.route);
        if (endpoint == null) {
            return null;
        }
        r.user = findUser(r, needLogin.contains(r.route));
        Object answer = endpoint.run(r);
        return answer instanceof JsonObject ? (JsonObject) answer : new JsonObject();
    }

    /** By the Token header (or a userToken field), else by evvitixId; -500 when a user is needed and none is found. */
    private User findUser(Req r, boolean needed) {
        String token = first(r.headers.getFirst("Token"), str(r.body, "userToken"));
        if (!token.isEmpty()) {
            Session s = tokens.get(token);
            check(!needed || (s != null && s.expires() > now()), -500, s == null ? "登录状态已失效，请重新登录" : "登录已过期，请重新登录");
            String signature = r.headers.getFirst("Signature");
            if (signature != null && !signature.equalsIgnoreCase(md5((r.signPath + token).getBytes(StandardCharsets.UTF_8)))) {
                server.log("signature mismatch on " + r.route + " (accepted anyway)");
            }
            return s == null || s.expires() < now() ? null : users.get(s.userId());
        }
        long id = num(r.body, "evvitixId", parseLong(r.headers.getFirst("EvvitixId"), 0));
        check(!needed || users.containsKey(id), -500, "请先登录");
        if (needed) {
            server.log("no Token on " + r.route + "; user " + id + " taken from evvitixId");
        }
        return users.get(id);
    }

    // ---- seed ----

    private void load() {
        seed.articles.forEach(a -> articles.put(a.id, a));
        seed.activities.forEach(a -> activities.put(a.activityId, a));
        seed.fruitTypes.forEach(f -> fruits.put(f.fruitType, f));
        for (User u : seed.users) {
            u.createTime = now() - 30 * DAY;
            credit(u, u.putizi == null ? 0 : u.putizi, "初始菩提子", "开通账户时的菩提子");
            u.activities.addAll(u.joined == null ? List.of() : u.joined);
            u.putizi = null;
            u.joined = null;
            users.put(u.evvitixId, u);
            if (u.phoneId != null) {
                phones.put(u.countryCode + u.phoneId, u.evvitixId);
            }
        }
        for (Master m : seed.blessMasters) {
            m.fahao = users.get(m.evvitixId).fahao;
            m.headImage = users.get(m.evvitixId).headImage;
        }
        for (Order o : seed.orders) {
            fillOrder(o, users.get(o.evvitixId), Long.parseLong(o.createTime));
            o.payType = o.state == 1 ? "1" : null;
            o.payTime = o.otherPayTime = o.state == 1 ? o.createTime : null;
            o.claims.forEach(c -> {
                c.fahao = users.get(c.evvitixId).fahao;
                c.headImage = users.get(c.evvitixId).headImage;
            });
            orders.put(o.orderId, o);
        }
        for (Experience e : seed.experiences) {
            e.experienceId = nextExperienceId++;
            e.fahao = users.get(e.evvitixId).fahao;
            e.headImage = users.get(e.evvitixId).headImage;
            List<Comment> comments = new ArrayList<>(e.commentList);
            e.commentList.clear();
            comments.forEach(c -> addComment(e, users.get(c.evvitixId), c.content, c.createTime));
            experiences.add(e);
        }
        for (Repentance p : seed.repentances) {
            p.id = nextRepentanceId++;
            p.headImage = users.containsKey(p.evvitixId) ? users.get(p.evvitixId).headImage : str(seed.newUser, "headImage");
            repentances.add(p);
        }
        for (JsonObject f : seed.firmware) {
            try {
                firmwareMd5.put(str(f, "file"), md5(Files.readAllBytes(server.home().resolve("www").resolve(str(f, "file")))));
            } catch (Exception e) {
                server.log("firmware file missing: " + str(f, "file"));
            }
        }
    }

    // ---- login and user ----

    private String phoneKey(Req r) {
        String country = str(r.body, "countryCode").trim();
        String phone = str(r.body, "phone").trim();
        check(phone.matches("\\d{5,15}"), 1005, "手机号格式不正确");
        return (country.isEmpty() ? "+86" : country.startsWith("+") ? country : "+" + country) + phone;
    }

    private Object sendValidCode(Req r) {
        String key = phoneKey(r);
        String code = digits(4);
        validCodes.put(key, new Code(code, now() + CODE_LIFE));
        server.log("code for " + key + ": " + code);
        return null;
    }

    private Object sendSmsCode(Req r) {
        String key = phoneKey(r);
        Code code = validCodes.get(key);
        check(code != null && code.expires() > now() && code.value().equalsIgnoreCase(str(r.body, "validCode").trim()), 1001, "图形验证码错误");
        validCodes.remove(key);
        return issueSms(key);
    }

    private Object issueSms(String key) {
        String code = digits(6);
        smsCodes.put(key, new Code(code, now() + CODE_LIFE));
        server.log("sms for " + key + ": " + code);
        return null;
    }

    private Object login(Req r) {
        String key = phoneKey(r);
        String given = str(r.body, "smsCode").trim();
        check(!given.isEmpty(), 1003, "请输入短信验证码");
        Code code = smsCodes.get(key);
        check(code != null && code.value().equals(given), 1002, "验证码错误");
        check(code.expires() > now(), 1002, "验证码已过期，请重新获取");
        smsCodes.remove(key);
        User user = phones.containsKey(key) ? users.get(phones.get(key)) : newUser(key, str(r.body, "phone").trim());
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = now() + TOKEN_LIFE;
        tokens.put(token, new Session(user.evvitixId, expires));
        server.log("login " + key + " as user " + user.evvitixId);
        return json("userInfo", userJson(user), "userToken", token, "expireTime", expires);
    }

    private User newUser(String key, String phone) {
        User u = make(User.class, "evvitixId", nextUserId++, "countryCode", key.substring(0, key.length() - phone.length()),
                "phoneId", phone, "fahao", str(seed.newUser, "fahaoPrefix") + phone.substring(phone.length() - 4),
                "headImage", str(seed.newUser, "headImage"), "createTime", now());
        users.put(u.evvitixId, u);
        phones.put(key, u.evvitixId);
        credit(u, num(seed.newUser, "putizi", 0), "新用户奖励", "注册赠送的菩提子");
        server.log("new user " + u.evvitixId + " for " + key);
        return u;
    }

    private JsonObject userJson(User u) {
        u.totalTargetNum = u.lessons.values().stream().mapToInt(l -> l.totalTargetNum).sum();
        return BackendServer.GSON.toJsonTree(u).getAsJsonObject();
    }

    /** What others may see of a user (no phone or address). */
    private JsonObject publicUser(long id) {
        User u = users.get(id);
        return u == null ? null : json("evvitixId", u.evvitixId, "fahao", u.fahao, "headImage", u.headImage,
                "commonLevel", u.commonLevel, "masterLevel", u.masterLevel);
    }

    private Object updateUser(Req r) {
        JsonObject in = obj(r.body, "record");
        User u = r.user;
        if (in.has("fahao")) {
            String fahao = str(in, "fahao").trim();
            check(!fahao.isEmpty(), 2101, "法号不能为空");
            check(fahao.length() <= 16, 2102, "法号不能超过16个字");
            u.fahao = fahao;
        }
        u.headImage = str(in, "headImage").isEmpty() ? u.headImage : absolute(str(in, "headImage"));
        u.sex = (int) num(in, "sex", u.sex);
        u.birthday = num(in, "birthday", u.birthday);
        u.receiveAddress = in.has("receiveAddress") ? str(in, "receiveAddress") : u.receiveAddress;
        return json("record", userJson(u));
    }

    // ---- articles and start-up data ----

    private Object articles(Req r) {
        List<Article> list = articles.values().stream().filter(a -> a.cate == num(r.body, "cate", 2))
                .sorted(Comparator.comparingLong((Article a) -> a.posttime).reversed()).toList();
        return json("resultData", page(list, r.body, 10));
    }

    private Object articleDetails(Req r) {
        Article a = articles.get((int) num(r.body, "artId", 0));
        check(a != null, 1201, "文章不存在");
        return json("resultData", a);
    }

    private Object init(Req r) {
        JsonArray config = new JsonArray();
        seed.config.forEach((k, v) -> config.add(json("key", k, "value", v)));
        return json("buddhistSpreadList", activities.values().stream().filter(a -> phase(a) < 2).map(a -> activityJson(a, r.user)).toList(),
                "configList", config, "wechatMiniMap", seed.wechatMiniMap, "roleDefMap", seed.roleDefMap);
    }

    /** The whole body is the VersionModel; ifUpgrade compares the Version header (or currVersion). */
    private Object version(Req r) {
        JsonObject o = seed.appVersion.deepCopy();
        long client = parseLong(r.headers.getFirst("Version"), -1);
        boolean newer = client >= 0 ? client < num(o, "versionCode", 0) : !str(o, "versionName").equals(str(r.body, "currVersion"));
        o.addProperty("ifUpgrade", newer ? 1 : 0);
        return o;
    }

    private Object firmware(Req r) {
        String current = str(r.body, "currVersion");
        for (JsonObject f : seed.firmware) {
            if (current.isEmpty() || Pattern.matches(str(f, "match"), current)) {
                JsonObject info = json("downloadAddr", server.url() + "www/" + str(f, "file"),
                        "md5", firmwareMd5.getOrDefault(str(f, "file"), ""), "ifUpgrade", str(f, "versionName").equals(current) ? 0 : 1);
                for (String key : new String[]{"versionCode", "versionName", "description", "forceUp", "startPic"}) {
                    info.addProperty(key, str(f, key));
                }
                return json("newVersionInfo", info);
            }
        }
        return null;
    }

    // ---- lessons ----

    /** Today's count starts again on a new day. */
    private static Lesson rollDay(Lesson l) {
        if (!LocalDate.now().toString().equals(l.day)) {
            l.day = LocalDate.now().toString();
            l.todayDoneNum = 0;
        }
        return l;
    }

    private static JsonObject lessonJson(Lesson l) {
        return BackendServer.GSON.toJsonTree(rollDay(l)).getAsJsonObject();
    }

    private Lesson lesson(User u, long lectionId) {
        Lesson l = u.lessons.get((int) lectionId);
        check(l != null, 1302, "尚未加入该功课（" + lectionId + "）");
        return rollDay(l);
    }

    private Object getLesson(Req r) {
        Lesson l = r.user.lessons.get((int) num(obj(r.body, "record"), "lectionId", 0));
        return l == null ? json("record", "") : json("record", lessonJson(l));
    }

    /** operType 1 joins, 2 changes targets and wish, 3 removes. */
    private Object dealLesson(Req r) {
        JsonObject in = obj(r.body, "record");
        int lectionId = (int) num(in, "lectionId", 0);
        long op = num(r.body, "operType", 0);
        User u = r.user;
        Lesson l = u.lessons.get(lectionId);
        if (op == 3) {
            u.lessons.remove(lectionId);
            server.log("user " + u.evvitixId + " removed lesson " + lectionId + (l == null ? " (was not joined)" : ""));
            return null;
        }
        check(op == 1 || op == 2, 1300, "不支持的操作类型: " + op);
        if (op == 1 && l == null) {
            Article a = articles.get(lectionId);
            check(a != null, 1301, "功课不存在");
            l = newLesson(u, lectionId, a.lectionType, a.title, a.content, a.cover, first(str(in, "prayerWord"), a.prayerWord));
            l.doneNum = (int) Math.max(0, num(in, "doneNum", 0));
            l.todayDoneNum = (int) Math.min(l.doneNum, Math.max(0, num(in, "todayDoneNum", 0)));
            l.dailyTargetNum = a.todayTarget;
            l.totalTargetNum = a.countTarget;
            server.log("user " + u.evvitixId + " joined lesson " + lectionId);
        }
        l = lesson(u, lectionId);
        l.dailyTargetNum = (int) positive(num(in, "dailyTargetNum", 0), l.dailyTargetNum);
        l.totalTargetNum = (int) positive(num(in, "totalTargetNum", 0), l.totalTargetNum);
        l.prayerWord = first(str(in, "prayerWord"), l.prayerWord);
        return json("record", lessonJson(l));
    }

    private Lesson newLesson(User u, int lectionId, int type, String title, String content, String cover, String prayerWord) {
        Lesson l = make(Lesson.class, "id", nextRecordId++, "lectionId", lectionId, "lectionType", type, "title", title,
                "content", content, "cover", cover, "prayerWord", prayerWord, "createTime", now());
        l.day = LocalDate.now().toString();
        u.lessons.put(lectionId, l);
        u.beginPracticeDate = u.beginPracticeDate == 0 ? now() : u.beginPracticeDate;
        return l;
    }

    private Object lessons(Req r) {
        List<Lesson> list = r.user.lessons.values().stream()
                .sorted(Comparator.comparingLong((Lesson l) -> l.createTime).thenComparingInt(l -> l.id).reversed()).toList();
        return json("records", page(list, r.body, 10).stream().map(Backend::lessonJson).toList());
    }

    private Object practice(Req r) {
        long inc = num(r.body, "incDoneNum", 0);
        check(inc >= 0, 1303, "计数无效");
        Lesson l = lesson(r.user, num(r.body, "lectionId", 0));
        String day = LocalDate.ofInstant(Instant.ofEpochMilli(num(r.body, "recDate", now())), ZoneId.systemDefault()).toString();
        addCount(r.user, l, (int) inc, day.equals(l.day));
        return json("record", lessonJson(l));
    }

    private Object offlinePractice(Req r) {
        List<JsonObject> in = new ArrayList<>();
        arr(r.body, "records").forEach(e -> in.add(e.getAsJsonObject()));
        in.forEach(e -> lesson(r.user, num(e, "lectionId", 0))); // all known before any is counted
        in.forEach(e -> addCount(r.user, lesson(r.user, num(e, "lectionId", 0)), (int) Math.max(0, num(e, "synchNum", 0)), true));
        return null;
    }

    private void addCount(User u, Lesson l, int n, boolean today) {
        l.doneNum += n;
        l.todayDoneNum += today ? n : 0;
        u.totalDoneNum += n;
        u.beginPracticeDate = u.beginPracticeDate == 0 ? now() : u.beginPracticeDate;
    }

    private Object customLesson(Req r) {
        JsonObject in = obj(r.body, "record");
        String title = str(in, "title").trim();
        String content = str(in, "content").trim();
        check(!title.isEmpty(), 1311, "请输入功课名称");
        check(!content.isEmpty(), 1312, "请输入功课内容");
        check(!str(in, "cover").isEmpty(), 1313, "请上传封面");
        Lesson l = newLesson(r.user, nextCustomLesson++, 1, title, content, absolute(str(in, "cover")), "");
        l.dailyTargetNum = (int) positive(num(in, "dailyTargetNum", 0), l.dailyTargetNum);
        l.totalTargetNum = (int) positive(num(in, "totalTargetNum", 0), l.totalTargetNum);
        server.log("user " + r.user.evvitixId + " made custom lesson " + l.lectionId + " " + title);
        return json("record", lessonJson(l));
    }

    // ---- activities and experiences ----

    /** 0 not started, 1 running, 2 ended. */
    private int phase(Activity a) {
        return now() < a.startTime ? 0 : now() <= a.endTime ? 1 : 2;
    }

    private JsonObject activityJson(Activity a, User u) {
        JsonObject o = BackendServer.GSON.toJsonTree(a).getAsJsonObject();
        o.addProperty("state", phase(a));
        o.addProperty("activityState", phase(a) == 1 ? 1 : 0);
        o.addProperty("joined", u != null && u.activities.contains(a.activityId));
        return o;
    }

    private Object myActivities(Req r) {
        List<Integer> ids = new ArrayList<>(r.user.activities);
        Collections.reverse(ids);
        return json("records", page(ids, r.body, 10).stream().map(id -> activityJson(activities.get(id), r.user)).toList());
    }

    private Object progressActivities(Req r) {
        return json("records", r.user.activities.stream().map(activities::get).filter(a -> phase(a) == 1)
                .map(a -> activityJson(a, r.user)).toList());
    }

    private Activity activity(long id) {
        Activity a = activities.get((int) id);
        check(a != null, 1401, "活动不存在");
        return a;
    }

    private Object joinActivity(Req r) {
        Activity a = activity(num(r.body, "activityId", 0));
        check(phase(a) < 2, 1403, "活动已结束");
        if (r.user.activities.add(a.activityId)) {
            a.participants++;
            server.log("user " + r.user.evvitixId + " joined activity " + a.activityId);
        }
        return json("record", activityJson(a, r.user));
    }

    /** The experience as a PrayerActivitySpreadModel: its own fields plus its activity's. */
    private JsonObject experienceJson(Experience e) {
        JsonObject o = BackendServer.GSON.toJsonTree(e).getAsJsonObject();
        JsonObject a = BackendServer.GSON.toJsonTree(activities.get(e.activityId)).getAsJsonObject();
        for (String key : new String[]{"activityTitle", "activityCover", "activityLectionTitle", "activityLectionBuddhist",
                "lectionTitle", "buddhist", "url", "lectionId"}) {
            o.add(key, a.get(key));
        }
        return o;
    }

    private Object experienceList(Req r, Predicate<Experience> which) {
        List<Experience> list = new ArrayList<>(experiences.stream().filter(which).toList());
        Collections.reverse(list);
        return json("records", page(list, r.body, 10).stream().map(this::experienceJson).toList(), "totalCount", list.size());
    }

    private Experience findExperience(long id) {
        Experience found = experiences.stream().filter(e -> e.experienceId == id).findFirst().orElse(null);
        check(found != null, 1404, "感悟不存在");
        return found;
    }

    private Object experience(Req r) {
        return json("record", experienceJson(findExperience(num(r.body, "record", 0))));
    }

    private Object addExperience(Req r) {
        JsonObject in = obj(r.body, "record");
        Activity a = activity(num(in, "activityId", 0));
        check(!str(in, "experience").trim().isEmpty(), 1402, "请填写感悟");
        Experience e = make(Experience.class, "experienceId", nextExperienceId++, "activityId", a.activityId,
                "evvitixId", r.user.evvitixId, "fahao", r.user.fahao, "headImage", r.user.headImage,
                "experience", str(in, "experience").trim(), "createTime", now());
        experiences.add(e);
        server.log("user " + r.user.evvitixId + " posted experience " + e.experienceId + " on activity " + a.activityId);
        return json("record", experienceJson(e));
    }

    /** Only a master (masterLevel 300) comments, once per experience. */
    private Object comment(Req r) {
        JsonObject in = obj(r.body, "record");
        Experience e = findExperience(num(in, "experienceId", 0));
        check(!str(in, "content").trim().isEmpty(), 1405, "评论内容不能为空");
        check(r.user.masterLevel == 300, 1406, "只有法师可以点评感悟");
        check(e.commentList.stream().noneMatch(c -> c.evvitixId == r.user.evvitixId), 1407, "您已点评过这条感悟");
        addComment(e, r.user, str(in, "content").trim(), now());
        server.log("master " + r.user.evvitixId + " commented on experience " + e.experienceId);
        return json("record", experienceJson(e));
    }

    private void addComment(Experience e, User u, String text, long time) {
        e.commentList.add(make(Comment.class, "experienceId", e.experienceId, "evvitixId", u.evvitixId, "fahao", u.fahao,
                "headImage", u.headImage, "content", text, "createTime", time));
        e.ifCommented = 1;
    }

    // ---- putizi: lamps, offerings, wallet, daily task ----

    private Fruit fruit(long type) {
        Fruit f = fruits.get((int) type);
        check(f != null, 2201, "商品类型不存在");
        return f;
    }

    /** Lamps (parent 0) and offerings (parent 2) cost putizi per day; the answer is a LightModel or FoXiangModel. */
    private Object payFruit(Req r) {
        Fruit f = fruit(num(r.body, "fruitType", 0));
        long count = num(r.body, "fruitCount", 1);
        check(f.parentFruitType == 0 || f.parentFruitType == 2, 2202, "该商品不能用菩提子支付");
        check(count >= 1 && count <= 365, 2203, "数量无效");
        User u = r.user;
        long cost = parseLong(f.putizi, 0) * count;
        check(u.balance >= cost, 2001, "菩提子不足：需要" + cost + "，当前" + u.balance);
        boolean lamp = f.parentFruitType == 0;
        u.balance -= cost;
        transaction(u, 1, cost, (lamp ? "点亮" : "供奉") + f.fruitName, f.fruitDesc);
        String p = lamp ? "light" : "buddha";
        JsonObject o = json(p + "Name", f.fruitName, p + "Desc", f.fruitDesc, p + "Image", f.fruitImg, "evvitixId", u.evvitixId,
                "recordId", u.lights.size() + u.buddhas.size() + 1, "startTime", now(), "endTime", now() + count * DAY);
        (lamp ? u.lights : u.buddhas).add(0, o);
        server.log("user " + u.evvitixId + " paid " + cost + " putizi for " + f.fruitName + ", balance " + u.balance);
        return json("record", o);
    }

    private void credit(User u, long amount, String name, String desc) {
        if (amount > 0) {
            u.balance += amount;
            transaction(u, 0, amount, name, desc);
        }
    }

    private void transaction(User u, int type, long amount, String name, String desc) {
        u.transactions.add(0, json("amount", String.valueOf(amount), "formatAmount", (type == 0 ? "+" : "-") + amount,
                "createTime", TIME.format(Instant.ofEpochMilli(now())), "recordName", name, "recordDesc", desc,
                "recordImg", server.url() + "www/img/putizi.png", "state", 1, "type", type, "updateTime", now()));
    }

    private JsonObject wallet(User u) {
        return json("availableBalance", String.valueOf(u.balance), "formatAvailableBalance", String.valueOf(u.balance),
                "freezingBalance", "0", "walletId", u.evvitixId, "walletType", 1, "evvitixId", u.evvitixId);
    }

    private Object taskCompleted(Req r) {
        check(str(r.body, "record").equals(seed.config.get("TASK_DAILY_PRAYER")), 2002, "任务不存在");
        String today = LocalDate.now().toString();
        int done = r.user.taskDays.getOrDefault(today, 0);
        check(done < num(seed.task, "dailyLimit", 20), 2003, "今日念佛任务奖励已领完");
        r.user.taskDays.put(today, done + 1);
        long reward = num(seed.task, "reward", 10);
        credit(r.user, reward, "念佛任务奖励", "完成一轮念佛 108 遍");
        server.log("user " + r.user.evvitixId + " task reward " + reward + ", balance " + r.user.balance);
        JsonObject o = wallet(r.user);
        o.addProperty("putizi", reward);
        return json("record", o);
    }

    // ---- beads: orders, alms, applications, bracelet ----

    private void fillOrder(Order o, User owner, long created) {
        Fruit f = fruit(o.fruitType);
        o.fruitName = f.fruitName;
        o.fruitPrice = f.fruitPrice;
        o.fruitDiscountPrice = f.fruitDiscountPrice;
        o.totalAmount = f.fruitPrice * o.fruitCount;
        o.totalDueAmount = f.fruitDiscountPrice * o.fruitCount;
        o.ownerNick = owner == null ? o.ownerNick : owner.fahao;
        o.ownerPhone = owner == null ? o.ownerPhone : owner.phoneId;
        o.createTime = TIME.format(Instant.ofEpochMilli(created));
    }

    private Order order(String id, User u) {
        Order o = orders.get(id);
        check(o != null && (u == null || o.evvitixId == 0 || o.evvitixId == u.evvitixId), 2401, "订单不存在");
        return o;
    }

    private Object createOrder(Req r) {
        JsonObject in = obj(r.body, "record");
        Fruit f = fruit(num(in, "fruitType", 0));
        long count = num(in, "fruitCount", 0);
        long master = num(in, "blessMaster", 0);
        check(f.parentFruitType == 1, 2202, "该商品不能下单购买");
        check(count >= 1 && count <= 999, 2203, "数量无效");
        check(!str(in, "beneficiaryName").isBlank() && !str(in, "beneficiaryPhone").isBlank(), 2402, "请填写收货人信息");
        check(master == 0 || seed.blessMasters.stream().anyMatch(m -> m.evvitixId == master), 2403, "加持法师不存在");
        Order o = make(Order.class, "orderId", "PO" + STAMP.format(Instant.ofEpochMilli(now())) + String.format("%03d", orderSeq++ % 1000),
                "evvitixId", r.user.evvitixId, "fruitType", f.fruitType, "fruitCount", count, "blessMaster", master,
                "beneficiaryName", str(in, "beneficiaryName").trim(), "beneficiaryPhone", str(in, "beneficiaryPhone").trim(),
                "beneficiaryCountryCode", first(str(in, "beneficiaryCountryCode"), "+86"), "beneficiaryAddress", str(in, "beneficiaryAddress"),
                "clientIp", str(obj(r.body, "pubInfo"), "clientIp"));
        fillOrder(o, r.user, now());
        orders.put(o.orderId, o);
        server.log("order " + o.orderId + ": " + count + " x " + f.fruitName + " for user " + r.user.evvitixId);
        return json("record", o.orderId);
    }

    /** payType 1 (WeChat) answers a prepay order; the order stays unpaid until WeChat's notice (wechatNotifies). */
    private Object payOrder(Req r) {
        Order o = order(str(r.body, "orderId"), r.user);
        long payType = num(r.body, "payType", -1);
        check(payType == 0 || payType == 1, 2404, "暂不支持该支付方式");
        JsonObject answer = new JsonObject();
        if (payType == 1) {
            o.prepay = o.prepay == null ? prepay() : o.prepay;
            server.log("order " + o.orderId + ": WeChat prepay issued, unpaid until WeChat's notice");
            answer.add("wechatAppPrepayOrder", o.prepay);
        } else {
            server.log("order " + o.orderId + ": Alipay has no stand-in, the order stays unpaid");
        }
        JsonObject order = BackendServer.GSON.toJsonTree(o).getAsJsonObject();
        order.remove("claims");
        answer.add("prayerOrder", order);
        return answer;
    }

    /** WeChat's payment notice, which only a test's own call gives: every unpaid order with a prepay is paid. */
    synchronized void wechatNotifies() {
        for (Order o : orders.values()) {
            // Unlike WeChat Pay, which sends one notice for each order once that order is paid,
            // this loop turns every unpaid order holding a prepay into a paid one in a single
            // call, whether or not a payment was made.
            if (o.state == 0 && o.prepay != null) {
                o.state = 1;
                o.payType = "1";
                o.payTime = o.otherPayTime = TIME.format(Instant.ofEpochMilli(now()));
                // The trade number is made up here from the stamp and six random digits, where
                // WeChat Pay would assign its own.
                o.otherTradeNo = "WX" + STAMP.format(Instant.ofEpochMilli(now())) + digits(6);
                server.log("order " + o.orderId + " paid by WeChat, " + o.totalDueAmount + " fen");
            }
        }
    }

    private JsonObject prepay() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("appid", str(seed.wechatPay, "appId"));
        p.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        p.put("package", "Sign=WXPay");
        p.put("partnerid", str(seed.wechatPay, "partnerId"));
        // Unlike WeChat Pay, where the prepay id comes back from WeChat's own order call, this id
        // is built here from the time stamp and nine random digits, so WeChat holds no order under
        // it.
        p.put("prepayid", "wx" + STAMP.format(Instant.ofEpochMilli(now())) + digits(9));
        p.put("timestamp", String.valueOf(now() / 1000));
        StringBuilder text = new StringBuilder();
        p.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        String sign = md5((text + "key=" + str(seed.wechatPay, "key")).getBytes(StandardCharsets.UTF_8)).toUpperCase();
        return json("appId", p.get("appid"), "partnerId", p.get("partnerid"), "prepayId", p.get("prepayid"),
                "packageStr", p.get("package"), "nonceStr", p.get("noncestr"), "timeStamp", p.get("timestamp"), "sign", sign);
    }

    /** Paid alms orders (fruit type 4), newest first: their owners are the merit holders. */
    private List<Order> almsOrders() {
        return orders.values().stream().filter(o -> o.fruitType == 4 && o.state == 1 && o.evvitixId != 0)
                .sorted(Comparator.comparing((Order o) -> o.createTime).reversed()).toList();
    }

    private Object meritHolders(Req r) {
        return json("records", page(almsOrders(), r.body, 10).stream().map(o -> json("evvitixId", o.evvitixId,
                "fahao", users.containsKey(o.evvitixId) ? users.get(o.evvitixId).fahao : o.ownerNick,
                "headImage", users.containsKey(o.evvitixId) ? users.get(o.evvitixId).headImage : str(seed.newUser, "headImage"),
                "fruitType", o.fruitType, "fruitCount", o.fruitCount, "fruitRemain", o.fruitCount - o.claims.size(),
                "orderId", o.orderId)).toList());
    }

    private Object orderClaims(Req r) {
        Order o = order(str(r.body, "record"), null);
        return json("record", json("userInfoList", o.claims, "orderId", o.orderId, "fruitCount", o.fruitCount,
                "fruitRemain", o.fruitCount - o.claims.size()));
    }

    /** One free string of beads per user, from the named merit holder's oldest alms order with beads left. */
    private Object applyBeads(Req r) {
        JsonObject in = obj(r.body, "record");
        long holder = num(in, "meritHolder", 0);
        String name = str(in, "name").trim();
        String phone = str(in, "phone").trim();
        String address = str(in, "address").trim();
        check(!name.isEmpty() && !phone.isEmpty() && !address.isEmpty(), 2402, "请填写收货信息");
        check(claimOf(r.user) == null, 2407, "您已申请过结缘念珠");
        long id = holder;
        List<Order> alms = new ArrayList<>(almsOrders().stream().filter(o -> o.evvitixId == id).toList());
        check(!alms.isEmpty(), 2406, "功德主不存在");
        Collections.reverse(alms);
        Order from = alms.stream().filter(o -> o.claims.size() < o.fruitCount).findFirst().orElse(null);
        check(from != null, 2405, "该功德主的结缘念珠已赠完");
        from.claims.add(make(Claim.class, "evvitixId", r.user.evvitixId, "fahao", r.user.fahao, "headImage", r.user.headImage,
                "createTime", now()));
        server.log("user " + r.user.evvitixId + " got beads from " + holder + " (order " + from.orderId + "), ship to "
                + name + " " + phone + " " + address);
        return null;
    }

    private Order claimOf(User u) {
        return orders.values().stream().filter(o -> o.claims.stream().anyMatch(c -> c.evvitixId == u.evvitixId)).findFirst().orElse(null);
    }

    /** Binds a bracelet serial to the user (taking it from any earlier owner); answers a PBeadsModel. */
    private Object bindDevice(Req r) {
        String sn = str(r.body, "evvitixSn").trim();
        check(!sn.isEmpty(), 2501, "念珠序列号不能为空");
        User u = r.user;
        Long before = devices.put(sn, u.evvitixId);
        if (before != null && before != u.evvitixId) {
            users.get(before).deviceSn = null;
            server.log("bracelet " + sn + " moved from user " + before);
        }
        u.deviceSn = sn;
        server.log("user " + u.evvitixId + " bound bracelet " + sn);
        Order bought = orders.values().stream().filter(x -> x.evvitixId == u.evvitixId && x.state == 1 && x.blessMaster != 0)
                .reduce((a, b) -> b).orElse(null);
        Order claimed = claimOf(u);
        long master = bought != null ? bought.blessMaster : claimed != null ? claimed.blessMaster : 0;
        return json("record", json("bodhiNum", String.valueOf(u.balance), "formatBodhiNum", String.valueOf(u.balance),
                "evvitixSn", sn, "blessMaster", publicUser(master), "meritHolder", claimed == null ? null : publicUser(claimed.evvitixId)));
    }

    // ---- repentance ----

    /** Newest first; the cursor `record` (the last id shown) asks for older ones. */
    private Object repentances(Req r) {
        int size = (int) positive(num(r.body, "pageSize", 20), 20);
        long cursor = num(r.body, "record", 0);
        List<Repentance> list = new ArrayList<>(repentances.stream().filter(p -> cursor <= 0 || p.id < cursor).toList());
        Collections.reverse(list);
        int from = cursor > 0 ? 0 : (int) Math.max(0, (num(r.body, "currentPage", 1) - 1) * size);
        List<Repentance> part = list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
        return json("data", json("existNextPage", from + size < list.size(), "dataList", part));
    }

    private Object addRepentance(Req r) {
        JsonObject in = obj(r.body, "record");
        check(!str(in, "repentance").isBlank(), 2301, "请填写忏悔内容");
        Repentance p = make(Repentance.class, "id", nextRepentanceId++, "evvitixId", r.user.evvitixId, "createTime", now(),
                "name", first(str(in, "name").trim(), r.user.fahao), "repentance", str(in, "repentance").trim(), "headImage", r.user.headImage);
        repentances.add(p);
        server.log("user " + r.user.evvitixId + " added repentance " + p.id);
        return json("record", p);
    }

    // ---- files and feedback ----

    private JsonObject saveUpload(Upload up) {
        String name = LocalDate.now().toString().replace("-", "") + "-" + (fileSeq++) + "-" + up.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(server.uploads().resolve(name), up.data());
        } catch (Exception e) {
            throw new ApiError(2702, "文件保存失败");
        }
        server.log("upload " + up.filename() + " (" + up.data().length + " bytes) -> files/" + name);
        return json("url", server.url() + "files/" + name, "path", "files/" + name);
    }

    private Object upload(Req r) {
        Upload up = r.files.get("file");
        check(up != null && up.data().length > 0, 2701, "没有收到文件");
        return saveUpload(up);
    }

    private Object headImage(Req r) {
        JsonObject o = r.files.isEmpty() ? new JsonObject() : (JsonObject) upload(r);
        String image = first(str(o, "url"), str(r.body, "headImage"));
        check(!image.isEmpty(), 2701, "没有收到文件");
        r.user.headImage = absolute(image);
        o.addProperty("headImage", r.user.headImage);
        return o;
    }

    private Object advice(Req r) {
        JsonArray list = arr(r.body, "userAdviceList");
        check(list.size() > 0, 2601, "反馈内容为空");
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            String note = "";
            if (!str(a, "logfile").isEmpty()) {
                try {
                    byte[] zip = Base64.getMimeDecoder().decode(str(a, "logfile"));
                    note = ", log " + str(saveUpload(new Upload("advice-log.zip", zip)), "path");
                } catch (IllegalArgumentException bad) {
                    throw new ApiError(2602, "日志文件格式错误");
                }
            }
            server.log("feedback from user " + r.user.evvitixId + " (" + str(a, "clientType") + "): " + str(a, "adviceInfo") + note);
        }
        return null;
    }

    // ---- helpers ----

    private static void check(boolean ok, int code, String message) {
        if (!ok) {
            throw new ApiError(code, message);
        }
    }

    /** A JsonObject from key/value pairs; null values are left out. */
    static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) {
                o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : BackendServer.GSON.toJsonTree(v));
            }
        }
        return o;
    }

    /** An entity of the given model class from key/value pairs. */
    private static <T> T make(Class<T> type, Object... pairs) {
        return BackendServer.GSON.fromJson(json(pairs), type);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private String digits(int n) {
        return String.format("%0" + n + "d", random.nextInt((int) Math.pow(10, n)));
    }

    /** A full URL for an upload path such as "files/x.png". */
    private String absolute(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : server.url() + path.replaceFirst("^/", "");
    }

    static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** currentPage (or legacy pageNo) from 1, pageSize. */
    private static <T> List<T> page(List<T> all, JsonObject body, int defaultSize) {
        long size = Math.min(100, positive(num(body, "pageSize", defaultSize), defaultSize));
        long from = (Math.max(1, num(body, "currentPage", num(body, "pageNo", 1))) - 1) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static long positive(long value, long fallback) {
        return value > 0 ? value : fallback;
    }

    private static String first(String a, String b) {
        return a == null || a.isEmpty() ? (b == null ? "" : b) : a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number member; numeric strings count too. */
    static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? fallback : (long) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException bad) {
            return fallback;
        }
    }

    private static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
