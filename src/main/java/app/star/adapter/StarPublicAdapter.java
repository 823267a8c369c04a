/*
 * Shows a star's notice titles one at a time in a TextSwitcher, sliding a new one in every three
 * seconds. showPublicItems resets to the first title and cancels any pending switch before posting
 * a new one. TitleCycleRunnable then advances currentIndex, wraps it and reposts itself, sharing
 * the data, currentIndex and mHandler fields. Cycling only starts when there are at least two
 * titles.
 */
package app.star.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.parser.SectionListParser;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

public class StarPublicAdapter extends ActionViewHolder {

    protected TextSwitcher publicSwitcher;

    private ViewSwitcher.ViewFactory viewFactory;

    /**
     * Made with the no-argument constructor, so its callbacks run on the looper of the thread that
     * builds the holder.
     */
    Handler mHandler = new Handler();

    private final int switchIntervalMs = 3000;

    Runnable switchRunnable;

    int currentIndex = 0;

    @Override
    public void bindItem(Object obj) {
        SectionListParser activities = (SectionListParser)obj;
        showPublicItems(activities);
    }

    public StarPublicAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_public, context, inflater, parent);

        // Created after super returns; the view factory is made in initViews, which runs during
        // the super constructor.
        switchRunnable = new TitleCycleRunnable(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        bindViews(itemView);
    }

    private void bindViews(View rootView) {
        publicSwitcher = (TextSwitcher) rootView.findViewById(R.id.star_public_txt);
        viewFactory = new PublicTextViewFactory(this);
        publicSwitcher.setFactory(viewFactory);

        Animation in = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_in_up);
        publicSwitcher.setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_out_down);
        publicSwitcher.setOutAnimation(out);
    }

    public void showPublicItems(SectionListParser activities) {
        super.bindItem(activities);

        currentIndex = 0;
        // Removing first stops a rebind from stacking a second cycle on top of one already posted.
        mHandler.removeCallbacks(switchRunnable);
        // With zero items the switcher keeps its previous text and nothing is posted.
        if (((SectionListParser) data).getCount() > 0) {
            publicSwitcher.setText(((SectionListParser) data).getItems().get(currentIndex).getTitle());
            if (((SectionListParser) data).getCount() > 1) {
                mHandler.postDelayed(switchRunnable, switchIntervalMs);
            }
        }
    }
}
