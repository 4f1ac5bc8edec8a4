/*
 * Dialog that shows a list of option strings in one of two modes. Mode 0 shows plain rows built
 * with a SimpleAdapter. Mode 1 shows single-choice rows under a caption header, with position 1
 * pre-checked. Each constructor fixes the mode, then reads the display density, inflates the
 * layout and fills the list. Item clicks go to the listener the caller supplies.
 */
package com.weldavo.itaoshu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.weldavo.itaoshu.R;

public final class OptionDialog extends Dialog {

	/**
	 * 0 means plain options; 1 means single-choice options with a caption header.
	 */
	private int mode = 0;

	private Context context;

	private ListView listView;
	private String[] options;

	private float density;

	public OptionDialog(Context context, String[] options) {
		super(context, R.style.heavy_dialog_aplha_50);
		this.context = context;
		this.options = options;
		this.mode = 0;
		// getWindow() is usable here because the super constructor has already created the window.
		readDensity();
		initViews();
		populateOptions();
	}

	public OptionDialog(Context context, String[] options, String caption) {
		super(context, R.style.heavy_dialog_aplha_50);
		this.context = context;
		this.options = options;
		this.mode = 1;
		readDensity();
		initViews();

		if (mode == 1) {
			ArrayAdapter adapter = new ArrayAdapter(this.context,
					R.layout.list_caption_layout, options);

			if (this.mode == 1) {
				View header = createHeader(caption);
				// The header is added before the adapter is set, so it takes list position 0.
				this.listView.addHeaderView(header);
			}
			applyAdapter(adapter);
		}
	}

	private View createHeader(String caption) {
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.option_dialog_header, null);
		TextView titleView = (TextView) view
				.findViewById(R.id.custom_dialog_title_layout_name);
		titleView.setText(caption);
		return view;
	}

	private void readDensity() {
		// Read the screen density
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		// Reads display metrics into the density field and logs the value.
		Log.d("OptionDialog", "mDensity:" + density);
	}

	private void applyAdapter(ListAdapter adapter) {
		// The null guard skips the adapter if the layout has no list view with this id.
		if (listView != null) {
			listView.setAdapter(adapter);
			if (this.mode == 1) {
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				// Position 0 is the header, so 1 checks the first option.
				listView.setItemChecked(1, true);
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.option_dialog_layout);
		listView = ((ListView) findViewById(R.id.translucent_list_id));
		// The screen behind is left undimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Tapping outside the dialog cancels it.
		setCanceledOnTouchOutside(true);
	}

	private void populateOptions() {
		if (mode == 0) {
			// Each option becomes a one-key map whose "option_text" value is bound to the row's
			// text view.
			ArrayList list = new ArrayList();
			for (String option : options) {
				Map map = new HashMap();
				map.put("option_text", option);
				list.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(context, list,
					R.layout.translucent_list_item, new String[] { "option_text" }, new int[]{R.id.translucent_option_item});
			applyAdapter(adapter);
		} else if (mode == 1) {
			ArrayAdapter adapter = new ArrayAdapter(context,
					R.layout.list_caption_layout, options);
			// This branch uses a fixed caption from this string instead of one passed in by the
			// caller.
			String captionText = "\u5b9a\u65f6\u5173\u95ed\u8f6f\u4ef6";
			View header = createHeader(captionText);
			this.listView.addHeaderView(header);
			applyAdapter(adapter);
		}
	}

	/**
	 * Positions include the header in mode 1, so position 1 is the first option. In mode 0 the
	 * call does nothing.
	 */
	public final void checkItem(int position) {
		if (mode == 1) {
			listView.setItemChecked(position, true);
		}
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		if (this.listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// D-pad keys are consumed here; other keys go to the list as usual.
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
