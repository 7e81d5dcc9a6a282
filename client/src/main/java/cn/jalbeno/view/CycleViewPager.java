package cn.jalbeno.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalbeno.CycleViewPagerHandler;
import cn.jalbeno.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限轮播图。setData的views为：最后一张、全部图片、第一张（比数据多两张），
 * 滑到两端的副本时跳回对应的真实页。
 */
public class CycleViewPager extends Fragment {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ImageView> indicators = new ArrayList<ImageView>();
	private List<BannerBean> infos;
	private ImageCycleViewListener listener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private int time = 5000;
	private int currentPosition = 0;
	private CycleViewPagerHandler handler;

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (isWheel && views.size() > 1 && getActivity() != null) {
				viewPager.setCurrentItem((currentPosition + 1) % views.size(), true);
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		viewPager.setId(View.generateViewId());
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(0, 0, 20, 20);
		root.addView(indicatorLayout, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				setIndicator(realIndex(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 停在两端的副本页时跳回真实页
				if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && views.size() > 2) {
					if (currentPosition == 0) {
						viewPager.setCurrentItem(views.size() - 2, false);
					} else if (currentPosition == views.size() - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return root;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
	}

	/**
	 * 自动轮播间隔（毫秒）
	 */
	public void setTime(int time) {
		this.time = time;
	}

	public void setIndicatorCenter() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(lp);
	}

	public void setData(List<ImageView> views, List<BannerBean> list, ImageCycleViewListener listener) {
		this.views = views;
		this.infos = list;
		this.listener = listener;
		indicatorLayout.removeAllViews();
		indicators.clear();
		for (int i = 0; i < list.size(); i++) {
			ImageView dot = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
			lp.setMargins(6, 0, 6, 0);
			indicatorLayout.addView(dot, lp);
			indicators.add(dot);
		}
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = realIndex(position);
					if (CycleViewPager.this.listener != null && index >= 0 && index < infos.size()) {
						CycleViewPager.this.listener.onImageClick(infos.get(index), index, v);
					}
				}
			});
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return CycleViewPager.this.views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = CycleViewPager.this.views.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		currentPosition = isCycle && views.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		setIndicator(realIndex(currentPosition));
		handler.removeCallbacks(wheelRunnable);
		if (isWheel) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/**
	 * 页码转数据下标（去掉两端的副本）
	 */
	private int realIndex(int position) {
		if (!isCycle || views.size() <= 2) {
			return position;
		}
		if (position == 0) {
			return infos.size() - 1;
		}
		if (position == views.size() - 1) {
			return 0;
		}
		return position - 1;
	}

	private void setIndicator(int index) {
		for (int i = 0; i < indicators.size(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == index ? Color.WHITE : Color.GRAY);
			indicators.get(i).setImageDrawable(dot);
		}
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacks(wheelRunnable);
		}
		super.onDestroyView();
	}

	/**
	 * 轮播图点击监听
	 */
	public interface ImageCycleViewListener {
		void onImageClick(BannerBean info, int position, View imageView);
	}
}
