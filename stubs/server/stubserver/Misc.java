// Stand-in server handlers (not the app's code): File uploads (Volley and the JavaApi Retrofit client),
// Home screens. Uploaded files are kept in the table misc-files; screen content that no call
// changes comes from seed/misc-pages.json (one row per path: the answer's fields).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Products.with;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Misc {
    static final String FILES = "misc-files";

    public static void register(StubServer s) {
        // JavaApi/File (Retrofit): multipart upload, order, delete; answered without the status keys
        s.on("JavaApi/File/Upload", (b, q) -> {
            JsonObject file = b.has("file") && b.get("file").isJsonObject() ? b.getAsJsonObject("file") : new JsonObject();
            String url = store(s, str(b, "fileNo"), str(file, "FileName"));
            return Products.pick(s.find(FILES, "fullUrl", url), "mediaId", "fullUrl", "incompleteUrl");
        });
        s.on("JavaApi/File/ArrangeOrder", (b, q) -> {
            int i = 0;
            for (String id : Rows.values(b.get("mediaIds"))) {
                JsonObject f = s.find(FILES, "mediaId", id);
                if (f != null) f.addProperty("order", i++);
            }
            java.util.List<JsonElement> rows = new java.util.ArrayList<>();
            s.table(FILES).forEach(rows::add);
            rows.sort((x, y) -> Products.num(x.getAsJsonObject(), "order") - Products.num(y.getAsJsonObject(), "order"));
            while (s.table(FILES).size() > 0) s.table(FILES).remove(0);
            rows.forEach(s.table(FILES)::add);
            return new JsonObject();
        });
        s.on("JavaApi/File/Delete", (b, q) -> {
            s.table(FILES).remove(s.find(FILES, "mediaId", str(b, "mediaId")));
            return new JsonObject();
        });

        // File (Volley): pictures sent as Base64 text
        s.on("File/UploadPicture", (b, q) -> with(ok(), "PicUrl", store(s, "picture" + str(b, "PictureType"), "picture.jpg")));
        // a scanned ID card or passport is kept in credentialRecords (read nothing from the picture: the user fills the fields in)
        StubServer.Handler card = (b, q) -> {
            String url = store(s, "card" + str(b, "PictureType"), "card.jpg");
            JsonObject r = with(new JsonObject(), "RecordId", Rows.nextId(s.table("credentialRecords"), "RecordId", "R"), "PicUrl", url, "MinPicUrl", url,
                    "RecordType", str(b, "PictureType").equals("4") ? "2" : "1", "ModifyDate", Rows.now());
            for (String k : new String[]{"UserName", "Country", "Nationality", "BirthDay", "Sex", "Address", "ValidAddress", "ValidStartDate", "ValidEndDate",
                    "PassportNum", "CardNum"}) r.addProperty(k, "");
            s.table("credentialRecords").add(r);
            return with(ok(), "PicUrl", url, "CredentialsPicRecord", r.deepCopy());
        };
        s.on("File/UploadIDCard", card);
        s.on("File/UploadPassport", card);
        s.on("File/UploadFileGenerly", (b, q) -> {
            for (String url : Rows.values(b.get("ImgsUrl"))) {
                s.table(FILES).add(with(new JsonObject(), "mediaId", Rows.nextId(s.table(FILES), "mediaId", "M"), "fileNo", str(b, "ObjectId"), "fullUrl", url, "incompleteUrl", url,
                        "kind", str(b, "PirctureType")));
            }
            return ok();
        });

        // Home
        s.on("Home/PushConsultantRecord", (b, q) -> {
            s.table("misc-reads").add(with(new JsonObject(), "Kind", "consultant", "Id", str(b, "PushConsultantRecordId"), "Time", Rows.now()));
            return ok();
        });
        s.on("Home/SubjectSpecialRead", (b, q) -> {
            s.table("misc-reads").add(with(new JsonObject(), "Kind", "subject", "Time", Rows.now()));
            return ok();
        });
        s.on("Home/GetPopsAdvertisement", (b, q) -> {
            JsonObject a = page(s, "Home/GetPopsAdvertisement");
            boolean seen = Products.where(s.table("misc-reads"), r -> "subject".equals(str(r, "Kind"))).size() > 0;
            return with(a, "can_show_advert", !seen);
        });
        pages(s, "Home/ExpertReceiptDispatch", "Home/GetCircleSecretaryHome", "Home/GetDutyInfo", "Home/GetHomeOtherData", "Home/GetNewCoupon",
                "Home/GetSecretaryCard", "Home/GetTopMenu", "Home/GetBubbleImageByNoOpenAppSkbDedicated",
                "Cruise/GetCommonQuestionList", "Cruise/GetCruiseStrategyList");
        // the exclusive APP's share text: a non-empty ShareTitle/ShareConten is saved, then the page is answered
        s.on("Home/GetAppSkbDedicatedShare_220", (b, q) -> {
            JsonObject share = s.find("misc-pages", "Path", "Home/GetAppSkbDedicatedShare_220").getAsJsonObject("ShareInfo");
            if (!str(b, "ShareTitle").isEmpty()) share.addProperty("Title", str(b, "ShareTitle"));
            if (!str(b, "ShareConten").isEmpty()) share.addProperty("Desc", str(b, "ShareConten"));
            return page(s, "Home/GetAppSkbDedicatedShare_220");
        });
        // applying for the exclusive APP puts it in "being opened" (OperateState 1)
        s.on("Home/GetNoOpenAppSkbDedicatedShare", (b, q) -> {
            s.find("misc-pages", "Path", "Home/GetBubbleImageByNoOpenAppSkbDedicated").addProperty("OperateState", "1");
            return page(s, "Home/GetNoOpenAppSkbDedicatedShare");
        });

        // the secretary home (registered after pages(), replacing their page answers): its page row, and the
        // report buttons, sections and task cards counted from the stored orders, notices and marketing tasks
        s.on("Home/GetCircleSecretaryHome", (b, q) -> {
            JsonArray orders = Products.where(s.table(Orders.ORDERS), o -> !(o.has("Hidden") && o.get("Hidden").getAsBoolean()));
            JsonArray waiting = Products.where(orders, o -> "1".equals(str(o, "State")));
            JsonArray unread = Products.where(s.table("notices"), n -> "0".equals(str(n, "IsRead")));
            JsonArray tasks = openTasks(s);
            JsonArray buttons = new JsonArray();
            buttons.add(button("待处理订单", "order", waiting.size(), "LYQ_NH://OpenHandelOrder/"));
            buttons.add(button("平台通知", "notice", unread.size(), "LYQ_NH://OpenPlatNotice/"));
            buttons.add(button("营销任务", "task", tasks.size(), "LYQ_NH://OpenTaskCenter/"));
            JsonArray sections = new JsonArray();
            JsonObject order = newest(orders, "CreatedDate");
            if (order != null) {
                String content = "客户" + str(order, "CustomerName") + "下单，订单号" + str(order, "OrderCode");
                sections.add(with(new JsonObject(), "InfoType", "OrderInfo", "IsShow", 1, "ReportTitle", "订单提醒", "OrderTitle", str(order, "ProductName"),
                        "OrderDateDesc", str(order, "CreatedDate").substring(5, 16), "OrderContent", content, "OrderContentNoHtml", content,
                        "OrderInfoCount", waiting.size(), "OrderInfoRed", waiting.size() > 0 ? 1 : 0, "WaitProcessOrderCount", String.valueOf(waiting.size()),
                        "OrderInfoLinkUrl", "LYQ_NH://OpenOrderMessage/"));
            }
            JsonObject notice = newest(s.table("notices"), "CreatedDate");
            if (notice != null) {
                sections.add(with(new JsonObject(), "InfoType", "IndexNotice", "ActiveType", "2", "IsShow", 1, "ReportTitle", "平台通知",
                        "IndexNoticeTitle", str(notice, "Title"), "IndexNoticeDate", str(notice, "CreatedDateText"), "IndexNoticeImg", str(notice, "BannerUrl"),
                        "IndexNoticeType", "activity".equals(str(notice, "Channel")) ? "活动" : "通知", "IndexNoticeCount", unread.size(),
                        "IndexNoticeRed", unread.size() > 0 ? 1 : 0, "IndexNoticeLink", "LYQ_NH://OpenPlatNotice/", "OutsideContentUrl", str(notice, "LinkUrl")));
            }
            JsonObject report = with(new JsonObject(), "HotDestination", hotDestination(s, orders), "HotDestinationLinkUrl", "LYQ_NH://OpenSevenHotDestination/",
                    "MoneyGuildLinkUrl", "LYQ_NH://OpenMakeMoneyGuide/", "MoneyGuildRed", 0, "SecretaryReportFuncButtons", buttons);
            return with(page(s, "Home/GetCircleSecretaryHome"), "BossReportCount", waiting.size() + unread.size(), "SecretaryReport", report,
                    "HomeBossInfoList", sections, "IsShowSecretaryProposal", tasks.size() > 0 ? 1 : 0, "SecretaryProposal", proposal(s, tasks));
        });
        s.on("Home/GetSecretaryCard", (b, q) -> with(page(s, "Home/GetSecretaryCard"), "IsShowSecretaryProposal", openTasks(s).size() > 0 ? 1 : 0,
                "SecretaryProposal", proposal(s, openTasks(s))));
    }

    /** The marketing tasks not yet done. */
    private static JsonArray openTasks(StubServer s) {
        return Products.where(s.table(Marketing.TASKS), t -> !"1".equals(str(t, "TaskState")));
    }

    /** The task cards: each open marketing task as a promotion card (TaskAdapter's type "3") opening its page. */
    private static JsonObject proposal(StubServer s, JsonArray open) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd");
        JsonArray cards = Products.map(open, t -> with(new JsonObject(), "TaskId", str(t, "TaskId"), "TaskType", "3", "SaleTaskTitle", str(t, "Title"),
                "SaleTaskDesc", str(t, "Description"), "SaleTaskAmt", str(t, "TaskReward"), "SaleTaskIsNew", str(t, "IsNew"), "Category", str(t, "Category"),
                "SaleTaskShareLink", "LYQ_WH://OpenWebView/URL=" + str(t, "CustomLink"), "SaleTaskTimeStyleType", "2", "SaleTaskEndTime", str(t, "EndTime"),
                "SaleTaskStartTimeText", day.format(new java.util.Date(Products.num(t, "StartTime") * 1000L)),
                "SaleTaskEndTimeText", day.format(new java.util.Date(Products.num(t, "EndTime") * 1000L))));
        JsonArray done = Products.where(s.table(Marketing.TASKS), t -> "1".equals(str(t, "TaskState")));
        return with(new JsonObject(), "SecretaryProposalBaseTasks", cards, "TotalTaskCount", s.table(Marketing.TASKS).size(),
                "TotalTaskCompleteCount", done.size(), "TotalTaskCompleteReward", Marketing.sum(done, "TaskReward"));
    }

    private static JsonObject button(String name, String icon, int count, String link) {
        return with(new JsonObject(), "FuncName", name, "FuncIcon", "https://img.travel-app.example/icon/" + icon + ".png", "FuncCount", String.valueOf(count),
                "FuncIsRed", count > 0 ? 1 : 0, "FuncLink", link);
    }

    /** The row with the largest value under key, or null. */
    private static JsonObject newest(JsonArray rows, String key) {
        JsonObject last = null;
        for (JsonElement e : rows) if (last == null || str(e.getAsJsonObject(), key).compareTo(str(last, key)) > 0) last = e.getAsJsonObject();
        return last;
    }

    /** The Area of the product ordered most in the last 7 days ("暂无" without orders). */
    private static String hotDestination(StubServer s, JsonArray orders) {
        String weekAgo = Rows.date(java.util.Calendar.DAY_OF_MONTH, -7);
        Map<String, Integer> counts = new java.util.HashMap<>();
        String best = "暂无";
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject(), p = s.find("product-products", "ID", str(o, "ProductId"));
            if (p == null || str(o, "CreatedDate").compareTo(weekAgo) < 0) continue;
            counts.merge(str(p, "Area"), 1, Integer::sum);
            if (best.equals("暂无") || counts.get(str(p, "Area")) > counts.getOrDefault(best, 0)) best = str(p, "Area");
        }
        return best;
    }

    /** Keeps a record of an uploaded file (its name) under fileNo; returns its URL. */
    static String store(StubServer s, String fileNo, String name) {
        String id = Rows.nextId(s.table(FILES), "mediaId", "M");
        String path = "upload/" + id + ".jpg";
        s.table(FILES).add(with(new JsonObject(), "mediaId", id, "fileNo", fileNo, "fullUrl", "https://img.travel-app.example/" + path, "incompleteUrl", path,
                "order", s.table(FILES).size(), "name", name));
        return "https://img.travel-app.example/" + path;
    }

    /** Registers paths answered with ok() plus the fields of their misc-pages row. */
    static void pages(StubServer s, String... paths) {
        for (String p : paths) s.on(p, (b, q) -> page(s, p));
    }

    static JsonObject page(StubServer s, String path) {
        JsonObject answer = ok(), row = s.find("misc-pages", "Path", path);
        if (row != null) {
            for (Map.Entry<String, JsonElement> e : row.entrySet()) if (!e.getKey().equals("Path")) answer.add(e.getKey(), e.getValue().deepCopy());
        }
        return answer;
    }
}
