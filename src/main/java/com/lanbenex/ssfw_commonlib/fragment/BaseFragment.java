package com.lanbenex.ssfw_commonlib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: the view comes from getFragmentLayout(), then initView(),
 * initThing() and initData() run in that order, as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected LayoutInflater mInflater;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContext = getActivity();
        rootView = inflater.inflate(getFragmentLayout(), container, false);
        initView();
        initThing();
        initData();
        return rootView;
    }

    protected abstract int getFragmentLayout();

    protected abstract void initView();

    protected abstract void initThing();

    protected abstract void initData();
}
