package com.xy.common.xysdk;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    /** Screens find their layouts and views by name, as ResourceUtils does. */
    @Test
    public void layoutInflatesByName() {
        Application app = RuntimeEnvironment.getApplication();
        int layout = app.getResources().getIdentifier("xyyou_dialog_select", "layout", app.getPackageName());
        assertNotEquals(0, layout);
        View root = LayoutInflater.from(app).inflate(layout, null);
        int ok = app.getResources().getIdentifier("xyyou_tv_ok_dialog", "id", app.getPackageName());
        assertNotNull(root.findViewById(ok));
    }
}
