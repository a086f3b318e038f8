/*
 * Base activity for screens that pair a layout with a ViewModel of type VM. onCreate registers the
 * activity with AppManager and can make the status bar transparent. It then sets the layout and
 * creates the ViewModel from the subclass's type argument, and only after that calls initView and
 * initListener, so both hooks can read viewModel. onDestroy dismisses any loading dialog and
 * unregisters the activity.
 */
package com.dorbelia.commen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dorbelia.commen.dialog.LoadingDialog;
import com.dorbelia.commen.utils.AppManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/* Activity基类：布局、ViewModel、加载弹窗 */
public abstract class BaseActivity<VM extends BaseViewmdel> extends AppCompatActivity {
    protected VM viewModel;
    private LoadingDialog loadingDialog;

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initListener();

    public boolean needTranslucentStatus() {
        return false;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Subclasses opt in by overriding needTranslucentStatus. The layout then draws behind a
        // transparent status bar, and the light-status-bar flag asks for dark icons on it.
        if (needTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(initLayout());
        // This must run before initView, because subclasses read viewModel there.
        // ViewModelProvider hands back the same instance after a configuration change.
        viewModel = new ViewModelProvider(this).get(viewModelClass());
        initView();
        initListener();
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass();
        // Walks up from the runtime class until it reaches the superclass written as
        // BaseActivity<X>. For example, with C extends B and B extends BaseActivity<LoginVm>, the
        // loop stops at B and returns LoginVm.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseActivity.class) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        return (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public void tintStatusBar(String color) {
        getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(Boolean cancelable) {
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.setCancelable(cancelable);
        // isFinishing keeps the dialog from being added to an activity that is already closing.
        if (!loadingDialog.isAdded() && !isFinishing()) {
            loadingDialog.showAllowingStateLoss(getSupportFragmentManager(), "loading");
        }
    }

    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
