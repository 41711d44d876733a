/*
 * Keeps the app's local state in a SQLite database through greenDAO. It holds entity rows for
 * articles and prayer activities, and a key–value table of DataModel rows that stores settings
 * flags and whole models as JSON strings. One instance is built by init and fetched by
 * getInstance. Every read or write opens a new DaoMaster and DaoSession, so no session cache is
 * shared between calls. Typed getters go through getObject, and each save method writes a model's
 * JSON under the same key its getter reads.
 */
package com.evvitix.nianfo.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.ArticleModelDao;
import com.evvitix.nianfo.model.AuthModel;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.model.DaoMaster;
import com.evvitix.nianfo.model.DaoSession;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.DataModelDao;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.PBeadsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModelDao;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.model.VersionModel;
import com.evvitix.nianfo.model.WechatShareModel;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class DatabaseHelper {

    /**
     * Set once by init and never cleared.
     */
    private static DatabaseHelper instance;
    private Context context;
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * The file name of the database; a different name opens a different file and the rows in the
     * old one are no longer read.
     */
    private static final String DB_NAME = "nianfo_database_1_4_4";

    /**
     * Only builds the open helper; the database itself is first opened by getReadableDb or
     * getWritableDb.
     */
    DatabaseHelper(Context context){
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(context,DB_NAME,null);
    }

    /**
     * Double-checked creation: after the first call, later calls are ignored even with another
     * Context. The first Context stays held by the static instance for the life of the process.
     */
    public static void init(Context context){
        if(instance==null){
            synchronized(DatabaseHelper.class){
                if(instance==null){
                    instance = new DatabaseHelper(context);
                }
            }
        }

    }

    /**
     * Throws until init has run.
     */
    public static DatabaseHelper getInstance(){
        if(instance==null) throw new RuntimeException("The dbhelper hasn't been initialized , please execute the init() method first ");
        return instance;
    }

    private SQLiteDatabase getReadableDb(){
        if(openHelper==null)openHelper = new DaoMaster.DevOpenHelper(context,DB_NAME,null);
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb(){
        if(openHelper==null)openHelper = new DaoMaster.DevOpenHelper(context,DB_NAME,null);
        return openHelper.getWritableDatabase();
    }

    /**
     * insertOrReplace overwrites a row with the same key, so saving a model twice leaves one row.
     * Articles and prayer activities get createSign called before every write.
     */
    public <T> void saveModel(T model){
        // Only these two entity types get createSign; every other model, including DataModel, is
        // written as passed.
        if(model instanceof ArticleModel){
            ((ArticleModel) model).createSign();
        }else if(model instanceof PrayerActivitySpreadModel){
            ((PrayerActivitySpreadModel) model).createSign();
        }
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        daoSession.insertOrReplace(model);
    }

    public void resetUserData(){

        // Overwrites the user, auth and jewel keys with the JSON of null and deletes every article
        // row; prayer activities and the other keys are left as they are.
        getInstance().saveUser(null);
        getInstance().saveAuth(null);
        getInstance().saveJewel(null);
        getInstance().deleteAllArticles();
    }

    public CountModel getCountModel(){
        // With no count_model row, getObject receives a null string together with this CountModel
        // as the fallback.
        return this.getObject("count_model",CountModel.class,new CountModel(1,1,13));
    }

    public boolean needsPhoneCounterTeach(){
        // True until markPhoneCounterTaught stores "6"; with no row the default "0" makes it true,
        // and any stored value other than "6" also makes it true.
        return !this.getStringOrDefault("phone_counter_teach","0").equals("6");
    }

    public PBeadsModel getPBeadsModel(){
        return this.getObject("pbeads_model",PBeadsModel.class,null);
    }

    /**
     * Role level (as text) to role name, decoded with the raw HashMap class.
     */
    public HashMap<String,Object> getRoleMaps(){

        return this.getObject("rolo_maps",HashMap.class,null);
    }

    public WechatShareModel getShareModel(){

        return this.getObject("share_model",WechatShareModel.class,null);
    }
    public boolean shouldShowPrivacy(){
        // True until markPrivacyShown has stored "1".
        return !this.getStringOrDefault("show_privacy_flag","0").equals("1");
    }

    public UserModel getUserModel(){
        return this.getObject("user_model",UserModel.class,null);
    }

    public boolean shouldShowZhuTeach(){
        // Same pattern as the phone counter flag, but the stored mark is "5".
        return !this.getStringOrDefault("zhu_counter_teach","0").equals("5");
    }

    public RecordModel getRecordModel(){

        return this.getObject("record_model",RecordModel.class,null);
    }

    public VersionModel getVersionModel(){

        return this.getObject("version_model",VersionModel.class,null);
    }

    public List<ArticleModel> getArticleModels(){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        // Oldest posttime first.
        return daoSession.getArticleModelDao().queryBuilder().orderAsc(ArticleModelDao.Properties.Posttime).list();
    }

    public AuthModel getAuthModel(){
        return this.getObject("auth_model",AuthModel.class,null);
    }

    public JewelModel getJewelModel(){
        return this.getObject("jewel_model_02",JewelModel.class,null);
    }

    public List<PrayerActivitySpreadModel> getPrayerActivityModels(){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        // No order clause, so rows come back in whatever order SQLite returns them.
        return daoSession.getPrayerActivitySpreadModelDao().queryBuilder().list();
    }

    public void markPhoneCounterTaught(){
        // This value must match the one checked in needsPhoneCounterTeach, or the teaching check
        // never turns off.
        this.saveData("phone_counter_teach","6");
    }

    public void markPrivacyShown(){
        this.saveData("show_privacy_flag","1");
    }

    public void markZhuCounterTaught(){
        this.saveData("zhu_counter_teach","5");
    }

    /**
     * Runs createSign first, the same step saveModel takes before writing.
     */
    public <T> void deleteModel(T model){
        if(model instanceof ArticleModel){
            ((ArticleModel) model).createSign();
        }else if(model instanceof PrayerActivitySpreadModel){
            ((PrayerActivitySpreadModel) model).createSign();
        }
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        // greenDAO deletes by the entity's key, so the model only needs its key set to remove the
        // row.
        daoSession.delete(model);
    }

    public PrayerActivitySpreadModel getPrayerActivityById(int activityId){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        final PrayerActivitySpreadModelDao dao = daoSession.getPrayerActivitySpreadModelDao();
        // unique() gives null when nothing matches and throws when more than one row matches.
        return dao.queryBuilder().where(PrayerActivitySpreadModelDao.Properties.ActivityId.eq(activityId)).unique();
    }

    public void saveData(String key,String value){

        final DataModel model = new DataModel(key,value);
        saveModel(model);
    }

    public DataModel getDataModel(String key){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        // Null when no row has this key; getStringOrDefault relies on that to fall back.
        return daoSession.getDataModelDao().queryBuilder().where(DataModelDao.Properties.Key.eq(key)).unique();
    }

    public void deleteAllArticles(){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        // Removes every article row at once; resetUserData calls this on logout-style resets.
        daoSession.getArticleModelDao().deleteAll();
    }

    public ArticleModel getArticleById(int articleId){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        final ArticleModelDao dao = daoSession.getArticleModelDao();
        return dao.queryBuilder().where(ArticleModelDao.Properties.Id.eq(articleId)).unique();
    }

    public void deleteAllPrayerActivities(){
        final DaoMaster daoMaster = new DaoMaster(getReadableDb());
        final DaoSession daoSession = daoMaster.newSession();
        daoSession.getPrayerActivitySpreadModelDao().deleteAll();
    }

    public String getStringOrDefault(String key,String defaultValue){
        final DataModel model = this.getDataModel(key);
        // A stored row wins even when its value is null or empty; the default is used only when no
        // row exists.
        if(model!=null)return model.getValue();
        return defaultValue;
    }

    public void saveUser(UserModel model){
        this.saveData("user_model",JsonUtils.toJson(model));
    }

    public void saveAuth(AuthModel model){
        this.saveData("auth_model",JsonUtils.toJson(model));
    }

    public void saveJewel(JewelModel model){
        this.saveData("jewel_model_02",JsonUtils.toJson(model));
    }

    public void saveRecord(RecordModel model){
        this.saveData("record_model",JsonUtils.toJson(model));
    }

    public void saveVersion(VersionModel model){
        this.saveData("version_model",JsonUtils.toJson(model));
    }

    public void saveCount(CountModel model){
        this.saveData("count_model",JsonUtils.toJson(model));
    }

    public void savePBeads(PBeadsModel model){
        this.saveData("pbeads_model",JsonUtils.toJson(model));
    }

    public void saveShare(WechatShareModel model){
        this.saveData("share_model",JsonUtils.toJson(model));
    }

    private<T> T getObject(String key,Class<T> cls,T defaultValue){
        // With no row, the string passed on is null and the decision to return defaultValue rests
        // with JsonUtils.
        return JsonUtils.fromJson(this.getStringOrDefault(key,null),cls,defaultValue);
    }

    public void saveRoleMaps(HashMap<String,Object> maps) {

        // Stored under the same "rolo_maps" key that getRoleMaps reads.
        this.saveData("rolo_maps",JsonUtils.toJson(maps));
    }
}
