/*
 * Shows a list of photos full screen in a ViewPager built in code, with a text overlay at the top.
 * start packs the index, the title and a copy of the list into the Intent. onCreate reads them
 * back, builds a black FrameLayout holding the pager and the title view, then moves to the
 * requested page. PicPagerAdapter creates one ImageView per page and loads it with Glide from
 * sourceOf, while the page listener refreshes the title through showTitle.
 */
package net.branebex.aarsa.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.bean.PicBean;

/**
 * Full-screen photo viewer: pages through the given photos starting at index. The title, or
 * "n/total" when it is empty, shows on top; a tap on a photo closes the viewer.
 */
public class PicActivity extends Activity {
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LIST = "list";

    private List<PicBean> pics;
    private String title;
    private TextView titleView;

    public static void start(Context context, int index, String title, List<PicBean> list) {
        Intent intent = new Intent(context, PicActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_TITLE, title);
        // The list is copied into an ArrayList, which putParcelableArrayListExtra requires, so any
        // List may be passed; PicBean must be Parcelable for this.
        intent.putParcelableArrayListExtra(EXTRA_LIST, new ArrayList<>(list));
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        pics = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        // A missing list becomes empty so the adapter and showTitle can call size() without a null
        // check; the viewer then shows a black screen with an empty title.
        if (pics == null) {
            pics = new ArrayList<>();
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, for example 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        viewPager.setAdapter(new PicPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // An index outside the list is ignored and the pager stays on the first page.
        if (index >= 0 && index < pics.size()) {
            viewPager.setCurrentItem(index, false);
        }
        // Sets the title for the starting page, since no page change may fire when the pager stays
        // on page 0.
        showTitle(viewPager.getCurrentItem());
    }

    /**
     * A non-empty title is shown on every page; otherwise position 2 of 5 photos reads "3/5".
     */
    private void showTitle(int position) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else if (pics.size() > 0) {
            titleView.setText((position + 1) + "/" + pics.size());
        } else {
            titleView.setText("");
        }
    }

    /**
     * The server address when the photo has one, otherwise the local file (compressed if it was).
     */
    private static String sourceOf(PicBean pic) {
        if (!TextUtils.isEmpty(pic.getPic_url())) {
            return pic.getPic_url();
        }
        if (!TextUtils.isEmpty(pic.getCompressPath())) {
            return pic.getCompressPath();
        }
        return pic.getPath();
    }

    private class PicPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide receives a URL or a file path string, and the load is tied to this activity's
            // lifecycle.
            Glide.with(PicActivity.this).load(sourceOf(pics.get(position))).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view the pager no longer keeps, so only the current page and its
            // offscreen neighbours (one on each side by default) stay attached.
            container.removeView((View) object);
        }
    }
}
