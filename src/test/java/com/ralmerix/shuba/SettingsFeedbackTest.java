/*
 * Checks SettingActivity's three toggles, night mode taking effect when the application starts
 * again, the feedback screen's length limit and the form fields that BookServer receives, and
 * LoginDialog's three buttons. Toggle states are read back from fresh activities, so a pass shows
 * they were stored, not kept in one instance. Feedback is sent in the background, so its checks
 * wait through TestSupport.waitUntil.
 */
package com.ralmerix.shuba;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDelegate;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralmerix.shuba.ui.activity.PersonalUserFeedBackActivity;
import com.ralmerix.shuba.ui.activity.SettingActivity;
import com.ralmerix.shuba.weiget.dialog.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings toggles, night mode at the next start, feedback, the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {

    /**
     * Order: btn_push_light, lightalways, daynight, matching the expected strings in the test.
     */
    private static boolean[] toggles(SettingActivity s) {
        return new boolean[]{((ToggleButton) s.findViewById(R.id.btn_push_light)).isChecked(),
                ((ToggleButton) s.findViewById(R.id.lightalways)).isChecked(),
                ((ToggleButton) s.findViewById(R.id.daynight)).isChecked()};
    }

    /**
     * Colour of the first view under android.R.id.content, used to tell the day and night looks
     * apart; a background that is not a ColorDrawable would throw ClassCastException.
     */
    private static int background(SettingActivity s) {
        return ((ColorDrawable) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void togglesAreStoredShownAfterRestartAndNightModeAppliedAtNextStart() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("[false, false, false]", java.util.Arrays.toString(toggles(s)));
        s.findViewById(R.id.btn_push_light).performClick();
        s.findViewById(R.id.daynight).performClick();
        s.finish();
        // A fresh activity shows the clicks were stored.
        s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("[true, false, true]", java.util.Arrays.toString(toggles(s)));
        s.findViewById(R.id.btn_push_light).performClick();
        s.findViewById(R.id.lightalways).performClick();
        s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("[false, true, true]", java.util.Arrays.toString(toggles(s)));
        // Turning daynight on does not change the default night mode right away.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        int day = background(s);
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
        // Running Application.onCreate again reads the stored toggle and sets night mode, and a
        // new settings screen then draws a different background.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertNotEquals(day, background(Robolectric.buildActivity(SettingActivity.class).setup().get()));
    }

    @Test
    public void feedbackCutsAt500RefusesBlankAndReachesServer() throws Exception {
        TestSupport.server();
        final PersonalUserFeedBackActivity f = Robolectric.buildActivity(PersonalUserFeedBackActivity.class).setup().get();
        EditText advice = f.findViewById(R.id.advice_edit);
        TextView words = f.findViewById(R.id.words);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 500; i++) text.append('书');
        advice.setText(text);
        advice.setSelection(500);
        // The counter shows the current length over the 500 limit.
        assertEquals("500/500", words.getText().toString());
        advice.getText().append("多");
        // A character past 500 is refused: length and counter stay, and a toast appears.
        assertEquals(500, advice.length());
        assertEquals("500/500", words.getText().toString());
        assertEquals(f.getString(R.string.moreWords), ShadowToast.getTextOfLatestToast());

        // Recorded first, so the message sent below is found at this index in the server's list.
        final int before = BookServer.feedbacks().size();
        advice.setText("  ");
        f.findViewById(R.id.advice_button).performClick();
        // Two spaces count as empty. Because nothing is stored for them, the later entry at index
        // before is the real message.
        assertEquals(f.getString(R.string.contentNoEmpty), ShadowToast.getTextOfLatestToast());

        advice.setText(" 章节加载太慢 ");
        ((EditText) f.findViewById(R.id.contactInfor)).setText("reader@example.com");
        f.findViewById(R.id.advice_button).performClick();
        TestSupport.waitUntil(() -> BookServer.feedbacks().size() > before);
        Map<String, String> sent = BookServer.feedbacks().get(before);
        // The content is trimmed before sending, and the contact field goes out as
        // contactInformation.
        assertEquals("章节加载太慢", sent.get("content"));
        assertEquals("reader@example.com", sent.get("contactInformation"));
        TestSupport.waitUntil(() -> f.getString(R.string.feedbackSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the activity finishes itself.
        TestSupport.waitUntil(f::isFinishing);
    }

    @Test
    public void ratingDialogOpensStoreOrFeedbackOrCloses() {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LoginDialog d = new LoginDialog(host);
        d.show();
        d.findViewById(R.id.goodComment).performClick();
        // goodComment starts a market intent for the app's own package.
        assertEquals("market://details?id=com.ralmerix.shuba",
                shadowOf(host).getNextStartedActivity().getDataString());
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, so the market link fails, the dialog shows its failure toast and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d.findViewById(R.id.goodComment).performClick();
        assertEquals(host.getString(R.string.jump_googleplay_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.advice).performClick();
        // advice closes the dialog and opens the feedback screen.
        assertFalse(d.isShowing());
        assertEquals(PersonalUserFeedBackActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        d.show();
        d.findViewById(R.id.noThanks).performClick();
        // noThanks only closes the dialog and starts no activity.
        assertFalse(d.isShowing());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
