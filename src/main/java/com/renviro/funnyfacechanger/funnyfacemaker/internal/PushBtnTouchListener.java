package com.renviro.funnyfacechanger.funnyfacemaker.internal;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Resizes an image from its fixed top-left corner while its push button is dragged, and keeps the
 * push button on the image's bottom-right corner and the cancel button on its bottom-left corner.
 */
class PushBtnTouchListener implements View.OnTouchListener
{
    private View mView;
    private View mCancelView;
    Point pushPoint;
    int lastImgWidth;
    int lastImgHeight;

    PushBtnTouchListener(View mView, View mCancelView)
    {
	this.mView = mView;
	this.mCancelView = mCancelView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
	// The views' own params are changed and set back: ViewOnTouchListener keeps these objects.
	FrameLayout.LayoutParams viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
	FrameLayout.LayoutParams pushBtnLP = (FrameLayout.LayoutParams) v.getLayoutParams();
	FrameLayout.LayoutParams cancelBtnLP = (FrameLayout.LayoutParams) mCancelView.getLayoutParams();
	switch (event.getAction() & MotionEvent.ACTION_MASK)
	{
	case MotionEvent.ACTION_DOWN:
	    pushPoint = new Point((int) event.getRawX(), (int) event.getRawY());
	    lastImgWidth = viewLP.width;
	    lastImgHeight = viewLP.height;
	    break;
	case MotionEvent.ACTION_MOVE:
	{
	    // Never smaller than the push button: the cancel button, drawn over it, would take the
	    // taps meant to resize, and a width of -1 or -2 would mean MATCH_PARENT or WRAP_CONTENT.
	    viewLP.width = Math.max(lastImgWidth + (int) event.getRawX() - pushPoint.x, pushBtnLP.width);
	    viewLP.height = Math.max(lastImgHeight + (int) event.getRawY() - pushPoint.y, pushBtnLP.height);
	    mView.setLayoutParams(viewLP);

	    pushBtnLP.leftMargin = viewLP.leftMargin + viewLP.width - pushBtnLP.width / 2;
	    pushBtnLP.topMargin = viewLP.topMargin + viewLP.height - pushBtnLP.height / 2;
	    v.setLayoutParams(pushBtnLP);

	    cancelBtnLP.leftMargin = viewLP.leftMargin - cancelBtnLP.width / 2;
	    cancelBtnLP.topMargin = viewLP.topMargin + viewLP.height - cancelBtnLP.height / 2;
	    mCancelView.setLayoutParams(cancelBtnLP);
	}
	    break;
	}
	// The gesture's moves reach this listener only if it takes the down.
	return true;
    }
}
