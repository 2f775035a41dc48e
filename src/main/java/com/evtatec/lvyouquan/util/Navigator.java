/*
 * Opens the app's screens and reports a few usage events to the server, all through static methods
 * that share no state. Most methods build an explicit Intent, add named extras and start it from
 * the given Context, Activity or Fragment. handleSchemeLink and handleSchemeLinkWithParams turn an
 * in-app link string into a screen in three stages: plain http links first, then exact LYQ_NH
 * strings matched by a switch, then prefix markers whose tails are cut out at fixed offsets. The
 * visit, growth and exclusive-app methods post the common parameters as a JSON body through the
 * application's Volley request queue. Their response callbacks run after the calling method has
 * already returned.
 */
package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.activity.AboutActivity;
import com.evtatec.lvyouquan.activity.ActivityCruiseShipDetail_;
import com.evtatec.lvyouquan.activity.AffairNoticeActivity;
import com.evtatec.lvyouquan.activity.BindPhoneActivity;
import com.evtatec.lvyouquan.activity.BindSkbActivity;
import com.evtatec.lvyouquan.activity.ChangeNameActivity;
import com.evtatec.lvyouquan.activity.CollectionProductActivty;
import com.evtatec.lvyouquan.activity.CustomChannelActivity;
import com.evtatec.lvyouquan.activity.CustomerDetailActivity;
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.evtatec.lvyouquan.activity.CustomerTripDetailActivity;
import com.evtatec.lvyouquan.activity.CustomerTripListActivity;
import com.evtatec.lvyouquan.activity.DistributionActivity;
import com.evtatec.lvyouquan.activity.EveryDaySourceActivity;
import com.evtatec.lvyouquan.activity.ExclusiveAPPNoOpenActivity;
import com.evtatec.lvyouquan.activity.ExclusiveAPPOpenedActivity;
import com.evtatec.lvyouquan.activity.ExclusiveAPPOpeningActivity;
import com.evtatec.lvyouquan.activity.FindProductActivity;
import com.evtatec.lvyouquan.activity.GroupNoticeActivity;
import com.evtatec.lvyouquan.activity.HotDestinationActivity;
import com.evtatec.lvyouquan.activity.IndependentTravelActivity;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;
import com.evtatec.lvyouquan.activity.LoginActivity;
import com.evtatec.lvyouquan.activity.LongPicShareActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MarketingReportActivity;
import com.evtatec.lvyouquan.activity.MarketingSchoolActivity;
import com.evtatec.lvyouquan.activity.MessageBoxActivity;
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.activity.MyBrowserActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.MyInformationActivity;
import com.evtatec.lvyouquan.activity.MyShareActivity;
import com.evtatec.lvyouquan.activity.NewAddUserActivity;
import com.evtatec.lvyouquan.activity.OrderMessageActivity;
import com.evtatec.lvyouquan.activity.OrderTransactionMsgActivity;
import com.evtatec.lvyouquan.activity.PartnerLeagueActivity;
import com.evtatec.lvyouquan.activity.PlayVideoActivity;
import com.evtatec.lvyouquan.activity.ProductActivity;
import com.evtatec.lvyouquan.activity.ProductAirTicketActivity;
import com.evtatec.lvyouquan.activity.ProductManageActivity;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.activity.PushContentActivity;
import com.evtatec.lvyouquan.activity.QXMThemeOddsActivity;
import com.evtatec.lvyouquan.activity.RecommendActivity;
import com.evtatec.lvyouquan.activity.RedEnvelopeDetailActivity;
import com.evtatec.lvyouquan.activity.RedPacketActivity;
import com.evtatec.lvyouquan.activity.ReinforcementsNewActivity;
import com.evtatec.lvyouquan.activity.SearchProductActivity;
import com.evtatec.lvyouquan.activity.SendRedEnvelopeActivity;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;
import com.evtatec.lvyouquan.activity.ServiceRemindActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.activity.StoreInfoAndDecorationActivity;
import com.evtatec.lvyouquan.activity.UserPasswordActivity;
import com.evtatec.lvyouquan.activity.VisaActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ImPushInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.fragment.CustomerListFragment;
import com.evtatec.lvyouquan.fragment.MineFragment;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 
 * <h1>页面跳转类</h1>
 */
public class Navigator {

    /*******************************IM相关操作***************************/
    public static void dispatchAction(Activity fromActivity, String action) {
    }

    public static void dispatchActionWithExtras(Activity nowActivity, String action, String whitchMain, String whitchSub, String whitchInfoId) {
    }

    public static void dispatchPushInfo(Activity nowActivity, String action, String whitchMain,ImPushInfo imPushInfo) {
    }

    public static void dispatchNotice(Activity nowActivity, String action, String whitchMain) {
    }
    /*******************************IM相关操作***************************/

    /*******************************统计相关操作***************************/
    public static void updateVisitDuration(final Context context,String RandomCode,String EndDateTime) {
        // Starts from the shared request parameters that ApiParamUtil fills in from the context.
        // This call pairs with addVisitDuration: both send a RandomCode, this one with EndDateTime
        // and that one with BeginDateTime and VisitMark.
        Map<String, String> map = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(map, context);

        map.put("RandomCode", RandomCode);
        map.put("EndDateTime",EndDateTime);//结束时间

        // The map becomes the JSON body here. The request is only built at this point and does not
        // run until it is added to the queue at the end of the method.
        HeaderJsonObjectRequest stringRequest = new HeaderJsonObjectRequest(ApiUrls.UPDATE_VISIT_DURATION_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response counts as failed unless IsSuccess is exactly the string
                            // "1", and then the server's ErrorMsg is shown as a short toast. If
                            // either key is missing, getString throws JSONException and the
                            // failure is only printed to the stack trace.
                            if (!response.getString("IsSuccess").equals("1")) {
                                ToastUtil.showTransientToast(context, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged under the tag "d" and are never shown to
                // the user.
                String content = "统计 updateVisitDurationBuriedPointByVisitMark err=" + error.toString();
                Log.e("d", content);
            }
        });
        // Adding the request to the application-wide queue hands it to Volley, so the method
        // returns at once and the listeners above fire later.
        LYQApplication.getInstance().getRequestQueue().add(stringRequest);
    }
    /**
     * Sends the start of a timed visit. RandomCode identifies the visit, VisitMark says which
     * visit it is, and BeginDateTime is the start time string. reportVisitDuration later sends the
     * end time for the same RandomCode through updateVisitDuration.
     */
    public static void addVisitDuration(final Context context,String randomCode,String visitMark ,String beginDateTime) {

        Map<String, String> map = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(map, context);

        map.put("RandomCode", randomCode);
        map.put("VisitMark", visitMark);
        map.put("BeginDateTime", beginDateTime);//统计开始的时间

        HeaderJsonObjectRequest stringRequest = new HeaderJsonObjectRequest(ApiUrls.ADD_VISIT_DURATION_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Uses the same success rule as updateVisitDuration. Anything other
                            // than "1" shows ErrorMsg, and a missing key is only printed.
                            if (!response.getString("IsSuccess").equals("1")) {
                                ToastUtil.showTransientToast(context, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged with a message naming the add call, so they can be told
                // apart from update failures in the log.
                String content = "统计 addVisitDurationBuriedPoint err=" + error.toString();
                Log.e("d", content);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(stringRequest);
    }
    /*******************************统计相关操作***************************/

    /********************************登录相关操作***************************/
    public static void startLogin(Context context, String Login) {
        // The caller's value goes under the lowercase key "login". FLAG_ACTIVITY_NEW_TASK lets
        // this start from a non-Activity context, such as the application context, which Android
        // otherwise rejects.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login", Login);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openExclusiveApp(final Context context) {
        // Does not open a screen directly. showExclusiveApp first asks the server for the
        // exclusive-app state, so nothing opens until that request answers.
        showExclusiveApp(context);
    }

    public static void openExclusiveAppShouke(final Context context) {
        // Identical to openExclusiveApp. Both delegate to the same server-driven choice of screen,
        // and the scheme-link routes call this variant.
        showExclusiveApp(context);
    }

    public static void openExclusiveAppFromCustomerList(CustomerListFragment customerListFragment) {
        // Uses the fragment's host activity as the context, so the fragment must be attached;
        // getActivity() returns null otherwise.
        showExclusiveApp(customerListFragment.getActivity());
    }

    /********************************登录相关操作***************************/
    /********************************首页相关操作***************************/
    public static void startMain(Context context, String dataUrl, String userInfo, String skbBaseUrl) {
        // The extra keys do not follow the parameter names. dataUrl goes under "url", userInfo
        // under "title" and skbBaseUrl under "type", and MainActivity has to read those keys.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", dataUrl);
        intent.putExtra("title", userInfo);
        intent.putExtra("type", skbBaseUrl);
        context.startActivity(intent);
    }

    /********************************首页相关操作***************************/
    /********************************打开各个业务界面***************************/
    //打开产品详情
    public static void openProductDetail(Activity context, String url, String junediName) {
        // ProductDetailActivity serves several entry points. This one sets isshow to true and adds
        // the Album extra. openOrderProductDetail, openStoreDetail, openDataStatistics and the
        // scheme-link routes each set other flag combinations on the same screen.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("name", junediName);
        intent.putExtra("isshow", true);
        intent.putExtra("Album", "Album");
        context.startActivity(intent);
    }
    //启动指定的Intent
    public static void startIntent(Context context, Intent intent) {
        // Launches a prepared Intent as it is. The intent must already name its target or carry
        // enough to resolve one.
        context.startActivity(intent);
    }

    //打开个人信息
    public static void openMyInformation(MineFragment mineFragment, String UserName, String Avatar, String Mobile) {
        // Launched through the fragment with request code 1, so the result is delivered to
        // MineFragment's onActivityResult rather than only to the host activity.
        Intent intent = new Intent(mineFragment.getActivity(), MyInformationActivity.class);
        intent.putExtra("name", UserName);
        intent.putExtra("Avatar", Avatar);
        intent.putExtra("mobile", Mobile);
        mineFragment.startActivityForResult(intent, 1);
    }
    //打开添加子用户
    public static void openAddUser(final Context context, String businessId, String topText, String isHide) {
        // isHide travels as a String under "IsHidden", not as a boolean. businessId and topText go
        // under "BusinessID" and "TopText", the same keys openBindPhone and openBindSkb use.
        Intent intent = new Intent(context, NewAddUserActivity.class);
        intent.putExtra("BusinessID", businessId);
        intent.putExtra("TopText", topText);
        intent.putExtra("IsHidden", isHide);
        context.startActivity(intent);
    }
    //发票服务
    public static void openInvoiceService(Activity activity, int StateType) {
        // stateType is stored as an int extra, so the receiving screen has to read it with
        // getIntExtra.
        Intent intent = new Intent(activity, InvoiceServiceActivity.class);
        intent.putExtra("stateType", StateType);
        activity.startActivity(intent);
    }
    //打开产品详情
    public static void openOrderProductDetail(Activity context, String name, String productUrl) {
        // order and customer are both the string "1", and the page address goes under "Url" with a
        // capital U. This differs from MainActivity's lowercase "url".
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("order", "1");
        intent.putExtra("customer", "1");
        intent.putExtra("Url", productUrl);
        context.startActivity(intent);
    }
    //打开简单的Activity
    public static void openSimpleBack(Context context, int page, Bundle bundle) {
        // The page identifier and its argument bundle travel under BUNDLE_KEY_PAGE and
        // BUNDLE_KEY_ARGS. A null bundle is accepted, which is how handleSchemeLinkWithParams
        // opens the customer-dynamic page.
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page);
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }
    //打开店铺详情
    public static void openStoreDetail(Activity context, String skUrl) {
        // The store view has a fixed title, shouke set to false and isRequest set to "1". The
        // scheme-link WeiDian routes reuse the same "store" marker but with isRequest "0", and
        // most of them set shouke to true.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("Url", skUrl);
        intent.putExtra("name", "店铺详情");
        intent.putExtra("shouke", false);
        intent.putExtra("isRequest", "1");
        intent.putExtra("store", "store");
        context.startActivity(intent);
    }
    //打开添加子用户，显示用户名和密码
    public static void openUserPassword(Context context, String businessId, String distributionId, String mobile) {
        // Keys match those used by openBindPhone for business and distribution ids, so the same
        // ids can be passed along the account-binding screens unchanged.
        Intent intent = new Intent(context, UserPasswordActivity.class);
        intent.putExtra("BusinessID", businessId);
        intent.putExtra("DistributionID", distributionId);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }
    /********************************打开各个业务界面***************************/
    public static void openWeChat(Context context) {
        // Builds an explicit component for the WeChat launcher activity, with the MAIN/LAUNCHER
        // pair that a home screen uses. NEW_TASK allows any context. startActivity throws
        // ActivityNotFoundException when that package is not installed, and this method does not
        // catch it.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
    }

    public static void openLongPicShare(Context context, String shouke) {
        // The parameter is passed under the key "url".
        Intent intent = new Intent(context, LongPicShareActivity.class);
        intent.putExtra("url", shouke);
        context.startActivity(intent);
    }
    //上报访问结束时间
    public static void reportVisitDuration(String randomCode) {
        // A null code sends nothing. Otherwise the end time is stamped with currentDateTime() and
        // sent with the application context, so no Activity needs to be alive when the visit is
        // closed.
        if(randomCode!=null) {
            updateVisitDuration(LYQApplication.getAppContext(), randomCode, currentDateTime());
        }
    }

    //打开产品搜索
    public static void openProductSearch(Activity activity,String surl, boolean isHost, String searchSource,String event) {
        // The search term goes under SearchKey and the isHost flag goes under Destination as a
        // boolean.
        Intent intent = new Intent(activity, ProductSearchActivity.class);
        intent.putExtra("SearchKey", surl);
        intent.putExtra("Destination", isHost);
        intent.putExtra("SearchSource","1");
        intent.putExtra("EventName",event);
        intent.putExtra("SearchSource", searchSource);
        activity.startActivity(intent);
    }
    //红包界面
    public static void openRedEnvelopeDetail(Context context,String mainId) {
        // The id goes under AppLuckMoneyMainId, which the detail screen uses to pick the red
        // envelope.
        Intent intent = new Intent(context,RedEnvelopeDetailActivity.class);
        intent.putExtra("AppLuckMoneyMainId", mainId);
        context.startActivity(intent);
    }

    public static void openSearchProductForResult(Activity activity,ArrayList<String> choseCustomerArray) {
        // Started for a result with request code 0, so the chosen entry comes back to this
        // activity's onActivityResult. The fixed hint text travels under the lowercase key
        // "searchkey".
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra("searchkey", "客户名/电话号码");
        activity.startActivityForResult(intent,0);
    }
    public static void openSendRedEnvelope(Context context, int count, ArrayList<String> choseCustomerArray, String choseCustomerOnlyOne) {
        // The count is an int extra. The single-chat id and the customer list are packed into a
        // Bundle and merged into the intent's extras by putExtras, so all three are read from the
        // same extras.
        Intent intent = new Intent(context, SendRedEnvelopeActivity.class);
        intent.putExtra("choseCustomerCount", count);
        Bundle bundle = new Bundle();
        bundle.putString("chat",choseCustomerOnlyOne);
        bundle.putStringArrayList("customerList",choseCustomerArray);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //客户详情
    public static void openCustomerDetail(Context context,String customId) {
        // The same id is stored under both AppSkbUserId and CustomerID, so the detail screen finds
        // it under either key. The OpenClientDetail scheme route sets only CustomerID.
        Intent intent = new Intent();
        intent.setClass(context, CustomerDetailActivity.class);
        intent.putExtra("AppSkbUserId", customId);
        intent.putExtra("CustomerID", customId);
        context.startActivity(intent);
    }

    public static void openCustomerDynamic(Context context) {
        Intent intent = new Intent(context, CusDynamicActivity.class);
        context.startActivity(intent);
    }
    /********************************************各个跳转页面***********************************************/
    //拉起微信小程序
    public static void launchMiniProgram(Context context,String miniProgramId ,String miniProgramPath) {
        // Creates a fresh IWXAPI for each call and sends a single launch request. The return value
        // of sendReq is not checked, so a failed hand-off is silent.
        final IWXAPI wxapi;
        wxapi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId; // 小程序原始id
        req.path = miniProgramPath;   // 拉起小程序页面的可带参路径
        req.miniprogramType =  0;// 正式版
        wxapi.sendReq(req);
    }

    public static void openDataStatistics(Activity activity, String skbUrl) {
        // Reuses the web detail screen with a fixed title and isshow set to true.
        Intent intent = new Intent(activity,ProductDetailActivity.class);
        intent.putExtra("Url", skbUrl);
        intent.putExtra("name", "数据统计");
        intent.putExtra("isshow", true);
        activity.startActivity(intent);
    }

    //为已有的Intent指定页面并打开
    public static void startIntentWithClass(Context context, Intent intent, Class className) {
        // setClass changes the caller's Intent in place. Extras already on it are kept and any
        // earlier target is replaced, which is how handleSchemeLinkWithParams keeps its copied
        // params.
        intent.setClass(context, className);
        context.startActivity(intent);
    }

    //打开指定页面
    public static void startClass(final Context context, Class className) {
        // Builds a new Intent with no extras. Routes that go through this helper never carry
        // parameters.
        Intent intent = new Intent(context, className);
        context.startActivity(intent);
    }

    /********************************************各个跳转页面***********************************************/
    //获取当前时间
    public static String currentDateTime() {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads. The result uses the device's default time zone and a 24-hour hour,
        // giving a 19-character string.
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dataTime = sdf.format(curDate);
        return dataTime;
    }
    /*******************************http跳转界面********************************/
    public static void handleSchemeLink(final Context context, String schemeLink) {
        // A null or empty link returns early. This also keeps the switch below from receiving
        // null, which would throw NullPointerException.
        if(TextUtils.isEmpty(schemeLink)){
            return;
        }
        // One Intent is shared by the switch cases and the prefix branches below. Each case that
        // uses it sets its own target class and extras before starting it.
        Intent intent = new Intent();
        // Only links that start with http and contain neither LYQ marker go to UrlRouter. Such a
        // link matches none of the switch strings or prefix tests below, so UrlRouter alone
        // decides what opens.
        if (!schemeLink.contains("LYQ_NH") && !schemeLink.contains("LYQ_WH") && schemeLink.startsWith("http")) {
            LogUtil2.log(schemeLink);
            UrlRouter.openUrl(context,schemeLink);
        }
        switch (schemeLink) {
            case "LYQ_NH://OpenOrderMessage/":        //交易信息
                startClass(context, OrderMessageActivity.class);
                break;
            case "LYQ_NH://OpenEverydayMaterial/":    //每日一练
                startClass(context, EveryDaySourceActivity.class);
                break;
            case "LYQ_NH://OpenOrderAffairMessgae/type=1":  //交易信息--出入款记录
                // setClass and putExtra both return the same Intent, which lets the shared intent
                // be targeted and filled in one chained expression.
                context.startActivity(intent.setClass(context, OrderTransactionMsgActivity.class).putExtra("type", "1"));
                break;
            case "LYQ_NH://OpenAPPShouKe/":        //专属APP，封装了状态
                openExclusiveAppShouke(context);
                break;
            case "LYQ_NH://OpenMessageBox/":        //消息盒子
                startClass(context, MessageBoxActivity.class);
                break;
            case "LYQ_NH://OpenClientTrip/":        //客户行程
                startClass(context, CustomerTripListActivity.class);
                break;
            case "LYQ_NH://OpenServiceTip/":        //服务提醒
                startClass(context, ServiceRemindActivity.class);
                break;
            case "LYQ_NH://FreeTravel/":        //独立游
                startClass(context, IndependentTravelActivity.class);
                break;
            case "LYQ_NH://Liner/":        //邮轮
                startClass(context, ActivityCruiseShipDetail_.class);
                break;
            case "LYQ_NH://OpenSOS/":        //SOS
                startClass(context, ReinforcementsNewActivity.class);
                break;
            case "LYQ_NH://OpenCustomerDynamic":
                openCustomerDynamic(context);
                break;
            case "LYQ_NH://OpenPushMessage/":        //我的推送消息
                // Unlike the plain startClass cases, this route uses its own Intent and carries
                // enter_from_page set to 1.
                Intent pushIntent = new Intent(context, PushContentActivity.class);
                pushIntent.putExtra("enter_from_page",1);
                startIntent(context,pushIntent);
                break;
            case "LYQ_NH://OpenRedPacket/":        //赢现金
                startClass(context, RedPacketActivity.class);
                break;
            case "LYQ_NH://OpenTaskCenter/":        //任务中心
                startClass(context, MissionCenterActivity.class);
                break;
            case "LYQ_NH://OpenMakeMoneyGuide/":        //赚钱指南
                // The shared intent is used here so the fixed title extra can be attached, which
                // startClass cannot do.
                intent.setClass(context, MarketingSchoolActivity.class);
                intent.putExtra("title", "赚钱指南");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenTodayRecommend/":        //今日主推
                startClass(context, RecommendActivity.class);
                break;
            case "LYQ_NH://OpenRookieVideo/":        //教学视频
                startClass(context, PlayVideoActivity.class);
                break;
            case "LYQ_NH://OpenThemeAndCheap/":        //旗下卖
                startClass(context, QXMThemeOddsActivity.class);
                break;
            case "LYQ_NH://OpenPlatNotice/":        //悦知道
                startClass(context, ServiceNoticeActivity.class);
                break;
            case "LYQ_NH://OpenPlatNotice/type=1":
                intent.setClass(context, ServiceNoticeActivity.class);
                intent.putExtra("type", "0");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenPlatNotice/type=0":
                intent.setClass(context, ServiceNoticeActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenAffairMessage/":        //群公告
                startClass(context, AffairNoticeActivity.class);
                break;
            case "LYQ_NH://OpenSevenHotDestination/":        //七大热门目的地
                startClass(context, HotDestinationActivity.class);
                break;
            case "LYQ_NH://OpenPlatNotice/type=2":
                intent.setClass(context, ServiceNoticeActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenHandelOrder/":   //下单
                break;
            case "LYQ_NH://Visa/":   //签证
                startClass(context, VisaActivity.class);
                break;
            case "LYQ_NH://PlaneTicket/":   //机票
                // Goes through the shared intent but adds no extras, so the result is the same as
                // a startClass call.
                intent.setClass(context, ProductAirTicketActivity.class);
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenThemeAndCheap/type=0":
                startClass(context, QXMThemeOddsActivity.class);
                break;
            case "LYQ_NH://OpenThemeAndCheap/type=1":
                intent.setClass(context, QXMThemeOddsActivity.class);
                // The theme variant differs from type=0 only by the toWhitchtTab extra, and type=0
                // opens the screen without it.
                intent.putExtra("toWhitchtTab", "theme");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenEverydayMaterial/type=0":
                intent.setClass(context, EveryDaySourceActivity.class);
                intent.putExtra("type", "0");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenEverydayMaterial/type=1":
                intent.setClass(context, EveryDaySourceActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case "LYQ_NH://MyProduct/":        //跳转我的库存
                startClass(context, ProductManageActivity.class);
                break;
            case "LYQ_NH://OpenLYQPartnerProduct/":        //跳转合作联盟
                startClass(context, PartnerLeagueActivity.class);
                break;
            case "LYQ_NH://OpenLYQMultilevelDistribution/":        //跳转分销中心
                startClass(context, DistributionActivity.class);
                break;
        }
        //微店跳转界面
        if (schemeLink.contains("LYQ_WH://OpenWeiDianShouKe/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", schemeLink.substring(31, schemeLink.length()));
            intent.putExtra("shouke", true);
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        } else if (schemeLink.contains("LYQ_WH://OpenWeiDian/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            // 25 is the length of each of the three markers on this branch and the next two,
            // because OpenWeiDian, OpenQuanPay and OpenWebView are all eleven characters long.
            // This branch is the only one of the four that leaves shouke unset.
            intent.putExtra("Url", schemeLink.substring(25, schemeLink.length()));
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");

            context.startActivity(intent);

        } else if (schemeLink.contains("LYQ_WH://OpenQuanPay/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", schemeLink.substring(25, schemeLink.length()));
            intent.putExtra("shouke", true);
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        } else if (schemeLink.contains("LYQ_WH://OpenWebView/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", schemeLink.substring(25, schemeLink.length()));
            intent.putExtra("shouke", true);
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        }
        else if (schemeLink.contains("LYQ_NH://OpenProductsList/SearchKey=")) {
            intent.setClass(context, ProductSearchActivity.class);
            String[] link=schemeLink.substring(36, schemeLink.length()).split("&");
            String keys="";
            String source="";
            keys=link[0];
            if(link.length>1){
              source=link[1].substring(9, link[1].length());
            }
            intent.putExtra("SearchKey", keys);
            // The whole original link is forwarded as skipType, so the search screen receives the
            // full link as well as the extracted key.
            intent.putExtra("skipType",schemeLink);
            context.startActivity(intent);
        } else if (schemeLink.contains("LYQ_NH://OldFindproductLocation/MainId=")) {
            intent.setClass(context, FindProductActivity.class);
            String[] link=schemeLink.substring(39, schemeLink.length()).split("/");
            String mainId="";
            String type="";
            type=link[0];
            if(link.length>1){
                mainId=link[1].substring(9, link[1].length());
            }
            intent.putExtra("type", type);
            intent.putExtra("id", mainId);
            context.startActivity(intent);
        } else if (schemeLink.contains("LYQ_NH://ShopSetting")) {
            intent.setClass(context,StoreInfoAndDecorationActivity.class);
            String url = schemeLink.substring(20, schemeLink.length());
            intent.putExtra("linkUrl",url.substring(9,url.length()));
            context.startActivity(intent);
        } else if (schemeLink.contains("LYQ_NH://ShopEdit")) {
            intent.setClass(context,ChangeNameActivity.class);
            String url = schemeLink.substring(17, schemeLink.length());
            String name = url.substring(url.indexOf("/Name=")+6,url.indexOf("/Value="));
            String value = url.substring(url.indexOf("/Value=")+7,url.indexOf("/Key="));
            String key = url.substring(url.indexOf("/Key=")+5,url.indexOf("/Url="));
            String shopUrl = url.substring(url.indexOf("/Url=")+5);
            intent.putExtra("name", name);
            intent.putExtra("value", value);
            intent.putExtra("key", key);
            intent.putExtra("url", shopUrl);
            context.startActivity(intent);
        } else if (schemeLink.contains("LYQ_NH://Collectionproducts")) {
            startClass(context, CollectionProductActivty.class);
        }else if (schemeLink.contains("LYQ_NH://Shareproducts")) {
            startClass(context, MyShareActivity.class);
        }else if (schemeLink.contains("LYQ_NH://Browseproducts")) {
            startClass(context, MyBrowserActivity.class);
        }else if (schemeLink.contains("LYQ_NH://AboutLYQ/")) {
            startClass(context, AboutActivity.class);
        }else if (schemeLink.contains("LYQ_NH://Mycard/")) {//我的名片
            startClass(context, MyBusniessCardActivity.class);
        }else if (schemeLink.contains("LYQ_NH://Collectionproducts/")) {//我的收藏
            startClass(context, CollectionProductActivty.class);
        }else if (schemeLink.contains("LYQ_NH://MarketingReport/")) {//销售报表
            startClass(context, MarketingReportActivity.class);
        }else if (schemeLink.contains("LYQ_NH://OpenClientDetail")) {
            intent.setClass(context, CustomerDetailActivity.class);
            intent.putExtra("CustomerID", schemeLink.substring(schemeLink.indexOf("=")+1, schemeLink.length()));
            context.startActivity(intent);
        }else if (schemeLink.contains("LYQ_NH://OpenClientTripDetail")) {
            intent.setClass(context, CustomerTripDetailActivity.class);
            // Follows the same after-the-first-"=" rule, but the value goes under the key "Id" for
            // the trip detail screen.
            intent.putExtra("Id", schemeLink.substring(schemeLink.indexOf("=")+1, schemeLink.length()));
            context.startActivity(intent);
        }else if (schemeLink.contains("LYQ_NH://OpenPushMessage?")){
            // 此处不做处理
        } else if (schemeLink.contains("LYQ_NH://OpenWxMiniProgram")) { //打开微信小程序
            // Each mini-program link creates its own IWXAPI instead of reusing one, as
            // launchMiniProgram also does.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
            // replaceFirst removes the underscore in LYQ_NH, leaving the letters-only scheme LYQNH
            // that URI scheme syntax accepts, so Uri can read the query. For example,
            // "…?wxAppletId=abc&path=p/q" gives originalId "abc", and a missing parameter gives
            // null.
            Uri uri = Uri.parse(schemeLink.replaceFirst("_",""));
            String originalId = uri.getQueryParameter("wxAppletId");
            // The path is taken from the raw link after the first "path=", not through Uri, so it
            // is not URL-decoded. In the example above it is "p/q". A second "path=" would end it
            // early, and with no "path=" the path is empty.
            String path = schemeLink.split("path=").length>1?schemeLink.split("path=")[1]:"";
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = originalId; // 小程序原始id
            req.path = path;           // 拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            iwxapi.sendReq(req);
        }else if (schemeLink.contains("LYQ_NH://OpenCustomChannel")) { //打开自定义频道
            // Uses the same underscore removal as the mini-program branch. id and isPreviewMode
            // are forwarded as strings and are null when absent from the query.
            Uri uri = Uri.parse(schemeLink.replaceFirst("_",""));
            String id = uri.getQueryParameter("id");
            String isPreviewMode = uri.getQueryParameter("isPreviewMode");
            intent.setClass(context, CustomChannelActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("isPreviewMode", isPreviewMode);
            context.startActivity(intent);
        }else if (schemeLink.contains("LYQ_NH://OpenProductDetail")) { //打开产品详情
            // Reads only the id query parameter and opens the native ProductActivity rather than
            // the web detail screen.
            Uri uri = Uri.parse(schemeLink.replaceFirst("_",""));
            String id = uri.getQueryParameter("id");
            intent.setClass(context, ProductActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * Routes links like handleSchemeLink, but first copies every entry of params onto the shared
     * Intent as String extras. Branches that launch that Intent carry the params, while startClass
     * cases build a fresh Intent and drop them. params must be non-null, because entrySet is
     * called before any check.
     */
    public static void handleSchemeLinkWithParams(Context context, String link, Map<String,String> params) {
        // Besides the early exit, this keeps null out of the String switch below.
        if(TextUtils.isEmpty(link)){
            return;
        }
        Intent intent = new Intent();
        // The params are copied before any branch adds its own keys, so a branch extra with the
        // same name replaces the value taken from params.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Here http links open ProductDetailActivity directly with the params attached, instead of
        // going through UrlRouter as in handleSchemeLink.
        if (!link.contains("LYQ_NH") && !link.contains("LYQ_WH") && link.startsWith("http")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", link);
            context.startActivity(intent);
        }

        switch (link) {
            case "LYQ_NH://OpenOrderMessage/":        //交易信息
                startClass(context, OrderMessageActivity.class);
                break;
            case "LYQ_NH://OpenEverydayMaterial/":    //每日一练
                // Uses startIntentWithClass so the copied params reach the daily-material screen,
                // which startClass would drop.
                startIntentWithClass(context, intent, EveryDaySourceActivity.class);
                break;
            case "LYQ_NH://OpenAPPShouKe/":        //专属APP
                openExclusiveAppShouke(context);
                break;
            case "LYQ_NH://OpenMessageBox/":        //消息盒子
                startClass(context, MessageBoxActivity.class);
                break;
            case "LYQ_NH://OpenClientTrip/":        //客户行程
                startClass(context, CustomerTripListActivity.class);
                break;
            case "LYQ_NH://OpenServiceTip/":        //服务提醒
                startClass(context, ServiceRemindActivity.class);
                break;
            case "LYQ_NH://FreeTravel/":        //独立游
                startClass(context, IndependentTravelActivity.class);
                break;
            case "LYQ_NH://Liner/":        //邮轮
                startClass(context, ActivityCruiseShipDetail_.class);
                break;
            case "LYQ_NH://OpenSOS/":        //SOS
                startClass(context, ReinforcementsNewActivity.class);
                break;
            case "LYQ_NH://OpenCustomerDynamic":
                // Opens the customer-dynamic page inside SimpleBackActivity with a null argument
                // bundle, whereas handleSchemeLink opens CusDynamicActivity for the same link.
                openSimpleBack(context, SimpleBackPage.CUSTOMERDYNAMIC.getValue(), null);
                break;
            case "LYQ_NH://OpenPushMessage/":        //我的推送消息
                startClass(context, PushContentActivity.class);
                break;
            case "LYQ_NH://OpenRedPacket/":        //赢现金
                startClass(context, RedPacketActivity.class);
                break;
            case "LYQ_NH://OpenTaskCenter/":        //任务中心
                startClass(context, MissionCenterActivity.class);
                break;
            case "LYQ_NH://OpenMakeMoneyGuide/":        //赚钱指南
                intent.setClass(context, MarketingSchoolActivity.class);
                intent.putExtra("title", "赚钱指南");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenTodayRecommend/":        //今日主推
                startClass(context, RecommendActivity.class);
                break;
            case "LYQ_NH://OpenRookieVideo/":        //教学视频
                startClass(context, PlayVideoActivity.class);
                break;
            case "LYQ_NH://OpenThemeAndCheap/":        //旗下卖
                startClass(context, QXMThemeOddsActivity.class);
                break;
            case "LYQ_NH://OpenPlatNotice/":        //悦知道
                startClass(context, ServiceNoticeActivity.class);
                break;
            case "LYQ_NH://OpenAffairMessage/":        //群公告
                startClass(context, AffairNoticeActivity.class);
                break;
            case "LYQ_NH://OpenSevenHotDestination/":        //七大热门目的地
                startClass(context, HotDestinationActivity.class);
                break;
            case "LYQ_NH://OpenHandelOrder/":   //下单
                break;
            case "LYQ_NH://Visa/":   //签证
                startClass(context, VisaActivity.class);
                break;
            case "LYQ_NH://OpenPlatNotice/type=2":
                intent.setClass(context, ServiceNoticeActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenPlatNotice/type=1":
                intent.setClass(context, ServiceNoticeActivity.class);
                intent.putExtra("type", "0");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenPlatNotice/type=0":
                intent.setClass(context, ServiceNoticeActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenThemeAndCheap/type=0":
                // Keeps the copied params by reusing the shared intent. The type=1 case below also
                // adds the theme tab extra.
                startIntentWithClass(context, intent, QXMThemeOddsActivity.class);
                break;
            case "LYQ_NH://OpenThemeAndCheap/type=1":
                intent.setClass(context, QXMThemeOddsActivity.class);
                intent.putExtra("toWhitchtTab", "theme");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenEverydayMaterial/type=0":
                intent.setClass(context, EveryDaySourceActivity.class);
                intent.putExtra("type", "0");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenEverydayMaterial/type=1":
                intent.setClass(context, EveryDaySourceActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenOrderAffairMessgae/type=1":
                //交易信息--出入款记录
                intent.setClass(context, OrderTransactionMsgActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("RedPointNum",params.get("RedPointNum"));
                context.startActivity(intent);
                break;
            case "LYQ_NH://OpenOrderAffairMessgae/type=2":
                //交易信息--结算预付款
                intent.setClass(context, OrderTransactionMsgActivity.class);
                // The type=2 trade-message route exists only in this variant. It sets type to "2"
                // for the settlement view and forwards RedPointNum from params.
                intent.putExtra("type","2");
                intent.putExtra("RedPointNum",params.get("RedPointNum"));
                context.startActivity(intent);
                break;
        }
        // Uses the same fixed offsets as in handleSchemeLink, so each marker must start the link.
        // 31 and 25 are the marker lengths.
        if (link.contains("LYQ_WH://OpenWeiDianShouKe/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", link.substring(31, link.length()));
            intent.putExtra("shouke", true);
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        } else if (link.contains("LYQ_WH://OpenWeiDian/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", link.substring(25, link.length()));
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        } else if (link.contains("LYQ_WH://OpenQuanPay/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", link.substring(25, link.length()));
            intent.putExtra("shouke", true);
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        } else if (link.contains("LYQ_WH://OpenWebView/URL=")) {
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", link.substring(25, link.length()));
            intent.putExtra("shouke", true);
            intent.putExtra("store", "store");
            intent.putExtra("isRequest", "0");
            context.startActivity(intent);
        }
        else if (link.contains("LYQ_NH://OldFindproductLocation/MainId=")) {
            intent.setClass(context, FindProductActivity.class);
            // Uses the same 39-character cut, "/" split and nine-character trim as the matching
            // branch in handleSchemeLink.
            String[] sparams=link.substring(39, link.length()).split("/");
            String mainId="";
            String type="";
            type=sparams[0];
            if(sparams.length>1){
                mainId=sparams[1].substring(9, sparams[1].length());
            }
            intent.putExtra("type", type);
            intent.putExtra("id", mainId);
            context.startActivity(intent);
        } else if (link.contains("LYQ_NH://Collectionproducts/")) {
            startClass(context, CollectionProductActivty.class);
        } else if (link.contains("LYQ_NH://OpenPushMessage?")){
                // Only this variant acts on the "OpenPushMessage?" form. It opens
                // GroupNoticeActivity with four values taken from params, each null when the key
                // is absent.
                intent.setClass(context, GroupNoticeActivity.class);
                intent.putExtra("OrderCode", params.get("OrderCode"));
                intent.putExtra("CustomerId", params.get("CustomerId"));
                intent.putExtra("isFromType", params.get("isFromType"));
                intent.putExtra("CustomerName", params.get("CustomerName"));
                context.startActivity(intent);
        } else if (link.contains("LYQ_NH://OpenProductsList/SearchKey=")) {
            intent.setClass(context, ProductSearchActivity.class);
            // SearchKey is the text before the first "&". SearchSource comes from params rather
            // than from the link.
            String[ ] sUrl= link.substring(36, link.length()).split("&");
            intent.putExtra("SearchKey", sUrl[0]);
            intent.putExtra("skipType",link);
            intent.putExtra("SearchSource", params.get("SearchSource"));
            context.startActivity(intent);
        }
    }

    private static void showExclusiveApp(final Context context) {
        // The endpoint is a fixed path appended to ApiUrls.BASE_URL. The request body holds only
        // the common parameters, so the server decides the state from those alone.
        final String getBubbleImageBySkbDedicatedAppUrl = ApiUrls.BASE_URL + "/Home/GetBubbleImageByNoOpenAppSkbDedicated";
        Map<String, String> map = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(map, context);
        LogUtil2.log("示例APP url = " + getBubbleImageBySkbDedicatedAppUrl + "\nparams = " + new JSONObject(map));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(getBubbleImageBySkbDedicatedAppUrl, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    LogUtil2.log(" 开通状态返回参数 result = " + response.toString());
                    // BubbleImage and OperateState are both read before the state is inspected. A
                    // response missing BubbleImage therefore falls into the catch below, even for
                    // states that do not use the image. Only the "0" state passes the image on,
                    // under exclusive_no_open_qipao.
                    if (response.getString("IsSuccess").equals("1")) {
                        String BubbleImage = response.getString("BubbleImage");
                        String OperateState = response.getString("OperateState");
                        Intent intent = new Intent();
                        if (OperateState.equals("1")) {//正在开通
                            intent.setClass(context, ExclusiveAPPOpeningActivity.class);
                        } else if (OperateState.equals("0")) {//未开通
                            intent.putExtra("exclusive_no_open_qipao", BubbleImage);
                            intent.setClass(context, ExclusiveAPPNoOpenActivity.class);
                        } else if (OperateState.equals("2")) {//已开通
                            intent.setClass(context, ExclusiveAPPOpenedActivity.class);
                        }
                        // A single startActivity serves all three states, after the chain above
                        // has set the target class.
                        context.startActivity(intent);
                    } else {
                        // A non-"1" IsSuccess and a malformed response end in the same fixed
                        // toast. HTTP and network failures go to MyErrorListener instead.
                        Toast.makeText(context, "服务器返回失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "服务器返回失败!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new MyErrorListener(context));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
    /***
     * 上报分享得成长值
     * @param showType 记录类型
     */
    public static void requestGrowthValue(final Context context, int showType) {
        // The map has Object values so RecordType goes into the JSON body as a number rather than
        // a string.
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, context);
        map.put("RecordType", showType);
        // Both the response and the error are ignored, so the report is fire-and-forget and gives
        // the caller no outcome.
        HeaderJsonObjectRequest stringRequest = new HeaderJsonObjectRequest(ApiUrls.GROWTH_VALUE_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    public static void openBindPhone(Context context, String bussId, String distributionId, String syncData, String appUserId, String hidden, String name) {
        // The extra keys do not follow the parameter names. syncData goes under "daily", appUserId
        // under "TopText" and name under "LinkUrl", and BindPhoneActivity reads those keys.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("BusinessID", bussId);
        intent.putExtra("DistributionID", distributionId);
        intent.putExtra("daily",syncData);
        intent.putExtra("TopText", appUserId);
        intent.putExtra("IsHidden", hidden);
        intent.putExtra("LinkUrl", name);
        context.startActivity(intent);
    }

    public static void openBindSkb(Context context, String bussId, String userID, String distributionId, String topText, String isHidden, String linkUrl) {
        // Uses the same BusinessID, DistributionID, TopText, IsHidden and LinkUrl keys as
        // openBindPhone, and adds the user id under AppUserID.
        Intent intent = new Intent(context, BindSkbActivity.class);
        intent.putExtra("BusinessID", bussId);
        intent.putExtra("AppUserID", userID);
        intent.putExtra("DistributionID", distributionId);
        intent.putExtra("TopText", topText);
        intent.putExtra("IsHidden", isHidden);
        intent.putExtra("LinkUrl",linkUrl);
        context.startActivity(intent);
    }
}
