/*
 * One step of the notice title cycle: advances the adapter's currentIndex, wraps it to 0 past the
 * last item, shows that title and reposts itself after 3000 ms on the adapter's handler. With 3
 * titles the index runs 1, 2, 0, 1.
 */
package app.star.adapter;

import com.caltetia.yaya.common.bean.parser.SectionListParser;

class TitleCycleRunnable implements Runnable {
    final StarPublicAdapter adapter;

    TitleCycleRunnable(StarPublicAdapter starPublicAdapter) {
        adapter = starPublicAdapter;
    }

    @Override
    public void run() {
        adapter.currentIndex++;

        if (adapter.currentIndex >= ((SectionListParser) adapter.data).getCount()) {
            adapter.currentIndex = 0;
        }
        adapter.publicSwitcher.setText(((SectionListParser) adapter.data).getItems()
                .get(adapter.currentIndex).getTitle());
        adapter.mHandler.postDelayed(adapter.switchRunnable, 3000L);
    }
}
