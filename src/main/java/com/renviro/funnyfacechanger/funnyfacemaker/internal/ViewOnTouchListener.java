/*
 * Lets the user drag one sticker. On touch-down it highlights the touched image, hides the buttons
 * of every other sticker and clears their highlight, then records the raw touch point and the
 * current margins of the image and its two buttons. Each move shifts all three margins by the same
 * raw delta from those saved starting values, so the parts keep their layout relative to each
 * other. The buttons are hidden while dragging and shown again on lift or when another pointer
 * goes down or up.
 */
package com.renviro.funnyfacechanger.funnyfacemaker.internal;

import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renviro.funnyfacechanger.funnyfacemaker.ImageMultiTouch;
import com.renviro.funnyfacechanger.funnyfacemaker.R;

class ViewOnTouchListener implements View.OnTouchListener
{
    private View mPushView;
    private View mCancelView;
    Point pushPoint;
    FrameLayout.LayoutParams viewLP;
    FrameLayout.LayoutParams pushBtnLP;
    FrameLayout.LayoutParams cancelBtnLP;
    int lastImgLeft;
    int lastImgTop;
    int lastPushBtnLeft;
    int lastPushBtnTop;
    int lastCancelBtnLeft;
    int lastCancelBtnTop;

    ViewOnTouchListener(View mPushView, View mCancelView)
    {
	this.mPushView = mPushView;
	this.mCancelView = mCancelView;
    }

    private Point getRawPoint(MotionEvent event)
    {
	return new Point((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
	// ACTION_MASK strips the pointer index, so multi-touch actions match the cases below.
	switch (event.getAction() & MotionEvent.ACTION_MASK)
	{
	case MotionEvent.ACTION_DOWN:
	{
	    v.setBackgroundResource(R.drawable.textview_bg);
	    int id = ((View) v.getParent()).getId();
	    for (int i = 0; i < ImageMultiTouch.push_img.size(); i++)
	    {
		// Matches on the sticker number set by SingleFingerView, so the touched sticker's own
		// buttons are skipped.
		if (id != ImageMultiTouch.push_img.get(i).getId())
		{
		    ImageMultiTouch.push_img.get(i).setVisibility(View.INVISIBLE);
		    ImageMultiTouch.cancel_img.get(i).setVisibility(View.INVISIBLE);
		    ImageMultiTouch.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}

	    }

	    // The layout param objects are fetched once and then edited in place on each move.
	    if (viewLP == null)
	    {
		viewLP = (FrameLayout.LayoutParams) v.getLayoutParams();
	    }
	    if (pushBtnLP == null)
	    {
		pushBtnLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
	    }
	    if (cancelBtnLP == null)
	    {
		cancelBtnLP = (FrameLayout.LayoutParams) mCancelView.getLayoutParams();
	    }
	    // Raw screen coordinates are used because the view itself moves; positions relative to the
	    // view would shift under the finger.
	    pushPoint = getRawPoint(event);
	    lastImgLeft = viewLP.leftMargin;
	    lastImgTop = viewLP.topMargin;
	    lastPushBtnLeft = pushBtnLP.leftMargin;
	    lastPushBtnTop = pushBtnLP.topMargin;
	    lastCancelBtnLeft = cancelBtnLP.leftMargin;
	    lastCancelBtnTop = cancelBtnLP.topMargin;

	}
	    break;
	case MotionEvent.ACTION_POINTER_DOWN:
	    mPushView.setVisibility(View.VISIBLE);
	    mCancelView.setVisibility(View.VISIBLE);
	    break;
	case MotionEvent.ACTION_POINTER_UP:
	    mPushView.setVisibility(View.VISIBLE);
	    mCancelView.setVisibility(View.VISIBLE);
	    break;
	case MotionEvent.ACTION_MOVE:
	{
	    mPushView.setVisibility(View.INVISIBLE);
	    mCancelView.setVisibility(View.INVISIBLE);
	    Point rawPoint = getRawPoint(event);
	    float dRawX = rawPoint.x - pushPoint.x;
	    float dRawY = rawPoint.y - pushPoint.y;

	    // Example: a touch down at (100,200) that is now at (130,180) gives a delta of (30,-20),
	    // so an image left margin of 340 becomes 370 and a top margin of 810 becomes 790.
	    viewLP.leftMargin = (int) (lastImgLeft + dRawX);
	    viewLP.topMargin = (int) (lastImgTop + dRawY);
	    v.setLayoutParams(viewLP);

	    pushBtnLP.leftMargin = (int) (lastPushBtnLeft + dRawX);
	    pushBtnLP.topMargin = (int) (lastPushBtnTop + dRawY);
	    mPushView.setLayoutParams(pushBtnLP);

	    cancelBtnLP.leftMargin = (int) (lastCancelBtnLeft + dRawX);
	    cancelBtnLP.topMargin = (int) (lastCancelBtnTop + dRawY);
	    mCancelView.setLayoutParams(cancelBtnLP);
	}
	    break;
	case MotionEvent.ACTION_UP:
	    mPushView.setVisibility(View.VISIBLE);
	    mCancelView.setVisibility(View.VISIBLE);
	    break;
	}
	// Returning false leaves the event unconsumed, so the view's own touch handling also receives
	// it.
	return false;
    }
}
