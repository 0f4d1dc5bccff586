// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.datatype;

public class BmobSmsState {
    private String smsState = null;
    private String verifyState = null;

    public BmobSmsState(String smsState, String verifyState) {
        this.smsState = smsState;
        this.verifyState = verifyState;
    }

    public String getSmsState() {
        return smsState;
    }

    public String getVerifyState() {
        return verifyState;
    }
}
