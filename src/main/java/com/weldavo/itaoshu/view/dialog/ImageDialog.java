/*
 * Translucent dialog with a title, icon, message and button bar, built from one layout. The
 * constructor hides the content area, title, icon and all buttons. The setter methods show only
 * what the caller supplies and return the dialog, so calls can be chained before show(). Every
 * button dismisses the dialog until a setter replaces its listener. D-pad keys are consumed.
 */
package com.weldavo.itaoshu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavo.itaoshu.R;

public final class ImageDialog extends Dialog {

	private RelativeLayout contentLayout;
	private RelativeLayout buttonLayout;
	private TextView titleView;
	private ImageView iconView;
	private TextView messageView;
	private android.widget.Button positiveButton;
	private android.widget.Button negativeButton;
	private android.widget.Button neutralButton;

	public ImageDialog(Context context) {
		super(context, R.style.translucent_dialog);

		// Must run before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.translucent_image_dialog_layout);

		contentLayout = (RelativeLayout) findViewById(R.id.translucent_content_layout_id);
		buttonLayout = (RelativeLayout) findViewById(R.id.translucent_image_button_bar_id);
		titleView = (TextView) findViewById(R.id.translucent_image_title_id);
		iconView = ((ImageView) findViewById(R.id.translucent_image_icon_id));
		messageView = ((TextView) findViewById(R.id.translucent_image_message_id));
		positiveButton = ((android.widget.Button) findViewById(R.id.text_dialog_button1));
		negativeButton = ((android.widget.Button) findViewById(R.id.text_dialog_button2));
		neutralButton = ((android.widget.Button) findViewById(R.id.text_dialog_button3));

		// Sections start hidden and appear only when a setter supplies them. The message view is
		// never hidden or shown here, and setMessage changes only its text.
		contentLayout.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
		neutralButton.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);

		// One shared listener, so each button dismisses the dialog by default.
		ImageDismissListener listener = new ImageDismissListener(this);
		positiveButton.setOnClickListener(listener);
		negativeButton.setOnClickListener(listener);
		neutralButton.setOnClickListener(listener);
	}

	public final ImageDialog setTitle(String title) {
		// A null or empty title leaves the title hidden. A non-empty one also reveals the
		// surrounding content layout.
		if ((title != null) && (!"".equals(title))) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public final ImageDialog setPositiveButton(String text,
			android.view.View.OnClickListener listener) {
		// The bar is shown even when the text is empty; in that case the button keeps the label
		// from the layout.
		buttonLayout.setVisibility(View.VISIBLE);
		if ((text != null) && (!"".equals(text))) {
			positiveButton.setText(text);
		}
		// A null listener keeps the default dismiss behaviour.
		if (listener != null) {
			positiveButton.setOnClickListener(listener);
		}
		positiveButton.setVisibility(View.VISIBLE);

		return this;
	}

	public final ImageDialog setMessage(String content) {
		if ((content != null) && (!"".equals(content))) {
			messageView.setText(content);
		}
		return this;
	}

	public final ImageDialog setNegativeButton(String text,
			android.view.View.OnClickListener listener) {
		buttonLayout.setVisibility(View.VISIBLE);
		if ((text != null) && (!"".equals(text))) {
			negativeButton.setText(text);
		}
		// Set even when the listener is null, which removes the default dismiss listener from this
		// button, unlike setPositiveButton.
		negativeButton.setOnClickListener(listener);
		negativeButton.setVisibility(View.VISIBLE);

		return this;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {

		// D-pad keys are swallowed and never reach the dialog's views; all other keys go through
		// the normal dispatch.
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
