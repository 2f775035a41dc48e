/*
 * Routes in-app URLs to screens. openUrl ignores anything that is empty or does not start with
 * http, hands URLs under the app's function prefix to dispatchFunctionUrl, and opens every other
 * URL in ProductDetailActivity under the Url extra. dispatchFunctionUrl tests the URL for keywords
 * with contains, top to bottom, and starts the matching activity. Some branches copy query
 * parameters into intent extras, and one launches a WeChat mini program. A function URL with no
 * known keyword falls back to the same web page. The routes map is a separate reverse table from
 * activity simple name to keyword, filled by initRoutes and read by getRoute.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;


import com.evtatec.lvyouquan.activity.AboutActivity;
import com.evtatec.lvyouquan.activity.ActivityCruiseShipDetail_;
import com.evtatec.lvyouquan.activity.AffairNoticeActivity;
import com.evtatec.lvyouquan.activity.ChangeNameActivity;
import com.evtatec.lvyouquan.activity.CollectionProductActivty;
import com.evtatec.lvyouquan.activity.CustomChannelActivity;
import com.evtatec.lvyouquan.activity.CustomerDetailActivity;
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.evtatec.lvyouquan.activity.CustomerTripDetailActivity;
import com.evtatec.lvyouquan.activity.CustomerTripListActivity;
import com.evtatec.lvyouquan.activity.DistributionActivity;
import com.evtatec.lvyouquan.activity.EveryDaySourceActivity;
import com.evtatec.lvyouquan.activity.FindProductActivity;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.HotDestinationActivity;
import com.evtatec.lvyouquan.activity.IndependentTravelActivity;
import com.evtatec.lvyouquan.activity.MarketingReportActivity;
import com.evtatec.lvyouquan.activity.MarketingSchoolActivity;
import com.evtatec.lvyouquan.activity.MessageBoxActivity;
import com.evtatec.lvyouquan.activity.MipcaActivityCapture;
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.activity.MyBrowserActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.MyShareActivity;
import com.evtatec.lvyouquan.activity.OrderMessageActivity;
import com.evtatec.lvyouquan.activity.PartnerLeagueActivity;
import com.evtatec.lvyouquan.activity.PlayVideoActivity;
import com.evtatec.lvyouquan.activity.ProductActivity;
import com.evtatec.lvyouquan.activity.ProductAirTicketActivity;
import com.evtatec.lvyouquan.activity.ProductManageActivity;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.activity.PushContentActivity;
import com.evtatec.lvyouquan.activity.QXMThemeOddsActivity;
import com.evtatec.lvyouquan.activity.RecommendActivity;
import com.evtatec.lvyouquan.activity.RedPacketActivity;
import com.evtatec.lvyouquan.activity.ReinforcementsNewActivity;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;
import com.evtatec.lvyouquan.activity.ServiceRemindActivity;
import com.evtatec.lvyouquan.activity.StoreInfoAndDecorationActivity;
import com.evtatec.lvyouquan.activity.VisaActivity;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UrlRouter {
    /** Activity simple name -> the function-URL keyword that opens it (the page type of AllExtensionData). */
    private static final Map<String, String> routes = new HashMap<>();

    /**
     * Must run before getRoute, which otherwise returns null for every name; calling it again just
     * rewrites the same entries. Dispatch keywords such as OpenAPPShouKe, OpenWxMiniProgram,
     * OpenProductDetail and OldFindproductLocation have no entry here.
     */
    public static void initRoutes() {
        routes.put(FindSearchActivity.class.getSimpleName(), "OpenSearchProduct");
        routes.put(MipcaActivityCapture.class.getSimpleName(), "OpenScanning");
        routes.put(ReinforcementsNewActivity.class.getSimpleName(), "OpenSOS");
        routes.put(ActivityCruiseShipDetail_.class.getSimpleName(), "Liner");
        routes.put(IndependentTravelActivity.class.getSimpleName(), "FreeTravel");
        routes.put(CusDynamicActivity.class.getSimpleName(), "OpenCustomerDynamic");
        routes.put(ServiceRemindActivity.class.getSimpleName(), "OpenServiceTip");
        routes.put(CustomerTripListActivity.class.getSimpleName(), "OpenClientTrip");
        routes.put(MessageBoxActivity.class.getSimpleName(), "OpenMessageBox");
        routes.put(EveryDaySourceActivity.class.getSimpleName(), "OpenEverydayMaterial");
        routes.put(OrderMessageActivity.class.getSimpleName(), "OpenOrderMessage");
        routes.put(QXMThemeOddsActivity.class.getSimpleName(), "OpenThemeAndCheap");
        routes.put(PushContentActivity.class.getSimpleName(), "OpenPushMessage");
        routes.put(RedPacketActivity.class.getSimpleName(), "OpenRedPacket");
        routes.put(AffairNoticeActivity.class.getSimpleName(), "OpenAffairMessage");
        routes.put(MissionCenterActivity.class.getSimpleName(), "OpenTaskCenter");
        routes.put(MarketingSchoolActivity.class.getSimpleName(), "OpenMakeMoneyGuide");
        routes.put(RecommendActivity.class.getSimpleName(), "OpenTodayRecommend");
        routes.put(PlayVideoActivity.class.getSimpleName(), "OpenRookieVideo");
        routes.put(ServiceNoticeActivity.class.getSimpleName(), "OpenPlatNotice");
        routes.put(HotDestinationActivity.class.getSimpleName(), "OpenSevenHotDestination");
        routes.put(VisaActivity.class.getSimpleName(), "Visa");
        routes.put(ProductAirTicketActivity.class.getSimpleName(), "PlaneTicket");
        routes.put(ProductSearchActivity.class.getSimpleName(), "OpenProductsList");
        routes.put(ChangeNameActivity.class.getSimpleName(), "ShopEdit");
        routes.put(StoreInfoAndDecorationActivity.class.getSimpleName(), "ShopSetting");
        routes.put(MyBusniessCardActivity.class.getSimpleName(), "Mycard");
        routes.put(CollectionProductActivty.class.getSimpleName(), "Collectionproducts");
        routes.put(MyShareActivity.class.getSimpleName(), "Shareproducts");
        routes.put(MyBrowserActivity.class.getSimpleName(), "Browseproducts");
        routes.put(MarketingReportActivity.class.getSimpleName(), "MarketingReport");
        routes.put(AboutActivity.class.getSimpleName(), "AboutLYQ");
        routes.put(CustomerDetailActivity.class.getSimpleName(), "OpenClientDetail");
        routes.put(CustomerTripDetailActivity.class.getSimpleName(), "OpenClientTripDetail");
        routes.put(ProductManageActivity.class.getSimpleName(), "MyProduct");
        routes.put(PartnerLeagueActivity.class.getSimpleName(), "OpenLYQPartnerProduct");
        routes.put(DistributionActivity.class.getSimpleName(), "OpenLYQMultilevelDistribution");
        routes.put(CustomChannelActivity.class.getSimpleName(), "OpenCustomChannel");
    }

    /** The route of a screen by its simple class name, or null for a screen no function URL opens. */
    public static String getRoute(String className) {
        // The lookup is by exact, case-sensitive simple name; e.g. after initRoutes,
        // getRoute("VisaActivity") returns "Visa".
        return routes.get(className);
    }

    public static void openUrl(Context context, String url){
        // Null, empty and non-http strings are dropped without any feedback; the startsWith test
        // also accepts https, since it begins with http.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Only URLs under this exact prefix, scheme and host included, count as in-app
            // function links; any other http page opens in the web activity.
            if(url.startsWith("https://m.travel-app.example/app/function/")){
                dispatchFunctionUrl(context, url);
            } else {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("Url", url);
                context.startActivity(intent);
            }
        }
    }

    private static void dispatchFunctionUrl(Context context, String url){
        // One Intent is made up front for the branches that need extras; the Navigator branches do
        // not use it.
        Intent intent = new Intent();
        // Order matters: the first keyword found anywhere in the URL, query string included, wins.
        // A new keyword that contains, or is contained in, an earlier one has to be placed or
        // guarded to reach its own branch.
        if (url.contains("OpenSearchProduct")) {//搜索
            Navigator.startClass(context, FindSearchActivity.class);
        }else if (url.contains("OpenScanning")) {//扫一扫
            Navigator.startClass(context, MipcaActivityCapture.class);
        }else if (url.contains("OpenSOS")) {//SOS救援小分队
            Navigator.startClass(context, ReinforcementsNewActivity.class);
        } else if (url.contains("Liner")) {//邮轮
            Navigator.startClass(context, ActivityCruiseShipDetail_.class);
        } else if (url.contains("FreeTravel")) {//独立成行
            Navigator.startClass(context, IndependentTravelActivity.class);
        } else if (url.contains("OpenCustomerDynamic")) {//客户动态
            Navigator.startClass(context, CusDynamicActivity.class);
        } else if (url.contains("OpenServiceTip")) {//服务提醒
            Navigator.startClass(context, ServiceRemindActivity.class);
        } else if (url.contains("OpenClientTrip") && !url.contains("OpenClientTripDetail")) {//客户行程
            Navigator.startClass(context, CustomerTripListActivity.class);
        } else if (url.contains("OpenMessageBox")) {//消息盒子
            Navigator.startClass(context, MessageBoxActivity.class);
        } else if (url.contains("OpenAPPShouKe")) {//打开专属APP
            Navigator.openExclusiveAppShouke(context);
        } else if (url.contains("OpenEverydayMaterial")) {//每日素材
            intent.setClass(context, EveryDaySourceActivity.class);
            // getQueryParameter decodes the value and gives null when the parameter is absent, in
            // which case the extra holds null.
            intent.putExtra("type", Uri.parse(url).getQueryParameter("type"));
            context.startActivity(intent);
        }else if (url.contains("OpenOrderMessage")) {//订单消息
            Navigator.startClass(context, OrderMessageActivity.class);
        }else if (url.contains("OpenThemeAndCheap")) {//主题特价
            intent.setClass(context, QXMThemeOddsActivity.class);
            String type = Uri.parse(url).getQueryParameter("type");
            // Only type "1" is forwarded as toWhitchtTab; any other or missing type adds no extra.
            if(TextUtils.equals(type,"1")){
                intent.putExtra("toWhitchtTab", type);
            }
            context.startActivity(intent);
        }else if (url.contains("OpenPushMessage")) {//推送内容
            Intent msgIntent = new Intent(context, PushContentActivity.class);
            // This branch builds its own Intent with the fixed enter_from_page value 1 and passes
            // it to Navigator.startIntent instead of starting it directly.
            msgIntent.putExtra("enter_from_page",1);
            Navigator.startIntent(context,msgIntent);
        }else if (url.contains("OpenRedPacket")) {//红包
            Navigator.startClass(context, RedPacketActivity.class);
        }else if (url.contains("OpenAffairMessage")) {//事务通知
            Navigator.startClass(context, AffairNoticeActivity.class);
        }else if (url.contains("OpenTaskCenter")) {//任务中心
            Navigator.startClass(context, MissionCenterActivity.class);
        }
        else if (url.contains("OpenMakeMoneyGuide")) {//赚钱指南MarketingSchoolActivity
            intent.setClass(context, MarketingSchoolActivity.class);
            // The title is fixed here rather than read from the URL.
            intent.putExtra("title","赚钱指南");
            context.startActivity(intent);
        }else if (url.contains("OpenTodayRecommend")) {//今日推荐
            Navigator.startClass(context, RecommendActivity.class);
        }else if (url.contains("OpenRookieVideo")) {//新手视频
            Navigator.startClass(context, PlayVideoActivity.class);
        }else if (url.contains("OpenPlatNotice")) {//平台公告
            intent.setClass(context, ServiceNoticeActivity.class);
            String type = Uri.parse(url).getQueryParameter("type");
            // Maps the URL's type to the screen's: "2" or "0" become "1", and anything else,
            // including "1" or a missing type, becomes "0".
            if(TextUtils.equals(type,"2") || TextUtils.equals(type,"0"))
                intent.putExtra("type", "1");
            else
                intent.putExtra("type", "0");
            context.startActivity(intent);
        }else if (url.contains("OpenSevenHotDestination")) {//热门目的地
            Navigator.startClass(context, HotDestinationActivity.class);
        }
        //产品管理
        else if (url.contains("Visa")) {
            Navigator.startClass(context, VisaActivity.class);
        } else if (url.contains("PlaneTicket")) {
            Navigator.startClass(context, ProductAirTicketActivity.class);
        } else if (url.contains("OpenProductsList")) {
            intent.setClass(context, ProductSearchActivity.class);
            intent.putExtra("SearchKey", Uri.parse(url).getQueryParameter("SearchKey"));//SearchKey
            // skipType carries the entire function URL, not a parsed value.
            intent.putExtra("skipType", url);
            context.startActivity(intent);
        }
        //店铺设置
        else if (url.contains("ShopEdit")) {//基本设置
            intent.setClass(context, ChangeNameActivity.class);

           // Name, Value, Key and Url are copied under lower-case extra names, and absent ones
           // arrive as null.
           Uri uri = Uri.parse(url);
            String name = uri.getQueryParameter("Name");
            String value = uri.getQueryParameter("Value");
            String key = uri.getQueryParameter("Key");
            String pageUrl = uri.getQueryParameter("Url");
            intent.putExtra("name", name);
            intent.putExtra("value", value);
            intent.putExtra("key",key);
            intent.putExtra("url", pageUrl);
            context.startActivity(intent);
        } else if (url.contains("ShopSetting")) {//店铺设置界面
            intent.setClass(context, StoreInfoAndDecorationActivity.class);
            intent.putExtra("linkUrl", Uri.parse(url).getQueryParameter("LinkUrl"));
            context.startActivity(intent);
        }
        // 业务管理
        else if (url.contains("Mycard")) {//我的名片
            Navigator.startClass(context, MyBusniessCardActivity.class);
        } else if (url.contains("Collectionproducts")) {//收藏商品
            Navigator.startClass(context, CollectionProductActivty.class);
        } else if (url.contains("Shareproducts")) {//我的分享
            Navigator.startClass(context, MyShareActivity.class);
        } else if (url.contains("Browseproducts")) {//我的浏览
            Navigator.startClass(context, MyBrowserActivity.class);
        }
        //营销推广
        else if (url.contains("MarketingReport")) {//市场周报
            Navigator.startClass(context, MarketingReportActivity.class);
        }else if (url.contains("AboutLYQ")) {//关于页面
            Navigator.startClass(context, AboutActivity.class);
        }

        // 客户管理
        else if (url.contains("OpenClientDetail")) {//客户详情
            intent.setClass(context, CustomerDetailActivity.class);
            intent.putExtra("CustomerID", Uri.parse(url).getQueryParameter("CustomerID"));
            context.startActivity(intent);
        } else if (url.contains("OpenClientTripDetail")) {//客户详情行程概览
            intent.setClass(context, CustomerTripDetailActivity.class);
            // The id is everything after the first '=' in the whole URL, so
            // "...OpenClientTripDetail?Id=42" gives "42". Any later parameters stay in the id, and
            // a URL with no '=' passes the whole URL, since indexOf returns -1.
            intent.putExtra("Id", url.substring(url.indexOf("=") + 1));
            context.startActivity(intent);
        }
        //订单管理
        else if (url.contains("MyProduct")) {//产品管理界面
            Navigator.startClass(context, ProductManageActivity.class);
        }
        //招募伙伴
        else if (url.contains("OpenLYQPartnerProduct")) {//招募合作伙伴
            intent.setClass(context, PartnerLeagueActivity.class);
            intent.putExtra("id", Uri.parse(url).getQueryParameter("id"));
            context.startActivity(intent);
        } else if (url.contains("OpenLYQMultilevelDistribution")) {//进入二级分销
            Navigator.startClass(context, DistributionActivity.class);
        }else if (url.contains("OpenWxMiniProgram")) {//微信小程序
            // A new WeChat API object is created for each such link, and the request is sent
            // straight away.
            IWXAPI  wXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            Uri uri=Uri.parse(url);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = uri.getQueryParameter("wxAppletId"); // 小程序 ID
            // The path is the raw, undecoded text after the first "path=", up to any second
            // "path="; e.g. "...&path=pages/index?id=3" gives "pages/index?id=3". A URL without
            // path= gives an empty path.
            req.path = url.split("path=").length>1?url.split("path=")[1]:"";
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wXAPI.sendReq(req);
        }
        else if(url.contains("OpenCustomChannel")){//进入自定义频道
            Uri uri  = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            // isPreviewMode is passed on as the raw string, or as null when absent.
            String isPreviewMode = uri.getQueryParameter("isPreviewMode");
            intent.setClass(context, CustomChannelActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("isPreviewMode", isPreviewMode);
            context.startActivity(intent);
        }
        else if(url.contains("OpenProductDetail")){//进入产品详情
            Uri uri  = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            intent.setClass(context, ProductActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
        // 返回发现列表页面
        else if (url.contains("OldFindproductLocation")) {
            intent.setClass(context, FindProductActivity.class);
            Uri uri = Uri.parse(url);
            // MainId and SecondId are passed on as the type and id extras.
            String type = uri.getQueryParameter("MainId");
            String id = uri.getQueryParameter("SecondId");
            intent.putExtra("type", type);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
        else {//webview打开
            // Unknown function keywords fall back to showing the URL itself in the web activity,
            // the same as non-function links in openUrl.
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("Url", url);
            context.startActivity(intent);
        }
    }
}
