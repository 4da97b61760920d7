/*
 * The base for the completion-flow pages. CompleteListener declares no methods, so each page casts
 * it to CompleteInfoActivity.
 */
package com.galnera.profile.fragment;

import com.galnera.library.fragment.BaseFragment;

/**
 * 说明:完善信息填写抽象类
 */
public abstract class BaseCompleteFragment extends BaseFragment {

    public CompleteListener completeListener;

    public interface CompleteListener {

    }

}
