package zrc.widget;

import android.content.Context;

/**
 * Stand-in for the zrc.widget library's load-more footer: the header's dot and a "loading" line,
 * drawn by ZrcListView at its bottom while more items load.
 */
public class SimpleFooter extends SimpleHeader {
    public SimpleFooter(Context context) {
        super(context);
        setText("加载中...");
    }
}
