/*
 * Starts a minimal BaseActivity subclass with no saved language. It checks the resources locale is
 * English after setup and still English after the current configuration is passed back through
 * onConfigurationChanged.
 */
package com.teltavik.supertv.indiatv.base;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import com.teltavik.supertv.indiatv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Locale;

/** The base screen applies the saved language, English when none is saved. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Implements the abstract callbacks as no-ops and uses an existing item layout, so only the
     * base class's own setup runs.
     */
    public static class Screen extends BaseActivity<Object> {
        @Override
        public void onResponse(Object data, String from) {
        }

        @Override
        public void onFailure(IOException e) {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected int layoutRes() {
            return R.layout.zhen_item;
        }
    }

    @Test
    public void withNoSavedLanguageAConfigurationChangeKeepsEnglish() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Locale.ENGLISH, screen.getResources().getConfiguration().locale);

        // A copy of the current configuration is passed in, so any locale in it afterwards comes
        // from the base class.
        screen.onConfigurationChanged(new Configuration(screen.getResources().getConfiguration()));
        assertEquals(Locale.ENGLISH, screen.getResources().getConfiguration().locale);
    }
}
