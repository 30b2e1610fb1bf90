/*
 * Tests that start the sticker screen under Robolectric, press its Add button and drive the
 * stickers with touch events sent to the window's decor view, then read sizes, positions and
 * visibility through the static lists of ImageMultiTouch. The helpers build each gesture as down,
 * move and up at a view's centre. The looper is idled after every click and event, so the test
 * reads the views only after the work those events posted has run. Index i in the lists is the
 * i-th sticker still on screen.
 */
package com.renviro.funnyfacechanger.funnyfacemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renviro.funnyfacechanger.funnyfacemaker.internal.SingleFingerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app's screen and works its stickers through touches sent to the window. */
@RunWith(RobolectricTestRunner.class)
public class ImageMultiTouchTest
{
    /** The size of drawable-nodpi/sticker.png and of SingleFingerView's buttons. */
    private static final int W = 64, H = 48, BUTTON = 50;
    private ImageMultiTouch activity;

    @Before
    public void start()
    {
	// setup() runs onCreate, which clears the static lists, so each test starts with empty lists
	// even though the statics outlive the previous test's activity.
	activity = Robolectric.buildActivity(ImageMultiTouch.class).setup().get();
    }

    private void add()
    {
	activity.findViewById(R.id.add).performClick();
	// Runs the work the click posted on the main looper before the test reads the new sticker's
	// views.
	shadowOf(Looper.getMainLooper()).idle();
    }

    private View image(int i)
    {
	return ImageMultiTouch.mImageView.get(i);
    }

    private View push(int i)
    {
	return ImageMultiTouch.push_img.get(i);
    }

    private View cancel(int i)
    {
	return ImageMultiTouch.cancel_img.get(i);
    }

    private void touch(int action, int x, int y)
    {
	long now = SystemClock.uptimeMillis();
	// Meta state 0; x and y are window coordinates, since the event is sent to the decor view.
	MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
	activity.getWindow().getDecorView().dispatchTouchEvent(event);
	event.recycle();
	shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches down at the view's centre; returns that point. */
    private int[] down(View v)
    {
	int[] at = new int[2];
	// Adds half the size to the top-left corner: a 64 by 48 view at (100, 200) is touched at (132,
	// 224).
	v.getLocationOnScreen(at);
	at[0] += v.getWidth() / 2;
	at[1] += v.getHeight() / 2;
	touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
	return at;
    }

    /** Touches down at the view's centre and moves by (dx, dy); returns the point reached. */
    private int[] downAndMove(View v, int dx, int dy)
    {
	int[] at = down(v);
	at[0] += dx;
	at[1] += dy;
	touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
	return at;
    }

    private void drag(View v, int dx, int dy)
    {
	int[] at = downAndMove(v, dx, dy);
	// The up lands where the move ended; tap() passes zero offsets, so its down, move and up share
	// one point.
	touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    private void tap(View v)
    {
	drag(v, 0, 0);
    }

    private int[] positions(int i)
    {
	// Three (left, top) pairs, image then push then cancel, which is why callers step through them
	// by two.
	return new int[] { image(i).getLeft(), image(i).getTop(), push(i).getLeft(), push(i).getTop(),
		cancel(i).getLeft(), cancel(i).getTop() };
    }

    private void assertButtonsOnCorners(int i)
    {
	// Each button is centred on a corner: with an image right edge of 300, the push button's left
	// is 300 - 25 = 275.
	assertEquals(image(i).getRight() - BUTTON / 2, push(i).getLeft());
	assertEquals(image(i).getBottom() - BUTTON / 2, push(i).getTop());
	assertEquals(image(i).getLeft() - BUTTON / 2, cancel(i).getLeft());
	assertEquals(image(i).getBottom() - BUTTON / 2, cancel(i).getTop());
	assertEquals(BUTTON, push(i).getWidth());
	assertEquals(BUTTON, cancel(i).getHeight());
    }

    private void assertButtonsVisibility(int i, int visibility)
    {
	assertEquals(visibility, push(i).getVisibility());
	assertEquals(visibility, cancel(i).getVisibility());
    }

    @Test
    public void addPutsEachStickerCentredWithItsButtonsOnItsCorners()
    {
	add();
	add();
	View stage = activity.findViewById(R.id.stage);
	assertEquals(2, ((ViewGroup) stage).getChildCount());
	assertEquals(2, ImageMultiTouch.push_img.size());
	assertEquals(2, ImageMultiTouch.cancel_img.size());
	assertEquals(2, ImageMultiTouch.mImageView.size());
	for (int i = 0; i < 2; i++)
	{
	    assertEquals(W, image(i).getWidth());
	    assertEquals(H, image(i).getHeight());
	    // Centred on the stage: on a 480-wide stage the left would be 240 - 32 = 208.
	    assertEquals(stage.getWidth() / 2 - W / 2, image(i).getLeft());
	    assertEquals(stage.getHeight() / 2 - H / 2, image(i).getTop());
	    assertButtonsOnCorners(i);
	}
    }

    @Test
    public void dragMovesImageAndButtonsAndHidesButtonsUntilUp()
    {
	add();
	int[] before = positions(0);
	int[] at = downAndMove(image(0), 30, -20);
	// Only after the up are the buttons shown again.
	assertButtonsVisibility(0, View.INVISIBLE);
	touch(MotionEvent.ACTION_UP, at[0], at[1]);
	assertButtonsVisibility(0, View.VISIBLE);
	int[] after = positions(0);
	for (int k = 0; k < after.length; k += 2)
	{
	    assertEquals(before[k] + 30, after[k]);
	    assertEquals(before[k + 1] - 20, after[k + 1]);
	}
    }

    @Test
    public void touchingOneStickerHidesTheOthersButtonsAndHighlightsOnlyItself()
    {
	add();
	add();
	// Both stickers start on the same spot with the second drawn on top, so the second is moved
	// aside first; otherwise the down at the first's centre would land on the second.
	drag(image(1), 100, 0);
	down(image(0));
	assertButtonsVisibility(1, View.INVISIBLE);
	// A color of 0 is fully transparent, so the second sticker is no longer highlighted.
	assertEquals(0, ((ColorDrawable) image(1).getBackground()).getColor());
	assertEquals(R.drawable.textview_bg, shadowOf(image(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void cancelRemovesOnlyItsStickerAndTheOtherStillDrags()
    {
	add();
	add();
	View second = image(1);
	drag(second, 100, 0);
	View first = image(0);
	// Touching the first sticker right before the cancel tap makes it the one touched last.
	tap(first);
	tap(cancel(0));
	assertFalse(first.isAttachedToWindow());
	assertEquals(1, ImageMultiTouch.push_img.size());
	assertEquals(1, ImageMultiTouch.cancel_img.size());
	assertSame(second, image(0));
	// remove() finds the list entry by this match between the container's id and the push button's
	// id.
	assertEquals(((View) second.getParent()).getId(), push(0).getId());
	assertEquals(((View) second.getParent()).getId(), cancel(0).getId());
	int left = second.getLeft();
	drag(second, -10, 10);
	assertEquals(left - 10, second.getLeft());
	assertButtonsOnCorners(0);
    }

    @Test
    public void hideHidesOnlyTheButtonsOfTheStickerBuiltLast()
    {
	add();
	add();
	SingleFingerView.hide();
	assertButtonsVisibility(1, View.INVISIBLE);
	assertButtonsVisibility(0, View.VISIBLE);
    }

    @Test
    public void pushButtonResizesFromTheTopLeftAndTheImageStillDrags()
    {
	add();
	int left = image(0).getLeft(), top = image(0).getTop();
	// From 64 by 48 this gives 104 by 78, with the top-left corner fixed.
	drag(push(0), 40, 30);
	assertEquals(W + 40, image(0).getWidth());
	assertEquals(H + 30, image(0).getHeight());
	assertEquals(left, image(0).getLeft());
	assertEquals(top, image(0).getTop());
	assertButtonsOnCorners(0);
	drag(image(0), 30, -20);
	assertEquals(left + 30, image(0).getLeft());
	assertEquals(top - 20, image(0).getTop());
	assertButtonsOnCorners(0);
    }

    @Test
    public void pushButtonNeverShrinksTheImageBelowItsOwnSize()
    {
	add();
	int left = image(0).getLeft(), top = image(0).getTop();
	// 64 - 300 is -236, so Math.max in the listener keeps the width at the 50 of the button, and
	// likewise the height.
	drag(push(0), -300, -300);
	assertEquals(BUTTON, image(0).getWidth());
	assertEquals(BUTTON, image(0).getHeight());
	assertEquals(left, image(0).getLeft());
	assertEquals(top, image(0).getTop());
	assertButtonsOnCorners(0);
	// At 50 wide, the cancel button's right edge is left - 25 + 50 = left + 25, exactly the push
	// button's left of left + 50 - 25.
	assertEquals(cancel(0).getRight(), push(0).getLeft());
    }
}
