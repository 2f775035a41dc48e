package weight.easypopwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout and shown beside an anchor view. Use: setContentView,
 * setFocusable, createPopup, then showAtAnchorView.
 */
public class EasyPopup {
    /** showAtAnchorView vertical gravities */
    public static final int VERTICAL_CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** showAtAnchorView horizontal gravities */
    public static final int HORIZONTAL_CENTER = 0, LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private final Context context;
    private View contentView;
    private boolean focusable;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener onDismissListener;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        return this;
    }

    /** A focusable popup takes key events and is dismissed by a touch outside it. */
    public EasyPopup setFocusable(boolean focusable) {
        this.focusable = focusable;
        if (popupWindow != null) {
            applyFocus();
        }
        return this;
    }

    public EasyPopup createPopup() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // a background is what lets a touch outside the popup dismiss it
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        applyFocus();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    private void applyFocus() {
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(focusable);
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /**
     * Shows the popup beside anchor: vertGravity is one of VERTICAL_CENTER, ABOVE, BELOW, ALIGN_TOP,
     * ALIGN_BOTTOM, horizGravity one of HORIZONTAL_CENTER, LEFT, RIGHT, ALIGN_LEFT, ALIGN_RIGHT.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // offsets are from the anchor's bottom-left corner, where showAsDropDown puts the popup
        int x = 0;
        int y = 0;
        switch (horizGravity) {
            case LEFT:
                x = -width;
                break;
            case RIGHT:
                x = anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                x = anchor.getWidth() - width;
                break;
            case HORIZONTAL_CENTER:
                x = (anchor.getWidth() - width) / 2;
                break;
            default:
                break;
        }
        switch (vertGravity) {
            case ABOVE:
                y = -(height + anchor.getHeight());
                break;
            case ALIGN_TOP:
                y = -anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                y = -height;
                break;
            case VERTICAL_CENTER:
                y = -(anchor.getHeight() + height) / 2;
                break;
            default:
                break;
        }
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
