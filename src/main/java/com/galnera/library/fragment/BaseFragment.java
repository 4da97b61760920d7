/*
 * Base fragment that fixes a lifecycle sequence. onAttach stores the context and activity, and
 * onCreateView gets the view from createContentView and injects it. onViewCreated then runs
 * initData, initListeners and onViewReady in that order. The visible flag tracks visibility, and
 * loadData runs when the fragment is hinted visible, unhidden, or resumed while visible. Request
 * failures and errors show toasts.
 */
package com.galnera.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import callback.PullRefreshCallback;

import com.galnera.library.bean.BaseBean;

import app.ui.ToastUtils;
import app.ui.ViewInjector;

public abstract class BaseFragment extends Fragment implements PullRefreshCallback{
    /**
     * Starts true, so the first onResume loads data even when no visibility hint or hidden change
     * has arrived.
     */
    public boolean visible = true;
    public Context context;
    public FragmentActivity activity;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }
    
    /**
     * Final, like onCreateView, onViewCreated and onHiddenChanged, so subclasses join the sequence
     * only through createContentView, initData, initListeners, onViewReady and loadData.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View view = createContentView(inflater, container);
        // Injection runs after the subclass builds the view, so annotated fields are filled before
        // onViewCreated calls initData.
        ViewInjector.getInstance().inject(this, view);
        return view;
    }
    
    /**
     * Creates the content view of this fragment.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
    public void initData(){}
    
    public void initListeners(){}
    
    
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListeners();
        onViewReady();
    }
    
    public void onViewReady() {
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint, onHiddenChanged and onResume each call loadData on their own, so
        // loadData may run more than once as the fragment appears.
        visible = getUserVisibleHint();
        if (visible) {
            loadData();
        }
    }


    @Override
    public final void onHiddenChanged(boolean hidden) {
        visible = !hidden;
        if (visible) {
            loadData();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (visible) {
            loadData();
        }
    }
    
    // Called whenever the fragment becomes visible.
    public abstract void loadData();
    
    
    @Override
    public void onFailure(BaseBean baseBean) {
        // An errorCode of "100" returns here without a toast. Comparing from the literal side also
        // means a null errorCode reaches the toast instead of throwing.
        if ("100".equals(baseBean.errorCode)) {
            return;
        }
        ToastUtils.show(baseBean.errorMsg);
    }
    
    @Override
    public final void onStartRequest() {
    }
    
    @Override
    public void onError() {
        ToastUtils.showRequestError();
    }
    
    @Override
    public void onFinished() {
    }
}
