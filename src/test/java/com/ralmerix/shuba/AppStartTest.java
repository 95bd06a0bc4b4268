package com.ralmerix.shuba;

import android.app.Activity;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.manager.HotWordManager;
import com.ralmerix.shuba.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsFourTabsAndSendsStartRequests() throws Exception {
        TestSupport.server();
        // Files outlive a test in this JVM: start as on a first run, with no hot words kept.
        new File(AppConstant.HOT_WORD).delete();
        final int inits = BookServer.hits("index/init");
        Activity activity = TestSupport.launch();
        assertTrue(activity instanceof MainActivity);
        CommonTabLayout tabs = (CommonTabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.fl_body)).getChildCount());
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BookServer.hits("index/init") > inits && HotWordManager.getInstance().getHotWordList() != null;
            }
        });
        assertEquals(10, HotWordManager.getInstance().getHotWordList().size());
        for (Map<String, String> device : BookServer.devices()) {
            assertEquals(activity.getString(R.string.channel), device.get("channel"));
        }
    }
}
