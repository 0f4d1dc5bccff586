/*
 * Login screen built on UserManageActivity. onLogin checks the trimmed phone and password, shows a
 * spinner and passes both to UserManage.testLogin, together with the handler inherited from the
 * base class. The reply arrives in sendItemHandlder, which hides the spinner and shows a toast
 * saying the account is not registered. Other buttons open RegisterActivity or HomeActivity.
 */
package webtools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Circle;
import com.meishixin.R;
import com.oblalio.royal.activity.HomeActivity;

import webtools.jpush.ExampleApplication;
import webtools.user.UserManage;

public class LoginActivity extends UserManageActivity {
    private EditText inputphone = null;
    private EditText inputpwd = null;
    private ProgressBar progressBar = null;

    /**
     * A static helper so callers can open this screen with only a Context.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    public void initView() {
        inputphone = (EditText) findViewById(R.id.inputphone);
        inputpwd = (EditText) findViewById(R.id.inputpwd);
        setProgressBar();
    }

    public void onForgetPassword(View view) {

    }

    /**
     * The phone is checked before the password, so when both are empty only the phone toast
     * appears.
     */
    public void onLogin(View view) {
        String phone = inputphone.getText().toString().trim();
        String pwd = inputpwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ExampleApplication.mApplication.showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            ExampleApplication.mApplication.showToast("请输入密码");
        } else {
            //显示异步加载框
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            UserManage userManage = new UserManage(this, handler);
            userManage.testLogin(phone, pwd);
        }
    }

    public void onRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }
    /**
     * Opens HomeActivity without logging in; this screen stays on the back stack.
     */
    public void onBaseUser(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
    @Override
    public void sendItemHandlder(Message msg) {
        switch (msg.what) {
            // The only code handled, and it is always reported as an unregistered account.
            case UserManage.CALL_BALL_ACTIVITY:
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
                ExampleApplication.mApplication.showToast("账户检测到尚未注册，请先注册用户");
                break;
        }
    }

    /**
     * Replaces the bar's default indeterminate drawable with a SpinKit Circle. initView calls it
     * before the user can trigger onLogin.
     */
    private void setProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        Circle doubleBounce = new Circle();
        progressBar.setIndeterminateDrawable(doubleBounce);
    }

}
