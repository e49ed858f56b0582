package app.core.common.pull;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

/**
 * A PullRefreshLayout.OnPullListener that does nothing; screens override onPull.
 */
public class SimpleOnPullListener implements PullRefreshLayout.OnPullListener {
    @Override
    public void onPull(float progress, int state) {
    }
}
