// Stand-in server handlers (not the app's code): the Order endpoints (orders, their state records such as
// complaints, refunds and invoices, the travellers' attachments), answered from seed/order-*.json and what
// earlier calls stored (hidden orders, saved attachments).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Products.list;
import static stubserver.Products.map;
import static stubserver.Products.pick;
import static stubserver.Products.where;
import static stubserver.Products.with;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Orders {
    static final String ORDERS = "order-orders";

    public static void register(StubServer s) {
        StubServer.Handler orderList = (b, q) -> list(map(orders(s, b), o -> with(pick(o, "OrderId", "OrderCode", "ProductName", "ProductPicUrl",
                "OrderProgressStatus=StateText", "OrderDetailLinkUrl=DetailLinkUrl"), "OrderPrice", "¥#" + str(o, "OrderPrice"),
                "OrderProgressTextColor", "#FF8400", "OrderPriceColor", "#FF5A00",
                "OrderBaseMessage", lines("出发日期：" + str(o, "GoDate"), "下单时间：" + str(o, "CreatedDate"), "联系人：" + str(o, "CustomerName")),
                "ButtonList", buttons(o))), b, "OrderList");
        s.on("Order/GetOrderList", orderList);
        s.on("Order/SearchOrderList", orderList); // read into the same order-list bean (SearchProductActivity)
        s.on("Order/GetInvoiceOrderList", (b, q) -> list(map(where(orders(s, b), o -> "0".equals(str(o, "InvoiceFlag"))),
                o -> pick(o, "OrderId", "Code=OrderCode", "ProductName", "ProductPicUrl", "OrderPrice", "State", "StateText", "GoDate", "CreatedDate",
                        "PersonCount", "ChildCount", "DetailLinkUrl")), b, "OrderList"));
        s.on("Order/HideOrder", (b, q) -> setHidden(s, str(b, "OrderId"), true));
        s.on("Order/ShowOrder", (b, q) -> setHidden(s, str(b, "OrderId"), false));
        s.on("Order/GetOrderSort", (b, q) -> with(ok(), "DateRangList", s.table("order-dateranges"), "FirstLevelArea", s.table("order-areas"), "StateList", states(s)));
        // the order services: OrderStatusPopup opens the service list of StateType position + 1
        s.on("Order/GetOrderButtonList", (b, q) -> with(ok(), "OrderButtonList", Products.one(with(new JsonObject(), "BigName", "订单服务",
                "ButtonList", map(s.table("order-servicetypes"), r -> pick(r, "Text", "Value"))))));
        s.on("Order/GetTransactionHint", (b, q) -> {
            JsonArray fresh = where(s.table(ORDERS), o -> str(o, "CreatedDate").compareTo(str(b, "DateTime")) > 0);
            return with(ok(), "IsShow", fresh.size() > 0 ? "1" : "0", "ContontTxt", "您有" + fresh.size() + "笔新订单",
                    "ResDateTime", Rows.now(), "TansactionLinkUrl", "LYQ_NH://OpenOrderAffairMessgae/type=1");
        });
        s.on("Order/GetOrderDetail", (b, q) -> {
            JsonObject o = s.find(ORDERS, "OrderId", str(b, "OrderId"));
            if (o == null) return fail("订单不存在");
            return with(ok(), "Name", str(o, "CustomerName"), "Mobile", str(o, "Mobile"), "OrderCode", str(o, "OrderCode"), "OrderPrice", str(o, "OrderPrice"),
                    "PeerPrice", str(o, "PeerPrice"), "CreatedDate", str(o, "CreatedDate"), "Remark", str(o, "Remark"), "FromOrder", str(o, "OrderSource"),
                    "OrderSource", str(o, "OrderSource"), "OrderType", 1, "IsMineCustomeer", "1", "IsOrderConSult", "0", "AppSkbUserId", str(o, "AppSkbUserId"));
        });
        s.on("Order/GetInvoiceComitInfo", (b, q) -> with(ok(), "InvoiceComitUrl",
                "https://m.travel-app.example/Invoice/Commit?OrderIds=" + String.join(",", Rows.values(b.get("OrderIds")))));
        StubServer.Handler records = (b, q) -> {
            JsonArray rows = where(s.table("order-records"), r -> str(r, "StateType").equals(str(b, "StateType"))
                    && (str(b, "OrderState").isEmpty() || str(r, "State").equals(str(b, "OrderState"))));
            String since = since(s, str(b, "CreatedDateRang"));
            JsonArray info = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject r = e.getAsJsonObject(), o = s.find(ORDERS, "OrderId", str(r, "OrderId"));
                String key = str(b, "SearchKey");
                if (o == null || !(str(o, "OrderCode") + str(o, "ProductName")).contains(key) || str(o, "CreatedDate").compareTo(since) < 0) continue;
                info.add(with(pick(o, "OrderCode", "Code=OrderCode", "ProductName", "OrderMoney=OrderPrice", "OrderCreatedDateTime=CreatedDate", "OrderUrl=DetailLinkUrl"),
                        "OrderState", str(r, "StateText"), "CauseOfComplaint", str(r, "Cause"), "DetailUrl", str(r, "DetailUrl"), "OrderMoneyFPTotal", str(r, "Money"),
                        "ButtonList", new JsonArray(),
                        "OrderCodeList", Products.one(with(new JsonObject(), "Text", str(o, "OrderCode"), "Value", str(o, "OrderId")))));
            }
            if (b.has("Pagesize")) b.addProperty("PageSize", str(b, "Pagesize"));
            return with(list(info, b, "OrderSateInfoList"), "DateTime", s.table("order-dateranges"), "OrderState", s.table("order-recordstates"));
        };
        s.on("Order/GetOrderState", records);
        s.on("Order/GetOrderStateList", records);
        s.on("Order/SearchOrderStateList", records);

        // the travellers of an order and their document pictures
        StubServer.Handler attachments = (b, q) -> {
            JsonObject c = s.find("order-customers", "OrderCustomerId", str(b, "OrderCustomerId"));
            if (c == null) return fail("游客不存在");
            return with(ok(), "IshaveZip", "0", "ZipName", str(c, "Name"), "OrderCustomerAttachmentList",
                    map(c.getAsJsonArray("Images"), i -> with(new JsonObject(), "ImageUrl", str(i, "ImageUrl"), "rderCustomerId", str(c, "OrderCustomerId"))));
        };
        s.on("Order/GetOrderCustomerAttachments", attachments);
        s.on("Order/GetOrderCustomerDetail", attachments);
        s.on("Order/SaveCustomerImages", (b, q) -> saveImages(s, b, false));
        s.on("Order/OperationOrderCustomerAttachment", (b, q) -> saveImages(s, b, false));
        s.on("Order/SubmitCustomerImages", (b, q) -> saveImages(s, b, true));
    }

    /** Orders matching KeyWord/SearchKey, CreatedDateRang and State; hidden orders only under State "-1". */
    private static JsonArray orders(StubServer s, JsonObject b) {
        String key = str(b, "KeyWord") + str(b, "SearchKey"), state = str(b, "State"), since = since(s, str(b, "CreatedDateRang"));
        return where(s.table(ORDERS), o -> (str(o, "OrderCode") + str(o, "ProductName") + str(o, "CustomerName")).contains(key) && str(o, "CreatedDate").compareTo(since) >= 0
                && ("-1".equals(state) ? hidden(o) : !hidden(o) && (state.isEmpty() || "0".equals(state) || state.equals(str(o, "State")))));
    }

    /** The first creation time (yyyy-MM-dd) in a date range of order-dateranges: its Months back from today; "" for all. */
    private static String since(StubServer s, String range) {
        JsonObject r = range.isEmpty() ? null : s.find("order-dateranges", "Value", range);
        if (r == null) return "";
        return Rows.date(java.util.Calendar.MONTH, -Products.num(r, "Months"));
    }

    private static boolean hidden(JsonObject o) {
        return o.has("Hidden") && o.get("Hidden").getAsBoolean();
    }

    private static JsonObject setHidden(StubServer s, String id, boolean hide) {
        JsonObject o = s.find(ORDERS, "OrderId", id);
        if (o == null) return fail("订单不存在");
        o.addProperty("Hidden", hide);
        return ok();
    }

    private static JsonArray buttons(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(with(new JsonObject(), "Text", "订单来源", "ButtonName", "订单来源", "Content", "", "TargetType", "1", "Color", "#333333", "LinkUrl", ""));
        a.add(hidden(o) ? with(new JsonObject(), "Text", "还原", "ButtonName", "还原", "Content", "确定还原该订单吗？", "TargetType", "1", "Color", "#333333", "LinkUrl", "")
                : with(new JsonObject(), "Text", "隐藏订单", "ButtonName", "隐藏", "Content", "确定隐藏该订单吗？", "TargetType", "1", "Color", "#333333", "LinkUrl", ""));
        return a;
    }

    private static JsonArray lines(String... texts) {
        JsonArray a = new JsonArray();
        for (String t : texts) a.add(with(new JsonObject(), "GroupContent", t, "GroupColor", "#666666"));
        return a;
    }

    /** The order states with the number of visible orders in each ("0" = all, "-1" = hidden). */
    private static JsonArray states(StubServer s) {
        return map(s.table("order-states"), r -> with(pick(r, "Text", "Value"), "Number", String.valueOf(where(s.table(ORDERS), o -> "-1".equals(str(r, "Value")) ? hidden(o)
                : !hidden(o) && ("0".equals(str(r, "Value")) || str(o, "State").equals(str(r, "Value")))).size())));
    }

    /** The pictures sent become the traveller's pictures; submit also marks them submitted. */
    private static JsonObject saveImages(StubServer s, JsonObject b, boolean submit) {
        JsonObject c = s.find("order-customers", "OrderCustomerId", str(b, "OrderCustomerId"));
        if (c == null) return fail("游客不存在");
        JsonArray images = new JsonArray();
        for (String url : Rows.values(b.get("OrderCustomerImageUrl"))) images.add(with(new JsonObject(), "ImageUrl", url));
        if (!str(b, "FileStreamData").isEmpty()) images.add(with(new JsonObject(), "ImageUrl", Misc.store(s, "order", "attachment.jpg")));
        c.add("Images", images);
        if (submit) c.addProperty("Submitted", true);
        return ok();
    }
}
