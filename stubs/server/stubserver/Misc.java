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
