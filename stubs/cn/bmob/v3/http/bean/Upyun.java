// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.http.bean;

public class Upyun {
    private String name = null;
    private String domain = null;
    private String secret = null;

    public Upyun(String name, String domain, String secret) {
        this.name = name;
        this.domain = domain;
        this.secret = secret;
    }

    //空间（bucket）名
    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getSecret() {
        return secret;
    }
}
