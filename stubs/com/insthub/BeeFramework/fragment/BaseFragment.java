/*
 * Stand-in for the BeeFramework base fragment, written from its callers: a support-v4 Fragment
 * that the tab screens extend.
 */
package com.insthub.BeeFramework.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
