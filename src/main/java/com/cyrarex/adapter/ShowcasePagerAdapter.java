/*
 * Feeds a ViewPager with one ShowcaseImageView per showcase. Each page loads its image through
 * Glide and gets a HomeShowcaseClickListener built from that showcase. The page view itself is the
 * key object, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrarex.customview.ShowcaseImageView;
import com.cyrarex.model.ShowcaseObject;

import vn.cyrarex.nhaccuatui.R;

public final class ShowcasePagerAdapter extends PagerAdapter {
	Context context;
	private ShowcaseObject[] showcases;

	public ShowcasePagerAdapter(Context con) {
		context = con;
	}

	public final void setShowcases(ShowcaseObject[] showcases) {
		this.showcases = showcases;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ImageView) object);
	}

	@Override
	public final int getCount() {
		// A null array gives no pages.
		return showcases != null ? showcases.length : 0;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ShowcaseImageView imageView = new ShowcaseImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(imageView, 0);
		ShowcaseObject showcase = showcases[position];
		// A null entry gives a blank page with no click action.
		if (showcase != null) {
			Glide.with(context).load(showcase.imageLink)
					.placeholder(R.drawable.default_showcase).into(imageView);
			imageView.setOnClickListener(new HomeShowcaseClickListener(this, showcase));
		}
		return imageView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == ((ImageView) object);
	}
}
