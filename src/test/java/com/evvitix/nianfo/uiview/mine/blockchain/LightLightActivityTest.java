/*
 * Tests paying putizi to light a lamp on the lamp screen opened from the yuan tab, plus one
 * particle size check. payForALamp runs the shared steps and leaves the lamp adapter and the
 * starting lamp count in fields. Each test compares those fields with the outcome for its own
 * phone number.
 */
package com.evvitix.nianfo.uiview.mine.blockchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.uiview.mine.blockchain.adapter.LightAdapter;
import com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite.RandomParticle;
import com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite.Sprite;
import com.evvitix.nianfo.uiview.shanyuan.yuan.YuanTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LightLightActivityTest {

    private LightAdapter adapter;
    /**
     * The number of lamps before paying; a successful payment appends one at this index.
     */
    private int lit;

    /** Opens the lamp screen from the yuan tab, picks the first lamp on offer and pays for it. */
    private Dialog payForALamp(String phone) throws Exception {
        YuanTab yuan = YuanTab.open(phone);
        LightLightActivity light = Robolectric.buildActivity(LightLightActivity.class, yuan.follow("light_light")).setup().get();
        adapter = (LightAdapter) ((RecyclerView) light.findViewById(R.id.light_recyclerview)).getAdapter();
        Dialog loading = ShadowDialog.getLatestDialog();
        // lit is read only after the loading dialog closes, so it counts the loaded list.
        TestServer.await(() -> !loading.isShowing());
        lit = adapter.getLights().size();

        light.findViewById(R.id.light_btn_light).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lightwindow_listview) != null);
        ListView lamps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lightwindow_listview);
        // A real row view is passed so the item click handler receives one; lamp 0 is chosen.
        lamps.performItemClick(lamps.getAdapter().getView(0, null, lamps), 0, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        YuanTab.allowToast();
        pay.findViewById(R.id.paywindow_btn_pay).performClick();
        return pay;
    }

    @Test
    public void lightALampWithPutizi() throws Exception {
        Dialog pay = payForALamp("13800000101");
        TestServer.await(() -> adapter.getLights().size() == lit + 1);
        assertEquals("平安灯", adapter.getLights().get(lit).getLightName());
        // A successful payment closes the pay dialog; a failed one leaves it open.
        assertFalse(pay.isShowing());
    }

    @Test
    public void tooFewPutiziLightsNothing() throws Exception {
        Dialog pay = payForALamp("13800000103");
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("菩提子不足"));
        assertEquals(lit, adapter.getLights().size());
        assertTrue(pay.isShowing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aLampsParticleKeepsThePixelSizeItWasGiven() {
        // LightView turns its particle sizes into pixels before it spawns one
        Sprite particle = RandomParticle.create(RuntimeEnvironment.getApplication(), 0, 100, 200, 12, 12, 1f, 1f);
        assertEquals(12, particle.getWidth());
        // At xhdpi, converting dp to pixels would double 12 to 24, so a width of 12 shows that
        // create uses the sizes as given; the particle also fits within the bound of 100.
        assertTrue(particle.getX() + particle.getWidth() <= 100);
    }
}
