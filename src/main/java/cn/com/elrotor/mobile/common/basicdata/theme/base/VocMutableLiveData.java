/*
 * MutableLiveData that starts with an initial value, so observers receive it at once.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.base;

import androidx.lifecycle.MutableLiveData;

/**
 * 主题值的 LiveData.
 */
public class VocMutableLiveData<T> extends MutableLiveData<T> {
    public VocMutableLiveData(T value) {
        super(value);
    }
}
