package com.dorvilin.base.frame.fragment;

import androidx.fragment.app.Fragment;

/**
 * The fragment type that ActivityFrame hosts (replaceFragment).
 */
public abstract class SupportFragment extends Fragment {
}
