/*
 * Holds at most one FloatView in a singleton. show destroys any current ball before creating the
 * next one on the chosen Activity. hide destroys the ball and forgets the reference, so every show
 * builds a fresh view. open acts only when the ball belongs to the Context passed in.
 */
package app.session.manager;

import android.app.Activity;
import android.content.Context;

import app.core.util.ActivityFilter;
import app.core.util.ActivityStack;

import com.app.login_ky.view.FloatView;

/**
 * Keeps the one float ball: shown over the current Activity, removed again on hide. The ball saves
 * its position when it is removed and starts from it when shown next.
 */
public class FloatBallManager {

    private static final FloatBallManager INSTANCE = new FloatBallManager();

    /**
     * Null while no ball is shown; every path that drops the reference destroys the view first.
     */
    private FloatView floatView;

    public static FloatBallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Puts a new ball on the window of the given Activity (or the top one, for another Context),
     * replacing a ball shown before; none over the SDK's own pages in ActivityFilter.
     */
    public void show(Context context, FloatView.OnFloatBallClickListener listener) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getTopActivity();
        // With no Activity, or one that ActivityFilter excludes, no ball is made and the one
        // already shown stays.
        if (activity == null || ActivityFilter.getInstance().isFiltered(activity)) {
            return;
        }
        hide();
        floatView = new FloatView(activity, listener);
    }

    /** Called when an activity pauses or the user logs out: the ball goes wherever it is. */
    public void hide(Context context) {
        // The Context is not used: whatever ball exists is removed.
        hide();
    }

    public void hide() {
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
    }

    /**
     * Module five opens the customer-service page over the game: the ball shown over that context
     * folds its panel back first.
     */
    public void open(Context context) {
        // The Context is compared by identity, so a ball on another activity is left as it is.
        if (floatView != null && floatView.getContext() == context) {
            floatView.spreadView();
        }
    }
}
