package webtools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meishixin.R;

/**
 * Two-button prompt kept as one static instance; showDialog reuses it for the same context until
 * cancel() or close() clears the reference.
 */
public class PromptDialog extends Dialog {

	protected PromptDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	public PromptDialog(@NonNull Context context,int themeResId) {
		super(context, themeResId);
	}
	private static PromptDialog dialog=null;
	private Context context=null;
	private String titlestr=null;
	private String contentstr=null;
	private TextView titleText,cotentText=null;
	private View.OnClickListener okclickListener = null;
	private View.OnClickListener closeclickListener = null;
	/**
	 * While an instance is held for the same context, later calls ignore their title, content and
	 * listeners; another context, such as a new screen, gets a new dialog. It is shown only if not
	 * already showing, and touches outside never dismiss it.
	 */
	public static PromptDialog showDialog(Context context, String title, String content, View.OnClickListener listener,View.OnClickListener closelistener){
		if(dialog==null||dialog.context!=context){
			dialog=new PromptDialog(context,title,content,listener,closelistener);
		}
		if(!dialog.isShowing()) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		return dialog;
	}
	public PromptDialog(@NonNull Context context,String title,String content,View.OnClickListener listener,View.OnClickListener closelistener) {
		super(context);
		this.context=context;
		titlestr=title;
		contentstr=content;
		okclickListener=listener;
		closeclickListener=closelistener;


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt);
		WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(30,10,30,10);
		getWindow().setAttributes(params);

		titleText=(TextView) findViewById(R.id.dialog_title);
		titleText.setText(titlestr);
		cotentText=(TextView) findViewById(R.id.dialog_content_text);
		// Null or empty content shows a fixed placeholder text instead of a blank area.
		if(contentstr!=null&&contentstr.length()>0){
			cotentText.setText(contentstr);
		}else{
			cotentText.setText("暂无记录");
		}
		// Both buttons run the caller's listeners directly; neither closes the dialog unless its
		// listener does.
		Button nobutton=(Button)findViewById(R.id.no_dialog);
		nobutton.setOnClickListener(closeclickListener);
		Button okbutton=(Button)findViewById(R.id.ok_dialog);
		okbutton.setOnClickListener(okclickListener);

	}

	/**
	 * Clearing the static reference lets the next showDialog build a new dialog with fresh
	 * arguments.
	 */
	@Override
	public void cancel() {
		super.cancel();
		if(dialog!=null){
			dialog=null;
		}

	}
	public static void close(){
		if(dialog!=null){
			dialog.cancel();
			dialog=null;
		}
	}

}
