/*
 * Drives MainActivity under Robolectric and checks what it does through the logs of the WXinSDK
 * and EgretNative tags, the views under the content view, toasts, the clipboard and started
 * intents. Each test starts from a fresh activity made by launch. Game calls go through
 * Start.play, which fires the native interface the running engine registered and idles the main
 * looper until HTTP calls finish. The helpers filter ShadowLog by tag, so an assertion counts the
 * SDK calls that start with a given prefix, or reads the login JSON the game was sent.
 */
package com.mivadex;

import static com.mivadex.Start.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wx.fx.core.WXinSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Matches what callExternalInterface logs for the onSDKLoginSuccess interface, so loginsSent
     * can cut it off and keep only the JSON.
     */
    private static final String LOGIN_SENT = "game receives onSDKLoginSuccess: ";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup runs create, start and resume, so every test begins with onStart and onResume
        // already logged once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Prefixes match loosely: "login" would also match "logout" lines, which is why some callers
     * add a trailing space.
     */
    private static List<String> sdkLog(String prefix) {
        return log("WXinSDK").stream().filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The login JSONs that the game received. */
    private static List<String> loginsSent() {
        return log("EgretNative").stream().filter(msg -> msg.startsWith(LOGIN_SENT))
                .map(msg -> msg.substring(LOGIN_SENT.length())).collect(Collectors.toList());
    }

    /**
     * The single child of the content view is taken to be the engine's root layout; a new engine
     * after an account switch gives a different object here.
     */
    private FrameLayout root() {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Works only on an ImageView and gives the resource id its drawable was made from.
     */
    private static int picture(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * FrameLayout draws later children on top, so the full-width bg at index 0 sits behind the
     * login image at index 1.
     */
    private void assertLoadingViewShown() {
        assertEquals(2, root().getChildCount());
        assertEquals(R.drawable.bg, picture(root().getChildAt(0)));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root().getChildAt(0).getLayoutParams().width);
        assertEquals(R.drawable.login, picture(root().getChildAt(1)));
    }

    @Test
    public void launchInitsSdkAndShowsLoadingViewOnEngineRoot() {
        assertEquals(1, sdkLog("startSplashFragment").size());
        assertEquals(List.of("init PORTRAIT"), sdkLog("init"));
        assertTrue(log("EgretNative").get(0).startsWith("initialize https://xgame.gameplatform.example/index.html"));
        assertLoadingViewShown();
    }

    @Test
    public void loginButtonSignsInHidesLoadingViewAndTellsGame() throws Exception {
        // Child 1 is the login image, which acts as the sign-in button.
        root().getChildAt(1).performClick();

        assertEquals(0, root().getChildCount());
        // "0" is the value the SDK's login puts in this field.
        assertEquals("0", new JSONObject(loginsSent().get(0)).getString("is_bind_ID_card"));
        assertEquals(1, sdkLog("setRealNameCallbackListener").size());
    }

    @Test
    public void nativeLoginSignsInThenResendsStoredLoginAfterAccountSwitch() throws Exception {
        // The first call signs in through the SDK; after the logout, the second call must resend
        // the stored JSON without a new SDK login.
        play("nativeLogin", "{}");
        WXinSDK.getInstance().logout(activity);
        play("nativeLogin", "{}");

        // The trailing space keeps "logout" lines out of the count.
        assertEquals(1, sdkLog("login ").size());
        assertEquals(2, loginsSent().size());
        assertEquals(loginsSent().get(0), loginsSent().get(1));
    }

    /**
     * Builds the form the game sends for secondary validation; only the code varies between tests.
     */
    private static String validation(String code) throws Exception {
        return new JSONObject().put("authorize_code", code).put("xx_game_id", "1014").put("xx_game_secret", "secret")
                .put("channel", "yw").put("ext_info", "").toString();
    }

    @Test
    public void secondaryValidationOfIssuedCodeGivesUserToSdk() throws Exception {
        play("nativeLogin", "{}");
        // Reuses the code from the first login, so the loopback verifier finds the guest it
        // stored.
        play("nativeSecondaryValidation", validation(new JSONObject(loginsSent().get(0)).getString("authorize_code")));

        assertEquals(1, sdkLog("showFloatView").size());
        assertTrue(sdkLog("initUserInfo").get(0).matches("initUserInfo uid=\\S+ name=\\S+ token=\\S+"));
        assertTrue(activity.config.rechargeUrl.startsWith("http://127.0.0.1:"));
        assertEquals(0, sdkLog("logout").size());
    }

    @Test
    public void secondaryValidationOfUnknownCodeToastsAndLogsOut() throws Exception {
        // No login issued this code, so the verifier answers with ret 0, and the toast is expected
        // to carry its msg.
        play("nativeSecondaryValidation", validation("unknown"));

        assertTrue(ShadowToast.showedToast("二次验证：授权码无效"));
        assertEquals(0, sdkLog("initUserInfo").size());
        assertEquals(1, sdkLog("logout").size());
    }

    @Test
    public void payBuildsParamsFromOrderAndToastsSdkAnswer() throws Exception {
        // Worked case: amount 6 with no rate must give money=600 rate=10; amount 1 with rate 20
        // must give money=100 rate=20.
        play("nativePay", "{\"amount\":6,\"userRoleId\":\"r1\"}");
        // Read between the calls because the second pay replaces the latest toast.
        String toast = ShadowToast.getTextOfLatestToast();
        play("nativePay", "{\"amount\":1,\"userRoleId\":\"r1\",\"rate\":20}");

        List<String> pays = sdkLog("pay");
        // The log line is the failure message, so a mismatch shows the actual parameters.
        assertTrue(pays.get(0), pays.get(0).matches("pay order=\\d{10}r1 money=600 rate=10"));
        assertTrue(pays.get(1), pays.get(1).endsWith(" money=100 rate=20"));
        // Cuts the order id out of the first pay line, for example "1700000000r1", to find it in
        // the toast made from the SDK's failure text.
        String order = pays.get(0).replaceAll("pay order=(\\S+) .*", "$1");
        assertTrue(toast, toast.contains(order) && toast.contains("600"));
    }

    @Test
    public void roleReportSendsTypesOneToFiveOnly() throws Exception {
        play("nativeSubmitUserInfo", "{\"type\":4,\"userRoleId\":\"r1\",\"userRoleName\":\"Hero\"}");
        // Type 6 is outside the accepted range, so only the type 4 report may reach the SDK.
        play("nativeSubmitUserInfo", "{\"type\":6,\"userRoleId\":\"r2\",\"userRoleName\":\"Other\"}");

        assertEquals(List.of("submitRoleInfo type=4 role=r1 Hero"), sdkLog("submitRoleInfo"));
    }

    @Test
    public void copyPutsTextOnClipboard() throws Exception {
        // callFromGame looks the name up exactly and silently does nothing for a name that is not
        // registered.
        play("copyAndriod", "ABC123");

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountSwitchRestartsEngineWithLoadingView() throws Exception {
        // Kept to prove the switch replaced the engine's root rather than reusing it.
        FrameLayout before = root();
        before.getChildAt(1).performClick();
        // Fires the logout callback that MainActivity registered, which must exit the engine and
        // build a new one.
        WXinSDK.getInstance().logout(activity);

        assertEquals(1, sdkLog("onBackGameEntranceBefore").size());
        assertEquals("SDK切换账号，退出到登录界面", ShadowToast.getTextOfLatestToast());
        assertTrue(log("EgretNative").contains("exitGame"));
        assertNotSame(before, root());
        assertLoadingViewShown();
        // exitGame cleared the old engine's interfaces, so this toast proves the new engine
        // registered them again.
        play("copyAndriod", "again");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceOpensBrowser() throws Exception {
        play("sdkVipRole", "{}");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true", intent.getDataString());
    }

    @Test
    public void backKeyExitsThroughSdk() {
        // The back key must go through the SDK's exit, which finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(1, sdkLog("onBackPressed").size());
    }

    @Test
    public void lifecycleReachesSdk() {
        // restart also runs onStart, and resume runs onResume again, so both end at two calls
        // counting setup's.
        controller.pause().stop().restart().resume().saveInstanceState(new Bundle());
        activity.onNewIntent(new Intent());
        // A null intent and empty arrays are enough, since the test checks only that each call
        // reaches the SDK.
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        // Destroy comes last so the direct calls above run on a live activity.
        controller.destroy();

        for (String call : new String[]{"onPause", "onStop", "onRestart", "onNewIntent", "onSaveInstanceState",
                "onActivityResult", "onRequestPermissionsResult", "onConfigurationChanged", "onWindowFocusChanged", "onDestroy"}) {
            assertEquals(call, 1, sdkLog(call).size());
        }
        assertEquals(2, sdkLog("onStart").size());
        assertEquals(2, sdkLog("onResume").size());
    }
}
