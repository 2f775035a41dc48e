// Stand-in server handlers (not the app's code): the Message endpoints (notices, notifications, order
// pushes, affairs, the message box). Tables: notices (Channel "activity" or "service"), notifications
// (by APPMessageNotificationType), orderPushes, affairs, pushes; fixed content in docs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Rows.doc;
import static stubserver.Rows.list;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Message {
    public static void register(StubServer s) {
        s.on("Message/GetActivityList", (b, q) -> notices(s, b, "activity"));
        s.on("Message/GetNoticeList", (b, q) -> notices(s, b, "service"));
        StubServer.Handler notifications = (b, q) -> list(s.table("notifications"),
                r -> str(r, "APPMessageNotificationType").equals(str(b, "APPMessageNotificationType")), b, "APPMessageNotificationList");
        s.on("Message/GetMessageNotificationList", notifications);
        s.on("Message/GetAppMessageNotificationList", notifications);
        s.on("Message/GetOrderMessageList", (b, q) -> list(s.table("orderPushes"), null, b, "AppOrderRelatedPushList"));
        s.on("Message/GetAffairNoticeList", (b, q) -> list(s.table("affairs"), null, b, "AppJDTransInfoList"));
        s.on("Message/GetMessageBox", (b, q) -> {
            JsonObject a = doc(s, "Message/GetMessageBox");
            JsonObject customer = new JsonObject();
            customer.addProperty("CustomerMsgCount", String.valueOf(unread(s.table("notifications"), "Read")));
            a.add("CustomerMessage", customer);
            // the notices' row (平台通知, which MessageBoxAdapter opens): the newest notice, red while one is unread
            JsonObject row = a.getAsJsonArray("NoticeMessageBox").get(0).getAsJsonObject(), last = null;
            for (JsonElement e : s.table("notices")) {
                if (last == null || str(e.getAsJsonObject(), "CreatedDate").compareTo(str(last, "CreatedDate")) > 0) last = e.getAsJsonObject();
            }
            row.addProperty("IsShow", last == null ? "0" : "1");
            row.addProperty("NoticeContent", str(last, "Title"));
            row.addProperty("NoticeDate", str(last, "CreatedDate").length() >= 10 ? str(last, "CreatedDate").substring(5, 10) : "");
            row.addProperty("NoticeIsRed", unread(s.table("notices"), "IsRead") > 0 ? "1" : "0");
            return a;
        });
        s.on("Message/GetNoticeIndexContent", (b, q) -> {
            JsonObject a = doc(s, "Message/GetNoticeIndexContent");
            a.addProperty("NewNoticeCount", String.valueOf(unread(s.table("notices"), "IsRead")));
            a.addProperty("NewAppMessageCount", String.valueOf(unread(s.table("notifications"), "Read")));
            a.addProperty("CustomerMessageCount", String.valueOf(unread(s.table("notifications"), "Read")));
            a.addProperty("OrderPushMessageCount", String.valueOf(s.table("orderPushes").size()));
            a.addProperty("TransMessageCount", String.valueOf(s.table("affairs").size()));
            return a;
        });
        s.on("Message/PushContent", (b, q) -> {
            if (Rows.values(b.get("CustomerIdList")).isEmpty()) return fail("请选择客户");
            if (Rows.values(b.get("ListID")).isEmpty()) return fail("请选择推送内容");
            JsonObject r = b.deepCopy();
            r.addProperty("CreatedDate", Rows.now());
            s.table("pushes").add(r);
            return ok();
        });
    }

    private static JsonObject notices(StubServer s, JsonObject b, String channel) {
        JsonObject a = Rows.merge(doc(s, "Message/Notices"), list(s.table("notices"), r -> str(r, "Channel").equals(channel), b, "NoticeList"));
        int red = 0;
        for (JsonElement e : a.getAsJsonArray("NoticeList")) if (str(e.getAsJsonObject(), "IsRead").equals("0")) red = 1;
        a.addProperty(channel.equals("activity") ? "ActiveNoticeIsRed" : "PlatNoticeIsRed", red);
        return a;
    }

    private static int unread(JsonArray rows, String key) {
        int n = 0;
        for (JsonElement e : rows) if (str(e.getAsJsonObject(), key).equals("0")) n++;
        return n;
    }
}
