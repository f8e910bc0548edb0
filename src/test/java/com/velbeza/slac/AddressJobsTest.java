package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.longPress;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.phoneAt;
import static com.velbeza.slac.Screens.screen;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home's rooms and addresses. */
public class AddressJobsTest extends HomeTestBase {
    /**
     * Under the chosen address (the home shows rooms only under one), a room made from the add tile
     * with an unassigned unit, then deleted (after the warning) from its long-press menu.
     */
    @Test
    public void rooms() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        post("devAddressStore/saveOrUpdate", "identityId", uid, "name", "我的家", "detail", "北京市东城区");
        Activity index = signIn();
        waitFor(index, "我的家 | 切换到");
        if (screen(index).contains("切换到房间列表")) {
            tap(index, "切换到房间列表");
        }
        tap(index, "+ 添加房间");
        ((EditText) index.findViewById(R.id.et_room_name)).setText("书房");
        tap(index, "客厅空调");
        click(index, R.id.btn_ok);
        waitFor(index, "书房 | 26.0℃");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("书房", serverDevice(ac).getString("roomName"));

        longPress(index, "书房");
        tap(index, "删除该房间");
        waitFor(index, "房间内有设备，不能删除");
        click(index, R.id.btn_ok);
        settle(1000);
        assertFalse(waitFor(index, "+ 添加房间").contains("书房"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverDevice(ac).getString("roomName"));
    }

    /**
     * 家庭地址管理 → + → a name, a place on the map (near the phone, then searched by a word), a room
     * → 保存; the address is listed and is chosen in the home's location popup over the one chosen before.
     */
    @Test
    public void addressWithMapPlaceAndRoom() throws Exception {
        phoneAt(BEIJING[0], BEIJING[1]);
        addSingleUnit("客厅空调", 0, acProps());
        post("devRoom/saveOrUpdate", "identityId", uid, "roomId", "", "roomName", "卧室", "deviceIdStr", "", "addressStoreId", "");
        post("devAddressStore/saveOrUpdate", "identityId", uid, "name", "公司", "detail", "上海市黄浦区人民大道120号");
        Activity index = signIn();
        waitFor(index, "空调 | 公司 | 切换到");
        click(index, R.id.ll_location);
        tap(index, "家庭地址管理");
        Activity manager = open(next());
        waitFor(manager, "公司 | 上海市黄浦区人民大道120号");
        longPress(manager, "公司"); // the delete warning, cancelled: the new address must not replace 公司
        waitFor(manager, "取消");
        click(manager, R.id.btn_cancel);
        click(manager, R.id.img_opt);
        ((EditText) manager.findViewById(R.id.eit_name)).setText("我的家");
        click(manager, R.id.csl_address);

        Activity map = open(next());
        EditText key = map.findViewById(R.id.et_key);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // before the first fix: no centre to search around
        for (int i = 0; i < 30 && !screen(map).contains("雍和宫"); i++) {
            phoneAt(BEIJING[0], BEIJING[1]); // the phone's GPS reports about once a second
            settle(300);
        }
        waitFor(map, "雍和宫");
        key.setText("东单");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's search key
        settle(1000);
        waitFor(map, "东单公园");
        key.setText("王府井");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(1000);
        String found = waitFor(map, "王府井百货大楼");
        assertFalse(found, found.contains("雍和宫"));
        tap(map, "王府井百货大楼");
        assertTrue(map.isFinishing());

        waitFor(manager, "北京市东城区王府井大街255号");
        click(manager, R.id.csl_home);
        waitFor(manager, "| 选择房间 | 卧室");
        tap(manager, "卧室");
        tap(manager, "确定");
        click(manager, R.id.tv_opt);
        waitFor(manager, "我的家 | 北京市东城区王府井大街255号");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("公司", post("devAddressStore/List", "userId", uid).getJSONArray("data").getJSONObject(0).getString("name"));
        JSONObject saved = post("devAddressStore/List", "userId", uid).getJSONArray("data").getJSONObject(1);
        assertEquals("我的家", saved.getString("name"));
        assertEquals(39.9143, saved.getDoubleValue("latitude"), 1e-6);
        assertEquals("卧室", saved.getJSONArray("rooms").getJSONObject(0).getString("fRoomname"));

        manager.finish();
        click(index, R.id.ll_location);
        tap(index, "我的家");
        waitFor(index, "空调 | 我的家 | 切换到");
        assertEquals(saved.getString("ID"), SharedPreferencesUtil.getInstance().getData("KEY_ADDRESS_ID"));
    }
}
