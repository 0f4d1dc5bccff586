/*
 * A Bmob user extended with a pwd string and an age. The age can only be read through this class.
 */
package webtools.user;

import cn.bmob.v3.BmobUser;

/**
 * 用户表，在 BmobUser 上增加密码明文和年龄
 */
public class MyUser extends BmobUser {
    private String pwd = null;
    private Integer age = null;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Integer getAge() {
        return age;
    }
}
