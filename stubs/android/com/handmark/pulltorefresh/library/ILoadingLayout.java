package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the Android-PullToRefresh library's ILoadingLayout: the texts its pull header and footer show.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
