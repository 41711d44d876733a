/*
 * Shows one lection article in a WebView and counts recitations toward the daily target and the
 * running total. Counts come from taps on the lower screen, presses on a connected Bluetooth
 * device, or the manual entry dialog. Every source goes through presenter.triggerCounter, and
 * onTriggerCounter then throttles and calls addCount. addCount adds to pendingCount, updates the
 * in-memory currentArticle and submits a record each time today's total passes a multiple of
 * countPerRound; onPause hands pendingCount to the presenter. setJoined switches between the
 * cover/join layout and the progress layout, and clears currentArticle when not joined so
 * refreshProgress reloads it on its next call.
 */
package com.evvitix.nianfo.uiview.lection.article.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import bluetooth.command.ExtendedCommand;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.custom.view.ObservableScrollView;
import com.evvitix.nianfo.custom.view.TasksCompletedView;
import com.evvitix.nianfo.custom.window.AddJishuWindow;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.custom.window.DetailsWindow;
import com.evvitix.nianfo.custom.window.DialogAlreadyConnect;
import com.evvitix.nianfo.custom.window.DialogNotConnect;
import com.evvitix.nianfo.custom.window.DialogTeachCount;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.ScrollFadeListener;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.server.LedColor;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.lection.article.details.presenter.ArticleDetailsPresenter;
import com.evvitix.nianfo.uiview.lection.article.details.presenter.ArticleDetailsPresenterImpl;
import com.evvitix.nianfo.uiview.lection.article.details.view.ArticleDetailsView;
import com.evvitix.nianfo.uiview.lection.article.target.SettingsTargetActivity;
import com.evvitix.nianfo.uiview.lection.article.wish.DetailsWishActivity;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;
import com.evvitix.nianfo.uiview.practice.offline.presenter.OfflineCountStore;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventDispatcher;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.ToastUtils;


public class ArticleDetailsActivity extends BaseActivity implements
        ArticleDetailsView {

    @BindView(R.id.details_scrollview)
    ObservableScrollView mScrollView;
    @BindView(R.id.details_mainlayout)
    FrameLayout mainView;
    @BindView(R.id.details_menu_layout)
    View menuLayout;
    @BindView(R.id.details_actionbar_layout)
    View mRecordBarLayout;
    @BindView(R.id.details_record_layout)
    View mRecordLayout;
    @BindView(R.id.details_readrecord_layout)
    View classRecordLayout;
    @BindView(R.id.details_tv_content)
    WebView mContentView;
    @BindView(R.id.details_completeView)
    TasksCompletedView mCompletedView;
    @BindView(R.id.details_tv_countcomplete)
    TextView tvCountComplete;
    @BindView(R.id.details_tv_todaycomplete)
    TextView tvTodayComplete;
    @BindView(R.id.details_tv_todaytarget)
    TextView tvTodayTarget;
    @BindView(R.id.details_jonclass_layout)
    RelativeLayout classJoinLayout;
    @BindView(R.id.details_bar_tv_todaycomplete)
    TextView tvBarTodayComplete;
    @BindView(R.id.details_bar_tv_todaytarget)
    TextView tvBarTodayTarget;
    @BindView(R.id.coverLayout)
    RelativeLayout coverLayout;
    @BindView(R.id.coverImg)
    ImageView coverImg;
    @BindView(R.id.details_errorLayout)
    ErrorLayout errorLayout;
    @BindView(R.id.parent)
    FrameLayout parent;
    @BindView(R.id.bindLayout)
    RelativeLayout bindLayout;
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.bindTv)
    TextView bindTv;
    /**
     * Package-visible so SpellTouchListener can request counts through it.
     */
    ArticleDetailsPresenter presenter;
    private AddJishuWindow countInputDialog;
    /**
     * The joined article that carries progress, loaded lazily by refreshProgress; null while not
     * joined or not yet loaded, and every counting path checks for that.
     */
    private ArticleModel currentArticle;
    /**
     * The article passed in at launch; its id and lection type decide how content is loaded.
     */
    private ArticleModel article;
    /**
     * Rounds of countPerRound already rewarded today, e.g. 250 completed / 108 = 2, so a record is
     * submitted only when the quotient grows.
     */
    private int lastRewardCount;
    private CyraLinManager bluetoothManager;
    private ScrollFadeListener scrollRecordHelper;
    private AlertWindow deleteDialog;
    private DetailsWindow menuWindow;
    private LoadingWindow loadingDialog;
    /**
     * Counts added since the last onPause, which passes them to presenter.addProgress and resets
     * this to 0.
     */
    private int pendingCount;
    private int todayCompletedCount;
    private int countPerRound = 108;
    /**
     * Last accepted screen tap and the 500 ms minimum gap between taps; both are read and written
     * by SpellTouchListener.
     */
    long lastSpellTime = 0L;
    long spellInterval = 500L;

    /**
     * Read by SpellTouchListener: taps count only when the class is joined and no device is bound.
     */
    boolean isClassJoined = false;
    boolean isDeviceBound = false;
    private boolean isDeviceConnected = false;
    private boolean isWatchDevice = false;

    private DataModel taskData;
    private CountModel countModel;
    private DeviceClient bluetoothDevice;
    /**
     * Minimum milliseconds between accepted triggers. For count type 2 on a non-watch device it is
     * 1000 * (number / 4) with integer division, e.g. number 10 gives 2000 and number 3 gives 0;
     * otherwise 0.
     */
    private int intervalTime;
    private long lastTriggerTime;
    private OfflineCountStore offlineCounter;//离线计数器


    /**
     * The watch flag is known only from the device model, so intervalTime is recomputed on every
     * device action before it is used.
     */
    private AdapterStateListener bluetoothCallback = new EmptyBluetoothCallback() {
        @Override
        public void onActionType(WenDeviceModel deviceModel, WenActionHandler.ActionType action) {
            Logger.log("bluetoothManagerCallback#" + action.toString());

            isWatchDevice = deviceModel.isWatch();
            if (countModel.getType() == 2 && !isWatchDevice) {
                intervalTime = 1000 * (countModel.getNumber() / 4);
            } else {
                intervalTime = 0;
            }
            // A non-watch device counts on single or double click, a watch only on WATCH_PRESS,
            // and neither counts until currentArticle exists.
            if (!deviceModel.isWatch() && currentArticle != null) {
                if (action == WenActionHandler.ActionType.DOUBLE_CLICK || action == WenActionHandler.ActionType.SINGLE_CLICK) {
                    presenter.triggerCounter();
                }
            } else if (deviceModel.isWatch() && currentArticle != null && action == WenActionHandler.ActionType.WATCH_PRESS) {
                presenter.triggerCounter();
            }
        }
    };

    private long lastEventTime = 0;

    /**
     * Reuses the bind banner for the not-connected state: hides the bind button and adds a 16 dp
     * start margin to the text.
     */
    private void showNotConnectedBanner() {
        descTv.setText(R.string.smart_zhu_not_connect);
        bindTv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descTv.getLayoutParams();
        params.setMarginStart(CommUtils.dp2px(activity, 16));
        descTv.setLayoutParams(params);
    }

    /**
     * Loads currentArticle from the presenter only when it is missing. If nothing comes back, it
     * hides the banner and returns without touching the counters.
     */
    private void refreshProgress() {
        if (currentArticle == null) {
            currentArticle = presenter.getArticle(article.getId());
            if (currentArticle == null) {
                bindLayout.setVisibility(View.GONE);
                return;
            } else {
                checkBindStatus();
            }
            // Seeded only when the article is loaded, so rounds already reached today are not
            // rewarded again, e.g. 216 today gives lastRewardCount 2.
            todayCompletedCount = currentArticle.getTodayCompleted();
            lastRewardCount = todayCompletedCount / countPerRound;
        }
        setCountText(tvCountComplete, currentArticle.getCountCompleted());
        setCountText(tvTodayComplete, currentArticle.getTodayCompleted());
        setCountText(tvTodayTarget, currentArticle.getTodayTarget());
        setCountText(tvBarTodayComplete, currentArticle.getTodayCompleted());
        setCountText(tvBarTodayTarget, currentArticle.getTodayTarget());
        // Division in double keeps fractions, e.g. 54 / 108 * 100 = 50. A zero target gives 0
        // instead of dividing by zero, and totals over target give more than 100, e.g. 216 / 108
        // gives 200.
        int percent = (currentArticle.getTodayTarget() > 0)
                ? (int) ((double) currentArticle.getTodayCompleted() / currentArticle.getTodayTarget() * 100)
                : 0;
        mCompletedView.setProgress(percent);

    }

    /**
     * Returns true only when a jewel is stored and its client reports connected. It also sets
     * isDeviceBound, and isDeviceConnected when a jewel exists, which touch counting and onResume
     * read. An unconnected state scrolls to the top so the banner is visible.
     */
    private boolean checkBindStatus() {
        boolean connected;
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
        if (jewelModel == null) {
            bindLayout.setVisibility(View.VISIBLE);
            isDeviceBound = false;
            connected = false;
        } else {
            bluetoothDevice = CyraLinManager.getInstance().getClient(jewelModel.getAddress());
            connected = bluetoothDevice.isConnected();
            isDeviceConnected = connected;
            isDeviceBound = true;
            if (connected) {
                bindLayout.setVisibility(View.GONE);
            } else {
                bindLayout.setVisibility(View.VISIBLE);
                mScrollView.fullScroll(View.FOCUS_UP);
                showNotConnectedBanner();
            }
        }
        return connected;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void initWebView() {
        Handler handler = new Handler();

        mContentView.getSettings().setJavaScriptEnabled(true);
        mContentView.setVerticalScrollBarEnabled(false);

        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mContentView.setOnTouchListener(new SpellTouchListener(this, handler));

        mContentView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Measuring with UNSPECIFIED specs gives the full content height. Content shorter
                // than 500 px is stretched to the space below the record layout, so the WebView
                // reaches the lower part of the screen where SpellTouchListener accepts taps.
                view.measure(View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = view.getMeasuredHeight();
                Logger.log("Lan", "measuredHeight = " + measuredHeight);
                if (measuredHeight > 0 && measuredHeight < 500) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mContentView
                            .getLayoutParams();
                    param.height = CommUtils.getScreenSize(ArticleDetailsActivity.this).y - mRecordLayout.getBottom();
                    Logger.log("Lan", "新高度" + param.height);
                    mContentView.setLayoutParams(param);
                }
            }
        });
    }

    private void showCountInputDialog() {
        countInputDialog = new AddJishuWindow(this);
        countInputDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.alert_btn_submit: {
                        EditText etJishu = (EditText) countInputDialog.findViewById(R.id.edit_jishu);
                        // An empty field adds nothing; only the submit button is handled.
                        if (etJishu.length() > 0) {
                            int count = Integer.parseInt(etJishu.getText().toString());
                            addCount(count);
                        }
                        break;
                    }
                }
            }
        });
        countInputDialog.show();
    }

    @Override
    protected void initView() {
        // The listener is registered here and removed in onDestroy; until then device presses
        // reach this activity.
        bluetoothManager = CyraLinManager.getInstance();
        bluetoothManager.addListener(bluetoothCallback);

        article = (ArticleModel) ActivityLauncher.getSerialParams(this);
        setTitle(article.getTitle());

        scrollRecordHelper = new ScrollFadeListener(mScrollView,
                mRecordLayout, mRecordBarLayout);
        scrollRecordHelper.attachListener();

        // Created before the content is loaded, because onSuccess, setJoined and refreshProgress
        // all go through it.
        presenter = new ArticleDetailsPresenterImpl(this, this);
        offlineCounter = new OfflineCountStore();

        deleteDialog = new AlertWindow(this);
        // This activity's onClick also serves the delete dialog and the menu window buttons,
        // dispatched by view id.
        deleteDialog.setOnClickListener(this);
        menuWindow = new DetailsWindow(this);
        menuWindow.findChild(R.id.detailswindow_btn_target).setOnClickListener(this);
        menuWindow.findChild(R.id.detailswindow_btn_wish).setOnClickListener(this);
        menuWindow.findChild(R.id.detailswindow_btn_delete).setOnClickListener(this);
        menuWindow.findChild(R.id.detailswindow_btn_jishu).setOnClickListener(this);

        loadingDialog = new LoadingWindow(this);

        initWebView();
        // Type 0 articles are fetched through the presenter; other types are rendered from the
        // launch model at once and treated as already joined.
        if (article.getLectionType() == 0) {
            presenter.fetchArticle(article.getId());
        } else {
            onSuccess(article);
            setJoined(true);
        }
        taskData = DatabaseHelper.getInstance().getDataModel("TASK_DAILY_PRAYER");
        countModel = DatabaseHelper.getInstance().getCountModel();
        // No device action has arrived yet, so isWatchDevice is still false and the non-watch rule
        // applies until the callback recomputes it.
        if (countModel.getType() == 2 && !isWatchDevice) {
            intervalTime = 1000 * (countModel.getNumber() / 4);
        } else {
            intervalTime = 0;
        }

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindLayout.setVisibility(View.GONE);
            }
        });

        bindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogNotConnect.Companion.show(activity);
            }
        });

        // Runs last so the banner reflects the current device state even when setJoined did not
        // run.
        checkBindStatus();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The target and wish screens return the edited article; the presenter stores it, and
     * refreshProgress redraws from it without reloading, since it is no longer null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE_ARTICLE) {
            currentArticle = (ArticleModel) ActivityLauncher.getSerialParams(data);
            presenter.updateLecture(currentArticle);
            refreshProgress();
        }
    }

    @Override
    @OnClick({R.id.details_btn_window, R.id.details_jonclass_layout, R.id.details_btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm button of the delete dialog.
            case R.id.alert_btn_submit:
                presenter.finishLecture(article);
                break;
            case R.id.details_btn_reload:
                errorLayout.hide();
                if (article.getLectionType() == 0) {
                    presenter.fetchArticle(article.getId());
                } else {
                    onSuccess(article);
                    setJoined(true);
                }
                break;
            case R.id.details_btn_window:
                menuWindow.setWindowAlpha(0.5f);
                menuWindow.showAsDropDown(view, CommUtils.dp2px(16.0F), 0);
                break;
            case R.id.details_jonclass_layout:
                // The success layout is shown only for a logged-in user, but joinLecture is called
                // either way.
                if (DatabaseHelper.getInstance().getUserModel() != null) {
                    ToastUtils.showLayout(this, R.layout.view_joinsuccess_window_layout);
                }
                presenter.joinLecture(article);
                break;
            case R.id.detailswindow_btn_target:
                menuWindow.dismiss();
                ActivityLauncher.startActivity(this, SettingsTargetActivity.class, currentArticle, ActivityLauncher.REQUEST_CODE_ARTICLE);
                break;
            case R.id.detailswindow_btn_wish:
                menuWindow.dismiss();
                ActivityLauncher.startActivity(this, DetailsWishActivity.class, currentArticle, ActivityLauncher.REQUEST_CODE_ARTICLE);
                break;
            case R.id.detailswindow_btn_jishu:
                menuWindow.dismiss();
                showCountInputDialog();
                break;
            case R.id.detailswindow_btn_delete:
                menuWindow.dismiss();
                deleteDialog.showMessageRes(R.string.article_delete_tips);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
    }

    /**
     * Removing the listener stops device callbacks from reaching a finished activity; the WebView
     * is destroyed with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothManager.removeListener(bluetoothCallback);
        mContentView.destroy();
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (event.getType() == BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS) {
            presenter.loadRecord(article.getId());
        } else if (event.getType() == BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS) {
            // checkBindStatus changes views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkBindStatus();
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending counts are saved once per pause and reset, so a later pause does not add them
        // again.
        if (currentArticle != null && pendingCount > 0) {
            presenter.addProgress(currentArticle, pendingCount);
            pendingCount = 0;
            EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH_LOCAL);
        }
        ToastUtils.cancelToast();
        mContentView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContentView.onResume();
        if (isDeviceConnected) {
            DialogAlreadyConnect.Companion.show(this);
        }
    }

    /**
     * updateRewardLevel runs even while currentArticle is null, so rounds are tracked before the
     * article loads.
     */
    private void addCount(int count) {
        pendingCount += count;
        updateRewardLevel(count);
        if (currentArticle != null) {
            currentArticle.setTodayCompleted(currentArticle.getTodayCompleted() + count);
            currentArticle.setCountCompleted(currentArticle.getCountCompleted() + count);
            // && binds tighter than ||, so this fires when today's total equals the target, or
            // passed it within this add. E.g. target 108, 100 done, +10 gives 110 and 110 - 108 =
            // 2 < 10, so the LED command is broadcast; another +10 gives 120 and 12 is not below
            // 10, so it is not.
            if (currentArticle.getTodayCompleted() == currentArticle.getTodayTarget() ||
                    (currentArticle.getTodayCompleted() > currentArticle.getTodayTarget()) &&
                            (currentArticle.getTodayCompleted() - currentArticle.getTodayTarget()) < count) {
                LedColor ledColor = new LedColor(238, 238, 0);
                EventDispatcher.broadcast(new ExtendedCommand.ExtendedCommandBuilder()
                        .setRgb(ledColor.getRed(), ledColor.getGreen(), ledColor.getBlue())
                        .setStride(5)
                        .setMax(10)
                        .setWeight(3)
                        .setValue(10)
                        .setRepeat(5)
                        .setDivisor(3)
                        .build());
            }
            refreshProgress();
        }
    }

    /**
     * Submits at most one record per call even when one add passes several rounds, e.g. 0 + 300
     * gives 300 / 108 = 2, one submission, lastRewardCount 2. Without taskData the level does not
     * advance.
     */
    private void updateRewardLevel(int count) {
        todayCompletedCount += count;
        int nextCount = todayCompletedCount
                / countPerRound;
        if (nextCount > lastRewardCount && taskData != null) {
            lastRewardCount = nextCount;
            presenter.submitRecord(taskData.getValue(), isDeviceConnected);
        }
    }

    /**
     * Applied after a join, after loading, and for non-fetched types. The layout visibilities are
     * switched together so the join prompt and the progress views never show at once.
     */
    @Override
    public void setJoined(boolean joined) {
        isClassJoined = joined;
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH);
        classJoinLayout.setVisibility(joined ? View.GONE : View.VISIBLE);
        classRecordLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        classRecordLayout.setAlpha(joined ? 1F : 0F);
        menuLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        mRecordBarLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        // For the not-joined case this is overridden just below, depending on whether a cover URL
        // exists.
        coverLayout.setVisibility(joined ? View.GONE : View.VISIBLE);
        if (!joined) {
            String coverUrl = article.getCover();
            if (coverUrl != null) {
                coverLayout.setVisibility(View.VISIBLE);
                Glide.with(activity).load(coverUrl).into(coverImg);
            } else {
                coverLayout.setVisibility(View.GONE);
            }
            // Cleared so refreshProgress, which runs next, asks the presenter for the article
            // again.
            currentArticle = null;
        } else {
            // checkBindStatus also refreshes the banner; the dialog shown depends on whether the
            // device is connected.
            if (!checkBindStatus()) {
                DialogTeachCount.Companion.show(this);
            } else {
                DialogAlreadyConnect.Companion.show(this);
            }
        }
        refreshProgress();
        Logger.log("nova", "onClassStatusChange: " + joined);
    }

    @Override
    public void openLogin() {
        ActivityLauncher.startActivity(this, LoginActivity.class, null, ActivityLauncher.REQUEST_CODE_LOGIN);
    }

    @Override
    public void onTriggerCounter() {
        long time = System.currentTimeMillis();
        // Triggers inside the interval are dropped, not queued, e.g. interval 2000, last at 10000,
        // now 11500 leaves 500 ms, so it is ignored.
        if (time - lastTriggerTime < intervalTime) {
            long surplusTime = intervalTime - (time - lastTriggerTime);
            Logger.log("onTriggerCounter mIntervalTime = " + intervalTime + " , surplusTime = " + surplusTime);
            return;
        } else {
            // The offline store gets 1 per accepted trigger, whatever amount is added below.
            offlineCounter.addLocalCount(1);
            lastTriggerTime = System.currentTimeMillis();
        }
        // Count type 1 adds 1 per trigger; any other type adds the configured number.
        addCount(countModel.getType() != 1 ? countModel.getNumber() : 1);
    }

    @Override
    public void onSuccess(ArticleModel model) {
        String content;
        // Type 0 content is already HTML and only gets a paragraph font style. Other types are
        // plain text, so line breaks become </br> and the text is wrapped in one styled paragraph.
        if (model.getLectionType() == 0) {
            content = "<style type='text/css'>p{font-size:20px;}</style>"
                    + model.getContent();
            mContentView.loadDataWithBaseURL(null,
                    content, "text/html", "utf-8", null);
        } else {
            content = "<style type='text/css'>p{margin-left:15px;font-size:20px;}</style>" +
                    "<p>" + model.getContent().replace("\n", "</br>") + "</p>";
            mContentView.loadDataWithBaseURL(null,
                    content, "text/html", "utf-8", null);
        }
        errorLayout.hide();
        mainView.setVisibility(View.VISIBLE);
    }

    private void setCountText(TextView textView, int count) {
        textView.setText(String.valueOf(count));
    }

    @Override
    public void onError(int error, String message) {
        // Error code -100 leaves the screen as it is, including the loading dialog.
        if (error != -100) {
            loadingDialog.dismiss();
            mainView.setVisibility(View.GONE);
            errorLayout.showError(message);
        }
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.showLayout(this, R.layout.view_putizi_layout);
    }
}
