// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: a popup is a
// full-screen overlay (this FrameLayout) added to the activity's android.R.id.content, with the
// subclass's getImplLayoutId() content (inflated in the constructor) placed by kind, a translucent
// shade, back-press and outside-touch dismissal, and the PopupAnimator driving the content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

public class BasePopupView extends FrameLayout {
    private static final String TAG = "XPopup";
    private static final int SHADE = 0x7F000000;

    private enum Status { SHOWING, SHOW, DISMISSING, DISMISS }

    public PopupInfo popupInfo = new PopupInfo();

    /** Holds the inflated getImplLayoutId() content; this is what the animators move. */
    final FrameLayout content;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private Status status = Status.DISMISS;
    private boolean created;
    private PopupAnimator animator;
    private OnBackPressedCallback backCallback;
    private float downX, downY;

    private final Runnable removeTask = new Runnable() {
        @Override
        public void run() {
            status = Status.DISMISS;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(BasePopupView.this);
            }
            onDismiss();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFocusable(true);
        setFocusableInTouchMode(true);
        content = new Content(context, this);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, content, true);
        }
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, at the first show(), after initPopupContent(). */
    protected void onCreate() {
    }

    /** Called once, at the first show(), before onCreate(). */
    protected void initPopupContent() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** 0 = no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 = no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** 0 = size from the content's own layout params. */
    protected int getPopupWidth() {
        return 0;
    }

    /** 0 = size from the content's own layout params. */
    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        // Any PopupAnimation value set on the Builder still gives this scale-and-fade here,
        // whereas XPopup picks the animator that matches the chosen PopupAnimation.
        return new ScaleAlphaAnimator();
    }

    int contentGravity() {
        return Gravity.CENTER;
    }

    boolean fullWidth() {
        return false;
    }

    public boolean isShow() {
        return status != Status.DISMISS;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return this;
        }
        if (status == Status.SHOWING || status == Status.SHOW) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) activity = findActivity(popupInfo.context);
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no running activity to show " + getClass().getName() + " in");
            return this;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) root = (ViewGroup) activity.getWindow().getDecorView();
        handler.removeCallbacks(removeTask);
        if (getParent() != root) {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bringToFront();
        status = Status.SHOWING;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.gravity = contentGravity();
        lp.width = fullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        // The shade appears and disappears at once here, while XPopup fades it in and out with its
        // own shadow animator.
        setBackgroundColor(popupInfo.hasShadowBg ? SHADE : Color.TRANSPARENT);
        animator = popupInfo.customAnimator != null ? popupInfo.customAnimator : getPopupAnimator();
        if (animator != null) {
            animator.targetView = content;
            animator.initAnimator();
            animator.animateShow();
        }
        if (activity instanceof ComponentActivity && backCallback == null) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        requestFocus();
        if (popupInfo.autoOpenSoftInput) openSoftInput();
        status = Status.SHOW;
        onShow();
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (status == Status.DISMISS || status == Status.DISMISSING) return;
        status = Status.DISMISSING;
        removeBackCallback();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
        if (animator != null) animator.animateDismiss();
        setBackgroundColor(Color.TRANSPARENT);
        handler.postDelayed(removeTask, XPopup.getAnimationDuration());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && status == Status.SHOW) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Touches that reach the overlay (not taken by the content) are blocked; a tap outside the content dismisses. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside
                && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop
                && !(event.getX() >= content.getLeft() && event.getX() < content.getRight()
                && event.getY() >= content.getTop() && event.getY() < content.getBottom())) {
            dismiss();
        }
        return true;
    }

    /** The activity went away under a showing popup. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (status != Status.DISMISS) {
            handler.removeCallbacks(removeTask);
            removeBackCallback();
            status = Status.DISMISS;
            onDismiss();
        }
    }

    private void removeBackCallback() {
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    private void openSoftInput() {
        final EditText editText = firstEditText(content);
        if (editText == null) return;
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Applies getPopupWidth/Height (fixed size) and getMaxWidth/Height (limits) to the content. */
    private static final class Content extends FrameLayout {
        private final BasePopupView owner;

        Content(Context context, BasePopupView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams clp = getChildCount() > 0 ? getChildAt(0).getLayoutParams() : null;
            super.onMeasure(
                    limit(widthMeasureSpec, owner.getPopupWidth(), owner.getMaxWidth(), clp == null ? 0 : clp.width),
                    limit(heightMeasureSpec, owner.getPopupHeight(), owner.getMaxHeight(), clp == null ? 0 : clp.height));
        }

        private static int limit(int spec, int fixed, int max, int childSize) {
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return fixed > 0 ? MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY) : spec;
            }
            if (max > 0 && size > max) size = max;
            if (fixed > 0) return MeasureSpec.makeMeasureSpec(Math.min(fixed, size), MeasureSpec.EXACTLY);
            if (childSize == ViewGroup.LayoutParams.MATCH_PARENT || mode == MeasureSpec.EXACTLY) {
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            }
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
    }

    /** Default for center/attach popups and PopupAnimation.ScaleAlphaFromCenter. */
    static class ScaleAlphaAnimator extends PopupAnimator {
        @Override
        public void initAnimator() {
            targetView.setAlpha(0f);
            targetView.setScaleX(0.85f);
            targetView.setScaleY(0.85f);
        }

        @Override
        public void animateShow() {
            targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(XPopup.getAnimationDuration()).start();
        }

        @Override
        public void animateDismiss() {
            targetView.animate().alpha(0f).scaleX(0.85f).scaleY(0.85f).setDuration(XPopup.getAnimationDuration()).start();
        }
    }

    /** Default for bottom popups. */
    static class TranslateFromBottomAnimator extends PopupAnimator {
        private float distance() {
            return targetView.getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public void initAnimator() {
            targetView.setAlpha(1f);
            targetView.setTranslationY(distance());
        }

        @Override
        public void animateShow() {
            targetView.animate().translationY(0f).setDuration(XPopup.getAnimationDuration()).start();
        }

        @Override
        public void animateDismiss() {
            targetView.animate().translationY(distance()).setDuration(XPopup.getAnimationDuration()).start();
        }
    }
}
