/*
 * Checks the guide screen. Each of the six images, clicked in turn, starts an activity. Its intent
 * is replayed into a new DescriptionActivity, which must show that image's own string. Finally,
 * Back on the list must start StartActivity.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The guide: six images, each opening its own text; Back returns to the start screen.
 */
public class GuideTest extends AppTestBase {

    @Test
    public void eachGuideImageOpensItsOwnText() {
        DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class).setup().get();
        int[] images = {R.id.guide1, R.id.guide2, R.id.guide3, R.id.guide4, R.id.guide5, R.id.guide6};
        int[] texts = {R.string.guide1, R.string.guide2, R.string.guide3, R.string.guide4, R.string.guide5, R.string.guide6};
        // Images and texts pair by index, so reordering one array without the other breaks the
        // match for every later image.
        for (int i = 0; i < images.length; i++) {
            list.findViewById(images[i]).performClick();
            // The started intent goes straight into a fresh DescriptionActivity, so the text shown
            // depends only on the extras the list put on that intent.
            Intent intent = shadowOf(list).getNextStartedActivity();
            DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
            assertEquals(list.getString(texts[i]), ((TextView) description.findViewById(R.id.text_detail)).getText().toString());
        }
        list.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
