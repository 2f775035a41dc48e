// Stand-in server handlers (not the app's code): the Common endpoints (share pages, records of shares,
// visits, feedback and crashes, version check, departure cities, app extensions). Tables: shareRecords,
// shareWays, visitDurations, feedbacks, crashLogs, pushOpens, appDatas, extensions, departures, users; fixed content in docs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Rows.doc;
import static stubserver.Rows.list;
import static stubserver.Rows.user;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Common {
    public static void register(StubServer s) {
        // records the app sends: stored, some read back below
        for (String p : new String[]{"Common/SaveShareRecord", "Common/SaveShareLongPicture"}) {
            s.on(p, (b, q) -> record(s, "shareRecords", b));
        }
        // the way chosen, reported at the tap before the platform answers: kept apart, no share figure counts it
        for (String p : new String[]{"Common/RecordShare", "Common/ShareRecord"}) {
            s.on(p, (b, q) -> record(s, "shareWays", b));
        }
        s.on("Common/AddVisitDuration", (b, q) -> str(b, "RandomCode").isEmpty() ? fail("RandomCode") : record(s, "visitDurations", b));
        s.on("Common/UpdateVisitDuration", (b, q) -> {
            JsonObject v = s.find("visitDurations", "RandomCode", str(b, "RandomCode"));
            if (v == null) return fail("访问记录不存在");
            v.addProperty("EndDateTime", str(b, "EndDateTime"));
            return ok();
        });
        s.on("Common/SaveFeedback", (b, q) -> str(b, "CommentResult").equals("0") && str(b, "CommentContent").trim().isEmpty() ? fail("请输入反馈内容") : record(s, "feedbacks", b));
        s.on("Common/SaveCrashLog", (b, q) -> record(s, "crashLogs", b));
        s.on("Common/PushOpened", (b, q) -> record(s, "pushOpens", b));
        s.on("Common/SaveAppDatas", (b, q) -> record(s, "appDatas", b));
        s.on("Common/GetShareStatisticsList", (b, q) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("shareRecords")) {
                JsonObject r = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("Id", str(r, "Id"));
                o.addProperty("Title", str(r, "ShareTitle").isEmpty() ? str(r, "PageUrl") : str(r, "ShareTitle"));
                o.addProperty("VisitCount", str(r, "VisitCount").isEmpty() ? "0" : str(r, "VisitCount"));
                o.addProperty("Day", str(r, "CreatedDate").length() >= 10 ? str(r, "CreatedDate").substring(0, 10) : "");
                rows.add(o);
            }
            // the header's totals: the shares stored, the visitors who came through a share, the shop's customers
            JsonArray counts = new JsonArray();
            String[][] totals = {{"分享次数", String.valueOf(rows.size())},
                    {"访问人数", String.valueOf(Products.where(s.table("visitors"), v -> str(v, "FromTypeName").contains("分享")).size())},
                    {"店铺客户", String.valueOf(s.table("customers").size())}};
            for (String[] t : totals) counts.add(Products.with(new JsonObject(), "Title", t[0], "Total", t[1]));
            JsonObject a = Rows.merge(doc(s, "Common/GetShareStatisticsList"), list(rows, null, b, "List"));
            a.add("CountList", counts);
            return a;
        });

        // settings kept on the user
        s.on("Common/UploadRegistrationID", (b, q) -> {
            user(s, b).addProperty("JiGuangRegistrationID", str(b, "JiGuangRegistrationID"));
            return ok();
        });
        s.on("Common/SaveUserExtension", (b, q) -> {
            JsonObject u = user(s, b);
            if (str(b, "Type").equals("0")) u.addProperty("MapStatus", str(b, "MapStatus"));
            else for (String k : new String[]{"Latitude", "Longitude", "Location"}) u.addProperty(k, str(b, k));
            return ok();
        });
        s.on("Common/SaveMapInfo", (b, q) -> {
            JsonObject a = doc(s, "Common/SaveMapInfo");
            JsonObject map = a.has("Map") ? a.getAsJsonObject("Map") : new JsonObject();
            map.addProperty("MapStatus", str(user(s, b), "MapStatus").equals("true") || str(user(s, b), "MapStatus").equals("1"));
            a.add("Map", map);
            return a;
        });
        s.on("Common/WeiXinAuth", (b, q) -> {
            if (str(b, "WeiXinOpenId").isEmpty()) return fail("微信授权失败");
            JsonObject u = str(b, "Mobile").isEmpty() ? null : s.find("users", "Mobile", str(b, "Mobile"));
            if (u == null) u = user(s, b);
            for (String k : new String[]{"WeiXinOpenId", "WeiXinNickName", "UnionID"}) u.addProperty(k, str(b, k));
            u.addProperty("IsBinding", "1");
            return ok();
        });

        // version check against the published version in docs
        s.on("Common/GetVersionInfo", (b, q) -> version(s, b));
        s.on("Common/NewVersion", (b, q) -> version(s, b));

        // share content for a page: the fixed share texts, pointed at the page asked for
        for (String p : new String[]{"Common/GetShareWay", "Common/GetShareDataByUrl", "Common/GetPageShareInfo",
                "Common/GetPageType", "Common/GetImageTextShareInfo", "Common/GetShareOneInfo", "Common/GetShareThreeInfo"}) {
            s.on(p, (b, q) -> {
                JsonObject a = doc(s, p);
                String url = str(b, "PageUrl").isEmpty() ? str(b, "ReqUrl") : str(b, "PageUrl");
                if (!url.isEmpty()) {
                    pointAt(a.getAsJsonObject("ShareInfo"), url);
                    if (a.has("BaseInfo")) pointAt(a.getAsJsonObject("BaseInfo").getAsJsonObject("ShareInfo"), url);
                }
                return a;
            });
        }
        s.on("Common/GetShareInfo", (b, q) -> shareInfo(s, b));
        // the poster of the product asked for (ReqUrl: its page), with the user's card
        s.on("Common/GetImageTextInfo", (b, q) -> {
            JsonObject p = Products.productOf(s, str(b, "ReqUrl")), u = user(s, b);
            if (p == null) return fail("产品不存在");
            JsonArray dates = new JsonArray();
            dates.add(str(p, "LastScheduleDate"));
            return Products.with(doc(s, "Common/GetImageTextInfo"), "GoDates", dates, "Label", str(p, "Area"), "Title", str(p, "Name"), "SellPoint", str(p, "Title"),
                    "Price", str(p, "PersonPeerPrice"), "ImageUrl", str(p, "PicUrl"), "Conten", str(p, "Title"), "JourneyDays", str(p, "Day"), "StartCity", str(p, "StartCityName"),
                    "ProductType", str(p, "TypeName"), "ThirdLevelAreaName", str(p, "Area"), "LineFeature", str(p, "Title"),
                    "HeadUrl", str(u, "LoginAvatar"), "CustomerName", str(u, "ShowName"), "Mobile", str(u, "Mobile"));
        });
        s.on("Common/GetAllExtension", (b, q) -> s.table("extensions"));
        s.on("Common/GetDepartureList", (b, q) -> list(s.table("departures"), null, b, "ListSubstationArea"));
        Rows.docs(s, "Common/GetBaseInfo");
    }

    private static JsonObject record(StubServer s, String table, JsonObject b) {
        JsonObject r = b.deepCopy();
        r.addProperty("Id", Rows.nextId(s.table(table), "Id", ""));
        r.addProperty("CreatedDate", Rows.now());
        s.table(table).add(r);
        return ok();
    }

    /**
     * What a share sheet shares: the product of the page (PageUrl), else by CustomCode the search or page named in
     * GeneralField (FX00001), the exclusive app's title and text (FX00002, GeneralFieldFirst/Second) or the user's card of
     * the type GeneralFieldThree (FX00003), else the agency's page; with the seed's buttons, 图文分享 (ButtonType 7, a
     * product's poster) only on a product's sheet.
     */
    static JsonObject shareInfo(StubServer s, JsonObject b) {
        JsonObject a = doc(s, "Common/GetShareInfo"), u = user(s, b);
        JsonObject shop = s.find("businesses", "ID", str(b, "BusinessID").isEmpty() ? str(u, "BusinessID") : str(b, "BusinessID"));
        JsonObject info = a.getAsJsonObject("BaseInfo").getAsJsonObject("ShareInfo"), poster = a.getAsJsonObject("GraphicConTextInfo");
        String url = str(b, "PageUrl"), title, desc, pic = str(info, "Pic"), productId = "";
        JsonObject p = Products.productOf(s, url);
        if (p != null) {
            title = str(p, "Name");
            desc = str(p, "Title") + " 同行价¥" + str(p, "PersonPeerPrice");
            pic = str(p, "PicUrl");
            productId = str(p, "ID");
            a.getAsJsonObject("BaseInfo").addProperty("LongImageShareUrl", "https://m.travel-app.example/Share/Long?id=" + productId);
        } else if ("FX00001".equals(str(b, "CustomCode"))) {
            title = str(shop, "Name") + " · " + str(b, "GeneralField");
            desc = "精选" + str(b, "GeneralField") + "产品";
            if (url.isEmpty()) url = "https://m.travel-app.example/Product/Search?SearchKey=" + java.net.URLEncoder.encode(str(b, "GeneralField"), java.nio.charset.StandardCharsets.UTF_8);
        } else if ("FX00002".equals(str(b, "CustomCode"))) {
            title = str(b, "GeneralFieldFirst");
            desc = str(b, "GeneralFieldSecond");
            if (url.isEmpty()) url = "https://m.travel-app.example/App/" + str(u, "DistributionID");
        } else if ("FX00003".equals(str(b, "CustomCode"))) {
            title = str(u, "ShowName") + "的名片";
            desc = str(shop, "Name") + " " + str(u, "Mobile");
            pic = str(u, "LoginAvatar");
            if (url.isEmpty()) url = "https://m.travel-app.example/Card/" + str(u, "DistributionID") + "?type=" + str(b, "GeneralFieldThree");
        } else {
            title = str(shop, "Name");
            desc = str(shop, "Desc");
        }
        if (p == null) a.add("SecondButtonList", Products.where(a.getAsJsonArray("SecondButtonList"), o -> !str(o, "ButtonType").equals("7")));
        for (JsonObject o : new JsonObject[]{info, poster}) Products.with(o, "Title", title, "ProductId", productId);
        Products.with(info, "Desc", desc, "Pic", pic, "Url", url.isEmpty() ? str(info, "Url") : url, "GroomText", desc);
        Products.with(poster, "ShopName", str(shop, "Name"), "PicList", Products.one(Products.with(new JsonObject(), "PicUrl", pic, "IsSpliceQrCode", 1)));
        return a;
    }

    private static void pointAt(JsonObject shareInfo, String url) {
        if (shareInfo != null) shareInfo.addProperty("Url", url);
    }

    /** NewVersion from docs; IsHaveNewVersion only when its VersionCode is above the app's MobileVersion. */
    private static JsonObject version(StubServer s, JsonObject b) {
        JsonObject a = doc(s, "Common/GetVersionInfo");
        JsonObject v = a.getAsJsonObject("NewVersion");
        boolean newer = compare(str(v, "VersionCode"), str(b, "MobileVersion")) > 0;
        v.addProperty("IsHaveNewVersion", newer ? 1 : 0);
        if (!newer) {
            v.addProperty("IsMustUpdate", 0);
            v.addProperty("RemindType", "0");
        }
        return a;
    }

    static int compare(String x, String y) {
        String[] a = x.split("\\."), c = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            int d = Integer.compare(i < a.length ? num(a[i]) : 0, i < c.length ? num(c[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String v) {
        String digits = v.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
