/*
 * Shows the "my" page: six rows that each open another activity, and a header that shows who is
 * logged in. On each resume it reads Constant.isLogin. If the user is logged in, it shows
 * Constant.username. If not, it asks UserManage for the locally saved user and then shows the
 * guest state, starts an automatic login with the saved phone and password, or opens
 * LoginActivity. UserManage reports the login result to the handler as CALL_BALL_ACTIVITY. The
 * login_user text works as a toggle handled by onClickLogout, and HomeActivity.setUserInfo is kept
 * in step with the name shown here.
 */
package com.oblalio.royal.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.royal.R;
import com.oblalio.royal.activity.AboutActivity;
import com.oblalio.royal.activity.CollectionActivity;
import com.oblalio.royal.activity.CollectionRestaurantActivity;
import com.oblalio.royal.activity.HomeActivity;
import com.oblalio.royal.activity.ListVideoActivity;
import com.oblalio.royal.activity.MyAccountActivity;
import com.oblalio.royal.activity.MyMssageActivity;

import webtools.activity.LoginActivity;
import webtools.config.Constant;
import webtools.user.MyUser;
import webtools.user.UserManage;

/**
 * 我的页面
 */
public class Fragment5 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() in onCreateView; it is the context for every Intent and every
     * UserManage built here.
     */
    private Context mContent = null;
    ImageView userphoto = null;
    TextView username = null;
    TextView login_user = null;




    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the hosting pager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment5, container, false);
        mContent = getActivity();
        initView(view);
        return view;
    }

    /**
     * Each clickable row shares this fragment as its listener, so onClick tells them apart by view
     * id.
     */
    private void initView(View view) {
        view.findViewById(R.id.tointent_mymssage).setOnClickListener(this);
        view.findViewById(R.id.tointent_myaccout).setOnClickListener(this);
        view.findViewById(R.id.tointent_mycollection).setOnClickListener(this);
        view.findViewById(R.id.tointent_myrecord).setOnClickListener(this);
        view.findViewById(R.id.tointent_myreservation).setOnClickListener(this);
        view.findViewById(R.id.tointent_about).setOnClickListener(this);

        userphoto = (ImageView) view.findViewById(R.id.userphoto);
        login_user = (TextView) view.findViewById(R.id.login_user);
        // login_user is the only header view given a listener; its click always goes to
        // onClickLogout.
        login_user.setOnClickListener(this);
        username = (TextView) view.findViewById(R.id.username);
    }

    @Override
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.tointent_about:
                //关于我们
                mIntent = new Intent(mContent, AboutActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.tointent_myaccout:
                //我的账户
                mIntent = new Intent(mContent, MyAccountActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.tointent_mycollection:
                //我的收藏
                mIntent = new Intent(mContent, CollectionActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.tointent_mymssage:
                //我的消息
                mIntent = new Intent(mContent, MyMssageActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.tointent_myrecord:
                mIntent = new Intent(mContent, ListVideoActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.tointent_myreservation:
                //我的预约
                mIntent = new Intent(mContent, CollectionRestaurantActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.userphoto:
                //登陆
                mIntent = new Intent(mContent, LoginActivity.class);
                mContent.startActivity(mIntent);
                break;
            case R.id.login_user:
                onClickLogout();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // userphoto is assigned only in initView, so this check skips the refresh until the views
        // have been created.
        if (userphoto != null) {
            getUserState();
        }
    }

    /**
     * Chooses between three header states: logged in (stored name and basephoto), guest (phone
     * null or "0"), or pending while testLogin2 runs.
     */
    private void getUserState() {
        //先检测是否已经登陆
        if (Constant.isLogin) {
            //用户已经登陆进行显示
            login_user.setText("退出登陆");
            username.setText(Constant.username);
            userphoto.setBackgroundResource(R.mipmap.basephoto);
            HomeActivity.setUserInfo(Constant.username);
        } else {
            login_user.setText("立即登陆");
            // Results of testLogin2 come back to the handler below as UserManage.CALL_BALL_ACTIVITY.
            UserManage userManage = new UserManage(mContent, handler);
            //用户未登陆。先检查用户本地是否保存有信息
            MyUser myUser = userManage.getShareUser();
            // A null saved user means nothing is stored locally, so the user is sent to
            // LoginActivity instead of being shown as a guest.
            if (myUser != null) {
                //先判定本地是否保存有用户登陆信息，有则直接登陆，没有则请求登陆
                if (myUser.getMobilePhoneNumber() == null || myUser.getMobilePhoneNumber().equals("0")) {
                    username.setText("游客");
                    HomeActivity.setUserInfo("游客");
                    userphoto.setBackgroundResource(R.mipmap.msg_icon);
                } else {
                    //用户本地保存有个人信息
                    userManage.testLogin2(myUser.getMobilePhoneNumber(), myUser.getPwd());
                }
            } else {
                Intent intent = new Intent(mContent, LoginActivity.class);
                mContent.startActivity(intent);
            }
        }
    }

    /**
     * If the user is logged in, this logs out. Otherwise it runs the same saved-user lookup as
     * getUserState, but missing or guest credentials open LoginActivity instead of showing the
     * guest header.
     */
    public void onClickLogout() {
        //退出登陆
        if (Constant.isLogin) {
            UserManage userManage = new UserManage(mContent, handler);
            userManage.testLogOut();

            // The saved user is overwritten through onShareUser with fixed values before the
            // in-memory login state is cleared.
            userManage.onShareUser("123456","123456");
            // Clearing these fields makes the next getUserState, for example on resume, take the
            // not-logged-in branch.
            Constant.isLogin = false;
            Constant.username = null;
            userphoto.setBackgroundResource(R.mipmap.msg_icon);
            username.setText("游客");
            login_user.setText("立即登陆");
        } else {
            UserManage userManage = new UserManage(mContent, handler);
            //用户未登陆。先检查用户本地是否保存有信息
            MyUser myUser = userManage.getShareUser();
            if (myUser != null) {
                //先判定本地是否保存有用户登陆信息，有则直接登陆，没有则请求登陆
                if (myUser.getMobilePhoneNumber() == null || myUser.getMobilePhoneNumber().equals("0")) {
                    Intent intent = new Intent(mContent, LoginActivity.class);
                    mContent.startActivity(intent);
                } else {
                    //用户本地保存有个人信息
                    userManage.testLogin2(myUser.getMobilePhoneNumber(), myUser.getPwd());
                }
            } else {
                Intent intent = new Intent(mContent, LoginActivity.class);
                mContent.startActivity(intent);
            }
        }
    }

    /**
     * 异步消息处理
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success is decided by Constant.isLogin, not by the message; msg.obj only
                // supplies the name.
                case UserManage.CALL_BALL_ACTIVITY:
                    if (Constant.isLogin) {
                        // An empty or null name leaves the header unchanged, even when the login
                        // is reported as successful.
                        if (!TextUtils.isEmpty((String) msg.obj)) {
                            //登陆成功
                            username.setText((String) msg.obj);
                            HomeActivity.setUserInfo((String) msg.obj);
                            userphoto.setBackgroundResource(R.mipmap.basephoto);
                            login_user.setText("退出登陆");
                        }
                    } else {
                        //未登陆成功
                        userphoto.setBackgroundResource(R.mipmap.msg_icon);
                        username.setText("游客");
                        HomeActivity.setUserInfo("游客");
                    }
                    break;
            }
        }
    };
}
