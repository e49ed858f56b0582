// Stand-in for master.flame.danmaku.ui.widget.DanmakuView (DanmakuFlameMaster, not served by any
// registry): a plain View; it draws no scrolling comments.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {
    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
