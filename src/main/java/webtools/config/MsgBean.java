/*
 * Read-only message record of title, author and time, all kept as strings and exposed only through
 * getters.
 */
package webtools.config;

/**
 * 保存的推送消息
 */
public class MsgBean {
    private String msgtitle = null;
    private String msgauthor = null;
    private String msgtime = null;

    public String getMsgtitle() {
        return msgtitle;
    }

    public String getMsgauthor() {
        return msgauthor;
    }

    public String getMsgtime() {
        return msgtime;
    }
}
