// Stand-in server handlers (not the app's code): Marketing, Material, Task and RedEnvelope endpoints,
// answered from seed/marketing-*.json (school notices, materials, key words, tasks, mission profile,
// red envelopes) and what earlier calls stored (likes, task states, sign-ins, new red envelopes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import static stubserver.Products.list;
import static stubserver.Products.map;
import static stubserver.Products.num;
import static stubserver.Products.pick;
import static stubserver.Products.where;
import static stubserver.Products.with;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Marketing {
    static final String MATERIALS = "marketing-materials";
    static final String TASKS = "marketing-tasks";
    static final String ENVELOPES = "marketing-redenvelopes";
    // the red envelope voucher kinds (exit, domestic, nearby): the app's field prefixes, their claims' Area codes, their count fields
    private static final String[] KINDS = {"Out", "Inside", "Nearby"};
    private static final String[] AREAS = {"2", "1", "3"};
    private static final String[] COUNTS = {"OutLuckMoneyCount", "InsideuckMoneyCount", "NearbyLuckMoneyCount"};

    public static void register(StubServer s) {
        s.on("Marketing/GetMarketSchool", (b, q) -> with(list(s.table("marketing-school"), b, "ConsultantNoticeList"), "TotalCount", s.table("marketing-school").size()));
        s.on("Marketing/GetMarketingCore", (b, q) -> {
            String today = Rows.now().substring(0, 10), weekAgo = Rows.date(Calendar.DAY_OF_MONTH, -7);
            JsonArray orders = s.table(Orders.ORDERS);
            // MarketingCoreFragment shows each count's Text and opens its Value as a link
            return with(ok(), "TodayOrderCount", tv(String.valueOf(where(orders, o -> str(o, "CreatedDate").startsWith(today)).size()), "LYQ_NH://OpenOrderMessage/"),
                    "ThisWeekOrderCount", tv(String.valueOf(where(orders, o -> str(o, "CreatedDate").compareTo(weekAgo) >= 0).size()), "LYQ_NH://OpenOrderMessage/"),
                    "ThisWeekFlowCount", tv(String.valueOf(sum(s.table(MATERIALS), "PageViews")), "https://m.travel-app.example/Marketing/Flow"),
                    "ConsultantAppBindCount", tv(String.valueOf(s.table("customers").size()), "https://m.travel-app.example/Marketing/Bind"),
                    "SKBBanner", tv("", ""), "MarketingSchoolIsDisPlay", "1", "IsDisPlay", "1",
                    "MarketinHomeUrl", "https://m.travel-app.example/Marketing/Home", "MarketinBannerList", s.table("marketing-banners"));
        });
        StubServer.Handler taskState = (b, q) -> {
            JsonObject t = s.find(TASKS, "TaskId", str(b, "MarketingTaskId"));
            if (t == null) return fail("任务不存在");
            with(t, "OperationState", str(b, "OperationState"), "TaskState", "1".equals(str(b, "OperationState")) ? "1" : str(t, "TaskState"),
                    "CompleteTime", "1".equals(str(b, "OperationState")) ? Rows.now() : str(t, "CompleteTime"));
            return ok();
        };
        s.on("Marketing/CompleteMarketingTask", taskState);
        s.on("Marketing/SeeMarketingTaskLater", taskState);
        s.on("Task/SetOperationState", taskState);

        // materials
        StubServer.Handler materials = (b, q) -> {
            String type = str(b, "Type"), key = str(b, "SearchKeyWord");
            // the app asks for type 0 (daily material) or 1 (industry news), which are materials of Type 1/2
            JsonArray rows = where(s.table(MATERIALS), m -> (type.isEmpty() || str(m, "Type").equals(String.valueOf(num(b, "Type") + 1)))
                    && (str(m, "Title") + str(m, "Subtitle")).contains(key));
            // each material carries its share sheet (BoardInfo) and ShareInfo: the share texts pointed at the material's page
            rows = map(rows, m -> {
                JsonObject board = Rows.doc(s, "Common/GetShareInfo");
                JsonObject share = board.getAsJsonObject("BaseInfo").getAsJsonObject("ShareInfo");
                share.addProperty("Title", str(m, "Title"));
                share.addProperty("Url", str(m, "DetatilUrl").replaceFirst("^LYQ_WH://OpenWebView/URL=\"(.*)\"$", "$1"));
                return with(m.deepCopy(), "BoardInfo", board, "ShareInfo", share.deepCopy());
            });
            return with(list(rows, b, "MaterialInfoList"), "MarketingMaterialNewCount", count(s, "1"), "IndustryinFormationCount", count(s, "2"), "WorthPrompt", "",
                    "MyMaterialSearchKeyWordClassify", map(where(s.table("marketing-keywords"), k -> k.get("Mine").getAsBoolean()), k -> pick(k, "SearchKeyWord", "IsEnable")));
        };
        s.on("Material/GetMaterialInfo", materials);
        s.on("Material/GetIndustryMaterialList", materials);
        // the push screen's tab 0/1 asks for type 0/1, which are materials of Type 1/2 (PushFodderFragment's MaterialType);
        // it opens DetatilUrl from its 27th character on, so the link goes without its closing quote
        s.on("Material/GetPushMaterialInfo", (b, q) -> list(map(where(s.table(MATERIALS), m -> str(b, "type").isEmpty() || str(m, "Type").equals(String.valueOf(num(b, "type") + 1))),
                m -> with(pick(m, "Id", "Title", "type=Type", "MarketingIndustryImgUrl=MarketingMaterialImgUrl"), "DetatilUrl", str(m, "DetatilUrl").replaceFirst("\"$", ""))), b, "MaterialInfoList"));
        StubServer.Handler operate = (b, q) -> {
            JsonObject m = s.find(MATERIALS, "Id", str(b, "MaterialId"));
            if (m == null) return ok();
            String ops = str(b, "OpsType"), like = "2".equals(ops) ? "1" : "0";
            // a like (2) or unlike (3) that changes IsLike moves the like count (Collection) with it
            if (!"2".equals(ops) && !"3".equals(ops)) with(m, "Share", String.valueOf(num(m, "Share") + 1));
            else if (!like.equals(str(m, "IsLike"))) with(m, "IsLike", like, "Collection", String.valueOf(num(m, "Collection") + ("1".equals(like) ? 1 : -1)));
            return ok();
        };
        s.on("Material/OperateMaterial", operate);
        s.on("Product/LikeProduct", operate);
        s.on("Material/GetHotSearchKeyWord", (b, q) -> with(ok(), "HotSearchKeyWordList", map(s.table("marketing-keywords"), k -> k.get("SearchKeyWord"))));
        s.on("Material/GetSearchKeyWordClassify", (b, q) -> {
            JsonArray words = s.table("marketing-keywords");
            return with(ok(), "MySearchKeyWordClassify", map(where(words, k -> k.get("Mine").getAsBoolean()), k -> pick(k, "SearchKeyWord", "IsEnable")),
                    "CanChooseSearchKeyWordClassify", map(where(words, k -> !k.get("Mine").getAsBoolean()), k -> k.get("SearchKeyWord")));
        });
        s.on("Material/SaveSearchKeyWordClassify", (b, q) -> {
            JsonArray words = s.table("marketing-keywords"), mine = new JsonArray(), rest = new JsonArray();
            for (String w : Rows.values(b.get("SearchKeyWordClassify"))) {
                JsonObject k = s.find("marketing-keywords", "SearchKeyWord", w);
                mine.add(k == null ? with(new JsonObject(), "SearchKeyWord", w, "IsEnable", true) : k);
            }
            for (JsonElement e : words) if (!mine.contains(e)) rest.add(e);
            for (JsonElement e : mine) e.getAsJsonObject().addProperty("Mine", true);
            for (JsonElement e : rest) e.getAsJsonObject().addProperty("Mine", false);
            while (words.size() > 0) words.remove(0);
            words.addAll(mine);
            words.addAll(rest);
            return ok();
        });

        // mission centre
        s.on("Task/GetMissionCenter", (b, q) -> {
            JsonObject me = s.table("marketing-mission").get(0).getAsJsonObject();
            JsonArray tasks = s.table(TASKS);
            String today = Rows.now().substring(0, 10);
            // today's shares are the share records stored today, today's visits the visitors who came today
            return with(ok(), "ShowName", str(me, "ShowName"), "HeadPic", str(me, "HeadPic"), "Level", me.get("Level"), "NextLevel", str(me, "NextLevel"),
                    "Totalgrowthvalue", str(me, "Totalgrowthvalue"), "Currentgrowthvalue", String.valueOf(num(me, "Currentgrowthvalue")),
                    "GrowthReward", String.valueOf(Math.max(num(me, "Totalgrowthvalue") - num(me, "Currentgrowthvalue"), 0)),
                    "ConsultantlevelCount", str(me, "ConsultantlevelCount"), "IsSign", signs(s).contains(today),
                    "TodayShareCount", where(s.table("shareRecords"), r -> str(r, "CreatedDate").startsWith(today)).size(),
                    "TodayVisitCount", where(s.table("visitors"), r -> str(r, "CreatedDate").startsWith(today)).size(),
                    "TotalTaskCompleteReward", sum(where(tasks, t -> "1".equals(str(t, "TaskState"))), "TaskReward"),
                    "OpenAppUrlLink", str(me, "OpenAppUrlLink"), "QFBUrlLink", str(me, "QFBUrlLink"), "ShareUrlLink", str(me, "ShareUrlLink"),
                    "HitEggWinPacketUrlLink", str(me, "HitEggWinPacketUrlLink"), "MarketingSaleInfo", str(me, "MarketingSaleInfo"),
                    "UserCenterMarketingTasksList", tasks, "BeginnerTaskList", s.table("marketing-beginner"), "ShareInfo", me.get("ShareInfo"));
        });
        s.on("Task/SetBeginnerTask", (b, q) -> {
            JsonObject t = s.find("marketing-beginner", "TaskType", str(b, "TaskType"));
            if (t == null) return fail("任务不存在");
            t.addProperty("TaskState", num(b, "TaskState"));
            return ok();
        });
        s.on("Task/Sign", (b, q) -> signInfo(s, b, true));
        s.on("Home/GetSignInfo", (b, q) -> signInfo(s, b, false));
        s.on("Task/DeleteCard", (b, q) -> {
            s.table("marketing-deletedcards").add(pick(b, "OpsType", "OpsTime"));
            return ok();
        });

        // red envelopes
        s.on("RedEnvelope/CreateRedEnvelope", (b, q) -> {
            JsonArray ids = new JsonArray(), users = b.has("AppSkbUserList") ? b.getAsJsonArray("AppSkbUserList") : new JsonArray();
            String mainId = "R" + (s.table(ENVELOPES).size() + 1);
            int count = num(b, "RedEnvelopeCount");
            // each customer's envelope holds one voucher of each kind given an amount: per kind its total and count
            JsonObject e = new JsonObject();
            double total = 0;
            for (String kind : KINDS) {
                double price = Double.parseDouble("0" + str(b, kind + "TotalPrice"));
                total += price * count;
                with(e, kind + "TotalPrice", String.valueOf(price * count), kind + "Count", String.valueOf(price > 0 ? count : 0));
            }
            s.table(ENVELOPES).add(with(e, "AppLuckMoneyMainId", mainId, "Title", str(b, "Topic"), "LuckContent", str(b, "Topic"),
                    "DateTime", Rows.now(), "GetCount", "0", "UnGetCount", String.valueOf(count), "PriceTotal", String.valueOf(total), "IsDate", "0",
                    "Used", 0, "Details", new JsonArray()));
            for (JsonElement u : users) {
                ids.add(with(new JsonObject(), "AppRedEnvelopeId", mainId, "AppRedEnvelopeNoId", mainId + "-" + (ids.size() + 1), "AppSkbUserId", u.getAsString()));
            }
            return with(ok(), "AppRedEnvelopeIdList", ids);
        });
        s.on("RedEnvelope/GetMyRedEnvelopeList", (b, q) -> {
            JsonArray all = s.table(ENVELOPES);
            JsonArray rows = map(all, e -> pick(e, "AppLuckMoneyMainId", "Title", "LuckContent", "DateTime", "GetCount", "UnGetCount", "PriceTotal", "IsDate"));
            return with(list(rows, b, "AppLuckMoneyDetailList"), "AllCount", String.valueOf(all.size()), "GetTotalCount", String.valueOf(sum(all, "GetCount")),
                    "GetTotalPrice", String.valueOf(sumDetails(all, "LuckMoneyPrice")), "UseTotalCount", String.valueOf(sum(all, "Used")), "UseTotalPrice", "0");
        });
        s.on("RedEnvelope/GetRedEnvelopeDetail", (b, q) -> {
            JsonObject e = s.find(ENVELOPES, "AppLuckMoneyMainId", str(b, "AppLuckMoneyMainIds"));
            if (e == null) return fail("红包不存在");
            JsonArray details = e.getAsJsonArray("Details");
            // per kind: its total, its vouchers, and those claimed (the claims whose Area is the kind's code)
            JsonObject three = with(new JsonObject(), "LuckMoneyGetCount", str(e, "GetCount"), "LuckMoneyUesCount", str(e, "Used"));
            for (int i = 0; i < KINDS.length; i++) {
                String area = AREAS[i];
                with(three, KINDS[i] + "TotalPrice", str(e, KINDS[i] + "TotalPrice"), COUNTS[i], str(e, KINDS[i] + "Count"),
                        KINDS[i] + "GetLuckMoneyCount", String.valueOf(where(details, d -> area.equals(str(d, "Area"))).size()));
            }
            return with(list(details, b, "AppLuckMoneyDetailModelList"), "Title", str(e, "Title"),
                    "AppLuckMoneyDetail", pick(e, "AppLuckMoneyMainId", "DateTime", "GetCount", "IsDate", "LuckContent", "PriceTotal", "Title", "UnGetCount"),
                    "AppLuckMoneyThreeList", three);
        });
    }

    /** The sign-in state of the last 7 days and the sign card; sign = sign in today first (5 growth points once a day). */
    private static JsonObject signInfo(StubServer s, JsonObject b, boolean sign) {
        String today = Rows.now().substring(0, 10);
        JsonArray signs = s.table("marketing-signs");
        JsonObject me = s.table("marketing-mission").get(0).getAsJsonObject();
        if (sign && !signs(s).contains(today)) {
            signs.add(with(new JsonObject(), "Day", today));
            me.addProperty("Currentgrowthvalue", num(me, "Currentgrowthvalue") + 5);
        }
        JsonArray week = new JsonArray();
        for (int i = -6; i <= 0; i++) week.add(with(new JsonObject(), "SignDay", Rows.date(Calendar.DAY_OF_MONTH, i).substring(5), "IsSign", signs(s).contains(Rows.date(Calendar.DAY_OF_MONTH, i)) ? "1" : "0", "SignGrowthEverDay", "5"));
        // the card: the seed's picture, text and QR code, with the store's name and the adviser's picture and name
        JsonObject user = Rows.user(s, b), card = me.getAsJsonObject("SignCard").deepCopy();
        JsonObject shop = s.find("businesses", "ID", str(b, "BusinessID").isEmpty() ? str(user, "BusinessID") : str(b, "BusinessID"));
        JsonObject adviser = s.find("distributions", "ID", str(b, "DistributionID").isEmpty() ? str(user, "DistributionID") : str(b, "DistributionID"));
        with(card, "BusName", shop == null ? str(user, "ShowName") : str(shop, "ShopName"), "Portrait", adviser == null ? str(user, "LoginAvatar") : str(adviser, "Avatar"),
                "Title", adviser == null ? "" : str(adviser, "Name") + " " + str(adviser, "Position"));
        return with(ok(), "IsSign", signs(s).contains(today) ? "1" : "0", "SignDay", String.valueOf(signs.size()), "SignDayInfo", "已签到" + signs.size() + "天",
                "GrowthReward", "5", "GrowthRewardText", "成长值+5", "DifferDayGrowthRewardInfo", "", "SignList", week, "TrakCoreUrl", "", "Cardinfo", card);
    }

    private static JsonObject tv(String text, Object value) {
        return with(new JsonObject(), "Text", text, "Value", String.valueOf(value));
    }

    private static String count(StubServer s, String type) {
        return String.valueOf(where(s.table(MATERIALS), m -> str(m, "Type").equals(type)).size());
    }

    /** The sum of the rows' whole numbers under key. */
    static int sum(JsonArray rows, String key) {
        int n = 0;
        for (JsonElement e : rows) n += num(e.getAsJsonObject(), key);
        return n;
    }

    private static double sumDetails(JsonArray envelopes, String key) {
        double n = 0;
        for (JsonElement e : envelopes) for (JsonElement d : e.getAsJsonObject().getAsJsonArray("Details")) n += Double.parseDouble("0" + str(d.getAsJsonObject(), key));
        return n;
    }

    private static java.util.Set<String> signs(StubServer s) {
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonElement e : s.table("marketing-signs")) days.add(str(e.getAsJsonObject(), "Day"));
        return days;
    }
}
