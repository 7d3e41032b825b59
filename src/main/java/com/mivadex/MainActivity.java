/*
 * Hosts an Egret runtime that loads the game page from a remote address and links it to WXinSDK
 * for login, payment, role reporting and account switching. onCreate shows the SDK splash,
 * initialises the SDK, registers the login and logout callbacks, configures the runtime, registers
 * the handlers the game calls by name, loads the page and lays a launch image and login button
 * over it. Login goes from nativeLogin to the SDK, back to the game as onSDKLoginSuccess, then
 * through nativeSecondaryValidation, whose stored access token sdkPay later uses. A logout
 * rebuilds the runtime through reLoad, and Activity lifecycle events are forwarded to the SDK.
 */
package com.mivadex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.baselibrary.utils.NetworkUtils;
import com.lingwan.baselibrary.utils.Security;
import com.lingwan.baselibrary.utils.TimeUtils;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.info.PlayerInfo;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private Activity mActivity;
    private final String TAG = "WHXD";
    /**
     * Launch overlay state: -1 means the image and login button are not built yet, 0 means built
     * but not attached, 1 means attached to rootLayout.
     */
    private int loadingViewState;
    private ImageView launchScreenImageView;
    private FrameLayout rootLayout;
    private EgretNativeAndroid nativeAndroid;
    /**
     * Raw JSON of the most recent successful SDK login; nativeLogin sends it back to the game
     * after a reload.
     */
    private String loginJson;
    /**
     * uid, userName and accessToken are set only when secondary validation returns ret 1; a
     * payment started before that carries a null access token.
     */
    private String uid;
    private String userName;
    private String accessToken;
    /**
     * Replaced by a new instance in onCreate; rechargeUrl is the only field written afterwards.
     */
    Config config = new Config();//用对象来存放一些配置

    private boolean isSdkInit = false;  //标识SDK是否已经完成初始化
    /**
     * Set to true by the logout callback and not reset in this class, so every later nativeLogin
     * replays loginJson instead of opening SDK login.
     */
    private boolean isReloaded = false;

    private CallBackListener accountCallback;//SDKcallback回调

    private ImageView btn_login;
    private LWCallBackListener realNameCallback;
    /**
     * Opened in an external browser when the game calls sdkVipRole.
     */
    private String customerServiceUrl = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 makes the showLoadingView call at the end of onCreate build fresh overlay views.
        loadingViewState = -1;
        Log.d(TAG, "create success");
        //先显示splashfragDialog
        WXinSDK.getInstance().startSplashFragment(this, true);  //true 表示横屏，false表示竖屏

        // The SDK callbacks created below run later and use mActivity as their Activity.
        mActivity = this;
        config = new Config();
        //初始化egret
        nativeAndroid = new EgretNativeAndroid(this);
        //FIXME:这里需要明确是横竖屏. PORTRAIT(竖屏)LANDSCAPE(横屏)
        WXinSDK.getInstance().init(this, Orientation.PORTRAIT, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                //SDK初始化成功
                Log.d(TAG, "init success");
            }

            @Override
            public void onFailure(int code, String msg) {   //SDK初始化失败回调
                Log.d(TAG, "init fail");
            }
        });

        // On register or login success this removes the launch overlay, registers a real-name
        // callback when is_bind_ID_card is "0", then forwards the raw result to the game and
        // stores it in loginJson. If the result is not valid JSON, the catch skips both the
        // forward and the store.
        accountCallback = new CallBackListener() {

            @Override
            public void onSuccess(Object o) {//注册、登录回调
                Log.d(TAG, "login succ: " + o.toString());
                // Runs before parsing, so the overlay is removed even when the payload cannot be
                // parsed.
                hideLoadingView();
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    String is_bind_ID_card = obj.optString("is_bind_ID_card");//是否绑定实名信息 1 已绑定 0未绑定
                    String is_adult = obj.optString("is_adult");//是否成年 1:成年 0:未成年
                    if ("0".equals(is_bind_ID_card)) {//0为未绑定实名制信息
                        realNameCallback = new LWCallBackListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Log.i("实名信息", o.toString());
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        };
                        WXinSDK.getInstance().setRealNameCallbackListener(mActivity, realNameCallback);
                    }
                    // The game is notified before loginJson is updated; both get the same unparsed
                    // string.
                    nativeAndroid.callExternalInterface("onSDKLoginSuccess", o.toString());
                    loginJson = o.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {//失败回调
                Log.d(TAG, "login succ: " + i + s);
            }
        };
        //设置登录/注册回调
        WXinSDK.getInstance().setAccountCallBackLister(mActivity, accountCallback);

        //设置账号注销的回调监听
        WXinSDK.getInstance().setLogoutCallback(logoutCallback);

        // The SDK callbacks are registered above this check, so they remain set even when the
        // device lacks OpenGL ES 2.0 and the game page is never loaded.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 以下为自定义参数区域
         */
        nativeAndroid.config.showFPS = false;
        // reLoad sets the same runtime options, so a change here has to be repeated there to keep
        // a reloaded game identical.
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        // Handlers are attached to this runtime instance before it loads the page; reLoad attaches
        // them again to each new instance.
        setExternalInterfaces();
        String loadUrl = "https://xgame.gameplatform.example/index.html";//远程加载的地址
        // On failure the method returns with no content view and no overlay.
        if (!nativeAndroid.initialize(loadUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
        // rootLayout has to be set before showLoadingView, which adds the overlay views to it.
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();
    }

    /**
     * Rebuilds the Egret runtime after an SDK logout with the same options and page address as
     * onCreate; the splash, SDK init and callback registration are not repeated. Resetting
     * loadingViewState to -1 makes showLoadingView build a new image and button for the new root
     * layout instead of reusing the views from the old one.
     */
    private void reLoad() {
        loadingViewState = -1;
        Log.d(TAG, "create success");

        nativeAndroid = new EgretNativeAndroid(this);
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 以下为自定义参数区域
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        setExternalInterfaces();
        String loadUrl = "https://xgame.gameplatform.example/index.html";//远程加载的地址
        if (!nativeAndroid.initialize(loadUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();
    }

    //白鹭设置游戏内调用原生的接口，比如登录、充值等
    public void setExternalInterfaces() {
        // Calls from the game under this name are accepted and do nothing.
        nativeAndroid.setExternalInterface("nativeSdkInit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });

        // The game passes JSON holding authorize_code, xx_game_id, xx_game_secret, channel and
        // ext_info.
        nativeAndroid.setExternalInterface("nativeSecondaryValidation", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {//二次验证
                secondaryValidation(message);
            }
        });
        nativeAndroid.setExternalInterface("nativeLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {//登录
                Log.d(TAG, "nativeLogin: ");
                // The first login goes through the SDK UI; after a logout-triggered reload the
                // stored result is sent back instead, and nothing is sent if no login has
                // succeeded yet.
                if (!isReloaded) {
                    Log.d(TAG, "nativeLogin: " + isReloaded);
                    sdkLogin();
                } else {
                    if (loginJson != null && !loginJson.isEmpty()) {
                        nativeAndroid.callExternalInterface("onSDKLoginSuccess", loginJson);
                    }

                }
            }
        });
        nativeAndroid.setExternalInterface("sdkVipRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message from the game is ignored; the same fixed address is always opened.
                openBrowser(mActivity, customerServiceUrl);
            }
        });
        //发起支付
        nativeAndroid.setExternalInterface("nativePay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {//入参是支付信息
                Log.d(TAG, "payinfo:" + s);
                sdkPay(s);
            }
        });

        //上报玩家信息
        nativeAndroid.setExternalInterface("nativeSubmitUserInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.d(TAG, "subinfo:" + s);
                sdkReport(s);
            }
        });
        //复制到剪贴板
        nativeAndroid.setExternalInterface("copyAndriod", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.d(TAG, "copyAndriod:" + s);
                copyName(s);
            }
        });
    }

    //复制
    public void copyName(String dat) {
        // Stores the text as plain-text clip data under the label "Label", replacing the current
        // clip, and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 实例化剪切板
        cmb.setPrimaryClip(ClipData.newPlainText("Label", dat)); // 以 "Label" 为标签将内容存入剪切板
        Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
    }


    protected void sdkInit() {

    }

    //调用SDK内的登录方法
    protected void sdkLogin() {
        Log.e(TAG, "login: isSdkInitFinish=");
        // The login result is delivered through accountCallback, registered in onCreate.
        WXinSDK.getInstance().login(mActivity, null);
    }

    /**
     * Confirms the SDK login with the token endpoint from WXinSDK TOKEN(): it signs the request
     * fields together with the game secret and posts them. On ret 1 it stores the player identity
     * and pay_url and passes the identity to the SDK; any other ret or a network error logs the
     * account out so the player has to log in again.
     */
    private void secondaryValidation(String message) {
        try {
            Log.e(TAG, "login: secondary validation");
            JSONObject json = new JSONObject(message);
            final String authorize_code = json.optString("authorize_code");//授权码
            final String game_id = json.optString("xx_game_id");//游戏id
            final String game_secret = json.optString("xx_game_secret");//密钥
            final String channel = json.optString("channel");//渠道
            final String ext_info = json.optString("ext_info");//额外字段
            // Time and IP are read once so the signed string and the posted values are identical.
            final String times = TimeUtils.unixTime();
            final String ip_str = NetworkUtils.getLocalIpAddress();
            // Keys are joined in alphabetical order, e.g.
            // "authorize_code=A&channel=yw&ext_info=...". The secret takes part only in this
            // string and is not posted as a parameter.
            String token_key = "authorize_code=" + authorize_code + "&channel=" + channel + "&ext_info=" + ext_info + "&ip=" + ip_str + "&time=" + times + "&xx_game_id=" + game_id + "&xx_game_secret=" + game_secret;
            final String sign = Security.generateMD5String(token_key).toLowerCase();
            OkHttpUtils.post().url(WXinSDK.getInstance().TOKEN()).addParams("xx_game_id", game_id) // 登录验证接口
                    .addParams("authorize_code", authorize_code)
                    .addParams("ip", ip_str)
                    .addParams("ext_info", ext_info)
                    .addParams("channel", channel)
                    .addParams("time", times)
                    .addParams("sign", sign)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "二次验证：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            // A network error also ends the session, the same as a failed
                            // validation.
                            WXinSDK.getInstance().logout(mActivity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.d(TAG, "onResponse: 登录二次验证: ret=" + jsonObject.optInt("ret"));

                                int ret = jsonObject.optInt("ret");
                                // Only ret 1 counts as success; a missing ret reads as 0 and takes
                                // the failure branch.
                                if (ret == 1) {
                                    //验证成功后显示浮球
                                    WXinSDK.getInstance().showFloatView(mActivity);
                                    //二次验证登录成功后设置玩家信息
                                    JSONObject userObject = jsonObject.getJSONObject("content");
                                    // getJSONObject on the line above throws when content is
                                    // absent, so then nothing is stored and the catch only logs
                                    // the error.
                                    uid = userObject.optString("user_id");
                                    userName = userObject.optString("user_name");
                                    accessToken = userObject.optString("access_token");
                                    PlayerInfo playerInfo = new PlayerInfo();
                                    playerInfo.setPlayerId(userObject.optString("user_id"));
                                    playerInfo.setPlayerName(userObject.optString("user_name"));
                                    playerInfo.setToken(userObject.optString("access_token"));
                                    // pay_url is read from the top level of the response, not from
                                    // content.
                                    config.rechargeUrl = jsonObject.optString("pay_url");

                                    //设置玩家用户信息
                                    WXinSDK.getInstance().initUserInfo(mActivity, accessToken, uid, userName);
                                } else {
                                    // getString throws if msg is missing; the catch then logs the
                                    // error, and neither the toast nor the logout below runs.
                                    String msg = jsonObject.getString("msg");
                                    //验证失败：显示msg给玩家
                                    Toast.makeText(MainActivity.this, "二次验证：" + msg, Toast.LENGTH_SHORT).show();
                                    //验证失败需要注销账号重新登录
                                    WXinSDK.getInstance().logout(mActivity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });  //认证流程:登录->二次验证

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //调用SDK内的支付方法
    protected void sdkPay(String s) {
        try {
            JSONObject json = new JSONObject(s);
            PayParams payParams = new PayParams();

            // The order id is the current Unix time in seconds with the role id appended, e.g.
            // 1000 seconds and role 88 give "100088"; two orders for one role in the same second
            // get the same id.
            payParams.setGorder(String.valueOf(System.currentTimeMillis() / 1000) + json.optString("userRoleId"));
            payParams.setServerID(json.optString("userServer"));
            payParams.setServerName(json.optString("serverName"));
            payParams.setRoleID(json.optString("userRoleId"));
            // Comes from the last successful secondary validation.
            payParams.setAccessToken(accessToken);
            payParams.setRoleLevel(json.optString("userLevel"));
            payParams.setRoleVipLevel(json.optString("vipLevel"));
            payParams.setRoleName(json.optString("username"));
            // amount is multiplied by 100, e.g. 6 becomes 600; a missing or non-numeric amount
            // reads as 0.
            payParams.setMoney(json.optInt("amount") * 100);
            // A rate that is zero, negative or missing is replaced by 10.
            payParams.setRate(json.optInt("rate") > 0 ? json.optInt("rate") : 10);
            payParams.setProductDesc(json.optString("desc"));
            payParams.setProductId(json.optString("goodsId"));
            payParams.setProductName("钻石");
            payParams.setProductNumber(json.optString("count"));
            payParams.setExtension(json.optString("extrasParams"));//附加字段
            payParams.setNotifyUrl(json.optString("pay_url"));//支付回调地址

            WXinSDK.getInstance().pay(this, payParams, new LWCallBackListener() {
                @Override
                public void onSuccess(Object o) {//支付回调
                    Toast.makeText(mActivity, o.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int i, String s) {
                    Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据游戏传来的json组装角色上报参数
     */
    private GameRoleParams getRoleInfo(int ReportType, String s) {
        try {
            JSONObject json = new JSONObject(s);
            //当前时间,单位:ms
            long roleCreatedTime = System.currentTimeMillis();
            GameRoleParams data = new GameRoleParams();

            data.setReportType(ReportType);
            data.setRoleId(json.optString("userRoleId"));//角色id
            data.setRoleName(json.optString("userRoleName")); //角色显示名称
            data.setRoleLevel(json.optString("userRoleLv"));//角色级别
            data.setRoleUnionName(json.optString("guild"));//工会名称
            data.setServerId(json.optString("serverId"));//所在区服编号
            data.setServerName(json.optString("serverName"));//所在服务器名称
            // One day, 1000*60*60*24 = 86,400,000 ms, is subtracted from now and formatted as
            // yyyy-MM-dd, so the server creation date is always the day before the report.
            data.setServerCreatedTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis() - (1000 * 60 * 60 * 24)));
            // The creation time and the level-up time below both take the same current time in
            // milliseconds.
            data.setRoleCreateTime(roleCreatedTime);//游戏角色的创建时间
            data.setRoleVipLevel(json.optString("vipLv"));//VIP等级
            data.setRoleUpLevelTime(roleCreatedTime);//游戏角色的升级时间
            // optInt returns 0 when currency is missing or not numeric.
            data.setRoleBalance(json.optInt("currency"));    //游戏角色余额

            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 角色信息提交
     */
    protected void sdkReport(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            /**ReportType: （1:进入游戏,2:升级,3:游戏内置货币变化,4:游戏vip等级变化,5:游戏角色或区服变化）*/
            int type = jsonObject.optInt("type");
            switch (type) {
                case 1:
                    // getRoleInfo parses s a second time; since the parse above succeeded, it does
                    // not return null here.
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(1, s));
                    break;
                case 2:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(2, s));
                    break;
                case 3:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(3, s));
                    break;
                case 4:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(4, s));
                    break;
                case 5:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(5, s));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void restartGame() {
        // recreate() is available from API 11 (HONEYCOMB); older systems finish the activity and
        // start it again with the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        } else {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    private void exitGame() {
        // Finishes the activity first, then shuts down the Egret runtime.
        finish();
        nativeAndroid.exitGame();
    }

    /**
     * A first call moves -1 to 0 by building the views and then to 1 by attaching them, all in one
     * pass; a call after hideLoadingView reattaches the same views. At state 1 nothing happens, so
     * a view that already has a parent is never added again.
     */
    private void showLoadingView() {
        Log.d(TAG, "showLoadingView:" + loadingViewState);
        if (loadingViewState == -1) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            launchScreenImageView = new ImageView(this);
            // Bounds are set to the screen size from DisplayMetrics; when attached below,
            // MATCH_PARENT layout params decide the final size.
            launchScreenImageView.setLeft(0);
            launchScreenImageView.setTop(0);
            launchScreenImageView.setRight(width);
            launchScreenImageView.setBottom(height);
            //启动页图片
            launchScreenImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg));
            launchScreenImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            loadingViewState = 0;

            //登录按钮
            btn_login = new ImageView(this);
            btn_login.setImageDrawable(getResources().getDrawable(R.drawable.login));
            btn_login.setBottom(100);
            btn_login.setLeft(150);
            // Tapping the button starts SDK login directly, whatever the value of isReloaded.
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdkLogin();
                }
            });

        }
        if (loadingViewState == 0) {
            loadingViewState = 1;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The image is added before the button, so the button is drawn on top of it.
            rootLayout.addView(launchScreenImageView, params);
            rootLayout.addView(btn_login);
        }
    }

    private void hideLoadingView() {
        Log.d(TAG, "hideLoadingView:" + loadingViewState);
        // Acts only while attached; going back to 0 lets showLoadingView reattach the same views
        // later.
        if (loadingViewState == 1) {

            loadingViewState = 0;

            rootLayout.removeView(launchScreenImageView);
            rootLayout.removeView(btn_login);
        }
    }

    /**
     * @param context 上下文
     * @param url     要打开网页的url
     */
    public static void openBrowser(Context context, final String url) {
        // Starts whichever activity handles ACTION_VIEW for the URL; startActivity throws
        // ActivityNotFoundException if there is none.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Runs when the SDK switches account: it notifies the SDK, stops the current game, marks
     * isReloaded so the next nativeLogin replays loginJson, and rebuilds the runtime with reLoad.
     * The initializer runs when the activity is constructed, but mActivity and nativeAndroid are
     * read only when logout is called.
     */
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logout() {//账号切换成功后回调
            WXinSDK.getInstance().onBackGameEntranceBefore();//回到游戏入口之前的调用

            Toast.makeText(mActivity, "SDK切换账号，退出到登录界面", Toast.LENGTH_LONG).show();
            Log.d(TAG, "logout success" + isSdkInit);
            //重新启动egret
            nativeAndroid.exitGame();
            isReloaded = true;
            reLoad();
        }
    };

    /**
     * 拦截返回键，交由SDK处理退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key goes to the SDK exit flow and is consumed;
        // repeats from holding the key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            WXinSDK.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 框架生命周期监听
     */
    @Override
    protected void onStart() {
        // Each lifecycle override runs the framework step first and then forwards to the SDK;
        // onDestroy does the reverse, so the SDK is told before the activity's own teardown.
        super.onStart();
        WXinSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXinSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WXinSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXinSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WXinSDK.getInstance().onRestart(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        WXinSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        WXinSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXinSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WXinSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXinSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXinSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXinSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the SDK; super is not called, so the default behaviour
        // of finishing the activity does not happen here.
        WXinSDK.getInstance().onBackPressed(this);
    }
}
