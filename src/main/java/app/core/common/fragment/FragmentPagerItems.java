package app.core.common.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The pages of a FragmentPagerItemAdapter, in order: each a title, the fragment class to make and
 * its arguments. The page's index is added to its arguments under "FragmentPagerItem:Position".
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItems.Item> {

    public static final String KEY_POSITION = "FragmentPagerItem:Position";

    private final Context context;

    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    /** One page. */
    public static final class Item {
        public final CharSequence title;
        public final Class<? extends Fragment> fragmentClass;
        public final Bundle args;

        Item(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

        /** A new fragment of this page, with its arguments and position. */
        Fragment instantiate(Context context, int position) {
            Bundle arguments = args == null ? new Bundle() : new Bundle(args);
            arguments.putInt(KEY_POSITION, position);
            Fragment fragment = Fragment.instantiate(context, fragmentClass.getName());
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    Context getContext() {
        return context;
    }

    /** Collects the pages in the order they are added. */
    public static class FragmentPagerItemsBuilder {
        private final FragmentPagerItems items;

        public FragmentPagerItemsBuilder(Context context) {
            items = new FragmentPagerItems(context);
        }

        public FragmentPagerItemsBuilder add(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
            items.add(new Item(title, fragmentClass, args));
            return this;
        }

        public FragmentPagerItems build() {
            return items;
        }

        /** The pages added (the same as build()). */
        public FragmentPagerItems create() {
            return build();
        }
    }
}
