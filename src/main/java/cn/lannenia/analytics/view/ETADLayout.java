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

    private long eventId;
    private int pageId;
    private int position;
    private String contentModel;
    private String tag = "";
    private String args = "";
    private boolean exposed;

    /** The statistics ids the content is counted under: its event, page and position. */
    public void setEventIds(long eventId, int pageId, int position) {
        this.eventId = eventId;
        this.pageId = pageId;
        this.position = position;
        exposed = false;
    }

    /** What the content is (content model), a tag and the arguments sent with its events. */
    public void setExtraData(String contentModel, String tag, String args) {
        this.contentModel = contentModel;
        this.tag = tag == null ? "" : tag;
        this.args = args == null ? "" : args;
        exposed = false;
    }

    /** Counts a click on the content. */
    public void reportClick() {
        EventTracker.onClick(getContext(), eventId, pageId, args);
    }

    /** Counts the content as shown, once until its ids or data change; only while it is on screen. */
    public void reportExposure() {
        if (exposed || eventId == 0 || !isShown()) {
            return;
        }
        exposed = true;
        EventTracker.onExposure(this, eventId, pageId, tag, args);
    }

    /**
     * The exposure check that ExposureHelper.dispatchExposure sends to each shown layout: counts the
     * content as shown when the page it is on is visible (visibility View.VISIBLE); wordindex is
     * the index the check is sent under.
     */
    public void checkExposure(int visibility, int wordindex) {
        if (visibility == VISIBLE) {
            reportExposure();
        }
    }
}
