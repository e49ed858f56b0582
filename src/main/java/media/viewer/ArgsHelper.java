package media.viewer;

import android.os.Bundle;

import java.util.ArrayList;

import cn.lannenia.common.bean.MediaItemBean;

/**
 * The arguments of the media viewer (route /setting/media_viewer): the items, the one shown first
 * and whether the user may save them.
 */
public final class ArgsHelper {

    private ArgsHelper() {
    }

    public static Bundle buildArgs(ArrayList<MediaItemBean> items, int position, boolean canSave) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("media_items", items);
        bundle.putInt("position", position);
        bundle.putBoolean("can_save", canSave);
        return bundle;
    }
}
