/*
 * Translucent dialog that lists saved searches from SearchHistoryDao. The "no history" view is
 * hidden only when the count is not zero. Taps outside close it, and the caller supplies the
 * handler for item clicks. D-pad keys are consumed.
 */
package com.weldavo.itaoshu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.StringListAdapter;
import com.weldavo.itaoshu.database.SearchHistoryDao;

public final class ListDialog extends Dialog {
	/**
	 * Field initializers run after the super constructor returns, so getContext() is available
	 * here.
	 */
	private SearchHistoryDao searchHistoryDao = new SearchHistoryDao(getContext());
	private ListView listView;

	public ListDialog(Context context) {
		super(context, R.style.translucent_dialog);

		setContentView(R.layout.search_history_dialog_layout);
		// The background is not dimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// A tap outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);

		// The empty-history view is hidden once at least one search exists.
		if (this.searchHistoryDao.getSearchCount() != 0)
			findViewById(R.id.no_history_id).setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.search_history_id);
		// The adapter reads its rows from the same DAO instance.
		listView.setAdapter(new StringListAdapter(getContext(), this.searchHistoryDao));
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// D-pad keys are swallowed here; other keys are dispatched as usual.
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
