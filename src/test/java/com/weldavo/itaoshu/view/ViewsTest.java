/*
 * Drives the app's custom views under Robolectric, with native graphics at xhdpi density, the way
 * the framework would: measure and layout at fixed widths, synthetic MotionEvents, and stepping
 * the paused main looper so posted timer and animation work runs. Each test builds its view on the
 * Activity created for that test instance. It then asserts on child geometry, shown text, check
 * state or scroll offset. Tests that rely on animation advance the looper by a chosen time before
 * asserting.
 */
package com.weldavo.itaoshu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.model.OrderDetailModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The custom views, measured, laid out, touched and ticked as a screen would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ViewsTest {

	/**
	 * Robolectric makes a new test instance per test, so every test gets its own Activity, already
	 * taken through create, start and resume by setup().
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Measures at the exact width with an unspecified height so the view chooses its own height,
	 * then lays it out at that height starting at left; layout reads getMeasuredHeight, so measure
	 * must run first.
	 */
	private static void layout(View view, int left, int width) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(left, 0, left + width, view.getMeasuredHeight());
	}

	/**
	 * Returns the bare text width in px at 16sp, which at xhdpi is 32px; copying the probe's text
	 * size into a plain Paint measures the glyphs alone, with no view padding.
	 */
	private static float textWidth(TextGroup group, String tag) {
		TextView probe = new TextView(group.getContext());
		probe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		Paint p = new Paint();
		p.setTextSize(probe.getTextSize());
		return p.measureText(tag);
	}

	@Test
	public void tagGroupWrapsLongTagsWithoutHangingAndKeepsRowsInside() throws Exception {
		// a tag whose text fits the row but whose padded width does not: measuring must end
		final TextGroup group = new TextGroup(activity, null);
		String tag = "一个几乎和整行一样宽的书评标签";
		// The row is the truncated text width plus 15 px, just wide enough for the unpadded text.
		int width = (int) textWidth(group, tag) + 15;
		// The group gets its width before the tag exists; the layout on the thread below
		// re-measures it with the tag in place.
		layout(group, 0, width);
		group.addTags(new String[] { tag });
		// Measuring runs on a daemon thread so a pass that never returns cannot block the run;
		// join gives up after 5 s, and the daemon flag lets the JVM exit with the thread still
		// stuck.
		Thread measure = new Thread(() -> layout(group, 0, width));
		measure.setDaemon(true);
		measure.start();
		measure.join(5000);
		assertFalse("measuring hangs", measure.isAlive());
		assertTrue(group.getChildAt(0).getRight() <= width);

		// placed 200 px from its parent's left: two tags wider together than the group take two rows
		TextGroup offset = new TextGroup(activity, null);
		// The frame spans 200 to 600 in the parent, but child bounds are in the group's own
		// coordinates, so the limit checked below is 400, not 600.
		layout(offset, 200, 400);
		offset.addTags(new String[] { "小说文学", "历史人物传记", "科幻" });
		layout(offset, 200, 400);
		for (int i = 0; i < offset.getChildCount(); i++)
			assertTrue("tag " + i + " ends past the right edge", offset.getChildAt(i).getRight() <= 400);
	}

	@Test
	public void tagsAddedBeforeLayoutKeepTheirWidth() {
		TextGroup group = new TextGroup(activity, null);
		group.addTags(new String[] { "小说", "散文" });
		View tag = group.getChildAt(0);
		// With no layout ever run, addTags must already have measured the tag wider than its bare
		// text.
		assertTrue("width " + tag.getMeasuredWidth(), tag.getMeasuredWidth() > textWidth(group, "小说"));
	}

	@Test
	public void countDownWithEmptyTextShowsMinutesAndSeconds() {
		CountDownView view = new CountDownView(activity, null);
		// 65 s splits into 1 min 5 s, shown zero-padded as "01:05"; idle() runs the tasks already
		// due without moving the clock.
		view.start(65, new OrderDetailModel());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01:05", view.getText().toString());
	}

	@Test
	public void switchDeclaredCheckedStartsCheckedAndStaysSoAfterAHeldPress() {
		// Carries android:checked="true" the way an inflated layout would.
		SwitchButton button = new SwitchButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.checked, "true").build());
		assertTrue(button.isChecked());
		// A delta of 0 demands that the thumb sits exactly on the right limit from construction.
		assertEquals(button.rightLimit, button.thumbPos, 0);

		// held a while and let go without moving: it stays checked
		long down = SystemClock.uptimeMillis();
		// Down and up at the same point 400 ms apart, with no move between them.
		button.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30, 30, 0));
		button.onTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 30, 30, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(button.isChecked());
	}

	@Test
	public void switchThumbSlidesToTheStateClickedOrDraggedTo() {
		SwitchButton button = new SwitchButton(activity, null);
		button.performClick();
		// After one 16 ms frame the thumb must lie strictly between the limits, so the change is
		// animated rather than a jump.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		assertTrue("thumb at " + button.thumbPos, button.thumbPos > button.leftLimit && button.thumbPos < button.rightLimit);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(button.isChecked());
		assertEquals(button.rightLimit, button.thumbPos, 0);

		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(button.isChecked());

		// dragged past the middle toward the checked side and let go: it slides on and checks
		long down = SystemClock.uptimeMillis();
		float x = button.leftLimit;
		button.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 30, 0));
		// The finger ends 80% of the thumb's travel to the right of leftLimit.
		float to = x + (button.rightLimit - button.leftLimit) * 0.8f;
		button.onTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, to, 30, 0));
		button.onTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, to, 30, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(button.isChecked());
	}

	@Test
	public void pinnedHeaderRemovedAfterShowingIsNoLongerDrawn() {
		PinnedHeaderListView list = new PinnedHeaderListView(activity, null);
		list.setAdapter(new PinnedAdapter(activity));
		TextView header = new TextView(activity);
		header.setLayoutParams(new AbsListView.LayoutParams(480, 40));
		list.setHeader(header);
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.setHeader(null);
		// No assertion: the test passes if drawing with the header removed does not throw.
		list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Three plain text rows; every position reports pinned-header state 1, and bindView leaves the
	 * header untouched.
	 */
	private static final class PinnedAdapter extends ArrayAdapter<String> implements PinnedHeaderAdapter {
		PinnedAdapter(Activity activity) {
			super(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" });
		}

		public int getPinnedHeaderState(int position) {
			return 1;
		}

		public void bindView(View view, int position) {
		}
	}

	@Test
	public void workspaceDragCancelledByParentSnapsToAPage() {
		Workspace workspace = new Workspace(activity, null);
		workspace.addView(new View(activity));
		workspace.addView(new View(activity));
		workspace.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		workspace.layout(0, 0, 480, 800);
		long down = SystemClock.uptimeMillis();
		workspace.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 100, 0));
		// A 100 px drag to the left (x 400 to 300) must scroll by exactly the distance moved.
		workspace.onTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 300, 100, 0));
		assertEquals(100, workspace.getScrollX());
		// The gesture ends in CANCEL rather than UP, as when a parent takes the touch stream over.
		workspace.onTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_CANCEL, 300, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// No draw pass runs here, so computeScroll is called by hand after the looper time passes,
		// to move the scroll to where it has settled.
		workspace.computeScroll();
		workspace.computeScroll();
		assertEquals(0, workspace.getScrollX());
	}
}
