/*
 * Drives the baby location screen. It picks a baby through the search screen, reads its last
 * position, address and battery from the panel and map, and plays back a day's track. Positions
 * come from server records. System properties keyed by address give the coordinates the map places
 * an address at, so a test sets the property it needs and clears it after. The static helpers
 * location, pick and popupText are shared with the fence and alarm tests in the same package.
 */
package com.torlanex.ibabyforteacher.view.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import schoolserver.SchoolServer;

public class BabyLocationTest extends AppTestCase {

    /**
     * Signs in with the given phone and opens the location tile from the main screen.
     */
    static BabyLocationAct location(String phone) {
        return openTile(signIn(phone), "定位", BabyLocationAct.class);
    }

    /** Picks the baby on the search screen by typing a part of its name and tapping the suggestion. */
    static void pick(BabyLocationAct screen, String typed) {
        screen.findViewById(R.id.selectBabyTv).performClick();
        // The search request is kept so the search screen's result can be handed back under it
        // below.
        android.content.Intent request = waitForStarted(screen, SearchBabyActivity.class);
        SearchBabyActivity search = open(SearchBabyActivity.class, request);
        ListView tips = search.findViewById(R.id.search_lv_tips);
        // Typing happens only after the class list has its adapter, so the babies to match are
        // loaded before the tips are read.
        waitUntil(() -> ((android.widget.ExpandableListView) search.findViewById(R.id.elv_look_board)).getExpandableListAdapter() != null);
        ((EditText) search.findViewById(R.id.et_sreach_message)).setText(typed);
        // Exactly one suggestion must match the typed part, so the tap below picks the intended
        // baby.
        assertEquals(1, tips.getAdapter().getCount());
        // The row is built from the adapter and its item_ll view is clicked, not the list item
        // itself.
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.item_ll).performClick();
        // Hands the search screen's result to the location screen under the original request, as
        // happens when the search finishes.
        giveResult(screen, request, search);
    }

    /** A text of the panel the screen shows over the map, or "" before it shows. */
    static String popupText(int id) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tolerates null at both steps, so the helper can be polled before any panel exists.
        TextView text = popup == null ? null : popup.getContentView().findViewById(id);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void aChildFoundByNameShowsAtItsLastPositionWithTheAddress() {
        // Coordinates for the address named by the baby's last report. The marker below must land
        // on them.
        System.setProperty("amap.geocode.阳光幼儿园东门", "39.916,116.409");
        BabyLocationAct screen = location(TEACHER);
        pick(screen, "小明");
        waitUntil(() -> popupText(R.id.tv_location).startsWith("阳光幼儿园东门"));
        // The panel shows the address, two spaces, then the report time in brackets.
        assertEquals("阳光幼儿园东门  (2026-12-14 16:30:00)", popupText(R.id.tv_location));
        List<Marker> markers = ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(39.916, markers.get(0).getPosition().latitude, 1e-5);
        assertEquals(116.409, markers.get(0).getPosition().longitude, 1e-5);
        assertEquals("张小明", popupText(R.id.tv_babyName));
        // The battery is shown as a percent on the screen itself, not in the panel.
        assertEquals("64%", ((TextView) screen.findViewById(R.id.barretyPower_tv)).getText().toString());
        System.clearProperty("amap.geocode.阳光幼儿园东门");
    }

    @Test
    public void theTrackOfTheDayPlaysBackWithItsDistance() throws Exception {
        // 刘小红's watch reports two positions this morning, 333 m apart
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Positions are added to the server's watchLocation records for terminal w2. Latitude and
        // longitude are in millionths of a degree, so 39915000 is 39.915.
        List<JsonObject> reported = SchoolServer.start().records("watchLocation");
        // Two reports today at 09:00 and 09:30. Latitude differs by 3000 millionths, 0.003
        // degrees, about 333 m, with longitude unchanged.
        for (String[] p : new String[][]{{"090000", "39915000", "116404000"}, {"093000", "39918000", "116404000"}}) {
            JsonObject position = new JsonObject();
            position.addProperty("terminalid", "w2");
            position.addProperty("googleLat", p[1]);
            position.addProperty("googleLng", p[2]);
            position.addProperty("datetime", today + p[0]);
            reported.add(position);
        }
        BabyLocationAct screen = location(TEACHER);
        pick(screen, "小红");
        waitUntil(() -> popupText(R.id.tv_babyName).equals("刘小红"));
        // The replay button sits in the panel, so it is reached through the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracereplay_rl).performClick();
        // The time choice is a fragment dialog found by its tag, and it may appear only after the
        // click returns.
        waitUntil(() -> screen.getFragmentManager().findFragmentByTag("selectTimeDialog") != null);
        View dialog = screen.getFragmentManager().findFragmentByTag("selectTimeDialog").getView();
        dialog.findViewById(R.id.tv_looktrack).performClick();
        TrackPlaybackActivity track = open(TrackPlaybackActivity.class, waitForStarted(screen, TrackPlaybackActivity.class, Duration.ofMillis(100)));
        // The start time sent on is today followed by 010100, that is 01:01:00, which the track
        // screen shows below as 01:01-23:59.
        assertEquals(today + "010100", track.getIntent().getStringExtra("startTime"));
        waitUntil(() -> popupText(R.id.tv_time).equals("01:01-23:59"));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), popupText(R.id.tv_date));
        // The distance is the 333 m between the two reports, shown with one decimal and the metre
        // unit.
        assertEquals("333.0米", popupText(R.id.tv_distance));
        // the start, the end and the marker that moves along the track
        assertEquals(3, ((MapView) track.findViewById(R.id.gj_map)).getMap().getMapScreenMarkers().size());
        // turned while choosing another day, the screen comes back without a dialog that can't answer
        ActivityController<TrackPlaybackActivity> turned = Robolectric.buildActivity(TrackPlaybackActivity.class, track.getIntent()).setup();
        turned.get().findViewById(R.id.selectDateTv).performClick();
        turned.recreate();
        // Idling the main looper lets work posted during recreation run before the fragment
        // manager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(turned.get().getFragmentManager().findFragmentByTag("selectTimeDialog"));
    }
}
