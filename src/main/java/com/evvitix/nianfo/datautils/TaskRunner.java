/*
 * Runs each API call as an AsyncTask. A static entry point builds an HttpTask, whose constructor
 * reports onTaskStarted. Its doInBackground checks the network, builds a fresh OkHttp client and a
 * signed POST request, executes it synchronously and turns the response into a result object,
 * which onPostExecute hands to the TaskCallback on the main thread. resolvePath must run before
 * the headers are built, because it stores the endpoint path in the field the signature reads.
 * Results reach the callback as a JSONObject, a UserModel (after login), a BaseThrowable or an
 * Error, so callers tell them apart by type.
 */
package com.evvitix.nianfo.datautils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvitix.nianfo.base.BaseThrowable;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.AuthModel;
import com.evvitix.nianfo.model.BaseResp;
import com.evvitix.nianfo.model.BaseSysResp;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.ExceptionUtils;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.SignUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TaskRunner {


    /**
     * Uses ApiConfig.timeoutSeconds (15) for the connect, read and write limits and sends params
     * as a JSON body.
     */
    public static void execute(TaskType taskType, HashMap<String, Object> params, TaskCallback listener) {
        executeWithTimeout(taskType, params, listener, ApiConfig.timeoutSeconds);
    }

    /**
     * Only the File values in params are sent, as multipart parts; other entries do not reach the
     * server.
     */
    public static void executeMultipart(TaskType taskType, HashMap<String, Object> params, TaskCallback listener) {
        new HttpTask(true, taskType, params, listener, ApiConfig.timeoutSeconds)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * THREAD_POOL_EXECUTOR lets several requests run in parallel instead of one after another as
     * with plain execute(); timeout is in seconds.
     */
    public static void executeWithTimeout(TaskType taskType, HashMap<String, Object> params, TaskCallback listener, long timeout) {
        new HttpTask(taskType, params, listener, timeout)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * A single-use task: client and call are created inside doInBackground, and path is filled by
     * resolvePath before the signing step reads it.
     */
    static class HttpTask extends AsyncTask<Void, Void, Object> {

        private boolean multipart;
        private TaskType taskType;
        private TaskCallback listener;
        private HashMap<String, Object> params;
        private OkHttpClient client;
        private Call call;
        /**
         * Stays null until buildRequest calls resolvePath; unknown task types set it to "".
         */
        private String path;//请求接口地址（去掉域名）
        private long timeoutSeconds;

        /**
         * onTaskStarted fires here on the calling thread before the task is queued, so a listener
         * sees a start even when no request is ever sent, for example without a network.
         */
        public HttpTask(boolean multipart, TaskType taskType, HashMap<String, Object> params, TaskCallback listener, long timeout) {
            super();
            this.multipart = multipart;
            this.taskType = taskType;
            this.params = params;
            this.listener = listener;
            this.timeoutSeconds = timeout;
            if (this.listener != null) {
                this.listener.onTaskStarted(taskType);
            }

        }

        public HttpTask(TaskType taskType, HashMap<String, Object> params, TaskCallback listener, long timeout) {
            this(false, taskType, params, listener, timeout);
        }

        /**
         * A new client is built per task with all three limits equal, e.g. a timeout of 15 gives
         * 15 s to connect, 15 s per read and 15 s per write.
         */
        private void buildClient() {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
        }

        /**
         * Runs on the main thread after doInBackground; params is cleared first so the finished
         * task no longer holds the caller's map.
         */
        @Override
        protected void onPostExecute(Object resultobj) {
            params = null;
            if (listener != null) {
                // An Activity listener that is finishing gets no callback at all, so no result
                // touches a closing screen.
                if ((listener instanceof Activity) && ((Activity) listener).isFinishing()) {
                    Logger.log("mListener is finish");
                    return;
                }
                //登录
                if (taskType == TaskType.TASK_TYPE_LOGIN && resultobj instanceof JSONObject) {
                    // Only a login JSONObject carrying both userInfo and userToken is handled;
                    // when the user parses and the token is non-empty, the user and an AuthModel
                    // with expireTime are stored, and the callback receives the UserModel instead
                    // of the raw JSON. Otherwise the JSONObject passes through unchanged.
                    JSONObject jobj = (JSONObject) resultobj;
                    if (jobj.has("userInfo") && jobj.has("userToken")) {
                        UserModel userInfo = JsonUtils.fromJson(jobj.optString("userInfo"), UserModel.class);
                        String userToken = jobj.optString("userToken");
                        long expireTime = jobj.optLong("expireTime");
                        if (userInfo != null && !TextUtils.isEmpty(userToken)) {
                            DatabaseHelper.getInstance().saveUser(userInfo);
                            DatabaseHelper.getInstance().saveAuth(new AuthModel(userToken, expireTime));
                            resultobj = userInfo;
                        }
                    }
                }

                // isCache is always false because every request is built with FORCE_NETWORK.
                listener.onTaskResult(taskType, resultobj, false);
            }
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // Without a network no client is built and the callback gets a BaseThrowable with code
            // -100.
            if (!CommUtils.isNetworkConnected()) {
                Logger.log("HttpUtils::" + taskType.toString());
                return new BaseThrowable("网络无法访问", -100);
            }
            // The client must exist before buildRequest, which ends with client.newCall.
            buildClient();
            call = buildRequest(taskType, params);
            Object resultObj;
            try {
                // execute() blocks this background thread until the response or a timeout; an
                // IOException becomes an Error with a fixed message, and exceptions while parsing
                // are turned into an Error inside parseResponse.
                resultObj = parseResponse(call.execute());
            } catch (IOException e) {
                Logger.log("Http异常，" + ExceptionUtils.getErrorInfo(e));
                resultObj = new Error("服务器连接失败，请稍后重试");
            }
            return resultObj;
        }

        private Call buildRequest(TaskType taskType, HashMap<String, Object> params) {
            // resolvePath must come first: it sets the path field that the Signature header below
            // is computed from.
            String url = resolvePath(taskType);
            Request.Builder builder = new Request.Builder()
                    .url(url).cacheControl(CacheControl.FORCE_NETWORK);
            // A multipart body carries File values, which are sent as parts and never as JSON.
            String jsonBody = multipart ? String.valueOf(params) : JsonUtils.toJson(params);

            Logger.log("TaskUrls:" + url);
            Logger.log("TaskParams:" + jsonBody);

            // Every request is a POST; non-multipart bodies are the params map as JSON with
            // content type application/json.
            builder.post(multipart ? buildMultipartBody(params) : RequestBody.create(MediaType.parse("application/json"), jsonBody));

            //设置通用参数
            // Version
            builder.addHeader("Version", "" + CommUtils.getVersionCode(NianfoApplication.getInstance()));
            // 当前语言
            builder.addHeader("Accept-Language", NianfoApplication.getInstance().isChineseLocale ? "zh_CN" : "zh_TW");
            //请求来源
            builder.addHeader("Source", "3");

            // Signature and token headers are added only when a stored AuthModel exists, so
            // requests made before login go without them.
            AuthModel authModel = DatabaseHelper.getInstance().getAuthModel();
            if (authModel != null) {
                // The signed string is the endpoint path followed by the token, e.g.
                // "prayer/user/auth" plus the token; for a legacy call it is e.g. "qryArticle"
                // plus the token, and for an unknown type only the token.
                String sign = SignUtils.sign(path + authModel.getUserToken());
                // 数字签名
                builder.addHeader("Signature", sign);

                //添加token
                builder.addHeader("Token", authModel.getUserToken());

                // EvvitixId is sent only alongside the token and only when the caller put an
                // evvitixId entry into params.
                if (params.containsKey("evvitixId")){
                    builder.addHeader("EvvitixId", String.valueOf(params.get("evvitixId")));
                }
            }

            Request request = builder.build();
            return client.newCall(request);
        }

        /**
         * Maps a response to a result in a fixed order: HTTP status first, then the BaseResp
         * shape, then the BaseSysResp shape, and finally a generic error.
         */
        private Object parseResponse(Response response) {
            InputStream stream = null;
            try {
                // Any status other than 200 gives a BaseThrowable with -500 and the body is not
                // read.
                if (response.code() != 200) {
                    return new BaseThrowable("数据加载异常", -500);
                } else {
                    stream = response.body().byteStream();
                    String jsonContent = StreamUtils.readString(stream);

                    Logger.log("TaskResult:" + jsonContent);

                    // The BaseResp shape wins when resultDesc is present: errCode 200 returns the
                    // whole body as a JSONObject, any other code becomes a BaseThrowable with the
                    // server's errMsg and errCode.
                    BaseResp baseResp = JsonUtils.fromJson(jsonContent, BaseResp.class);
                    if (baseResp != null && baseResp.resultDesc != null) {//请求成功
                        if (baseResp.resultDesc.errCode == 200) {
                            return new JSONObject(jsonContent);
                        } else {
                            return new BaseThrowable(baseResp.resultDesc.errMsg, baseResp.resultDesc.errCode);
                        }
                    }


                    // Checked only when the first shape did not match; in this shape resultCode 0
                    // means success.
                    BaseSysResp baseSysResp = JsonUtils.fromJson(jsonContent, BaseSysResp.class);
                    if (baseSysResp != null && baseSysResp.rspInfo != null) {//请求成功
                        if (baseSysResp.rspInfo.resultCode == 0) {
                            return new JSONObject(jsonContent);
                        } else {
                            // A resultCode of -500 also calls resetUserData before the error is
                            // returned.
                            if (baseSysResp.rspInfo.resultCode == -500) {
                                DatabaseHelper.getInstance().resetUserData();
                            }
                        }
                        return new BaseThrowable(baseSysResp.rspInfo.resultDesc, baseSysResp.rspInfo.resultCode);
                    }

                    // A body matching neither shape gets the same -500 error as a bad status.
                    return new BaseThrowable("数据加载异常", -500);
                }
            } catch (Exception e) {
                // Any exception here, such as a body that is not valid JSON, is returned as an
                // Error carrying the exception's message.
                return new Error(e.getMessage());
            } finally {
                // The stream is closed on every path where it was opened; a failure to close is
                // only printed.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        /**
         * Only File entries produce parts. Each file adds a form field named by its key holding
         * the file's path string, plus a part named "file" with the file's bytes typed image/png,
         * e.g. key "head" with file /x/a.png gives field head=/x/a.png and a file part with
         * filename a.png.
         */
        private RequestBody buildMultipartBody(Map<String, Object> params) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    if (entry.getValue() instanceof File) {
                        File uploadFile = (File) entry.getValue();
                        builder.addFormDataPart(key, String.valueOf(uploadFile));
                        builder.addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + uploadFile.getName() + "\""),
                                RequestBody.create(MediaType.parse("image/png"), uploadFile));
                    }
                }
            }
            return builder.build();
        }

        // 解析接口方法
        private String resolvePath(TaskType taskType) {
            // The first ten cases return a full URL on baseUrl or legacyApiUrl; every other case
            // only sets path and falls through to prayerUrl at the end.
            switch (taskType) {
                case TASK_TYPE_QRY_ARTICLE:
                    path = "qryArticle";
                    // legacyApiUrl ends with "act=", so the path becomes that query parameter's
                    // value, e.g. act=qryArticle.
                    return String.format("%s%s", ApiConfig.legacyApiUrl, path);
                case TASK_TYPE_QRY_ARTICLE_DETAILS:
                    path = "qryArticleDetails";
                    return String.format("%s%s", ApiConfig.legacyApiUrl, path);
                case TASK_TYPE_SEND_VERIFY_CODE:
                    path = "api/base/sendSmsCode";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_SEND_V_CODE:
                    path = "api/base/getValidCode";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_SEND_SMS_CODE:
                    path = "api/base/new/sendSmsCode";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_QRY_VERSION:
                    path = "api/base/qryVersionInfo";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_UPLOAD_IMAGE:
                    path = "api/user/updHeadImage";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_ADD_ADVICE:
                    path = "api/user/dealUserAdvice";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_QRY_FIRMWARE_VERSION:
                    path = "api/base/qryFirmwareVersionInfo";
                    return String.format("%s%s", ApiConfig.baseUrl, path);
                case TASK_TYPE_FILE_UPLOAD:
                    path = "api/data/uploadMultiPartFile";
                    return String.format("%s%s", ApiConfig.baseUrl, path);


                case TASK_TYPE_LOGIN:
                    path = "prayer/user/auth";
                    break;
                case TASK_TYPE_DEAL_LECTION:
                    path = "prayer/user/dealLection";
                    break;
                case TASK_TYPE_QRY_LECTION:
                    path = "prayer/user/pageQryLection";
                    break;
                case TASK_TYPE_QRY_USERINFO:
                    path = "prayer/meditator/get";
                    break;
                case TASK_TYPE_UPDATE_LECTION:
                    path = "prayer/user/updLectionPractice";
                    break;
                case TASK_TYPE_QRY_ARTICLE_RECORD:
                    path = "prayer/user/getLection";
                    break;
                case TASK_TYPE_INIT:
                    path = "prayer/init";
                    break;
                case TASK_TYPE_QRY_ORDER_INFO:
                    path = "prayer/order/pay";
                    break;
                case TASK_TYPE_DEAL_ACTIVITY_EXPERIENCE:
                    path = "prayer/user/dealActivityExperience";
                    break;
                case TASK_TYPE_QRY_ACTIVITY:
                    path = "prayer/user/pageQryActivity";
                    break;

                case TASK_TYPE_QRY_EXPERIENCE:
                    path = "prayer/activity/pageQryExperience";
                    break;
                case TASK_TYPE_QRY_EXPERIENCE_DETAILS:
                    path = "prayer/activity/experience/get";
                    break;

                // Uses the same path as TASK_TYPE_QRY_ACTIVITY.
                case TASK_TYPE_QRY_MINE_ACTIVITY:
                    path = "prayer/user/pageQryActivity";
                    break;
                case TASK_TYPE_QRY_MINE_EXPERIENCE:
                    path = "prayer/user/activity/pageQryExperience";
                    break;

                case TASK_TYPE_QRY_BLOCKCHAIN_LIGHT:
                    path = "prayer/blockchain/qryFruitTypeByParentType";
                    break;
                case TASK_TYPE_PAY_BLOCKCHAIN_LIGHT:
                    path = "prayer/blockchain/fruit/pay";
                    break;
                case TASK_TYPE_QRY_BLOCKCHAIN_RECORD:
                    path = "prayer/blockchain/getLightingRecord";
                    break;
                case TASK_TYPE_QRY_FOXIANG_RECORD:
                    path = "prayer/blockchain/getBuddhaRecord";
                    break;
                case TASK_TYPE_QRY_WALLET:
                    path = "prayer/blockchain/myWallet";
                    break;
                case TASK_TYPE_QRY_TRANSACTION_RECORD:
                    path = "prayer/blockchain/pageQryTransactionRecord";
                    break;
                case TASK_TYPE_BLOCKCHAIN_TASK_SUBMIT:
                    path = "prayer/blockchain/recitationTask/completed";
                    break;

                case TASK_TYPE_UPDATE_USERINFO:
                    path = "prayer/user/update";
                    break;
                case TASK_TYPE_QRY_MINE_PROCESS_ACTIVITY:
                    path = "prayer/user/getProgressActivity";
                    break;

                case TASK_TYPE_QRY_DEAL_COMMENT:
                    path = "prayer/user/activity/experience/dealComment";
                    break;
                case TASK_TYPE_DEAL_DEVICE:
                    path = "prayer/user/device/deal";
                    break;
                case TASK_TYPE_APPLY_BEADS:
                    path = "prayer/application/beads";
                    break;
                case TASK_TYPE_QRY_BEADS_MASTER:
                    path = "prayer/fruit/beads/meritHolder/qry";
                    break;
                case TASK_TYPE_QRY_FRUIT_TYPE:
                    path = "prayer/fruitType/def";
                    break;
                case TASK_TYPE_QRY_BLESS_MASTER:
                    path = "prayer/blessMaster/qry";
                    break;
                case TASK_TYPE_QRY_CREARE_ORDER:
                    path = "prayer/order/create";
                    break;
                case TASK_TYPE_QRY_BEADS_LIST:
                    path = "prayer/fruit/beads/order/get";
                    break;

                case TASK_TYPE_SYNC_OFFLINE_LECTION:
                    path = "prayer/user/offLineDealLection";
                    break;

                case TASK_TYPE_ADD_CUSTOMCULTIVATION:
                    path = "prayer/user/dealDivLection";
                    break;
                case TASK_TYPE_QRY_BAICHAN_RECORD:
                    path = "prayer/repentance/pageQryRepentance";
                    break;
                case TASK_TYPE_ADD_BAICHAN:
                    path = "prayer/repentance/dealRepentance";
                    break;

                // An unhandled task type posts to prayerUrl itself with an empty path.
                default:
                    path = "";
                    break;
            }
            return String.format("%s%s", ApiConfig.prayerUrl, path);
        }
    }

}
