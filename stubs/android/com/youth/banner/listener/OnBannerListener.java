package com.youth.banner.listener;

/**
 * Stand-in for the Banner 1.4 library's OnBannerListener: told the position of the clicked image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
