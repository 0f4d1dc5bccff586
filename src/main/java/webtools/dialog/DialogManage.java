/*
 * Callbacks a dialog uses: one builds its view, the others react to user actions.
 */
package webtools.dialog;

/**
 * 对话框的回调
 */
public interface DialogManage {
    CommonDialog initView();

    void onconfirmClick();

    void oncancelClick();

    void onitemClick();

    void onitemLongClick();

    void onCheck();
}
