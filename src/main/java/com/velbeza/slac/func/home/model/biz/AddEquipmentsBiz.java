/*
 * Loads the equipment list through Retrofit and reports the outcome to a CommonListener.
 * getEquipmentsList only enqueues the call, so it returns at once and the listener runs later from
 * Retrofit's callback.
 */
package com.velbeza.slac.func.home.model.biz;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.request.RetrofitFactory;
import com.velbeza.slac.common.utils.ToastUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEquipmentsBiz<T> extends BaseBiz {
	public AddEquipmentsBiz(LifecycleTransformer bindLifecycle) {
		super(bindLifecycle);
	}
	public void getEquipmentsList(final CommonListener mListener){
		new RetrofitFactory<T>().getInstance().getEquipmentsList().enqueue(new Callback<List<AddEquipmentsBean>>() {
			@Override
			public void onResponse(Call<List<AddEquipmentsBean>> call,
                    Response<List<AddEquipmentsBean>> response) {
				// Retrofit also calls onResponse for HTTP error replies, where body() is null, and
				// that null reaches onSuccess as is.
				mListener.onSuccess(response.body());
			}

			@Override
			public void onFailure(Call<List<AddEquipmentsBean>> call,
					Throwable t) {
				mListener.onFail(t.toString());
				// The toast follows the listener call, so the user sees it on every network
				// failure.
				ToastUtil.showLongToast(R.string.peiwang_toast_getlist_fail);
			}
		});
	}

	
}
