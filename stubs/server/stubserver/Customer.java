// Stand-in server handlers (not the app's code): the Customer endpoints (the CRM). Tables: customers,
// customerTags (TagType 1 remark, 2 destination, 3 price; IsSystemTag rows are offered to every customer),
// credentialRecords (scanned ID cards/passports), dynamics, visitors, trips, notifications; fixed screens in docs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Rows.doc;
import static stubserver.Rows.list;
import static stubserver.Rows.values;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Customer {
    /** The customer fields the app edits. */
    private static final String[] FIELDS = {"Name", "Mobile", "WeiXinCode", "QQCode", "Remark", "PicUrl", "Sex", "Country",
            "Nationality", "PassportNum", "BirthDay", "ValidStartDate", "ValidAddress", "ValidEndDate", "CardNum", "Address",
            "AppSkbUserId", "IsOpenIM", "IsConcern"};

    public static void register(StubServer s) {
        s.on("Customer/GetCustomerList", (b, q) -> {
            String key = str(b, "SearchKey");
            JsonArray rows = sorted(s.table("customers"), str(b, "SortType"));
            boolean bound = str(b, "CustomerType").equals("4"); // customers on the app, who can get red envelopes
            JsonObject a = list(rows, r -> (key.isEmpty() || str(r, "Name").contains(key) || str(r, "Mobile").contains(key))
                    && (!bound || !str(r, "AppSkbUserId").isEmpty()), b, "CustomerList");
            return Rows.merge(doc(s, "Customer/GetCustomerList"), a);
        });
        s.on("Customer/GetCustomerDetail", (b, q) -> {
            JsonObject c = s.find("customers", "ID", str(b, "CustomerID"));
            if (c == null && !str(b, "AppSkbUserId").isEmpty()) c = s.find("customers", "AppSkbUserId", str(b, "AppSkbUserId"));
            if (c == null) return fail("客户不存在");
            String id = str(c, "ID");
            JsonObject a = doc(s, "Customer/GetCustomerDetail");
            a.add("Customer", c);
            a.add("RemarkTagNameList", tagNames(s, id, "1"));
            a.add("PreferenceThirdLevelAreaNameList", tagNames(s, id, "2"));
            JsonArray price = tagNames(s, id, "3");
            if (price.size() > 0) a.add("PreferenceProductPrice", price.get(0));
            JsonArray trips = Products.where(s.table("trips"), t -> str(t, "CustomerId").equals(id));
            a.addProperty("OrderCount", trips.size());
            double spent = Marketing.sum(trips, "OrderPrice");
            a.addProperty("OrderCostAmount", spent);
            // the products the customer looked at (DynamicType 1), each as often as it was looked at
            a.addProperty("ProductBrowseCount", Marketing.sum(Products.where(s.table("dynamics"),
                    d -> str(d, "CustomerId").equals(id) && str(d, "DynamicType").equals("1")), "DynamicCount"));
            a.addProperty("IsDirectCustomerVip", str(c, "IsDirectCustomerVip").equals("true"));
            return a;
        });
        s.on("Customer/AddCustomer", (b, q) -> {
            JsonArray in = b.has("CustomerList") ? b.getAsJsonArray("CustomerList") : new JsonArray();
            if (in.size() == 0 && !str(b, "AppSkbUserId").isEmpty()) {
                // an app user who showed up in the dynamics becomes a customer
                if (s.find("customers", "AppSkbUserId", str(b, "AppSkbUserId")) != null) return fail("已经是您的客户");
                JsonObject d = s.find("dynamics", "AppSkbUserId", str(b, "AppSkbUserId"));
                if (d == null) return fail("用户不存在");
                JsonObject c = new JsonObject();
                c.addProperty("Name", str(d, "Name"));
                c.addProperty("Mobile", str(d, "CustomerMobile"));
                c.addProperty("AppSkbUserId", str(b, "AppSkbUserId"));
                in.add(c);
            }
            if (in.size() == 0) return fail("没有客户信息");
            String firstId = null;
            for (JsonElement e : in) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "Name").isEmpty()) return fail("请填写客户姓名");
                if (!str(c, "Mobile").isEmpty() && s.find("customers", "Mobile", str(c, "Mobile")) != null) return fail("该手机号的客户已存在");
                String id = add(s, c);
                if (firstId == null) firstId = id;
            }
            JsonObject a = ok();
            a.addProperty("CustomerId", firstId);
            return a;
        });
        s.on("Customer/CreateCustomerList", (b, q) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.has("CustomerList") ? b.getAsJsonArray("CustomerList") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject same = str(c, "Mobile").isEmpty() ? null : s.find("customers", "Mobile", str(c, "Mobile"));
                out.add(same != null ? same : s.find("customers", "ID", add(s, c)));
            }
            JsonObject a = ok();
            a.add("CustomerList", out);
            return a;
        });
        s.on("Customer/UpdateCustomer", (b, q) -> {
            JsonObject edit = b.has("Customer") ? b.getAsJsonObject("Customer") : new JsonObject();
            JsonObject c = s.find("customers", "ID", str(edit, "ID"));
            if (c == null) return fail("客户不存在");
            if (edit.has("Name") && str(edit, "Name").isEmpty()) return fail("请填写客户姓名");
            copy(edit, c);
            return ok();
        });
        s.on("Customer/DeleteCustomer", (b, q) -> {
            String id = str(b, "CustomerID");
            if (Rows.remove(s.table("customers"), "ID", Collections.singleton(id)) == 0) return fail("客户不存在");
            Rows.remove(s.table("customerTags"), "DistributionCustomerId", Collections.singleton(id));
            return ok();
        });

        // tags
        s.on("Customer/GetCustomerTagList", (b, q) -> tags(s, b));
        s.on("Customer/AddCustomerTag", (b, q) -> {
            String name = str(b, "TagName").trim();
            if (name.isEmpty()) return fail("请输入标签");
            for (JsonElement e : tags(s, b).getAsJsonArray("DistributionCustomerTagList")) {
                if (str(e.getAsJsonObject(), "TagName").equals(name)) return fail("标签已存在");
            }
            addTag(s, str(b, "CustomerId"), str(b, "TagType"), name);
            return tags(s, b);
        });
        s.on("Customer/DeleteCustomerTags", (b, q) -> {
            List<String> ids = values(b.get("IdList"));
            JsonArray t = s.table("customerTags");
            for (int i = t.size() - 1; i >= 0; i--) {
                JsonObject r = t.get(i).getAsJsonObject();
                if (ids.contains(str(r, "Id")) && !r.get("IsSystemTag").getAsBoolean()) t.remove(i);
            }
            return tags(s, b);
        });
        s.on("Customer/SaveCustomerTag", (b, q) -> {
            if (s.find("customers", "ID", str(b, "CustomerId")) == null) return fail("客户不存在");
            JsonArray t = s.table("customerTags");
            for (int i = t.size() - 1; i >= 0; i--) {
                JsonObject r = t.get(i).getAsJsonObject();
                if (str(r, "DistributionCustomerId").equals(str(b, "CustomerId")) && str(r, "TagType").equals(str(b, "TagType"))) t.remove(i);
            }
            addTag(s, str(b, "CustomerId"), str(b, "TagType"), str(b, "TagName"));
            return ok();
        });
        s.on("Customer/GetCustomerLabelList", (b, q) -> {
            Map<String, JsonObject> labels = new LinkedHashMap<>();
            for (JsonElement e : s.table("customerTags")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject c = s.find("customers", "ID", str(t, "DistributionCustomerId"));
                if (!str(t, "TagType").equals("1") || c == null) continue;
                JsonObject l = labels.computeIfAbsent(str(t, "TagName"), n -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("LabelName", n);
                    o.add("AppSkbUserIdList", new JsonArray());
                    o.add("AppSkbUserCustomerIdList", new JsonArray());
                    return o;
                });
                JsonObject idInfo = new JsonObject();
                idInfo.addProperty("AppCustomerId", str(c, "ID"));
                idInfo.addProperty("AppSkbUserId", str(c, "AppSkbUserId"));
                idInfo.addProperty("IsBinAppSkbUserId", str(c, "AppSkbUserId").isEmpty() ? "0" : "1");
                l.getAsJsonArray("AppSkbUserCustomerIdList").add(idInfo);
                if (!str(c, "AppSkbUserId").isEmpty()) l.getAsJsonArray("AppSkbUserIdList").add(str(c, "AppSkbUserId"));
                l.addProperty("LabelCustomerCount", String.valueOf(l.getAsJsonArray("AppSkbUserCustomerIdList").size()));
            }
            JsonArray all = new JsonArray();
            labels.values().forEach(all::add);
            JsonObject a = ok();
            a.add("CustomerLabelList", all);
            return a;
        });
        s.on("Customer/GetLabelCustomerList", (b, q) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("customerTags")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject c = s.find("customers", "ID", str(t, "DistributionCustomerId"));
                if (c == null || !str(t, "TagType").equals("1") || !str(t, "TagName").equals(str(b, "LabelName"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("CustomerId", str(c, "ID"));
                o.addProperty("CustomerName", str(c, "Name"));
                o.addProperty("HeadUrl", str(c, "HeadUrl"));
                out.add(o);
            }
            JsonObject a = ok();
            a.addProperty("IsUpdateLabel", "0");
            a.add("AppLabelCustomerList", out);
            return a;
        });

        // pictures kept on a customer
        s.on("Customer/AddPicToCustomer", (b, q) -> {
            List<String> ids = values(b.get("CustomerIds"));
            if (ids.isEmpty()) return fail("请选择客户");
            for (String id : ids) {
                JsonObject c = s.find("customers", "ID", id);
                if (c == null) return fail("客户不存在");
                JsonArray pics = c.has("PictureList") ? c.getAsJsonArray("PictureList") : new JsonArray();
                pics.addAll(pictures(values(b.get("PicUrls"))));
                c.add("PictureList", pics);
            }
            return ok();
        });
        s.on("Customer/SavePicToCustomer", (b, q) -> {
            JsonObject c = s.find("customers", "ID", str(b, "CustomerId"));
            if (c == null) return fail("客户不存在");
            c.add("PictureList", pictures(values(b.get("PicUrls"))));
            return ok();
        });
        s.on("Customer/GetCustomerPicList", (b, q) -> {
            List<String> ids = values(b.get("CustomerIds"));
            return list(s.table("customers"), r -> ids.contains(str(r, "ID")), b, "CustomerList");
        });

        // scanned ID cards and passports
        s.on("Customer/SyncCredentialsPicRecord", (b, q) -> {
            JsonArray saved = new JsonArray();
            for (JsonElement e : b.has("CredentialsPicRecordList") ? b.getAsJsonArray("CredentialsPicRecordList") : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject r = s.find("credentialRecords", "RecordId", str(in, "RecordId"));
                if (r == null || str(in, "RecordId").isEmpty()) {
                    r = new JsonObject();
                    r.addProperty("RecordId", Rows.nextId(s.table("credentialRecords"), "RecordId", "R"));
                    s.table("credentialRecords").add(r);
                }
                for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                    if (!f.getKey().equals("RecordId") && !f.getValue().isJsonNull()) r.add(f.getKey(), f.getValue().deepCopy());
                }
                if (str(r, "ModifyDate").isEmpty()) r.addProperty("ModifyDate", Rows.now());
                saved.add(r);
            }
            JsonObject a = ok();
            a.add("CredentialsPicRecordList", saved);
            return a;
        });
        s.on("Customer/GetCredentialsPicRecordList", (b, q) -> {
            String key = str(b, "SearchKey");
            return list(s.table("credentialRecords"), r -> key.isEmpty() || str(r, "UserName").contains(key), b, "CredentialsPicRecordList");
        });
        s.on("Customer/DeleteCredentialsPicRecord", (b, q) ->
                Rows.remove(s.table("credentialRecords"), "RecordId", values(b.get("RecordIds"))) > 0 ? ok() : fail("记录不存在"));
        s.on("Customer/IsHaveSameCustomer", (b, q) -> {
            boolean same = false;
            for (String id : values(b.get("RecordIds"))) {
                JsonObject r = s.find("credentialRecords", "RecordId", id);
                same |= r != null && sameCustomer(s, r) != null;
            }
            JsonObject a = ok();
            a.addProperty("IsHaveSameRecord", same ? "1" : "0");
            return a;
        });
        s.on("Customer/CopyCredentialsPicRecordToCustomer", (b, q) -> {
            JsonArray out = new JsonArray();
            for (String id : values(b.get("RecordIds"))) {
                JsonObject r = s.find("credentialRecords", "RecordId", id);
                if (r == null) return fail("记录不存在");
                JsonObject c = new JsonObject();
                c.addProperty("Name", str(r, "UserName"));
                for (String k : new String[]{"Sex", "Country", "Nationality", "PassportNum", "BirthDay", "ValidStartDate",
                        "ValidAddress", "ValidEndDate", "CardNum", "Address", "PicUrl"}) {
                    if (r.has(k)) c.addProperty(k, str(r, k));
                }
                JsonObject same = sameCustomer(s, r);
                if (same != null) copy(c, same);
                else same = s.find("customers", "ID", add(s, c));
                out.add(same);
            }
            JsonObject a = ok();
            a.add("CustomerList", out);
            return a;
        });

        // what customers did: dynamics, visitors, trips, notices
        s.on("Customer/GetCustomerDynamicList", (b, q) -> {
            String id = str(b, "CustomerId"), app = str(b, "AppSkbUserId");
            JsonObject a = list(s.table("dynamics"), r -> (id.isEmpty() || id.equals(str(r, "CustomerId")))
                    && (app.isEmpty() || app.equals(str(r, "AppSkbUserId"))), b, "AppCustomerDynamicList");
            a.addProperty("DynamicCount", String.valueOf(a.get("TotalCount").getAsInt()));
            JsonArray feed = new JsonArray(); // a customer's feed names what was looked at as ProductSearchTxt
            for (JsonElement e : a.getAsJsonArray("AppCustomerDynamicList")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("ProductSearchTxt", str(d, "DynamicContent"));
                d.addProperty("DynamicId", str(d, "Id"));
                // types 2 to 4 are product rows (CustomerDetailActivity.bindProductItem): the product of ProductId, else the content's name
                if (str(d, "DynamicType").matches("[234]")) {
                    JsonObject p = s.find("product-products", "ID", str(d, "ProductId"));
                    JsonObject detail = p != null ? product(p) : new JsonObject();
                    if (p == null) detail.addProperty("Name", str(d, "DynamicContent"));
                    detail.add("ProductLable", new JsonArray());
                    d.add("productDetail", detail);
                }
                feed.add(d);
            }
            a.add("AppCustomerDynamicList", feed);
            if (id.isEmpty() && app.isEmpty()) {
                // CustomerDynamicListActivity, CustomerFra and NewCustomerFragment send the same body here and read
                // other lists: the dynamics as Customerlist, and the customers added (newest first); TotalCount is the longer
                JsonArray brief = new JsonArray();
                for (JsonElement e : a.getAsJsonArray("AppCustomerDynamicList")) {
                    JsonObject d = e.getAsJsonObject(), o = new JsonObject();
                    String[][] map = {{"Name", "Name"}, {"Mobile", "CustomerMobile"}, {"CustomerId", "CustomerId"}, {"HistoryViewTime", "HistoryViewTime"},
                            {"HeadImg", "HeadUrl"}, {"ProductSearchTxt", "DynamicContent"}, {"AppDynamicTypeText", "AppDynamicTypeText"}, {"SKBUserID", "AppSkbUserId"}};
                    for (String[] m : map) o.addProperty(m[0], str(d, m[1]));
                    brief.add(o);
                }
                a.add("Customerlist", brief);
                JsonArray logs = new JsonArray();
                for (JsonElement e : sorted(s.table("customers"), "7")) logs.add(addLog(e.getAsJsonObject()));
                a.add("AppUserAddCustomerLogServerList", StubServer.page(logs, b));
                a.addProperty("TotalCount", Math.max(logs.size(), a.get("TotalCount").getAsInt()));
            }
            return a;
        });
        s.on("Customer/GetBindCustomerDynamic", (b, q) -> {
            // the dynamics rows as the browse/bind lists read them (BrowseProductAdapter, BindInformationAdapter)
            JsonObject a = Rows.merge(doc(s, "Customer/GetBindCustomerDynamic"), list(s.table("dynamics"), null, b, "AppCustomerDynamicList"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("AppCustomerDynamicList")) {
                JsonObject d = e.getAsJsonObject().deepCopy(), product = new JsonObject();
                d.addProperty("NickName", str(d, "Name"));
                d.addProperty("CusMobile", str(d, "CustomerMobile"));
                d.addProperty("DynamicTitleV2", str(d, "DynamicTitle"));
                d.addProperty("CreateTimeText", str(d, "HistoryViewTime"));
                d.addProperty("GroupTime", str(d, "CreateTime").split(" ")[0]);
                d.addProperty("IsShowAPPorWeiXin", "0");
                d.addProperty("Termini", "");
                product.addProperty("Name", str(d, "DynamicContent"));
                product.addProperty("PicUrl", "");
                product.addProperty("LinkUrl", "");
                d.add("Productdetail", product);
                rows.add(d);
            }
            a.add("AppCustomerDynamicList", rows);
            return a;
        });
        s.on("Customer/GetCustomerDynamicHeader", (b, q) -> dynamicHeader(s, s.find("customers", "ID", str(b, "CustomerId"))));
        s.on("Customer/GetCustomerDynamicDetail", (b, q) -> {
            JsonObject d = s.find("dynamics", "Id", str(b, "DynamicId"));
            if (d == null) return fail("动态不存在");
            JsonObject a = dynamicHeader(s, s.find("customers", "ID", str(d, "CustomerId")));
            if (a.has("DynamicInfo")) {
                // the header of one activity item: what was done, when, and the product's labels
                JsonObject info = a.getAsJsonObject("DynamicInfo");
                info.addProperty("HistoryViewTime", str(d, "HistoryViewTime"));
                info.addProperty("AppDynamicTypeText", str(d, "AppDynamicTypeText"));
                info.addProperty("ProductSearchTxt", str(d, "DynamicContent"));
                info.add("ProductLable", new JsonArray());
            }
            return a;
        });
        s.on("Customer/GetVisitorList", (b, q) -> list(s.table("visitors"), null, b, "CustomerNewVisitInfoList"));
        s.on("Customer/GetNewVisitorList", (b, q) -> {
            // the visitor tab lists them: they no longer count as not viewed (NotViewCount)
            JsonObject a = list(s.table("visitors"), null, b, "CustomerNewVisitInfoList");
            for (JsonElement e : a.getAsJsonArray("CustomerNewVisitInfoList")) e.getAsJsonObject().addProperty("Viewed", true);
            return a;
        });
        s.on("Customer/GetNewCustomerList", (b, q) -> list(s.table("notifications"),
                r -> str(r, "APPMessageNotificationType").equals(str(b, "APPMessageNotificationType")), b, "APPMessageNotificationList"));
        s.on("Customer/GetAppPrivateCustomerList", (b, q) -> {
            List<String> ids = values(b.get("AppSkbUserIds"));
            return list(s.table("customers"), r -> ids.contains(str(r, "AppSkbUserId")), b, "CustomerList");
        });
        s.on("Customer/GetCustomerTripList", (b, q) -> list(s.table("trips"),
                r -> str(b, "CustomerId").isEmpty() || str(r, "CustomerId").equals(str(b, "CustomerId")), b, "CustomerTripList"));
        StubServer.Handler trip = (b, q) -> {
            JsonObject t = s.find("trips", "Id", str(b, "Id"));
            if (t == null) return fail("行程不存在");
            JsonObject im = new JsonObject(); // the trip as pushed to the customer's app
            im.addProperty("Title", str(t, "ProductName"));
            im.addProperty("AppSkbUserId", str(t, "AppSkbUserId"));
            im.addProperty("OrderID", str(t, "OrderNumber"));
            im.addProperty("DistributionCustomerName", str(t, "CustomerName"));
            JsonObject a = Rows.merge(ok(), t);
            a.add("CustomerTripIM", im);
            return a;
        };
        s.on("Customer/GetCustomerTripDetail", trip);
        s.on("Customer/GetCustomerTripDetailInfo", trip);
        s.on("Customer/GetCustomerTripIdByOrder", (b, q) -> {
            for (JsonElement e : s.table("trips")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "OrderNumber").equals(str(b, "OrderCode")) && str(t, "CustomerId").equals(str(b, "CustomerId"))) {
                    JsonObject a = ok();
                    a.addProperty("CutomerTripId", str(t, "Id"));
                    return a;
                }
            }
            return fail("行程不存在");
        });
        s.on("Customer/SendGroupNotice", (b, q) -> {
            JsonObject t = s.find("trips", "Id", str(b, "Id"));
            JsonObject a = new JsonObject();
            if (t != null) {
                t.addProperty("NoticeType", "1");
                t.addProperty("NoticeOutDate", Rows.now());
            }
            a.addProperty("Success", t != null ? "true" : "false");
            a.addProperty("Message", t != null ? "" : "行程不存在");
            return a;
        });
        s.on("Customer/GetCustomerManagementHome", (b, q) -> {
            JsonObject a = doc(s, "Customer/GetCustomerManagementHome");
            JsonObject top = a.has("CustomerManagementHomeTopData") ? a.getAsJsonObject("CustomerManagementHomeTopData") : new JsonObject();
            top.addProperty("CustomerQuantity", s.table("customers").size());
            top.addProperty("VisitorQuantity", s.table("visitors").size());
            String today = day(Rows.now());
            int added = 0, vips = 0, visitors = 0, unread = 0;
            for (JsonElement e : s.table("customers")) {
                if (day(str(e.getAsJsonObject(), "DateStamp")).equals(today)) added++;
                if (str(e.getAsJsonObject(), "IsDirectCustomerVip").equals("true")) vips++;
            }
            for (JsonElement e : s.table("visitors")) if (day(str(e.getAsJsonObject(), "CreatedDate")).equals(today)) visitors++;
            for (JsonElement e : s.table("dynamics")) if (!str(e.getAsJsonObject(), "IsRead").equals("true")) unread++;
            top.addProperty("CustomerNewAddQuantity", added);
            top.addProperty("VisitorNewAddQuantity", visitors);
            top.addProperty("VipQuantity", vips);
            a.add("CustomerManagementHomeTopData", top);
            JsonObject dyn = a.has("CustomerManagementHomeCustomerDynamic") ? a.getAsJsonObject("CustomerManagementHomeCustomerDynamic") : new JsonObject();
            dyn.addProperty("NewDynamicCount", unread);
            a.add("CustomerManagementHomeCustomerDynamic", dyn);
            return a;
        });
        // the new customers (by source) and the new visitors (by where they came from) of today and this week
        s.on("Customer/GetNewAppCusCard", (b, q) -> card(s, s.table("customers"), "DateStamp", "CustormerFrom",
                "APPUserAddCustomerLog", "CustomerSecondFromTypeName"));
        s.on("Customer/GetNewCusCard", (b, q) -> card(s, s.table("visitors"), "CreatedDate", "FromTypeName",
                "CustomerNewVisitLog", "CustomerNewVisitSecondFromTypeName"));
        Rows.docs(s, "Customer/GetCustomerMessageList", "Customer/GetCustomerTagPriceList", "Customer/GetBusinessCard");
        s.on("Customer/GetCustomerRecommendProducts", (b, q) -> {
            // the products (server part 2's table) other than the one the customer looked at, each with its share sheet
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("product-products")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "ID").equals(str(b, "ProductId"))) continue;
                rows.add(Products.with(product(p), "BoardInfo", Common.shareInfo(s, Products.with(b.deepCopy(), "PageUrl", str(p, "LinkUrl")))));
            }
            JsonObject a = list(rows, null, b, "Productlist");
            a.addProperty("count", String.valueOf(a.get("TotalCount").getAsInt()));
            return a;
        });
    }

    /**
     * Adds a customer from the edited fields, with every field a customer row carries; returns its new ID. The app
     * sends no source and keeps every customer it adds (by hand, from contacts, from a scan) as "手动添加".
     */
    private static String add(StubServer s, JsonObject in) {
        JsonObject c = new JsonObject();
        c.addProperty("ID", Rows.nextId(s.table("customers"), "ID", "C"));
        for (String k : FIELDS) c.addProperty(k, "");
        for (String k : new String[]{"OrderCount", "IsOpenIM", "IsConcern"}) c.addProperty(k, "0");
        c.addProperty("NickName", "");
        c.addProperty("HeadUrl", "");
        c.add("PictureList", new JsonArray());
        c.addProperty("IsDirectCustomerVip", false);
        c.addProperty("CustormerFrom", "手动添加");
        copy(in, c);
        c.addProperty("DateStamp", Rows.now());
        s.table("customers").add(c);
        return str(c, "ID");
    }

    /** A product row as the customer screens read it (a feed row's productDetail, a recommended product). */
    private static JsonObject product(JsonObject p) {
        JsonObject o = new JsonObject();
        String[][] map = {{"ProductId", "ID"}, {"ProductCode", "Code"}, {"Name", "Name"}, {"ProductImg", "PicUrl"}, {"LinkUrl", "LinkUrl"},
                {"StartCity", "StartCity"}, {"StartCityName", "StartCityName"}, {"PersonPrice", "PersonPrice"},
                {"PersonPeerPrice", "PersonPeerPrice"}, {"ProductScore", "ProductScore"}, {"LastScheduleDate", "LastScheduleDate"},
                {"ProductContentStartCity", "StartCityName"}, {"ProductConetentScheduleDate", "LastScheduleDate"}};
        for (String[] m : map) o.addProperty(m[0], str(p, m[1]));
        return o;
    }

    /** The day of a stored stamp ("2026-12-17 06:42") or of the app's "2026.12.17", as "2026-12-17". */
    static String day(String stamp) {
        String d = stamp.trim().replace('.', '-');
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    /** Whether the stamp's day lies from the day from to the day to (both included). */
    static boolean within(String stamp, String from, String to) {
        String d = day(stamp);
        return !d.isEmpty() && d.compareTo(day(from)) >= 0 && d.compareTo(day(to)) <= 0;
    }

    /**
     * A new-customers or new-visitors card: today's and this week's (from Monday) rows, counted by source;
     * NotViewCount, the visitors that the visitor tab has not listed yet (CusDynamicActivity shows it on that tab).
     */
    private static JsonObject card(StubServer s, JsonArray rows, String dateKey, String sourceKey, String listName, String sourceName) {
        String today = day(Rows.now()), week = Rows.date(Calendar.DATE, -((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Map<String, Integer> byDay = new LinkedHashMap<>(), byWeek = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (!within(str(r, dateKey), week, today)) continue;
            String source = str(r, sourceKey).isEmpty() ? "未知来源" : str(r, sourceKey);
            byWeek.merge(source, 1, Integer::sum);
            if (day(str(r, dateKey)).equals(today)) byDay.merge(source, 1, Integer::sum);
        }
        int notViewed = 0;
        for (JsonElement e : s.table("visitors")) if (!e.getAsJsonObject().has("Viewed")) notViewed++;
        JsonObject a = ok();
        a.addProperty("CurrentDayTotalCount", String.valueOf(byDay.values().stream().mapToInt(Integer::intValue).sum()));
        a.addProperty("CurrentWeekTotalCount", String.valueOf(byWeek.values().stream().mapToInt(Integer::intValue).sum()));
        a.addProperty("NotViewCount", notViewed);
        a.add("CurrentDay" + listName + "InfoForDifferentSourceList", sources(byDay, sourceName));
        a.add("CurrentWeek" + listName + "InfoForDifferentSourceList", sources(byWeek, sourceName));
        return a;
    }

    private static JsonArray sources(Map<String, Integer> counts, String sourceName) {
        String[] colors = {"#FF6600", "#3399FF", "#33AA66", "#9966CC", "#CC3333"};
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("Color", colors[out.size() % colors.length]);
            o.addProperty(sourceName, c.getKey());
            o.addProperty("SecondFormTypeTotalCount", c.getValue());
            out.add(o);
        }
        return out;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String k : FIELDS) {
            if (from.has(k) && !from.get(k).isJsonNull()) to.addProperty(k, str(from, k));
        }
    }

    /** SortType 7: newest first; otherwise by name. */
    private static JsonArray sorted(JsonArray rows, String sortType) {
        List<JsonElement> l = new ArrayList<>();
        rows.forEach(l::add);
        if (sortType.equals("7")) l.sort((x, y) -> str(y.getAsJsonObject(), "DateStamp").compareTo(str(x.getAsJsonObject(), "DateStamp")));
        else l.sort((x, y) -> str(x.getAsJsonObject(), "Name").compareTo(str(y.getAsJsonObject(), "Name")));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    /** The customer with the record's passport or ID card number, or failing that its name. */
    private static JsonObject sameCustomer(StubServer s, JsonObject r) {
        for (String k : new String[]{"PassportNum", "CardNum"}) {
            if (!str(r, k).isEmpty() && s.find("customers", k, str(r, k)) != null) return s.find("customers", k, str(r, k));
        }
        return str(r, "UserName").isEmpty() ? null : s.find("customers", "Name", str(r, "UserName"));
    }

    private static JsonArray pictures(List<String> urls) {
        JsonArray out = new JsonArray();
        for (String u : urls) {
            JsonObject p = new JsonObject();
            p.addProperty("PicUrl", u);
            p.addProperty("MinPicUrl", u);
            out.add(p);
        }
        return out;
    }

    /** The tags of one type offered to a customer: the system ones and the customer's own. */
    private static JsonObject tags(StubServer s, JsonObject b) {
        JsonObject a = list(s.table("customerTags"), r -> str(r, "TagType").equals(str(b, "TagType"))
                && (r.get("IsSystemTag").getAsBoolean() || str(r, "DistributionCustomerId").equals(str(b, "CustomerId"))), new JsonObject(), "DistributionCustomerTagList");
        a.remove("TotalCount");
        return a;
    }

    private static void addTag(StubServer s, String customerId, String type, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("Id", Rows.nextId(s.table("customerTags"), "Id", "T"));
        t.addProperty("DistributionCustomerId", customerId);
        t.addProperty("TagType", Integer.parseInt(type));
        t.addProperty("TagName", name);
        t.addProperty("IsSystemTag", false);
        t.addProperty("CreatedDate", Rows.now());
        s.table("customerTags").add(t);
    }

    private static JsonArray tagNames(StubServer s, String customerId, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("customerTags")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "DistributionCustomerId").equals(customerId) && str(t, "TagType").equals(type)) out.add(str(t, "TagName"));
        }
        return out;
    }

    private static JsonObject addLog(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", str(c, "ID"));
        o.addProperty("CustomerUserId", str(c, "ID"));
        o.addProperty("CustomerUserName", str(c, "Name"));
        o.addProperty("PicUrl", str(c, "HeadUrl"));
        o.addProperty("Mobile", str(c, "Mobile"));
        o.addProperty("WXCode", str(c, "WeiXinCode"));
        o.addProperty("FromTypeName", str(c, "CustormerFrom").isEmpty() ? "手动添加" : str(c, "CustormerFrom"));
        o.addProperty("CustomerTypeName", "客户");
        o.addProperty("CreatedDate", str(c, "DateStamp"));
        return o;
    }

    private static JsonObject dynamicHeader(StubServer s, JsonObject c) {
        if (c == null) return fail("客户不存在");
        JsonObject info = new JsonObject();
        info.addProperty("Id", str(c, "ID"));
        info.addProperty("Name", str(c, "Name"));
        info.addProperty("Mobile", str(c, "Mobile"));
        info.addProperty("HeadImg", str(c, "HeadUrl"));
        info.addProperty("AppSkbUserId", str(c, "AppSkbUserId"));
        info.addProperty("IsShowIMicon", str(c, "AppSkbUserId").isEmpty() ? "0" : "1");
        JsonArray labels = new JsonArray();
        info.add("DynamicLabel", labels);
        JsonObject a = ok();
        a.add("DynamicInfo", info);
        return a;
    }
}
