/*
 * Checks under Robolectric that a dialog hosting a page stack shows its root page, swaps in a
 * pushed page, and steps back one page per back press. A back press at the root leaves the dialog
 * open. The shared static showDialog flag tracks whether such a dialog is up and is cleared only
 * once dismissal has run on the main looper.
 */
package app.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.base.BaseMvpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class SupportDialogTest {

    /**
     * A page that adds one TextView holding its label, so the visible page can be identified by
     * its text alone.
     */
    static class Page extends BaseMvpActivity {
        final String text;

        /**
         * The page is bound to its hosting dialog through the base constructor, and the page's
         * context comes from that base.
         */
        Page(SupportDialog dialog, String text) {
            super(dialog);
            this.text = text;
        }

        @Override
        public void fillViewHolder(ViewGroup container) {
            TextView view = new TextView(mContext);
            view.setText(text);
            container.addView(view);
        }
    }

    /**
     * The hosting dialog builds its own container and root page in onCreate, so both fields stay
     * null until the dialog is shown.
     */
    static class PagesDialog extends BaseMvpDialog {
        FrameLayout container;
        Page root;

        PagesDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            container = new FrameLayout(getContext());
            // The container must be the content view before loadRootHolder runs, because the root
            // page fills that container.
            setContentView(container);
            root = new Page(this, "root");
            loadRootHolder(container, root);
        }
    }

    /**
     * Reads the label of the container's first child; this is meaningful only while exactly one
     * page view is attached.
     */
    private static String shown(PagesDialog dialog) {
        return ((TextView) dialog.container.getChildAt(0)).getText().toString();
    }

    @Test
    public void pagesPushAndBackReturnsToRoot() {
        // AppContext has to be initialised before the dialog classes run, and it is static, so
        // each test sets it up again.
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagesDialog dialog = new PagesDialog(activity);
        dialog.show();
        assertTrue(BaseMvpDialog.showDialog);
        assertEquals("root", shown(dialog));

        // Starting from the root page replaces the visible view instead of stacking it, which is
        // why the child count stays at one.
        dialog.root.start(new Page(dialog, "second"));
        assertEquals(1, dialog.container.getChildCount());
        assertEquals("second", shown(dialog));

        dialog.onBackPressed();
        assertEquals("root", shown(dialog));
        // A second back press at the root is absorbed, so the root remains visible and the dialog
        // keeps showing.
        dialog.onBackPressed();
        assertEquals("back at the root keeps the dialog open", "root", shown(dialog));
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        // The flag is cleared by dismiss work posted to the main looper, so the looper is drained
        // before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseMvpDialog.showDialog);
    }
}
