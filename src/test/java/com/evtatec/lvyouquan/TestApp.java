package com.evtatec.lvyouquan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.wxapi.WXEntryActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the app's tests share: the server stand-in, waiting for its answers, and a stored login. */
public final class TestApp {

    private TestApp() {
    }

    private static LYQApplication watched;
    /** Requests queued and not yet finished (answered and handled, or cancelled) on this test's queue. */
    private static final Set<Request<?>> inFlight = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());

    /**
     * The server stand-in back at its seed data; util.ApiUrls points at it, and the http.proxyHost
     * setting sends the app's requests to its fixed hosts (home feed, product detail, channel files) there too.
     */
    public static StubServer server() {
        if (watched != LYQApplication.getInstance()) {
            watched = LYQApplication.getInstance();
            inFlight.clear();
            watched.getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.add(request);
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    inFlight.remove(request);
                }
            });
        }
        try {
            StubServer s = StubServer.shared();
            s.reset();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(s.baseUrl()).getPort()));
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (Volley answers on its own threads), then for up
     * to 3 s more while requests are still in flight, so that answers already asked for are handled.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                long settle = System.currentTimeMillis() + 3000;
                while (!inFlight.isEmpty() && System.currentTimeMillis() < settle) {
                    pause();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            pause();
        }
    }

    /** The server answers path with an HTTP 500, as a server that is down does. */
    public static void down(StubServer server, String path) {
        server.on(path, (body, query) -> {
            throw new IllegalStateException("down");
        });
    }

    /** Lets frames pass (a list lays out its rows and calls its scroll listener) until done holds. */
    public static void awaitFrames(BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    /** A second of frames, the server's answers handled as they come. */
    public static void frames() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
    }

    /** How often the server was asked for the second page of the list at path. */
    public static long secondPageRequests(StubServer server, String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)
                && "2".equals(StubServer.str(r.body, "PageIndex"))).count();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the seeded user's login to agency B1 the way the app's login stores it: LoginActivity's
     * name, password and user type, BindPhoneActivity's phone, BindSkbActivity's answer.
     */
    public static LoginResult login() {
        Context app = RuntimeEnvironment.getApplication();
        android.app.Activity any = Robolectric.buildActivity(android.app.Activity.class).get();
        JsonObject body = new JsonObject();
        body.addProperty("AppUserID", "U1");
        body.addProperty("BusinessID", "B1");
        body.addProperty("LoginType", "1");
        try {
            String json = server().answer("Business/BindingSkb", body).toString();
            LoginResult result = ApiParamUtil.createGson().fromJson(json, LoginResult.class);
            AppPreferences.setIsOpenConsultantApp(any, result.getIsOpenConsultantApp());
            AppPreferences.saveLoginResult(app, result);
            JsonObject user = StubServer.shared().find("users", "AppUserID", "U1");
            AppPreferences.setLoginPassword(any, StubServer.str(user, "Password"));
            AppPreferences.setLoginName(any, StubServer.str(user, "LoginName"));
            AppPreferences.setLogConsultantType(any, StubServer.str(user, "LogConsultantType"));
            AppPreferences.setPhone(any, StubServer.str(user, "Mobile"));
            AppPreferences.setSkbMobile(any, result.ConsultantInfo.getSkbMobile());
            AppPreferences.setSkbLinkUrl(any, result.ConsultantInfo.getLinkUrl());
            AppPreferences.setSubstation(any, result.getSubstationId());
            AppPreferences.setSubsationName(any, result.getSubstationName());
            AppPreferences.setPassword(any, result.getEasemobPwd());
            AppPreferences.setLogoff(any, "0");
            AppPreferences.setPhotoImgUrl(any, result.getLoginAvatar());
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * WeChat's reply to a share (SendMessageToWX.Resp) or a sign-on (SendAuth.Resp), 0 done or -2 cancelled,
     * delivered as WeChat delivers it: the app's WXEntryActivity opens with it.
     */
    public static void wechatReplies(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(reply)).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs check while a plain file stands where the folder named by owner's static String field
     * should be, so that nothing can be written into it; then puts the folder back.
     */
    public static void withUnwritableFolder(Class<?> owner, String field, Runnable check) throws ReflectiveOperationException, IOException {
        Field path = owner.getDeclaredField(field);
        path.setAccessible(true);
        File dir = new File((String) path.get(null)), aside = new File(dir.getParent(), dir.getName() + "-aside");
        dir.getParentFile().mkdirs();
        if ((dir.exists() && !dir.renameTo(aside)) || !dir.createNewFile()) {
            throw new AssertionError("cannot put a file in place of " + dir);
        }
        try {
            check.run();
        } finally {
            dir.delete();
            aside.renameTo(dir);
        }
    }

    /** The texts that a view tree shows, one per line: what a screen shows a user. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
