/*
 * Runs an image carousel inside a ViewPager with up to three page-indicator dots. setData inflates
 * the slideshow layout once, builds one ImageView per tag, wires the adapter and the page
 * listener, and starts a single-thread scheduled executor. That executor's task advances
 * currentItem every four seconds and posts to handler, which moves the pager on the thread that
 * created the view. MyPageChangeListener keeps currentItem in step with swipes, updates the dots
 * and wraps at the ends, and taps on an image are passed to the registered PagerSelectedListener.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenveza.smartcontrolor.framework.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {

	// 轮播控件的适配器
	private MyPagerAdapter mAdapter;
	// 轮播控件
	private ViewPager viewPager;
	// 轮播图图片数量
	private final static int IMAGE_COUNT = 5;
	private static final boolean isAutoPlay=true;
	private final static int TIME_INTERVAL = 5;
	

	// 放圆点的View的list
	private List<View> dotViewsList;
	// 图片资源id
	private int[] imagesResIds;
	// 存放图片的imageView
	private List<ImageView> imageViewsList;
	// 当前轮播页
	private int currentItem = 0;

	/**
	 * Receives the tapped ImageView, whose tag is the string that setData was given for that page.
	 */
	private PagerSelectedListener mPagerSelectedListener;

	/**
	 * True between startPlay and stopPlay. setData reads it to stop a running timer before
	 * rebuilding.
	 */
	private boolean isRun = false;

	/**
	 * Nothing is inflated here, so the view stays empty until setData runs.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 开始轮播图切换
	 */
	private void startPlay() {
		// A fresh executor is made on each start because a shut-down one accepts no new tasks. The
		// first advance comes after one second, then one every four seconds.
		isRun = true;
		this.scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1,
				4, TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */
	public void stopPlay() {
		isRun = false;
		// Must follow startPlay, since the executor field is null until then. shutdown() stops
		// further runs of the periodic task.
		scheduledExecutorService.shutdown();
	}

	/**
	 * Bound to the constructing thread's Looper, so setCurrentItem runs there. The message carries
	 * nothing, and the page comes from currentItem.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * 轮播控件初始化
	 * 
	 * @param ivTagList
	 *            图片标签
	 */
	public void setData(Context context, String[] ivTagList) {
		// Stopping first keeps a single timer, so two tasks never advance the same pager.
		if (isRun) {
			stopPlay();
		}
		// getTagList returns one int per tag in the same order, so the index count below stays
		// inside ivTagList.
		int[] ivList = getTagList(ivTagList);
		imagesResIds = ivList;
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();

		// viewPager is assigned only after inflation, further down, so later calls reuse the
		// inflated layout instead of adding a second copy.
		if (viewPager == null) {
			LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this,
					true);
		}
		int count = 0;
		for (int imageID : imagesResIds) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(imageID);
			// The tag lets a PagerSelectedListener tell which banner was tapped.
			imageView.setTag(ivTagList[count]);
			imageView.setScaleType((ImageView.ScaleType.FIT_XY));
			imageViewsList.add(imageView);
			count++;
		}

		// The layout has three dots. The first two are always listed, and the third only when
		// there are three or more images. Pages beyond the listed dots highlight none; with five
		// images, pages 3 and 4 leave every dot normal.
		View dot1 = (View) findViewById(R.id.v_dot1);
		View dot2 = (View) findViewById(R.id.v_dot2);
		View dot3 = (View) findViewById(R.id.v_dot3);
		dotViewsList.add(dot1);
		dotViewsList.add(dot2);
		if(ivList.length >= 3){
			dot3.setVisibility(View.VISIBLE);
			dotViewsList.add(dot3);
		} else {
			dot3.setVisibility(View.GONE);
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 设置填充ViewPager图片的Adapter
		mAdapter = new MyPagerAdapter(new ArrayList<ImageView>());
		mAdapter = new MyPagerAdapter(imageViewsList);
		try {
			viewPager.setAdapter(mAdapter);

		} catch (Exception e) {
		}
		// Replaces any page listener set by an earlier setData call.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		// isRun was cleared above if it had been set, so the timer always restarts here.
		if(!isRun){
			startPlay();
		}
	}

	private int[] getTagList(String[] tagList) {
        int retList[] = new int[tagList.length];
		for (int i = 0; i< tagList.length;i++) {
            switch (tagList[i]){
			case "banner_1" :
                break;
			case "banner_2" :
                break;
			case "banner_3" : break;
			case "banner_4" : break;
			case "banner_5" : break;
            }
		}
		return retList;
	}

	/**
	 * 回收所有有用资源
	 */
	public void destoryBitmaps() {
		// Requires a prior setData, which creates imageViewsList. Only the drawable callbacks are
		// cleared, and the images stay set on their views.
		for (int i = 0; i < imageViewsList.size(); i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				// 解除drawable对view的引用
				drawable.setCallback(null);
			}
		}
	}

	/**
	 * 填充ViewPager的页面适配器
	 * 
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Holds the same list object that setData built, and shadows the outer field of the same
		 * name.
		 */
		public List<ImageView> imageViewsList;

		public MyPagerAdapter(List<ImageView> images) {
			imageViewsList = images;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViewsList.get(position));
		}

		/**
		 * The click listener reads mPagerSelectedListener at tap time, so a listener registered
		 * after setData still receives taps.
		 */
		@Override
		public Object instantiateItem(View container, final int position) {

			((ViewPager) container).addView(imageViewsList.get(position));
			imageViewsList.get(position).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
                            if (mPagerSelectedListener != null) {
                                mPagerSelectedListener.onSelectedPager(v);
                            }
                        }
                    });
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * POSITION_NONE makes every page be re-created on notifyDataSetChanged.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * No adapter state is saved, and restoreState above ignores its input.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}

	/*
	 * 使用了ViewPager.OnPageChangeListener来监听页面的切换事件，这里面又有三个方法 onPageScrolled
	 * 这个方法会在屏幕滚动过程中不断被调用 onPageSelected 这个方法是在屏幕滚动后，选中新的页面时被调用
	 * onPageScrollStateChanged 此方法是在页面滚动状态改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Shadows the static constant. Here it records whether the last scroll reached the
		 * settling state, 2, after a drag, state 1.
		 */
		boolean isAutoPlay = false;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case 1:// 手势滑动中
				isAutoPlay = false;
				break;
			case 2:// 界面切换中
				isAutoPlay = true;
				break;
			// On idle, a false flag means a drag ended without settling. At the last page the
			// pager then jumps to the first, and at the first page to the last.
			case 0:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onPageSelected(int pos) {
			// Keeping currentItem equal to the selected page makes the next timed advance continue
			// from the user's page; from page 2 the task moves to page 3.
			currentItem = pos;
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == pos) {
					((View) dotViewsList.get(i))
							.setBackgroundResource(R.drawable.dot_focused);
				} else {
					((View) dotViewsList.get(i))
							.setBackgroundResource(R.drawable.dot_normal);
				}
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 执行轮播图切换任务
	 * 
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// The modulo wraps the index, so with five images page 4 is followed by page 0. Only
			// the index changes on this thread, and handler moves the pager itself.
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViewsList.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 添加页面点击事件监听
	 */
	public void setPagerSelectedListener(PagerSelectedListener pagerListener) {
		// A single listener is kept, and null stops tap forwarding.
		mPagerSelectedListener = pagerListener;
	}

	/**
	 * 页面点击事件监听处理接口
	 */
	public interface PagerSelectedListener {
		/**
		 * 点击处理
		 */
		void onSelectedPager(View view);
	}
}
