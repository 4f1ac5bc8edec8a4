/*
 * Translucent dialog with a message area and up to two visible buttons, built from one layout. The
 * constructor hides the message, its layout and every button. The chained setters reveal the parts
 * they fill. Each button dismisses the dialog unless a setter replaces its listener.
 */
package com.weldavo.itaoshu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavo.itaoshu.R;

public final class MessageDialog extends Dialog {

	private RelativeLayout messageLayout;
	private RelativeLayout buttonBar;
	private TextView messageView;
	private TextView titleView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;

	public MessageDialog(Context context) {
		super(context, R.style.translucent_dialog);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.translucent_dialog_layout);

		// The field called messageLayout holds the view with the title-layout id; only setMessage
		// makes it visible.
		messageLayout = (RelativeLayout) findViewById(R.id.translucent_title_layout_id);
		buttonBar = (RelativeLayout) findViewById(R.id.translucent_button_bar_id);
		messageView = ((TextView) this.findViewById(R.id.translucent_message_id));
		titleView = (TextView) this.findViewById(R.id.order_confirm_dialog_content_tv);
		positiveButton = ((Button) this.findViewById(R.id.order_confirm_dialog_button1));
		negativeButton = ((Button) this.findViewById(R.id.order_confirm_dialog_button2));
		neutralButton = ((Button) this.findViewById(R.id.order_confirm_dialog_button3));

		// The title view is not hidden here, and setTitle only changes its text.
		messageLayout.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		buttonBar.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
		neutralButton.setVisibility(View.GONE);

		// A single listener is shared, so any button dismisses by default.
		MessageDismissListener listener = new MessageDismissListener(this);
		positiveButton.setOnClickListener(listener);
		negativeButton.setOnClickListener(listener);
		neutralButton.setOnClickListener(listener);
	}

	public final MessageDialog setMessage(String content) {
		// A null or empty message leaves both the message and its layout hidden.
		if ((content != null) && (!"".equals(content))) {
			messageView.setText(content);
			messageView.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public final MessageDialog setPositiveButton(String text, android.view.View.OnClickListener listener) {
		// The bar becomes visible even if the text is empty, and the layout's label is then kept.
		buttonBar.setVisibility(View.VISIBLE);
		if ((text != null) && (!"".equals(text))) {
			positiveButton.setText(text);
		}
		if (listener != null) {
			positiveButton.setOnClickListener(listener);
		}
		positiveButton.setVisibility(View.VISIBLE);

		return this;
	}

	public final MessageDialog setTitle(String title) {
		if ((title != null) && (!"".equals(title))) {
			titleView.setText(title);
		}
		return this;
	}

	public final MessageDialog setNegativeButton(String text, android.view.View.OnClickListener listener) {
		buttonBar.setVisibility(View.VISIBLE);
		if ((text != null) && (!"".equals(text))) {
			negativeButton.setText(text);
		}
		// Assigned even when null, which drops the default dismiss for this button.
		negativeButton.setOnClickListener(listener);
		negativeButton.setVisibility(View.VISIBLE);

		return this;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {

		// D-pad keys are consumed and never reach the buttons.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
