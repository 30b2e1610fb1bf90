package com.renviro.funnyfacechanger.funnyfacemaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renviro.funnyfacechanger.funnyfacemaker.internal.SingleFingerView;

import java.util.ArrayList;

/**
 * The app's one screen: each tap on Add puts a new sticker on the stage. Every SingleFingerView adds
 * its push button, cancel button and image to the three lists, so the lists stay aligned by index.
 */
public class ImageMultiTouch extends Activity
{
    public static ArrayList<View> push_img = new ArrayList<View>();
    public static ArrayList<View> cancel_img = new ArrayList<View>();
    public static ArrayList<View> mImageView = new ArrayList<View>();
    private int stickerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.image_multi_touch);
	push_img.clear();
	cancel_img.clear();
	mImageView.clear();
    }

    /** The Add button's onClick, set in image_multi_touch. */
    public void addSticker(View button)
    {
	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sticker);
	((ViewGroup) findViewById(R.id.stage)).addView(new SingleFingerView(this, bmp, ++stickerCount),
		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * Takes a sticker's container off the screen, and its entry off all three lists: the container's
     * id is the sticker's viewNumber, as is its push button's.
     */
    public static void remove(View view)
    {
	((ViewGroup) view.getParent()).removeView(view);
	for (int i = 0; i < push_img.size(); i++)
	{
	    if (push_img.get(i).getId() == view.getId())
	    {
		push_img.remove(i);
		cancel_img.remove(i);
		mImageView.remove(i);
		break;
	    }
	}
    }
}
