/*
 * Covers the cruise home screen. setUp starts the stub server, logs in and builds the activity.
 * Each test then waits for the asynchronous home data and checks one part: the FAQ list, the
 * company and ship lists, the hot-cabin list, the company pager's dots, or the date row. The
 * hot-cabin test swaps the server's home answer and calls onRefresh so the screen reloads with it.
 * Started activities are read from this screen's shadow.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The cruise home: its FAQ from the server, and the way to the cruise calendar. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCruiseShipDetail_Test {

    private ActivityCruiseShipDetail_ screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        // Login comes first so the screen loads as a signed-in user.
        screen = Robolectric.buildActivity(ActivityCruiseShipDetail_.class).setup().get();
    }

    @Test
    public void showsTheCommonQuestionsAndTheCruiseLines() {
        TestApp.await(() -> UiActions.bound((RecyclerView) screen.findViewById(R.id.list_CommonQuestion), "邮轮需要办签证吗？"));
        // the companies of the cruise products, and their sailing dates
        TestApp.await(() -> screen.findViewById(R.id.companyRecyclerView) != null
                && UiActions.bound((RecyclerView) screen.findViewById(R.id.companyRecyclerView), "地中海邮轮"));
        // The date row sums up the earliest sailing date and the number of dates in the stub data.
        assertEquals("2027-01-20起 2个出发日期", ((TextView) screen.findViewById(R.id.tv_choose_date)).getText().toString());
        // the headlines run the cruises, each with its route as the tag
        String headlines = TestApp.screenText(screen.findViewById(R.id.toutiaoheadline));
        org.junit.Assert.assertTrue(headlines, headlines.contains("日韩航线") && headlines.contains("邮轮"));
    }

    @Test
    public void companyListsItsShipsAndAShipOpensItsCruises() {
        RecyclerView companies = screen.findViewById(R.id.companyRecyclerView);
        TestApp.await(() -> UiActions.bound(companies, "皇家加勒比"));
        // Exact 1080 by 2000 measure specs and a layout give the list real bounds, so the company
        // row can be found and clicked.
        companies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        companies.layout(0, 0, 1080, 2000);
        UiActions.rowShowing(companies, "皇家加勒比").performClick();
        // Clicking a company loads its ships into the same list, so the ship row is awaited rather
        // than read at once.
        UiActions.awaitRow(companies, "海洋光谱号").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("海洋光谱号", next.getStringExtra("SearchKey"));
        // The next screen is built from the captured intent, so it searches with the SearchKey
        // just checked.
        ProductSearchActivity ships = Robolectric.buildActivity(ProductSearchActivity.class, next).setup().get();
        TestApp.await(() -> ProductSearchActivityTest.rows(ships.findViewById(R.id.proListRecyclerView)).contains("海洋光谱号日韩5晚6天邮轮"));
    }

    @Test
    public void hotCabinsListTheShipsTheServerSends() throws Exception {
        // Waits until the first load has finished, so that the later refresh is the one that uses
        // the altered answer.
        TestApp.await(() -> UiActions.bound((RecyclerView) screen.findViewById(R.id.companyRecyclerView), "地中海邮轮"));
        StubServer server = TestApp.server();
        // server.answer computes what the server would send for an empty body. A CruiseShipNumber
        // section with one ship is appended to it, and the result is served from then on.
        JsonObject home = server.answer("Cruise/GetCruiseHome", new JsonObject()).getAsJsonObject();
        JsonObject ship = new JsonObject();
        ship.addProperty("Name", "海洋光谱号");
        ship.addProperty("PicUrl", "");
        JsonArray ships = new JsonArray();
        ships.add(ship);
        JsonObject section = new JsonObject();
        section.addProperty("Type", "CruiseShipNumber");
        section.add("CruiseShipNumberInfoList", ships);
        home.getAsJsonArray("CruiseShipBaseList").add(section);
        server.on("Cruise/GetCruiseHome", (b, q) -> home);
        screen.onRefresh();
        TestApp.await(() -> UiActions.bound((RecyclerView) screen.findViewById(R.id.youlun_hot_cruiseship_list), "海洋光谱号"));
    }

    @Test
    public void secondCompanyPageDarkensItsDot() {
        ((ViewPager) screen.findViewById(R.id.company_viewpager)).setCurrentItem(1);
        // A one-element array lets the anonymous Canvas record the colour it was asked to draw
        // with.
        int[] drawn = new int[1];
        screen.findViewById(R.id.right_company_point).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn[0] = paint.getColor();
            }
        });
        // With the second page current, the right dot must be drawn in text_color_gray2.
        assertEquals(screen.getResources().getColor(R.color.text_color_gray2), drawn[0]);
    }

    @Test
    public void dateRowOpensTheCruiseCalendar() {
        screen.findViewById(R.id.selected_date).performClick();
        assertEquals(ActivityCruiseShipDate.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
