package cn.lannenia.analytics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.track.EventTracker;

/**
 * Container whose content is counted for exposure statistics when it is shown: bindStatistics
 * names what it shows (an id, e.g. a room's) and the page it is on; report() counts a tap on it.
 */
public class ETADLayout extends FrameLayout {

    private long statisticsId;
    private int statisticsPage;

    /** What the layout shows: id (0 when null) on page pageId, at position in its list. */
    public void bindStatistics(Long id, int pageId, int position) {
        statisticsId = id == null ? 0 : id;
        statisticsPage = pageId;
    }

    /** Counts a tap on what the layout shows. */
    public void report() {
        EventTracker.trackClick(getContext(), statisticsId, statisticsPage);
    }

    public ETADLayout(Context context) {
        super(context);
    }

    public ETADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
