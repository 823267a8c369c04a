/*
 * Centered confirmation dialog with a content text, cancel and OK buttons, and an optional title.
 * The constructors only store texts or string resource ids, and no view is touched until onCreate.
 * onCreate inflates the layout and resizes the window, then initView fills the views and attaches
 * the two click listeners. Both listeners dismiss the dialog first, then report the pressed view
 * with true for OK or false for cancel through the package-visible listener field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener.ViewCheckListener;

import com.prinodor.chat.ui.R;

public class DoubleButtonDialog extends Dialog {

  /**
   * These resource ids are read only when useResIds was set by the int-based constructor.
   */
  private int contentResId, cancelResId, okResId;

  /**
   * Package-private so CancelClickListener and ConfirmClickListener can reach it. When it is null,
   * a click only dismisses the dialog.
   */
  ViewCheckListener listener;
  private String content, cancelText, okText;
  /**
   * Only the value 1 is acted on, in applyWindowLayout, and only the last constructor sets it.
   */
  private int type;
  private boolean useResIds;
  private TextView titleTextView;
  private ImageView dividerView;

  private Button cancelButton, okButton;
  /**
   * Passed to setCanceledOnTouchOutside. Only the constructor with the trailing boolean changes it
   * from true.
   */
  private boolean cancelable = true;
  private Window window = null;
  private String title;
  /**
   * Zero means no title resource; initView shows the title only for a positive id.
   */
  private int titleResId;
  private TextView contentTextView;

  public DoubleButtonDialog(Context context,int content,int cancleLabel,int seLabel,ViewCheckListener listener){
    super(context, R.style.dialog);
    // Makes initView use the int setText overloads, which resolve string resources.
    useResIds = true;

    contentResId = content;
    cancelResId = cancleLabel;
    okResId = seLabel;
    this.listener = listener;
  }

  public DoubleButtonDialog(Context context, String content, String cancelLabel, String sendLabel, ViewCheckListener checkListener){
    super(context, R.style.dialog);
    useResIds = false;
    this.content = content;
    this.cancelText = cancelLabel;
    this.okText = sendLabel;
    listener = checkListener;

  }

  public DoubleButtonDialog(Context context, String content, String cancelLabel, String sendLabel, ViewCheckListener checkListener,boolean cancelable){
    super(context, R.style.dialog);
    useResIds = false;
    this.content = content;
    this.cancelText = cancelLabel;
    this.okText = sendLabel;
    listener = checkListener;
    this.cancelable = cancelable;
  }

  public DoubleButtonDialog(Context context, int title, String content, String cancelLabel, String sendLabel, ViewCheckListener checkListener){
    super(context, R.style.dialog);
    useResIds = false;
    this.content = content;
    this.cancelText = cancelLabel;
    this.okText = sendLabel;
    listener = checkListener;
    titleResId = title;
  }

  public DoubleButtonDialog(Context context, String title, String content, String cancelLabel, String sendLabel, ViewCheckListener checkListener){
    super(context, R.style.dialog);
    useResIds = false;
    this.content = content;
    this.cancelText = cancelLabel;
    this.okText = sendLabel;
    listener = checkListener;
    this.title = title;
  }
  public DoubleButtonDialog(Context context, String content, String cancelLabel, String sendLabel, ViewCheckListener checkListener, int type){
    super(context, R.style.dialog);
    useResIds = false;
    this.content = content;
    this.cancelText = cancelLabel;
    this.okText = sendLabel;
    listener = checkListener;
    this.type = type;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, because requesting a window feature after the content is
    // set throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.double_button_dialog);

    // The window attributes are applied before initView binds the views from the inflated layout.
    applyWindowLayout();

    initView();
  }

  private void initView() {
    contentTextView = (TextView) findViewById(R.id.txt_content);
    titleTextView = (TextView) findViewById(R.id.txt_title);
    dividerView = (ImageView) findViewById(R.id.iv_divider);
    cancelButton = (Button) findViewById(R.id.btn_cancel);
    okButton = (Button) findViewById(R.id.btn_ok);
    // Either the three resource ids or the three strings are shown, and the other set is ignored.
    if (useResIds) {
      contentTextView.setText(contentResId);
      cancelButton.setText(cancelResId);
      okButton.setText(okResId);
    } else {
      contentTextView.setText(content);
      cancelButton.setText(cancelText);
      okButton.setText(okText);
    }
    // No constructor sets both a title string and a title resource, so at most one of these blocks
    // runs. Otherwise the title and divider keep their visibility from the layout.
    if(titleResId >0) {
      titleTextView.setVisibility(View.VISIBLE);
      titleTextView.setText(titleResId);
      dividerView.setVisibility(View.VISIBLE);
    }
    if(title !=null){
      titleTextView.setVisibility(View.VISIBLE);
      titleTextView.setText(title);
      dividerView.setVisibility(View.VISIBLE);
    }

    cancelButton.setOnClickListener(new CancelClickListener(this));


    okButton.setOnClickListener(new ConfirmClickListener(this));

  }

  public void applyWindowLayout(){
    Window dialogWindow = getWindow();
    final WindowManager.LayoutParams params = dialogWindow.getAttributes();
    // TYPE_PHONE puts the dialog in a system-level window, which the platform allows only with the
    // overlay permission.
    if(type ==1){
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    setCanceledOnTouchOutside(cancelable);
    params.gravity = Gravity.CENTER;
    // The width is the full default display width in pixels, so on a screen 1080 pixels wide the
    // dialog spans all 1080.
    final int width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
    params.width = width;
    window = dialogWindow;
    // setAttributes pushes the edited params back to the window so the gravity, width and type
    // take effect.
    dialogWindow.setAttributes(params);
  }

}
