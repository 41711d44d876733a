// Stand-in for the app's backend (not the real server): the records it keeps. Field names are
// the Gson names of the app's models, so Gson reads them from seed.json and writes them into
// answers as they are; transient fields are the server's own and never leave it.
package stub.server;

import com.google.gson.JsonObject;

import java.util.*;

final class Models {

    private Models() {
    }

    /** ArticleModel (legacy qryArticle / qryArticleDetails); cate 1 banner, 2 list. */
    static class Article {
        int id, cate, countTarget = 110000, todayTarget = 108, lectionType;
        String title, cover, author, intro, cateName, prayerWord, content, url, viewNums, commNums;
        long posttime;
    }

    /** PrayerActivitySpreadModel; state and activityState are added per answer. */
    static class Activity {
        int activityId, type, lectionId, participants;
        String activityTitle, activityDesc, activityCover, url;
        String activityLectionTitle, lectionTitle, activityLectionBuddhist, buddhist;
        long startTime, endTime;
    }

    /** UserModel, plus what the server keeps for the user. */
    static class User {
        long evvitixId, birthday, createTime, beginPracticeDate;
        String countryCode, phoneId, fahao, headImage, receiveAddress = "";
        int sex, commonLevel = 100, masterLevel, totalDoneNum, totalTargetNum;
        List<Integer> labelList = new ArrayList<>();
        Integer putizi;        // seed only: the starting balance
        List<Integer> joined;  // seed only: activities taken part in

        transient long balance;
        transient String deviceSn;
        transient final Map<Integer, Lesson> lessons = new LinkedHashMap<>();
        transient final Set<Integer> activities = new LinkedHashSet<>();
        transient final List<JsonObject> transactions = new ArrayList<>();
        transient final List<JsonObject> lights = new ArrayList<>();
        transient final List<JsonObject> buddhas = new ArrayList<>();
        transient final Map<String, Integer> taskDays = new HashMap<>();
    }

    /** RecordModel: a lesson the user joined or made; id is the record id. */
    static class Lesson {
        int id, lectionId, lectionType, dailyTargetNum = 108, totalTargetNum = 110000, doneNum, todayDoneNum;
        String title, cover, content, prayerWord = "";
        long createTime;
        transient String day;
    }

    /** BaiChanModel. */
    static class Repentance {
        long id, evvitixId, createTime;
        String headImage = "", name = "", repentance = "";
    }

    /** CommentModel inside PrayerActivitySpreadModel.commentList. */
    static class Comment {
        int experienceId;
        long evvitixId, createTime;
        String fahao, headImage, content;
    }

    /** An experience; answered merged with its activity as a PrayerActivitySpreadModel. */
    static class Experience {
        int experienceId, activityId, ifCommented;
        long evvitixId, createTime;
        String fahao, headImage, experience;
        List<Comment> commentList = new ArrayList<>();
    }

    /** FruitModel: parent 0 lamps, 2 offerings (putizi per day), 1 beads (price in fen). */
    static class Fruit {
        int fruitType, parentFruitType, fruitPrice, fruitDiscountPrice;
        String fruitName, fruitDesc, fruitImg, formatPutizi, putizi;
    }

    /** MasterModel (bless masters). */
    static class Master {
        long evvitixId;
        String fahao, temple, headImage;
    }

    /** BeadsListModel: one person who received beads from an alms order. */
    static class Claim {
        long evvitixId, createTime;
        String fahao, headImage;
    }

    /** PayInfoModel.PrayerOrderBean, plus the bless master and who received the beads. */
    static class Order {
        String orderId, fruitName, beneficiaryName, beneficiaryPhone, beneficiaryCountryCode = "+86", beneficiaryAddress = "";
        String ownerNick, ownerPhone, payType, payTime, prayerWord = "", createTime, otherTradeNo, otherPayTime, clientIp;
        int state, fruitType, fruitCount, totalAmount, totalDueAmount;
        double fruitPrice, fruitDiscountPrice;
        long evvitixId, blessMaster;
        List<Claim> claims = new ArrayList<>();
        transient JsonObject prepay;
    }

    /** The whole of seed.json. */
    static class Seed {
        List<Article> articles = new ArrayList<>();
        List<Activity> activities = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Master> blessMasters = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Fruit> fruitTypes = new ArrayList<>();
        List<Experience> experiences = new ArrayList<>();
        List<Repentance> repentances = new ArrayList<>();
        Map<String, String> config = new LinkedHashMap<>();
        JsonObject wechatMiniMap, roleDefMap, newUser, task, wechatPay, appVersion;
        List<JsonObject> firmware = new ArrayList<>();
    }
}
