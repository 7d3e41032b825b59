// Stand-in for the publisher SDK (a sign-in, pay and report service, not rebuilt): the members MainActivity calls.
// Login signs in a guest; TOKEN() is a login verification it serves itself on this machine's loopback; pay answers
// unpaid; the rest is logged.
package com.wx.fx.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WXinSDK {
    private static final String TAG = "WXinSDK";
    private static final WXinSDK instance = new WXinSDK();

    private final Map<String, JSONObject> guestsByCode = new ConcurrentHashMap<>();
    private CallBackListener accountCallback;
    private LogoutCallback logoutCallback;
    private HttpServer verifier;

    public static WXinSDK getInstance() {
        return instance;
    }

    public void startSplashFragment(Activity activity, boolean landscape) {
        Log.i(TAG, "startSplashFragment landscape=" + landscape);
    }

    public void init(Activity activity, Orientation orientation, CallBackListener listener) {
        Log.i(TAG, "init " + orientation);
        listener.onSuccess("init");
    }

    public void setAccountCallBackLister(Activity activity, CallBackListener listener) {
        accountCallback = listener;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener listener) {
        Log.i(TAG, "setRealNameCallbackListener");
    }

    /** Signs in a new guest and answers the account listener with its login JSON. */
    public void login(Activity activity, Object extra) {
        String code = UUID.randomUUID().toString();
        int number = guestsByCode.size() + 1;
        try {
            guestsByCode.put(code, new JSONObject().put("user_id", String.valueOf(10000 + number))
                    .put("user_name", "guest" + number).put("access_token", UUID.randomUUID().toString()));
            JSONObject login = new JSONObject().put("authorize_code", code)
                    .put("is_bind_ID_card", "0").put("is_adult", "1");
            Log.i(TAG, "login " + login);
            accountCallback.onSuccess(login.toString());
        } catch (JSONException e) {
            accountCallback.onFailure(-1, e.getMessage());
        }
    }

    /** The login verification address, served on the loopback at a port chosen at run time. */
    public synchronized String TOKEN() {
        if (verifier == null) {
            try {
                verifier = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            verifier.createContext("/token", this::verify);
            verifier.start();
        }
        return "http://127.0.0.1:" + verifier.getAddress().getPort() + "/token";
    }

    private void verify(HttpExchange exchange) throws IOException {
        String code = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("authorize_code=")) {
                code = URLDecoder.decode(pair.substring(15), "UTF-8");
            }
        }
        JSONObject guest = guestsByCode.get(code);
        String answer;
        try {
            answer = (guest != null ? new JSONObject().put("ret", 1).put("content", guest)
                    .put("pay_url", "http://127.0.0.1:" + verifier.getAddress().getPort() + "/pay")
                    : new JSONObject().put("ret", 0).put("msg", "授权码无效")).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public void initUserInfo(Activity activity, String token, String uid, String userName) {
        Log.i(TAG, "initUserInfo uid=" + uid + " name=" + userName + " token=" + token);
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        logoutCallback.logout();
    }

    public void onBackGameEntranceBefore() {
        Log.i(TAG, "onBackGameEntranceBefore");
    }

    /** Billing stand-in: never paid. */
    public void pay(Activity activity, PayParams params, LWCallBackListener listener) {
        Log.i(TAG, "pay order=" + params.getGorder() + " money=" + params.getMoney() + " rate=" + params.getRate());
        listener.onFailure(-1, "未支付：订单 " + params.getGorder() + "，金额 " + params.getMoney());
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        Log.i(TAG, "submitRoleInfo type=" + params.getReportType() + " role=" + params.getRoleId() + " " + params.getRoleName());
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }

    public void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }
}
