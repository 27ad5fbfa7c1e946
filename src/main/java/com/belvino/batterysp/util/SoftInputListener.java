/*
 * Watches global layout changes of a window to measure the on-screen keyboard and pad the page's
 * content so it stays visible above it. The constructor picks the view to pad and remembers its
 * original padding, and attach registers the listener. onGlobalLayout measures and pads on each
 * height change and reports to the keyboard listener in the bar parameters. restorePadding and
 * detach undo that work, and bar sizes, flags and fallback padding all come from StatusBarHelper.
 */
package com.belvino.batterysp.util;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public class SoftInputListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public StatusBarHelper pageHost;
    public Window window;
    public View decorView;
    public View scrollTarget;
    public View paddedView;

    /**
     * Original padding of scrollTarget, put back when the keyboard closes or when restorePadding
     * is called. It stays at zero if no target was found.
     */
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    /**
     * Raw measured height from the previous layout pass, starting at zero, so repeated layouts
     * with an unchanged keyboard do no work.
     */
    public int lastKeyboardHeight;
    /**
     * Prevents registering the listener twice and prevents removing it when it was never added.
     */
    public boolean attached;

    public SoftInputListener(StatusBarHelper immersionPage) {
        pageHost = immersionPage;
        window = immersionPage.getWindow();
        decorView = window.getDecorView();

        FrameLayout contentView = decorView.findViewById(android.R.id.content);

        // Inside a fragment, the fragment's own root view is padded, and a support fragment takes
        // precedence over a platform one.
        if (immersionPage.isInFragment()) {
            Fragment fragment = immersionPage.getSupportFragment();
            if (fragment != null) {
                scrollTarget = fragment.getView();
            } else {
                android.app.Fragment nativeFragment = immersionPage.getFragment();
                if (nativeFragment != null) {
                    scrollTarget = nativeFragment.getView();
                }
            }
        } else {
            View firstChild = contentView.getChildAt(0);
            scrollTarget = firstChild;

            // For a DrawerLayout, its first child (the main content) is padded rather than the
            // drawer container.
            if (firstChild instanceof DrawerLayout) {
                scrollTarget = ((DrawerLayout) firstChild).getChildAt(0);
            }
        }

        if (scrollTarget != null) {
            paddingLeft = scrollTarget.getPaddingLeft();
            paddingTop = scrollTarget.getPaddingTop();
            paddingRight = scrollTarget.getPaddingRight();
            paddingBottom = scrollTarget.getPaddingBottom();
        }

        // Without a target, the whole content frame is padded, using the helper's padding values
        // instead of saved ones.
        paddedView = scrollTarget != null ? scrollTarget : contentView;
    }

    public void attach(int softInputMode) {
        // Below KitKat, attach, restorePadding and detach all do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // The soft input mode is applied on every call, even when the listener is already
        // registered.
        window.setSoftInputMode(softInputMode);

        if (!attached) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            attached = true;
        }
    }

    @Override
    public void onGlobalLayout() {
        // Nothing happens until bar parameters exist and keyboard handling is enabled in them.
        if (pageHost == null || pageHost.getBarParams() == null) return;

        if (!pageHost.getBarParams().keyboardEnable) return;

        BarConfig helper = pageHost.getBarConfig();
        int heightThreshold;

        // Threshold depends on the orientation
        if (helper.isPortrait()) {
            // Heights at or below this threshold are treated as no keyboard; in landscape the
            // navigation bar's width is used instead of its height.
            heightThreshold = helper.getNavigationBarHeight();
        } else {
            heightThreshold = helper.getNavigationBarWidth();
        }

        // Calculate keyboard height
        Rect visibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleRect);
        // The keyboard height is how far the visible frame's bottom lies above the padded view's
        // bottom. For a view 1920 high with a visible bottom of 1200, it is 720.
        int keyboardHeight = (paddedView.getHeight() - visibleRect.bottom);

        // Only react when the height changed
        if (keyboardHeight != lastKeyboardHeight) {
            // The raw value is stored before the adjustments below, so the next comparison is made
            // against the measurement itself.
            lastKeyboardHeight = keyboardHeight;

            // Whether the content view fits the system windows
            boolean fitsWindows = StatusBarHelper.fitsSystemWindows(window.getDecorView().findViewById(android.R.id.content));

            boolean shouldPad = false;

            // If the content does not fit system windows, this listener pads the view itself;
            // otherwise it only computes and reports a height.
            if (!fitsWindows) {
                if (scrollTarget != null) {
                    if (pageHost.getBarParams().supportActionBar) {
                        // With an action bar or the fits flag set, the bar heights are added to
                        // the padding so the content clears those bars too.
                        keyboardHeight += pageHost.getActionBarHeight() + helper.getStatusBarHeight();
                    }

                    if (pageHost.getBarParams().fits) {
                        keyboardHeight += helper.getStatusBarHeight();
                    }

                    int bottom = 0;
                    // Example: 720 against a 126 navigation bar exceeds it, so the bottom padding
                    // becomes the original bottom padding plus 720. At or below the threshold, the
                    // bottom padding is set to 0.
                    if (keyboardHeight > heightThreshold) {
                        bottom = paddingBottom + keyboardHeight;
                        shouldPad = true;
                    }

                    paddedView.setPadding(paddingLeft, paddingTop, paddingRight, bottom);
                } else {
                    int bottom = pageHost.getPaddingBottom();

                    // The threshold is taken off first and added back when padding. So 720 becomes
                    // 594, which exceeds 126 and gives a bottom of 720; otherwise the helper's own
                    // bottom padding is kept.
                    keyboardHeight -= heightThreshold;

                    if (keyboardHeight > heightThreshold) {
                        bottom = keyboardHeight + heightThreshold;
                        shouldPad = true;
                    }

                    paddedView.setPadding(pageHost.getPaddingLeft(), pageHost.getPaddingTop(), pageHost.getPaddingRight(), bottom);
                }
            } else {
                // No padding is applied here; the threshold is only taken off the reported height.
                keyboardHeight -= heightThreshold;

                if (keyboardHeight > heightThreshold) {
                    shouldPad = true;
                }
            }

            // Clamped only for reporting, after padding has already been applied.
            if (keyboardHeight < 0) {
                keyboardHeight = 0;
            }

            if (pageHost.getBarParams().keyboardListener != null) {
                pageHost.getBarParams().keyboardListener.onKeyboardChange(shouldPad, keyboardHeight);
            }

            // When the keyboard counts as closed and the bars are meant to be hidden, the bar hide
            // mode is applied again.
            if (!shouldPad && pageHost.getBarParams().barHide != BarHideMode.SHOW_BARS) {
                pageHost.reapplyBarHide();
            }
        }
    }

    /**
     * Puts back the padding from before the keyboard opened, but only while the listener is
     * attached.
     */
    public void restorePadding() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (attached) {
            if (scrollTarget != null) {
                paddedView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                paddedView.setPadding(pageHost.getPaddingLeft(), pageHost.getPaddingTop(), pageHost.getPaddingRight(), pageHost.getPaddingBottom());
            }
        }
    }

    /**
     * Removes the layout listener; attach can register it again later.
     */
    public void detach() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (attached) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            attached = false;
        }
    }
}
