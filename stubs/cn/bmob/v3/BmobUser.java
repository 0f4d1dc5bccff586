// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
// Users are kept in memory; the current user is the last one logged in or signed up, until logOut().
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Every listener here is called before the method returns and each returned Subscription is empty,
 * whereas the Bmob SDK answers only after a network request to its backend.
 */
public class BmobUser extends BmobObject {
    //已注册的用户和当前用户
    static final List<BmobUser> sUsers = new ArrayList<>();
    /**
     * Kept only in memory, so it is gone when the process ends, whereas the Bmob SDK stores the
     * logged-in user locally so it survives restarts.
     */
    static BmobUser sCurrent = null;

    private String username = null;
    private String password = null;
    private String mobilePhoneNumber = null;
    private String email = null;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SuppressWarnings("unchecked")
    public <T> Subscription signUp(SaveListener<T> listener) {
        // No field is required in this stub, while the Bmob backend refuses a sign-up that lacks a
        // username or password.
        BmobException taken = taken(username, mobilePhoneNumber, null);
        if (taken != null) {
            listener.done(null, taken);
            return Subscriptions.empty();
        }
        BmobUser stored = copy(this, getClass());
        stored.setObjectId(UUID.randomUUID().toString());
        sUsers.add(stored);
        sCurrent = stored;
        listener.done((T) copy(stored, typeOf(listener, getClass())), null);
        return Subscriptions.empty();
    }

    //用户名、手机号或邮箱 + 密码登录
    public <T> Observable<T> loginObservable(final Class<T> type) {
        final String account = username;
        final String pwd = password;
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return copy(login(account, pwd), type);
            }
        });
    }

    //凭发到本对象手机号的最后一条验证码登录，没有该手机号的用户时注册
    @SuppressWarnings("unchecked")
    public <T> Subscription signOrLogin(String smsCode, SaveListener<T> listener) {
        if (!BmobSMS.checkCode(mobilePhoneNumber, smsCode)) {
            listener.done(null, new BmobException(207, "验证码错误"));
            return Subscriptions.empty();
        }
        BmobUser user = withPhone(mobilePhoneNumber);
        if (user == null) {
            BmobUser fresh = copy(this, getClass());
            if (fresh.username == null) {
                fresh.username = mobilePhoneNumber;
            }
            return fresh.signUp(listener);
        }
        sCurrent = user;
        listener.done((T) copy(user, typeOf(listener, user.getClass())), null);
        return Subscriptions.empty();
    }

    public static <T> T getCurrentUser(Class<T> type) {
        return sCurrent == null ? null : copy(sCurrent, type);
    }

    public static Object getObjectByKey(String key) {
        return sCurrent == null ? null : valueOf(sCurrent, key);
    }

    public static void logOut() {
        sCurrent = null;
    }

    @SuppressWarnings("unchecked")
    public static <T> Subscription loginByAccount(String account, String password, LogInListener<T> listener) {
        try {
            BmobUser user = login(account, password);
            listener.done((T) copy(user, typeOf(listener, user.getClass())), null);
        } catch (BmobException e) {
            listener.done(null, e);
        }
        return Subscriptions.empty();
    }

    @SuppressWarnings("unchecked")
    public static <T> Subscription loginBySMSCode(String phone, String code, LogInListener<T> listener) {
        BmobUser user = withPhone(phone);
        if (!BmobSMS.checkCode(phone, code)) {
            listener.done(null, new BmobException(207, "验证码错误"));
        } else if (user == null) {
            listener.done(null, new BmobException(101, "手机号未注册：" + phone));
        } else {
            sCurrent = user;
            listener.done((T) copy(user, typeOf(listener, user.getClass())), null);
        }
        return Subscriptions.empty();
    }

    //验证码发到哪个手机号，就重置该手机号用户的密码
    public static Subscription resetPasswordBySMSCode(String code, String newPassword, UpdateListener listener) {
        String phone = BmobSMS.phoneOfCode(code);
        BmobUser user = withPhone(phone);
        if (phone == null) {
            listener.done(new BmobException(207, "验证码错误"));
        } else if (user == null) {
            listener.done(new BmobException(101, "手机号未注册：" + phone));
        } else {
            user.password = newPassword;
            listener.done(null);
        }
        return Subscriptions.empty();
    }

    public static Subscription updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        if (sCurrent == null) {
            listener.done(new BmobException(9024, "未登录"));
        } else if (oldPassword == null || !oldPassword.equals(sCurrent.password)) {
            listener.done(new BmobException(210, "旧密码不正确"));
        } else {
            sCurrent.password = newPassword;
            listener.done(null);
        }
        return Subscriptions.empty();
    }

    public static Subscription resetPasswordByEmail(String email, UpdateListener listener) {
        // Only checks that some user has this email and sends no mail, unlike the Bmob SDK, where
        // the backend emails a password-reset link.
        listener.done(withEmail(email) == null ? new BmobException(205, "没有使用该邮箱的用户：" + email) : null);
        return Subscriptions.empty();
    }

    public static Subscription requestEmailVerify(String email, UpdateListener listener) {
        // As above, no verification mail is sent.
        listener.done(withEmail(email) == null ? new BmobException(205, "没有使用该邮箱的用户：" + email) : null);
        return Subscriptions.empty();
    }

    @SuppressWarnings("unchecked")
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        if (sCurrent == null) {
            listener.done(null, new BmobException(9024, "未登录"));
        } else {
            listener.done((T) copy(sCurrent, typeOf(listener, sCurrent.getClass())), null);
        }
    }

    //用户名或手机号已被 self 以外的已保存用户占用时的错误，没有时为 null
    static BmobException taken(String username, String mobilePhoneNumber, BmobUser self) {
        // Email is never compared here, while the Bmob backend also rejects an email that another
        // user already has.
        for (BmobUser u : sUsers) {
            if (u == self) {
                continue;
            }
            if (username != null && username.equals(u.username)) {
                return new BmobException(202, "用户名已存在：" + username);
            }
            if (mobilePhoneNumber != null && mobilePhoneNumber.equals(u.mobilePhoneNumber)) {
                return new BmobException(209, "手机号已存在：" + mobilePhoneNumber);
            }
        }
        return null;
    }

    static BmobUser find(String objectId) {
        for (BmobUser u : sUsers) {
            if (u.getObjectId().equals(objectId)) {
                return u;
            }
        }
        return null;
    }

    //账号可以是用户名、手机号或邮箱；成功后成为当前用户
    private static BmobUser login(String account, String password) throws BmobException {
        for (BmobUser u : sUsers) {
            if (account != null && (account.equals(u.username) || account.equals(u.mobilePhoneNumber) || account.equals(u.email))
                    && password != null && password.equals(u.password)) {
                sCurrent = u;
                return u;
            }
        }
        throw new BmobException(101, "用户名或密码不正确");
    }

    private static BmobUser withPhone(String phone) {
        for (BmobUser u : sUsers) {
            if (phone != null && phone.equals(u.mobilePhoneNumber)) {
                return u;
            }
        }
        return null;
    }

    private static BmobUser withEmail(String email) {
        for (BmobUser u : sUsers) {
            if (email != null && email.equals(u.email)) {
                return u;
            }
        }
        return null;
    }
}
