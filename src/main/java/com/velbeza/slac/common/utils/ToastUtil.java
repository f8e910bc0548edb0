/*
 * Shows Android toasts through the application context, short or long, at the bottom, center or
 * top, from either a text or a string resource id. On API 26 and up, the bottom-placed variants
 * make a new toast on every call. Below 26, and in every center and top variant, calls share one
 * static toast: it is created once and then given new text, so a new message replaces the one on
 * screen instead of queueing behind it. Text messages that contain ".com" are dropped without
 * showing anything.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.velbeza.slac.base.BaseApplication;

public class ToastUtil {

	/**
	 * The one toast reused across calls; it keeps the gravity and duration the last call gave it,
	 * so each method that shows it sets both again first.
	 */
	private static Toast mToast;

	public static void showShortToast(String message){
		// Any message with ".com" anywhere in it returns here unseen; a null message throws
		// NullPointerException on this call, so callers must pass a non-null string.
		if (message.contains(".com")) {
			return;
		}
		if (BaseApplication.getContext()!=null) {
			// From API 26 a new toast is made each time, nothing is stored in mToast and no
			// gravity is set, so the system default position applies.
			if (Build.VERSION.SDK_INT >= 26) {
				try {
					Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// Making the toast throws on a thread without a Looper, so it is shown from the
					// main thread instead, and this call returns at once.
					new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show());
				}
			} else {
				if (mToast == null) {
					mToast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
				} else {
					// Among the show methods only this one cancels the shared toast before
					// changing its text, so the old message is hidden before the new one shows;
					// the others update the toast in place.
					mToast.cancel();
					mToast.setDuration(Toast.LENGTH_SHORT);
					mToast.setText(message);
				}

				// The toast sits 64dp above the bottom edge, converted to pixels for this screen,
				// e.g. 128px at density 2.0.
				mToast.setGravity(Gravity.BOTTOM,0, dip2px(BaseApplication.getContext(),64));
				mToast.show();
			}
		}
	}

	/**
	 * Hides the shared toast if one has been made; toasts made fresh on API 26 and up are not
	 * stored, so this cannot reach them.
	 */
	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	protected void onBackPressed() {
		cancelToast();
	}

	public static void showShortToastMiddle(String message){
		if (message.contains(".com")) {
			return;
		}
		if (BaseApplication.getContext()!=null) {
			// The shared toast is used here on every API level, so this call changes the gravity
			// of the same object the bottom variants use below API 26.
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
			} else {
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.setText(message);
			}

			mToast.setGravity(Gravity.CENTER,0, 0);
			mToast.show();
		}
	}

	public static void showShortToastTop(String message){
		if (message.contains(".com")) {
			return;
		}
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
			} else {
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.setText(message);
			}

			mToast.setGravity(Gravity.TOP,0, 0);
			mToast.show();
		}
	}

	public static void showLongToast(String message){
		if (message.contains(".com")) {
			return;
		}
		if (BaseApplication.getContext()!=null) {
			if (Build.VERSION.SDK_INT >= 26) {
				Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG).show();
			} else {
				if (mToast == null) {
					mToast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG);
				} else {
					mToast.setDuration(Toast.LENGTH_LONG);
					mToast.setText(message);
				}

				mToast.setGravity(Gravity.BOTTOM,0, dip2px(BaseApplication.getContext(),64));
				mToast.show();
			}

		}
	}

	public static void showLongToastMiddle(String message){
		if (message.contains(".com")) {
			return;
		}
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG);
			} else {
				mToast.setDuration(Toast.LENGTH_LONG);
				mToast.setText(message);
			}

			mToast.setGravity(Gravity.CENTER,0, 0);
			mToast.show();
		}
	}

	public static void showLongToastTop(String message){
		if (message.contains(".com")) {
			return;
		}
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG);
			} else {
				mToast.setDuration(Toast.LENGTH_LONG);
				mToast.setText(message);
			}

			mToast.setGravity(Gravity.TOP,0, 0);
			mToast.show();
		}
	}

	/**
	 * The resource id is turned into text first; resource strings skip the ".com" check that the
	 * text variants apply.
	 */
	public static void showShortToast(int message){
		if (BaseApplication.getContext()!=null) {
			String num=BaseApplication.getContext().getResources().getString(message);
			if (Build.VERSION.SDK_INT >= 26) {
				Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_SHORT).show();
			} else {
				if (mToast == null) {
					mToast = Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_SHORT);
				} else {
					mToast.setDuration(Toast.LENGTH_SHORT);
					mToast.setText(num);
				}

				mToast.setGravity(Gravity.BOTTOM,0, dip2px(BaseApplication.getContext(),64));
				mToast.show();

			}

		}
	}

	public static void showShortToastMiddle(int message){
		String num=BaseApplication.getContext().getResources().getString(message);
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_SHORT);
			} else {
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.setText(num);
			}

			mToast.setGravity(Gravity.CENTER,0, 0);
			mToast.show();
		}
	}

	public static void showShortToastTop(int message){
		String num=BaseApplication.getContext().getResources().getString(message);
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_SHORT);
			} else {
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.setText(num);
			}

			mToast.setGravity(Gravity.TOP,0, 0);
			mToast.show();
		}
	}

	/**
	 * Like showShortToast(String), but takes a resource id and uses the long duration; it has the
	 * same main-thread fallback on API 26 and up.
	 */
	public static void showLongToast(int message){
		if (BaseApplication.getContext()!=null) {
			String num=BaseApplication.getContext().getResources().getString(message);
			if (Build.VERSION.SDK_INT >= 26) {
				try {
					Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_LONG).show());
				}

			} else {
				if (mToast == null) {
					mToast = Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_LONG);
				} else {
					mToast.setDuration(Toast.LENGTH_LONG);
					mToast.setText(num);
				}

				mToast.setGravity(Gravity.BOTTOM,0, dip2px(BaseApplication.getContext(),64));
				mToast.show();
			}


		}
	}

	public static void showLongToastMiddle(int message){
		String num=BaseApplication.getContext().getResources().getString(message);
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_LONG);
			} else {
				mToast.setDuration(Toast.LENGTH_LONG);
				mToast.setText(num);
			}

			mToast.setGravity(Gravity.CENTER,0, 0);
			mToast.show();
		}
	}

	public static void showLongToastTop(int message){
		String num=BaseApplication.getContext().getResources().getString(message);
		if (BaseApplication.getContext()!=null) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.getContext(), num, Toast.LENGTH_LONG);
			} else {
				mToast.setDuration(Toast.LENGTH_LONG);
				mToast.setText(num);
			}

			mToast.setGravity(Gravity.TOP,0, 0);
			mToast.show();
		}
	}

	/**
	 * 把dip转换为px.
	 */
	public static int dip2px(Context context, float dipValue) {
		// Density is the pixels per dp; adding 0.5 before the int cast rounds to the nearest whole
		// pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
