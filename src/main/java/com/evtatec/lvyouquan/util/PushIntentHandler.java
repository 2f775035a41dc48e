/*
 * Turns a push notification intent into navigation inside the app. An optional JSON payload is
 * read first, then a "type" link, then a "url" link, and each step may open a screen or switch a
 * tab of MainActivity. The JSON payload is reported to UserTrackManager. When the payload has no
 * link URL, its noticeType picks a screen directly; when it has one, that URL is stored as the
 * intent's "type" and handled by the link step. The variable intent0 is carried through all three
 * steps, so a branch that replaces it changes what the later steps read.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.activity.AccountSafetyActivity;
import com.evtatec.lvyouquan.activity.ActivityCruiseShipDetail_;
import com.evtatec.lvyouquan.activity.CustomChannelActivity;
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.evtatec.lvyouquan.activity.CustomerTripListActivity;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.IndependentTravelActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MarketingSchoolActivity;
import com.evtatec.lvyouquan.activity.MipcaActivityCapture;
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.NewCustomerActivity;
import com.evtatec.lvyouquan.activity.OrderTransactionMsgActivity;
import com.evtatec.lvyouquan.activity.PartnerLeagueActivity;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.activity.RecommendActivity;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;
import com.evtatec.lvyouquan.activity.ServiceRemindActivity;
import com.evtatec.lvyouquan.activity.VisaActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentHandler {

    /**
     * 给url添加isfromapp标识
     */

    private static String appendAppParams(String url, Context context){
        StringBuilder cachedStrBuild = null;
        String result = url;
        // A URL that already contains isfromapp is returned unchanged, so calling this twice never
        // adds the parameters a second time.
        if (!result.contains("isfromapp")) {
            cachedStrBuild = new StringBuilder();
            // With no login the builder stays empty and the URL comes back as it was. With a
            // login, '?' starts a new query and '&' extends an existing one.
            if (PushIntentHandler.currentLogin() != null && !PushIntentHandler.currentLogin().equals("")) {
                if (result.contains("?")) {
                    cachedStrBuild.append("&isfromapp=");
                } else {
                    cachedStrBuild.append("?isfromapp=");
                }
                cachedStrBuild.append("1&apptype=2&version=");
                cachedStrBuild.append(AppUtils.getAppVersionName(context));
                cachedStrBuild.append("&appbusid=");
                cachedStrBuild.append(PushIntentHandler.currentLogin().BusinessID);
                cachedStrBuild.append("&appuid=");
                cachedStrBuild.append(PushIntentHandler.currentLogin().getAppUserID());
            }
            result =result +cachedStrBuild.toString();
        }
        return result;
    }

    // 当前登录信息
    private static LoginResult currentLogin() {
        // Reads the login from the application object on each call, so appended ids follow the
        // current login. The result may be null, which appendAppParams checks for.
        LYQApplication appInstance = LYQApplication.getInstance();
        return appInstance.getLoginResult();
    }


    /**
     * Needs MainActivity rather than a plain Context because some branches switch its tabs or show
     * its sign dialog. It reads the jsonObject, title, type and url extras, and a single call can
     * start more than one activity.
     */
    public static void handleNoticeIntent(Intent intent, MainActivity context) {

        //分别取出各个数据
        Intent intent0 = intent;
        Intent intent1 = null;
        String title ="";
        String noticeLinkURL =null;
        if(intent0.getStringExtra("jsonObject")!=null&&!intent0.getStringExtra("jsonObject").equals("")){
            String jsonObjectStr = intent0.getStringExtra("jsonObject");
            //上传接收的推送透传信息
            try {
                JSONObject jsonObject = new JSONObject(jsonObjectStr);
                // getString throws when a key is missing, and the outer catch absorbs it. If
                // noticeType or noticeLinkURL is missing, noticeLinkURL stays null and the switch
                // below runs.
                String noticeType = jsonObject.getString("noticeType");
                noticeLinkURL = jsonObject.getString("noticeLinkURL");
                HashMap<String,Object> params =new HashMap<String,Object>();
                params.put("noticeType",noticeType);
                params.put("noticeContent", jsonObject.getString("noticeContent"));
                // msgId is preferred and noticeId is the fallback. If both are absent, the
                // exception escapes to the outer catch and no visit is recorded.
                try {
                    params.put("noticeId", jsonObject.getString("msgId"));
                } catch (Exception e) {
                    params.put("noticeId", jsonObject.getString("noticeId"));
                    e.printStackTrace();
                }

                UserTrackManager.getInstance().recordPageVisitWithParams(context.getApplicationContext(), "", "", "", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The switch runs only when the payload carries no link URL. Otherwise the URL is
            // handled further down as the type link.
            if(TextUtils.isEmpty(noticeLinkURL)){
                try {
                    JSONObject jsonObject = new JSONObject(jsonObjectStr);
                    // Labels are matched exactly, spacing included. A missing noticeType lands in
                    // the JSONException catch, and an unknown label opens nothing.
                    switch (jsonObject.getString("noticeType")){
                        case "SingleProduct":
                            intent0 = new Intent(context,ProductDetailActivity.class);
                            intent0.putExtra("name", jsonObject.getString("noticeTitle"));//公告标题
                            intent0.putExtra("isRequest", "1");
                            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The business id is appended with '&' or '?' depending on whether
                            // objectUri already has a query. This path reads BusinessID directly,
                            // so it expects a logged-in user.
                            if(jsonObject.getString("objectUri").contains("?")){
                                intent0.putExtra("Url", jsonObject.getString("objectUri")+"&appbusid="+currentLogin().BusinessID);//产品url
                            }else{
                                intent0.putExtra("Url", jsonObject.getString("objectUri")+"?appbusid="+currentLogin().BusinessID);//产品url
                            }
                            context.startActivity(intent0);
                            break;
                        case "SingleArticle":
                        case "SingleOrder":
                        case "Other":
                            intent0 = new Intent(context,ProductDetailActivity.class);
                            intent0.putExtra("name", jsonObject.getString("noticeTitle"));//公告标题
                            // These types set the "order" extra, whereas a single product sets
                            // "isRequest", so the detail screen can tell the two apart.
                            intent0.putExtra("order", "1");
                            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if(jsonObject.getString("objectUri").contains("?")){
                                intent0.putExtra("Url", jsonObject.getString("objectUri") + "&appbusid=" + currentLogin().BusinessID);    //产品url
                            }else{
                                intent0.putExtra("Url", jsonObject.getString("objectUri") + "?appbusid=" + currentLogin().BusinessID);    //产品url
                            }
                            context.startActivity(intent0);
                            break;
                        case "SearchProduct":
                            intent1 = new Intent(context,ProductSearchActivity.class);
                            intent1.putExtra("SearchKey", jsonObject.getString("noticeTitle"));//搜索文本内容
                            intent1.putExtra("Destination", true);//目的地
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            break;
                        case "Perfect  Product":
                            intent0 = new Intent(context,RecommendActivity.class);
                            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent0);
                            break;
                        case "CustomerDynamic":
                            intent1 = new Intent(context,CusDynamicActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            break;
                        case "OpenShareExclusiveApp":
                            Navigator.openExclusiveAppShouke(context);
                            break;
                        case "OpenLinkManNewBinbing":
                            // Switches MainActivity to tab index 3 instead of starting a new
                            // activity.
                            context.selectTab(3);
                            break;
                        case "OpenAppHome":
                            break;
                        case "TaskPushWebView":
                            // Unlike the other cases, this retargets the incoming intent itself,
                            // so the web screen also receives every push extra. intent0 still
                            // refers to that same object, so the later steps read it too.
                            intent.setClass(context,ProductDetailActivity.class);
                            intent.putExtra("Url", appendAppParams(jsonObject.getString("objectUri"),context));
                            intent.putExtra("MaterialId",jsonObject.getString("objectId"));
                            intent.putExtra("dispatchType","cardTask");
                            intent.putExtra("isshow",true);
                            intent.putExtra("from","from_main_gallery");
                            context.startActivity(intent);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The title is read from intent0. After a switch case that built a new Intent, there is no
        // title extra here, so title stays empty.
        if(intent0.getStringExtra("title")!=null&&!intent0.getStringExtra("title").equals("")){
            title = intent0.getStringExtra("title");//标题字段
        }
        if(!TextUtils.isEmpty(noticeLinkURL)){
            // Writes the payload's link into the incoming intent as "type", which is where the
            // link step below looks for it.
            intent0.putExtra("type",noticeLinkURL);
        }
        String typeSt = "";
        if(intent0.getStringExtra("type")!=null&&!intent0.getStringExtra("type").equals("")){
            typeSt = intent0.getStringExtra("type");
            if(typeSt.startsWith("evtatec://type=")){
                typeSt = typeSt.substring(15);
            }
            if(typeSt.startsWith("evtatec://url=")){
                String urlString = typeSt.substring(14);
                intent0 = new Intent(context, ProductDetailActivity.class);
                intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A URL that already names appbusid is passed on unchanged, so the parameter is
                // never added twice.
                if (!urlString.contains("appbusid=")) {
                    if (urlString.contains("?")) {
                        intent0.putExtra("Url", urlString + "&appbusid=" + currentLogin().BusinessID);
                    } else {
                        intent0.putExtra("Url", urlString + "?appbusid=" + currentLogin().BusinessID);
                    }
                } else {
                    intent0.putExtra("Url", urlString);
                }
                context.startActivity(intent0);
            }


            // Branches are tried top to bottom and the first match wins. equals branches need the
            // exact key, while contains branches also match longer paths, so
            // "openCustomerPage/CustomList" skips the equals("openCustomerPage") test and reaches
            // its own branch.
            if(typeSt.contains("openFindProduct/Main")||typeSt.equals("openHomePage")){
                context.selectTab(1);
            }else if(typeSt.contains("openHomePage/OpenTaskCenter")){

                //任务中心
                Navigator.startClass(context, MissionCenterActivity.class);
            }
            else if(typeSt.contains("openOrder/List")||typeSt.equals("openFindProduct")){
                // An order list link and the exact key openFindProduct both select tab index 0.
                context.selectTab(0);

            }else if(typeSt.contains("openFindProduct/Search")){
                intent0 = new Intent(context, FindSearchActivity.class);
                // This branch sets only CLEAR_TOP, not NEW_TASK like the detail screens, so it
                // starts from MainActivity's own task.
                intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent0.putExtra("FindSearch", "fragmentpage2");
                context.startActivity(intent0);

            }
            //支持营销学院
            else if(typeSt.contains("openHomePage/MakeMoney")){
                intent1 = new Intent(context,MarketingSchoolActivity.class);
                intent1.putExtra("title", "");
                context.startActivity(intent1);

            }
            //平台公告
            else if(typeSt.contains("openHomePage/PlatNotice")){

                // Platform notices are sent on to Navigator as an internal scheme link rather than
                // opened here.
                Navigator.handleSchemeLink(context,"LYQ_NH://OpenPlatNotice/type=2");

            }
            //支持-购物节
            else if(typeSt.contains("openHomePage/MarketActivity")){

                intent1 = new Intent(context,ServiceNoticeActivity.class);
                intent1.putExtra("type","0");
                context.startActivity(intent1);

            }
            //支持-邮轮
            else if(typeSt.contains("openFindProduct/CruiseShip")){

                Navigator.startClass(context, ActivityCruiseShipDetail_.class);
            }
            //支持-签证
            else if(typeSt.contains("openFindProduct/VASA")){
                Navigator.startClass(context, VisaActivity.class);
            }
            //支持-自由行
            else if(typeSt.contains("openFindProduct/FreeWalker")){
                Navigator.startClass(context, IndependentTravelActivity.class);

            }
            else if(typeSt.equals("openOrderPage")){
                // The exact page keys map to tabs: openOrderPage to 2, openCustomerPage to 3 and
                // openMePage to 4.
                context.selectTab(2);

            }else if(typeSt.equals("openCustomerPage")){
                context.selectTab(3);
            }else if(typeSt.contains("openCustomerPage/CustomList")){

                Navigator.openSimpleBack(context,SimpleBackPage.CUSTOMERLISTFRAGMENT.getValue() , null);

            }else if(typeSt.contains("openCustomerPage/CustomDynamic")){

                Navigator.startClass(context, CusDynamicActivity.class);

            }
            else if(typeSt.equals("openMePage")){
                context.selectTab(4);

            }else if(typeSt.contains("openMePage/GuWenAPP")){
                Navigator.openExclusiveAppShouke(context);

            }else if(typeSt.contains("openMePage/MarketingCenter")){
                Navigator.openSimpleBack(context,SimpleBackPage.MARKETINGCORE.getValue(),null);

            }else if(typeSt.contains("openMePage/Settings")){
                Navigator.startClass(context, AccountSafetyActivity.class);
            }
            //支持-关键字链接
            else if(typeSt.contains("openFindProduct/ListSearchKey")){
                String searchKey = null;
                try {
                    // "openFindProduct/ListSearchKey" is 29 characters long, so substring(30) also
                    // drops the one character after it. For example,
                    // "openFindProduct/ListSearchKey=beach" gives "beach". URL decoding then turns
                    // %-escapes and '+' into plain text.
                    searchKey =URLDecoder.decode(typeSt.substring(30, typeSt.length()),"UTF-8");
                    // An empty key, for example from a 30-character typeSt, falls back to the
                    // default search key.
                    if(searchKey.length()==0) {
                        Navigator.handleSchemeLink(context,"LYQ_NH://OpenProductsList/SearchKey=推荐");
                    }else {
                        Navigator.handleSchemeLink(context,"LYQ_NH://OpenProductsList/SearchKey=" + searchKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Navigator.handleSchemeLink(context,"LYQ_NH://OpenProductsList/SearchKey=推荐");
                }
            }
            //支持-主题特卖
            else if(typeSt.contains("openHomePage/Theme")){
                Navigator.handleSchemeLink(context, "LYQ_NH://OpenThemeAndCheap/type=1");
            }
            //支持-营销素材
            else if(typeSt.contains("openHomePage/MarketingMaterial")){
                Navigator.handleSchemeLink(context, "LYQ_NH://OpenEverydayMaterial/type=0");
            }
            //支持-我的名片
            else if(typeSt.contains("openHomePage/MyNameCard")){
                Navigator.startClass(context,MyBusniessCardActivity.class);
            }
            //支持-扫描
            else if(typeSt.contains("openHomePage/Scan")){

                Navigator.startClass(context, MipcaActivityCapture.class);
            }
            else if(typeSt.contains("openHomePage/SignIn")){
                context.showSignDialog();

            }
            //支持-新增客户
            else if(typeSt.contains("openCustomerPage/NewCustomMessage")){
                Navigator.startClass(context, NewCustomerActivity.class);
            }
            //支持-客户行程
            else if(typeSt.contains("openCustomerPage/CustomTrip")){
                Navigator.startClass(context,CustomerTripListActivity.class);
            }
            //支持-客户服务提醒
            else if(typeSt.contains("openCustomerPage/ServiceRemind")){
                Navigator.startClass(context,ServiceRemindActivity.class);
            }
            //支持-点击橙色消息订单消息按钮
            else if(typeSt.contains("openCustomerPage/MessageOrderController")){
                // 橙色按钮消息
                intent0.setClass(context,OrderTransactionMsgActivity.class);
                // Overwrites the "type" extra on that same intent, replacing the link text read
                // above.
                intent0.putExtra("type","1");
                intent0.putExtra("RedPointNum","0");
                context.startActivity(intent0);
            }
            //支持-自定义频道
            else if(typeSt.contains("openFindProduct/CustomChannel")){
                try {
                    // "openFindProduct/CustomChannel" is 29 characters long, so substring(33)
                    // drops four more. A shorter typeSt throws and is caught, and an empty
                    // remainder opens nothing.
                    String channelKey = typeSt.substring(33);
                    if (channelKey.length()>0) {
                        // Like the order message branch, this reuses intent0, so the channel
                        // screen also gets whatever extras intent0 already holds.
                        intent0.setClass(context, CustomChannelActivity.class);
                        intent0.putExtra("", channelKey);
                        context.startActivity(intent0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(typeSt.contains("openHomePage/OpenLYQPartnerProduct")){
                //伴侣联盟
                Navigator.startClass(context, PartnerLeagueActivity.class);
            }
        }
        // This runs even if a screen was already opened above, so one push can start two
        // activities. If a branch replaced intent0 with a new Intent, that intent has no "url"
        // extra and this step does nothing.
        if (intent0.getStringExtra("url") != null && !intent0.getStringExtra("url").equals("")) {
            String linkStr = intent0.getStringExtra("url");
            // Adds the app and user parameters, but only when someone is logged in and the link
            // does not already contain isfromapp.
            linkStr = appendAppParams(linkStr, context);
            if (!TextUtils.isEmpty(linkStr)) {
                intent1 = new Intent(context, ProductDetailActivity.class);
                intent1.putExtra("isRequest", "1");
                intent1.putExtra("title", title);//标题字段
                intent1.putExtra("type", typeSt);
                intent1.putExtra("Url", linkStr);
                // NEW_TASK matches the other detail-screen launches in this handler.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }
}
