/*
 * Connects the Cocos2d-x JavaScript layer to a native game SDK. Static methods called from JS
 * (initSDK, login, logout, pay, submitGameData, exit) post SDK calls to the Android main looper.
 * The SDK reports back through notifiers that init(Cocos2dxActivity) registers once, and these
 * results are sent to JS as calls on window.quicksdkApi, run on the GL thread. A single lazily
 * created instance holds three pieces of shared state: the activity, the init status and the last
 * reported role, which pay attaches to each order. init must run before the static entry points,
 * since each one that reaches the SDK or JS reads instance.context.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.mibouc.Extend;
import com.mibouc.Payment;
import com.mibouc.Platform;
import com.mibouc.Sdk;
import com.mibouc.User;
import com.mibouc.entity.GameRoleInfo;
import com.mibouc.entity.OrderInfo;
import com.mibouc.entity.UserInfo;
import com.mibouc.notifier.ExitNotifier;
import com.mibouc.notifier.InitNotifier;
import com.mibouc.notifier.LoginNotifier;
import com.mibouc.notifier.LogoutNotifier;
import com.mibouc.notifier.PayNotifier;
import com.mibouc.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class QuickGameSDKForCocos {
    /**
     * Tag shared by every log line in this class, so one logcat filter shows the whole bridge.
     */
    private static final String TAG = "JS-QGSDKLOG";

    /**
     * Static methods use this field directly rather than getInstance(), so it must already exist,
     * created by getInstance(), before any of them runs.
     */
    private static QuickGameSDKForCocos instance = null;

    /**
     * Set by init; used as the context for SDK calls, dialogs and toasts, and as the target of
     * runOnGLThread.
     */
    private Cocos2dxActivity context;
    /**
     * QuickSDK初始化状态
     * 0：未进行初始化
     * -1：初始化失败
     * 1：初始化成功
     */
    private int sdkInitStatus = 0;
    /**
     * 上报给QuickSDK的游戏角色信息
     */
    private GameRoleInfo gameRoleInfo;

    /**
     * 调用js层对应的回调函数
     */
    private static void callbackToJs(final String script) {
        // Script evaluation is queued on the GL thread, because SDK notifiers may call back from
        // another thread and the JS engine runs on the GL thread.
        instance.context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The script is appended to the window.quicksdkApi prefix, so "onExitSuccess()"
                // runs as window.quicksdkApi.onExitSuccess(); the script text is evaluated exactly
                // as the caller built it.
                Cocos2dxJavascriptJavaBridge.evalString("window.quicksdkApi." + script);
            }
        });
    }

    /**
     * 游戏退出；
     *
     * 提示：
     * 未初始化成功时不处理；渠道不提供退出框时弹出游戏自己的确认框
     */
    public static void exit() {
        // Only status 1 (init succeeded) lets exit go on; 0 (not started or still pending) and -1
        // (failed) return without showing any dialog.
        if (getInstance().sdkInitStatus != 1) {
            return;
        }

        Log.d(TAG, "Java层 接收到退出游戏的请求");

        // Posted to the main looper so the SDK exit and the AlertDialog run on the UI thread, not
        // on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the channel shows its own exit dialog, the call is handed straight to the
                // SDK; otherwise the game shows its own confirmation first. In both paths the
                // outcome comes back through the ExitNotifier set in init.
                if (Platform.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(instance.context);
                } else {
                    new AlertDialog.Builder(instance.context)
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button calls the SDK exit; the cancel
                                    // button has a null listener, so it just closes the dialog.
                                    Sdk.getInstance().exit(instance.context);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    /**
     * Returned straight from the SDK with no init-status check.
     */
    public static int getChannelType() {
        return Extend.getInstance().getChannelType();
    }

    /**
     * The first call creates the instance and later calls return that same object; no locking is
     * done.
     */
    public static QuickGameSDKForCocos getInstance() {
        if (instance == null) {
            instance = new QuickGameSDKForCocos();
        }
        return instance;
    }

    /**
     * Returns 0, -1 or 1 as set by initSDK and the InitNotifier; it reads as 0 while
     * initialization is still pending.
     */
    public static int getSdkInitStatus() {
        return instance.sdkInitStatus;
    }

    /**
     * 初始化SDK
     */
    public static void initSDK() {
        // Reset before posting, so a JS poll of getSdkInitStatus reports pending rather than a -1
        // left by an earlier failed attempt, until the InitNotifier sets 1 or -1.
        instance.sdkInitStatus = 0;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The result arrives later through the InitNotifier. init posts its notifier setup
                // to the same main looper, so when init ran first, the notifiers are already
                // registered when this runnable runs.
                Sdk.getInstance().init(instance.context, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            }
        });
    }

    /**
     * 打开QuickSDK提供的登录界面
     */
    public static void login() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nothing comes back from this call; the outcome reaches JS through the
                // LoginNotifier and loginResult2Js.
                User.getInstance().login(instance.context);
            }
        });
    }

    /**
     * 登录结果JSON串的回调
     * {
     *     "code": 结果码；
     *     "message": 结果信息描述；
     *     "quickuid"：登录成功时的用户ID；
     *     "quicktoken"：登录成功时的token
     * }
     */
    private static void loginResult2Js(int code, String msg, UserInfo userInfo) {
        // The notifiers pass code 0 for success, -1 for failure and -2 for cancel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", msg);
            // The user fields are read only when the code is 0, which is why the cancel and
            // failure paths can pass a null userInfo.
            if (code == 0) {
                jsonObject.put("quickuid", userInfo.getUID());
                jsonObject.put("quicktoken", userInfo.getToken());
            }
        } catch (Exception e) {
        }

        // Every outcome goes to the same JS function, so JS must check the code. For example, a
        // cancel sends onQuickLoginSuccess('{"code":-2,"message":"登录取消"}').
        Log.d(TAG, "code : " + code + " , message : " + msg);
        // 转义反斜杠和单引号，使JSON串在js单引号字符串中保持原样
        callbackToJs("onQuickLoginSuccess('"
                + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
    }

    /**
     * 调用QuickSDK的注销登录功能
     */
    public static void logout() {
        Log.d(TAG, "Java层收到游戏注销账号的请求");

        // The result comes back through the LogoutNotifier registered in init.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(instance.context);
            }
        });
    }

    /**
     * 发起支付
     *
     * 提示：
     * cocos层传下来的json字符串如下：
     * {
     *     "id": 商品ID,
     *     "productName": 商品名称,
     *     "productDesc": 商品描述,
     *     "price": 金额,
     *     "coinNum": 游戏币数量,
     *     "extension": 作为CP订单号传入,
     *     "payNotifyUrl": 作为透传参数传入
     * }
     *
     * @param str
     *      订单信息JSON串
     */
    public static void pay(String str) {
        Log.d(TAG, "Java层收到游戏的充值请求，str : " + str);
        try {
            // Every key is required. A missing key or a wrong type throws a JSON exception and
            // ends in the catch below, so no order reaches the SDK.
            JSONObject json = new JSONObject(str);
            OrderInfo orderInfo = new OrderInfo();
            // The id is read as an int and turned into a string, so an id of 101 becomes "101".
            orderInfo.setGoodsID(json.getInt("id") + "");
            orderInfo.setGoodsName(json.getString("productName"));
            orderInfo.setGoodsDesc(json.getString("productDesc"));
            orderInfo.setCpOrderID(json.getString("extension"));
            orderInfo.setCount(json.getInt("coinNum"));
            // The one "price" value fills both amount and price; a price of 6 sets both to 6.0.
            orderInfo.setAmount(json.getDouble("price"));
            orderInfo.setPrice(json.getDouble("price"));
            orderInfo.setExtrasParams(json.getString("payNotifyUrl"));

            // gameRoleInfo is only set by submitGameData, so a role must have been reported before
            // paying. Any missing key or null role ends in the catch, so the order is dropped and
            // JS gets the pay failure callback.
            Log.d(TAG, "充值中 gameRoleInfo : " + instance.gameRoleInfo.toString());
            // The SDK result arrives later through the PayNotifier, which sends codes 0, 1 or 2 to
            // JS.
            Payment.getInstance().pay(instance.context, orderInfo, instance.gameRoleInfo);
        } catch (Exception e) {
            // Uses the same code 1 and message as a failure reported by the SDK.
            payResultCallToJs(1, "支付失败");
        }
    }

    /**
     * 支付结果JSON信息回调
     *
     * 提示：
     * 回调参数为：{"msg": 提示信息, "code": 结果码}
     * 0：成功
     * 1：失败
     * 2：取消
     * @param code
     *      结果码
     * @param msg
     *      提示信息
     */
    private static void payResultCallToJs(int code, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            // Result shape is {"code":..,"msg":..}; for example, a cancel produces
            // onQuickPayResult('{"code":2,"msg":"支付取消"}').
            callbackToJs("onQuickPayResult('" + json.toString() + "')");
        } catch (Exception e) {
        }
    }

    /**
     * 上报游戏数据
     *
     * @param str
     *      角色信息JSON串
     */
    public static void submitGameData(String str) {
        Log.d(TAG, "Java层收到的上报数据为：" + str);
        // A missing key makes a getter throw; the stack trace is printed, and nothing is stored or
        // reported, so the role kept from the previous report stays in place.
        GameRoleInfo roleInfo = new GameRoleInfo();
        try {
            JSONObject jsonObject = new JSONObject(str);
            roleInfo.setServerID(jsonObject.getString("serverID"));
            roleInfo.setServerName(jsonObject.getString("serverName"));
            roleInfo.setGameRoleName(jsonObject.getString("gameRoleName"));
            roleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));
            //当前用户角色所拥有的游戏币数量
            roleInfo.setGameBalance(jsonObject.getString("gameRoleBalance"));
            // vip 等级（固定传 default）
            roleInfo.setVipLevel("default");
            //角色等级
            roleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevel"));
            //所属帮派（固定传 default）
            roleInfo.setPartyName("default");
            roleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));
            //游戏帮派 ID（固定传 default）
            roleInfo.setPartyId("default");
            //角色性别
            roleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));
            //角色战力
            roleInfo.setGameRolePower(jsonObject.getString("gameRolePower"));
            //游戏角色帮派角色 id（固定传 default）
            roleInfo.setPartyRoleId("default");
            //帮派角色名称 （固定传 default）
            roleInfo.setPartyRoleName("default");
            //角色职业（固定传 default）
            roleInfo.setProfession("default");
            //角色职业 id（固定传 default）
            roleInfo.setProfessionId("default");
            //角色好友列表 （固定传 default）
            roleInfo.setFriendlist("default");
            //是否为创建角色
            boolean createRole = jsonObject.getBoolean("isCreateRole");

            // Stored only after every field has parsed, so pay always gets a fully built role from
            // the latest successful report.
            instance.gameRoleInfo = roleInfo;
            Log.d(TAG, "向QuickSDK上报的数据为：" + roleInfo.toString() + " , createRole : " + createRole);
            // createRole tells the SDK whether this report is for a newly created role or an
            // existing one.
            User.getInstance().setGameRoleInfo(instance.context, roleInfo, createRole);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this once, with the game activity, before initSDK or any other entry point; it keeps
     * the activity and registers every SDK notifier on the main thread.
     */
    public void init(Cocos2dxActivity ctx) {
        this.context = ctx;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Sets the status that exit and getSdkInitStatus read: -1 on failure, 1 on
                // success; the SDK's error details are only dropped.
                Platform.getInstance().setInitNotifier(new InitNotifier() {
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d(TAG, "QuickSDK初始化 失败");
                        instance.sdkInitStatus = -1;
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "QuickSDK初始化 成功");
                        instance.sdkInitStatus = 1;
                    }
                });
                // Turns the three login outcomes into codes -2, -1 and 0 for loginResult2Js.
                Platform.getInstance().setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "QuickSDK 登录取消");
                        loginResult2Js(-2, "登录取消", null);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d(TAG, "QuickSDK 登录失败");
                        loginResult2Js(-1, "登录失败", null);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "QuickSDK 登录成功");
                        loginResult2Js(0, "登录成功", userInfo);
                    }
                });
                // A logout failure only shows a toast and does not notify JS; success sends code 0
                // to onQuickSDKLogout.
                Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d(TAG, "注销失败");
                        Toast.makeText(instance.context, "账号注销失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "注销成功");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code", 0);
                            json.put("msg", "账号注销成功");
                            callbackToJs("onQuickSDKLogout('" + json.toString() + "')");
                        } catch (Exception e) {
                        }
                    }
                });
                // Cancel and failure only show toasts. A successful switch also calls
                // onQuickSDKLogout with code 0, differing from logout only in its message, and the
                // new userInfo is not passed on.
                Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "取消账号切换");
                        Toast.makeText(instance.context, "取消切换", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d(TAG, "切换账号失败");
                        Toast.makeText(instance.context, "账号切换失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "账号切换成功");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code", 0);
                            json.put("msg", "账号切换成功");
                            callbackToJs("onQuickSDKLogout('" + json.toString() + "')");
                        } catch (Exception e) {
                        }
                    }
                });
                // Maps cancel, failure and success to codes 2, 1 and 0; the SDK order id,
                // extension and extras are not passed to JS.
                Platform.getInstance().setPayNotifier(new PayNotifier() {
                    @Override
                    public void onCancel(String sdkInnerOrder) {
                        Log.d(TAG, "支付取消");
                        payResultCallToJs(2, "支付取消");
                    }

                    @Override
                    public void onFailed(String sdkInnerOrder, String code, String msg) {
                        Log.d(TAG, "支付失败");
                        payResultCallToJs(1, "支付失败");
                    }

                    @Override
                    public void onSuccess(String sdkInnerOrder, String extension, String extras) {
                        Log.d(TAG, "支付成功");
                        payResultCallToJs(0, "支付成功");
                    }
                });
                // On success Java only notifies JS through onExitSuccess and does not close the
                // activity itself; on failure it only shows a toast.
                Platform.getInstance().setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d(TAG, "退出失败，不做处理");
                        Toast.makeText(instance.context, "退出失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "退出成功，游戏在此做自身的退出逻辑");
                        callbackToJs("onExitSuccess()");
                    }
                });
            }
        });
    }
}
