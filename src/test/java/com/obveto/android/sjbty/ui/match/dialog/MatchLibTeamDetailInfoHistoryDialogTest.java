/*
 * Checks under Robolectric that the team screen, opened with a team id, loads the team info from
 * the staged backend path and enables the honours button only after a successful load. Tapping the
 * button then shows a dialog fragment tagged "honors" that carries the logo URL and one list row
 * per honour. The second case stages a refused reply and expects its msg as a toast while the
 * button stays disabled. Each test builds its own activity through openTeam, and the backend rule
 * records every request so the sent query can be checked.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.activity.AuxiliaryVerifyPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MatchLibTeamDetailInfoHistoryDialogTest {
    private static final String TEAM = "/app-score/team/info";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The team id "77" goes in as an extra, which is why the first test expects the query
     * "teamId=77". setup drives the activity through create, start and resume so that its load
     * begins.
     */
    private static AuxiliaryVerifyPhoneActivity openTeam() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuxiliaryVerifyPhoneActivity.class).putExtra("teamId", "77");
        return Robolectric.buildActivity(AuxiliaryVerifyPhoneActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHonoursButtonShowsTheTeamsTitlesUnderItsLogo() {
        backend.ok(TEAM, "{\"logoUrl\":\"http://127.0.0.1:1/logo.png\",\"honors\":[{\"name\":\"联赛冠军\",\"count\":3,\"seasons\":\"2019 2021 2023\"},"
                + "{\"name\":\"杯赛冠军\",\"count\":1,\"seasons\":\"2020\"}]}");
        AuxiliaryVerifyPhoneActivity team = openTeam();
        View button = team.findViewById(R.id.team_honors);
        // Waiting for isEnabled ties the click to the end of the load. A click made earlier would
        // land on a button that is still disabled.
        BackendRule.await(button::isEnabled);
        assertEquals("teamId=77", backend.server().requests(TEAM).get(0).query);

        button.performClick();
        // The fragment transaction started by the click is posted to the main looper, so the
        // looper must be idled before findFragmentByTag can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        MatchLibTeamDetailInfoHistoryDialog dialog = (MatchLibTeamDetailInfoHistoryDialog) team.getSupportFragmentManager().findFragmentByTag("honors");
        // The logo view holds the URL as its tag, so this check does not depend on the image being
        // fetched from the unreachable host.
        assertEquals("http://127.0.0.1:1/logo.png", dialog.findView(R.id.zwa).getTag());
        RecyclerView list = dialog.findView(R.id.zwy);
        // The list is measured and laid out at a fixed 1080 by 1920 so that it binds rows. Without
        // this pass getChildCount would report no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("联赛冠军", text(first, R.id.team_honor_name));
        // The payload count 3 is shown with a suffix character appended to it.
        assertEquals("3次", text(first, R.id.team_honor_count));
        assertEquals("2019 2021 2023", text(first, R.id.team_honor_seasons));
    }

    @Test
    public void aRefusedTeamLoadSaysWhyAndKeepsTheHonoursShut() {
        backend.serve(TEAM, "{\"code\":500,\"msg\":\"球队不存在\"}");
        AuxiliaryVerifyPhoneActivity team = openTeam();
        // ShadowToast gives the text of the latest toast, so the wait ends once the server's msg
        // has been shown.
        BackendRule.await(() -> "球队不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(team.findViewById(R.id.team_honors).isEnabled());
    }
}
