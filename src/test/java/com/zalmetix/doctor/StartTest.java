/*
 * Robolectric tests of how the app routes at start. The launcher activity is checked to be
 * GuideActivity, and its enter button must appear only on the pager's page at index 2. That button
 * must open LoginActivity or MainActivity depending on whether PreManager holds a doctor number. A
 * "key" extra on MainActivity's intent must pick its visible tab, and once Main has been set up, a
 * later launch must skip the guide. The tests share state through the PreManager instance of the
 * Robolectric application, so each one sets the doctor number itself before launching.
 */
package com.zalmetix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.mine.activity.GuideActivity;
import com.zalmetix.doctor.ui.mine.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner supplies the application, the activity shadows and the fragment manager
 * that every test here reads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** J1: the launcher is the guide; its enter button on the last page opens login when no doctor is stored. */
    @Test
    public void launcherGuideEntersLoginWithoutDoctor() throws Exception {
        // StartApp.launch must answer the activity the launcher intent resolves to; the class
        // assertion below fails if that is not the guide.
        Activity guide = StartApp.launch();
        assertEquals(GuideActivity.class, guide.getClass());
        // The ViewPager is taken as child 0 of the banner_guide_foreground view, so a layout that
        // puts another view first breaks this cast.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_foreground)).getChildAt(0);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The enter button must start GONE, so a click on an early page cannot be tested without
        // first turning the pager.
        assertEquals(View.GONE, enter.getVisibility());
        // Page index 2 is where the test expects the button to become VISIBLE; any other index
        // leaves it GONE.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** J1: with a stored doctor the guide's enter opens Main, and the guide closes. */
    @Test
    public void guideEntersMainWithStoredDoctor() throws Exception {
        // The doctor number is stored before the launch so that the guide's enter click sees it.
        PreManager.instance(RuntimeEnvironment.getApplication()).setDoctorNo("D10001");
        Activity guide = StartApp.launch();
        ((ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_foreground)).getChildAt(0)).setCurrentItem(2);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide must also finish itself after starting Main; only the Main case is checked for
        // that here.
        assertTrue(guide.isFinishing());
    }

    /** J2: Main's intent extra key 2 opens the settings tab. */
    @Test
    public void mainKeyOpensItsTab() {
        // The server is restarted before Main is built, as every test that sets up MainActivity
        // does.
        Server.restart();
        PreManager.instance(RuntimeEnvironment.getApplication()).setDoctorNo("D10001");
        // The extra value 2 is expected to select the tab whose fragment tag is 设置.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key", 2)).setup().get();
        // findFragmentByTag answers null if no fragment carries that tag, which makes this line
        // throw rather than fail the assertion.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("设置").isVisible());
    }

    /** J1: once the orders page has opened, a start skips the guide: Main with a stored doctor, else Login. */
    @Test
    public void startAfterOrdersPageSkipsGuide() throws Exception {
        Server.restart();
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        pre.setDoctorNo("D10001");
        // Only the side effect of setting Main up counts here; the controller is dropped.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity guide = StartApp.launch();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Clearing the doctor number to an empty string must send the next launch to Login, still
        // skipping the guide.
        pre.setDoctorNo("");
        guide = StartApp.launch();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
