/*
 * Builds one movable sticker from a bitmap. The constructor inflates a layout that holds the image
 * and its push and cancel buttons, gives them the caller's number as id, sets their touch
 * listeners and appends all three views to the shared lists in ImageMultiTouch. Sizing waits for
 * the first measure pass that finds layout params. At that point setViewToAttr centers the image
 * in the parent and centers the push button on the image's bottom-right corner and the cancel
 * button on its bottom-left corner. Each new instance overwrites the static button fields, so hide
 * and hideView act on the views of the most recently built sticker.
 */
package com.renviro.funnyfacechanger.funnyfacemaker.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renviro.funnyfacechanger.funnyfacemaker.ImageMultiTouch;
import com.renviro.funnyfacechanger.funnyfacemaker.R;

public class SingleFingerView extends LinearLayout
{
    private ImageView mView;
    private static ImageView mPushView;
    private static ImageView mCancelView;
    private float mImageWidth;
    private float mImageHeight;
    private Drawable mPushImageDrawable;
    private float mPushImageWidth;
    private float mPushImageHeight;
    private Drawable mCancelImageDrawable;
    private float mCancelImageWidth;
    private float mCancelImageHeight;
    /**
     * Set by the first call of setParamsForView that finds layout params, so the sizes and
     * positions are applied only once.
     */
    private boolean hasSetParamsForView = false;
    private boolean mCenterInParent = true;
    
    private int mLeft = 0;
    private int mTop = 0;
    private Bitmap bmp;
    int viewNumber;


    Activity activity;
  public View tempView;
        Context ctx;
  
    /**
     * bmp must not be null, because setImage runs before inflation and reads the bitmap's width
     * and height.
     */
    public SingleFingerView(final Context ctx,Bitmap bmp,int viewNumber)
    {
            super(ctx);
            this.ctx=ctx;
            this.viewNumber=viewNumber;
            this.bmp=bmp;
            
            setImage();
            
            View view=inflate(ctx,R.layout.test_image_view,null);
            
            // The root, the push button and the cancel button all carry viewNumber as their id;
            // ViewOnTouchListener compares the image's parent id with the push button ids to tell
            // this sticker from the others.
            view.setId(this.viewNumber);
            
            // Add the view
            addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            
            mPushView=view.findViewById(R.id.push_view);
            mView = view.findViewById(R.id.view);
            mCancelView=view.findViewById(R.id.cancel_view);
            
        
   
            mPushView.setId(this.viewNumber);
            mCancelView.setId(this.viewNumber);
            
            mPushView.setOnTouchListener(new PushBtnTouchListener(mView,mCancelView));
            mView.setOnTouchListener(new ViewOnTouchListener(mPushView,mCancelView));
            
           
            // The three lists are appended together, so index i in each list belongs to the same
            // sticker, and ViewOnTouchListener relies on that pairing.
            ImageMultiTouch.push_img.add(mPushView);
            ImageMultiTouch.cancel_img.add(mCancelView);
            ImageMultiTouch.mImageView.add(mView);
            
            
        
    	mCancelView.setOnClickListener(new OnClickListener()
             {
             	@Override
             	public void onClick(View view)
                {
                    // Passes the cancel button's parent view, not the button itself, to
                    // ImageMultiTouch.remove.
                    ImageMultiTouch.remove((View)view.getParent());
             	}
             });
    }   

    public static void hide()
    {
    	hideView();	
    }
    
    private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec)
    {
	        // Returns at once until the view has layout params, and again after the first full
	        // run, so later measures keep the sizes set by that run.
	        if (getLayoutParams() == null || hasSetParamsForView)
	        {
	            return;
	        }
	        hasSetParamsForView = true;

	        int layoutWidth = getLayoutParams().width;
	        int layoutHeight = getLayoutParams().height;
	        // FILL_PARENT is replaced by the size taken from the measure spec; any other width or
	        // height is passed on unchanged.
	        switch(layoutWidth)
	        {
		        case ViewGroup.LayoutParams.FILL_PARENT:
		        {
		            layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
		            break ;
		        }
		        default:
		            break ;
	        }
	        switch(layoutHeight)
	        {
		        case ViewGroup.LayoutParams.FILL_PARENT:
		        {
		            layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
		            break ;
		        }
		        default:
		            break ;
	        }

	        setViewToAttr(layoutWidth, layoutHeight);
    }
    
    /**
     * Example of centering with a parent of 1080x1920 and an image of 400x300: the left margin is
     * 540-200=340 and the top margin is 960-150=810.
     */
    private void setViewToAttr(int layoutWidth, int layoutHeight)
    {
	        // 设置View的参数
        	if(bmp!=null)
        	{
        	    mView.setImageBitmap(bmp);

        	}
	        if (mPushImageDrawable != null)
	        {
	            mPushView.setBackgroundDrawable(mPushImageDrawable);
	        }
	        if (mCancelView != null)
	        {
	            mCancelView.setBackgroundDrawable(mCancelImageDrawable);
	        }

	        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
	        layoutParams.width = (int) (mImageWidth);
	        layoutParams.height = (int) (mImageHeight);
	        // 在ParentView居中
	        if (mCenterInParent)
	        {
	            layoutParams.leftMargin = layoutWidth / 2 - layoutParams.width / 2;
	            layoutParams.topMargin = layoutHeight / 2 - layoutParams.height / 2;
	        } else
	        {
	            layoutParams.leftMargin = mLeft > 0 ? mLeft : 0;
	            layoutParams.topMargin = mTop > 0 ? mTop : 0;
	        }
	        mView.setLayoutParams(layoutParams);
	        FrameLayout.LayoutParams pushLayoutParams = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
	        pushLayoutParams.width = (int) (mPushImageWidth);
	        pushLayoutParams.height = (int) (mPushImageHeight);
	        // Centers the 50-px push button on the image's bottom-right corner; with the example
	        // above, left is 340+400-25=715 and top is 810+300-25=1085.
	        pushLayoutParams.leftMargin = (int)(layoutParams.leftMargin + mImageWidth - mPushImageWidth / 2.0f);
	        pushLayoutParams.topMargin =  (int)(layoutParams.topMargin + mImageHeight - mPushImageHeight / 2.0f);
	        mPushView.setLayoutParams(pushLayoutParams);

	        FrameLayout.LayoutParams cancelLayoutParams = (FrameLayout.LayoutParams) mCancelView.getLayoutParams();
	        cancelLayoutParams.width = (int) (mCancelImageWidth);
	        cancelLayoutParams.height = (int) (mCancelImageHeight);
	        // Centers the cancel button on the image's bottom-left corner; with the example, left
	        // is 340-25=315 and top is 1085, the same as the push button's top.
	        cancelLayoutParams.leftMargin =  (int)( layoutParams.leftMargin - mCancelImageWidth / 2.0f);
	        cancelLayoutParams.topMargin =   (int)( layoutParams.topMargin + mImageHeight - mCancelImageHeight / 2.0f);
	        mCancelView.setLayoutParams(cancelLayoutParams);
    }
    
    /**
     * Reads the static fields, so it hides the buttons of whichever instance was constructed last.
     */
    public static void hideView()
    {
        mCancelView.setVisibility(ImageView.INVISIBLE);
        mPushView.setVisibility(ImageView.INVISIBLE);

    }     

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	    {
	        // Called on every measure, but setParamsForView returns early after its first run.
	        // It runs first, so that the children are measured with the sizes it gives them.
	        setParamsForView(widthMeasureSpec, heightMeasureSpec);
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }

	    /**
	     * Runs from the constructor before the layout is inflated, so it only stores sizes and
	     * drawables, which setViewToAttr applies later. The image size is the bitmap's pixel size,
	     * and both buttons are fixed at 50x50.
	     */
	    public void setImage()
    {
    		mCenterInParent=true;
    	    mImageWidth = bmp.getWidth();
    	    mImageHeight=bmp.getHeight();
 
            mPushImageDrawable=getResources().getDrawable(R.drawable.push_btn);
            mPushImageWidth=50;
            mPushImageHeight=50;
            
            mLeft=0;
            mTop=0;
            
            mCancelImageDrawable=getResources().getDrawable(R.drawable.cancel_btn);
            mCancelImageWidth=50;
            mCancelImageHeight=50;
    	
    }
}
