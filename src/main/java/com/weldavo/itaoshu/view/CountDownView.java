/*
 * Shows a countdown as text in a TextView. start() takes the view's current text as a format
 * pattern, falling back to "%s:%s" when it is empty, cancels any earlier timer and starts a
 * CountDownTickTimer built from this view and the total milliseconds. updateText renders a count
 * of seconds into that pattern with the time fields in red. notifyFinished forwards to the
 * Callback if one is set, and detaching from the window cancels the timer.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weldavo.itaoshu.model.OrderDetailModel;

import java.util.Formatter;
import java.util.Locale;

public class CountDownView extends TextView {

	private static final String TAG = CountDownView.class.getSimpleName();

	private String pattern;
	/**
	 * Total seconds from the last start call; the timer gets this times 1000.
	 */
	long seconds;

	public CountDownView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public CountDownView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private final Object[] formatArgs = new Object[1];
	private StringBuilder formatBuilder;
	private StringBuilder timeBuilder = new StringBuilder(8);
	private java.util.Formatter formatter;
	private CountDownTimer timer;
	private Callback listener;
	private String unitFormat;
	OrderDetailModel countDownData;

	/**
	 * Holding the view's lock keeps two calls from writing into the one timeBuilder at the same
	 * time.
	 */
	synchronized void updateText(final long elapsedSeconds) {
		final String time = DateUtils.formatElapsedTime(timeBuilder,
				elapsedSeconds);
		// formatElapsedTime gives MM:SS under one hour and H:MM:SS from one hour on, and only the
		// first two fields are used: 125 s gives "02" and "05", but 3725 s gives "1" and "02",
		// which are hours and minutes.
		final String[] times = time.split(":");
		final String content = String.format(pattern, times[0], times[1]);
		final SpannableString spanableInfo = new SpannableString(content);	
		int startPosition = content.indexOf(times[0]);
		// The red span runs from the first field to three characters past the start of the second
		// field, at most the text's end. For example, with the pattern "%s分%s秒" and the values "05"
		// and "09", the content is "05分09秒", start is 0 and end is 6, so the whole text is red.
		int endPosition = Math.min(content.lastIndexOf(times[1]) + 3, content.length());
		spanableInfo.setSpan(new ForegroundColorSpan(Color.RED), startPosition,
				endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(spanableInfo);
	}

	private void init() {
		unitFormat = "MM" + "分" + "SS" + "秒";
		
		formatBuilder = new StringBuilder(unitFormat.length() * 2);
		final Locale currentLocale = Locale.getDefault();
		formatter = new Formatter(formatBuilder, currentLocale);
	}

	final void notifyFinished() {
		if (listener != null) {
			listener.onComplete();
		}
	}

	public final void start(long seconds, OrderDetailModel countDownData) {
		this.countDownData=countDownData;
		// The text set before start becomes the template. It may hold at most two %s slots,
		// because String.format would throw on a third slot with no argument.
		pattern = getText().toString();
		if (pattern == null || "".equals(pattern)) {
			pattern = "%s" + ":" + "%s";
		}
		this.seconds = seconds;
		// Cancelling first keeps a repeated start from leaving two timers running.
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTickTimer(this, this.seconds * 1000L);
		timer.start();
	}

	public final void setListener(final Callback listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

}
