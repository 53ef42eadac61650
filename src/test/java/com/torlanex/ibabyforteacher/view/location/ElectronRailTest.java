/*
 * Covers the fence screens. These include the open fence shown over the map, and the fence list
 * where one fence is switched on in place of another. Fences are added by address, edited and
 * deleted, and babies are bound to and removed from the open fence. Each change is checked twice,
 * by the toast the app shows and by the server records it wrote. Fence f1 starts open with two
 * babies, and f2 starts closed with a radius of 500. The helper rails is also used by the alarm
 * records test.
 */
package com.torlanex.ibabyforteacher.view.location;

import static com.torlanex.ibabyforteacher.view.location.BabyLocationTest.location;
import static com.torlanex.ibabyforteacher.view.location.BabyLocationTest.popupText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ElectronRailTest extends AppTestCase {

    /** The fence screen, reached from the baby-location screen, once its open fence shows. */
    static ElectronRailActivity rails(String phone) {
        BabyLocationAct location = location(phone);
        location.findViewById(R.id.rail_tv).performClick();
        ElectronRailActivity rails = open(ElectronRailActivity.class, waitForStarted(location, ElectronRailActivity.class));
        // The baby count in the panel reaches 2, the babies bound to the open fence, only once the
        // fence has loaded.
        waitUntil(() -> "2".equals(popupText(R.id.baby_tv)));
        return rails;
    }

    /**
     * The list screen comes back through the one-element array because the method returns the
     * RecyclerView. Callers need both, the screen to add fences and to receive results.
     */
    static RecyclerView fenceList(ElectronRailActivity rails, Activity[] list) {
        rails.findViewById(R.id.select_Rail_tv).performClick();
        list[0] = open(ElectronRailListActivity.class, waitForStarted(rails, ElectronRailListActivity.class));
        RecyclerView fences = list[0].findViewById(R.id.recylerView);
        // Two fences: f1 in row 0 and f2 in row 1.
        waitUntil(() -> fences.getAdapter().getItemCount() == 2);
        return fences;
    }

    /**
     * Clicks save and waits for the expected toast, whether it reports success or a validation
     * message.
     */
    static void save(Activity editor, String toast) {
        editor.findViewById(R.id.save_tv).performClick();
        waitUntil(() -> toast.equals(latestToast()));
    }

    @Test
    public void theOpenFenceShowsAndAnotherIsSwitchedOnInItsPlaceThenANewOneIsAddedByAddress() throws Exception {
        ElectronRailActivity rails = rails(TEACHER);
        assertEquals("阳光幼儿园", popupText(R.id.tv_address));
        assertEquals("围栏范围:300米", popupText(R.id.railFw_tv));
        Activity[] list = new Activity[1];
        RecyclerView fences = fenceList(rails, list);
        assertEquals("人民公园", ((TextView) row(fences, 1).findViewById(R.id.rail_scopeIv2)).getText().toString());

        // Switching on f2 asks for confirmation first, and the dialog's ok button sends it.
        row(fences, 1).findViewById(R.id.be_silence).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "开启围栏成功".equals(latestToast()));
        // Status 1 marks the open fence: switching f2 on turned f1 off.
        assertEquals("0", record("fencing", "id", "f1").get("status").getAsString());
        assertEquals("1", record("fencing", "id", "f2").get("status").getAsString());

        // Coordinates the address search below places the new fence at.
        System.setProperty("amap.geocode.人民医院", "39.925,116.43");
        list[0].findViewById(R.id.addRail_tv).performClick();
        Intent request = waitForStarted(list[0], AddRailActivity.class);
        AddRailActivity add = open(AddRailActivity.class, request);
        ((EditText) add.findViewById(R.id.address_et)).setText("人民医院");
        add.findViewById(R.id.search_tv).performClick();
        // Runs the posted search result, so the fence point is set before the radius is typed and
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.radius_et)).setText("800");
        save(add, "保存成功");
        // The add screen's result code is handed to the list under the original request, after
        // which the list shows the new fence.
        shadowOf(list[0]).receiveResult(request, shadowOf(add).getResultCode(), null);
        waitUntil(() -> fences.getAdapter().getItemCount() == 3);
        // The new fence is the first record. Its point is stored in millionths of a degree, so
        // 39.925 becomes 39925000 and 116.43 becomes 116430000.
        JsonObject added = records("fencing").get(0).getAsJsonObject();
        assertEquals("39925000,116430000", added.get("point").getAsString());
        assertEquals("800", added.get("radius").getAsString());
        assertEquals("t2", added.get("userId").getAsString());
        System.clearProperty("amap.geocode.人民医院");
    }

    @Test
    public void anOpenFenceIsNotDeletedAClosedOneIsEditedThenDeleted() throws Exception {
        Activity[] list = new Activity[1];
        RecyclerView fences = fenceList(rails(TEACHER), list);
        // A long press on the open fence is refused with a toast instead of a delete dialog.
        row(fences, 0).performLongClick();
        assertEquals("当前围栏开启中,不允许删除", latestToast());

        row(fences, 1).performClick();
        AddRailActivity edit = open(AddRailActivity.class, waitForStarted(list[0], AddRailActivity.class));
        // Row 1 opens the editor filled with the radius of f2.
        assertEquals("500", ((EditText) edit.findViewById(R.id.radius_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.radius_et)).setText("");
        // An empty radius is rejected with a prompt toast.
        save(edit, "请输入围栏范围");
        ((EditText) edit.findViewById(R.id.radius_et)).setText("1000");
        save(edit, "保存成功");
        assertEquals("1000", record("fencing", "id", "f2").get("radius").getAsString());
        // Only the radius changed. The point stays as it was, since no address was searched.
        assertEquals("39921000,116411000", record("fencing", "id", "f2").get("point").getAsString());

        // Now that it is closed, f2 can be long-pressed for deletion, which asks for confirmation.
        row(fences, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        // record gives null once no fencing record has id f2.
        assertEquals(null, record("fencing", "id", "f2"));
    }

    @Test
    public void aBabyIsRemovedFromTheOpenFenceAndAnotherIsAdded() throws Exception {
        ElectronRailActivity rails = rails(TEACHER);
        // The bound babies' button sits in the panel and opens a dialog listing them.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.babyList_rl).performClick();
        Dialog bound = ShadowDialog.getLatestDialog();
        // Deleting row 0 unbinds the first baby, leaving b2 as the only fencingBaby record.
        row(bound.findViewById(R.id.recylerView), 0).findViewById(R.id.delete).performClick();
        waitUntil(() -> "移除成功".equals(latestToast()));
        assertEquals("1", popupText(R.id.baby_tv));
        JsonArray left = records("fencingBaby");
        assertEquals(1, left.size());
        assertEquals("b2", left.get(0).getAsJsonObject().get("studentId").getAsString());

        // From the same dialog, adding babies opens the selection screen, which gets the open
        // fence's id as fencID.
        bound.findViewById(R.id.add_baby_ll).performClick();
        SelectBabyActivity select = open(SelectBabyActivity.class, waitForStarted(rails, SelectBabyActivity.class));
        assertEquals("f1", select.getIntent().getStringExtra("fencID"));
        ExpandableListView classes = select.findViewById(R.id.elv_look_board);
        waitUntil(() -> classes.getExpandableListAdapter() != null);
        // Confirming with nothing picked only shows a prompt.
        select.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先选择要添加的宝贝", latestToast());
        // With only group 1 expanded, flat position 0 is group 0, position 1 is group 1, and
        // position 2 is its first child, baby b3.
        classes.expandGroup(1);
        classes.performItemClick(null, 2, 0);
        select.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "添加成功".equals(latestToast()));
        // The new binding is the first record, linking f1 and b3, and the panel count returns to
        // 2.
        assertEquals("f1", records("fencingBaby").get(0).getAsJsonObject().get("fencingId").getAsString());
        assertEquals("b3", records("fencingBaby").get(0).getAsJsonObject().get("studentId").getAsString());
        assertEquals("2", popupText(R.id.baby_tv));
    }
}
