/*
 * Sets up process-wide services when the app starts: a greenDAO session, the preference store, the
 * image loader, the URL routes and the departure lists. It also exposes a static instance and
 * context for code that has no Context of its own, and creates the Volley queue lazily. Activity
 * lifecycle callbacks keep a count of started activities. A visit session opens when MainActivity
 * is the first to start and closes when the count drops back to zero. After login,
 * loadExtensionData fetches promotion entries. showExtensionIfNeeded then matches them against
 * each new activity's route to show a dialog.
 */
package com.evtatec.lvyouquan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evtatec.lvyouquan.activity.AppStartActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.HeaderJsonArrayRequest;
import com.evtatec.lvyouquan.bean.AllExtensionData;
import com.evtatec.lvyouquan.bean.DepartureBean;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ExecutorProvider;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PrefsHelper;
import com.evtatec.lvyouquan.view.AllExtensionDialog;
import loadingandretrymanager.LoadingAndRetryManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class LYQApplication extends MultiDexApplication {
    /**
     * Counts started activities, leaving out AppStartActivity; 0 means no counted activity is
     * currently started.
     */
    public int startedActivityCount = 0;
    private static Context appContext;
    private static LYQApplication instance;
    public static Context sharedContext;
    private DaoSession daoSession;
    private static PrefsHelper preferences;
    private RequestQueue requestQueue;
    private List<DepartureBean> departures;
    private List<DepartureBean> backDepartures;
    private List<DepartureBean> otherDepartures;
    private List<DepartureBean> transferDepartures;
    private ExecutorProvider appState;
    private AllExtensionDialog extensionDialog;
    private List<AllExtensionData> extensionDataList;
    /**
     * Id of the current visit session: a random UUID with its hyphens removed, so 32 hex
     * characters. It is set when a session opens and reused to close it.
     */
    public static String sessionId;
    /**
     * Set only when MainActivity is the first counted activity to start. Any later start, or the
     * count returning to zero, clears it; while set, each resume records a page visit.
     */
    private boolean mainPageVisible;

    /**
     * Returns true and stores the current version when the stored "old_version" is empty or
     * differs. So the first launch and every upgrade count as a change, and later launches of the
     * same version return false. Needs preferences set, which onCreate does before calling it.
     */
    private boolean isVersionChanged() {
        String oldVersion = preferences.getString("old_version");
        String curVersion = getVersionName();
        if (!oldVersion.equals("") && oldVersion.equals(curVersion)) {
            return false;
        }
        preferences.putString("old_version", curVersion);
        return true;
    }

    public static Context getAppContext() {
        return LYQApplication.appContext;
    }

    public static LYQApplication getInstance() {
        return instance;
    }

    /**
     * Besides returning the helper, this overwrites the static preferences field that
     * isVersionChanged and onCreate read.
     */
    public static PrefsHelper createPreferences(Context context) {
        preferences = new PrefsHelper("", context.getApplicationContext());
        return preferences;
    }

    /**
     * Clears and refills the existing list instead of replacing it, so lists already returned by
     * the getter see the new contents. The lists are only created near the end of onCreate.
     */
    public void setBackDepartures(List<DepartureBean> departureBeans) {
        backDepartures.clear();
        backDepartures.addAll(departureBeans);
    }

    public void setTransferDepartures(List<DepartureBean> departureBeans) {
        transferDepartures.clear();
        transferDepartures.addAll(departureBeans);
    }

    /**
     * Built while the Application is constructed on the main thread, so postDelayed runs the
     * extension dialogs on the main looper.
     */
    Handler handler = new Handler();

    /**
     * The activity's simple class name serves as both the route lookup key and the per-page
     * "already shown" key.
     */
    private void checkExtensionForActivity(Activity activity) {
        showExtensionIfNeeded(activity, activity.getClass().getSimpleName());
    }

    /**
     * Runs before super.onCreate, so the DAO session exists before any other startup code. The
     * getDaoSession call's result is discarded.
     */
    private void initDatabase() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "notes-db", null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        getDaoSession();
    }

    /**
     * Does nothing until loadExtensionData has filled the list, or when the class has no route.
     * Otherwise it schedules a dialog for the first entry with state 1 whose page types contain
     * the route and which has not yet been shown on this page. Then it returns, so each call shows
     * at most one dialog.
     */
    public void showExtensionIfNeeded(final Context context, final String className) {
        if (extensionDataList == null || extensionDataList.isEmpty())
            return;
        final String routeName = UrlRouter.getRoute(className);
        if (routeName == null || routeName.isEmpty())
            return;// 无效的路径
        for (final AllExtensionData data : extensionDataList)
            // 只有未弹出过的页面才弹出
            if (data.getState().equals(1) && data.getAppPageType().contains(routeName)
                    && AppPreferences.shouldShowExtensionDialog(this, className)) {
                // The dialog appears 500 ms later on the given context, and the page is marked as
                // shown only when the runnable runs.
                handler.postDelayed(() -> {
                    AllExtensionDialog extensionDialog = new AllExtensionDialog(context).bindData(data);
                    extensionDialog.setCloseVisible(true);
                    // Keeps the most recently shown dialog so getExtensionDialog can return it to
                    // other code.
                    LYQApplication.this.extensionDialog = extensionDialog;
                    extensionDialog.show();
                    AppPreferences.markExtensionDialogShown(this, className);
                }, 500);
                return;
            }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so the secondary dex files load before onCreate and any
        // class they contain is used.
        MultiDex.install(base);
    }

    public ExecutorProvider getAppState() {
        return appState;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public AllExtensionDialog getExtensionDialog() {
        return extensionDialog;
    }

    /**
     * Skips the request unless a stored login has a non-empty DistributionID. The common API
     * parameters become the JSON body. On success the whole extensionDataList is replaced; on
     * error it is ignored and the list keeps its previous value.
     */
    public void loadExtensionData() {
        if (getLoginResult() == null || TextUtils.isEmpty(getLoginResult().DistributionID)) {
            return;// 只有登录了才能加载
        }
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        final JSONObject jsonObject = new JSONObject(params);
        final HeaderJsonArrayRequest jsonArrayRequest = new HeaderJsonArrayRequest(ApiUrls.ALL_EXTENSION_URL, jsonObject, response -> {
            // The JSON array is turned back into text so Gson can parse it with the list type
            // token.
            String responseStr = response.toString();
            Type typeToken = new AllExtensionListToken(this).getType();
            Gson gson = new Gson();
            extensionDataList = gson.fromJson(responseStr, typeToken);
        }, error -> {

        });
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Read from AppPreferences on each call rather than cached, so it reflects the latest login or
     * logout.
     */
    public LoginResult getLoginResult() {
        return AppPreferences.getLoginResult(this);
    }

    /**
     * Created on first use with sharedContext, which onCreate sets. A call before onCreate would
     * pass a null context.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(LYQApplication.sharedContext);
        }
        return requestQueue;
    }

    /**
     * Returns an empty string when the package lookup fails, and isVersionChanged then compares
     * against that value.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        initDatabase();
        super.onCreate();
        // The static instance and contexts are set before the preferences and callbacks that rely
        // on them.
        instance = this;
        LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.base_retry;
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.base_loading;
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.base_empty;
        sharedContext = this;
        appContext = getApplicationContext();
        preferences = createPreferences(sharedContext);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                checkExtensionForActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The splash activity is skipped here and in onActivityStopped, so the increments
                // and decrements stay balanced.
                if (activity instanceof AppStartActivity) {
                    return;
                }
                // Example: with the count at 0, MainActivity starts, the count becomes 1, the flag
                // is set and a new session opens with its start time. If a second activity then
                // starts, the count becomes 2 and the flag is cleared.
                if (++startedActivityCount == 1 && activity instanceof MainActivity) {
                    mainPageVisible = true;
                    sessionId = UUID.randomUUID().toString().replace("-", "");
                    Navigator.addVisitDuration(getAppContext(), sessionId, MainActivity.appTag, Navigator.currentDateTime());
                } else {
                    mainPageVisible = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (mainPageVisible) {
                    UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "", "", "");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof AppStartActivity) {
                    return;
                }
                // The count is decremented on every counted stop. The session is closed, and the
                // flag cleared, only when the count reaches 0 and the agreement has been accepted.
                if (--startedActivityCount == 0
                        && AppPreferences.getAgreementState(getAppContext())) {
                    Navigator.updateVisitDuration(getAppContext(), sessionId, Navigator.currentDateTime());
                    if (AppPreferences.getLoginResult(LYQApplication.sharedContext) != null) {
                        // 登录的情况下才上传
                        UserTrackManager.uploadTrackData(LYQApplication.sharedContext);
                    }
                    mainPageVisible = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        boolean versionChanged = isVersionChanged();
        if (versionChanged) {
            // After an install or upgrade, every first-launch guide flag is reset to the string
            // "true" so the guides show again.
            preferences.putString("first_lunch_one", true + "");
            // 版本更改，重置首次覆盖引导
            preferences.putString("first_lunch_order",
                    true + "");
            preferences.putString(
                    "first_lunch_product_detail", true + "");
            preferences.putString(
                    "first_lunch_find_product", true + "");
            preferences.putString("first_lunch_qfb", true + "");
            preferences.putString(
                    "first_click_exclusiveapp", true + "");
            preferences.putString("first_to_productsearch",
                    true + "");
        }
        // A tenth of the maximum heap, in bytes, becomes the LRU memory cache size. For example, a
        // 256 MB heap gives about 25.6 MB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
        // alpha.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.delayBeforeLoading(100);
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                getApplicationContext());
        builder.defaultDisplayImageOptions(options);
        builder.threadPoolSize(3);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.memoryCacheSize(1024 * 1024 * 40);
        builder.memoryCache(new LruMemoryCache(maxMemory));
        builder.diskCacheFileCount(100);
        builder.denyCacheImageMultipleSizesInMemory();
        // LIFO loads the most recently requested images first, which favours the views currently
        // on screen.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration config = builder.build();
        // Initialize ImageLoader with configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // The departure lists exist only from this point, so the setters and getters must not be
        // used before onCreate finishes.
        departures = new ArrayList<>();
        otherDepartures = new ArrayList<>();
        backDepartures = new ArrayList<>();
        transferDepartures = new ArrayList<>();
        // 初始化所有的Uri路由
        UrlRouter.initRoutes();
        appState = new ExecutorProvider();
    }

    public List<DepartureBean> getDepartures() {
        return departures;
    }

    public List<DepartureBean> getOtherDepartures() {
        return otherDepartures;
    }

    public List<DepartureBean> getBackDepartures() {
        return backDepartures;
    }

    public List<DepartureBean> getTransferDepartures() {
        return transferDepartures;
    }

    public void setDepartures(List<DepartureBean> departureBeans) {
        departures.clear();
        departures.addAll(departureBeans);
    }

    public void setOtherDepartures(List<DepartureBean> departureBeans) {
        otherDepartures.clear();
        otherDepartures.addAll(departureBeans);
    }
}
