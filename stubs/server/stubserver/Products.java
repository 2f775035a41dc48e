// Stand-in server handlers (not the app's code): the Product and Cruise endpoints, the JavaApi partner shelf and the
// files on the app's fixed hosts (home feed, product detail, custom channel), answered from seed/product-*.json
// (products, groupings, areas, navigation, home navigation, channels, hot areas, shelves, plans)
// and what earlier calls stored (favourites, praise, views, shares, groupings, published products).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

public class Products {
    static final String PRODUCTS = "product-products";
    static final String GROUPINGS = "product-groupings";
    static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("y-M-d");

    public static void register(StubServer s) {
        s.on("Product/GetProductList", (b, q) -> with(ok(),
                "CruiseShipProductList", map(where(kind(s, "cruise"), p -> str(b, "Day").isEmpty() || java.time.LocalDate.parse(str(p, "LastScheduleDate"), DAY).equals(java.time.LocalDate.parse(str(b, "Day"), DAY))),
                        p -> with(pick(p, "ProductCode=Code", "ProductName=Name", "ImageUrl=PicUrl", "LinkUrl", "PersonPrice", "PersonPeerPrice", "TradePriceText", "StartCity=StartCityName", "DateDay=Day", "Score=ProductScore"), "Color", "#FF6600")),
                "FreeWalkerProductList", map(where(kind(s, "free"), p -> (str(p, "Name").contains(str(b, "SearchKey")) || str(p, "NavigationId").equals(str(b, "ProductLevelID")))
                                && str(p, "StartCityName").equals(cityName(s, str(b, "StartCityId")))),
                        p -> pick(p, "ProductCode=Code", "ProductName=Name", "PicUrl", "LinkUrl", "MinTradePrice=PersonPeerPrice", "MinPersonPrice=PersonPrice", "Destination=Area", "TravelLength=Day"))));
        s.on("Product/GetLimitProductList", (b, q) -> {
            JsonArray selling = map(where(s.table(PRODUCTS), p -> num(p, "ActivityStock") > 0), p -> pick(p, "FlashSaleProductSetId=ID", "ProductName=Name", "ShowImgUrl=PicUrl",
                    "ProductDetailUrl=LinkUrl", "PeerPrice=PersonPeerPrice", "MarketPrice=PersonPrice", "ActivityPeerPrice=PersonPeerPrice", "ActivityMarketPrice=PersonPrice", "ActivityStock", "SoldStock", "RecommendReason=Title"));
            for (JsonElement e : selling) {
                JsonObject p = e.getAsJsonObject();
                with(p, "RemainStock", num(p, "ActivityStock") - num(p, "SoldStock"), "FlashSaleProgress", 100 * num(p, "SoldStock") / num(p, "ActivityStock"),
                        "Earn", num(p, "ActivityMarketPrice") - num(p, "ActivityPeerPrice"));
            }
            JsonObject data = with(new JsonObject(), "ProductsInProgress", selling, "ProductsNotBegun", new JsonArray(), "PlanInProgress", s.table("product-plans").get(0));
            // the recommendation lists (FragmentTwo/Three) also read each product's ShareInfo
            JsonArray rows = map(sorted(s.table(PRODUCTS), str(b, "SortType")), p -> with(p.deepCopy(), "AdvertText", str(p, "Title"), "ShareInfo",
                    pick(p, "Title=Name", "Desc=PersonPrice", "Pic=PicUrl", "Url=LinkUrl")));
            return with(list(rows, b, "ProductList"), "Success", true, "Message", "", "Data", data);
        });
        s.on("Product/GetLimitShareInfo", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", q.getOrDefault("productSetId", ""));
            JsonArray pics = map(p == null ? s.table(PRODUCTS) : one(p), r -> pick(r, "PicUrl", "PicCopy=Name"));
            return with(ok(), "GraphicConTextInfo", with(new JsonObject(), "ShowWhichPic", 0, "PicList", pics));
        });
        s.on("Product/GetMoreSimilarProductList", (b, q) -> list(scored(similar(s, str(b, "productId"))), new JsonObject(), "ProductList"));
        s.on("Product/GetMoreSimilarProductList2", (b, q) -> list(scored(similar(s, str(b, "productId"))), b, "ProductList"));
        // the products the user opened (Viewed: set when a detail asks for its other data), latest first; 产品咨询 opens the consulting page;
        // HistoryViewTime starts with the day in 8 characters (yyyyMMdd), by which the list puts a date over each day's rows
        s.on("Product/GetBrowseProductList", (b, q) -> {
            List<JsonObject> viewed = new ArrayList<>();
            for (JsonElement e : where(s.table(PRODUCTS), p -> !str(p, "Viewed").isEmpty())) viewed.add(e.getAsJsonObject());
            viewed.sort((x, y) -> str(y, "Viewed").compareTo(str(x, "Viewed")));
            JsonArray rows = new JsonArray();
            for (JsonObject p : viewed) rows.add(with(p.deepCopy(), "HistoryViewTime", str(p, "Viewed").replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2})", "$1$2$3"), "ProductScoreListDTO", new JsonArray(), "ManyPeopleOrfavourableList", new JsonArray()));
            return with(list(rows, b, "ProductList"), "ProductTransaction", with(new JsonObject(), "Text", "浏览记录",
                    "Value", "https://m.travel-app.example/Product/Consult?BusinessID=" + str(Rows.user(s, b), "BusinessID")));
        });
        s.on("Product/FavoriteProduct", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductID"));
            if (p == null) return StubServer.fail("产品不存在");
            with(p, "IsFavorites", "1".equals(str(p, "IsFavorites")) ? "0" : "1");
            return ok();
        });
        StubServer.Handler favorites = (b, q) -> with(list(map(sorted(favorites(s), str(b, "SortType")), p -> with(p.deepCopy(), "ProductScoreListDTO", new JsonArray(), "ManyPeopleOrfavourableList", new JsonArray())), b, "ProductList"), "NewProductNumber", "0",
                "ConditionTypeList", s.table("product-conditions"), "ProductSortingType", s.table("product-sortings"));
        for (String path : new String[]{"GetFavoriteProductList", "GetFavoritesProduct", "GetFavoritesProductList", "GetNewFavoritesProductList"}) {
            s.on("Product/" + path, favorites);
        }
        s.on("Product/SearchProductFavoritesMessage", (b, q) -> with(ok(), "ProductList", map(favorites(s),
                p -> pick(p, "Context=Name", "LinkUrl", "PicUrl", "PersonPrice", "PersonPeerPrice"))));
        s.on("Product/GetEveryDayChoice", (b, q) -> list(map(s.table(PRODUCTS), p -> with(new JsonObject(), "Copies", str(p, "Title"),
                        "Productdetail", with(p.deepCopy(), "ShareInfo", shareInfo(p),
                                "PersonProfit", num(p, "PersonPrice") - num(p, "PersonPeerPrice")), "PushDate", str(p, "LastScheduleDate"))),
                b, "AppEveryRecommendProductList"));
        s.on("Product/GetTodayRecommend", (b, q) -> list(map(sorted(s.table(PRODUCTS), str(b, "SortType")), p -> with(p.deepCopy(), "AdvertText", str(p, "Title"))), b, "ProductList"));
        s.on("Product/GetRecommendProductList", (b, q) -> with(ok(), "RecommendProductModuleDTO", with(new JsonObject(), "InfoType", str(b, "RecommendedProductType"), "Tag", "",
                "RecommendProductListDTO", map(s.table(PRODUCTS), p -> pick(p, "ProductCode=Code", "ProductName=Name", "PicUrl", "FirstGeneralPicture=PicUrl", "LinkUrl",
                        "MinTradePrice=PersonPeerPrice", "MinPersonPrice=PersonPrice", "Destination=Area", "TravelLength=Day", "IsSelfBuild")))));
        s.on("Product/FilterProduct", (b, q) -> list(search(s, b), b, "ProductList"));
        StubServer.Handler search = (b, q) -> with(list(map(search(s, b), p -> with(p.deepCopy(), "ProductScoreListDTO",
                        one(with(new JsonObject(), "Name", "品质指数", "Score", str(p, "ProductScore"), "_IsAbove", "1")))), b, "ProductList"), "SearchKey", str(b, "SearchKey"),
                "ConditionType", s.table("product-conditions"), "ProductConditionList", conditions(search(s, b)), "ProductConditionListMuileSelect", new JsonArray(),
                "ProductCondition", priceRange(search(s, b)), "RecomendProductList", new JsonArray(), "FlightButton", with(new JsonObject(), "Text", "机票", "Value", "https://m.travel-app.example/Flight"),
                "FlightQuestionButton", with(new JsonObject(), "Text", "机票问答", "Value", "https://m.travel-app.example/FlightQuestion"));
        s.on("Product/SearchProduct", search);
        s.on("Product/SearchAirTicketProduct", search);
        // the hot destinations, hottest (TotalHeat) first
        s.on("Product/GetHotAreaList", (b, q) -> {
            JsonArray areas = s.table("product-hotareas").deepCopy();
            areas.asList().sort((x, y) -> num(y.getAsJsonObject(), "TotalHeat") - num(x.getAsJsonObject(), "TotalHeat"));
            return with(ok(), "HotAreaList", areas);
        });
        s.on("Product/GetHotSearchKey", (b, q) -> with(ok(), "HotSearchKey", map(s.table("product-hotareas"), r -> r.get("HotAreaName"))));
        s.on("Product/GetSearchHint", (b, q) -> {
            JsonArray hints = new JsonArray();
            for (JsonElement e : s.table("product-hotareas")) {
                String area = str(e.getAsJsonObject(), "HotAreaName");
                if (!area.contains(str(b, "searchKey"))) continue;
                hints.add(with(new JsonObject(), "AreaName", area, "ProductCount", where(s.table(PRODUCTS), p -> str(p, "Area").equals(area)).size()));
            }
            return with(ok(), "HotSearchKey", hints);
        });
        s.on("Product/GetNavigationType", (b, q) -> with(ok(), "NavigationTypeList", s.table("product-navtypes")));
        s.on("Product/GetNavigationMain", (b, q) -> {
            String type = str(b, "MainId").isEmpty() ? str(b, "NavigationType") : str(b, "MainId");
            return with(ok(), "NavigationMainList", where(s.table("product-navmains"), m -> type.isEmpty() || str(m, "TypeId").equals(type)));
        });
        s.on("Product/GetNavigationChild", (b, q) -> {
            JsonObject m = s.find("product-navmains", "ID", str(b, "NavigationMainID"));
            return with(ok(), "NavigationChildList", m == null ? new JsonArray() : m.get("NavigationChildList"));
        });
        StubServer.Handler areas = (b, q) -> {
            JsonArray all = s.table("product-areas");
            return with(ok(), "FirstLevelAreaList", distinct(all, "FirstLevelArea", "FirstLevelArea", "FirstLevelAreaName"),
                    "SecondLevelAreaList", distinct(all, "SecondLevelAreaId", "FirstLevelArea", "SecondLevelAreaId", "SecondLevelAreaName"),
                    "ThirdLevelAreaList", distinct(all, "ThirdLevelAreaId", "SecondLevelAreaId", "ThirdLevelAreaId", "ThirdLevelAreaName"));
        };
        s.on("Product/GetCustomRackDestination", areas);
        s.on("Product/GetRackDestinations", areas);
        s.on("Product/GetProductOtherData", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductID"));
            if (p == null) return StubServer.fail("产品不存在");
            with(p, "Viewed", Rows.now());
            return with(ok(), "ProductOtherData", with(pick(p, "ProductId=ID", "SupplierName"), "IsFavorites", num(p, "IsFavorites"), "IsPraised", num(p, "IsPraised"),
                    "IsShowLiveRoom", 0, "WxAppletId", "", "Path", ""));
        });
        s.on("Product/PraiseProduct", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductID"));
            if (p == null) return StubServer.fail("产品不存在");
            int praise = num(b, "IsPraise") == 1 ? 1 : 0;
            with(p, "Praise", num(p, "Praise") + praise - num(p, "IsPraised"), "IsPraised", praise);
            return with(ok(), "ShowPraiseNum", str(p, "Praise"), "Message", "");
        });
        s.on("Product/ProductShareFinish", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductID"));
            if (p != null) with(p, "Shared", Rows.now());
            return ok();
        });
        // the products shared (ProductShareFinish, or a share the app recorded for the product's page), latest first, with their visits
        s.on("Product/GetProductShareList", (b, q) -> {
            java.util.Map<String, String> when = new java.util.HashMap<>();
            java.util.Map<String, Integer> visits = new java.util.HashMap<>();
            for (JsonElement e : s.table(PRODUCTS)) {
                if (!str(e.getAsJsonObject(), "Shared").isEmpty()) when.put(str(e.getAsJsonObject(), "ID"), str(e.getAsJsonObject(), "Shared"));
            }
            for (JsonElement e : s.table("shareRecords")) {
                JsonObject r = e.getAsJsonObject(), p = sharedProduct(s, r);
                if (p == null) continue;
                when.merge(str(p, "ID"), str(r, "CreatedDate"), (x, y) -> x.compareTo(y) >= 0 ? x : y);
                visits.merge(str(p, "ID"), num(r, "VisitCount"), Integer::sum);
            }
            List<JsonObject> shared = new ArrayList<>();
            for (JsonElement e : where(s.table(PRODUCTS), p -> when.containsKey(str(p, "ID")) && str(p, "Name").contains(str(b, "SearchKey")))) shared.add(e.getAsJsonObject());
            shared.sort((x, y) -> when.get(str(y, "ID")).compareTo(when.get(str(x, "ID"))));
            JsonArray rows = new JsonArray();
            for (JsonObject p : shared) {
                rows.add(with(p.deepCopy(), "PushDate", when.get(str(p, "ID")), "VisitCount", String.valueOf(visits.getOrDefault(str(p, "ID"), 0)), "ProductScoreListDTO", new JsonArray()));
            }
            return list(rows, b, "ProductShareList");
        });
        // the share of the product the page names (its name, recommendation and picture), else of the shop
        StubServer.Handler share = (b, q) -> {
            JsonObject p = productOf(s, str(b, "PageUrl"));
            JsonObject info = p == null ? with(new JsonObject(), "Title", "我的店铺", "Desc", "精选旅游产品", "Pic", "") : shareInfo(p);
            return with(ok(), "BaseInfo", with(new JsonObject(), "IsCanShare", "1", "FirstTips", "", "ShareInfo", with(info, "Url", str(b, "PageUrl")), "SingleImageType", "1"),
                    "FirstButtonList", s.table("product-sharebuttons"), "SecondButtonList", new JsonArray());
        };
        s.on("Product/GetShareButtonList", share);
        s.on("Product/GetPartnerShareButtonList", share);
        s.on("Product/GetLvqProductCommand", (b, q) -> {
            for (JsonElement e : s.table(PRODUCTS)) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "Code").isEmpty() && str(b, "CommandText").contains(str(p, "Code"))) {
                    return with(pick(p, "Url=LinkUrl", "Title=Name", "ThumbUrl=PicUrl"), "PasswordType", 1, "ProductDetail", with(p.deepCopy(), "PersonCashCoupon", str(p, "PersonAlternateCash"),
                            "ShareInfo", shareInfo(p)), "IsSuccess", "1", "ErrorMsg", "");
                }
            }
            return StubServer.fail("口令无效");
        });

        // the shop's own shelf: groupings, published products, show status
        s.on("Product/GetGroupingList", (b, q) -> with(ok(), "GroupingList", map(s.table(GROUPINGS),
                g -> with(pick(g, "GroupingId", "GroupingName"), "ProductCount", String.valueOf(g.getAsJsonArray("ProductIds").size())))));
        StubServer.Handler groupInfo = (b, q) -> with(ok(), "SkbCustomProductGroupingInfoList",
                map(s.table(GROUPINGS), g -> pick(g, "ProductGroupingInfoId=GroupingId", "ProductGroupingInfoName=GroupingName")));
        s.on("Product/GetPublishGroupingList", groupInfo);
        s.on("Product/GetGroupingInfo", groupInfo);
        s.on("Product/AddGrouping", (b, q) -> {
            saveGrouping(s, "", str(b, "GroupingName"));
            return with(groupInfo.handle(b, q).getAsJsonObject(), "IsSaveSuccess", "1");
        });
        s.on("Product/SaveGrouping", (b, q) -> with(ok(), "IsSaveSuccess", saveGrouping(s, str(b, "GroupingId"), str(b, "GroupingName")) ? "1" : "0"));
        s.on("Product/DeleteGrouping", (b, q) -> with(ok(), "IsDeleteSuccess", s.table(GROUPINGS).remove(s.find(GROUPINGS, "GroupingId", str(b, "GroupingId"))) ? "1" : "0"));
        s.on("Product/OperateProductGrouping", (b, q) -> {
            for (String gid : Rows.values(b.get("GroupingIdList"))) {
                JsonObject g = s.find(GROUPINGS, "GroupingId", gid);
                if (g == null) continue;
                JsonArray members = g.getAsJsonArray("ProductIds");
                for (String pid : Rows.values(b.get("ProductIdList"))) {
                    members.remove(new JsonPrimitive(pid));
                    if ("1".equals(str(b, "OperationType"))) members.add(pid);
                }
            }
            return with(ok(), "IsSaveSuccess", "1");
        });
        s.on("Product/GetGroupingProductList", (b, q) -> {
            Collection<String> grouped = new HashSet<>();
            JsonObject g = s.find(GROUPINGS, "GroupingId", str(b, "GroupingId"));
            for (JsonElement e : s.table(GROUPINGS)) grouped.addAll(Rows.values(e.getAsJsonObject().get("ProductIds")));
            boolean unnamed = "1".equals(str(b, "IsUnNamed")) || "true".equals(str(b, "IsUnNamed"));
            Collection<String> in = unnamed || g == null ? grouped : Rows.values(g.get("ProductIds"));
            return shelf(s, where(s.table(PRODUCTS), p -> in.contains(str(p, "ID")) != unnamed), b, "SkbCustomProductGroupingListModelList");
        });
        s.on("Product/GetAddProductList", (b, q) -> {
            JsonObject g = s.find(GROUPINGS, "GroupingId", str(b, "GroupingId"));
            Collection<String> in = g == null ? new HashSet<>() : Rows.values(g.get("ProductIds"));
            return shelf(s, where(s.table(PRODUCTS), p -> !in.contains(str(p, "ID"))), b, "List");
        });
        s.on("Product/GetCustomProductGrouping", (b, q) -> {
            Collection<String> areasWanted = Rows.values(b.get("SecondLevelAreaIdList"));
            return with(shelf(s, where(s.table(PRODUCTS), p -> str(p, "IsShow").equals("2".equals(str(b, "ProductState")) ? "0" : "1")
                    && (num(b, "ProductEntryType") == 0 || str(p, "ProductEntryType").equals(str(b, "ProductEntryType")))
                    && (areasWanted.isEmpty() || areasWanted.contains(str(p, "SecondLevelAreaId")))), b, "SkbCustomProductGroupingListModelList"),
                    "AddPlatformProductsToProductListUrl", "https://m.travel-app.example/Product/Platform");
        });
        s.on("Product/SetProductShowStatus", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductId"));
            if (p != null) with(p, "IsShow", str(b, "IsShow"));
            return with(ok(), "IsCanSet", "1", "IsSaveSuccess", p == null ? "0" : "1");
        });
        s.on("Product/GetPlatformList", (b, q) -> ok());
        s.on("Product/GetPublishProductInfo", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductId"));
            if (p == null) return with(ok(), "File_No", "F" + System.nanoTime(), "ProductId", "", "PicList", new JsonArray(), "GroupingIdList", new JsonArray());
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.table(GROUPINGS)) {
                if (Rows.values(e.getAsJsonObject().get("ProductIds")).contains(str(p, "ID"))) groups.add(e.getAsJsonObject().get("GroupingId"));
            }
            JsonArray pics = new JsonArray();
            for (JsonElement e : s.table(Misc.FILES)) {
                if (str(e.getAsJsonObject(), "fileNo").equals(str(p, "File_No"))) pics.add(pick(e.getAsJsonObject(), "PicId=mediaId", "PicUrl=fullUrl"));
            }
            return with(ok(), "ProductId", str(p, "ID"), "ProductName", str(p, "Name"), "RecommendedReasons", str(p, "Title"), "File_No", str(p, "File_No"),
                    "BusinessName", str(p, "SupplierName"), "ContactMobile", str(p, "ContactMobile"), "FirstLevelArea", str(p, "FirstLevelArea"),
                    "SecondLevelAreaId", str(p, "SecondLevelAreaId"), "ThirdLevelAreaIds", one(p.get("ThirdLevelAreaId")), "ThirdLevelAreaName", one(p.get("Area")),
                    "PicList", pics, "GroupingIdList", groups);
        });
        s.on("Product/SaveProduct", (b, q) -> {
            JsonObject p = s.find(PRODUCTS, "ID", str(b, "ProductId"));
            if (p == null) {
                p = with(new JsonObject(), "ID", Rows.nextId(s.table(PRODUCTS), "ID", "P"), "IsShow", "1", "IsSelfBuild", "1", "ProductEntryType", "2", "Kind", "line", "IsFavorites", "0",
                        "Shelved", Rows.now());
                s.table(PRODUCTS).add(p);
            }
            JsonArray pics = where(s.table(Misc.FILES), f -> str(f, "fileNo").equals(str(b, "File_No")));
            String third = Rows.values(b.get("ThirdLevelAreaIds")).stream().findFirst().orElse("");
            JsonObject area = s.find("product-areas", "ThirdLevelAreaId", third);
            with(p, "Name", str(b, "ProductName"), "Title", str(b, "RecommendedReasons"), "File_No", str(b, "File_No"), "SupplierName", str(b, "BusinessName"),
                    "ContactMobile", str(b, "ContactMobile"), "FirstLevelArea", str(b, "FirstLevelArea"), "SecondLevelAreaId", str(b, "SecondLevelAreaId"),
                    "ThirdLevelAreaId", third, "Area", str(area, "ThirdLevelAreaName"), "PicUrl", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "fullUrl"));
            String id = str(p, "ID");
            for (JsonElement e : s.table(GROUPINGS)) {
                JsonArray members = e.getAsJsonObject().getAsJsonArray("ProductIds");
                members.remove(new JsonPrimitive(id));
                if (Rows.values(b.get("GroupingIds")).contains(str(e.getAsJsonObject(), "GroupingId"))) members.add(id);
            }
            return with(ok(), "IsSaveSuccess", "1", "ShelvesStatus", str(p, "IsShow"));
        });

        // partner shelf (Volley) and its JavaApi twins (Retrofit)
        s.on("Product/GetPartnerProductShelf", (b, q) -> {
            // the navigation asked for (else the first) is the checked one, with its products; each keeps its seed type (1: flash sale)
            JsonArray shelves = s.table("product-shelves");
            String asked = s.find("product-shelves", "id", str(b, "PartnerNavigationId")) != null ? str(b, "PartnerNavigationId")
                    : shelves.size() == 0 ? "" : str(shelves.get(0).getAsJsonObject(), "id");
            JsonArray data = map(shelves, n -> with(pick(n, "PartnerNavigationId=id", "PartnerNavigationName=name", "PartnerNavigationType"), "IsChecked", str(n, "id").equals(asked),
                    "NavigationPic", new JsonArray(), "PartnerProductShelfInfoList", str(n, "id").equals(asked) ? shelfItems(s, asked, b) : new JsonArray()));
            // the substations to choose from; the one asked for, else the user's own
            JsonArray places = new JsonArray();
            places.add(with(new JsonObject(), "LargeAreaName", "分站", "SubstationList", map(s.table("substations"), st -> pick(st, "Id=SubstationId", "Name=SubstationName"))));
            String station = str(b, "PartnerProductStart").isEmpty() ? str(Rows.user(s, b), "SubstationId") : str(b, "PartnerProductStart");
            return with(ok(), "Data", data, "TotalCount", shelfItems(s, asked, b).size(), "TotalPage", 1, "IsHavePower", true, "IsConsultant", true, "DataArea", places,
                    "BusSubstationId", station.isEmpty() ? 0 : Integer.parseInt(station), "IsBusinessMultilevelLeader", false, "ApplyBusinessMultilevelLeaderUrl", "https://m.travel-app.example/Partner/ApplyLeader");
        });
        // the app asks by the classification's name
        s.on("JavaApi/Partner/GetShareList", (b, q) -> {
            JsonObject shelf = s.find("product-shelves", "name", str(b, "classification"));
            return shelfItems(s, shelf == null ? str(b, "classification") : str(shelf, "id"), b);
        });
        s.on("JavaApi/Partner/GetClassification", (b, q) -> where(s.table("product-shelves"), n -> num(n, "PartnerNavigationType") != 1)); // the flash sale is no share classification
        s.on("Product/GetPartnerShareWindow", (b, q) -> with(ok(), "ShowWindow", false, "SignInCount", 0, "QuanDouActivityRule", new JsonArray()));

        // cruise screens: sections made of the cruise products
        StubServer.Handler cruiseHome = (b, q) -> {
            JsonArray sections = new JsonArray();
            // the picture banner (HeartBanner) and the scrolling headlines (RunBanner: a tag and a line per cruise)
            sections.add(with(new JsonObject(), "Type", "HeartBanner", "Title", "", "BannerListDTO", map(kind(s, "cruise"), p -> pick(p, "PicUrl", "LinkUrl"))));
            sections.add(with(new JsonObject(), "Type", "RunBanner", "Title", "", "UpDownBannerListDTO", map(kind(s, "cruise"), p -> pick(p, "Text=Name", "Ico=Route", "LinkUrl", "PicUrl"))));
            sections.add(with(new JsonObject(), "Type", "Featured", "Title", "精选航线", "FeaturedList", map(kind(s, "cruise"), p -> pick(p, "ProductCode=Code",
                    "ProductName=Name", "Image=PicUrl", "LinkUrl", "PersonPrice", "PersonPeerPrice", "StartCity=StartCityName", "DateDay=Day", "Score=ProductScore"))));
            // cruise lines with their ships, routes with their areas: each a search of the cruise products
            sections.add(with(new JsonObject(), "Type", "Commany", "Title", "邮轮公司", "CompanyListDTO", cruiseGroups(s, "Company", "Ship", "CompanySublevelListDTO")));
            sections.add(with(new JsonObject(), "Type", "Route", "Title", "热门航线", "RouteList", cruiseGroups(s, "Route", "Area", "RouteSublevelListDTO")));
            sections.add(with(new JsonObject(), "Type", "热卖", "Title", "热卖邮轮", "HotSaleCruiseShipRecommendProductInfoList", map(sorted(kind(s, "cruise"), "4"), Products::cruiseRow)));
            sections.add(with(new JsonObject(), "Type", "特价", "Title", "特价邮轮", "SpecialCruiseShipRecommendProductInfoList", map(sorted(kind(s, "cruise"), "2"), Products::cruiseRow)));
            java.util.TreeSet<String> dates = new java.util.TreeSet<>();
            for (JsonElement e : kind(s, "cruise")) dates.add(str(e.getAsJsonObject(), "LastScheduleDate"));
            sections.add(with(new JsonObject(), "Type", "CalendarText", "Title", dates.isEmpty() ? "暂无航次" : dates.first() + "起 " + dates.size() + "个出发日期"));
            return with(ok(), "CruiseShipBaseList", sections, "CommonQuestionList", Misc.page(s, "Cruise/GetCommonQuestionList").get("CommonQuestionList"),
                    "CruiseStrategyList", Misc.page(s, "Cruise/GetCruiseStrategyList").get("CruiseStrategyList"));
        };
        s.on("Cruise/GetCruiseHome", cruiseHome);
        s.on("Cruise/GetCruiseShipList", cruiseHome);
        // the cruise calendar: one day per sailing date (LastScheduleDate), with the day's count, lowest peer price and sailings
        s.on("Cruise/GetCruiseCalendar", (b, q) -> {
            java.util.Map<String, JsonArray> days = new java.util.TreeMap<>();
            for (JsonElement e : kind(s, "cruise")) {
                JsonObject p = e.getAsJsonObject();
                days.computeIfAbsent(str(p, "LastScheduleDate"), d -> new JsonArray()).add(pick(p, "ProductCode=Code", "ProductName=Name",
                        "Image=PicUrl", "StartCity=StartCityName", "LinkUrl", "PersonPrice", "PersonPeerPrice", "DateTime=LastScheduleDate"));
            }
            JsonArray calendar = new JsonArray();
            days.forEach((day, sailings) -> {
                int price = Integer.MAX_VALUE;
                for (JsonElement e : sailings) price = Math.min(price, num(e.getAsJsonObject(), "PersonPeerPrice"));
                calendar.add(with(new JsonObject(), "DateTime", day, "ProductCount", String.valueOf(sailings.size()), "Price", String.valueOf(price),
                        "IsActivity", false, "CruiseShipProductList", sailings));
            });
            return with(ok(), "CalendarDTOList", calendar);
        });
        s.on("Cruise/GetCruiseShipRecommendList", (b, q) -> with(ok(), "AdvertisingPicture", "", "CruiseShipRecommendProductInfoList", map(kind(s, "cruise"),
                p -> pick(p, "ProductCode=Code", "ProductName=Name", "Image=PicUrl", "StartCity=StartCityName", "LastScheduleDate", "PersonPrice", "PersonPeerPrice",
                        "TradePriceText", "LinkUrl", "MoreProductLinkUrl=LinkUrl", "CruiseShipProductType=Area"))));

        // files on the app's fixed hosts (reached through the http.proxyHost setting): built from the products
        s.on("static.app.example/app/hold/apphomepage/", (b, q) -> homeFile(s, q.get("file").replace(".json", "")));
        s.on("static.travelapp.example/appfile/hold/productdetail/", (b, q) -> detailFile(s.find(PRODUCTS, "ID", q.get("file").replace(".json", ""))));
        s.on("static.channel-host.example/app/hold/customchannel/", (b, q) -> {
            String[] channelCity = q.get("file").replace(".json", "").split("/");
            return channelCity.length < 2 ? null : channelFile(s, s.find("product-channels", "ChannelId", channelCity[0]), channelCity[1]);
        });

        // display pages whose content is seed data (misc-pages)
        Misc.pages(s, "Product/GetFreeAdvertisement", "Product/GetThemeOdds", "Product/GetThemeList");
        // the visa page of the asker's departure city: its hot visas and the visa products of its consular district
        s.on("Product/GetVisaList", (b, q) -> {
            JsonObject page = Misc.page(s, "Product/GetVisaList");
            for (JsonElement e : page.getAsJsonArray("SearchVisaListDTO")) {
                for (String key : new String[]{"PopularVisaListDTO", "VisaProductListDTO"}) {
                    JsonObject section = e.getAsJsonObject();
                    if (section.has(key)) section.add(key, where(section.getAsJsonArray(key), v -> Rows.values(v.get("StartCityIds")).contains(str(b, "StartCityId"))));
                }
            }
            return page;
        });
    }

    /** The home feed of a departure city: its products on sale (none: an empty 推荐 tab), in tabs by type, with the home navigation of the seed; no file for an unknown city. */
    private static JsonObject homeFile(StubServer s, String cityId) {
        JsonArray mine = where(s.table(PRODUCTS), p -> "1".equals(str(p, "IsShow")) && str(p, "StartCityName").equals(cityName(s, cityId)));
        if (cityName(s, cityId).isEmpty()) return null;
        Set<String> keys = new java.util.LinkedHashSet<>(), types = new java.util.LinkedHashSet<>();
        for (JsonElement e : mine) {
            keys.add(str(e.getAsJsonObject(), "Area"));
            types.add(str(e.getAsJsonObject(), "TypeName"));
        }
        JsonArray modules = new JsonArray();
        modules.add(with(new JsonObject(), "Tag", "推荐", "AdvertisingTag", mine.size() + "款", "AdvertisingTagColor", "#FF0000", "RecommendProductList", map(mine, Products::homeProduct)));
        for (String type : types) {
            JsonArray ofType = where(mine, p -> str(p, "TypeName").equals(type));
            modules.add(with(new JsonObject(), "Tag", type, "AdvertisingTag", ofType.size() + "款", "AdvertisingTagColor", "#FF0000",
                    "RecommendProductList", map(ofType, Products::homeProduct)));
        }
        JsonArray navigation = map(s.table("product-homenav"), n -> with(new JsonObject(), "MainNavigation", pick(n, "Text", "PicUrl", "UniversalJump"),
                "SecondNavigationtList", n.has("Second") ? n.get("Second") : new JsonArray()));
        JsonObject first = mine.size() == 0 ? new JsonObject() : mine.get(0).getAsJsonObject();
        return with(new JsonObject(), "HotSearchKey", new com.google.gson.Gson().toJsonTree(keys),
                "NavigationModuleModel", with(new JsonObject(), "NavigationList", navigation),
                "AdvertisementList", map(mine, p -> with(pick(p, "PicUrl"), "LinkUrl", "LYQ_NH://OpenProductDetail?id=" + str(p, "ID"))),
                "TodaySell", with(new JsonObject(), "Title", "今日主推", "ProductName", str(first, "Name"), "ShowPic", str(first, "PicUrl"), "LinkUrl", "LYQ_NH://OpenTodayRecommend/", "IsShow", 1),
                "DailySign", with(new JsonObject(), "Title", "每日签到", "SubTitle", "签到领圈豆", "IconUrl", "", "IsShow", 1),
                "WantBuy", with(new JsonObject(), "Title", "有人想买", "SubTitle", mine.size() + "款产品可推", "IconUrl", "", "IsParameter", 1,
                        "LinkUrl", "https://m.travel-app.example/WantBuy?StartCityId=" + cityId, "IsShow", 1),
                "BlendRecommendProductModule", modules);
    }

    private static JsonObject homeProduct(JsonObject p) {
        return with(new JsonObject(), "ModuleType", num(p, "OrderCount") >= 20 ? 10 : 3, "AppHomeProductBaseInfo", with(pick(p, "ProductName=Name", "PicUrl",
                "MinTradePrice=PersonPeerPrice", "MinPersonPrice=PersonPrice", "PraiseNum=Praise"), "LinkUrl", "LYQ_NH://OpenProductDetail?id=" + str(p, "ID"),
                "PicWidth", 4, "PicHeight", 3, "LabelName", one(p.get("Area")).deepCopy(), "ProductTag", num(p, "OrderCount") + "人已订", "HeadImgList", new JsonArray()));
    }

    /** The native detail of a product: its info, price and dates from the product row, one journey day per travel day. */
    private static JsonObject detailFile(JsonObject p) {
        if (p == null) return null;
        JsonObject schedule = schedule(p);
        JsonArray days = new JsonArray();
        for (int d = 1; d <= Math.max(num(p, "Day"), 1); d++) {
            days.add(with(new JsonObject(), "Day", String.valueOf(d), "JourneyRang", d == 1 ? str(p, "StartCityName") + " - " + str(p, "Area") : str(p, "Area"),
                    "JourneyDetail", d == 1 ? str(p, "Title") : "自由活动", "JourneyRepast", with(new JsonObject(), "IsHaveBreakfast", d > 1, "BreakfastDesc", "酒店含早",
                            "IsHaveLunch", false, "LunchDesc", "", "IsHaveDinner", false, "DinnerDesc", "", "IsHaveStay", true, "StayDesc", str(p, "Area") + "酒店")));
        }
        JsonObject info = with(pick(p, "ProductId=ID", "ProductCode=Code", "ProductName=Name", "StartCity=StartCityName", "TypeName", "ConsultingPhone=ContactMobile",
                "BookingAddress=LinkUrl", "CustomTripAddress=LinkUrl", "TransactionAddress=LinkUrl", "PageUrl=LinkUrl"), "PicList", one(p.get("PicUrl")), "ProductLevel", str(p, "ProductScore") + "分",
                "Considerations", "", "SecondType", 0, "Type", 0, "BusinessLevel", 1, "IsShow", "1".equals(str(p, "IsShow")), "ProductCoupon", new JsonArray(),
                "SellPointList", one(with(new JsonObject(), "Title", str(p, "Title"), "Description", str(p, "Area") + " " + str(p, "Day") + "天")),
                "AfterSalesServiceList", new JsonArray(), "LineFeaturesTagList", one(with(new JsonObject(), "TagName", str(p, "Area"))));
        return with(new JsonObject(), "ProductInfo", info, "ScheduleDate", with(new JsonObject(), "LowestPeerPriceSchedule", schedule, "LowestPersonPriceSchedule", schedule,
                        "RecentSchedule", one(schedule)), "PraiseData", with(new JsonObject(), "HeadImages", new JsonArray(), "PraiseNum", num(p, "Praise"), "ShowPraiseNum", str(p, "Praise")),
                "ProductJourneyList", days, "GraphicDetails", new JsonArray(),
                "CostDescription", with(new JsonObject(), "PriceIncludeList", one(with(new JsonObject(), "PriceName", "费用包含", "PriceDescription", str(p, "Title")))),
                "BookingInformation", with(new JsonObject(), "TheGuestLimit", "", "VisaInfo", "", "DefaultClause", "", "IsShowSuppleClause", false));
    }

    /** The product's sailing/departure date (LastScheduleDate) as the detail's schedule. */
    private static JsonObject schedule(JsonObject p) {
        String date = str(p, "LastScheduleDate");
        String week = "";
        try {
            week = "日一二三四五六".charAt(java.time.LocalDate.parse(date).getDayOfWeek().getValue() % 7) + "";
        } catch (RuntimeException e) {
            // no date: no weekday
        }
        return with(new JsonObject(), "Id", str(p, "ID") + "-" + date, "ScheduleDate", date, "Month", date.length() >= 7 ? date.substring(5, 7) : "",
                "MonthStr", date.length() >= 7 ? Integer.parseInt(date.substring(5, 7)) + "月" : "", "Day", date.length() >= 10 ? date.substring(8, 10) : "", "Week", "周" + week,
                "PersonPeerPrice", num(p, "PersonPeerPrice"), "PersonPrice", num(p, "PersonPrice"));
    }

    /** A custom channel for a departure city: the products of its areas from that city, one category per product type. */
    private static JsonObject channelFile(StubServer s, JsonObject channel, String cityId) {
        if (channel == null) return null;
        List<String> areas = Rows.values(channel.get("Areas"));
        JsonArray mine = where(s.table(PRODUCTS), p -> "1".equals(str(p, "IsShow")) && areas.contains(str(p, "Area")) && str(p, "StartCityName").equals(cityName(s, cityId)));
        Set<String> types = new java.util.LinkedHashSet<>();
        for (JsonElement e : mine) types.add(str(e.getAsJsonObject(), "TypeName"));
        JsonArray categories = new JsonArray();
        for (String type : types) {
            categories.add(with(new JsonObject(), "CategoryName", type, "ImageUrl", "", "JumpType", 0, "JumpAddress", "", "Copywriting", "",
                    "ShutterProductSetList", map(where(mine, p -> str(p, "TypeName").equals(type)), p -> with(pick(p, "ProductName=Name", "Pic=PicUrl", "PeerPrice=PersonPeerPrice",
                            "Price=PersonPrice"), "Earn", "赚" + (num(p, "PersonPrice") - num(p, "PersonPeerPrice")), "ProductDetailUrl", "LYQ_NH://OpenProductDetail?id=" + str(p, "ID")))));
        }
        JsonArray ads = map(mine, p -> with(new JsonObject(), "ImageUrl", str(p, "PicUrl"), "CategoryName", str(p, "Name"), "JumpAddress", "LYQ_NH://OpenProductDetail?id=" + str(p, "ID")));
        return with(pick(channel, "ChannelName", "HeadImgUrl"), "ChannelType", 1, "ChannelLink", "LYQ_NH://OpenCustomChannel?id=" + str(channel, "ChannelId"),
                "PageUrl", "https://m.travel-app.example/Channel/" + str(channel, "ChannelId") + "?StartCityId=" + cityId,
                "Advertisement", with(new JsonObject(), "ModuleName", "", "ModuleConfigList", ads),
                "ProductList", with(new JsonObject(), "ModuleName", str(channel, "ChannelName"), "ModuleConfigList", categories));
    }

    /** The name of a departure city id (departures, then substations), "" when none. */
    static String cityName(StubServer s, String cityId) {
        for (JsonElement a : s.table("departures")) {
            for (JsonElement c : a.getAsJsonObject().getAsJsonArray("SubstationList")) {
                if (str(c.getAsJsonObject(), "StartCityId").equals(cityId)) return str(c.getAsJsonObject(), "StartCityName");
            }
        }
        JsonObject station = s.find("substations", "StartCityId", cityId);
        return str(station, "StartCityName");
    }

    /** The cruise products grouped by field (company, route), each group with its sub-values (ships, areas); each opens a search for its name. */
    private static JsonArray cruiseGroups(StubServer s, String field, String subField, String subKey) {
        java.util.Map<String, Set<String>> groups = new java.util.LinkedHashMap<>();
        for (JsonElement e : kind(s, "cruise")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, field).isEmpty()) groups.computeIfAbsent(str(p, field), k -> new java.util.LinkedHashSet<>()).add(str(p, subField));
        }
        JsonArray out = new JsonArray();
        groups.forEach((name, subs) -> {
            JsonArray subRows = new JsonArray();
            for (String sub : subs) subRows.add(cruiseLink(new JsonObject(), sub));
            out.add(with(cruiseLink(new JsonObject(), name), "IcoPic", "", "PicUrl", "", "IsHot", "0", subKey, subRows));
        });
        return out;
    }

    private static JsonObject cruiseLink(JsonObject o, String name) {
        String search = "LYQ_NH://OpenProductsList/SearchKey=" + name;
        return with(o, "Name", name, "JumpUrl", search, "Url", search);
    }

    private static JsonObject cruiseRow(JsonObject p) {
        return pick(p, "ProductCode=Code", "ProductName=Name", "Image=PicUrl", "StartCity=StartCityName", "LastScheduleDate", "PersonPrice", "PersonPeerPrice",
                "TradePriceText", "LinkUrl", "MoreProductLinkUrl=LinkUrl", "CruiseShipProductType=Route");
    }

    /** A product's share: its name, recommendation, picture and page (a share handler sets the page asked for). */
    static JsonObject shareInfo(JsonObject p) {
        return pick(p, "Title=Name", "Desc=Title", "Pic=PicUrl", "Url=LinkUrl");
    }

    /** The product a page address stands for: its LinkUrl, or an id=... in the address; null when none. */
    static JsonObject productOf(StubServer s, String url) {
        JsonObject p = url.isEmpty() ? null : s.find(PRODUCTS, "LinkUrl", url);
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("[?&]id=([^&#]+)").matcher(url);
        return p != null || !id.find() ? p : s.find(PRODUCTS, "ID", id.group(1));
    }

    /** The product a share record is of: by its ShareUrl, else its PageUrl; null when none. */
    static JsonObject sharedProduct(StubServer s, JsonObject record) {
        return productOf(s, str(record, "ShareUrl").isEmpty() ? str(record, "PageUrl") : str(record, "ShareUrl"));
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch milliseconds (0 when not a time). */
    static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JsonArray kind(StubServer s, String kind) {
        return where(s.table(PRODUCTS), p -> str(p, "Kind").equals(kind));
    }

    private static JsonArray favorites(StubServer s) {
        return where(s.table(PRODUCTS), p -> "1".equals(str(p, "IsFavorites")));
    }

    /** Product rows as the list adapters read them: with their (empty) score and offer lists. */
    private static JsonArray scored(JsonArray products) {
        return map(products, p -> with(p.deepCopy(), "ProductScoreListDTO", new JsonArray(), "ManyPeopleOrfavourableList", new JsonArray()));
    }

    private static JsonArray similar(StubServer s, String id) {
        JsonObject p = s.find(PRODUCTS, "ID", id);
        return where(s.table(PRODUCTS), r -> p != null && !r.equals(p) && str(r, "Kind").equals(str(p, "Kind")));
    }

    /**
     * Products whose name, area, start city, type or cruise line holds SearchKey, within MinPrice..MaxPrice, departing
     * (LastScheduleDate) within StartDate..EndDate, to one of the TourRoutes areas; ConditionType 1 (可售): on sale only.
     */
    private static JsonArray search(StubServer s, JsonObject b) {
        String key = str(b, "SearchKey");
        int min = num(b, "MinPrice"), max = num(b, "MaxPrice");
        String from = str(b, "StartDate"), to = str(b, "EndDate");
        List<String> routes = new ArrayList<>(); // "Area+日本": the key, then the value
        for (String route : Rows.values(b.get("TourRoutes"))) routes.add(route.substring(route.indexOf('+') + 1));
        return sorted(where(s.table(PRODUCTS), p -> (str(p, "Name") + str(p, "Area") + str(p, "StartCityName") + str(p, "Kind") + str(p, "TypeName")
                + str(p, "Company") + str(p, "Ship") + str(p, "Route")).contains(key)
                && num(p, "PersonPeerPrice") >= min && (max <= 0 || num(p, "PersonPeerPrice") <= max)
                && (str(b, "StartCity").isEmpty() || str(p, "StartCityName").equals(str(b, "StartCity")))
                && (from.isEmpty() || str(p, "LastScheduleDate").compareTo(from) >= 0) && (to.isEmpty() || str(p, "LastScheduleDate").compareTo(to) <= 0)
                && (routes.isEmpty() || routes.contains(str(p, "Area")))
                && (!"1".equals(str(b, "ConditionType")) || "1".equals(str(p, "IsShow")) && !"1".equals(str(p, "IsOffLine")))), searchSort(str(b, "ProductSortingType")));
    }

    /** The filter screen's conditions: the departure cities of the found products ("不限" first), departure months, routes. */
    private static JsonArray conditions(JsonArray found) {
        JsonArray cities = new JsonArray();
        cities.add(with(new JsonObject(), "Text", "不限", "Value", ""));
        Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonElement e : found) {
            if (seen.add(str(e.getAsJsonObject(), "StartCityName"))) {
                cities.add(with(new JsonObject(), "Text", str(e.getAsJsonObject(), "StartCityName"), "Value", str(e.getAsJsonObject(), "StartCityName")));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(with(new JsonObject(), "Name", "出发城市", "SearKey", "StartCity", "Text", "", "Value", "", "ChildList", cities));
        JsonArray months = new JsonArray(); // preset departure ranges, "start" + "t" + "end"
        months.add(with(new JsonObject(), "Text", "1月出发", "Value", "2027-01-01t2027-01-31"));
        months.add(with(new JsonObject(), "Text", "2月出发", "Value", "2027-02-01t2027-02-28"));
        rows.add(with(new JsonObject(), "Name", "出发日期", "SearKey", "GoDate", "Text", "", "Value", "", "ChildList", months));
        JsonArray routes = new JsonArray(); // two-level route choice: region (FirstLevelArea 1 国内, 2 出境), then the found products' areas
        for (String[] region : new String[][]{{"1", "国内"}, {"2", "出境"}}) {
            Set<String> areas = new java.util.LinkedHashSet<>();
            for (JsonElement e : found) if (str(e.getAsJsonObject(), "FirstLevelArea").equals(region[0])) areas.add(str(e.getAsJsonObject(), "Area"));
            JsonArray children = new JsonArray();
            for (String area : areas) children.add(with(new JsonObject(), "Text", area, "Value", area));
            if (children.size() > 0) routes.add(with(new JsonObject(), "Name", region[1], "SearKey", "Area", "ChildList", children));
        }
        rows.add(with(new JsonObject(), "Name", "线路", "SearKey", "TourRoutes", "Text", "", "Value", "", "SecondList", routes));
        return one(with(new JsonObject(), "Key", "1", "Name", "产品条件", "ListChild", rows));
    }

    /** The lowest and highest peer price of the found products (the filter screen's price slider). */
    private static JsonObject priceRange(JsonArray found) {
        int min = Integer.MAX_VALUE, max = 0;
        for (JsonElement e : found) {
            min = Math.min(min, num(e.getAsJsonObject(), "PersonPeerPrice"));
            max = Math.max(max, num(e.getAsJsonObject(), "PersonPeerPrice"));
        }
        return with(new JsonObject(), "MinPrice", String.valueOf(found.size() == 0 ? 0 : min), "MaxPrice", String.valueOf(max));
    }

    /** The search's own sort codes (SortDialogFragment): 3 peer price down, 4 peer price up. */
    private static String searchSort(String type) {
        return "4".equals(type) ? "2" : type;
    }

    /** Sort type 2/3: price up/down; 4: most orders; else as stored. */
    private static JsonArray sorted(JsonArray rows, String sortType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : rows) l.add(e.getAsJsonObject());
        if ("2".equals(sortType)) l.sort((x, y) -> num(x, "PersonPeerPrice") - num(y, "PersonPeerPrice"));
        if ("3".equals(sortType)) l.sort((x, y) -> num(y, "PersonPeerPrice") - num(x, "PersonPeerPrice"));
        if ("4".equals(sortType)) l.sort((x, y) -> num(y, "OrderCount") - num(x, "OrderCount"));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    private static boolean saveGrouping(StubServer s, String id, String name) {
        if (name.isEmpty()) return false;
        JsonObject g = s.find(GROUPINGS, "GroupingId", id);
        if (g == null) {
            g = with(new JsonObject(), "GroupingId", Rows.nextId(s.table(GROUPINGS), "GroupingId", "G"), "ProductIds", new JsonArray());
            s.table(GROUPINGS).add(g);
        }
        with(g, "GroupingName", name);
        return true;
    }

    /** Products as the shop's shelf rows (CustomProductGrouping / CustomProductGroupingListModel). */
    private static JsonObject shelf(StubServer s, JsonArray products, JsonObject b, String key) {
        JsonObject o = list(map(products, p -> {
            JsonArray names = new JsonArray();
            for (JsonElement e : s.table(GROUPINGS)) {
                if (Rows.values(e.getAsJsonObject().get("ProductIds")).contains(str(p, "ID"))) names.add(e.getAsJsonObject().get("GroupingName"));
            }
            JsonObject row = with(pick(p, "ProductId=ID", "ProductCode=Code", "ProductName=Name", "CoverPics=PicUrl", "Price=PersonPeerPrice", "IsShow", "ProductEntryType",
                    "BusinessName=SupplierName", "ShareUrl=LinkUrl"), "GroupingName", names);
            if (str(p, "PersonPeerPrice").isEmpty()) with(row, "Price", 0); // a published product has no price: 0, not ""
            return row;
        }), b, key);
        return with(o, "TotalCount", products.size(), "IsShowAddProduct", "1");
    }

    /** The partner shelf's products; each offers the group price share (组团包价) when the asker has it open (IsOpenGroupPriceShare 1). */
    private static JsonArray shelfItems(StubServer s, String classification, JsonObject b) {
        return map(where(s.table(PRODUCTS), p -> classification.isEmpty() || str(p, "Shelf").equals(classification)),
                p -> with(pick(p, "Id=ID", "ProductId=ID", "ProductCode=Code", "ShareUrl=LinkUrl", "ProductDetailWapUrl=LinkUrl", "SettlementPrice=PersonPeerPrice",
                        "MarketPrice=PersonPrice", "RecommendReason=Title", "ProductSalesCount=OrderCount"), "ProductType", 1, "PictureInfoList", one(p.get("PicUrl")),
                        "ProductForwardCount", String.valueOf(where(s.table("shareRecords"), r -> p.equals(sharedProduct(s, r))).size()),
                        "ExhibitionTime", String.valueOf(millis(str(p, "Shelved"))), "IsShowGroupPriceShare", num(b, "IsOpenGroupPriceShare") == 1));
    }

    // ---- small helpers shared by the handler groups ----

    /** o with the pairs key, value (String, Number, Boolean or JsonElement) added; o itself. */
    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** ok() with TotalCount of all rows and the requested page of them under key. */
    static JsonObject list(JsonArray rows, JsonObject body, String key) {
        return Rows.list(rows, null, body, key);
    }

    static JsonArray where(JsonArray rows, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    static JsonArray map(JsonArray rows, Function<JsonObject, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) out.add(f.apply(e.getAsJsonObject()));
        return out;
    }

    /** A new object with the named fields of row; "To=From" renames. */
    static JsonObject pick(JsonObject row, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            String[] tf = n.split("=");
            JsonElement v = row.get(tf[tf.length - 1]);
            o.add(tf[0], v == null ? new JsonPrimitive("") : v);
        }
        return o;
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && !e.isJsonNull()) a.add(e);
        return a;
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Unique rows by the key field, each with the named fields. */
    private static JsonArray distinct(JsonArray rows, String key, String... names) {
        Set<String> seen = new HashSet<>();
        return map(where(rows, r -> seen.add(str(r, key))), r -> pick(r, names));
    }
}
