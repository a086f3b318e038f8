package com.dorbelia.commen;

import androidx.lifecycle.ViewModel;

/* ViewModel基类 */
public class BaseViewmdel extends ViewModel {
}
