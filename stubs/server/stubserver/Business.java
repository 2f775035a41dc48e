// Stand-in server handlers (not the app's code): the Business endpoints (sign-in, captchas, passwords,
// the agency and adviser profiles, settings, distribution club). Tables: users, skbs, businesses,
// distributions, substations, clubMembers, captchas, skbVipLevels, growthRecords; fixed screens in docs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static stubserver.Rows.doc;
import static stubserver.Rows.list;
import static stubserver.Rows.merge;
import static stubserver.Rows.user;
import static stubserver.Rows.without;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Business {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.on("Business/Login", (b, q) -> {
            String name = str(b, "LoginName").isEmpty() ? str(b, "Mobile") : str(b, "LoginName");
            JsonObject u = s.find("users", "Mobile", name);
            if (u == null) u = s.find("users", "LoginName", name);
            if (u == null || !str(u, "Password").equals(str(b, "LoginPassword"))) return fail("用户名或密码错误");
            return merge(ok(), without(u, "Password", "BoundSkbs"));
        });
        s.on("Business/GetHistoryAdviserList", (b, q) -> {
            JsonObject u = user(s, b);
            JsonArray bound = new JsonArray();
            for (String id : Rows.values(u.get("BoundSkbs"))) {
                JsonObject skb = s.find("skbs", "BusinessID", id);
                if (skb != null) bound.add(skb);
            }
            JsonObject a = ok();
            a.addProperty("IsOpenSkb", s.table("skbs").size() > 0 ? 1 : 0);
            a.addProperty("IsShowSkbObtainBtn", bound.size() > 0 ? "1" : "2");
            a.add("SkbList", bound);
            return a;
        });
        s.on("Business/GetSkbUserList", (b, q) -> {
            String level = str(b, "SKBVipLevelValue");
            JsonObject a = list(s.table("skbs"), r -> level.isEmpty() || level.equals("0") || level.equals(str(r, "SKBVipLevel")), b, "SkbList");
            a.addProperty("IsOpenSkb", s.table("skbs").size() > 0 ? "1" : "0");
            a.addProperty("IsShowSkbBtn", "0");
            a.add("SKBViplevelDict", s.table("skbVipLevels"));
            return a;
        });
        s.on("Business/BindingSkb", (b, q) -> {
            JsonObject u = s.find("users", "AppUserID", str(b, "AppUserID"));
            // the agency picked (its adviser's DistributionID), else the login's BusinessID (a new user's own DistributionID is no agency's)
            JsonObject skb = s.find("skbs", "DistributionID", str(b, "DistributionID"));
            if (skb == null) skb = s.find("skbs", "BusinessID", str(b, "BusinessID"));
            if (u == null || skb == null) return fail("账号不存在");
            if (!Rows.values(u.get("BoundSkbs")).contains(str(skb, "BusinessID"))) {
                if (!u.has("BoundSkbs")) u.add("BoundSkbs", new JsonArray());
                u.getAsJsonArray("BoundSkbs").add(str(skb, "BusinessID"));
            }
            JsonObject a = merge(ok(), without(u, "Password", "BoundSkbs"));
            a.addProperty("BusinessID", str(skb, "BusinessID"));
            a.addProperty("DistributionID", str(skb, "DistributionID"));
            a.addProperty("IsOpenConsultantApp", str(skb, "IsOpenConsultantApp"));
            a.addProperty("LoginType", str(b, "LoginType"));
            JsonObject consultant = new JsonObject();
            consultant.addProperty("LinkUrl", str(skb, "LinkUrl"));
            consultant.addProperty("SkbMobile", str(skb, "SkbMobile"));
            a.add("ConsultantInfo", consultant);
            return a;
        });
        s.on("Business/SaveUser", (b, q) -> {
            if (str(b, "Name").isEmpty() || str(b, "Mobile").isEmpty()) return fail("请填写姓名和手机号");
            if (s.find("users", "Mobile", str(b, "Mobile")) != null) return fail("该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("AppUserID", Rows.nextId(s.table("users"), "AppUserID", "U"));
            u.addProperty("DistributionID", Rows.nextId(s.table("users"), "DistributionID", "D"));
            u.addProperty("BusinessID", str(b, "BusinessID"));
            u.addProperty("Mobile", str(b, "Mobile"));
            u.addProperty("LoginName", str(b, "Mobile"));
            u.addProperty("ShowName", str(b, "Name"));
            u.addProperty("Position", str(b, "Position"));
            u.addProperty("LoginAvatar", str(b, "HeadUrl"));
            u.addProperty("Password", "");
            u.addProperty("LoginType", "0");
            s.table("users").add(u);
            JsonObject a = ok();
            a.addProperty("DistributionID", str(u, "DistributionID"));
            a.addProperty("AppUserID", str(u, "AppUserID"));
            return a;
        });

        // captchas: a new code per send, checked (and used up) by the verify calls
        s.on("Business/SendCaptcha", (b, q) -> {
            if (!str(b, "Mobile").matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (StubServer.str(b, "Type").equals("2") && s.find("users", "Mobile", str(b, "Mobile")) == null) return fail("该手机号未注册");
            // The new six-digit code is only kept in the captchas table and no text message goes
            // to the phone, while the real service sends the code to the user's phone.
            sendCode(s, str(b, "Mobile"));
            JsonObject a = ok();
            a.addProperty("ErrorMsg", "验证码已发送");
            return a;
        });
        s.on("Business/VerifyCaptcha", (b, q) -> checkCode(s, str(b, "Mobile"), str(b, "Captche")) ? ok() : fail("验证码错误"));
        s.on("Business/BindPhone", (b, q) -> {
            if (!checkCode(s, str(b, "Mobile"), str(b, "Captche"))) return fail("验证码错误");
            JsonObject u = s.find("users", "Mobile", str(b, "Mobile"));
            if (u == null) {
                u = user(s, b).deepCopy();
                u.addProperty("AppUserID", Rows.nextId(s.table("users"), "AppUserID", "U"));
                u.addProperty("Mobile", str(b, "Mobile"));
                u.addProperty("LoginName", str(b, "Mobile"));
                u.addProperty("Password", "");
                s.table("users").add(u);
            }
            JsonObject a = ok();
            a.addProperty("AppUserID", str(u, "AppUserID"));
            return a;
        });
        s.on("Business/ForgetPasswordSendCode", (b, q) -> {
            String key = str(b, "MobileOrEmail");
            JsonObject u = s.find("users", "Mobile", key);
            if (u == null) u = s.find("users", "Email", key);
            if (u == null) return context(fail("该账号不存在"));
            sendCode(s, str(u, "Mobile"));
            JsonObject a = context(ok());
            a.addProperty("MobileOrEmail", key);
            a.addProperty("Mobile", str(u, "Mobile"));
            return a;
        });
        s.on("Business/CheckCaptcha", (b, q) -> {
            if (!checkCode(s, str(b, "Mobile"), str(b, "CaptcheCode"))) return context(fail("验证码错误"));
            JsonObject a = ok();
            a.addProperty("MobileOrEmail", str(b, "MobileOrEmail"));
            a.addProperty("Mobile", str(b, "Mobile"));
            return a;
        });
        s.on("Business/ResetPassword", (b, q) -> {
            if (!str(b, "PassWord").equals(str(b, "PassWordQR"))) return context(fail("两次输入的密码不一致"));
            return setPassword(s, str(b, "Mobile"), str(b, "PassWord"));
        });
        s.on("Business/ChangePassword", (b, q) -> setPassword(s, str(b, "Mobile"), str(b, "Password")));
        s.on("Business/SetLoginPassword", (b, q) -> {
            JsonObject a = setPassword(s, str(b, "Mobile"), str(b, "Password"));
            JsonObject u = s.find("users", "Mobile", str(b, "Mobile"));
            if (u != null) a.addProperty("AppUserID", str(u, "AppUserID"));
            return a;
        });

        // settings kept on the user
        s.on("Business/GetAccountSetting", (b, q) -> {
            JsonObject a = doc(s, "Business/GetAccountSetting");
            JsonObject u = s.find("users", "Mobile", str(b, "Mobile"));
            if (u == null) u = user(s, b);
            JsonObject conf = a.has("Configuration") ? a.getAsJsonObject("Configuration") : new JsonObject();
            conf.addProperty("IsBinding", str(u, "IsBinding"));
            a.add("Configuration", conf);
            return a;
        });
        s.on("Business/SetNoticeState", (b, q) -> {
            user(s, b).addProperty("NoticeState" + str(b, "SettingType"), str(b, "SettingValue"));
            return ok();
        });
        s.on("Business/SetDisturbSwitch", (b, q) -> {
            user(s, b).addProperty("DisturbSwitch", str(b, "IsComfirmStockNow"));
            return ok();
        });
        s.on("Business/AddGrowthValue", (b, q) -> {
            JsonObject r = new JsonObject();
            r.addProperty("AppUserID", str(user(s, b), "AppUserID"));
            r.addProperty("RecordType", str(b, "RecordType"));
            r.addProperty("CreatedDate", Rows.now());
            s.table("growthRecords").add(r);
            return ok();
        });

        // the agency (Busienss) and the adviser (Distribution) profiles
        Handler business = (b, q) -> {
            JsonObject row = s.find("businesses", "ID", str(user(s, b), "BusinessID"));
            if (row == null) return fail("旅行社不存在");
            JsonObject a = ok();
            a.add("Busienss", row);
            return a;
        };
        s.on("Business/GetBusinessInfo", business);
        s.on("Business/GetBusiness", business);
        s.on("Business/SetBusiness", (b, q) -> {
            JsonObject edit = b.has("Busienss") && b.get("Busienss").isJsonObject() ? b.getAsJsonObject("Busienss") : b;
            JsonObject row = s.find("businesses", "ID", str(edit, "ID").isEmpty() ? str(user(s, b), "BusinessID") : str(edit, "ID"));
            if (row == null) return fail("旅行社不存在");
            for (String k : new String[]{"Name", "Address", "ContactName", "ContactMobile", "Email", "QQCode", "WeiXinCode", "Desc"}) {
                if (edit.has(k)) row.addProperty(k, str(edit, k));
            }
            return ok();
        });
        Handler distribution = (b, q) -> {
            JsonObject row = s.find("distributions", "ID", str(user(s, b), "DistributionID"));
            if (row == null) return fail("顾问不存在");
            JsonObject a = ok();
            a.add("Distribution", row);
            return a;
        };
        s.on("Business/GetDistributionInfo", distribution);
        s.on("Business/GetDistribution", distribution);
        s.on("Business/SetDistribution", (b, q) -> {
            JsonObject row = s.find("distributions", "ID", str(user(s, b), "DistributionID"));
            if (row == null || !b.has("Distribution")) return fail("顾问不存在");
            JsonObject edit = b.getAsJsonObject("Distribution");
            for (String k : new String[]{"Name", "Sex", "Address", "Signature", "Mobile", "WeiXinCode", "Desc"}) {
                if (edit.has(k)) row.addProperty(k, str(edit, k));
            }
            return ok();
        });
        s.on("Business/UploadBusinessHeader", (b, q) -> {
            if (str(b, "FileStreamData").isEmpty()) return fail("请选择图片");
            JsonObject row = s.find("distributions", "ID", str(user(s, b), "DistributionID"));
            // The link is built from a hash of the data and the image itself is not stored, so the
            // link shows no picture, unlike the real upload, which keeps the image it is sent.
            String url = "http://127.0.0.1/upload/head-" + Integer.toHexString(str(b, "FileStreamData").hashCode()) + ".jpg";
            if (row != null) row.addProperty("Avatar", url);
            JsonObject a = ok();
            a.addProperty("PicUrl", url);
            return a;
        });
        s.on("Business/GetSubstationList", (b, q) -> list(s.table("substations"), null, b, "SubstationList"));
        s.on("Business/GetMyData", (b, q) -> {
            JsonObject a = doc(s, "Business/GetMyData");
            JsonObject u = user(s, b);
            a.addProperty("ShowName", str(u, "ShowName"));
            a.addProperty("Mobile", str(u, "Mobile"));
            return a;
        });
        s.on("Business/GetMeHead", (b, q) -> {
            JsonObject a = doc(s, "Business/GetMeHead");
            JsonObject u = user(s, b);
            JsonObject d = s.find("distributions", "ID", str(u, "DistributionID"));
            a.addProperty("ShowName", str(u, "ShowName"));
            a.addProperty("Mobile", str(u, "Mobile"));
            a.addProperty("HeadPic", d == null ? str(u, "LoginAvatar") : str(d, "Avatar"));
            a.addProperty("Currentgrowthvalue", String.valueOf(growth(s, u)));
            return a;
        });
        s.on("Business/GetPersonalCenter", (b, q) -> {
            JsonObject a = doc(s, "Business/GetPersonalCenter");
            JsonObject u = user(s, b);
            JsonObject shop = a.has("ShopInfo") ? a.getAsJsonObject("ShopInfo") : new JsonObject();
            shop.addProperty("Name", str(u, "ShowName"));
            shop.addProperty("Mobile", str(u, "Mobile"));
            shop.addProperty("HeadPicUrl", str(u, "LoginAvatar"));
            shop.addProperty("CurrentGrowthValue", growth(s, u));
            a.add("ShopInfo", shop);
            return a;
        });
        s.on("Business/GetManagementDataReport", (b, q) -> {
            JsonObject a = doc(s, "Business/GetManagementDataReport");
            // the app's days ("2026.12.17") against the stored stamps ("2026-12-17 06:42"), both days included
            String from = str(b, "StartDate"), to = str(b, "EndDate");
            int added = 0, vips = 0, visitors = 0, shares = 0, shareVisits = 0, shopViews = 0;
            for (JsonElement e : s.table("customers")) {
                JsonObject c = e.getAsJsonObject();
                if (!Customer.within(str(c, "DateStamp"), from, to)) continue;
                added++;
                if (str(c, "IsDirectCustomerVip").equals("true")) vips++;
            }
            for (JsonElement e : s.table("visitors")) if (Customer.within(str(e.getAsJsonObject(), "CreatedDate"), from, to)) visitors++;
            for (JsonElement e : s.table("shareRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (!Customer.within(str(r, "CreatedDate"), from, to)) continue;
                shares++;
                shareVisits += Products.num(r, "VisitCount");
            }
            for (JsonElement e : s.table("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "DynamicTitle").equals("访问了店铺") && Customer.within(str(d, "CreateTime"), from, to)) {
                    shopViews += Products.num(d, "DynamicCount");
                }
            }
            JsonObject byDate = a.has("CustomerManagementDataReportByDate") ? a.getAsJsonObject("CustomerManagementDataReportByDate") : new JsonObject();
            byDate.addProperty("NewAddCustomerQuantity", added);
            byDate.addProperty("NewAddDirectCustomerUserVip", vips);
            byDate.addProperty("NewAddVisitorQuantity", visitors);
            byDate.addProperty("ShareQuantity", shares);
            byDate.addProperty("ShareVisitQuantity", shareVisits);
            byDate.addProperty("ShopBrowseQuantity", shopViews);
            a.add("CustomerManagementDataReportByDate", byDate);
            JsonObject other = a.has("CustomerManagementDataReportOtherData") ? a.getAsJsonObject("CustomerManagementDataReportOtherData") : new JsonObject();
            other.addProperty("CustomerQuantity", s.table("customers").size());
            other.addProperty("VisitorQuantity", s.table("visitors").size());
            a.add("CustomerManagementDataReportOtherData", other);
            return a;
        });

        // distribution club: members under the signed-in business, with commission rates
        s.on("Business/GetDistributionClubInfo", (b, q) -> {
            JsonObject a = doc(s, "Business/GetDistributionClubInfo");
            int customers = 0, orders = 0;
            for (JsonElement e : s.table("clubMembers")) {
                customers += e.getAsJsonObject().get("CustomerCount").getAsInt();
                orders += e.getAsJsonObject().get("OrderCount").getAsInt();
            }
            a.addProperty("DistributionTotalCount", s.table("clubMembers").size());
            a.addProperty("CustomerTotalCount", customers);
            a.addProperty("OrderCount", orders);
            a.addProperty("CommissionRate", str(user(s, b), "CommissionRate"));
            return a;
        });
        s.on("Business/GetDistributionClubList", (b, q) -> {
            String parent = str(b, "ParentSkbDistributionId");
            return list(s.table("clubMembers"), r -> parent.isEmpty() || parent.equals(str(r, "ParentSkbDistributionId")), b, "BusinessMultiLevelInfoList");
        });
        s.on("Business/SetCommissionRate", (b, q) -> {
            if (!validRate(str(b, "CommissionRate"))) return fail("请输入0到100之间的比例");
            user(s, b).addProperty("CommissionRate", str(b, "CommissionRate"));
            return ok();
        });
        s.on("Business/EditBusinessCommissionRate", (b, q) -> {
            JsonObject m = s.find("clubMembers", "BusinessId", str(b, "BusinessMultilevelBusinessId"));
            if (m == null) return fail("分销商不存在");
            if (!validRate(str(b, "CommissionRate"))) return fail("请输入0到100之间的比例");
            m.addProperty("CommissionRate", str(b, "CommissionRate"));
            return ok();
        });

        // the store: one record, the agency's businesses row, whose fields are the Keys of the BusinessShopInfo items;
        // one field at a time: ChangeNameActivity and the logo upload post {Key: value} to the "/Url=" path of an item's link
        for (String path : new String[]{"Business/SetShopName", "Business/SetShopLogo"}) {
            s.on(path, (b, q) -> {
                JsonObject shop = shop(s, b);
                if (shop == null) return fail("店铺不存在");
                for (JsonElement e : shopItems(doc(s, "Business/BusinessShopInfo"))) {
                    JsonObject item = e.getAsJsonObject();
                    if (!str(item, "LinkUrl").endsWith("/Url=" + path)) continue;
                    if (str(b, str(item, "Key")).isEmpty()) return fail(str(item, "Name") + "不能为空");
                    shop.addProperty(str(item, "Key"), str(b, str(item, "Key")));
                }
                JsonObject a = ok();
                a.addProperty("PicUrl", str(shop, "ShopLogo"));
                return a;
            });
        }
        // the settings page and the store tab list the items with the store's values ("{Value}" in a link is the value)
        s.on("Business/BusinessShopInfo", (b, q) -> {
            JsonObject a = doc(s, "Business/BusinessShopInfo"), shop = shop(s, b);
            if (shop == null) return fail("店铺不存在");
            for (JsonElement e : shopItems(a)) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("Value", str(shop, str(item, "Key")));
                item.addProperty("LinkUrl", str(item, "LinkUrl").replace("{Value}", str(shop, str(item, "Key"))));
            }
            return a;
        });
        s.on("Business/GetStoreSet", (b, q) -> {
            JsonObject info = (JsonObject) s.answer("Business/BusinessShopInfo", b);
            if (!"1".equals(str(info, "IsSuccess"))) return info;
            JsonObject a = ok();
            a.addProperty("Name", str(shop(s, b), "ShopName"));
            a.add("BusinessShopFirstChild", shopItems(info));
            return a;
        });
        Rows.docs(s, "Business/GetDistributionClubShare", "Business/GetMyAccount",
                "Business/GetReinforcements", "Business/GetReinforcementsNew", "Business/GetMyBusinessCard");
    }

    private interface Handler extends StubServer.Handler {
    }

    /** The store of the body's BusinessID (the login's agency), else of the user's. */
    private static JsonObject shop(StubServer s, JsonObject b) {
        return s.find("businesses", "ID", str(b, "BusinessID").isEmpty() ? str(user(s, b), "BusinessID") : str(b, "BusinessID"));
    }

    /** The items of every group of a BusinessShopInfo answer, in order. */
    private static JsonArray shopItems(JsonObject info) {
        JsonArray items = new JsonArray();
        for (JsonElement g : info.getAsJsonArray("BusinessShopSelfModelList")) items.addAll(g.getAsJsonObject().getAsJsonArray("BusinessShopFirstChild"));
        return items;
    }

    private static void sendCode(StubServer s, String mobile) {
        Rows.remove(s.table("captchas"), "Mobile", java.util.Collections.singleton(mobile));
        JsonObject c = new JsonObject();
        c.addProperty("Mobile", mobile);
        c.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
        s.table("captchas").add(c);
    }

    private static boolean checkCode(StubServer s, String mobile, String code) {
        JsonObject c = s.find("captchas", "Mobile", mobile);
        return c != null && !code.isEmpty() && str(c, "Code").equals(code);
    }

    private static JsonObject setPassword(StubServer s, String mobile, String password) {
        JsonObject u = s.find("users", "Mobile", mobile);
        if (u == null) return context(fail("该账号不存在"));
        if (password.length() < 6) return context(fail("密码至少6位"));
        u.addProperty("Password", password);
        Rows.remove(s.table("captchas"), "Mobile", java.util.Collections.singleton(mobile));
        return context(ok());
    }

    /** Some password screens show "Context" instead of ErrorMsg. */
    private static JsonObject context(JsonObject a) {
        a.addProperty("Context", str(a, "ErrorMsg"));
        return a;
    }

    private static boolean validRate(String rate) {
        try {
            double r = Double.parseDouble(rate);
            return r >= 0 && r <= 100;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int growth(StubServer s, JsonObject u) {
        int n = u.has("GrowthValue") ? u.get("GrowthValue").getAsInt() : 0;
        for (JsonElement e : s.table("growthRecords")) {
            if (str(e.getAsJsonObject(), "AppUserID").equals(str(u, "AppUserID"))) n += 10;
        }
        return n;
    }
}
