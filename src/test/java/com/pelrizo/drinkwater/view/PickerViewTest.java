/*
 * Checks that dragging a PickerView moves the selection by whole item heights and stops at the
 * list's ends, with the listener recording every selection.
 */
package com.pelrizo.drinkwater.view;

import static org.junit.Assert.assertEquals;

import com.pelrizo.drinkwater.AppCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerViewTest extends AppCase {

    @Test
    public void dragMovesOneItemPerItemHeightAndStopsAtTheEnds() {
        PickerView picker = new PickerView(RuntimeEnvironment.getApplication(), null);
        picker.setData(Arrays.asList("a", "b", "c", "d"));
        List<String> picked = new ArrayList<>();
        picker.setOnSelectListener(picked::add);

        drag(picker, -2.5f);
        drag(picker, 1.5f);
        drag(picker, 10);
        drag(picker, -0.5f);
        // Only whole items count: 1.5 moves one item from "a" to "b", 10 stops at the last item
        // "d", and -0.5 leaves "d" selected but still reports it.
        assertEquals(Arrays.asList("a", "b", "d", "d"), picked);
    }
}
