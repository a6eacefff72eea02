package com.quabevia.jiazheng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quabevia.jiazheng.address.CityListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test: surefire runs it only when named, see README): opens the app as
 * a person does, with the backend stand-in running, writes a screenshot of the screen and prints
 * its visible texts. -Dcity=北京市 picks that city on the first run's city list; -Dactivity=class
 * opens that activity afterwards.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // IndexActivity finishing straight after setup means no city has been chosen yet. Without
        // -Dcity the run stops on the city list; with it, that city is picked and Home opened.
        if (shown.isFinishing()) {
            String city = System.getProperty("city");
            shown = city == null ? startNext(CityListActivity.class) : openHome(city);
        }
        String other = System.getProperty("activity");
        if (other != null) {
            // Any -Dactivity class replaces the shown screen, even after a first-run city pick.
            shown = Robolectric.buildActivity(Class.forName(other).asSubclass(Activity.class)).setup().get();
        }
        settle(3000);
        View root = shown.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory; the absolute form is what gets
        // printed.
        File file = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.println("Screenshot: " + file);
        for (String text : visibleTexts(root)) {
            System.out.println("  " + text);
        }
    }
}
