/*
 * Base fragment that inflates the layout from getLayoutId without attaching it, leaving the
 * fragment manager to add it to the container. Once the view exists it calls initView and then
 * initListener, so subclasses can look up views in both. It can also show and hide a loading
 * dialog through the parent fragment manager.
 */
package com.dorbelia.commen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorbelia.commen.dialog.LoadingDialog;

/* Fragment基类：布局与加载弹窗 */
public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    public void showLoading() {
        loadingDialog = LoadingDialog.newInstance();
        // isAdded() keeps this from running on a detached fragment, where getParentFragmentManager
        // throws because there is no manager.
        if (!loadingDialog.isAdded() && isAdded()) {
            loadingDialog.showAllowingStateLoss(getParentFragmentManager(), "loading");
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
