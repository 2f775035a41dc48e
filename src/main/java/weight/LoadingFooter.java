/*
 * A footer row whose look is set only through setState. The state chooses the default text,
 * whether the spinner shows and whether the row shows at all. The row is centred, padded and fills
 * the list's width.
 */
package weight;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of a paged list: a spinner while the next page loads, a note at the end of the list
 * and a tap-to-retry note after a network error. Normal hides it.
 */
public class LoadingFooter extends LinearLayout {

    public enum StateEnum {
        Normal, TheEnd, Loading, NetWorkError
    }

    /** A footer state with the text to show; an empty text shows the state's own text. */
    public static class FooterState {
        private final StateEnum state;
        private final String msg;

        public FooterState(StateEnum state, String msg) {
            this.state = state;
            this.msg = msg;
        }

        public StateEnum getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Kept so that getState can report the state setState last applied.
     */
    private StateEnum state = StateEnum.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The padding is 12 dp, truncated to whole pixels: at density 2.75 that is 33.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        // The footer starts in Normal, so a new footer stays hidden until a caller sets another
        // state.
        setState(new FooterState(StateEnum.Normal, ""));
    }

    public StateEnum getState() {
        return state;
    }

    public void setState(FooterState footerState) {
        state = footerState.getState();
        String text;
        switch (state) {
            case Loading:
                text = "正在加载...";
                break;
            case TheEnd:
                text = "已经到底了";
                break;
            case NetWorkError:
                text = "网络不给力，点击重试";
                break;
            default:
                text = "";
                break;
        }
        // A non-empty message replaces the state's own text, while a null or empty message keeps
        // it.
        if (!TextUtils.isEmpty(footerState.getMsg())) {
            text = footerState.getMsg();
        }
        textView.setText(text);
        // The spinner shows only while Loading. Normal hides the whole row, so its text is never
        // seen.
        progressBar.setVisibility(state == StateEnum.Loading ? View.VISIBLE : View.GONE);
        setVisibility(state == StateEnum.Normal ? View.GONE : View.VISIBLE);
    }
}
