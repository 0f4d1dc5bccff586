/*
 * Registration screen built on UserManageActivity. onRegister checks the trimmed password, phone
 * and username in that order, shows a spinner and calls UserManage.testSignUp with the inherited
 * handler. sendItemHandlder only hides the spinner on CALL_BALL_ACTIVITY and shows no result to
 * the user.
 */
package webtools.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Circle;
import com.meishixin.R;

import webtools.jpush.ExampleApplication;
import webtools.user.UserManage;

public class RegisterActivity extends UserManageActivity {
    EditText inputpwd = null;
    EditText inputphone = null;
    EditText inputusername = null;
    private ProgressBar progressBar = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    public void initView() {
        inputpwd = (EditText) findViewById(R.id.inputpwd);
        inputphone = (EditText) findViewById(R.id.inputphone);
        inputusername = (EditText) findViewById(R.id.inputusername);

        setProgressBar();
    }

    /**
     * Gives the progress bar a SpinKit Circle drawable; it must run before onRegister makes the
     * bar visible.
     */
    private void setProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        Circle doubleBounce = new Circle();
        progressBar.setIndeterminateDrawable(doubleBounce);
    }

    public void onRegister(View view) {
        String pwd = inputpwd.getText().toString().trim();
        String phone = inputphone.getText().toString().trim();
        String username = inputusername.getText().toString().trim();
        // The password is checked first, so an empty form shows the password toast.
        if (TextUtils.isEmpty(pwd)) {
            ExampleApplication.mApplication.showToast("请输入密码");
        } else if (TextUtils.isEmpty(phone)) {
            ExampleApplication.mApplication.showToast("请输入电话号码");
        } else if (TextUtils.isEmpty(username)) {
            ExampleApplication.mApplication.showToast("请输入用户名");
        } else {
            //显示异步加载框
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            UserManage userManage = new UserManage(this, handler);
            // The arguments are in the order username, password, phone, which differs from the
            // order the fields are read above.
            userManage.testSignUp(username, pwd, phone);
        }
    }

    @Override
    public void sendItemHandlder(Message msg) {
        switch (msg.what) {
            // The spinner is hidden for any CALL_BALL_ACTIVITY reply; the screen stays open.
            case UserManage.CALL_BALL_ACTIVITY:
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only calls the base finish(), so behaviour is the same as not overriding it.
     */
    @Override
    public void finish() {
        super.finish();
    }


}
