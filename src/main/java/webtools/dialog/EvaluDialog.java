package webtools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meishixin.R;

/**
 * Rating dialog kept as one static instance: showDialog reuses it for the same context until
 * cancel() or close() clears the reference.
 */
public class EvaluDialog extends Dialog {

	protected EvaluDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	public EvaluDialog(@NonNull Context context,int themeResId) {
		super(context, themeResId);
	}
	private static EvaluDialog dialog=null;
	private Context context=null;
	private String titlestr=null;
	private View.OnClickListener okclickListener = null;
	private TextView titleText;
	EditText cotentText=null;
	/**
	 * While an instance is held for the same context, later calls ignore their title and listener;
	 * another context, such as a new screen, gets a new dialog. It is shown only if not already
	 * showing, and touches outside never dismiss it.
	 */
	public static EvaluDialog showDialog(Context context,String title,View.OnClickListener listener){
		if(dialog==null||dialog.context!=context){
			dialog=new EvaluDialog(context,title,listener);
		}
		if(!dialog.isShowing()) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		return dialog;
	}
	public EvaluDialog(@NonNull Context context,String title,View.OnClickListener listener) {
		super(context);
		this.context=context;
		titlestr=title;
		okclickListener=listener;


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_evalution);
		WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Full-width centred window; padding of 30 px left/right and 10 px top/bottom keeps
		// content off the screen edges.
		getWindow().getDecorView().setPadding(30,10,30,10);
		getWindow().setAttributes(params);

		titleText=(TextView) findViewById(R.id.dialog_title);
		titleText.setText(titlestr);
		// cotentText is set only here, so it stays null until the dialog has been shown once.
		cotentText=(EditText)findViewById(R.id.dialog_input_text);
		Button okbutton=(Button)findViewById(R.id.ok_dialog);
		// The caller's listener runs as is; pressing OK does not close the dialog unless that
		// listener does.
		okbutton.setOnClickListener(okclickListener);

		RatingBar ratBar = (RatingBar) findViewById(R.id.dialog_input_rat);
		//监听RatingBar评价分数的改变
		ratBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Log.e("------------","当前的评价等级："+rating);
			}
		});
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
