/*
 * Builds a ViewPager2 adapter from a list of page entries, each given by fragment class, class
 * name or router path, with optional arguments. Callers use build, then addFragment as often as
 * needed, then into. into creates an Adapter bound to the builder's FragmentManager and Lifecycle,
 * and every Adapter callback is forwarded back to the builder. Fragments are created lazily the
 * first time a page is asked for, then cached in the entry. The builder observes the host
 * lifecycle. On ON_DESTROY it empties the entry list and drops the manager, lifecycle and class
 * loader.
 */
package com.caltabex.midi.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

/**
 * @description: ViewPager2绑定多个fragment页面
 */
public class FragmentViewPage2 {


    /**
     * Activity host: pages are managed by the activity's support FragmentManager and follow the
     * activity's lifecycle.
     */
    public static Builder build (FragmentActivity activity) {
        return new Builder(activity);
    }

    /**
     * Fragment host: pages become child fragments of the given fragment and follow its lifecycle.
     */
    public static Builder build (Fragment fragment) {
        return new Builder(fragment);
    }


    /**
     * One page entry; fragment stays null until Builder.createFragment builds it for this
     * position.
     */
    private static class PageFragment {
        private String name; // 要显示的fragment类名

        private String path; //路由名

        private Fragment fragment;  // fragment
        private Bundle bundle;  // 穿参

        public String getName () {
            return name;
        }

        public String getPath () {
            return path;
        }

        public Fragment getFragment () {
            return fragment;
        }

        public Bundle getBundle () {
            return bundle;
        }

        public void setPath (String path) {
            this.path = path;
        }

        public void setName (String name) {
            this.name = name;
        }

        public void setFragment (Fragment fragment) {
            this.fragment = fragment;
        }

        public void setBundle (Bundle bundle) {
            this.bundle = bundle;
        }
    }

    /**
     * Collects page entries and also serves as the data source that Adapter delegates to.
     */
    public static class Builder implements LifecycleEventObserver {

        private FragmentManager mFragmentManager;

        private ClassLoader mClassLoader;

        /**
         * Stays null until the first entry is accepted; into returns null while it is null.
         */
        private ArrayList<PageFragment> mFragments;

        private Lifecycle mLifecycle;


        private Builder (FragmentActivity activity) {
            mFragmentManager = activity.getSupportFragmentManager ();
            mLifecycle = activity.getLifecycle ();
            // Registered here so onStateChanged can release the held references when the host is
            // destroyed.
            activity.getLifecycle ().addObserver (this);
            mClassLoader = activity.getClassLoader ();
        }

        private Builder (Fragment fragment) {
            mFragmentManager = fragment.getChildFragmentManager ();
            mLifecycle = fragment.getLifecycle ();
            fragment.getLifecycle ().addObserver (this);
            // getActivity() is dereferenced, so the fragment must already be attached when
            // build(fragment) is called.
            mClassLoader = fragment.getActivity ().getClassLoader ();
        }

        // name 为fragment类名（优先判断path）
        public Builder addFragment (String name, Bundle bundle) {
            // An empty path makes createFragment instantiate by class name instead of through the
            // router.
            return addFragment (name, "", bundle);
        }

        // path 为路由路径，不为空时通过路由创建fragment
        public Builder addFragment (String name, String path) {
            return addFragment (name, path, null);
        }

        /**
         * An entry whose name is null or empty is dropped silently, even when a path is given.
         * Duplicate names are kept, and each becomes its own page.
         */
        public Builder addFragment (String name, String path, Bundle bundle) {
            if (StringUtils.isNotEmpty (name)) {
                if (mFragments == null) {
                    mFragments = new ArrayList<> ();
                }
                PageFragment pageModel = new PageFragment ();
                pageModel.setName (name);
                pageModel.setPath (path);
                pageModel.setBundle (bundle);
                mFragments.add (pageModel);
            }
            return this;
        }

        public Builder addFragment (Class<? extends Fragment> fragment, Bundle bundle) {
            if (fragment != null) {
                // Stores the fully qualified class name, which FragmentFactory later instantiates
                // with the host's class loader.
                addFragment (fragment.getName (), bundle);
            }
            return this;
        }

        public Builder addFragment (String name) {
            return addFragment (name, "", null);
        }

        public Builder addFragment (Class<? extends Fragment> fragment) {
            return addFragment (fragment, null);
        }


        public FragmentManager getFragmentManager () {
            return mFragmentManager;
        }

        public Lifecycle getLifecycle () {
            return mLifecycle;
        }

        /**
         * Returns null for a page whose fragment has not yet been created by createFragment.
         */
        public Fragment getFragment (int position) {
            return mFragments.get (position).getFragment ();
        }

        /**
         * Creates the page on first request: a non-empty path goes through EasyRouter and the
         * result is cast to Fragment; otherwise FragmentFactory instantiates the stored class
         * name. The entry's Bundle, possibly null, becomes the arguments. The instance is cached,
         * so later calls for the same position return it unchanged.
         */
        public Fragment createFragment (int position) {
            PageFragment pageModel = mFragments.get (position);
            Fragment fragment = pageModel.getFragment ();
            if (fragment == null) {
                if (StringUtils.isNotEmpty (pageModel.getPath ())) {
                    fragment = (Fragment) EasyRouter.build (pageModel.getPath ()).navigation ();
                } else {
                    fragment = mFragmentManager
                            .getFragmentFactory ()
                            .instantiate (mClassLoader, pageModel.getName ());
                }
                fragment.setArguments (pageModel.getBundle ());
                pageModel.setFragment (fragment);
                mFragments.set (position, pageModel);
            }
            return fragment;
        }

        public int size () {
            return mFragments.size ();
        }

        public Adapter into (ViewPager2 viewPager2) {
            if (viewPager2 != null && mFragments != null) {
                // The adapter is linked to the builder before setAdapter, because the pager may
                // call getItemCount and createFragment as soon as it is attached.
                Adapter adapter = new Adapter (mFragmentManager, mLifecycle);
                adapter.setBuilder (this);
                viewPager2.setAdapter (adapter);
                return adapter;
            }
            return null;
        }

        @Override
        public void onStateChanged (LifecycleOwner source, Lifecycle.Event event) {
            // After this the entry list is empty, so size() reports 0 and the manager-based
            // creation path has no FragmentManager.
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (mFragments != null) {
                    mFragments.clear ();
                }
                mFragmentManager = null;
                mLifecycle = null;
                mClassLoader = null;
            }
        }
    }

    /**
     * Holds no page data itself; setBuilder must be called before the pager queries it, otherwise
     * every callback hits a null builder.
     */
    public static class Adapter extends FragmentStateAdapter {
        private Builder mBuilder;

        public void setBuilder (Builder builder) {
            mBuilder = builder;
        }

        public Adapter (@NonNull FragmentActivity fragmentActivity) {
            super (fragmentActivity);
        }

        public Adapter (@NonNull Fragment fragment) {
            super (fragment);
        }

        public Adapter (@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super (fragmentManager, lifecycle);
        }

        /**
         * Returns the cached instance or null; unlike createFragment, it never creates one.
         */
        public Fragment getFragment (int index) {
            return mBuilder.getFragment (index);
        }

        @NonNull
        @Override
        public Fragment createFragment (int position) {
            return mBuilder.createFragment (position);
        }

        @Override
        public int getItemCount () {
            return mBuilder.size ();
        }
    }
}
