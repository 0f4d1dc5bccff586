/*
 * Process-wide mutable statics holding the login state and the SMS code id.
 */
package webtools.config;

public class Constant {
    //短信验证码的id
    public static String CODE = null;
    //登陆状态和用户名
    public static boolean isLogin = false;
    public static String username = null;
}
