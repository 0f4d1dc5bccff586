/*
 * Wraps the Bmob cloud user API for an Android app: sign-up, several login routes, profile and
 * password changes, email and SMS flows, and a local store of one account string and password in
 * SharedPreferences. Each method builds a user or query, starts an asynchronous request, and
 * reports the result from its callback. It does so by toast, by log, by sending CALL_BALL_ACTIVITY
 * to the supplied Handler, or by starting HomeActivity. Successful sign-up and testLogin also set
 * the static Constant.isLogin and Constant.username and save credentials through onShareUser,
 * which getShareUser reads back. Listener-style requests put their Subscription into one
 * CompositeSubscription, which is created on first use.
 */
package webtools.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.oblalio.royal.activity.HomeActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import webtools.config.Constant;
import webtools.jpush.ExampleApplication;

import static webtools.jpush.ExampleApplication.log;
import static webtools.jpush.ExampleApplication.mApplication;

public class UserManage {
    /**
     * The same code goes to the handler for sign-up failure, for every login error, for testLogin2
     * success and for updateUserPwd success, so a receiver can tell these apart only by
     * Message.obj (the username on testLogin2 success) or by its own state.
     */
    public static final int CALL_BALL_ACTIVITY = 10010;
    /**
     * Stays null until the first addSubscription call; the Observable logins and fetchUserInfo
     * never add to it, and nothing in this class unsubscribes or clears it.
     */
    public CompositeSubscription mCompositeSubscription;
    Context context = null;
    /**
     * Only the two-argument constructor sets this; the sign-up, login and updateUserPwd callbacks
     * send messages to it.
     */
    Handler handler = null;

    public UserManage(Context context,Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public UserManage(Context context) {
        this.context = context;
    }

    private SharedPreferences sp;
    /**
     * Preferences file name shared by onShareUser and getShareUser, so both always read and write
     * the same store.
     */
    private static final String USER_TABLE = "userinfo";

    //保存用户信息到本地
    public void onShareUser(String userphone,String userpwd){
        try {
            // Uses the application-wide context, not the constructor's, so any screen's UserManage
            // sees the same stored values.
            SharedPreferences sp = ExampleApplication.mApplication.getSharedPreferences(USER_TABLE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("userphone", userphone);
            editor.putString("userpwd", userpwd);
            // commit writes synchronously and its boolean result is ignored; a failed write is not
            // reported.
            editor.commit();
        }catch (Exception e){
            // Exceptions are only logged, so the caller gets no sign that the save failed.
            log(e.getMessage());
        }
    }

    //读取本地保存的用户
    public MyUser getShareUser() {
        try {
            MyUser mu = new MyUser();
            SharedPreferences sp = ExampleApplication.mApplication.getSharedPreferences(USER_TABLE, Context.MODE_PRIVATE);
            // "123456" is the default for both keys and marks that nothing was saved: on a fresh
            // install phone and pwd are both "123456", so the user gets the guest label and
            // password "123456".
            String phone = sp.getString("userphone", "123456");
            String pwd = sp.getString("userpwd", "123456");
            // A stored value that really equals "123456" also takes the guest branch and loses its
            // phone number.
            if (phone.equals("123456")) {
                mu.setUsername("游客");
            } else {
                mu.setMobilePhoneNumber(phone);
            }
            // The password goes into both setPassword and setPwd, so callers reading either field
            // get the same value.
            mu.setPassword(pwd);
            mu.setPwd(pwd);
            return mu;
        }catch (Exception e){
            log(e.getMessage());
        }
        // Reached only when reading the preferences throws.
        return null;
    }

    protected void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        this.mCompositeSubscription.add(s);
    }

    @SuppressLint("UseValueOf")
    //注册用户
    public void testSignUp(final String username, final String userpwd,final String userphone) {

        // The new account carries username, password and phone number; signUp sends all three.
        MyUser user = new MyUser();
        // 设置用户名、密码和手机号
        user.setUsername(username);
        user.setPassword(userpwd);
        user.setMobilePhoneNumber(userphone);
        Subscription s = user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser s, BmobException e) {
                if (e == null) {
                    mApplication.toast("注册成功");
                    // Stores the phone rather than the username under the "userphone" key, so
                    // getShareUser can put it back as the mobile number.
                    onShareUser(userphone, userpwd);
                    Constant.isLogin= true;
                    // Login state comes from the user the server returned, not from the username
                    // argument.
                    Constant.username=s.getUsername();
                    Intent intent = new Intent(context, HomeActivity.class);
                    context.startActivity(intent);
                } else {
                    // A failure sends the handler an empty message and logs the error; the user
                    // sees no toast.
                    handler.sendEmptyMessage(CALL_BALL_ACTIVITY);
                    log(e.getMessage());
                }
            }
        });
        addSubscription(s);
    }

    //用户登录
    public void testLogin(final String username,final String userpwd) {
        // Logs in through an Rx Observable whose Subscription is not added to
        // mCompositeSubscription. On success it saves credentials, sets Constant, opens
        // HomeActivity and logs the cached fields.
        BmobUser userInfo = new BmobUser();
        // 设置登录名称
        userInfo.setUsername(username);
        // 设置登录密码
        userInfo.setPassword(userpwd);
        // 登录
        userInfo.loginObservable(BmobUser.class).subscribe(new Subscriber<BmobUser>() {
            @Override
            public void onCompleted() {
                log("----onCompleted----");
            }

            @Override
            public void onError(Throwable e) {
                // Wraps the Throwable to read an error code. The handler is signalled before the
                // code is checked, so every error reaches it.
                BmobException s = new BmobException(e);
                handler.sendEmptyMessage(CALL_BALL_ACTIVITY);
                // Code 206 gets its own toast; in testLogin any other code is only logged.
                if (s.getErrorCode() == 206) {
                    mApplication.showToast("已有账户在其他设备上登陆");
                } else {
                    log(s.getMessage());
                }
            }

            @Override
            public void onNext(BmobUser bmobUser) {
                mApplication.toast(bmobUser.getUsername()+"登陆成功");
                // Saves the login name under the "userphone" key, so getShareUser later fills the
                // mobile-number field with whatever name was typed here.
                onShareUser(username,userpwd);
                Constant.isLogin= true;
                Constant.username=bmobUser.getUsername();
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
                // Runs right after HomeActivity is started; it only logs fields of the locally
                // cached current user.
                testGetCurrentUser();
            }
        });
    }
    //用户登录
    public void testLogin2(final String username,final String userpwd) {
        // Same login as testLogin, but success hands the username to the handler instead of saving
        // credentials or opening HomeActivity.
        BmobUser userInfo = new BmobUser();
        // 设置登录名称
        userInfo.setUsername(username);
        // 设置登录密码
        userInfo.setPassword(userpwd);
        // 登录
        userInfo.loginObservable(BmobUser.class).subscribe(new Subscriber<BmobUser>() {
            @Override
            public void onCompleted() {
                log("----onCompleted----");
            }

            @Override
            public void onError(Throwable e) {
                BmobException s = new BmobException(e);
                handler.sendEmptyMessage(CALL_BALL_ACTIVITY);
                if (s.getErrorCode() == 206) {
                    mApplication.showToast("已有账户在其他设备上登陆");
                } else {
                    // Unlike testLogin, a failure other than 206 also shows a generic failure
                    // toast.
                    mApplication.showToast("登陆失败");
                    log(s.getMessage());
                }
            }

            @Override
            public void onNext(BmobUser bmobUser) {
                try {
                    // The username travels in obj so the receiving handler can use it without
                    // reading Constant.
                    Message msg = new Message();
                    msg.what = CALL_BALL_ACTIVITY;
                    msg.obj = bmobUser.getUsername();
                    handler.sendMessage(msg);
                    Constant.isLogin = true;
                    Constant.username = bmobUser.getUsername();
                    mApplication.toast(bmobUser.getUsername() + "登陆成功");
                }catch (Exception e){
                    log(e.getMessage());
                }
            }
        });
    }
    //获取用户信息
    public void testGetCurrentUser() {
        // Each key is read from the cached current user and cast to a fixed type. A missing key
        // gives null, which the later checks print as the "为null" marker.
        String username = (String) BmobUser.getObjectByKey("username");
        Integer age = (Integer) BmobUser.getObjectByKey("age");
        Boolean sex = (Boolean) BmobUser.getObjectByKey("sex");
        JSONArray hobby = (JSONArray) BmobUser.getObjectByKey("hobby");
        JSONArray cards = (JSONArray) BmobUser.getObjectByKey("cards");
        JSONObject banker = (JSONObject) BmobUser.getObjectByKey("banker");
        JSONObject mainCard = (JSONObject) BmobUser.getObjectByKey("mainCard");
        log("username：" + username + ",\nage：" + age + ",\nsex：" + sex);
        String hobbyStr = hobby != null ? hobby.toString() : "为null";
        String cardsStr = cards != null ? cards.toString() : "为null";
        log("hobby:" + hobbyStr + "\ncards:" + cardsStr);
        String bankerStr = banker != null ? banker.toString() : "为null";
        String mainCardStr = mainCard != null ? mainCard.toString() : "为null";
        log("banker:" + bankerStr + "\nmainCard:" + mainCardStr);
    }

    //退出登陆
    public void testLogOut() {
        // Clears the SDK's cached current user only; Constant.isLogin, Constant.username and the
        // userinfo preferences keep their values.
        BmobUser.logOut();
    }


    //修改用户
    public void updateUser(final String data) {
        // Needs a cached current user, whose objectId decides which server record is changed.
        MyUser userInfo = BmobUser.getCurrentUser(MyUser.class);
        if (userInfo != null) {
            // A fresh object holds only the new username, and it is sent against the current
            // user's objectId.
            MyUser user = new MyUser();
            user.setUsername(data);
            Subscription subscription = user.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        // Success just logs the cached fields; no toast or handler message is
                        // sent.
                        testGetCurrentUser();
                    } else {
                        log(e.getMessage());
                    }
                }
            });
            addSubscription(subscription);
        } else {
            mApplication.toast("本地用户为null,请登录。");
        }
    }
    //修改用户密码
    public void updateUserPwd(final String data) {
        // Same pattern as updateUser, but the fresh object holds only the new password.
        MyUser userInfo = BmobUser.getCurrentUser(MyUser.class);
        if (userInfo != null) {
            MyUser user = new MyUser();
            user.setPassword(data);
            Subscription subscription = user.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        // The handler is told only on success; a failure is only logged.
                        handler.sendEmptyMessage(CALL_BALL_ACTIVITY);
                        mApplication.showToast("修改成功");
                    } else {
                        log(e.getMessage());
                    }
                }
            });
            addSubscription(subscription);
        } else {
            mApplication.toast("本地用户为null,请登录。");
        }
    }
    //查询密码是否正确
    public void checkPassword(String data) {
        // Finds users whose password and username both equal the given values, taking the username
        // from the cached current user.
        BmobQuery<MyUser> query = new BmobQuery<MyUser>();
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        query.addWhereEqualTo("password",data);
        query.addWhereEqualTo("username",user.getUsername());
        Subscription subscription = query.findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> object, BmobException e) {
                if (e == null) {
                    // Success means the query ran, not that the password matched: a size of 1
                    // means a matching row was found, and 0 means none.
                    mApplication.toast("查询密码成功:" + object.size());
                } else {
                    log(e.getMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //通过邮箱重置密码
    public void testResetPasswrod(final String data) {
        // Asks the server to email a reset link to the address in data; the toast repeats that
        // address.
        Subscription subscription = BmobUser.resetPasswordByEmail(data, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    mApplication.toast("重置密码请求成功，请到" + data + "邮箱进行密码重置操作");
                } else {
                    log(e.getMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //查询用户
    public void testFindBmobUser(String data) {
        BmobQuery<MyUser> query = new BmobQuery<MyUser>();
        // Exact username match; a successful query with no hit toasts a count of 0.
        query.addWhereEqualTo("username", data);
        Subscription subscription = query.findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> object, BmobException e) {
                if (e == null) {
                    mApplication.toast("查询用户成功：" + object.size());
                } else {
                    log(e.getMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //邮箱验证
    public void emailVerify(final String data) {
        // Requests a verification email to the given address; only request success or failure is
        // reported.
        Subscription subscription = BmobUser.requestEmailVerify(data, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    mApplication.toast("请求验证邮件成功，请到" + data + "邮箱中进行激活账户。");
                } else {
                    log(e.getMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //邮箱+密码登录
    public void loginByEmailPwd(String data1, String data2) {
        // Same loginByAccount call as loginByPhonePwd; this one logs the user but shows no success
        // toast. Neither updates Constant or the stored credentials.
        Subscription subscription = BmobUser.loginByAccount(data1, data2, new LogInListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                // Branches on myUser rather than e, so the else branch depends on e being non-null
                // whenever no user is returned.
                if (myUser != null) {
                    log(myUser.getUsername() + "-" + myUser.getAge() + "-" + myUser.getObjectId() + "-" + myUser.getEmail());
                } else {
                    mApplication.toast("错误码：" + e.getErrorCode() + "," + "错误原因：" + e.getLocalizedMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //邮箱/手机号登录
    public void loginByPhonePwd(String data1, String data2) {
        Subscription subscription = BmobUser.loginByAccount(data1, data2, new LogInListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                if (myUser != null) {
                    mApplication.toast("登录成功");
                    log(myUser.getUsername() + "-" + myUser.getAge() + "-" + myUser.getObjectId() + "-" + myUser.getEmail());
                } else {
                    mApplication.toast("错误码：" + e.getErrorCode() + "," + "错误原因：" + e.getLocalizedMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //手机号登录
    public void loginByPhoneCode(String data1, String data2) {
        // Passes both strings straight to SMS-code login; as with the other account logins, login
        // state in Constant is left alone.
        Subscription subscription = BmobUser.loginBySMSCode(data1, data2, new LogInListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                if (myUser != null) {
                    mApplication.toast("登录成功");
                    log(myUser.getUsername() + "-" + myUser.getAge() + "-" + myUser.getObjectId() + "-" + myUser.getEmail());
                } else {
                    mApplication.toast("错误码：" + e.getErrorCode() + "," + "错误原因：" + e.getLocalizedMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //注册OR登录
    public void signOrLogin(String data1, String data2, String data3) {
        // The first string becomes the password and the second the phone number; the third is
        // passed to signOrLogin as its first argument.
        MyUser bu = new MyUser();
        bu.setPassword(data1);
        bu.setMobilePhoneNumber(data2);
        Subscription subscription = bu.signOrLogin(data3, new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                if (e == null) {
                    mApplication.toast("登录成功");
                    log(myUser.getAge() + "-" + myUser.getObjectId() + "-" + myUser.getEmail());
                } else {
                    log(e.getMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //手机号重置密码
    public void resetPasswordBySMS(String data1, String data2) {
        // Both strings are forwarded unchanged, and either outcome is shown to the user as a
        // toast.
        Subscription subscription = BmobUser.resetPasswordBySMSCode(data1, data2, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    mApplication.toast("密码重置成功");
                } else {
                    mApplication.toast("错误码：" + e.getErrorCode() + "," + "错误原因：" + e.getLocalizedMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //根据旧密码修改密码
    public void updateCurrentUserPwd(String data1, String data2) {
        // Forwards both strings in order; success reports that the new password can now be used to
        // log in.
        Subscription subscription = BmobUser.updateCurrentUserPassword(data1, data2, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    mApplication.toast("密码修改成功，可以用新密码进行登录");
                } else {
                    log(e.getMessage());
                }
            }
        });
        addSubscription(subscription);
    }
    //从服务器获取当前用户信息
    public void fetchUserInfo() {
        // The result is only logged; fetchUserInfo's return value is not added to
        // mCompositeSubscription.
        FetchUserInfoListener<MyUser> fetchUserInfoListener = new FetchUserInfoListener<MyUser>() {
            @Override
            public void done(MyUser curUser, BmobException e) {
                if (e == null) {
                    log(curUser.toString());
                } else {
                    log(e.getMessage());
                }
            }
        };
        BmobUser.fetchUserInfo(fetchUserInfoListener);
    }


}
